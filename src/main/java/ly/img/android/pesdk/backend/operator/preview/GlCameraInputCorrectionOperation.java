/*
 * Redraws the camera input into a buffer-sized framebuffer texture. It rotates the texture
 * coordinates, flips them when the camera reports mirroring, and shrinks the quad so the preview
 * keeps its aspect ratio inside the buffer. The geometry is rebuilt only when rotation, aspect
 * ratio or mirroring differs from the cached values and a preview size is available. Otherwise the
 * coordinates last set on shaderProgram are reused. setupGlObjects must run first, since it
 * fetches the DeviceCamera instance and builds the GL objects.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlCanvasUtils;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.DefaultProgram;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Corrects rotation, mirroring and aspect ratio of the camera input.
 */
public class GlCameraInputCorrectionOperation extends GlTextureOperation {

    private GlRect shaderProgram;
    private DefaultProgram cameraTexture;
    private ly.img.android.opengl.textures.GlFrameBufferTexture outputBuffer;
    private ly.img.android.acs.DeviceCamera cameraInfo;
    /**
     * Unit texture coordinates in strip order; coordinates is reset from these before every
     * rebuild, so a rotation is never applied on top of an earlier one.
     */
    private static final float defaultCoordinates[] = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };
    private float[] vertecies = new float[]{
            -1.0f,  1.0f,
            -1.0f, -1.0f,
            1.0f,  1.0f,
            1.0f, -1.0f,
    };
    private float[] coordinates = new float[]{
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };
    private Matrix matrix = new Matrix();

    /**
     * -1 is the value before any rebuild, so the first frame with a preview size always rebuilds.
     */
    private int cameraRotation = -1;
    private float cameraAspectRatio = -1;
    private boolean isMirrored = false;

    @Override
    public ly.img.android.opengl.textures.GlTexture render(ly.img.android.opengl.textures.GlTexture inputBuffer) {
        outputBuffer.startRecord(true);

        if (inputBuffer instanceof ly.img.android.acs.d.b.CameraPreviewTexture) {
            cameraTexture.setUseExternalTexture(true);
        }

        ly.img.android.acs.DeviceCamera.PreviewSize previewSize = cameraInfo.getPreviewSize();
        int rotation = cameraInfo.getRotation();
        // A missing preview size gives -1, and in that case the block below changes nothing even
        // if rotation or mirroring differ.
        float aspectRatio = previewSize == null ? -1 : (float) previewSize.width / (float) previewSize.height;
        boolean mirrored = cameraInfo.isMirrored();

        if (cameraAspectRatio != aspectRatio
                || cameraRotation != rotation
                || isMirrored != mirrored) {
            if (previewSize != null) {
                isMirrored = mirrored;
                cameraAspectRatio = aspectRatio;
                cameraRotation = rotation;
                System.arraycopy(defaultCoordinates, 0, coordinates, 0, defaultCoordinates.length);
                matrix.reset();
                // Rotates about the texture center, then flips vertically, and also horizontally
                // when mirrored. With rotation 90 and no mirroring, corner (0,0) rotates to (1,0)
                // and the flip moves it to (1,1).
                matrix.postRotate(rotation, 0.5f, 0.5f);
                matrix.postScale(mirrored ? -1f : 1f, -1f, 0.5f, 0.5f);
                matrix.mapPoints(coordinates);
                matrix.reset();

                float sourceWidth = previewSize.height;
                float sourceHeight = previewSize.width;
                float uiWidth = bufferWidth;
                float uiHeight = bufferHeight;

                ly.img.android.pesdk.backend.model.chunk.RelativeRect cropRegion;
                // Any zero dimension falls back to the full region, which also keeps the divisions
                // below from dividing by zero.
                if (sourceWidth != 0 && sourceHeight != 0 && uiWidth != 0 && uiHeight != 0) {
                    double width = sourceWidth;
                    double height = sourceHeight;
                    double viewWidth = uiWidth;
                    double viewHeight = uiHeight;
                    double scaleX = viewWidth / width;
                    double scaleY = viewHeight / height;
                    // Fit the source into the view, while preserving aspect ratio.
                    if (width != 0 || height != 0) {
                        // Fits by the smaller scale. A 1920×1080 preview (source 1080 wide, 1920
                        // high) in a 1080×1080 buffer has scaleX 1 and scaleY 0.5625, so height
                        // becomes 1080 and width 607.5.
                        if (scaleX <= scaleY) {
                            height = height * viewWidth / width;
                            width = viewWidth;
                        } else {
                            width = width * viewHeight / height;
                            height = viewHeight;
                        }
                    }
                    // Offsets of the centered source inside the view
                    double cropX = (viewWidth - width) / 2.0;
                    double cropY = (viewHeight - height) / 2.0;
                    cropRegion = new ly.img.android.pesdk.backend.model.chunk.RelativeRect(
                            cropX / viewWidth,
                            cropY / viewHeight,
                            (cropX + width) / viewWidth,
                            (cropY + height) / viewHeight,
                            viewWidth / viewHeight
                    );
                } else {
                    // Unknown dimensions, use the full region.
                    cropRegion = new ly.img.android.pesdk.backend.model.chunk.RelativeRect(0.0d, 0.0d, 1.0d, 1.0d, 1d);
                }
                // Pooled rect spanning -1 to 1 on both axes; the relative crop is taken against
                // it, and it returns to the pool once crop holds the result.
                Rect rect = ly.img.android.pesdk.backend.model.chunk.RectRecycler.obtain(-1, -1, 1, 1);
                ly.img.android.pesdk.backend.model.chunk.MultiRect crop = cropRegion.obtainAbsolute(rect);
                ly.img.android.pesdk.backend.model.chunk.RectRecycler.recycle(rect);
                // Corners go left-bottom, left-top, right-bottom, right-top, the same order as the
                // texture coordinates, so each corner keeps its rotated coordinate.
                vertecies[0] = crop.left;
                vertecies[1] = crop.bottom;
                vertecies[2] = crop.left;
                vertecies[3] = crop.top;
                vertecies[4] = crop.right;
                vertecies[5] = crop.bottom;
                vertecies[6] = crop.right;
                vertecies[7] = crop.top;

                // Returned to the pool only after its edges are copied into vertecies.
                crop.recycle();

                matrix.mapPoints(vertecies);

                // The new geometry stays on shaderProgram for later frames that skip the rebuild.
                shaderProgram.setCoordinates(vertecies, coordinates);
            }
        }

        // Set the shader for rendering
        shaderProgram.enable(cameraTexture);

        cameraTexture.setImage(inputBuffer);

        // Draw call
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Clear stuff
        shaderProgram.disable();

        outputBuffer.stopRecord();

        return outputBuffer;
    }

    @Override
    protected void setupGlObjects() {
        cameraInfo = ly.img.android.acs.DeviceCamera.getInstance();
        shaderProgram = new GlRect(GlCanvasUtils.FULL_QUAD_VERTICES, false);
        cameraTexture = new DefaultProgram();
        outputBuffer = new ly.img.android.opengl.textures.GlFrameBufferTexture(bufferWidth, bufferHeight);
        outputBuffer.setTextureParams(
                GLES20.GL_LINEAR,
                GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE
        );
    }

    @Override
    public void bindStates(StateHandler stateHandler) {
    }
}
