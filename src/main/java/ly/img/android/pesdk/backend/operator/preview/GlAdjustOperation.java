/*
 * Runs the color adjustment shader over the input into its own framebuffer texture.
 * GlProgramAdjust receives the blacks, whites, temperature, gamma, shadow and highlight values of
 * ColorAdjustmentSettings, plus a ColorMatrix filled by ColorAdjustmentOperation.buildColorMatrix.
 * bindStates supplies the settings and setupGlObjects the GL objects, so both must run before
 * render.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlCanvasUtils;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramAdjust;
import ly.img.android.pesdk.backend.operator.export.ColorAdjustmentOperation;

/**
 * It is based on the {@link ly.img.android.pesdk.backend.operator.export.ColorAdjustmentOperation} but uses for preview with an OpenGL Shader
 */
public class GlAdjustOperation extends GlTextureOperation {


    private GlProgramAdjust adjustmentFilter;
    private ly.img.android.opengl.textures.GlFrameBufferTexture outputBuffer;
    private ColorAdjustmentSettings adjustmentSettings;
    private GlRect shaderProgram;
    /**
     * One matrix reused for every pass; buildColorMatrix writes into it instead of a new one being
     * made per frame.
     */
    private ColorMatrix colorMatrix = new ColorMatrix();

    /**
     * Runs the shader only when needsRender() is true. Otherwise outputBuffer is returned unchanged, so the
     * preview shows the result of the last pass that ran.
     */
    @Override
    public ly.img.android.opengl.textures.GlTexture render(ly.img.android.opengl.textures.GlTexture inputBuffer) {
        if (needsRender()) {
            // Takes the input's size before recording, so the output follows the input even though
            // it was created at bufferWidth by bufferHeight.
            outputBuffer.setSizeFrom(inputBuffer);
            outputBuffer.startRecord(true);

            // Enabled before the setters and the draw call, so they apply to adjustmentFilter.
            shaderProgram.enable(adjustmentFilter);

            adjustmentFilter.setImage(inputBuffer);

            //Set Values
            adjustmentFilter.setBlacks(adjustmentSettings.getBlacks());

            adjustmentFilter.setWhites(adjustmentSettings.getWhites());
            adjustmentFilter.setTemperature(adjustmentSettings.getTemperature());
            adjustmentFilter.setGamma(adjustmentSettings.getGamma());
            adjustmentFilter.setShadows(adjustmentSettings.getShadow());
            adjustmentFilter.setHighlights(adjustmentSettings.getHighlight());

            // Set color matrix
            ColorMatrix colorMatrix = this.colorMatrix;
            ColorAdjustmentOperation.buildColorMatrix(adjustmentSettings, colorMatrix);
            adjustmentFilter.setColorMatrix(colorMatrix);

            // Draw call
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            // Clear stuff
            shaderProgram.disable();
            outputBuffer.stopRecord();

            markRendered();
        }

        return outputBuffer;
    }

    @Override
    public void flagAsDirty() {
        super.flagAsDirty();
    }

    @Override
    protected void setupGlObjects() {
        shaderProgram = new GlRect(GlCanvasUtils.FULL_QUAD_VERTICES, true);
        adjustmentFilter = new GlProgramAdjust();
        // Starts at the buffer size; each pass resizes it to the input.
        outputBuffer = new ly.img.android.opengl.textures.GlFrameBufferTexture(bufferWidth, bufferHeight);
        outputBuffer.setTextureParams(
                GLES20.GL_NEAREST,
                GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE
        );
    }

    @Override
    public void bindStates(StateHandler stateHandler) {
        adjustmentSettings = stateHandler.c(ColorAdjustmentSettings.class);
    }


}
