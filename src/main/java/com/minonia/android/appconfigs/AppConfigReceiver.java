/*
 * On each broadcast, once injection succeeds, calls dropPins on the AppConfig, notifies the
 * optional listener and then asks the AppConfig to refresh, in that order.
 */
package com.minonia.android.appconfigs;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.minonia.android.appconfigs.api.AppConfigListener;
import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.util.Logger;

public class AppConfigReceiver extends InjectedBroadcastReceiver {

    Logger logger;
    AppConfig configuration;
    @Nullable
    AppConfigListener appConfigListener;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Stops before touching any injected field when inject reports failure.
        if (!inject(context)) {
            return;
        }

        logger.debug("AppConfigReceiver", "onReceive");
        configuration.dropPins();

        AppConfigListener listener = appConfigListener;
        if (listener != null) {
            listener.onAppConfigChanged();
        }

        configuration.refreshConfig();
    }
}
