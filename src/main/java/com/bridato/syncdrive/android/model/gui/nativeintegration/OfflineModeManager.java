/*
 * Decides whether the app runs in online or offline mode by combining the last known network
 * reachability with the auth stage read from the NativeIntegration behind authStateProvider. It
 * starts a new auth through that integration when the network is usable but the stage is missing
 * or blocked, and passes connect, error and online events to weakly held listeners. The network
 * flag starts as a snapshot taken in the constructor. It only follows reachability changes once
 * the first notifyAppOnline2 call has registered this object with the ReachabilityMonitor. While
 * the user is logged out, it watches the login status preference so that doAuthIfNeeded sees the
 * current login state.
 */
package com.bridato.syncdrive.android.model.gui.nativeintegration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.networkmanager.reachability.ReachabilityListener;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.MessageWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  OfflineModeManager is a class to trace app network status and handle offline state.
 *
 */

public final class OfflineModeManager implements SharedPreferences.OnSharedPreferenceChangeListener, ReachabilityListener {

	/**
	 * Set only by registerPrefsListener; the delayed runnable in onSharedPreferenceChanged relies
	 * on it being non-null whenever prefsListenerRegistered is true.
	 */
	private SharedPreferences mSharedPreferences;

    /**
     * Held through weak references, so a listener that is garbage collected simply stops receiving
     * calls; its cleared reference stays in the list and is skipped when notifying.
     */
    private final ArrayList<WeakReference<OfflineModeListener>> listeners;

    /**
     * Callbacks run on whichever thread calls the notify methods, while the listeners lock is
     * held.
     */
    public interface OfflineModeListener {
        void notifyAppOnline();

        void notifyNetworkError(Exception e);

        void notifyNetworkConnected(AuthResponseStage stage);
    }

    private final AuthTokenStorage account;
    private final Logger2 logger;
    private final Context context;

    /**
     * Raw provider; every use calls get() again and casts the result to NativeIntegration instead
     * of keeping one instance.
     */
    private final dagger.internal.Provider authStateProvider;
    private final Handler handler;
    private volatile boolean prefsListenerRegistered;
    private boolean loggedIn;
    private final ReachabilityMonitor reachabilityMonitor;

    /**
     * Overwritten in the constructor and afterwards only by onNetworkEvent.
     */
    private volatile boolean networkConnected = true;
    /**
     * The last result of isAppInOnlineMode, so listeners hear of going online only on a change
     * from false to true; isAppInOfflineMode clears it whenever it reports offline.
     */
    private volatile boolean wasOnline;
    /**
     * Lets only the first notifyAppOnline2 call subscribe to reachability, even if several calls
     * race.
     */
    private final AtomicBoolean onlineNotified = new AtomicBoolean();

    public OfflineModeManager(Context context, dagger.internal.Provider authStateProvider, ReachabilityMonitor reachabilityMonitor, AuthTokenStorage account, Logger2 logger, PreferenceManager preferenceManager, MessageWrapper messageWrapper, LooperWrapper looperWrapper) {
        this.reachabilityMonitor = reachabilityMonitor;
        this.context = context;
        this.listeners = new ArrayList<WeakReference<OfflineModeListener>>();
        this.authStateProvider = authStateProvider;
        this.logger = logger;
        this.account = account;
        // While logged out, the preference listener keeps loggedIn current until a login is seen.
        loggedIn = preferenceManager.isUserLoggedIn();
        if (!loggedIn) {
            registerPrefsListener();
        }
        // Used only to post the delayed unregistering of the preference listener on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
        networkConnected = reachabilityMonitor.isNetworkAllowed("Any");
    }

    /**
     * When stay-logged-in is set, auth is never started. Otherwise auth starts if the user is
     * logged in, or if they are logged out and the stage is ALL_BLOCKED. For example, logged out
     * with stage null does nothing.
     */
    private void doAuthIfNeeded() {
        if (loggedIn && !account.isStayLoggedIn()) {
            ((NativeIntegration)authStateProvider.get()).startAuth();
        } else if (!loggedIn && !account.isStayLoggedIn() &&
                AuthResponseStage.ALL_BLOCKED == ((NativeIntegration)authStateProvider.get()).getAuthStage()) {
            ((NativeIntegration)authStateProvider.get()).startAuth();
        } else {
            logger.debug("OfflineModeManager", "doAuthIfNeeded, do nothing");
        }
    }

    private void registerPrefsListener() {
        logger.debug("OfflineModeManager", "not login, to registered listener, mSharedPreferenceRegistered: %b", prefsListenerRegistered);
        // The flag makes repeated calls, such as from onLogout, register this listener only once.
        if (!prefsListenerRegistered) {
            mSharedPreferences = context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE);
            mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
            prefsListenerRegistered = true;
        }
    }

    /**
     * Duplicates are found by identity, so adding the same listener twice keeps a single entry.
     */
    public void addListener(OfflineModeListener listener) {
        synchronized (listeners) {
            for (WeakReference<OfflineModeListener> ref : listeners) {
                if (ref != null) {
                    if (ref.get() == listener) {
                        return;
                    }
                }
            }
            listeners.add(new WeakReference<OfflineModeListener>(listener));
        }
    }

    /**
     * Offline means the stage is OFFLINE_MODE_ONLY, or the stage is ALL_PASS or null with no
     * network, or stay-logged-in is set. For example, ALL_PASS with networkConnected false returns
     * true and clears wasOnline.
     */
    public boolean isAppInOfflineMode() {
        final AuthResponseStage authResponseStage = ((NativeIntegration)authStateProvider.get()).getAuthStage();
        final boolean result = AuthResponseStage.OFFLINE_MODE_ONLY == authResponseStage || (AuthResponseStage.ALL_PASS == authResponseStage && !networkConnected)
                || (authResponseStage == null && !networkConnected) || account.isStayLoggedIn();
        logger.debug("OfflineModeManager", "isAppInOfflineMode: %b, authResponseStage: %s, mIsNetworkConnected: %b, accountDeactivated: %b",
                result, authResponseStage, networkConnected, account.isStayLoggedIn());
        // Having a network but no usable stage is the case where a new auth may succeed.
        if (networkConnected && (authResponseStage == null || AuthResponseStage.ALL_BLOCKED == authResponseStage)) {
            doAuthIfNeeded();
        }
        // Clearing this makes the next isAppInOnlineMode that returns true send a connected event
        // again.
        if (result) {
            wasOnline = false;
        }
        return result;
    }

    public boolean isAppInOnlineMode() {
        final AuthResponseStage authResponseStage = ((NativeIntegration)authStateProvider.get()).getAuthStage();
        // Online needs all three conditions. For example, ALL_PASS with a network but
        // stay-logged-in set gives false.
        final boolean isOnline = AuthResponseStage.ALL_PASS == authResponseStage && networkConnected && !account.isStayLoggedIn();
        // These stages can never make isOnline true, so choosing auth here never hides a connected
        // event.
        if ((AuthResponseStage.OFFLINE_MODE_ONLY == authResponseStage && networkConnected)
                || authResponseStage == null
                || AuthResponseStage.ALL_BLOCKED == authResponseStage) {
            doAuthIfNeeded();
        } else if (isOnline && !wasOnline) {
            notifyNetworkConnected2(null);
        }
        logger.debug("OfflineModeManager", "isAppInOnlineMode: %b, prev: %b, authResponseStage: %s, mIsNetworkConnected: %b, accountDeactivated: %b",
                isOnline, wasOnline, authResponseStage, networkConnected, account.isStayLoggedIn());
        wasOnline = isOnline;
        return isOnline;
    }

    /**
     * This matches the "Any" type that the constructor and onNetworkEvent pass to
     * isNetworkAllowed.
     */
    @NonNull
    @Override
    public String getReachableNetworkType() {
        return "Any";
    }

    public boolean isAuthNeeded() {
        return !account.isStayLoggedIn() && ((NativeIntegration)authStateProvider.get()).isBlocked() && !networkConnected;
    }

    /**
     * Uses the same test as isAppInOfflineMode, but starts no auth and leaves wasOnline unchanged.
     */
    public boolean isOfflineModeForced() {
        final AuthResponseStage authResponseStage = ((NativeIntegration)authStateProvider.get()).getAuthStage();
        return AuthResponseStage.OFFLINE_MODE_ONLY == authResponseStage || (AuthResponseStage.ALL_PASS == authResponseStage && !networkConnected)
                || (authResponseStage == null && !networkConnected) || account.isStayLoggedIn();
    }

    /**
     * Checks whether the auth result has to be waited for.
     *
     * @return false if the auth response stage is ALL_PASS, or OFFLINE_MODE_ONLY while the offline mode is allowed
     *         and the auth is pending; otherwise true
     */
    public boolean needsToWaitForAuth() {
        // A null stage also counts as not ALL_PASS, so it returns true.
        AuthResponseStage authResponseStage = ((NativeIntegration)authStateProvider.get()).getAuthStage();
        boolean needsToWaitForAuth = AuthResponseStage.ALL_PASS != authResponseStage;

        if (AuthResponseStage.OFFLINE_MODE_ONLY == authResponseStage
                && ((NativeIntegration)authStateProvider.get()).isOfflineModeAllowed()
                && ((NativeIntegration)authStateProvider.get()).isAuthPending()) {
            needsToWaitForAuth = false;
        }
        logger.debug("OfflineModeManager", "needsToWaitForAuth: %b", needsToWaitForAuth);
        return needsToWaitForAuth;
    }

    /**
     * Locks this and then listeners inside the notify methods, so reachability events are handled
     * one at a time.
     */
    public void onNetworkEvent() {
        synchronized (this) {
            networkConnected = reachabilityMonitor.isNetworkAllowed("Any");
            logger.debug("OfflineModeManager", "onNetworkEvent, mIsNetworkConnected: %b", networkConnected);
            if (networkConnected) {
                // This stage is read before any auth starts, so listeners get the stage as it was
                // when the network returned.
                AuthResponseStage authResponseStage = ((NativeIntegration)authStateProvider.get()).getAuthStage();
                if (AuthResponseStage.OFFLINE_MODE_ONLY == authResponseStage || authResponseStage == null
                        || AuthResponseStage.ALL_BLOCKED == authResponseStage) {
                    doAuthIfNeeded();
                }
                notifyNetworkConnected2(authResponseStage);
            } else {
                // A lost network is reported with no exception attached.
                notifyNetworkError2(null);
            }
        }
    }

    /**
     * Removes at most one entry, which is enough because addListener keeps entries unique.
     */
    public void removeListener(OfflineModeListener listener) {
        synchronized (listeners) {
            WeakReference<OfflineModeListener> ref;
            for (int i = 0; i < listeners.size(); i++) {
                ref = listeners.get(i);
                if (ref != null) {
                    if (ref.get() == listener) {
                        listeners.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The first call also subscribes this manager to reachability changes and reads the network
     * as it is now, since it may have come up before the subscription; later calls only notify.
     */
    public void notifyAppOnline2() {
        // Listeners are told before the first reachability subscription is made.
        synchronized (listeners) {
            for (WeakReference<OfflineModeListener> ref : listeners) {
                OfflineModeListener next = ref.get();
                if (next != null) {
                    next.notifyAppOnline();
                }
            }
        }
        if (!onlineNotified.getAndSet(true)) {
            reachabilityMonitor.registerListener(this);
            onNetworkEvent();
        }
    }

    /**
     * Both reachability callbacks ignore which direction was reported and ask the monitor again
     * inside onNetworkEvent.
     */
    @Override
    public final void networkIsReachable(final @NonNull ReachabilityMonitor monitor) {
        onNetworkEvent();
    }

    @Override
    public final void networkIsUnreachable(final @NonNull ReachabilityMonitor monitor) {
        onNetworkEvent();
    }

    public void notifyNetworkConnected2(AuthResponseStage stage) {
        logger.debug("OfflineModeManager", "setNetworkConnected.called");
        synchronized (listeners) {
            for (WeakReference<OfflineModeListener> ref : listeners) {
                OfflineModeListener next = ref.get();
                if (next != null) {
                    next.notifyNetworkConnected(stage);
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, @Nullable String key) {
        // The status is stored as a string. Boolean.valueOf is true only for "true", ignoring
        // case, and a missing value reads as "false".
        if ("user_login_status_key".equals(key)) {
            loggedIn = Boolean.valueOf(sharedPrefs.getString("user_login_status_key", "false"));
            if (loggedIn && prefsListenerRegistered) {
                // Unregistering is posted to the main looper 10 ms later rather than done inside
                // this callback. The flag is cleared only when the runnable runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logger.debug("OfflineModeManager", "login now, unregister listener");
                        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(OfflineModeManager.this);
                        prefsListenerRegistered = false;
                    }
                }, 10);
            }
        }
    }

    public void notifyNetworkError2(Exception ex) {
        logger.debug("OfflineModeManager", "setNetworkError.called");
        synchronized (listeners) {
            for (WeakReference<OfflineModeListener> ref : listeners) {
                OfflineModeListener next = ref.get();
                if (next != null) {
                    next.notifyNetworkError(ex);
                }
            }
        }
    }

    /**
     * loggedIn stays false until the preference reports a login again.
     */
    public void onLogout() {
        loggedIn = false;
        registerPrefsListener();
    }
}
