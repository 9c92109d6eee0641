/*
 * Wraps a Notification.Builder obtained from NotificationBuilderFactory and forwards a chosen set
 * of setters to it. It also keeps its own extraFlags value, which build ORs into the finished
 * Notification's flags. Style setters each call setStyle, so only the last style applied survives.
 */
package com.minonia.android.notification.buildservice;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.minonia.android.notification.utils.NotificationBuilderFactory;

/**
 * Wrapper around Notification.Builder, exposes the methods that
 * are commonly used.
 */
@SuppressWarnings("unused")
public final class NotificationBuilder {

    private final Notification.Builder builder;
    /**
     * Held outside Notification.Builder and applied only in build; it stays 0 until setExtraFlags
     * is called.
     */
    private int extraFlags;

    public NotificationBuilder(NotificationBuilderFactory builderFactory) {
        builder = builderFactory.newNotificationBuilder();
    }

    public final void setWhen(long when) {
        builder.setWhen(when);
    }

    public final void addAction(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(icon, title, intent);
    }

    /**
     * The platform builder builds first, then extraFlags are ORed in. For example, extraFlags 4
     * adds bit 4 to whatever flags the builder produced.
     */
    public final Notification build() {
        Notification notification = builder.build();
        notification.flags |= extraFlags;
        return notification;
    }

    public final void setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
    }

    public final void setChannelId(String channelId) {
        builder.setChannelId(channelId);
    }

    public final void setContent(RemoteViews views) {
        builder.setContent(views);
    }

    public final void setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
    }

    public final void setContentText(CharSequence text) {
        builder.setContentText(text);
    }

    public final void setContentTitle(CharSequence title) {
        builder.setContentTitle(title);
    }

    public final void setCustomBigContentView(RemoteViews views) {
        builder.setCustomBigContentView(views);
    }

    public final void setCustomContentView(RemoteViews views) {
        builder.setCustomContentView(views);
    }

    public final void setDecoratedCustomViewStyle() {
        Notification.DecoratedCustomViewStyle decoratedCustomViewStyle =
                new Notification.DecoratedCustomViewStyle();
        builder.setStyle(decoratedCustomViewStyle);
    }

    /**
     * Replaces any earlier defaults with lights only, so default sound and vibration are not
     * requested.
     */
    public final void enableDefaultLights() {
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
    }

    public final void setDeleteIntent(PendingIntent intent) {
        builder.setDeleteIntent(intent);
    }

    /**
     * Replaces rather than combines. setExtraFlags(2) followed by setExtraFlags(4) leaves 4.
     */
    public final void setExtraFlags(int flags) {
        extraFlags = flags;
    }

    /**
     * Every notification that calls this joins the same fixed group key.
     */
    public final void setGroup() {
        builder.setGroup("27");
    }

    public final void setLargeIcon(Bitmap icon) {
        builder.setLargeIcon(icon);
    }

    public final void setNumber(int number) {
        builder.setNumber(number);
    }

    public final void setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
    }

    public final void setPriority(int pri) {
        builder.setPriority(pri);
    }

    public final void setShowWhen() {
        builder.setShowWhen(true);
    }

    public final void setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
    }

    /**
     * Replaces any style set earlier, such as a big picture or a decorated custom view.
     */
    public final void setBigText(CharSequence bigText) {
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle().bigText(bigText);
        builder.setStyle(bigTextStyle);
    }

    public final void setBigPicture(CharSequence contentText, Bitmap bigPicture) {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(bigPicture).setSummaryText(contentText);
        builder.setStyle(style);
    }

    /**
     * Passing a null Bitmap to bigLargeIcon hides the large icon while the notification is
     * expanded.
     */
    public final void setBigPictureWithLargeIcon(CharSequence contentName, Bitmap bigPicture) {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle()
                .bigPicture(bigPicture).bigLargeIcon((Bitmap) null).setSummaryText(contentName);
        builder.setStyle(style);
    }

    public final void setTicker(CharSequence ticker) {
        builder.setTicker(ticker);
    }

    public final void setVisibilityPublic() {
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
    }

}
