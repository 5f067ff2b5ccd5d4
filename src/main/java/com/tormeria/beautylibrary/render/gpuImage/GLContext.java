package com.tormeria.beautylibrary.render.gpuImage;

import android.opengl.GLES20;

/**
 * 滤镜共享的GL资源
 */
public class GLContext {

    /**
     * Textures shared by the filters. textureIds[0] is the input frame: the caller fills it (for
     * example with GLUtils.texImage2D) before a filter draws. Needs a current GL context.
     */
    public final int[] textureIds = new int[1];

    /**
     * Must run with a current GL context. The texture gets no storage here, so it has no size
     * until the caller uploads a frame.
     */
    public GLContext() {
        GLES20.glGenTextures(textureIds.length, textureIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        // Clamp-to-edge with non-mipmap filters keeps non-power-of-two frames sampleable under
        // GLES 2.0.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
