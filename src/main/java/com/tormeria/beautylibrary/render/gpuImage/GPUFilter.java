/*
 * Base of a filter pass. draw copies the current output size from the BeautyManager singleton into
 * width and height, hands the subclass's onDraw two direct buffers holding a full-screen quad, and
 * returns the texture id of frameBuffer. A subclass must have built shaderProgram, looked up the
 * three handles and created frameBuffer before draw returns, because draw reads frameBuffer
 * afterwards. destroy frees both GL objects and may be called again safely.
 */
package com.tormeria.beautylibrary.render.gpuImage;

import com.tormeria.beautylibrary.manager.BeautyManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 滤镜基类
 *
 * A filter reads glContext.textureIds[0] and draws into its frameBuffer. A subclass builds
 * shaderProgram and its handles, and draws in onDraw.
 */
public abstract class GPUFilter {

    //顶点坐标，三角形带
    private static final float[] VERTEX_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    //纹理坐标
    private static final float[] TEXTURE_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    protected final GLContext glContext;
    protected ShaderProgram shaderProgram;
    protected FrameBuffer frameBuffer;
    protected int positionHandle;
    protected int textureCoordHandle;
    protected int textureUniformHandle;
    // 输出尺寸
    protected int width;
    protected int height;
    /**
     * Built once per filter from eight floats each: four x,y pairs drawn as a triangle strip that
     * covers clip space -1..1, with matching 0..1 texture corners.
     */
    private final FloatBuffer vertexBuffer = toBuffer(VERTEX_COORDS);
    private final FloatBuffer texCoordBuffer = toBuffer(TEXTURE_COORDS);

    public GPUFilter(GLContext context) {
        this.glContext = context;
    }

    /**
     * 绘制一帧，at BeautyManager's size. Returns the texture of frameBuffer.
     */
    public int draw() {
        // Read on every frame, so a size passed to setSize takes effect on the next draw.
        width = BeautyManager.getInstance().getWidth();
        height = BeautyManager.getInstance().getHeight();
        onDraw(vertexBuffer, texCoordBuffer);
        return frameBuffer.getTexId();
    }

    protected abstract void onDraw(Buffer vertexBuffer, Buffer texCoordBuffer);

    /**
     * 释放资源
     */
    public void destroy() {
        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
        if (shaderProgram != null) {
            shaderProgram.release();
            shaderProgram = null;
        }
    }

    private static FloatBuffer toBuffer(float[] coords) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords);
        ((Buffer) buffer).position(0);
        return buffer;
    }
}
