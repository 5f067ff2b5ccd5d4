package com.tormeria.beautylibrary.program;

import android.opengl.GLES20;

/**
 * 离屏帧缓冲
 *
 * A frame buffer with one RGBA texture of width x height as its colour attachment. The
 * texture is made on the given texture unit.
 */
public class FBO {

    private int width;
    private int height;
    // 纹理
    private int texId;
    // 帧缓冲
    private int fboId;

    /**
     * textureUnit is a GL enum such as GLES20.GL_TEXTURE0, not an index. Needs a current GL
     * context on this thread.
     */
    public FBO(int width, int height, int textureUnit) {
        this.width = width;
        this.height = height;
        final int[] ids = new int[1];
        //1.创建纹理
        GLES20.glGenTextures(1, ids, 0);
        texId = ids[0];
        // This unit stays active after the constructor returns.
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        // Only level 0 is allocated, so the min filter must not use mipmaps. The default mipmap
        // min filter would leave the texture incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // GLES 2.0 needs clamp-to-edge for non-power-of-two sizes such as 720 x 1280.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Null data reserves width x height x 4 bytes without uploading pixels, e.g. 720 x 1280
        // gives 3,686,400 bytes. The contents are undefined until something is drawn into it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        //2.创建帧缓冲，挂上纹理
        GLES20.glGenFramebuffers(1, ids, 0);
        fboId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texId, 0);
        // Binds 0 to both targets, so later texture calls or draws do not touch this FBO by
        // accident.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTexId() {
        return texId;
    }

    /**
     * 绘制到此帧缓冲。The viewport is left to the caller.
     */
    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
    }

    /**
     * 回到默认帧缓冲
     */
    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Each handle is zeroed after deletion, so a second call does nothing more.
        if (fboId > 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{fboId}, 0);
            fboId = 0;
        }
        if (texId > 0) {
            GLES20.glDeleteTextures(1, new int[]{texId}, 0);
            texId = 0;
        }
    }
}
