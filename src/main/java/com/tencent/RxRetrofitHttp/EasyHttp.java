/*
 * Holds one process-wide setup in a lazily created singleton: timeouts, retry policy, base URL,
 * and common headers and parameters. The request builders read this setup back through the static
 * getters. The OkHttpClient is derived on demand from a base client that carries the retry
 * interceptor. Each timeout setter drops the cached client, so the next getOkHttpClient call
 * rebuilds it with the new values. getContext returns null until init has been called.
 */
package com.tencent.RxRetrofitHttp;

import android.app.Application;

import com.tencent.RxRetrofitHttp.cache.converter.IDiskConverter;
import com.tencent.RxRetrofitHttp.model.HttpHeaders;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.DownloadRequest;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求入口：全局配置（超时、重试、baseUrl、公共请求头和参数）以及创建请求
 */
public final class EasyHttp {

    /**
     * 60 * 1000 = 60000 milliseconds, used for the connect, read and write timeouts until a setter
     * replaces them.
     */
    private static final long DEFAULT_TIMEOUT = 60 * 1000;//默认超时 60s

    private static Application sContext;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile EasyHttp sInstance;

    //共享连接池和线程池，超时改变时由它派生新的 client
    private final OkHttpClient mBaseClient = new OkHttpClient.Builder()
            .addInterceptor(this::retry)
            .build();
    /**
     * Client derived from mBaseClient, where null means stale and client() rebuilds it; it is
     * guarded by the instance monitor that the synchronized timeout setters also hold.
     */
    private OkHttpClient mClient;

    private long mReadTimeOut = DEFAULT_TIMEOUT;
    private long mWriteTimeOut = DEFAULT_TIMEOUT;
    private long mConnectTimeout = DEFAULT_TIMEOUT;
    /**
     * The retry fields are volatile because retry() reads them on OkHttp worker threads while the
     * setters may run on any thread; the defaults are up to 3 retries, a 500 ms first wait and no
     * growth.
     */
    private volatile int mRetryCount = 3;
    private volatile int mRetryDelay = 500;
    private volatile int mRetryIncreaseDelay = 0;
    private volatile String mBaseUrl;
    private final HttpHeaders mCommonHeaders = new HttpHeaders();
    private final HttpParams mCommonParams = new HttpParams();

    private EasyHttp() {
    }

    public static void init(Application app) {
        sContext = app;
    }

    public static Application getContext() {
        return sContext;
    }

    public static EasyHttp getInstance() {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (sInstance == null) {
            synchronized (EasyHttp.class) {
                if (sInstance == null) {
                    sInstance = new EasyHttp();
                }
            }
        }
        return sInstance;
    }

    /**
     * POST 请求，url 相对于 baseUrl（完整地址原样使用）
     */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * GET 下载文件
     */
    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    /**
     * 超时单位：毫秒
     */
    public synchronized EasyHttp setReadTimeOut(long readTimeOut) {
        mReadTimeOut = readTimeOut;
        // Clearing the cached client makes the new timeout apply to calls created afterwards;
        // calls already created keep the client they were made with.
        mClient = null;
        return this;
    }

    public synchronized EasyHttp setWriteTimeOut(long writeTimeout) {
        mWriteTimeOut = writeTimeout;
        mClient = null;
        return this;
    }

    public synchronized EasyHttp setConnectTimeout(long connectTimeout) {
        mConnectTimeout = connectTimeout;
        mClient = null;
        return this;
    }

    /**
     * 网络异常（IOException）时的重试次数
     */
    public EasyHttp setRetryCount(int retryCount) {
        // A negative count becomes 0, so the first IOException is rethrown immediately.
        mRetryCount = Math.max(0, retryCount);
        return this;
    }

    /**
     * 重试前的等待时间，毫秒
     */
    public EasyHttp setRetryDelay(int retryDelay) {
        mRetryDelay = Math.max(0, retryDelay);
        return this;
    }

    /**
     * 每次重试叠加的等待时间，毫秒
     */
    public EasyHttp setRetryIncreaseDelay(int retryIncreaseDelay) {
        mRetryIncreaseDelay = Math.max(0, retryIncreaseDelay);
        return this;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    //不使用缓存，以下三个配置仅为兼容调用方
    public EasyHttp setCacheDiskConverter(IDiskConverter converter) {
        // The argument is accepted and ignored; nothing in this class configures a cache.
        return this;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        return this;
    }

    public EasyHttp setCacheVersion(int cacheVersion) {
        return this;
    }

    /**
     * 添加公共请求头，已有的 key 会被覆盖
     */
    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        mCommonHeaders.put(headers);
        return this;
    }

    /**
     * 添加公共请求参数，已有的 key 会被覆盖
     */
    public EasyHttp addCommonParams(HttpParams params) {
        mCommonParams.put(params);
        return this;
    }

    public static String getBaseUrl() {
        // The base URL is read each time a request is built, so a change affects every request
        // executed afterwards, including builders created earlier.
        return getInstance().mBaseUrl;
    }

    public static HttpHeaders getCommonHeaders() {
        // Returns the live shared object rather than a copy, so adding to it changes every later
        // request.
        return getInstance().mCommonHeaders;
    }

    public static HttpParams getCommonParams() {
        return getInstance().mCommonParams;
    }

    public static OkHttpClient getOkHttpClient() {
        return getInstance().client();
    }

    /**
     * Synchronized with the setters so that a rebuild never sees half-applied timeouts; newBuilder
     * keeps mBaseClient's connection pool, dispatcher and retry interceptor, and only the three
     * timeouts differ.
     */
    private synchronized OkHttpClient client() {
        if (mClient == null) {
            mClient = mBaseClient.newBuilder()
                    .connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(mReadTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(mWriteTimeOut, TimeUnit.MILLISECONDS)
                    .build();
        }
        return mClient;
    }

    //网络异常时重试，第 n 次重试前等待 retryDelay + (n - 1) * retryIncreaseDelay
    private Response retry(Interceptor.Chain chain) throws IOException {
        // i counts the failures so far. Example with 3 retries, delay 500 and increase 200: the
        // waits are 500, 700 and 900 ms, then the fourth IOException (i = 3) is rethrown. Only
        // IOExceptions are retried; HTTP error statuses come back as normal responses.
        for (int i = 0; ; i++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                // A cancelled call is not retried, so cancel() ends the loop at the next failure.
                if (i >= mRetryCount || chain.call().isCanceled()) {
                    throw e;
                }
                try {
                    Thread.sleep(mRetryDelay + (long) i * mRetryIncreaseDelay);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag that sleep cleared, then gives up with the
                    // original network error.
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }
}
