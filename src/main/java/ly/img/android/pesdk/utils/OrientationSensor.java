package ly.img.android.pesdk.utils;

import android.content.Context;
import android.view.OrientationEventListener;

import ly.img.android.AppContext;

/**
 * The device orientation sensor of the app ({@link #getInstance()}); the camera screen stops it when it
 * pauses ({@link #stop()}).
 */
public final class OrientationSensor extends OrientationEventListener {

    private static OrientationSensor instance;

    private OrientationSensor(Context context) {
        super(context);
    }

    public static synchronized OrientationSensor getInstance() {
        if (instance == null) {
            instance = new OrientationSensor(AppContext.getAppContext());
        }
        return instance;
    }

    @Override
    public void onOrientationChanged(int orientation) {
    }

    /** Stops listening to the sensor. */
    public void stop() {
        disable();
    }
}
