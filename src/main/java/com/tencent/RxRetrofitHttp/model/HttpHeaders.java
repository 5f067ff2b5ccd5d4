/*
 * An ordered map of header names to values; null keys and values are dropped. When maps are
 * merged, later entries replace earlier ones with the same name, which lets per-request headers
 * override common ones.
 */
package com.tencent.RxRetrofitHttp.model;

import java.util.LinkedHashMap;

/**
 * 请求头
 */
public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    //合并，已有的 key 会被覆盖
    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }
}
