/*
 * Template for building notifications. buildNotification resolves the content text from
 * customParams[0] or getDefaultText. It then fills the common fields from the subclass's getTitle,
 * getSmallIcon, getTicker, getExtraFlags and intent hooks, and last calls customizeNotification.
 * The createActivityIntent and createPendingIntent helpers let subclasses make PendingIntents
 * whose request code is the notification id, so intents for different notifications do not
 * collide.
 */
package com.minonia.android.notification.buildservice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minonia.android.notification.actionservice.NotificationActionActivity;
import com.minonia.mockable.android.app.AppWrapper;
import com.minonia.mockable.android.content.IntentFactory;

/**
 * <p>Base class for building a notification.</p>
 */
public abstract class AbstractNotificationBuildService implements NotificationBuildService {

    protected final IntentFactory contextHelper;
    protected final Context context;
    protected final AppWrapper pendingIntentFactory;

    public AbstractNotificationBuildService(final Context context, final IntentFactory contextHelper,
                                            final AppWrapper pendingIntentFactory) {
        this.context = context;
        this.contextHelper = contextHelper;
        this.pendingIntentFactory = pendingIntentFactory;
    }

    /**
     * Final, so every subclass follows the same order: text resolution, then populateNotification,
     * then customizeNotification. It is synchronized on this service instance, so two threads
     * building through the same service run one after the other.
     */
    @Override
    public final synchronized NotificationBuilder buildNotification(NotificationBuilder builder, int
            notificationId, Object... customParams) {
        CharSequence contentText = null;
        // Only index 0 is read here. The whole customParams array, index 0 included, is still
        // passed to customizeNotification.
        if (customParams.length > 0) {
            final Object contentTextObj = customParams[0];
            if (contentTextObj != null) {
                // If non null is passed, enforce for it to be a CharSequence
                // custom params are meant for contentText
                if (!(contentTextObj instanceof CharSequence)) {
                    // For example, passing Integer 5 at index 0 throws here; null or a
                    // CharSequence is accepted.
                    throw new IllegalArgumentException("Index 0 of customParams is reserved for ContentText and should be a String/CharSequence, if not necessary null should be passed or empty");
                }
                contentText = (CharSequence) contentTextObj;
            }
        }
        // Zero-length text counts as absent, so both null and an empty CharSequence fall back to
        // getDefaultText for this id.
        if(contentText == null || contentText.length() == 0) {
            // Fall back to the default text
            contentText = getDefaultText(notificationId);
        }
        // Common fields are set first, so customizeNotification can overwrite any of them, such as
        // the content intent or the text.
        populateNotification(builder, notificationId, contentText);
        customizeNotification(builder, notificationId, contentText, customParams);
        return builder;
    }

    /**
     * Sets the title, small icon, text, ticker, a shown timestamp of the current time, optional
     * extra flags and the content intent on the builder.
     */
    private void populateNotification(NotificationBuilder builder, int notificationId, CharSequence contentText) {
        builder.setContentTitle(getTitle(notificationId));
        builder.setSmallIcon(getSmallIcon(notificationId));
        builder.setContentText(contentText);
        builder.setTicker(getTicker(notificationId));
        builder.setShowWhen();
        builder.setWhen(System.currentTimeMillis());
        final int extraFlags = getExtraFlags(notificationId);
        // Only positive values are applied. The default 0, or any negative value, leaves the
        // builder's extra flags as they were.
        if (extraFlags > 0) {
            builder.setExtraFlags(extraFlags);
        }

        // getContentIntent is tried first and getFallbackIntent second. When both return null, no
        // content intent is set, which is the case for the default implementations.
        final PendingIntent contentIntent = getContentIntent(notificationId);

        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        } else {
            final PendingIntent fallbackIntent = getFallbackIntent(notificationId);
            if (fallbackIntent != null) {
                builder.setContentIntent(fallbackIntent);
            }
        }
    }

    /**
     * @param notificationId
     * @return Title Text of notification
     */
    public abstract CharSequence getTitle(int notificationId);

    /**
     *
     * @param notificationId
     * @return Resource Id of small icon
     */
    public abstract int getSmallIcon(int notificationId);

    /**
     *
     * @param notificationId
     * @return ticker text
     */
    public CharSequence getTicker(int notificationId) {
        // By default return title as ticker text.
        return getTitle(notificationId);
    }

    /**
     *
     * @param notificationId
     * @return Default notification text , used if not provided by caller.
     */
    public abstract CharSequence getDefaultText(int notificationId);

    /**
     * Flags that NotificationBuilder.build ORs into Notification.flags; 0 adds none.
     */
    public int getExtraFlags(int notificationId) {
        return 0;
    }

    /**
     * The default null makes populateNotification try getFallbackIntent.
     */
    public PendingIntent getContentIntent(int notificationId) {
        return null;
    }

    /**
     * If a service returns null for {@link #getContentIntent}, then this is the next alternate to fall back.
     */
    public PendingIntent getFallbackIntent(int notificationId) {
        return null;
    }

    /**
     * Targets NotificationActionActivity with the cancel-after-action extra set to true. Caller
     * extras are merged afterwards, so a bundle with the same key can override it.
     * FLAG_UPDATE_CURRENT makes a later call for the same id replace the extras of the existing
     * PendingIntent.
     */
    public PendingIntent createActivityIntent(int notficationIdentifier, Bundle extras) {
        Intent notificationActivity = new Intent(context, NotificationActionActivity.class);
        notificationActivity.putExtra("extra_post_action_notification_cancel", true);
        if (extras != null) {
            notificationActivity.putExtras(extras);
        }
        // type 1: activity
        return createPendingIntent(notficationIdentifier, 1,
                notificationActivity,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Type 0 gives a broadcast, 1 an activity and 2 a service; any other type returns null. A null
     * intent falls back to createActivityIntent with no extras, ignoring type and BUILD_FLAGS.
     * That path passes a non-null intent back in, so the two methods do not loop.
     */
    public final PendingIntent createPendingIntent(final int notficationIdentifier, final int type,
                                                   final Intent intent, final int BUILD_FLAGS) {
        PendingIntent p_intent;
        if (intent == null) {
            p_intent =
                    createActivityIntent(notficationIdentifier, null);
        } else {
            // The caller's Intent is changed in place. The id is stored as an extra and also used
            // as the request code below.
            intent.putExtra("extra_notification_notify_action_id", notficationIdentifier);
            p_intent = null;
            switch (type) {
                case 0:
                    p_intent = PendingIntent.getBroadcast(context, notficationIdentifier, intent, BUILD_FLAGS);
                    break;
                case 1:
                    p_intent = PendingIntent.getActivity(context, notficationIdentifier, intent, BUILD_FLAGS);
                    break;
                case 2:
                    p_intent = PendingIntent.getService(context, notficationIdentifier, intent, BUILD_FLAGS);
                    break;
                default:
                    // Don't initialize the pending intent Just return
                    break;
            }
        }
        return p_intent;
    }

    /**
     * Subclass hook that runs last, after every common field is set. It receives the resolved
     * content text and the raw customParams.
     */
    public abstract void customizeNotification(NotificationBuilder builder, int notificationIdentifier, CharSequence contentText,
                                               Object... customParams);
}
