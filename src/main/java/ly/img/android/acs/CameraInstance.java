package ly.img.android.acs;

/**
 * A camera implementation. {@link ly.img.android.pesdk.backend.model.state.CameraSettings} names
 * the implementing class and creates it through its no-argument constructor; the camera screen
 * passes its start and stop on to it.
 */
public interface CameraInstance {

    /** The camera screen starts (becomes visible). */
    void onStart();

    /** The camera screen stops (is no longer visible). */
    void onStop();
}
