package ly.img.android.acs.constants;

/**
 * The camera's scene mode: plain auto exposure or HDR.
 */
public enum SceneMode {
    AUTO,
    HDR
}
