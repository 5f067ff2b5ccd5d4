/*
 * Downloads a URL with a GET and streams the body to disk. execute posts onStart, builds the
 * request through RequestHelper and enqueues it on the shared client. On the OkHttp callback
 * thread, save fills a .tmp file beside the target and renames it once the stream ends. Every
 * callback, including the throttled progress updates, is posted to the main thread. Success ends
 * with onComplete(path) then onCompleted; failure ends with onError.
 */
package com.tencent.RxRetrofitHttp.request;

import android.os.Handler;
import android.os.Looper;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.DownloadProgressCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GET 下载文件到 savePath/saveName，回调都在主线程
 */
public class DownloadRequest {

    private final String mUrl;
    private String mSavePath;
    private String mSaveName;

    public DownloadRequest(String url) {
        mUrl = url;
    }

    public DownloadRequest savePath(String savePath) {
        mSavePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        mSaveName = saveName;
        return this;
    }

    public <T> void execute(final DownloadProgressCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        // onStart is posted rather than called, so it runs on the main thread even when execute is
        // called elsewhere, and it is queued ahead of any error this handler posts later.
        main.post(callBack::onStart);
        Request request;
        try {
            // With null headers only the common headers are sent; a URL that cannot be resolved
            // throws here and becomes onError without any call being made.
            request = RequestHelper.newBuilder(mUrl, null).get().build();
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
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the non-success
                // branch, which releases the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // The non-2xx status is thrown and caught below; handleException passes an
                        // ApiException through unchanged, so onError receives the HTTP code.
                        throw new ApiException("下载失败：HTTP " + response.code() + " "
                                + response.message(), response.code());
                    }
                    // save runs on the OkHttp callback thread, so the disk writes stay off the
                    // main thread.
                    final String path = save(body, main, callBack);
                    main.post(() -> {
                        callBack.onComplete(path);
                        callBack.onCompleted();
                    });
                } catch (Exception e) {
                    final ApiException error = ApiException.handleException(e);
                    main.post(() -> callBack.onError(error));
                }
            }
        });
    }

    //先写入临时文件，完整下载后再改名，避免留下不完整的文件
    private String save(ResponseBody body, Handler main, final DownloadProgressCallBack<?> callBack) throws IOException {
        // A null savePath or saveName makes the File constructor throw NullPointerException, which
        // the caller's catch turns into an UNKNOWN onError.
        File dir = new File(mSavePath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建目录：" + dir);
        }
        File file = new File(dir, mSaveName);
        File temp = new File(dir, mSaveName + ".tmp");
        // The length is -1 when the server sends none; done then never becomes true and the last
        // chunk may go unreported, but onComplete still follows.
        final long total = body.contentLength();
        long read = 0;
        long lastTime = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                read += len;
                long now = System.currentTimeMillis();
                final boolean done = read == total;
                // lastTime starts at 0, so the first chunk is always reported. A body arriving
                // over one second gives roughly six updates: the first chunk, about one every 200
                // ms, and the chunk where read reaches total.
                if (done || now - lastTime >= 200) {//最多每 200ms 回调一次进度
                    lastTime = now;
                    // read keeps changing, so it is copied into a final local that the lambda can
                    // carry with this chunk's value.
                    final long bytesRead = read;
                    main.post(() -> callBack.update(bytesRead, total, done));
                }
            }
        } catch (IOException e) {
            // A failed read or write deletes the partial temp file before rethrowing, so the
            // target name never holds a half-finished download.
            temp.delete();
            throw e;
        }
        // An existing target is deleted before the rename. If either the delete or the rename
        // fails, the temp file is removed and an IOException is reported instead of a path.
        if ((file.exists() && !file.delete()) || !temp.renameTo(file)) {
            temp.delete();
            throw new IOException("保存文件失败：" + file);
        }
        return file.getAbsolutePath();
    }
}
