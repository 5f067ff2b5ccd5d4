/*
 * Application entry point: onCreate runs the parent setup, stores this object in a static field,
 * initializes EasyHttp, and then initializes Fresco with either the native or the Java-only image
 * pipeline. It also holds a map of activities by key, so other code can finish a given room
 * screen, and a public flag for gift effect playback that callers read and set.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.Activity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.facebook.soloader.nativeloader.SystemDelegate;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口；继承 TUIKit 的 TXAppLication，两个单例是同一个 Application 对象
 */
public class BaseAppLication extends TXAppLication {
    /**
     * Assigned in onCreate, so getInstanceKit returns null until the application has been created.
     */
    private static BaseAppLication instance;
    //房间类 activity，按 key 保存，以便在别处关闭
    private static final Map<String, Activity> destoryMap = new HashMap<>();
    //是否可以播放礼物特效（同一时间只播一个）
    public static boolean isSvgaShow = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EasyHttp.init(this);
        initFresco();
    }

    /**
     * SimpleDraweeView 需要先初始化 Fresco。先试着加载 Fresco 的原生库；加载不了（如在 JVM 上运行）
     * 就不用原生代码：图片缓冲用 Java 内存，转码用 Java 实现。
     */
    private void initFresco() {
        boolean useNativeCode;
        // Throwable is caught, not Exception, because a native library that fails to load throws
        // an Error such as UnsatisfiedLinkError, which an Exception catch would let through.
        try {
            NativeLoader.initIfUninitialized(new SystemDelegate());
            ImagePipelineNativeLoader.load();
            useNativeCode = true;
        } catch (Throwable e) {
            useNativeCode = false;
        }
        if (useNativeCode) {
            Fresco.initialize(this);
        } else {
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .build();
            Fresco.initialize(this, config, null, false);
        }
    }

    public static BaseAppLication getInstanceKit() {
        return instance;
    }

    public static void addDestoryActivity(Activity activity, String key) {
        // A second put with the same key replaces the stored activity without finishing it, so the
        // earlier one stays open and can no longer be reached by key.
        destoryMap.put(key, activity);
    }

    public static void destoryActivity(String key) {
        // The entry is removed before finishing, so a repeated call with the same key finds null
        // and does nothing.
        Activity activity = destoryMap.remove(key);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
