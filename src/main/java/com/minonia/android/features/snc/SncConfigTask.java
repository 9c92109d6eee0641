/*
 * Starts a configuration update in the background: it reads the stored lcid and location URIs from
 * the nab preferences along with the current tokens, and hands them with a fresh callback to the
 * auth helper. When the helper reports an update, the callback posts a SncConfigDownloadTask to
 * the main looper, which notifies the listener and cancels the request. doInBackground returns a
 * failure as its result, or null once the request has been started, so the listener learns the
 * real outcome only through the callback.
 */
package com.minonia.android.features.snc;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.nab.Exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.authentication.AuthTokenProvider;
import com.minonia.android.authentication.atp.ListeningAtpHelper;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.mobilecomponents.android.snc.exception.SncException;
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener;
import com.minonia.mockable.android.os.LooperWrapper;

public final class SncConfigTask extends BackgroundTask {

    private final ListeningAtpHelper authTokens;
    private final NabUtil nabUtil;
    /**
     * May be null; then the download outcome is never reported and the request is not cancelled
     * after it.
     */
    private final SncConfigListener snc;
    private final LooperWrapper systemHandler;
    private final AuthTokenProvider authenticator;

    public SncConfigTask(DispatcherProvider dispatcherProvider,
                         ListeningAtpHelper authTokens,
                         NabUtil nabUtil,
                         AuthTokenProvider authenticator,
                         LooperWrapper systemHandler,
                         @Nullable SncConfigListener snc
    ) {
        super(dispatcherProvider);
        this.nabUtil = nabUtil;
        this.authTokens = authTokens;
        this.authenticator = authenticator;
        this.systemHandler = systemHandler;
        this.snc = snc;
    }

    @Override
    public final Object doInBackground() {
        Exception exception = null;
        final SharedPreferences nabPreferences = nabUtil.getNabPreferences();
        final String lcid = nabPreferences.getString("lcid", null);
        final String bearer = authenticator.getShortLivedToken();
        final String refreshToken = authenticator.getRefreshToken();
        final String locationUri = nabPreferences.getString("location.uri", null);
        final String prevLocationUri = nabPreferences.getString("prev_location.uri", null);
        // lcid, the short-lived token and the location URI are required, while the refresh token
        // and the previous location may be null or empty. If any required value is null or empty,
        // no request is made and a NabException built with 2 is returned instead.
        if (!TextUtils.isEmpty(lcid) && !TextUtils.isEmpty(bearer) && !TextUtils.isEmpty(locationUri)) {
            try {
                final ListeningAtpHelper tokens = this.authTokens;
                final SncConfigListener listener = this.snc;
                final LooperWrapper handler = this.systemHandler;
                // A new callback per run, with its fields set before doAuth is called, so it is
                // complete before the helper can fire it.
                SncConfigCallback callback = new SncConfigCallback();
                callback.listener = listener;
                callback.systemHandler = handler;
                callback.tokens = tokens;
                // Any exception thrown while starting the request is caught and returned rather
                // than propagated.
                tokens.doAuth(lcid, bearer, refreshToken, locationUri, prevLocationUri, callback);
            } catch (Exception error) {
                exception = error;
            }
        } else {
            exception = new NabException(2);
        }
        // Null means only that the request was started, not that the configuration arrived.
        return exception;
    }

    /**
     * Carries the listener and token helper from the task to the main-thread runnable; the task
     * fills in its package-private fields right after construction.
     */
    static final class SncConfigCallback implements ConfigurationUpdateListener {
        SncConfigListener listener;
        LooperWrapper systemHandler;
        ListeningAtpHelper tokens;

        public final void configurationUpdated(boolean success, @Nullable SncException exception) {
            // Posting through a main-looper Handler means the listener runs on the main thread
            // whatever thread reports the update.
            new Handler(Looper.getMainLooper()).post(new SncConfigDownloadTask(this, exception));
        }
    }

    /**
     * Creates a task for a listener that may be null.
     */
    public interface SncConfigTaskFactory {
        SncConfigTask create(@Nullable SncConfigListener listener);
    }
}
