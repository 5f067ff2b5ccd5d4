/*
 * Shared first step for both request types: it turns the URL into an absolute HttpUrl against
 * EasyHttp's base URL and applies the common and per-request headers. Null or unusable URLs throw
 * IllegalArgumentException, which the callers turn into onError.
 */
package com.tencent.RxRetrofitHttp.request;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.model.HttpHeaders;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 请求公共部分：拼接地址、添加请求头
 */
final class RequestHelper {

    private RequestHelper() {
    }

    /**
     * 创建 Request.Builder：地址相对于 baseUrl 解析，带上公共请求头和本次请求头
     */
    static Request.Builder newBuilder(String url, HttpHeaders headers) {
        if (url == null) {
            throw new IllegalArgumentException("请求地址为空");
        }
        String baseUrl = EasyHttp.getBaseUrl();
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        // resolve follows relative-reference rules. With a base path of /api/, "user" becomes
        // /api/user and "/user" becomes /user, while an absolute URL replaces the base entirely.
        // With a base path of /api (no trailing slash), "user" becomes /user. Without a valid base
        // URL, url must be absolute.
        HttpUrl httpUrl = base != null ? base.resolve(url) : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("无效的请求地址：" + url);
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        HttpHeaders all = new HttpHeaders();
        all.put(EasyHttp.getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> entry : all.headersMap.entrySet()) {
            // header() replaces rather than appends, so each name is sent once with its merged
            // value.
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }
}
