/*
 * A single shared Glide-backed image engine for the picture selector: full images load as they
 * are, and grid cells load as 200 by 200 center-cropped thumbnails.
 */
package com.torteren.secondmoveliveproject.utils.selectPhoto;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selector.picture.lib.engine.ImageEngine;

/**
 * 图片选择器（PictureSelector）用的 Glide 图片引擎，单例
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Checks again inside the lock, so two threads arriving together create only one engine.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    //大图
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // No size override, so Glide sizes the image to the view.
        Glide.with(context).load(url).into(imageView);
    }

    //列表缩略图
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // override(200, 200) bounds the decode to 200 px, keeping each grid cell's bitmap small.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().override(200, 200).centerCrop())
                .into(imageView);
    }
}
