package ly.img.android.acs.constants;

/**
 * The camera the preview shows: the back or the front (selfie) camera.
 */
public enum CameraFacing {
    BACK,
    FRONT
}
