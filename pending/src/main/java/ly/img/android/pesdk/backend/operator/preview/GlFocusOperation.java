package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import ly.img.android.opengl.i.k;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.u.b.c.a.s;
import ly.img.android.u.b.c.a.u;
import ly.img.android.u.b.c.a.v;
import ly.img.android.u.b.c.a.w;

/**
 * This operation use the {@link #editorShowState} and the {@link #focusSettings} to apply the Focus to the input.
 */
public class GlFocusOperation extends i {

    private k shaderProgram;
    private ly.img.android.opengl.j.d_2 sourceTexture;

    private v mirroredFocusFilter;
    private w radialFocusFilter;
    private s gaussianFocusFilter;
    private u linearFocusFilter;

    private ly.img.android.opengl.textures.GlFrameBufferTexture focusBuffer;
    private ly.img.android.opengl.textures.GlFrameBufferTexture blurBufferA;
    private ly.img.android.opengl.textures.GlFrameBufferTexture outputBuffer;

    private FocusSettings focusSettings;
    private EditorShowState editorShowState;
    private Matrix m = new Matrix();

    @Override
    public ly.img.android.opengl.textures.GlTexture a(ly.img.android.opengl.textures.GlTexture inputBuffer) {
        // NO_FOCUS returns the input and leaves every buffer untouched.
        if (focusSettings.getFocusMode() == FocusSettings.MODE.NO_FOCUS) {
            return inputBuffer;
        }

        // Only when h() is true is the input copied into focusBuffer, and j() runs first.
        // Otherwise focusBuffer keeps its earlier content.
        if (h()) {
            j();

            focusBuffer.setSizeFrom(inputBuffer);
            focusBuffer.startRecord(true);
            shaderProgram.a(sourceTexture);

            sourceTexture.a(inputBuffer);

            // Draw call
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            // Clear stuff
            shaderProgram.f();
            focusBuffer.stopRecord();
        }

        if (g()) {
            blurBufferA.setSizeFrom(inputBuffer);
            outputBuffer.setSizeFrom(inputBuffer);

            // Get position values from stateObject
            Rect rawBounds = editorShowState.j();
            // The bounds sit at the origin, so the focus parameters are local to the visible
            // rectangle.
            Rect bounds = ly.img.android.pesdk.backend.model.chunk.RectRecycler.obtain(0, 0, rawBounds.width(), rawBounds.height());

            FocusSettings.b_2 focusLocalParam = focusSettings.a(bounds);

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
                        focusLocalParam.d(),
                        focusLocalParam.e(),
                        focusLocalParam.b(),
                        focusLocalParam.c() - focusLocalParam.b()
                );
            } else if (focusSettings.getFocusMode() == FocusSettings.MODE.MIRRORED) {
                drawMirrored(
                        focusBuffer,
                        rawBounds,
                        blur,
                        focusLocalParam.d(),
                        focusLocalParam.e(),
                        focusLocalParam.a(),
                        focusLocalParam.b(),
                        focusLocalParam.c() - focusLocalParam.b()
                );
            } else if (focusSettings.getFocusMode() == FocusSettings.MODE.LINEAR) {
                drawLinear(
                        focusBuffer,
                        rawBounds,
                        blur,
                        focusLocalParam.d(),
                        focusLocalParam.e(),
                        focusLocalParam.a(),
                        focusLocalParam.c()
                );
            } else if (focusSettings.getFocusMode() == FocusSettings.MODE.GAUSSIAN) {
                // These return values are discarded.
                focusLocalParam.b();
                focusLocalParam.c();
                focusLocalParam.b();
                drawGaussian(
                        focusBuffer,
                        rawBounds,
                        blur,
                        focusLocalParam.d(),
                        focusLocalParam.e(),
                        focusLocalParam.a()
                );
            }

            i();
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

        shaderProgram.a(radialFocusFilter);

        int bitmapWidth = inputBuffer.j();
        int bitmapHeight = inputBuffer.h();

        // Radii are normalised by the smaller side. Example: 200 px on an 800x1200 buffer gives
        // 0.25.
        int scaleByMinSize = Math.min(bitmapWidth, bitmapHeight);

        radialFocusFilter.c(innerRadius / scaleByMinSize);
        radialFocusFilter.b(centerX / bitmapWidth, centerY / bitmapHeight);
        radialFocusFilter.a(blur);
        radialFocusFilter.b(outerRadius / scaleByMinSize);

        radialFocusFilter.c(screenRect.width(), screenRect.height());

        // First pass: input into blurBufferA. Second pass: blurBufferA into outputBuffer. The two
        // passes differ only in the sign of the first direction value.
        blurBufferA.startRecord(true);
        // First pass
        radialFocusFilter.a(.5f, .5f);
        radialFocusFilter.a(inputBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        blurBufferA.stopRecord();

        outputBuffer.startRecord(true);
        // Second pass
        radialFocusFilter.a(-.5f, .5f);
        radialFocusFilter.a(blurBufferA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        outputBuffer.stopRecord();

        shaderProgram.f();
    }


    @Override
    public void flagAsDirty() {
        super.flagAsDirty();
    }

    @Override
    protected void f() {
        shaderProgram = new k(k.k_2, true);
        sourceTexture = new ly.img.android.opengl.j.d_2();

        mirroredFocusFilter = new v();
        radialFocusFilter = new w();
        gaussianFocusFilter = new s();
        linearFocusFilter = new u();

        focusBuffer = new ly.img.android.opengl.textures.GlFrameBufferTexture(c, d);
        blurBufferA = new ly.img.android.opengl.textures.GlFrameBufferTexture(c, d);
        outputBuffer = new ly.img.android.opengl.textures.GlFrameBufferTexture(c, d);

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
    public void a(StateHandler stateHandler) {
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
        shaderProgram.a(mirroredFocusFilter);

        // Create center line
        float[] points = {
                centerX - 1000, centerY,
                centerX + 1000, centerY,
        };

        m.setRotate(angle, centerX, centerY);
        m.mapPoints(points);

        int bitmapWidth = inputBuffer.j();
        int bitmapHeight = inputBuffer.h();

        int scaleByMinSize = Math.min(bitmapWidth, bitmapHeight);

        mirroredFocusFilter.c((points[0]) / bitmapWidth, (points[1]) / bitmapHeight);
        mirroredFocusFilter.b((points[2]) / bitmapWidth, (points[3]) / bitmapHeight);

        mirroredFocusFilter.a(blur);
        mirroredFocusFilter.c(innerSize / scaleByMinSize);
        mirroredFocusFilter.b(outerSize / scaleByMinSize);

        mirroredFocusFilter.d(screenRect.width(), screenRect.height());

        blurBufferA.startRecord(true);
        // First pass
        mirroredFocusFilter.a(.5f, .5f);
        mirroredFocusFilter.a(inputBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        blurBufferA.stopRecord();

        outputBuffer.startRecord(true);
        // Second pass
        mirroredFocusFilter.a(-.5f, .5f);
        mirroredFocusFilter.a(blurBufferA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        outputBuffer.stopRecord();

        shaderProgram.f();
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

        shaderProgram.a(linearFocusFilter);

        // Create center line
        float[] points = {
                centerX, centerY,
                centerX, centerY - outerSize,
        };

        m.setRotate(angle, centerX, centerY);
        m.mapPoints(points);

        int bitmapWidth = inputBuffer.j();
        int bitmapHeight = inputBuffer.h();

        linearFocusFilter.c((points[0]) / bitmapWidth, (points[1]) / bitmapHeight);
        linearFocusFilter.b((points[2]) / bitmapWidth, (points[3]) / bitmapHeight);

        linearFocusFilter.a(blur);

        linearFocusFilter.d(screenRect.width(), screenRect.height());

        blurBufferA.startRecord(true);
        // First pass
        linearFocusFilter.a(.5f, .5f);
        linearFocusFilter.a(inputBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        blurBufferA.stopRecord();

        outputBuffer.startRecord(true);
        // Second pass
        linearFocusFilter.a(-.5f, .5f);
        linearFocusFilter.a(blurBufferA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        outputBuffer.stopRecord();

        shaderProgram.f();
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

        shaderProgram.a(gaussianFocusFilter);

        // Create center line
        float[] points = {
                centerX - 1000, centerY,
                centerX + 1000, centerY,
        };

        m.setRotate(angle, centerX, centerY);
        m.mapPoints(points);

        gaussianFocusFilter.a(blur);
        gaussianFocusFilter.b(screenRect.width(), screenRect.height());

        blurBufferA.startRecord(true);
        // First pass
        gaussianFocusFilter.a(.5f, .5f);
        gaussianFocusFilter.a(inputBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        blurBufferA.stopRecord();

        outputBuffer.startRecord(true);
        // Second pass
        gaussianFocusFilter.a(-.5f, .5f);
        gaussianFocusFilter.a(blurBufferA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        outputBuffer.stopRecord();

        shaderProgram.f();
    }
}
