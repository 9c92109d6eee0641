package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlCanvasUtils;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.DefaultProgram;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramGaussianBlur;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramLinearBlur;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramMirroredBlur;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramRadialBlur;
import ly.img.android.pesdk.utils.LayerRect;

/**
 * This operation use the {@link #editorShowState} and the {@link #focusSettings} to apply the Focus to the input.
 */
public class GlFocusOperation extends GlTextureOperation {

    private GlRect shaderProgram;
    private DefaultProgram sourceTexture;

    private GlProgramMirroredBlur mirroredFocusFilter;
    private GlProgramRadialBlur radialFocusFilter;
    private GlProgramGaussianBlur gaussianFocusFilter;
    private GlProgramLinearBlur linearFocusFilter;

    private ly.img.android.opengl.textures.GlFrameBufferTexture focusBuffer;
    private ly.img.android.opengl.textures.GlFrameBufferTexture blurBufferA;
    private ly.img.android.opengl.textures.GlFrameBufferTexture outputBuffer;

    private FocusSettings focusSettings;
    private EditorShowState editorShowState;
    private Matrix m = new Matrix();

    @Override
    public ly.img.android.opengl.textures.GlTexture render(ly.img.android.opengl.textures.GlTexture inputBuffer) {
        // NO_FOCUS returns the input and leaves every buffer untouched.
        if (focusSettings.getFocusMode() == FocusSettings.MODE.NO_FOCUS) {
            return inputBuffer;
        }

        // Only when needsInput() is true is the input copied into focusBuffer, and markInputTaken() runs first.
        // Otherwise focusBuffer keeps its earlier content.
        if (needsInput()) {
            markInputTaken();

            focusBuffer.setSizeFrom(inputBuffer);
            focusBuffer.startRecord(true);
            shaderProgram.enable(sourceTexture);

            sourceTexture.setImage(inputBuffer);

            // Draw call
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            // Clear stuff
            shaderProgram.disable();
            focusBuffer.stopRecord();
        }

        if (needsRender()) {
            blurBufferA.setSizeFrom(inputBuffer);
            outputBuffer.setSizeFrom(inputBuffer);

            // Get position values from stateObject
            Rect rawBounds = editorShowState.getViewport();
            // The bounds sit at the origin, so the focus parameters are local to the visible
            // rectangle.
            Rect bounds = ly.img.android.pesdk.backend.model.chunk.RectRecycler.obtain(0, 0, rawBounds.width(), rawBounds.height());

            LayerRect focusLocalParam = focusSettings.obtainFocusRect(bounds);

            // Blur size relative to the smaller side, plus 1
            float minSize = Math.min(rawBounds.width(), rawBounds.height());
            // Example: a 1000x1500 view with A() = 0.5 gives 1 + 0.5 * 50 = 26. The +1 keeps the
            // blur at 1 or more whenever A() is 0 or above.
            float blur = 1 + focusSettings.getIntensity() * (minSize / 20);

            if (focusSettings.getFocusMode() == FocusSettings.MODE.RADIAL) {
                // Every mode blurs focusBuffer, not inputBuffer.
                drawRadial(
                        focusBuffer,
                        rawBounds,
                        blur,
                        focusLocalParam.getCenterX(),
                        focusLocalParam.getCenterY(),
                        focusLocalParam.getInnerRadius(),
                        focusLocalParam.getOuterRadius() - focusLocalParam.getInnerRadius()
                );
            } else if (focusSettings.getFocusMode() == FocusSettings.MODE.MIRRORED) {
                drawMirrored(
                        focusBuffer,
                        rawBounds,
                        blur,
                        focusLocalParam.getCenterX(),
                        focusLocalParam.getCenterY(),
                        focusLocalParam.getRotation(),
                        focusLocalParam.getInnerRadius(),
                        focusLocalParam.getOuterRadius() - focusLocalParam.getInnerRadius()
                );
            } else if (focusSettings.getFocusMode() == FocusSettings.MODE.LINEAR) {
                drawLinear(
                        focusBuffer,
                        rawBounds,
                        blur,
                        focusLocalParam.getCenterX(),
                        focusLocalParam.getCenterY(),
                        focusLocalParam.getRotation(),
                        focusLocalParam.getOuterRadius()
                );
            } else if (focusSettings.getFocusMode() == FocusSettings.MODE.GAUSSIAN) {
                // These return values are discarded.
                focusLocalParam.getInnerRadius();
                focusLocalParam.getOuterRadius();
                focusLocalParam.getInnerRadius();
                drawGaussian(
                        focusBuffer,
                        rawBounds,
                        blur,
                        focusLocalParam.getCenterX(),
                        focusLocalParam.getCenterY(),
                        focusLocalParam.getRotation()
                );
            }

            markRendered();
        }

        return outputBuffer;
    }


    /**
     * Draw the radial Focus to the outputBuffer (two pass draw on blurBufferA)
     *
     * @param inputBuffer The source buffer
     * @param screenRect  the screen bounds
     * @param blur        the blur size
     * @param centerX     the center x position in pixel
     * @param centerY     the center y position in pixel
     * @param innerRadius the inner radius in pixel
     * @param outerRadius the outer radius in pixel
     */
    protected void drawRadial(ly.img.android.opengl.textures.GlTexture inputBuffer, Rect screenRect, float blur, float centerX, float centerY, float innerRadius, float outerRadius) {

        shaderProgram.enable(radialFocusFilter);

        int bitmapWidth = inputBuffer.getWidth();
        int bitmapHeight = inputBuffer.getHeight();

        // Radii are normalised by the smaller side. Example: 200 px on an 800x1200 buffer gives
        // 0.25.
        int scaleByMinSize = Math.min(bitmapWidth, bitmapHeight);

        radialFocusFilter.setUniformInnerRadius(innerRadius / scaleByMinSize);
        radialFocusFilter.setUniformCenter(centerX / bitmapWidth, centerY / bitmapHeight);
        radialFocusFilter.setUniformRadius(blur);
        radialFocusFilter.setUniformGradientRadius(outerRadius / scaleByMinSize);

        radialFocusFilter.setUniformSize(screenRect.width(), screenRect.height());

        // First pass: input into blurBufferA. Second pass: blurBufferA into outputBuffer. The two
        // passes differ only in the sign of the first direction value.
        blurBufferA.startRecord(true);
        // First pass
        radialFocusFilter.setUniformDelta(.5f);
        radialFocusFilter.setImage(inputBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        blurBufferA.stopRecord();

        outputBuffer.startRecord(true);
        // Second pass
        radialFocusFilter.setUniformDelta(-.5f);
        radialFocusFilter.setImage(blurBufferA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        outputBuffer.stopRecord();

        shaderProgram.disable();
    }


    @Override
    public void flagAsDirty() {
        super.flagAsDirty();
    }

    @Override
    protected void setupGlObjects() {
        shaderProgram = new GlRect(GlCanvasUtils.FULL_QUAD_VERTICES, true);
        sourceTexture = new DefaultProgram();

        mirroredFocusFilter = new GlProgramMirroredBlur();
        radialFocusFilter = new GlProgramRadialBlur();
        gaussianFocusFilter = new GlProgramGaussianBlur();
        linearFocusFilter = new GlProgramLinearBlur();

        focusBuffer = new ly.img.android.opengl.textures.GlFrameBufferTexture(bufferWidth, bufferHeight);
        blurBufferA = new ly.img.android.opengl.textures.GlFrameBufferTexture(bufferWidth, bufferHeight);
        outputBuffer = new ly.img.android.opengl.textures.GlFrameBufferTexture(bufferWidth, bufferHeight);

        // Mipmap filtering is requested for all three focus buffers.
        focusBuffer.setTextureParams(
                GLES20.GL_LINEAR_MIPMAP_LINEAR,
                GLES20.GL_LINEAR_MIPMAP_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE);
        blurBufferA.setTextureParams(
                GLES20.GL_LINEAR_MIPMAP_LINEAR,
                GLES20.GL_LINEAR_MIPMAP_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE);
        outputBuffer.setTextureParams(
                GLES20.GL_LINEAR_MIPMAP_LINEAR,
                GLES20.GL_LINEAR_MIPMAP_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE);
    }


    @Override
    public void bindStates(StateHandler stateHandler) {
        editorShowState = stateHandler.c(EditorShowState.class);
        focusSettings = stateHandler.c(FocusSettings.class);
    }

    /**
     * Draw the mirrored Focus to the outputBuffer (two pass draw on blurBufferA)
     *
     * @param inputBuffer The source buffer
     * @param screenRect  the screen bounds
     * @param blur        the blur size
     * @param centerX     the center x position in pixel
     * @param centerY     the center y position in pixel
     * @param angle       the blur angle from x axis in degrees
     * @param innerSize   the inner blur distance in pixel
     * @param outerSize   the outer blur distance in pixel
     */
    protected void drawMirrored(ly.img.android.opengl.textures.GlTexture inputBuffer, Rect screenRect, float blur, float centerX, float centerY, float angle, float innerSize, float outerSize) {
        shaderProgram.enable(mirroredFocusFilter);

        // Create center line
        float[] points = {
                centerX - 1000, centerY,
                centerX + 1000, centerY,
        };

        m.setRotate(angle, centerX, centerY);
        m.mapPoints(points);

        int bitmapWidth = inputBuffer.getWidth();
        int bitmapHeight = inputBuffer.getHeight();

        int scaleByMinSize = Math.min(bitmapWidth, bitmapHeight);

        mirroredFocusFilter.setUniformStartPosition((points[0]) / bitmapWidth, (points[1]) / bitmapHeight);
        mirroredFocusFilter.setUniformEndPosition((points[2]) / bitmapWidth, (points[3]) / bitmapHeight);

        mirroredFocusFilter.setUniformRadius(blur);
        mirroredFocusFilter.setUniformInnerRadius(innerSize / scaleByMinSize);
        mirroredFocusFilter.setUniformGradientRadius(outerSize / scaleByMinSize);

        mirroredFocusFilter.setUniformSize(screenRect.width(), screenRect.height());

        blurBufferA.startRecord(true);
        // First pass
        mirroredFocusFilter.setUniformDelta(.5f);
        mirroredFocusFilter.setImage(inputBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        blurBufferA.stopRecord();

        outputBuffer.startRecord(true);
        // Second pass
        mirroredFocusFilter.setUniformDelta(-.5f);
        mirroredFocusFilter.setImage(blurBufferA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        outputBuffer.stopRecord();

        shaderProgram.disable();
    }


    /**
     * Draw the linear Focus to the outputBuffer (two pass draw on blurBufferA)
     *
     * @param inputBuffer The source buffer
     * @param screenRect  the screen bounds
     * @param blur        the blur size
     * @param centerX     the center x position in pixel
     * @param centerY     the center y position in pixel
     * @param angle       the blur angle from x axis in degrees
     * @param outerSize   the outer blur distance in pixel
     */
    protected void drawLinear(ly.img.android.opengl.textures.GlTexture inputBuffer, Rect screenRect, float blur, float centerX, float centerY, float angle, float outerSize) {

        shaderProgram.enable(linearFocusFilter);

        // Create center line
        float[] points = {
                centerX, centerY,
                centerX, centerY - outerSize,
        };

        m.setRotate(angle, centerX, centerY);
        m.mapPoints(points);

        int bitmapWidth = inputBuffer.getWidth();
        int bitmapHeight = inputBuffer.getHeight();

        linearFocusFilter.setUniformStartPosition((points[0]) / bitmapWidth, (points[1]) / bitmapHeight);
        linearFocusFilter.setUniformEndPosition((points[2]) / bitmapWidth, (points[3]) / bitmapHeight);

        linearFocusFilter.setUniformRadius(blur);

        linearFocusFilter.setUniformSize(screenRect.width(), screenRect.height());

        blurBufferA.startRecord(true);
        // First pass
        linearFocusFilter.setUniformDelta(.5f);
        linearFocusFilter.setImage(inputBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        blurBufferA.stopRecord();

        outputBuffer.startRecord(true);
        // Second pass
        linearFocusFilter.setUniformDelta(-.5f);
        linearFocusFilter.setImage(blurBufferA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        outputBuffer.stopRecord();

        shaderProgram.disable();
    }

    /**
     * Draw the gaussian focus to the outputBuffer (two pass draw on blurBufferA)
     *
     * @param inputBuffer The source buffer
     * @param screenRect  the screen bounds
     * @param blur        the blur size
     * @param centerX     the center x position in pixel
     * @param centerY     the center y position in pixel
     * @param angle       the blur angle from x axis in degrees
     */
    protected void drawGaussian(ly.img.android.opengl.textures.GlTexture inputBuffer, Rect screenRect, float blur, float centerX, float centerY, float angle) {

        shaderProgram.enable(gaussianFocusFilter);

        // Create center line
        float[] points = {
                centerX - 1000, centerY,
                centerX + 1000, centerY,
        };

        m.setRotate(angle, centerX, centerY);
        m.mapPoints(points);

        gaussianFocusFilter.setUniformRadius(blur);
        gaussianFocusFilter.setUniformSize(screenRect.width(), screenRect.height());

        blurBufferA.startRecord(true);
        // First pass
        gaussianFocusFilter.setUniformDelta(.5f);
        gaussianFocusFilter.setImage(inputBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        blurBufferA.stopRecord();

        outputBuffer.startRecord(true);
        // Second pass
        gaussianFocusFilter.setUniformDelta(-.5f);
        gaussianFocusFilter.setImage(blurBufferA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        outputBuffer.stopRecord();

        shaderProgram.disable();
    }
}
