/*
 * When needsMigration accepts the version pair, rewrites sync preferences in four steps. It resets
 * two version strings to "0". It copies a true login status into the auth-status key. It copies
 * the location URI, minus one trailing slash, into the old preferences. The URI is read from the
 * current preferences first, and from the old ones when it is empty there. If either copy does not
 * happen, a MigrationException with code 1 or 2 is thrown after the earlier writes have already
 * been applied. Only when every step succeeds is the listener told through onSncLocalVersionReset.
 */
package com.minonia.android.migrate.wireless;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.minonia.android.migrate.MigrationException;
import com.minonia.android.util.Logger2;
import com.minonia.migrate.MigrationHelper;
import com.minonia.mockable.android.text.TextWrapper;

public final class LocationUriMigration extends WirelessMigration {
    private static final String TAG = "c";
    /**
     * Codes set on the thrown MigrationException: 1 when login status is not true, 2 when no
     * location URI is found in either preferences.
     */
    private static final int ERROR_FAILED_TO_UPDATE_NAB_AUTH_STATUS = 1;
    private static final int ERROR_FAILED_TO_UPDATE_SNC_LOC_URI = 2;

    private final Logger2 logger;
    private final SharedPreferences preferences;
    private final SharedPreferences oldPreferences;
    private final MigrationHelper migrationListener;

    private final String locationUriKey;
    private final String loginStatusKey;
    private final String nabAuthStatusKey;
    private final String sncClientVersionKey;
    private final String sncLocalVersionKey;

    /**
     * oldPreferences is both the fallback source and the destination for the location URI, while
     * preferences holds the version, login and auth keys; migrationListener may be null.
     */
    public LocationUriMigration(Logger2 logger, SharedPreferences oldPreferences,  SharedPreferences preferences,
                         TextWrapper textUtils, MigrationHelper migrationListener) {
        super(textUtils, logger, preferences);
        this.logger = logger;
        this.preferences = preferences;
        this.oldPreferences = oldPreferences;
        // location.uri key for saving locationUri value
        this.locationUriKey = "location.uri";
        // nab_auth_status_key for nab auth status value , login status should return true whether auth status return true
        this.nabAuthStatusKey = "nab_auth_status_key";
        // user_login_status_key for login status value
        this.loginStatusKey = "user_login_status_key";
        // - snc_client_version_key / snc_local_version_key
        this.sncClientVersionKey = "snc_client_version_key";
        this.sncLocalVersionKey = "snc_local_version_key";
        this.migrationListener = migrationListener;
    }

    @Override
    public final void doMigrate(String oldVersion, String newVersion) throws MigrationException {
        logger.debug(TAG, "migrateIfNeeded");
        if (!needsMigration(oldVersion, newVersion, logger)) {
            logger.debug(TAG, "migrateIfNeeded - not needed");
            return;
        }

        logger.debug(TAG, "resetSncLocalVersion to 0");
        // - Change client version and local snc version to 0 (snc_client_version_key / snc_local_version_key)
        SharedPreferences.Editor localVersionEditor = preferences.edit();
        // Both version keys are stored as strings, so the reset value is the text "0".
        localVersionEditor.putString(sncClientVersionKey, "0");
        localVersionEditor.apply();

        SharedPreferences.Editor clientVersionEditor = preferences.edit();
        clientVersionEditor.putString(sncLocalVersionKey, "0");
        clientVersionEditor.apply();

        // - Get nab auth setting (user_login_status_key)
        // - save to new preference (nab_auth_status_key)
        boolean isNabAuthStatusUpdated = false;
        // Login status is stored as text, and Boolean.valueOf gives true only for "true" in any
        // case. A missing key falls back to "false", so it counts as logged out, and so does any
        // other text.
        Boolean loginStatus = Boolean.valueOf(preferences.getString(loginStatusKey, "false"));

        if (loginStatus) {
            logger.debug(TAG, "old loginStatus : true ");
            SharedPreferences.Editor nabAuthEditor = preferences.edit();
            nabAuthEditor.putString(nabAuthStatusKey, "true");
            nabAuthEditor.apply();
            isNabAuthStatusUpdated = true; // Migration for nab_auth_status success
        } else {
            logger.debug(TAG, "loginStatus : false ");
        }

        // Copy location url
        // - Get location.uri, falling back to the old preferences when it is empty
        // - save to the old preferences without a trailing slash
        boolean isSncLocationUriUpdated;
        String locationUri = preferences.getString(locationUriKey, null);
        String oldWLSncLocationUri;
        // An empty URI in the new preferences falls back to oldPreferences; if both are missing,
        // the helper receives null and returns it.
        if (textUtils.isEmpty(locationUri)) {
            oldWLSncLocationUri = getSncLocationUriExcludingTrailingSlash(oldPreferences.getString(locationUriKey, null));
        } else {
            oldWLSncLocationUri = getSncLocationUriExcludingTrailingSlash(locationUri);
        }
        logger.debug(TAG, "oldWLSncLocationUri :  %s  ", oldWLSncLocationUri);
        // A null or empty result leaves nothing to copy and marks the URI step as failed.
        if (!TextUtils.isEmpty(oldWLSncLocationUri)) {
            isSncLocationUriUpdated = true;
            SharedPreferences.Editor locationUriEditor = oldPreferences.edit();
            locationUriEditor.putString(locationUriKey, oldWLSncLocationUri);
            locationUriEditor.apply();
        } else {
            isSncLocationUriUpdated = false;
            logger.debug(TAG, "oldWLSncLocationUri is null");
        }

        logger.debug(TAG, "migrateIfNeeded - isNabAuthStatusUpdated : %b, isSncLocationUriUpdated : %b ", isNabAuthStatusUpdated, isSncLocationUriUpdated);
        // The auth-status check comes first, so code 1 is reported when both steps fail; neither
        // check undoes the apply calls made above.
        if (!isNabAuthStatusUpdated) {
            throw new MigrationException(ERROR_FAILED_TO_UPDATE_NAB_AUTH_STATUS);
        }

        if (!isSncLocationUriUpdated) {
            throw new MigrationException(ERROR_FAILED_TO_UPDATE_SNC_LOC_URI);
        }

        // Notify the listener so that the global snc download can start
        logger.debug(TAG, "startGlobalSncDownload");
        // Reached only when both steps succeeded; a null listener is skipped without any log.
        if (migrationListener != null) {
            migrationListener.onSncLocalVersionReset();
        }
    }

    /**
     * Removes at most one trailing slash: "a/b/" becomes "a/b" and "a//" becomes "a/". Null or
     * empty input is returned unchanged.
     */
    private String getSncLocationUriExcludingTrailingSlash(final String sncLocationUri) {
        // Remove any trailing / in location url
        logger.debug(TAG, "getSncLocationUriExcludingTrailingSlash called with sncLocationUri: %s", sncLocationUri);
        String mLocationUri = sncLocationUri;
        if (!textUtils.isEmpty(mLocationUri) && mLocationUri.endsWith("/")) // contains trailing slash
        {
            mLocationUri = mLocationUri.substring(0,sncLocationUri.length()-1);
        }
        logger.debug(TAG, "getOldWLSncLocationUri : getString() return %s", mLocationUri);
        return mLocationUri;
    }

    @NonNull
    @Override
    public final String getLogTag() {
        // Returns the one-letter tag that this class also uses for its own log lines.
        return TAG;
    }
}
