/*
 * Handles the shared work after an authentication attempt. On success it clears the stored
 * throttle flags, settles which config location URI to use, decides whether cached configuration
 * must be dropped, and starts a configuration download. handleAuthSuccess drives this through
 * maintainConfigAndCache and isLcidChanged, reading the previous location from AppConfig before
 * overwriting it so the change check still sees the old value. The user id stored in
 * AuthTokenStorage is the reference for spotting a different user, and the throttle state lives in
 * two SharedPreferences keys. Subclasses hook in through onLcidChanged, clearConfigCache and
 * notifySessionReady, which here only log or do nothing.
 */
package com.minonia.android.authentication.atp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureManager;
import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener;
import com.minonia.mockable.android.text.TextUtilsWrapper;

import javax.inject.Provider;

import okhttp3.Response;

public class AtpHelper {

    /**
     * Holds the config location URI that handleAuthSuccess and maintainConfigAndCache read and
     * overwrite.
     */
    private final AppConfig configuration;
    protected final Logger logger;
    protected final AuthTokenStorage authTokenStorage;
    protected final TextUtilsWrapper textUtils;
    protected final PreferenceManager preferences;
    private final Context context;
    private final SncConfigRequest sncConfigRequest;
    /**
     * Looked up through get() only at the moment handleAuthSuccess needs the feature check.
     */
    private final Provider<FeatureManager> configProvider;

    public AtpHelper(final AppConfig configuration, final Logger logger,
                     final AuthTokenStorage authTokenStorage, final TextUtilsWrapper textUtils,
                     final PreferenceManager preferences, final Context context, final SncConfigRequest sncConfigRequest, final Provider<FeatureManager> configProvider) {
        this.configuration = configuration;
        this.logger = logger;
        this.authTokenStorage = authTokenStorage;
        this.textUtils = textUtils;
        this.preferences = preferences;
        this.context = context;
        this.sncConfigRequest = sncConfigRequest;
        this.configProvider = configProvider;
    }

    /**
     * Called when an LCID change is detected, giving subclasses a chance to react.
     */
    protected void onLcidChanged() {
        logger.d("AtpHelper", "LCID change detected");
    }

    /**
     * Called after a successful authentication once a refresh token is available,
     * giving subclasses a chance to prepare for API calls.
     */
    protected void notifySessionReady() {
    }

    /**
     * Hook run when the location URI changes for the same user; the base version only logs, and
     * subclasses drop cached data here.
     */
    protected void clearConfigCache() {
        logger.d("AtpHelper", "maintainConfigAndCache , clearConfigSensitiveCache");
    }

    /**
     * Sets the flag only when it is not already set, so a repeated call writes nothing; apply()
     * saves asynchronously.
     */
    final void markThrottleNeeded() {
        logger.d("AtpHelper", "saving local snc version as 0 and trying to set IS_NABAUTH_THROTTLE_NEEDED");
        if (!preferences.getChPreferences().getBoolean("is_nabauth_throttle_needed", false)) {
            logger.d("AtpHelper", "setting IS_NABAUTH_THROTTLE_NEEDED");
            preferences.getChPreferences().edit().putBoolean("is_nabauth_throttle_needed", true).apply();
        }
    }

    /**
     * Returns a response holding accessToken, returns null when lcid or accessToken is empty, and
     * throws ModelException when no location URI can be settled. Throttle state is cleared first,
     * whatever the outcome.
     */
    public final SngResponseValue handleAuthSuccess(String lcid, String accessToken, String locationUrl) throws ModelException {
        clearThrottle();
        SngResponseValue result = null;
        if (!textUtils.isEmpty(lcid) && !textUtils.isEmpty(accessToken)) {
            logger.d("AtpHelper", "handleAuthSuccess: lcid and access token found");
            final AppConfig config = configuration;
            // Read before any update so maintainConfigAndCache compares against the old location,
            // not the one set just below.
            String prevSnc = config.getLocationUri();
            // When no URI was ever stored, an empty-but-not-null locationUrl becomes null; the
            // later empty checks treat both alike.
            if (textUtils.isEmpty(prevSnc) && textUtils.isEmpty(locationUrl)) {
                locationUrl = null;
            }
            if (!textUtils.isEmpty(locationUrl)) {
                config.setLocationUri(locationUrl);
                logger.d("AtpHelper", "handleAuthSuccess: sncLocationUri set to %s", locationUrl);
            } else if (configProvider.get().isFeatureEnabled("atpAuthLocationUriEmpty")) {
                locationUrl = config.getSncConfigUrl();
                config.setLocationUri(locationUrl);
                logger.d("AtpHelper", "handleAuthSuccess: sncLocationUri is null after atp auth response, assigning sncLocationUri from sncConfiguration");
            }
            maintainConfigAndCache(lcid, prevSnc, locationUrl, null);
            result = new SngResponseValue();
            result.setValue(accessToken);
            // Listeners are told the session is ready only when a context token is already stored;
            // the access token alone is not enough.
            if (!textUtils.isEmpty(authTokenStorage.getContextToken())) {
                logger.d("AtpHelper", "handleAuthSuccess: refresh token found");
                notifySessionReady();
            } else {
                logger.d("AtpHelper", "handleAuthSuccess: refresh token not found");
            }

            // Fails the call if the stored location is still empty after all of the above, even
            // though the download was already requested.
            if(textUtils.isEmpty(config.getLocationUri())) {
                logger.d("AtpHelper", "handleAuthSuccess: there is no sncLocationUri set at all, the flow can not continue");
                throw new ModelException("err_url", "sncLocationUri is empty in AtpHelper.handleSuccess");
            }
        } else {
            logger.d("AtpHelper", "handleAuthSuccess: failure, lcid or access token is empty");
        }
        return result;
    }

    /**
     * The Client-Auth-Attempt header counts as 0 when absent: with header 2 and limit 3 the result
     * is true, with header 3 it is false. A non-numeric header makes Integer.valueOf throw
     * NumberFormatException.
     */
    public final boolean hasAttemptsLeft(final Response response) {
        final String clientAuthAttempt = response.headers().get(
                "Client-Auth-Attempt");
        final int clientAuthAttemptNumber;
        if (clientAuthAttempt != null) {
            clientAuthAttemptNumber = Integer.valueOf(clientAuthAttempt);
        } else {
            clientAuthAttemptNumber = 0;
        }
        return clientAuthAttemptNumber < configuration.getHttpRetryLimit2();
    }

    /**
     * Removes both throttle keys in one editor batch; runs at the start of handleAuthSuccess.
     */
    final void clearThrottle() {
        logger.d("AtpHelper", "Since ATP is success we don't need any throttle, removing NAB_TOKEN_THROTTLE_TIME , IS_NABAUTH_THROTTLE_NEEDED");
        final SharedPreferences.Editor editor = preferences.getChPreferences().edit();
        editor.remove("nab_token_throttle_time");
        editor.remove("is_nabauth_throttle_needed");
        editor.apply();
    }

    /**
     * Opens the auth retry screen only when the configuration reports initialized, otherwise it
     * only logs. setPackage keeps the intent inside this app, and FLAG_ACTIVITY_NEW_TASK is
     * required to start an activity from a non-Activity Context.
     */
    public final void showAuthErrorDialog(final int errorCode) {
        if (configuration.isInitialized()) {
            logger.d("AtpHelper", "show Auth ErrorDialog");
            final Intent intent = new Intent("com.bridato.syncdrive.intent.action.AUTH_RETRY");
            intent.setPackage(context.getPackageName());
            intent.putExtra("errorCode", errorCode);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
        } else {
            logger.d("AtpHelper", "not in foreground not showing Auth ErrorDialog");
        }
    }

    /**
     * Decides whether cached config is outdated and always ends by requesting a download, even
     * when nothing changed. Example: same user, prevSnc A and currentSNC B clears the cache,
     * stores B and downloads; prevSnc empty and currentSNC empty throws ModelException.
     */
    final void maintainConfigAndCache(final String lcid, final String prevSnc, final String currentSNC,
                                      @Nullable final ConfigurationUpdateListener configurationResultListener) throws ModelException {
        // A different user also counts as cleared, but that only fires onLcidChanged;
        // clearConfigCache is not called in that case.
        boolean isCleared = isLcidChanged(lcid);
        logger.d("AtpHelper", "maintainConfigAndCache , prevSnc : %s currentSNC : %s cleared : %s", prevSnc, currentSNC, isCleared);
        if (!textUtils.isEmpty(currentSNC) && !isCleared
                && !textUtils.isEmpty(prevSnc) && !currentSNC.equals(prevSnc)) {
            logger.d("AtpHelper", "maintainConfigAndCache");
            clearConfigCache();
            isCleared = true;
        }
        // A fresh or invalidated state needs a new URI; with a stored URI and no change, the
        // existing one is kept.
        if (isCleared || textUtils.isEmpty(prevSnc)) {
            if (textUtils.isEmpty(currentSNC)) {
                logger.d("AtpHelper", "maintainConfigAndCache: The new sncLocationUri is null and it has never been set before, can not download local config, the flow can not continue");
                throw new ModelException("err_url", "sncLocationUri is empty in AtpHelper.maintainConfigAndCache");
            }
            if (isCleared) {
                logger.d("AtpHelper", "maintainConfigAndCache , saveSncLocationUri::" + currentSNC);
                AppConfig config = configuration;
                config.setLocationUri(currentSNC);
            }
            logger.d("AtpHelper", "maintainConfigAndCache , calling downloadConfig");
        }
        // The listener may be null, as handleAuthSuccess passes.
        sncConfigRequest.downloadConfig(true, configurationResultListener);
    }

    /**
     * True only when both the stored user id and lcid are non-empty and differ, so a first login
     * with nothing stored never counts as a change. Each true result also fires onLcidChanged, so
     * asking triggers the hook.
     */
    public final boolean isLcidChanged(final String lcid) {
        final String oldLcid = authTokenStorage.getDvUserUid();
        boolean lcidChanged = !textUtils.isEmpty(oldLcid) && !textUtils.isEmpty(lcid) && !lcid.equals(oldLcid);
        if (lcidChanged) {
            onLcidChanged();
        }
        return lcidChanged;
    }

    /**
     * Detaches a listener that maintainConfigAndCache may have handed to the download request.
     */
    public final void cancelConfigRequest(@NonNull ConfigurationUpdateListener listener){
        sncConfigRequest.unregisterListener(false, listener);
    }
}
