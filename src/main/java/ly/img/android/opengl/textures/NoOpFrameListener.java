/*
 * Frame-available listener that ignores every callback, for code that needs a listener but no
 * reaction.
 */
package ly.img.android.opengl.textures;

import android.graphics.SurfaceTexture;

public final class NoOpFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }
}
