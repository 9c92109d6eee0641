package ly.img.android.acs;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import ly.img.android.acs.constants.CameraFacing;
import ly.img.android.acs.constants.FlashMode;
import ly.img.android.acs.constants.SceneMode;

/**
 * The device camera (android.hardware.Camera), one for the app ({@link #getInstance()}): which camera is
 * open, its preview into a surface texture, flash and scene mode, and taking a picture. The
 * preview's size, rotation and mirroring are read by the preview's input correction.
 */
@SuppressWarnings("deprecation")
public class DeviceCamera {

    /** Told the camera's status each time the camera opens or a mode changes. */
    public interface StatusListener {
        void onCameraStatus(CameraStatus status);
    }

    /** The camera's state at one moment. */
    public static class CameraStatus {
        private final SceneMode sceneMode;

        CameraStatus(SceneMode sceneMode) {
            this.sceneMode = sceneMode;
        }

        /** The scene mode in force. */
        public SceneMode getSceneMode() {
            return sceneMode;
        }
    }

    /** A preview size as the camera delivers it. */
    public static class PreviewSize {
        public final int width;
        public final int height;

        PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Told when a picture was written, or why not. */
    interface PictureCallback {
        void onPictureSaved(String path);

        void onPictureFailed(Exception exception);
    }

    private static DeviceCamera instance;

    private Camera camera;
    private CameraFacing facing = CameraFacing.BACK;
    private FlashMode flashMode = FlashMode.OFF;
    private SceneMode sceneMode = SceneMode.AUTO;
    private PreviewSize previewSize;
    private int rotation;
    private int displayRotation;
    private SurfaceTexture previewTexture;
    private StatusListener statusListener;
    private CameraInstance cameraInstance;

    private DeviceCamera() {
    }

    public static synchronized DeviceCamera getInstance() {
        if (instance == null) {
            instance = new DeviceCamera();
        }
        return instance;
    }

    /** The camera implementation of the camera screen (from CameraSettings); null for none. */
    public synchronized void setCameraInstance(CameraInstance cameraInstance) {
        this.cameraInstance = cameraInstance;
    }

    /**
     * Stops the preview and releases the camera so other apps can use it; with
     * {@code forgetSurface} the preview surface is dropped too.
     */
    public synchronized void release(boolean forgetSurface) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (forgetSurface) {
            previewTexture = null;
        }
    }

    /** The preview size, null while no camera is open. */
    public synchronized PreviewSize getPreviewSize() {
        return previewSize;
    }

    /** Degrees the preview has to be turned clockwise to stand upright on the display. */
    public synchronized int getRotation() {
        return rotation;
    }

    /** Whether the preview is mirrored (the front camera). */
    public synchronized boolean isMirrored() {
        return facing == CameraFacing.FRONT;
    }

    synchronized void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    synchronized CameraFacing getFacing() {
        return facing;
    }

    synchronized FlashMode getFlashMode() {
        return flashMode;
    }

    /** Sets the display's rotation in degrees (0, 90, 180, 270), used for the preview rotation. */
    synchronized void setDisplayRotation(int degrees) {
        displayRotation = degrees;
    }

    /** Opens the camera of the facing into the preview texture, closing the one open before. */
    synchronized void start(SurfaceTexture texture) {
        previewTexture = texture;
        release(false);
        if (previewTexture == null) {
            return;
        }
        int cameraId = findCamera(facing);
        if (cameraId < 0) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (360 - (info.orientation + displayRotation) % 360) % 360;
        } else {
            rotation = (info.orientation - displayRotation + 360) % 360;
        }
        camera.setDisplayOrientation(rotation);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation + displayRotation) % 360
                : (info.orientation - displayRotation + 360) % 360);
        camera.setParameters(parameters);
        Camera.Size size = parameters.getPreviewSize();
        previewSize = size != null ? new PreviewSize(size.width, size.height) : null;
        flashMode = applyFlash(flashMode);
        sceneMode = applyScene(sceneMode);
        try {
            camera.setPreviewTexture(previewTexture);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
        notifyStatus();
    }

    /** Reopens the camera on the last preview texture, if there is one. */
    synchronized void resume() {
        if (camera == null && previewTexture != null) {
            start(previewTexture);
        }
    }

    /** Switches to the camera of {@code facing} if the device has one; returns the facing in use. */
    synchronized CameraFacing setFacing(CameraFacing facing) {
        if (findCamera(facing) >= 0 && facing != this.facing) {
            this.facing = facing;
            if (camera != null) {
                start(previewTexture);
            }
        }
        return this.facing;
    }

    synchronized FlashMode setFlashMode(FlashMode mode) {
        flashMode = camera != null ? applyFlash(mode) : mode;
        notifyStatus();
        return flashMode;
    }

    synchronized SceneMode setSceneMode(SceneMode mode) {
        sceneMode = camera != null ? applyScene(mode) : mode;
        notifyStatus();
        return sceneMode;
    }

    /** Whether the open camera offers the scene mode of this name (e.g. "hdr"). */
    synchronized boolean hasSceneMode(String name) {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedSceneModes();
        return modes != null && modes.contains(name);
    }

    /** Takes a picture and writes its JPEG to {@code path}. */
    synchronized void takePicture(final String path, final PictureCallback callback) {
        if (camera == null) {
            callback.onPictureFailed(new IllegalStateException("No camera open"));
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                try (FileOutputStream out = new FileOutputStream(path)) {
                    out.write(data);
                } catch (IOException e) {
                    callback.onPictureFailed(e);
                    return;
                }
                // The preview stops for a picture; it goes on for the next one.
                taken.startPreview();
                callback.onPictureSaved(path);
            }
        });
    }

    private FlashMode applyFlash(FlashMode mode) {
        Camera.Parameters parameters = camera.getParameters();
        String value;
        switch (mode) {
            case ON:
                value = Camera.Parameters.FLASH_MODE_ON;
                break;
            case AUTO:
                value = Camera.Parameters.FLASH_MODE_AUTO;
                break;
            default:
                value = Camera.Parameters.FLASH_MODE_OFF;
        }
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported == null || !supported.contains(value)) {
            return FlashMode.OFF;
        }
        parameters.setFlashMode(value);
        camera.setParameters(parameters);
        return mode;
    }

    private SceneMode applyScene(SceneMode mode) {
        Camera.Parameters parameters = camera.getParameters();
        String value = mode == SceneMode.HDR ? "hdr" : Camera.Parameters.SCENE_MODE_AUTO;
        List<String> supported = parameters.getSupportedSceneModes();
        if (supported == null || !supported.contains(value)) {
            return SceneMode.AUTO;
        }
        parameters.setSceneMode(value);
        camera.setParameters(parameters);
        return mode;
    }

    private void notifyStatus() {
        if (statusListener != null) {
            statusListener.onCameraStatus(new CameraStatus(sceneMode));
        }
    }

    private static int findCamera(CameraFacing facing) {
        int wanted = facing == CameraFacing.FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return -1;
    }
}
