/*
 * Call order matters here: setup compiles and links the two shaders, builds the vertex and texture
 * coordinate buffers and reads the attribute and uniform locations, and only then can drawBlur
 * run. Each drawBlur recomputes the Gaussian weight sum on the CPU and hands it to the fragment
 * shader. The shader samples radius minus one texels on each side of the pixel along the stored
 * step and divides every weight by that sum. The rotation and flip setters change the texture
 * coordinate array, which reaches the GPU only when setup first builds the buffer or when
 * rebuildTextureBuffer runs. release frees what the other calls created.
 */
package com.tormeria.beautylibrary.render.filter.blur;

import android.opengl.GLES20;

import com.tormeria.beautylibrary.program.FBO;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 模糊处理
 *
 * One direction of a separable Gaussian blur. It renders into its own FBO and returns that
 * texture. The direction is set by the offset passed to setup.
 */
public class BlurPass {

    public static final String TAG = "BlurPass";

    //顶点着色器
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "void main() {\n" +
                    "    gl_Position =  aPosition;\n" +
                    "    vTextureCoord =  aTextureCoord.xy;\n" +
                    "}\n";
    //片段着色器
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "uniform sampler2D uTexture;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "// 模糊半径\n" +
                    "uniform int uBlurRadius;\n" +
                    "// 模糊步长\n" +
                    "uniform vec2 uBlurOffset;\n" +
                    "// 总权重\n" +
                    "uniform float uSumWeight;\n" +
                    "// PI\n" +
                    "const float PI = 3.1415926;\n" +
                    "\n" +
                    "// 边界值处理\n" +
                    "vec2 clampCoordinate(vec2 coordinate) {\n" +
                    "    return vec2(clamp(coordinate.x, 0.0, 1.0), clamp(coordinate.y, 0.0, 1.0));\n" +
                    "}\n" +
                    "\n" +
                    "// 计算权重\n" +
                    "float getWeight(int i) {\n" +
                    "    float sigma = float(uBlurRadius) / 3.0;\n" +
                    "    return (1.0 / sqrt(2.0 * PI * sigma * sigma)) * exp(-float(i * i) / (2.0 * sigma * sigma)) / uSumWeight;\n" +
                    "}\n" +
                    "\n" +
                    "void main(){\n" +
                    "    vec4 sourceColor = texture2D(uTexture, vTextureCoord);\n" +
                    "\n" +
                    "    if (uBlurRadius <= 1) {\n" +
                    "        gl_FragColor = sourceColor;\n" +
                    "        return;\n" +
                    "    }\n" +
                    "\n" +
                    "    float weight = getWeight(0);\n" +
                    "\n" +
                    "    vec3 finalColor = sourceColor.rgb * weight;\n" +
                    "\n" +
                    "    for (int i = 1; i < uBlurRadius; i++) {\n" +
                    "        weight = getWeight(i);\n" +
                    "        finalColor += texture2D(uTexture, clampCoordinate(vTextureCoord - uBlurOffset * float(i))).rgb * weight;\n" +
                    "        finalColor += texture2D(uTexture, clampCoordinate(vTextureCoord + uBlurOffset * float(i))).rgb * weight;\n" +
                    "    }\n" +
                    "\n" +
                    "    gl_FragColor = vec4(finalColor, sourceColor.a);\n" +
                    "}";

    /**
     * Render target owned by this pass; drawBlur creates it or remakes it to match the output
     * size, and release destroys it.
     */
    private FBO fbo;
    /**
     * Direct float buffers in native byte order, two floats per vertex, the layout
     * glVertexAttribPointer reads in drawBlur; initProgram builds them once and release sets them
     * back to null.
     */
    private FloatBuffer vertexBuffer;
    /**
     * Holds the values textureCoords had when the buffer was built, so later edits to the array
     * need rebuildTextureBuffer before they show.
     */
    private FloatBuffer textureBuffer;
    //顶点坐标
    private float[] vertexCoords = new float[]{
            -1.0F, -1.0F,//左下
            1.0F, -1.0F,//右下
            -1.0F, 1.0F,//左上
            1.0F, 1.0F //右上
    };
    //纹理坐标(ro0)
    private float[] textureCoords = new float[]{
            0.0F, 0.0F,
            1.0F, 0.0F,
            0.0F, 1.0F,
            1.0F, 1.0F
    };
    //纹理坐标(ro90)
    private float[] textureCoordsRot90 = new float[]{
            1.0F, 0.0F,
            1.0F, 1.0F,
            0.0F, 0.0F,
            0.0F, 1.0F
    };

    //纹理坐标(ro270)
    private float[] textureCoordsRot270 = new float[]{
            0.0F, 1.0F,
            0.0F, 0.0F,
            1.0F, 1.0F,
            1.0F, 0.0F
    };
    //纹理坐标(ro180)
    private float[] textureCoordsRot180 = new float[]{
            1.0F, 1.0F,
            0.0F, 1.0F,
            1.0F, 0.0F,
            0.0F, 0.0F
    };
    //旋转角度
    private int rotationMode;
    //是否翻转
    private boolean flipVertical;
    //顶点着色器
    private int vertexShader;
    //片段着色器
    private int fragmentShader;
    //程序执行成功的对象
    private int program;
    // 位置索引
    private int positionLocation;
    // 纹理坐标索引
    private int textureCoordLocation;
    // 模糊半径
    private int blurRadius;
    // 模糊步长X
    private float blurOffsetX;
    // 模糊步长Y
    private float blurOffsetY;
    // 总权重
    private float sumWeight;
    // 模糊半径索引
    private int radiusLocation;
    // 模糊步长索引
    private int offsetLocation;
    // 总权重索引
    private int weightLocation;

    /**
     * 初始化program
     */
    private void initProgram() {
        //1.定义顶点着色器
        vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        //2.定义片段着色器
        fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        //3.创建可执行的程序(着色器脚本)
        program = GLES20.glCreateProgram();
        //4.经过顶点着色器进行处理(逐个顶点处理)
        GLES20.glAttachShader(program, vertexShader);
        //5.从图元装配到光栅化（逐个片元处理）
        GLES20.glAttachShader(program, fragmentShader);
        //6.将sl程序进行链接
        linkProgram();
        // The null check keeps an existing buffer if setup runs again. Four bytes per float gives
        // 8 floats = 32 bytes, and position(0) rewinds after put so GL reads from the first
        // vertex.
        if (vertexBuffer == null) {
            //在内存中创建一块数据
            vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            //将顶点坐标放到内存中
            vertexBuffer.put(vertexCoords);
            ((Buffer) vertexBuffer).position(0);
        }
        // Built from whatever textureCoords holds at this moment, so a rotation or flip set before
        // setup is included without a rebuild.
        if (textureBuffer == null) {
            //在内存中创建一块数据
            textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            //将纹理坐标放到内存中
            textureBuffer.put(textureCoords);
            ((Buffer) textureBuffer).position(0);
        }
    }

    /**
     * 链接
     *
     * @return
     */
    private boolean linkProgram() {
        GLES20.glLinkProgram(program);
        final int[] linkStatus = new int[1];
        //链接过程中要用到的信息，获取参数设置为1，不设置则为0
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // On a failed link both shaders are deleted and their fields set to 0, so release skips
        // them; the program object itself stays until release.
        if (linkStatus[0] != GLES20.GL_TRUE) { //链接出现问题
            if (vertexShader > 0) {
                GLES20.glDeleteShader(vertexShader);
                vertexShader = 0;
            }
            if (fragmentShader > 0) {
                GLES20.glDeleteShader(fragmentShader);
                fragmentShader = 0;
            }
            return false;
        }
        return true;
    }

    /**
     * 使用顶点着色器和片元着色器执行的程序
     */
    private void useProgram() {
        GLES20.glUseProgram(program);
    }

    /**
     * 设置旋转角度
     * @param rotationMode
     * @return
     */
    public BlurPass setRotation(int rotationMode) {
        this.rotationMode = rotationMode;
        // Only 90, 180 and 270 swap in another array. Any other value, 0 included, leaves
        // textureCoords as it is, so a rotation already applied stays. The field takes the chosen
        // array by reference, so later flips edit that rotation array in place.
        switch (rotationMode) {
            case 90:
                textureCoords = textureCoordsRot90;
                break;
            case 270:
                textureCoords = textureCoordsRot270;
                break;
            case 180:
                textureCoords = textureCoordsRot180;
                break;
        }
        return this;
    }


    /**
     * 水平方向翻转
     * @param flipHorizontal
     * @return
     */
    public BlurPass setFlipHorizontal(boolean flipHorizontal) {
        this.flipVertical = flipHorizontal;
        // Each call with true mirrors the second component of every vertex in place (0 becomes 1,
        // 1 becomes 0), so two such calls cancel out; false changes nothing, and the buffer still
        // needs rebuildTextureBuffer afterwards.
        if (flipHorizontal) {
            textureCoords[1] = 1.0f - textureCoords[1];
            textureCoords[3] = 1.0f - textureCoords[3];
            textureCoords[5] = 1.0f - textureCoords[5];
            textureCoords[7] = 1.0f - textureCoords[7];
        }
        return this;
    }


    /**
     * 重置纹理坐标
     */
    public void rebuildTextureBuffer() {
        ((Buffer) textureBuffer).clear();
        // A fresh direct buffer is made from the current textureCoords. This is how rotation and
        // flip changes reach drawing.
        //在内存中创建一块数据
        textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        //将纹理坐标放到内存中
        textureBuffer.put(textureCoords);
        ((Buffer) textureBuffer).position(0);
    }

    /**
     * 获取shader对象（shader名称）
     *
     * @param name
     * @return
     */
    private int getUniformLocation(final String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Each handle is zeroed and each object nulled after it is freed, so a second release does
        // nothing; setup has to run again before the next drawBlur.
        if (vertexShader > 0) {
            GLES20.glDeleteShader(vertexShader);
            vertexShader = 0;
        }
        if (fragmentShader > 0) {
            GLES20.glDeleteShader(fragmentShader);
            fragmentShader = 0;
        }
        if (program > 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        if (fbo != null) {
            fbo.destroy();
            fbo = null;
        }
        if (vertexBuffer != null) {
            ((Buffer) vertexBuffer).clear();
            vertexBuffer = null;
        }
        if (textureBuffer != null) {
            ((Buffer) textureBuffer).clear();
            textureBuffer = null;
        }
    }


    /**
     * 垂直方向翻转
     * @param flipVertical
     * @return
     */
    public BlurPass setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
        // Same in-place toggle on the first component of each vertex: with the unrotated array,
        // the x values 0, 1, 0, 1 become 1, 0, 1, 0.
        if (flipVertical) {
            textureCoords[0] = 1.0f - textureCoords[0];
            textureCoords[2] = 1.0f - textureCoords[2];
            textureCoords[4] = 1.0f - textureCoords[4];
            textureCoords[6] = 1.0f - textureCoords[6];
        }
        return this;
    }

    /**
     * 初始化
     */
    public BlurPass setup(int radius, float offsetX, float offsetY) {
        // 初始化程序
        initProgram();
        // 位置
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        // 纹理坐标
        textureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        // 模糊半径
        radiusLocation = GLES20.glGetUniformLocation(program, "uBlurRadius");
        // 模糊步长
        offsetLocation = GLES20.glGetUniformLocation(program, "uBlurOffset");
        // 总权重
        weightLocation = GLES20.glGetUniformLocation(program, "uSumWeight");
        // 模糊半径
        blurRadius = radius;
        // 模糊步长X
        blurOffsetX = offsetX;
        // 模糊步长Y
        blurOffsetY = offsetY;
        return this;
    }

    /**
     * 编译
     *
     * @param type 着色器的类型GLES20.GL_FRAGMENT_SHADER | GLES20.GL_VERTEX_SHADER
     * @param code
     * @return
     */
    private int compileShader(int type, String code) {
        //1.根据type创建顶点着色器或者片元着色器
        int shader = GLES20.glCreateShader(type);
        // glCreateShader returns 0 when it fails, so compiling is skipped and 0 is returned.
        if (shader != 0) {
            //2.将资源加入到着色器中，并且编译
            GLES20.glShaderSource(shader, code);
            GLES20.glCompileShader(shader);
            //3.检查是否编译成功
            final int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // A failed compile deletes the shader and also returns 0, so callers get the same
            // result as a failed create.
            if (compiled[0] == 0) {
                //编译失败
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        } //end if
        return shader;
    }

    /**
     * 获取shader对象（attrib名称）
     *
     * @param name
     * @return
     */
    private int getAttribLocation(final String name) {
        return GLES20.glGetAttribLocation(program, name);
    }

    /**
     * 计算总权重
     */
    private void calculateSumWeight() {
        // A radius of 0 or below gives a sum of 0. The shader never divides by it, because it
        // passes the source colour through for any radius of 1 or less.
        if (blurRadius < 1) {
            sumWeight = 0.0f;
            return;
        }
        float sumWeight = 0.0f;
        // sigma = radius / 3 matches getWeight in the fragment shader, so the CPU sum and the GPU
        // weights follow the same curve.
        float sigma = blurRadius / 3.0f;
        // The centre weight (i = 0) counts once and every other offset twice, once per side,
        // because the shader samples at -i and +i. With radius 3: sigma = 1, weights 0.3989,
        // 0.2420 and 0.0540, sum = 0.3989 + 2*0.2420 + 2*0.0540 = 0.9909, so dividing by it makes
        // the five taps add to 1.
        for (int i = 0; i < this.blurRadius; i++) {
            float currentWeight = (float) ((1.0f / Math.sqrt(2.0f * Math.PI * sigma * sigma)) *
                    Math.exp(-(i * i) / (2.0f * sigma * sigma)));
            sumWeight += currentWeight;
            if (i != 0) {
                sumWeight += currentWeight;
            }
        }
        this.sumWeight = sumWeight;
    }

    /**
     * 模糊处理
     * @param textureID
     * @param outWidth
     * @param outHeight
     * @return
     */
    public int drawBlur(int textureID, int outWidth, int outHeight) {
        // The program must be current before the glUniform calls below, because they set values on
        // the program in use.
        useProgram();

        // 没有FBO或尺寸变化，创建FBO
        if (fbo == null || fbo.getWidth() != outWidth || fbo.getHeight() != outHeight) {
            // A new FBO is made whenever the output size differs, so the returned texture always
            // matches outWidth x outHeight. The old one is destroyed first.
            if (fbo != null) {
                fbo.destroy();
            }
            // The FBO gets GL_TEXTURE0, the same unit the input texture is bound to below.
            fbo = new FBO(outWidth, outHeight, GLES20.GL_TEXTURE0);
        }

        // 图像数据
        int imageLocation = GLES20.glGetUniformLocation(program, "uTexture");
        // The input goes on unit 0, and the sampler uniform is set to 0 to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glUniform1i(imageLocation, 0);

        // The weight sum is recomputed on every draw from blurRadius. The step is turned from
        // pixels into texture coordinates by dividing by the output size: offsetX 1 at outWidth
        // 540 gives 1/540, one texel, so tap i lands i texels away.
        calculateSumWeight();
        // 模糊半径
        GLES20.glUniform1i(radiusLocation, blurRadius);
        // 模糊步长
        GLES20.glUniform2f(offsetLocation, blurOffsetX / outWidth, blurOffsetY / outHeight);
        // 总权重
        GLES20.glUniform1f(weightLocation, sumWeight);

        // 顶点坐标
        GLES20.glEnableVertexAttribArray(positionLocation);
        // Stride 2 * 4 is two floats of four bytes per vertex, matching the layout of both
        // buffers.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);
        // 纹理坐标
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, textureBuffer);

        // 绘制到FBO
        fbo.bind();
        // The viewport matches the FBO so the quad fills it; it is left at this size when drawBlur
        // returns.
        GLES20.glViewport(0, 0, outWidth, outHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Vertex order bottom-left, bottom-right, top-left, top-right makes the four-vertex strip
        // two triangles that cover the whole target.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        fbo.unbind();

        // 回收
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        // Program 0 is made current so later GL calls from other filters cannot change this pass's
        // uniforms.
        GLES20.glUseProgram(0);

        // The texture belongs to this pass's FBO. It is overwritten by the next drawBlur, deleted
        // by one at another size, and invalid after release.
        return fbo.getTexId();
    }

    public void onSizeChanged(int width) {

    }

}
