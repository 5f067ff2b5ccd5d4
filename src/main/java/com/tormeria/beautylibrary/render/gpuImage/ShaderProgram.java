/*
 * Compiles a fixed pass-through shader pair and wraps the resulting GL program. The vertex stage
 * copies position unchanged and forwards the xy of the texture coordinate, and the fragment stage
 * samples inputImageTexture at that coordinate. Calls must run on a thread with a current GL
 * context, in this order: constructor, link, location lookups, useProgram for each draw, then
 * release. Compile and link failures surface as IllegalStateException carrying the GL info log.
 */
package com.tormeria.beautylibrary.render.gpuImage;

import android.opengl.GLES20;

/**
 * 滤镜的着色器程序
 *
 * A pass-through program: attributes position and inputTextureCoordinate, sampler
 * inputImageTexture. It is made for frames of width x height.
 */
public class ShaderProgram {

    //顶点着色器
    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main() {\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}\n";
    //片段着色器
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "void main() {\n" +
                    "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}\n";

    /**
     * Stored for callers to read; the shaders themselves take no size.
     */
    public final int width;
    public final int height;
    private int vertexShader;
    private int fragmentShader;
    private int program;

    public ShaderProgram(int width, int height) {
        this.width = width;
        this.height = height;
        vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        // Shaders are attached here but the program is not linked yet; attribute and uniform
        // locations are valid only after link succeeds.
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
    }

    /**
     * 链接，失败时抛出异常
     */
    public void link() {
        GLES20.glLinkProgram(program);
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // On failure the program and both shaders stay allocated until release is called.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            throw new IllegalStateException("link program error : " + GLES20.glGetProgramInfoLog(program));
        }
    }

    public int getAttribLocation(String name) {
        return GLES20.glGetAttribLocation(program, name);
    }

    public int getUniformLocation(String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    /**
     * 释放资源
     */
    public void release() {
        // GL defers deleting an attached shader until its program is deleted, so this order works.
        // Zeroing the handles afterwards makes a second call pass 0, which GL ignores.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        GLES20.glDeleteProgram(program);
        vertexShader = fragmentShader = program = 0;
    }

    /**
     * 编译，失败时抛出异常
     */
    private static int compileShader(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        final int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A zero status means GL_FALSE; the failed shader is deleted before throwing, so only the
        // message escapes.
        if (compiled[0] == 0) {
            String error = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("shader compile error : " + error);
        }
        return shader;
    }
}
