package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import ly.img.android.opengl.i.k;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.export.ColorAdjustmentOperation;

/**
 * It is based on the {@link ly.img.android.pesdk.backend.operator.export.ColorAdjustmentOperation} but uses for preview with an OpenGL Shader
 */
public class GlAdjustOperation extends i {


    private ly.img.android.u.b.c.a.b_2 adjustmentFilter;
    private ly.img.android.opengl.textures.GlFrameBufferTexture outputBuffer;
    private ColorAdjustmentSettings adjustmentSettings;
    private k shaderProgram;
    private ColorMatrix colorMatrix = new ColorMatrix();

    /**
     * Runs the shader only when g() is true. Otherwise outputBuffer is returned unchanged, so the
     * preview shows the result of the last pass that ran.
     */
    @Override
    public ly.img.android.opengl.textures.GlTexture a(ly.img.android.opengl.textures.GlTexture inputBuffer) {
        if (g()) {
            outputBuffer.setSizeFrom(inputBuffer);
            outputBuffer.startRecord(true);

            // The program is bound to the filter before the filter's uniforms are set, because GL
            // uniforms apply to the program in use.
            shaderProgram.a(adjustmentFilter);

            adjustmentFilter.a(inputBuffer);

            //Set Values
            adjustmentFilter.a(adjustmentSettings.m());

            adjustmentFilter.f(adjustmentSettings.w());
            adjustmentFilter.e(adjustmentSettings.v());
            adjustmentFilter.b(adjustmentSettings.r());
            adjustmentFilter.d(adjustmentSettings.u());
            adjustmentFilter.c(adjustmentSettings.s());

            // Set color matrix
            ColorMatrix colorMatrix = this.colorMatrix;
            // Reuses the matrix field so that no new ColorMatrix is allocated on every frame.
            ColorAdjustmentOperation.a(adjustmentSettings, colorMatrix);
            adjustmentFilter.a(colorMatrix);

            // Draw call
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            // Clear stuff
            shaderProgram.f();
            outputBuffer.stopRecord();

            i();
        }

        return outputBuffer;
    }

    @Override
    public void flagAsDirty() {
        super.flagAsDirty();
    }

    @Override
    protected void f() {
        shaderProgram = new k(k.k_2, true);
        adjustmentFilter = new ly.img.android.u.b.c.a.b_2();
        outputBuffer = new ly.img.android.opengl.textures.GlFrameBufferTexture(c, d);
        outputBuffer.setTextureParams(
                GLES20.GL_NEAREST,
                GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE
        );
    }

    @Override
    public void a(StateHandler stateHandler) {
        adjustmentSettings = stateHandler.c(ColorAdjustmentSettings.class);
    }


}
