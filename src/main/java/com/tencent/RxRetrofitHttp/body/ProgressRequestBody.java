/*
 * Wraps another request body and reports upload progress while OkHttp writes it. writeTo routes
 * the delegate's output through a counting sink that throttles the callback to one call per 100
 * ms. The write that brings the count to contentLength is reported regardless of the throttle. The
 * callback runs on whatever thread writes the body.
 */
package com.tencent.RxRetrofitHttp.body;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 包装 RequestBody，写出时回调上传进度（最多每 100ms 一次，完成时必回调）
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody mDelegate;
    private final ProgressResponseCallBack mCallBack;

    public ProgressRequestBody(RequestBody delegate, ProgressResponseCallBack callBack) {
        mDelegate = delegate;
        mCallBack = callBack;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mDelegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // If the delegate reports -1 for an unknown length, done never becomes true and only the
        // throttled reports happen.
        final long total = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long written;
            private long lastTime;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                long now = System.currentTimeMillis();
                boolean done = written == total;
                // lastTime starts at 0, so the first write is always reported.
                if (done || now - lastTime >= 100) {
                    lastTime = now;
                    mCallBack.onResponseProgress(written, total, done);
                }
            }
        });
        mDelegate.writeTo(countingSink);
        // The flush pushes the extra buffer's last bytes into the real sink before writeTo
        // returns; without it they could stay behind in countingSink.
        countingSink.flush();
    }
}
