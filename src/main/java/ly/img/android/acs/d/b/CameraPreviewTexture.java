package ly.img.android.acs.d.b;

import ly.img.android.opengl.textures.SurfaceGlTexture;

/**
 * The texture the camera streams its preview frames into (an external texture); the preview's
 * input correction draws it with the external-texture shader.
 */
public class CameraPreviewTexture extends SurfaceGlTexture {

    public CameraPreviewTexture(int width, int height) {
        super(width, height);
    }
}
