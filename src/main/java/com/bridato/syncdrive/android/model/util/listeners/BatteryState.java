/*
 * Turns Android battery broadcasts into one ok/low flag and passes it to listeners through
 * StateDispatcher. startListening resets the flag and registers this receiver for
 * ACTION_BATTERY_CHANGED. Each broadcast recomputes the flag in onReceive, stores it in mCharging
 * and dispatches it as a BATTERY command with a Boolean, which dispatchEvent turns into
 * onBatteryOk or onBatteryLow. notifyListener reports the stored flag instead, so both paths end
 * in the same listener methods. stopListening undoes the registration.
 */
package com.bridato.syncdrive.android.model.util.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.minonia.android.util.Logger;
import com.bridato.syncdrive.android.model.configuration.AppConfig;

public class BatteryState extends StateDispatcher {

    public enum Command {
        BATTERY;
    }

    public interface BatteryListener extends StateListener {
        void onBatteryOk();
        void onBatteryLow();
    }

    private boolean mCharging;
    private final Context mContext;
    private final AppConfig mConfiguration;

    public BatteryState(Context context, Logger logger, AppConfig configuration,
            Looper looperForListener) {
        super(logger, looperForListener);
        mContext = context;
        mConfiguration = configuration;
    }

    /**
     * Catches the IllegalArgumentException that unregisterReceiver throws for a receiver that is
     * not registered, so a second call, or a call before startListening, only logs an error.
     */
    public void stopListening() {
        logger.d("BatteryState", "forget()");
        try {
            mContext.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            logger.e("BatteryState", "forget", e);
        }
    }

    @Override
    protected void notifyListener(final StateListener listener) {
        if (mCharging) {
            ((BatteryListener)listener).onBatteryOk();
        } else {
            ((BatteryListener)listener).onBatteryLow();
        }
    }

    public void startListening() {
        logger.d("BatteryState", "listen()");

        // Until the first broadcast arrives, notifyListener reports low battery.
        mCharging = false;

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mContext.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int scale = intent.getIntExtra("scale", 0);
            int level = intent.getIntExtra("level", 0);
            int pluggedState = intent.getIntExtra("plugged", 0);
            // Missing extras default to 0, so a broadcast without a positive scale is ignored
            // instead of dividing by zero.
            if (scale > 0) {
                float min = mConfiguration.getBatteryLevelThreshold();
                // The float cast keeps the fraction: with level 15, scale 100 and threshold 0.2,
                // 0.15 < 0.2 gives low unless plugged is positive. Every broadcast dispatches,
                // even when ok is unchanged.
                boolean ok = (pluggedState > 0 || (float)level/scale >= min);
                mCharging = ok;
                dispatch(Command.BATTERY, ok);
            }
        }

    }

    @Override
    protected void dispatchEvent(StateListener listener, Object command, Object value) {
        if (value == null) {
            return;
        }
        boolean v = (Boolean)value;
        switch ((Command)command) {
        case BATTERY:
            if (v) {
                ((BatteryListener)listener).onBatteryOk();
            } else {
                ((BatteryListener)listener).onBatteryLow();
            }
            break;
        }
    }

    /**
     * True when the device is plugged in or the battery level reaches the configured threshold.
     */
    public boolean isCharging()  {
        return this.mCharging;
    }


}
