package com.tencent.RxRetrofitHttp.cache.converter;

/**
 * 序列化方式的缓存转换器（不使用缓存，仅作标记）
 */
public class SerializableDiskConverter implements IDiskConverter {
}
