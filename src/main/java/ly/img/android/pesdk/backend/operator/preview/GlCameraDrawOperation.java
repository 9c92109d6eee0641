/*
 * Draws the input texture as a full-screen quad. It goes into outputBuffer, which is returned,
 * when inPool is true; otherwise it goes to the bound target and render returns null. The
 * DefaultProgram uses external-texture sampling whenever the input reports isExternalTexture().
 * Corner positions are rewritten on every frame, while the texture coordinates are read from the
 * interleaved array once in setupGlObjects.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.DefaultProgram;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * This Operation draw the Camera Preview to the screen.
 */
public class GlCameraDrawOperation extends GlScreenOperation {

    private GlRect drawProgram;
    private DefaultProgram cameraTexture;

    private float[] vertecies = new float[8];
    /**
     * Interleaved x, y, u, v per corner in triangle-strip order. v is 0 at the top corners (y =
     * 1), so the upper screen edge samples texture row v = 0.
     */
    private float[] coordinates = {
             -1.0f,  1.0f, 0.0f, 0.0f,
             -1.0f, -1.0f, 0.0f, 1.0f,
              1.0f,  1.0f, 1.0f, 0.0f,
              1.0f, -1.0f, 1.0f, 1.0f,
    };


    @Override
    public ly.img.android.opengl.textures.GlTexture render(ly.img.android.opengl.textures.GlTexture inputBuffer, boolean inPool, ly.img.android.opengl.textures.GlFrameBufferTexture outputBuffer) {
        if (inPool) {
            outputBuffer.startRecord(true);
        }

        cameraTexture.setUseExternalTexture(inputBuffer.isExternalTexture());

        // Rewritten each frame in the same corner order as coordinates before setVertices hands
        // them to drawProgram.
        vertecies[0] = -1;
        vertecies[1] = 1;
        vertecies[2] = -1;
        vertecies[3] = -1;
        vertecies[4] = 1;
        vertecies[5] = 1;
        vertecies[6] = 1;
        vertecies[7] = -1;

        // Keeps the x, y slots of the interleaved array in step with vertecies; the u, v slots
        // keep their initial values.
        coordinates[0] = vertecies[0];
        coordinates[1] = vertecies[1];
        coordinates[4] = vertecies[2];
        coordinates[5] = vertecies[3];
        coordinates[8] = vertecies[4];
        coordinates[9] = vertecies[5];
        coordinates[12] = vertecies[6];
        coordinates[13] = vertecies[7];


        drawProgram.setVertices(vertecies);

        // Set the shader for rendering
        drawProgram.enable(cameraTexture);

        cameraTexture.setImage(inputBuffer);

        // Draw call
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Clear stuff
        drawProgram.disable();

        if (inPool) {
            outputBuffer.stopRecord();
            return outputBuffer;
        }
        return null;
    }

    @Override
    protected void setupGlObjects() {
        // The rect takes the texture coordinates of the interleaved array (u, v after each x, y);
        // its corners are set from vertecies on every frame.
        drawProgram = new GlRect(vertecies, new float[]{
                coordinates[2], coordinates[3], coordinates[6], coordinates[7],
                coordinates[10], coordinates[11], coordinates[14], coordinates[15]}, false);
        cameraTexture = new DefaultProgram();
    }

    public void bindStates(StateHandler stateHandler) {
    }
}
