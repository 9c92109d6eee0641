/*
 * Tracks whether the phone is in a call and whether it is roaming, and reports changes to
 * TelephonyStateListener instances. startListening seeds both flags from TelephonyManager and
 * registers for phone-state and service-state broadcasts. onReceive recomputes the flag matching
 * each broadcast and notifies listeners only when it changed. Each new listener immediately
 * receives both current states, and stopListening unregisters the receiver, so it expects an
 * earlier startListening.
 */
package com.minonia.android.networkmanager.transport.listeners;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.minonia.android.util.Logger;
import com.minonia.android.util.listeners.AbstractStateReceiver;
import com.minonia.mockable.android.content.IntentFilterFactory;

/**
 * TelePhonyState Listener
 */
public class TelephonyState extends AbstractStateReceiver {
    /**
     * Checked for null in startListening and onReceive before each use there.
     */
    private final TelephonyManager telephonyManager;
    private final IntentFilterFactory intentFactory;
    com.minonia.mockable.android.os.SdkVersion buildHelper;

    /**
     * Cached so onReceive can compare each fresh reading and notify only on a change.
     */
    private boolean inCall;
    private boolean roaming;
    private final Context context;

    /**
     * TelePhoneState
     * @param context Context
     * @param logger Logger
     * @param telephonyManager TelephonyManager
     * @param looper Looper
     * @param intentFactory IntentFilterFactory
     */
    public TelephonyState(final Context context, final Logger logger,
                          final TelephonyManager telephonyManager, final Looper looper,
                          final IntentFilterFactory intentFactory,
                          final com.minonia.mockable.android.os.SdkVersion buildHelper) {
        super(logger, looper);
        logger.d("TelephonyState", "TelephonyState()");
        this.context = context;
        this.telephonyManager = telephonyManager;
        this.intentFactory = intentFactory;
        this.buildHelper = buildHelper;
        return;
    }

    @Override
    public final void notifyListener(Listener listener, Object code, Object value) {
        // A null value notifies nobody; the code picks the callback pair and the Boolean picks
        // start or end, so CALL with true calls onCallStarted.
        if (value != null) {
            Boolean booleanValue = (Boolean) value;
            switch ((Command) code) {
                case ROAMING: {
                    if (booleanValue) {
                        ((TelephonyStateListener) listener).onRoamingStarted();
                    } else {
                        ((TelephonyStateListener) listener).onRoamingEnded();
                    }

                    break;
                }
                case CALL: {
                    if (booleanValue) {
                        ((TelephonyStateListener) listener).onCallStarted();
                    } else {
                        ((TelephonyStateListener) listener).onCallEnded();
                    }

                    break;
                }
            }
            return;
        } else {
            return;
        }
    }

    @Override
    public final void onListenerAdded(Listener listener) {
        // Both states are replayed to each new listener, roaming first and then call state, so it
        // starts from the current values without waiting for a broadcast.
        if (roaming) {
            ((TelephonyStateListener) listener).onRoamingStarted();
        } else {
            ((TelephonyStateListener) listener).onRoamingEnded();
        }
        if (inCall) {
            ((TelephonyStateListener) listener).onCallStarted();
        } else {
            ((TelephonyStateListener) listener).onCallEnded();
        }
    }

    @SuppressLint("NewApi")
    public final boolean isInCall() {
        boolean incall = false;
        buildHelper.getClass();
        // Build.VERSION_CODES.S is API 31; from there the call state is read per subscription and
        // needs READ_PHONE_STATE, and without that permission the method reports not in call.
        boolean isAndroid12 = Build.VERSION_CODES.S <= Build.VERSION.SDK_INT;
        if (isAndroid12) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return false;
            }
            // Any state other than idle, ringing or off-hook alike, counts as in a call.
            if (telephonyManager.getCallStateForSubscription() != TelephonyManager.CALL_STATE_IDLE) {
                incall = true;
            }
        } else {
            // Older platforms read the device-wide call state with no permission check here.
            if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                incall = true;
            }
        }
        return incall;
    }

    public enum Command {
        CALL,
        ROAMING
    }

    public interface TelephonyStateListener extends StateListener {
        void onRoamingStarted();

        void onRoamingEnded();

        void onCallStarted();

        void onCallEnded();
    }

    public final boolean isRoaming() {
        return roaming;
    }

    public final void stopListening() {
        logger.d("TelephonyState", "forget()", new Object[0]);
        // Unregisters without a listening guard, so each call must follow a startListening call
        // and not be repeated.
        context.unregisterReceiver(this);
    }

    @SuppressLint({"NewApi", "UnspecifiedRegisterReceiverFlag"})
    public final void startListening() {
        logger.d("TelephonyState", "listen()", new Object[0]);
        // With no telephony manager both flags stay false, yet the receiver is still registered.
        // onReceive checks it, so later broadcasts are ignored.
        if (telephonyManager != null) {
            // Flags are seeded before registering so a listener added right after start gets the
            // current values.
            inCall = isInCall();
        }
        if (telephonyManager != null) {
            roaming = telephonyManager.isNetworkRoaming();
        }
        intentFactory.getClass();
        // Listens for call state changes and for service state changes, the latter used here for
        // roaming updates.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        intentFilter.addAction("android.intent.action.SERVICE_STATE");
        buildHelper.getClass();
        if(com.minonia.mockable.android.os.SdkVersion.supportsReceiverExportFlags()) {
            // Registered as not exported where export flags are supported; older platforms use the
            // flagless overload.
            context.registerReceiver(this, intentFilter , Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter );
        }

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        logger.d("TelephonyState", "> onReceive(%s)", action);
        boolean new_inCall;
        // PHONE_STATE triggers a fresh isInCall check rather than reading the intent extras, so
        // the permission rule there also applies to broadcasts.
        if (action.equals("android.intent.action.PHONE_STATE") && telephonyManager != null) {
            new_inCall = isInCall();
            if (new_inCall != inCall) {
                logger.d("TelephonyState", "calling = %b-->%b", inCall, new_inCall);
                inCall = new_inCall;
                notifyListeners(Command.CALL, new_inCall);
            }
        } else if ("android.intent.action.SERVICE_STATE".equals(action) && telephonyManager != null) {
            // Here new_inCall holds the new roaming value; listeners hear ROAMING only when it
            // differs from the cached flag.
            new_inCall = telephonyManager.isNetworkRoaming();
            if (new_inCall != roaming) {
                roaming = new_inCall;
                notifyListeners(Command.ROAMING, new_inCall);
            }
        }
        logger.d("TelephonyState", "< onReceive()");
    }
}
