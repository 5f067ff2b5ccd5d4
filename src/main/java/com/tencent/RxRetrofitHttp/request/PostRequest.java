/*
 * Builds and runs an asynchronous form POST. The parameters and headers collected by the fluent
 * setters are merged with EasyHttp's common values only when execute calls buildRequest. Later
 * changes to the common values therefore still reach a request object created earlier. With no
 * files the body is url-encoded; otherwise it is multipart, with optional upload progress per
 * file. The response is read on the OkHttp thread, and every callback is posted to the main
 * thread.
 */
package com.tencent.RxRetrofitHttp.request;

import android.os.Handler;
import android.os.Looper;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.body.ProgressRequestBody;
import com.tencent.RxRetrofitHttp.body.ProgressResponseCallBack;
import com.tencent.RxRetrofitHttp.callback.CallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpHeaders;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * POST 表单请求（公共参数 + 本次参数），有文件参数时使用 multipart/form-data
 */
public class PostRequest {

    private final String mUrl;
    private final HttpParams mParams = new HttpParams();
    private final HttpHeaders mHeaders = new HttpHeaders();
    private boolean mTimeStamp;

    public PostRequest(String url) {
        mUrl = url;
    }

    public PostRequest params(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public PostRequest params(HttpParams params) {
        mParams.put(params);
        return this;
    }

    /**
     * 上传文件，cb 回调上传进度
     */
    public PostRequest params(String key, File file, ProgressResponseCallBack cb) {
        // Precondition: file is non-null, because getName is called on it before HttpParams' own
        // null check runs.
        mParams.put(key, file, file.getName(), cb);
        return this;
    }

    public PostRequest headers(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public PostRequest headers(HttpHeaders headers) {
        mHeaders.put(headers);
        return this;
    }

    /**
     * token 已在公共参数中，每个请求都会带上，这里无需额外处理
     */
    public PostRequest accessToken(boolean accessToken) {
        // The flag is ignored and the request is returned unchanged.
        return this;
    }

    /**
     * 为 true 时添加参数 timeStamp（当前毫秒数）
     */
    public PostRequest timeStamp(boolean timeStamp) {
        // The flag is only read in buildRequest, so the stamp is taken when execute runs, not when
        // this setter is called.
        mTimeStamp = timeStamp;
        return this;
    }

    /**
     * 异步执行，回调都在主线程。目前只支持 T 为 String：onSuccess 收到原始响应体
     */
    public <T> void execute(final CallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Posted so that onStart runs on the main thread, ahead of any error this execute posts
        // later.
        main.post(callBack::onStart);
        Request request;
        try {
            // An unusable URL makes RequestHelper throw IllegalArgumentException, which is
            // reported as an UNKNOWN onError without anything being enqueued.
            request = buildRequest();
        } catch (RuntimeException e) {
            final ApiException error = new ApiException("创建请求失败：" + e.getMessage(), ApiException.UNKNOWN, e);
            main.post(() -> callBack.onError(error));
            return;
        }
        EasyHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final ApiException error = ApiException.handleException(e);
                main.post(() -> callBack.onError(error));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status ends with onError carrying the HTTP code; onCompleted is
                    // not called in that case, and the try-with-resources still closes the body.
                    if (!response.isSuccessful()) {
                        final ApiException error = new ApiException("服务器错误：HTTP "
                                + response.code() + " " + response.message(), response.code());
                        main.post(() -> callBack.onError(error));
                        return;
                    }
                    // The whole body is read into a string on the OkHttp thread, because the body
                    // is closed when this block exits and could not be read afterwards.
                    final String result = body.string();
                    main.post(() -> {
                        callBack.onSuccess((T) result);
                        callBack.onCompleted();
                    });
                } catch (IOException e) {
                    // Read failures are passed to onFailure, so they are mapped through
                    // handleException like connection errors.
                    onFailure(call, e);
                }
            }
        });
    }

    private Request buildRequest() {
        // The merge order sets precedence: common params first, then this request's, then
        // timeStamp. Later sources replace same-named plain values, while files from both sources
        // are kept.
        HttpParams all = new HttpParams();
        all.put(EasyHttp.getCommonParams());
        all.put(mParams);
        if (mTimeStamp) {
            // Added after the merge, so it replaces any timeStamp supplied as a common or
            // per-request parameter.
            all.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        }
        RequestBody body;
        // Without files the body is application/x-www-form-urlencoded; a single file switches the
        // whole request to multipart/form-data, with the plain values sent as text parts.
        if (all.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : all.urlParamsMap.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : all.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : all.fileParamsMap.entrySet()) {
                for (HttpParams.FileWrapper wrapper : entry.getValue()) {
                    // The file is read when OkHttp writes the body, not at this point, so a file
                    // that disappears in between makes the sending fail.
                    RequestBody fileBody = RequestBody.create(wrapper.contentType, wrapper.file);
                    if (wrapper.callBack != null) {
                        // Only files given a callback are wrapped, and the progress counts that
                        // part's bytes rather than the whole multipart body.
                        fileBody = new ProgressRequestBody(fileBody, wrapper.callBack);
                    }
                    multipart.addFormDataPart(entry.getKey(), wrapper.fileName, fileBody);
                }
            }
            body = multipart.build();
        }
        // URL resolution and header merging happen in RequestHelper, where mHeaders overrides
        // common headers with the same name.
        return RequestHelper.newBuilder(mUrl, mHeaders).post(body).build();
    }
}
