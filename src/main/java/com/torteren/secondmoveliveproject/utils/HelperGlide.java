/*
 * Loads images into ImageViews through Glide in fixed styles: circular avatars, center-cropped
 * pictures, rounded pictures, and overlays with no placeholder. Each public method first asks with
 * for a RequestManager, which gives null when the view is missing or its Activity is finishing or
 * destroyed, and the load is then skipped. Empty URLs, including the literal text "null", are
 * treated as no image.
 */
package com.torteren.secondmoveliveproject.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torteren.secondmoveliveproject.R;

/**
 * Glide 加载图片的统一入口
 */
public class HelperGlide {

    /**
     * 头像：圆形裁剪；地址为空或加载失败时显示默认头像
     */
    public static void loadHead(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context, imageView);
        if (manager == null) {
            return;
        }
        // An empty URL clears any pending request first, so an earlier load finishing late can't
        // replace the default head.
        if (isEmpty(url)) {
            manager.clear(imageView);
            imageView.setImageResource(R.drawable.glide_default_head);
            return;
        }
        manager.load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.glide_default_head)
                .error(R.drawable.glide_default_head)
                .into(imageView);
    }

    /**
     * 普通图片：加载中和加载失败时显示占位图
     */
    public static void loadImg(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context, imageView);
        if (manager == null) {
            return;
        }
        // A null model makes Glide show its fallback or error drawable; here error and placeholder
        // are the same picture.
        manager.load(isEmpty(url) ? null : url)
                .apply(new RequestOptions().centerCrop())
                .placeholder(R.drawable.glide_image_placeholder)
                .error(R.drawable.glide_image_placeholder)
                .into(imageView);
    }

    /**
     * 不显示占位图和错误图（勋章、头像框等叠加在别的图上的小图）
     */
    public static void loadNoErrorImage(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context, imageView);
        if (manager == null) {
            return;
        }
        // No placeholder or error drawable is set, so a null or failed load leaves the view blank.
        manager.load(isEmpty(url) ? null : url)
                .into(imageView);
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public static void loadRound(Context context, String url, ImageView imageView, int radius) {
        RequestManager manager = with(context, imageView);
        if (manager == null) {
            return;
        }
        // radius stays in dp; FilletTransformation turns it into pixels.
        manager.load(isEmpty(url) ? null : url)
                .apply(RequestOptions.bitmapTransform(new FilletTransformation(radius)))
                .placeholder(R.drawable.glide_image_placeholder)
                .error(R.drawable.glide_image_placeholder)
                .into(imageView);
    }

    private static boolean isEmpty(String url) {
        // The literal string "null" counts as empty, just like null or "".
        return TextUtils.isEmpty(url) || "null".equals(url);
    }

    /**
     * 页面已经销毁时不再加载（网络回调可能晚于页面关闭）
     */
    private static RequestManager with(Context context, ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        // Falls back to the view's own context when none is passed.
        Context ctx = context != null ? context : imageView.getContext();
        Activity activity = findActivity(ctx);
        // A finishing or destroyed Activity stops the load here, before Glide is asked for a
        // manager.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return null;
        }
        return Glide.with(ctx);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a themed wrapper, until an Activity turns up; an
        // application context ends the loop with null, and then no lifecycle check applies.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
