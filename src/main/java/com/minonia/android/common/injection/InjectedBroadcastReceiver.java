package com.minonia.android.common.injection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.android.AndroidInjection;

/**
 * A broadcast receiver whose members the application's dagger android injector sets; a subclass
 * calls inject(context) first thing in onReceive and stops when it returns false.
 */
public abstract class InjectedBroadcastReceiver extends BroadcastReceiver {

    /**
     * Whether inject(context) injects this receiver.
     */
    public boolean shouldInject() {
        return true;
    }

    /**
     * Injects this receiver's members. Returns false when they could not be injected.
     */
    protected boolean inject(Context context) {
        if (!shouldInject()) {
            return true;
        }
        try {
            AndroidInjection.inject(this, context);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Injects this receiver's members; a subclass that handles the broadcast itself calls this
     * first through super.onReceive.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}
