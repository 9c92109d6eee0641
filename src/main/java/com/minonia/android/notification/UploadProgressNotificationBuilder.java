/*
 * Base notification builder for upload and download progress. It supplies the app label as the
 * title, the cloud small icon and an empty default text, and builds a custom RemoteViews layout
 * holding a progress bar, a title and a remaining-time line. The text colour follows the system
 * night mode.
 */
package com.minonia.android.notification;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.att.personalcloud.R;
import com.minonia.android.notification.buildservice.AbstractNotificationBuildService;
import com.minonia.mockable.android.app.AppWrapper;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.SdkVersion;

public abstract class UploadProgressNotificationBuilder extends AbstractNotificationBuildService
{
    private final SdkVersion buildInfo;

    public UploadProgressNotificationBuilder(Context context, IntentFactory intentFactory, AppWrapper appWrapper, SdkVersion buildInfo)
    {
        super(context, intentFactory, appWrapper);
        this.buildInfo=buildInfo;
    }

    @Override
    public CharSequence getDefaultText(int i) {
        return "";
    }

    @Override
    public CharSequence getTitle(int i) {
        return context.getText(R.string.application_label_notification);
    }

    @Override
    public int getSmallIcon(int i) {
        return R.drawable.asset_notification_cloud;
    }

    /**
     * progress is drawn against a fixed maximum of 100, so callers pass a percentage; for example,
     * 37 fills 37% of the bar. A null title leaves the layout's own text in place.
     */
    protected final RemoteViews createProgressRemoteViews(final int progress, String title,
                                                    String remaining) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.upload_download_notification);

        int textColor;
        // Masking uiMode isolates the night bits. Only UI_MODE_NIGHT_YES gives white text, so NO
        // and UNDEFINED both give black.
        if (Configuration.UI_MODE_NIGHT_YES == (Configuration.UI_MODE_NIGHT_MASK
                & context.getResources().getConfiguration().uiMode)) {
            textColor = Color.WHITE;
        } else {
            textColor = Color.BLACK;
        }

        if (title != null) {
            views.setTextColor(R.id.upload_download_big_text, textColor);
            views.setTextViewText(R.id.upload_download_big_text, title);
        }

        if (remaining != null) {
            views.setTextColor(R.id.upload_download_remaining_time, textColor);
            views.setTextViewText(R.id.upload_download_remaining_time, remaining);
            views.setViewVisibility(R.id.upload_download_remaining_time,
                    android.view.View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the layout does not shift when
            // the remaining time appears or disappears.
            views.setViewVisibility(R.id.upload_download_remaining_time,
                    android.view.View.INVISIBLE);
        }

        views.setProgressBar(R.id.upload_download_progress, 100, progress, false);

        // On API level S and later, every child of the app_logo container is removed.
        if (SdkVersion.isAtLeastS()) {
            views.removeAllViews(R.id.app_logo);
        }

        return views;
    }
}
