/*
 * Handles a notification click. Once injection succeeds, it passes the intent to the deep link
 * handler, then opens the URL stored in the extras under "external_link_url_key" with a new-task
 * ACTION_VIEW intent.
 */
package com.bridato.syncdrive.android.ui.analytics.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;

/**
 * A {@link BroadcastReceiver} that will launch an external link when the notification to launch the external link is
 * clicked.
 */
public class ExternalLinkNotificationClickReceiver extends InjectedBroadcastReceiver {

    protected DeepLinkHandler analyticsApi;

    protected IntentFactory contextWrapper;

    protected NetWrapper networkWrapper;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Returning here ensures no injected field is used when injection fails.
        if (!inject(context)) {
            return;
        }
        analyticsApi.handleIntent(intent);
        final String url = intent.getExtras().getString("external_link_url_key");
        if (url != null) {
            final Intent urlIntent = contextWrapper.createIntent(Intent.ACTION_VIEW, true);
            // NEW_TASK is required because the activity is started from a receiver's Context
            // rather than from an Activity.
            urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            urlIntent.setData(Uri.parse(url));
            context.startActivity(urlIntent);
        }
    }
}
