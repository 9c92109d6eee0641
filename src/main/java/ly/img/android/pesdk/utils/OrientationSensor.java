package ly.img.android.pesdk.utils;

import android.content.Context;
import android.view.OrientationEventListener;

import ly.img.android.AppContext;

/**
 * The device orientation sensor of the app ({@link #b()}); the camera screen stops it when it
 * pauses ({@link #a()}).
 */
public final class OrientationSensor extends OrientationEventListener {

    private static OrientationSensor instance;

    private OrientationSensor(Context context) {
        super(context);
    }

    public static synchronized OrientationSensor b() {
        if (instance == null) {
            instance = new OrientationSensor(AppContext.getAppContext());
        }
        return instance;
    }

    @Override
    public void onOrientationChanged(int orientation) {
    }

    /** Stops listening to the sensor. */
    public void a() {
        disable();
    }
}
