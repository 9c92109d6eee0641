/*
 * Turns a clientSync action into a broadcast Intent for the client app. The event's properties
 * become Intent extras only when they include the account-name key. The broadcast is sent only
 * when that extra reads back as a String; otherwise the request is logged and dropped.
 */
package com.torsavio.android.sync.service.impl.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.compose.animation.core.r;

import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.android.sync.utils.SyncServiceConstants;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class AndroidSyncRequestHandler extends BaseEventHandler implements
        SyncServiceConstants {

    private final static String LOG_TAG = "AndroidSyncRequestHandler";

    /*
     * Construction
     */

    public AndroidSyncRequestHandler() {
        super(null);
    }

    /**
     * Copies the serializable entries of a hashtable into a bundle.
     * 
     * @param ht
     *                Hashtable
     * @return Bundle
     */
    private Bundle hashtableToBundle(Hashtable ht) {

        // Keys are cast to String, so a non-String key throws ClassCastException. Values that are
        // not Serializable are left out; e.g. {name:"a", count:3} copies both, since String and
        // Integer are Serializable.
        Enumeration keys = ht.keys();
        Bundle b = new Bundle();

        while (keys.hasMoreElements()) {

            String key = (String) keys.nextElement();

            if (ht.get(key) instanceof Serializable) {

                b.putSerializable(key, (Serializable) ht.get(key));
            }
        }

        return b;
    }

    @Override
    protected void handleEventInternal(ServiceEvent serviceEvent,
            HandlerContext handlerContext) {

        String event = "sp/action/clientSync";
        if (event.equals(serviceEvent.getName())) {
            Intent client = new Intent("com.minonia.android.sync.notifications.ACTION_SYNC_PENDING");

            if (serviceEvent.getProperties() != null
                    && !serviceEvent.getProperties().isEmpty()
                    && serviceEvent.getProperties().containsKey(
                            "com.minonia.android.sync.extra.ACCOUNT_NAME")) {
                // note: only include the bundle if the Hashtable is not empty
                // and has the account name key provided
                client.putExtras(hashtableToBundle(serviceEvent.getProperties()));
            }

            // getStringExtra yields null when the key is absent, as when the properties were not
            // copied, or when the value is not a String. Both cases take the else branch.
            String accountName = client.getStringExtra("com.minonia.android.sync.extra.ACCOUNT_NAME");
            if (accountName != null) {
                log.d(
                        LOG_TAG,
                        "AndroidSyncRequestHandler|SYNC: Broadcasting sync request to client, Intent = "
                                + client);

                Context androidContext = (Context) ((BundleContextImpl) bundleContext)
                        .getService(Context.class.getName());
                // The second argument of sendBroadcast is a receiver permission, so only receivers
                // holding it get the intent.
                androidContext.sendBroadcast(client, r.B(this.androidContext));
            } else {
                log
                        .d(LOG_TAG,
                                "AndroidSyncRequestHandler|SYNC: AccountName not Found for given DeviceUserName");
            }
        }
    }
}
