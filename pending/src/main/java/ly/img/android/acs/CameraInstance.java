package ly.img.android.acs;

/**
 * A camera implementation. {@link ly.img.android.pesdk.backend.model.state.CameraSettings} names
 * the implementing class and creates it through its no-argument constructor.
 */
public interface CameraInstance {
}
