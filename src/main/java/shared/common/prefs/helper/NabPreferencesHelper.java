/*
 * Stores one boolean under a key in the preferences NabUtil returns, opening an editor and
 * applying that single change.
 */
package shared.common.prefs.helper;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;

/**
 * Writes single values into the NAB preferences.
 */
public final class NabPreferencesHelper {

    private NabPreferencesHelper() {
    }

    public static void putBoolean(NabUtil nabUtil, String key, boolean value) {
        nabUtil.getNabPreferences().edit().putBoolean(key, value).apply();
    }
}
