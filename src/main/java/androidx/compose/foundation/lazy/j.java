package androidx.compose.foundation.lazy;

import android.content.Context;

import com.minonia.android.preferences.session.SessionPreferences;
import com.minonia.android.preferences.session.SessionStore;
import com.minonia.android.settings.provider.settings.SettingsContract;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;

/**
 * The app's own device and sync checks (merged under this package name).
 */
public final class j {

    private j() {
    }

    /**
     * @return whether cloud (contacts) sync is turned on in the settings ("contacts.sync" is 1)
     */
    public static boolean d(Context context) {
        return 1 == SettingsContract.getIntSetting(context, "contacts.sync");
    }

    /**
     * @return whether the device is flagged as a tablet in the session registered with the framework
     */
    public static boolean e(BundleContext bundleContext) {
        SessionPreferences session = (SessionPreferences) ((BundleContextImpl) bundleContext)
                .getService(SessionStore.class.getName());
        return session.getBoolean("device_tablet_type", false);
    }
}
