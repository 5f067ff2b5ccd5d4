/*
 * A Glide bitmap transformation that center-crops the input to the requested size and redraws it
 * into a pooled ARGB bitmap with rounded corners. The radius is given in dp and scaled by the
 * system density when drawing. equals, hashCode and updateDiskCacheKey all combine the class id
 * with the radius, so Glide reuses memory and disk cache entries only between transformations with
 * the same radius.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：先居中裁剪到目标大小，再把四个角切成 radius(dp) 的圆角
 */
public class FilletTransformation extends BitmapTransformation {
    private static final String ID = "com.torteren.secondmoveliveproject.utils.FilletTransformation";
    /**
     * Fixed UTF-8 bytes of the id, fed into every disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    public FilletTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 with alpha on is needed so the corners outside the rounded rect come out
        // transparent rather than opaque.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        // Converted to pixels each time: 10 dp at density 3 gives a 30 px corner.
        float radiusPx = radius * Resources.getSystem().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the cropped bitmap through the round rect, so only pixels inside it
        // are drawn; CLAMP never applies since the rect matches the bitmap size.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radiusPx, radiusPx, paint);
        // Detaches the canvas from the result before it is handed back.
        canvas.setBitmap(null);
        // centerCrop may return the input itself; only a separate intermediate bitmap is returned
        // to the pool, the input is not this method's to recycle.
        if (source != toTransform) {
            pool.put(source);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FilletTransformation && ((FilletTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes in as four big-endian bytes, so each radius yields its own key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
