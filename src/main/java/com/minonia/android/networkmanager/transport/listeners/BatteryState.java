/*
 * Keeps one flag for whether the battery is acceptable: true when the device is plugged in or the
 * charge fraction reaches the threshold from BatteryThresholdProvider. startListening registers
 * for the sticky ACTION_BATTERY_CHANGED broadcast and handles the intent that registration returns
 * at once. Later broadcasts arrive through onReceive, and both paths go through
 * handleBatteryIntent, which updates the flag and notifies listeners. New listeners are told the
 * current state when added, and the three query methods all return the same flag.
 */
package com.minonia.android.networkmanager.transport.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;

import com.minonia.android.util.Logger;
import com.minonia.android.util.listeners.AbstractStateReceiver;

/**
 * BatteryState
 */
public class BatteryState extends AbstractStateReceiver {

    private final Context context;
    private final com.minonia.android.networkmanager.transport.interfaces.BatteryThresholdProvider thresholdProvider;
    /**
     * Reset to false on each start, so it reads false until a battery intent with a positive scale
     * arrives.
     */
    private boolean batteryOk;
    /**
     * Guards registration so repeated start or stop calls do not register or unregister the
     * receiver twice.
     */
    boolean listening;
    private com.minonia.mockable.android.os.SdkVersion buildHelper;

    /**
     * BatteryState
     * @param context context
     * @param logger logger
     * @param thresholdProvider thresholdProvider
     * @param looper looper
     */
    public BatteryState(final Context context, final Logger logger,
                        final com.minonia.android.networkmanager.transport.interfaces.BatteryThresholdProvider
                        thresholdProvider, final Looper looper, com.minonia.mockable.android.os.SdkVersion
                        buildHelper) {
        super(logger, looper);
        this.context = context;
        this.thresholdProvider = thresholdProvider;
        this.buildHelper = buildHelper;
        return;
    }

    @Override
    public final void notifyListener(Listener listener, Object code, Object value) {
        // A null value notifies no one; otherwise the value is cast to Boolean and the code to
        // Command, so callers must pass those types.
        if (value != null) {
            Boolean booleanValue = (Boolean) value;
            switch ((Command) code) {
                case BATTERY: {
                    if (booleanValue) {
                        ((BatteryStateListener) listener).onBatteryOk();
                    } else {
                        ((BatteryStateListener) listener).onBatteryLow();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final void onListenerAdded(Listener listener) {
        // Replays the current flag immediately, so a listener added after startup does not wait
        // for the next broadcast.
        if (batteryOk) {
            ((BatteryStateListener) listener).onBatteryOk();
        } else {
            ((BatteryStateListener) listener).onBatteryLow();
        }
        return;
    }

    final void handleBatteryIntent(Intent intent) {
        if (intent != null) {
            boolean battOk = false;
            // Missing extras default to 0; a zero scale skips the update entirely, leaving the
            // flag and listeners untouched.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            if (scale > 0) {
                // Float division avoids integer truncation: level 45 and scale 100 give 0.45,
                // which passes a 0.3 threshold, while 45 / 100 in int arithmetic would be 0.
                float batteryLevel = (float) level / (float) scale;
                float threshold = thresholdProvider.getBatteryThreshold();
                // Any nonzero plugged value makes the battery ok whatever the level, so a device
                // at 5 percent on a charger still reports ok.
                if (plugged > 0 || batteryLevel >= threshold) {
                    battOk = true;
                }
                batteryOk = battOk;
                // notifyListeners is called for every processed intent, whether or not the flag
                // changed.
                notifyListeners(Command.BATTERY, battOk);
            }
        }
    }

    public enum Command {
        BATTERY
    }

    public interface BatteryStateListener extends StateListener {
        void onBatteryLow();

        void onBatteryOk();
    }

    /**
     * Returns the ok flag, which is also true for an unplugged device above the threshold, not
     * only while charging.
     */
    public final boolean isCharging() {
        return batteryOk;
    }

    // Upload and download callers ask for the same ok flag under these names.
    public final boolean isBatteryLevelOk() {
        return batteryOk;
    }

    public final boolean isLevelSufficient() {
        return batteryOk;
    }

    public final void stopListening() {
        logger.d("BatteryState", "forget() ", new Object[0]);
        if (listening) {
            context.unregisterReceiver(this);
            listening = false;
        }
    }

    @SuppressLint("NewApi")
    public final void startListening() {
        logger.d("BatteryState", "listen() ", new Object[0]);
        if (!listening) {
            // The flag is cleared before registering so that a null returned intent, when no
            // battery broadcast is available yet, leaves it false rather than stale.
            batteryOk = false;
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent intent =  null;
            buildHelper.getClass();
            // On platforms that accept export flags the receiver is registered as exported; older
            // platforms use the flagless overload.
            if (com.minonia.mockable.android.os.SdkVersion.supportsReceiverExportFlags()) {
                intent = context.registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                intent = context.registerReceiver(this, intentFilter);
            }

            // Registration returns the current sticky battery intent, so handling it here sets the
            // flag before listening is marked true.
            handleBatteryIntent(intent);
            listening = true;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions are ignored, since only ACTION_BATTERY_CHANGED carries the extras read in
        // handleBatteryIntent.
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            handleBatteryIntent(intent);
        }
    }
}
