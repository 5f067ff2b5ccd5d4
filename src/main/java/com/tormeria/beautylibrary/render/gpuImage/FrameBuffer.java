package com.tormeria.beautylibrary.render.gpuImage;

import android.opengl.GLES20;

import com.tormeria.beautylibrary.program.FBO;

/**
 * 滤镜的输出帧缓冲
 *
 * A filter's output: width x height, its texture read by the next filter.
 */
public class FrameBuffer {

    public final int width;
    public final int height;
    private final FBO fbo;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        // Always made on unit 0, so creating a FrameBuffer leaves GL_TEXTURE0 active.
        fbo = new FBO(width, height, GLES20.GL_TEXTURE0);
    }

    public int getTexId() {
        return fbo.getTexId();
    }

    /**
     * 绘制到此帧缓冲。The viewport is left to the caller.
     */
    public void bind() {
        fbo.bind();
    }

    /**
     * 释放资源
     */
    public void release() {
        // After this, getTexId returns 0. Calling it again does nothing more, because FBO.destroy
        // zeroes its handles.
        fbo.destroy();
    }
}
