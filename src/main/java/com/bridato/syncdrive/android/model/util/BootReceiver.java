/*
 * Passes an incoming broadcast intent, unchanged and without checking its action here, to
 * BootEventHandler once injection succeeds.
 */
package com.bridato.syncdrive.android.model.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.minonia.android.common.injection.InjectedBroadcastReceiver;

import javax.inject.Inject;

public class BootReceiver extends InjectedBroadcastReceiver {
    @Inject
    BootEventHandler bootHandler;

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public final void onReceive(Context context, Intent intent) {

		// Returning early when inject fails keeps bootHandler from being used while it is unset.
		if (!inject(context)) {
            return;
        }
        bootHandler.handleBootIntent(intent);
    }
}
