/*
 * Collects the form fields and file parts of a request. Plain values live in an insertion-ordered
 * map where a repeated key replaces the old value; files live in a map of lists where a repeated
 * key adds another file. PostRequest merges the common and per-request instances into a fresh one.
 * It then turns the plain map into form fields and each file entry into a multipart part.
 */
package com.tencent.RxRetrofitHttp.model;

import com.tencent.RxRetrofitHttp.body.ProgressResponseCallBack;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 请求参数：普通表单参数 + 文件参数（同一个 key 可以有多个文件）
 */
public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    /**
     * 添加上传文件，cb 用于回调上传进度，可为 null
     */
    public <T extends File> void put(String key, T file, String fileName, ProgressResponseCallBack cb) {
        if (key == null || file == null) {
            return;
        }
        // An explicit name wins; otherwise the file's own name is used, and that name also drives
        // the content-type guess.
        String name = fileName != null ? fileName : file.getName();
        List<FileWrapper> files = fileParamsMap.get(key);
        if (files == null) {
            files = new ArrayList<>();
            fileParamsMap.put(key, files);
        }
        files.add(new FileWrapper(file, name, cb));
    }

    //合并，普通参数已有的 key 会被覆盖，文件追加
    public void put(HttpParams params) {
        if (params == null) {
            return;
        }
        // Plain values from params replace same-named ones here; for example, a common "page=1"
        // merged before a request's "page=2" ends up as "page=2".
        urlParamsMap.putAll(params.urlParamsMap);
        for (Map.Entry<String, List<FileWrapper>> entry : params.fileParamsMap.entrySet()) {
            for (FileWrapper wrapper : entry.getValue()) {
                // Each file goes through put, so it gets a new FileWrapper in this object's own
                // list and the other object's lists are never shared.
                put(entry.getKey(), wrapper.file, wrapper.fileName, wrapper.callBack);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Values are joined as key=value pairs separated by & without URL-encoding, plain values
        // first, then one pair per file using the file's name, for example a=1&avatar=me.png.
        for (Map.Entry<String, String> entry : urlParamsMap.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(entry.getKey()).append("=").append(entry.getValue());
        }
        for (Map.Entry<String, List<FileWrapper>> entry : fileParamsMap.entrySet()) {
            for (FileWrapper wrapper : entry.getValue()) {
                if (result.length() > 0) {
                    result.append("&");
                }
                result.append(entry.getKey()).append("=").append(wrapper.fileName);
            }
        }
        return result.toString();
    }

    /**
     * 上传文件信息
     */
    public static class FileWrapper {
        public final File file;
        public final String fileName;
        public final MediaType contentType;
        public final ProgressResponseCallBack callBack;

        FileWrapper(File file, String fileName, ProgressResponseCallBack callBack) {
            this.file = file;
            this.fileName = fileName;
            this.callBack = callBack;
            // The type is guessed from the file name alone; when no type is found it falls back to
            // application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(fileName);
            this.contentType = MediaType.parse(type != null ? type : "application/octet-stream");
        }
    }
}
