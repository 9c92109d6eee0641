package ly.img.android.acs.constants;

/**
 * The camera's flash mode.
 */
public enum FlashMode {
    OFF,
    ON,
    AUTO
}
