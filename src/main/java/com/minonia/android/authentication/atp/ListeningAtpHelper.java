/*
 * Extends the shared ATP helper with a list of AtpListener callbacks, a file cache and an update
 * callback. Its hook overrides tie the base flow to these: a different user triggers the update
 * callback, a changed location URI clears the file cache, and a ready session pushes the stored
 * context token to every listener. doAuth stores a full sign-in result: it sets a throttle
 * deadline if one is pending, refreshes config, then saves the tokens and the user id.
 */
package com.minonia.android.authentication.atp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.application.UpdateCallback;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureManager;
import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;
import com.bridato.syncdrive.android.model.manager.FileCache;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.ListenerRegistry;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener;
import com.minonia.mockable.android.text.TextUtilsWrapper;

import java.util.ArrayList;

import javax.inject.Provider;

public final class ListeningAtpHelper extends AtpHelper implements ListenerRegistry<AtpListener> {

    /**
     * Returned as-is by getListeners, not as a copy.
     */
    private final ArrayList<AtpListener> listeners = new ArrayList<>();
    /**
     * Kept here because the base class field is private; doAuth needs it for the throttle
     * interval.
     */
    private final AppConfig configuration;
    private final FileCache cache;
    private final UpdateCallback application;

    public ListeningAtpHelper(final AppConfig configuration, final Logger logger,
                              final FileCache cache, final UpdateCallback application,
                              final AuthTokenStorage authTokenStorage, final TextUtilsWrapper textUtils,
                              final PreferenceManager preferences, final Context context,
                              final SncConfigRequest sncConfigRequest,
                              final Provider<FeatureManager> configProvider) {
        super(configuration, logger, authTokenStorage, textUtils, preferences, context, sncConfigRequest, configProvider);
        this.configuration = configuration;
        this.cache = cache;
        this.application = application;
    }

    @NonNull
    @Override
    public ArrayList<AtpListener> getListeners() {
        return listeners;
    }

    @Override
    protected void onLcidChanged() {
        super.onLcidChanged();
        application.onUpdate();
    }

    @Override
    protected void clearConfigCache() {
        logger.d("k", "maintainConfigAndCache , clearConfigSensitiveCache");
        cache.clear();
    }

    @Override
    protected void notifySessionReady() {
        for (final AtpListener atpListener : listeners) {
            atpListener.onAuthToken(authTokenStorage.getContextToken());
        }
    }

    /**
     * Order matters: maintainConfigAndCache compares lcid against the stored user id, so
     * setDvUserUid must come after it. If that call throws, no token or user id is saved.
     */
    public final void doAuth(final String lcid, final String accessToken, final String ct,
                             final String locationUrl, String prevSnc, final ConfigurationUpdateListener configurationResultListener) throws ModelException {
        final PreferenceManager prefs = preferences;
        // A pending throttle flag becomes a deadline: with interval 60000 and current time T,
        // nab_token_throttle_time is set to T + 60000. The flag itself stays set.
        if (prefs.getChPreferences().getBoolean("is_nabauth_throttle_needed", false)) {
            final long throttle = System.currentTimeMillis() + configuration.getNabGetTokensInterval2();
            prefs.getChPreferences().edit().putLong("nab_token_throttle_time", throttle).apply();
        }

        maintainConfigAndCache(lcid, prevSnc, locationUrl, configurationResultListener);

        final AuthTokenStorage tokenStorage = authTokenStorage;
        tokenStorage.setShortLivedToken(accessToken);
        tokenStorage.setExpiryTime("1209599");

        new SngResponseValue();

        tokenStorage.setDvUserUid(lcid);

        // Only a non-empty context token is stored and delivered; without one, the token stored
        // earlier stays and no listener is called.
        if (!textUtils.isEmpty(ct)) {
            logger.d("k", "doAuth: refresh token found");
            tokenStorage.setContextToken(ct);
            final ArrayList<AtpListener> toBeRemoved = new ArrayList<>();
            for (final AtpListener atpListener : listeners) {
                if (!atpListener.isStale()) {
                    toBeRemoved.add(atpListener);
                }
            }
            for (final AtpListener atpListener : toBeRemoved) {
                unregister(atpListener);
            }
            for (final AtpListener atpListener : listeners) {
                atpListener.onAuthToken(tokenStorage.getContextToken());
            }
        } else {
            logger.d("k", "doAuth: refresh token not found");
        }
    }
}
