package ly.img.android.acs;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import ly.img.android.acs.constants.CameraFacing;
import ly.img.android.acs.constants.FlashMode;
import ly.img.android.acs.constants.SceneMode;

/**
 * The camera screen's camera: shows the preview of the device camera ({@link DeviceCamera#getInstance()}) in its
 * {@link GlCameraPreview} and passes on facing, flash and scene mode changes and pictures.
 */
public class CameraView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /** Told where a picture was written, or why it failed. */
    public interface PictureListener {
        void onPictureSaved(String path);

        void onPictureFailed(Exception exception);
    }

    private final DeviceCamera camera = DeviceCamera.getInstance();
    private GlCameraPreview preview;
    private boolean resumed;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the camera preview in {@code preview}. */
    public void setPreview(GlCameraPreview preview) {
        if (this.preview != null) {
            removeView(this.preview);
        }
        this.preview = preview;
        preview.setSurfaceTextureListener(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Switches to the camera of the facing; returns the facing in use. */
    public CameraFacing setFacing(CameraFacing facing) {
        return camera.setFacing(facing);
    }

    /** The facing in use. */
    public CameraFacing getFacing() {
        return camera.getFacing();
    }

    /** The flash mode in use. */
    public FlashMode getFlashMode() {
        return camera.getFlashMode();
    }

    /** Sets the flash mode; returns the one the camera accepted. */
    public FlashMode setFlashMode(FlashMode mode) {
        return camera.setFlashMode(mode);
    }

    /** Sets the scene mode; returns the one the camera accepted. */
    public SceneMode setSceneMode(SceneMode mode) {
        return camera.setSceneMode(mode);
    }

    /** Whether the camera offers the scene mode of this name (e.g. "hdr"). */
    public boolean hasSceneMode(String sceneMode) {
        return camera.hasSceneMode(sceneMode);
    }

    /** Told the camera's status from now on; null stops it. */
    public void setStatusListener(DeviceCamera.StatusListener listener) {
        camera.setStatusListener(listener);
    }

    /** Takes a picture into the file at {@code path}. */
    public void takePicture(String path, final PictureListener callback) {
        camera.takePicture(path, new DeviceCamera.PictureCallback() {
            @Override
            public void onPictureSaved(String savedPath) {
                callback.onPictureSaved(savedPath);
            }

            @Override
            public void onPictureFailed(Exception exception) {
                callback.onPictureFailed(exception);
            }
        });
    }

    /** The screen pauses: the camera is released. */
    public void pause() {
        resumed = false;
        camera.release(false);
    }

    /** The screen resumes: the camera opens again on the preview. */
    public void resume() {
        resumed = true;
        camera.setDisplayRotation(displayRotation());
        if (preview != null && preview.getSurfaceTexture() != null) {
            camera.start(preview.getSurfaceTexture());
        } else {
            camera.resume();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (resumed) {
            camera.setDisplayRotation(displayRotation());
            camera.start(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        camera.release(true);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private int displayRotation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
