package com.minonia.android.networkmanager.transport.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Transfers may run while the phone is plugged in or its charge is at the configured level; listeners hear of each change. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the battery state comes from it as the transfer queues get it.
public class BatteryStateTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    private static Intent battery(int percent, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    @Test
    public void theChargeLevelOrAChargerDecidesAndListenersAreTold() {
        ApplicationComponentImpl component = AppGraphAccess.component();
        BatteryState state = ApplicationComponentImpl.getBatteryStateProvider(component).get();
        // the level the SNC configuration sets (its default until one is downloaded)
        int threshold = Math.round(ApplicationComponentImpl.getSncConfigManagerProvider(component).get().getBatteryLevel() * 100);
        assertTrue(threshold > 1 && threshold < 100);

        // the battery broadcast is sticky: listening starts from the last one
        context.sendStickyBroadcast(battery(threshold - 1, 0));
        state.startListening();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(state.isBatteryLevelOk());

        state.addListener(new BatteryState.BatteryStateListener() {
            @Override
            public boolean isListening() {
                return true;
            }

            @Override
            public void onBatteryLow() {
                heard.add("low");
            }

            @Override
            public void onBatteryOk() {
                heard.add("ok");
            }
        });
        state.onReceive(context, battery(threshold, 0));
        assertTrue(state.isBatteryLevelOk());
        state.onReceive(context, battery(2, BatteryManager.BATTERY_PLUGGED_USB));
        assertTrue(state.isBatteryLevelOk());
        state.onReceive(context, battery(2, 0));
        assertFalse(state.isBatteryLevelOk());
        // a broadcast without a scale changes nothing and tells no one
        state.onReceive(context, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 90));
        assertFalse(state.isBatteryLevelOk());
        shadowOf(Looper.getMainLooper()).idle();
        // a new listener first hears the current state
        assertEquals(Arrays.asList("low", "ok", "ok", "low"), heard);
        state.stopListening();
    }
}
