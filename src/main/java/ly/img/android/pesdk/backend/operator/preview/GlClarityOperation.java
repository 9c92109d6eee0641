/*
 * Applies clarity in one shader pass into its own framebuffer texture, or hands the input straight
 * back when the clarity value is 0. The pass gives GlProgramClarity the input, the size of one
 * pixel in texture units, the clarity value, and a ColorMatrix that lowers saturation and raises
 * contrast in proportion to clarity. bindStates and setupGlObjects must run before render.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlCanvasUtils;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramClarity;

/**
 * Applies the clarity value of the {@link ColorAdjustmentSettings} with an OpenGL Shader.
 */
public class GlClarityOperation extends GlTextureOperation {

    private GlProgramClarity clarityFilter;
    private ly.img.android.opengl.textures.GlFrameBufferTexture outputBuffer;
    private ColorAdjustmentSettings adjustmentSettings;
    private GlRect shaderProgram;
    /**
     * Reused each pass and reset before the two factors are concatenated.
     */
    private ColorMatrix colorMatrix = new ColorMatrix();


    @Override
    public ly.img.android.opengl.textures.GlTexture render(ly.img.android.opengl.textures.GlTexture inputBuffer) {
        // Returns before needsRender() and markRendered() are reached, so the input is used as is
        // and nothing is drawn.
        if (adjustmentSettings.getClarity() == 0) {
            return inputBuffer;
        }

        if (needsRender()) {
            // The output takes the input's size for this pass.
            outputBuffer.setSizeFrom(inputBuffer);
            outputBuffer.startRecord(true);

            shaderProgram.enable(clarityFilter);

            float brightnessSetting = adjustmentSettings.getClarity();

            // Set color matrix
            colorMatrix.reset();
            // Saturation is scaled by -0.3 × clarity and contrast by 0.1 × clarity, with
            // saturation applied first. For example, clarity 0.5 gives -0.15 and 0.05, and clarity
            // -1 gives 0.3 and -0.1.
            colorMatrix.postConcat(ly.img.android.pesdk.utils.ColorMatrixUtils.createSaturationMatrix(-0.3f * brightnessSetting));
            colorMatrix.postConcat(ly.img.android.pesdk.utils.ColorMatrixUtils.createContrastMatrix(0.1f * brightnessSetting));

            clarityFilter.setImage(inputBuffer);
            // Passes the reciprocals of bufferWidth and bufferHeight, so both must be nonzero.
            clarityFilter.setPixelDimension(1 / ((float) bufferWidth), 1 / ((float) bufferHeight));
            clarityFilter.setClarity(brightnessSetting);
            clarityFilter.setColorMatrix(colorMatrix);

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
        clarityFilter = new GlProgramClarity();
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
