package com.tencent.RxRetrofitHttp.cache.converter;

/**
 * 缓存数据转换器（不使用缓存，仅作标记）
 */
public interface IDiskConverter {
}
