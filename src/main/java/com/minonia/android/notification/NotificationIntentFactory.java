/*
 * Builds the Intents and PendingIntents that notifications open when tapped. createIntent turns a
 * bundle's "url" entry into a deep-link intent, an external-link click intent or an app-launch
 * intent, copies the bundle into it as extras and passes it to analyticsIntentTagger.
 * postNotification wraps such an intent for a NotificationBuilder, and createPendingIntent wraps
 * one for a CloudNotificationProvider. Every field is set once in the constructor.
 */
package com.minonia.android.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.ui.analytics.push.ExternalLinkNotificationClickReceiver;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.PushNotificationHandler;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.features.deeplinks.ui.DeepLinkingActivity;
import com.minonia.android.notification.buildservice.NotificationBuilder;
import com.minonia.android.notification.cloud.CloudNotificationProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;

public final class NotificationIntentFactory {
    protected final Logger2 logger;
    protected final DeepLinkResolver deepLinkResolver;
    protected final Context context;
    protected final IntentFactory intentHelper;
    protected final BundleWrapper systemInfo;
    protected final String appUrlScheme;
    protected final ActivityLauncher activityLauncher;
    protected final AnalyticsService analytics;
    protected final PushNotificationHandler analyticsIntentTagger;

    public NotificationIntentFactory(
        final Context context,
        final IntentFactory intentHelper,
        final BundleWrapper systemInfo,
        final Logger2 logger,
        final DeepLinkResolver deepLinkResolver,
        final String appUrlScheme,
        final ActivityLauncher activityLauncher,
        final AnalyticsService analytics,
        final PushNotificationHandler analyticsIntentTagger) {
        this.logger = logger;
        this.deepLinkResolver = deepLinkResolver;
        this.context = context;
        this.intentHelper = intentHelper;
        this.systemInfo = systemInfo;
        this.appUrlScheme = appUrlScheme;
        this.activityLauncher = activityLauncher;
        this.analytics = analytics;
        this.analyticsIntentTagger = analyticsIntentTagger;
    }

    /**
     * Attaches a content intent built from deepLinkBundle, then sets the expanded style.
     * createIntent returns null only for a null bundle, so a null deepLinkBundle leaves the
     * notification without a content intent but still sets its text or picture.
     */
    public final void postNotification(
        final UploadProgressNotificationBuilder notificationBuilder,
        final NotificationBuilder builder,
        final int _id,
        final CharSequence text,
        final Bundle deepLinkBundle,
        final Bitmap picture) {
        final Intent oneshotIntent = createIntent(deepLinkBundle);
        if (oneshotIntent != null) {
            // The value is 1 for every intent except the external-link click intent, which gets 0.
            // It is passed to createPendingIntent as the second argument.
            int isExtLink = !"com.intent.action.External_Notification_Click".equals(
                oneshotIntent.getAction()) ? 1 : 0;
            int requestCode;
            // When the tagger handles the bundle, its onActionSelected result replaces _id as the
            // request code. Otherwise _id is used directly.
            if (analyticsIntentTagger.shouldHandle(deepLinkBundle)) {
                requestCode = analyticsIntentTagger.onActionSelected(_id, deepLinkBundle);
            } else {
                requestCode = _id;
            }
            // FLAG_UPDATE_CURRENT makes a later PendingIntent with a matching request code and
            // intent replace the extras of the earlier one. FLAG_IMMUTABLE stops the sender from
            // changing the wrapped intent.
            builder.setContentIntent(
                notificationBuilder.createPendingIntent(
                    requestCode,
                    isExtLink,
                    oneshotIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                )
            );
        }
        // A picture selects the big-picture style, with text as its caption. Without a picture the
        // text is shown in big-text style.
        if (picture != null) {
            builder.setBigPicture(text, picture);
        } else {
            builder.setBigText(text);
        }
    }

    /**
     * Create a bundle containing a single key/value pair.
     * @param key name of key
     * @param value value of key
     * @return bundle with key/value pair
     */
    @NonNull
    public final Bundle createBundle(final String key,
                                     final String value) {
        final Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /*
     * Create a PendingIntent from a CloudNotification provider. The content is assumed to be a command
     * of the form key|value. Currently only direct url and action keys are supported.
     */
    public final PendingIntent createPendingIntent(final CloudNotificationProvider provider,
                                                   final String content, int request) {
        // split takes a regex, so the pipe has to be escaped. Trailing empty parts are dropped, so
        // "action|" yields one part and the method returns null. Only the first two parts are
        // read: "action | open | x" gives key "action" and value "open".
        final String[] parsed = content.split("\\|");
        if (1 < parsed.length) {
            final String key = parsed[0].trim();
            final Bundle args;
            // The key is matched ignoring case, but the bundle stores the trimmed key as written.
            // For example, "ACTION|open" puts "open" under "ACTION".
            if ("action".equalsIgnoreCase(key)) {
                args = createBundle(key, parsed[1].trim());
            } else if ("url".equalsIgnoreCase(key)){
                // For a url command, the value is resolved through createIntent, and the resulting
                // intent is passed under Intent.EXTRA_INTENT instead of as a string.
                final Intent intent = createIntent(createBundle(key, parsed[1].trim()));
                args = new Bundle();
                args.putParcelable(Intent.EXTRA_INTENT, intent);
            } else {
                // Any other key still produces a PendingIntent, with empty arguments.
                args = new Bundle();
            }
            return provider.createActivityIntent(request, args);
        }
        return null;
    }

    /**
     * Chooses the intent from the bundle's "url" entry, falls back to the app-launch intent, and
     * then adds the bundle as extras. It returns null only when the bundle is null.
     */
    public final Intent createIntent(final Bundle bundle) {
        if (bundle != null) {
            Intent  intent = null;
            final String url = bundle.getString("url");
            if (url != null) {
                if (url.contains("internal://") || url.contains(appUrlScheme)) {
                    intent = deepLinkResolver.createIntent(context, url, true, true);
                    if (url.contains("stories") && intent != null) {
                        intent.putExtra("stories_notification_tag", true);
                    }
                } else {
                    // only well-formed web URLs are opened as external links
                    if (Patterns.WEB_URL.matcher(url).matches()) {
                        intent = new Intent(context, ExternalLinkNotificationClickReceiver.class);
                        intent.setAction("com.intent.action.External_Notification_Click");
                        intent.putExtra("external_link_url_key", url);
                    }
                }
            }
            // This is reached when there is no url, when the resolver returned null, or when the
            // url is not a web URL. As a result, every non-null bundle yields a non-null intent.
            if (intent == null) {
                intent = activityLauncher.createIntentForAppLaunch(context);
            }
            // All bundle entries, the url included, are carried as extras, and the tagger sees the
            // finished intent.
            intent.putExtras(bundle);
            analyticsIntentTagger.onNotificationOpened(intent);
            return intent;
        }
        return null;
    }

    public final Intent createDeepLinkIntent() {
        return new Intent(context, DeepLinkingActivity.class);
    }

    /**
     * Builds a view intent for the parsed url. Extras are added and the tagger is called only when
     * a bundle is given.
     */
    public final Intent createUriIntent(final Bundle bundle, final String url) {
        Uri uri = Uri.parse(url);
        final Intent intent = IntentFactory.createViewIntent(uri);
        if (bundle != null) {
            intent.putExtras(bundle);
            analyticsIntentTagger.onNotificationOpened(intent);
        }
        return intent;
    }

}
