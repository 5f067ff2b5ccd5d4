/*
 * Blurs the current frame when twoPass is set by running a horizontal and then a vertical BlurPass
 * at a reduced size. It then draws the result, or the unblurred input otherwise, at full size into
 * this filter's frame buffer through the ShaderProgram built in the constructor. The passes are
 * created on the first onDraw and freed in destroy along with the base filter's resources.
 */
package com.tormeria.beautylibrary.render.filter.blur;

import android.opengl.GLES20;

import com.tormeria.beautylibrary.manager.BeautyManager;
import com.tormeria.beautylibrary.render.gpuImage.FrameBuffer;
import com.tormeria.beautylibrary.render.gpuImage.GLContext;
import com.tormeria.beautylibrary.render.gpuImage.GPUFilter;
import com.tormeria.beautylibrary.render.gpuImage.ShaderProgram;

import java.nio.Buffer;

public class GaussianBlurFilter extends GPUFilter {

    /**
     * Created on the first onDraw and released and nulled in destroy, so a draw after destroy
     * builds new ones.
     */
    private BlurPass horizontalPass, verticalPass;
    /**
     * False by default, so onDraw copies the input unchanged until setTwoPass(true) is called.
     */
    private boolean twoPass;
    /**
     * Divisor for the pass size: 1080 x 1920 at 2 is blurred at 540 x 960, and integer division
     * drops an odd remainder.
     */
    private int downSample = 2;
    /**
     * Given to both passes; 30 means 29 taps on each side of the centre with sigma 10.
     */
    private int blurRadius = 30;
    private float texelWidthScale = 1.0f, texelHeightScale = 1.0f;

    public GaussianBlurFilter(GLContext context) {
        super(context);
        shaderProgram = new ShaderProgram(BeautyManager.getInstance().getWidth(), BeautyManager.getInstance().getHeight());
        shaderProgram.link();
        positionHandle = shaderProgram.getAttribLocation("position");
        textureCoordHandle = shaderProgram.getAttribLocation("inputTextureCoordinate");
        textureUniformHandle = shaderProgram.getUniformLocation("inputImageTexture");
        shaderProgram.useProgram();
    }


    public void setTwoPass(boolean twoPass) {
        this.twoPass = twoPass;
    }


    @Override
    public void destroy() {
        if (horizontalPass != null) {
            horizontalPass.release();
            horizontalPass = null;
        }
        if (verticalPass != null) {
            verticalPass.release();
            verticalPass = null;
        }
        super.destroy();
    }

    @Override
    protected void onDraw(Buffer vertexBuffer, Buffer texCoordBuffer) {
        // Both passes are built on the first draw with a step of one texel; drawBlur divides it by
        // the size it draws at, so later size changes are followed.
        if (horizontalPass == null) {
            horizontalPass = new BlurPass().setup(blurRadius, texelWidthScale, 0.0f);
        }
        if (verticalPass == null) {
            verticalPass = new BlurPass().setup(blurRadius, 0.0f, texelHeightScale);
        }
        // Starts as the frame's input texture; without twoPass it is drawn as is.
        int destTexture = glContext.textureIds[0];
        if (twoPass) {
            destTexture = horizontalPass.drawBlur(destTexture, width / downSample, height / downSample);
            // The vertical pass reads the horizontal pass's FBO texture, so each output pixel
            // mixes a square of samples.
            destTexture = verticalPass.drawBlur(destTexture, width / downSample, height / downSample);
        }
        shaderProgram.useProgram();
        // recreate the frame buffer when the output size changed
        if (frameBuffer != null && (frameBuffer.width != width || frameBuffer.height != height)) {
            frameBuffer.release();
            frameBuffer = null;

        }
        if (frameBuffer == null) {
            frameBuffer = new FrameBuffer(width, height);
        }
        frameBuffer.bind();
        // The blur passes leave the viewport at their reduced size.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Unit 2 and sampler value 2 are set together; the smaller blurred texture is stretched
        // over the full-size viewport when it is sampled.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, destTexture);
        GLES20.glUniform1i(textureUniformHandle, 2);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        // Stride 0 means both buffers are read as tightly packed pairs of floats.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        GLES20.glUseProgram(0);
    }
}
