/*
 * Follows two phone conditions, whether a call is in progress and whether the network is roaming,
 * and reports them to TelephonyListener objects through StateDispatcher. startListening reads both
 * from TelephonyManager and registers for phone-state and service-state broadcasts, using a filter
 * built by the injected IntentFilterFactory. onReceive re-reads only the condition its broadcast
 * concerns and dispatches a CALL or ROAMING command with a Boolean only when that value changed.
 * dispatchEvent maps the pair to the matching listener method. notifyListener instead reports both
 * stored values, roaming first, then calling.
 */
package com.bridato.syncdrive.android.model.util.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.minonia.android.util.Logger;
import com.minonia.mockable.android.content.IntentFilterFactory;

public class TelephonyState extends StateDispatcher {

    public enum Command {
        CALL,
        ROAMING;
    };

    public interface TelephonyListener extends StateListener {
        void onRoaming();
        void onNotRoaming();

        void onCalling();
        void onNotCalling();

    }

    private final Context context;
    /**
     * True whenever the call state is not CALL_STATE_IDLE, so a ringing phone counts as calling,
     * as does an active call.
     */
    private boolean calling;
    private boolean roaming;
    private final TelephonyManager telephonyManager;
    private final IntentFilterFactory intentFilterFactory;

    public TelephonyState(final Context context, Logger logger,
            final TelephonyManager telephonyManager,
            final Looper looperForListener, final IntentFilterFactory intentFilterFactory) {
        super(logger, looperForListener);
        this.logger.d("TelephonyState", "TelephonyState()");
        this.context = context;
        this.telephonyManager = telephonyManager;
        this.intentFilterFactory = intentFilterFactory;
    }

    /**
     * Must follow startListening, since unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    public void stopListening() {
        logger.d("TelephonyState", "forget()");
        context.unregisterReceiver(this);
    }

    @Override
    protected void notifyListener(final StateListener listener) {
        if (roaming)
            ((TelephonyListener) listener).onRoaming();
        else
            ((TelephonyListener) listener).onNotRoaming();

        if (calling)
            ((TelephonyListener) listener).onCalling();
        else
            ((TelephonyListener) listener).onNotCalling();
    }

    public void startListening() {
        logger.d("TelephonyState", "listen()");

        // Without a TelephonyManager both flags keep their earlier values, false on first use, and
        // onReceive later ignores every broadcast.
        if (telephonyManager != null)
            calling = (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE);

        if (telephonyManager != null) {
            roaming = telephonyManager.isNetworkRoaming();
        }
        // One filter carries both actions, so onReceive tells them apart by action string.
        IntentFilter filter = this.intentFilterFactory.create(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction("android.intent.action.SERVICE_STATE");
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        logger.d("TelephonyState", "> onReceive(%s)", action);
        if (telephonyManager != null && action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            boolean newValue = (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE);
            // The change check stops repeated PHONE_STATE broadcasts from dispatching again. Going
            // from ringing to off-hook, for example, dispatches nothing, because both are non-idle
            // and calling stays true.
            if (newValue != this.calling) {
                logger.d("TelephonyState", "mCalling = %b-->%b", this.calling, newValue);
                this.calling = newValue;
                this.dispatch(Command.CALL, newValue);
            }
        } else if (telephonyManager != null && "android.intent.action.SERVICE_STATE".equals(action)) {
            // Relies on a non-null telephonyManager, as startListening does.
            boolean newRoaming = telephonyManager.isNetworkRoaming();
            if (newRoaming != roaming) {
                roaming = newRoaming;
                this.dispatch(Command.ROAMING, newRoaming);
            }
        }
        logger.d("TelephonyState", "< onReceive()");
    }

    @Override
    protected void dispatchEvent(StateListener listener, Object command, Object rawValue) {
        // A null value is dropped before the Boolean unboxing, which would otherwise throw.
        if (rawValue == null) {
            return;
        }

        boolean value = (Boolean)rawValue;
        switch ((Command) command) {
        case CALL:
            if (value)
                ((TelephonyListener) listener).onCalling();
            else
                ((TelephonyListener) listener).onNotCalling();
            break;
        case ROAMING:
            if (value)
                ((TelephonyListener) listener).onRoaming();
            else
                ((TelephonyListener) listener).onNotRoaming();
            break;
        }
    }

    /**
     * Getter for roaming.
     *
     * @return the roaming.
     */
    public boolean isRoaming() {
        return this.roaming;
    }
}
