/*
 * Runs the in-app message inbox screen, or sends the user back to the app's launch screen when
 * inbox use is not allowed. When the account is provisioned and the inbox feature is on, onCreate
 * sets up the action bar, builds an empty-state view inside the text_empty_inbox container, and
 * then adds an inbox fragment chosen by a feature flag. Inbox load callbacks store a campaign
 * count, and onConfigurationChanged reads it to decide whether to rebuild the empty view. onResume
 * starts an analytics session and onPause stops it, and onPause also refreshes the unread count.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;
import com.bridato.syncdrive.android.ui.nab.model.MessageCenterSettingsModel;
import com.minonia.android.analytics.api.InboxLoadListener;
import com.minonia.android.analytics.api.InboxManager;

public class MessageCenterActivity extends AbstractLauncherActivity implements InboxLoadListener {
    private static final String LOG_TAG = MessageCenterActivity.class.getSimpleName();
    /**
     * Both of these fields are read without null checks, in getInboxFragment and onPause, so they
     * must be set before those run.
     */
    InboxManager analyticsInboxManager;
    MessageCenterSettingsModel messageCenterSettingsModel;
    /**
     * Set by setEmptyView. Stays null if the layout has no text_empty_inbox view, and every use of
     * it is guarded by that null check.
     */
    protected RelativeLayout emptyInboxView;
    /**
     * Holds the empty-state view that is attached now, because getEmptyView overwrites it with
     * each view it inflates.
     */
    protected View emptyView;
    /**
     * Starts at 0 and is replaced by onLoadFinished, so before any load completes the inbox counts
     * as empty.
     */
    protected int campaignCount = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds only while no campaigns are reported. The old view is removed by reference
        // before setEmptyView inflates a fresh one for the new configuration.
        if ((emptyInboxView != null) && (campaignCount == 0)) {
            emptyInboxView.removeView(emptyView);
            setEmptyView();
        }
    }

    /**
     * The message-deletion feature flag picks the custom inbox fragment when on and the standard
     * one when off.
     */
    protected Fragment getInboxFragment() {
        if (featureManagerProvider.get().isFeatureEnabled("localyticsMessageDeletionEnabled")) {
            return analyticsInboxManager.getCustomInboxFragment();
        } else {
            return analyticsInboxManager.getAnalyticsInboxFragment();
        }

    }

    @Override
    protected void refreshViews(boolean showDialog) {
        // Empty implementation is ok
    }

    @Override
    protected void setUpViews(AuthResponseStage event, boolean showDialog) {
        // Empty implementation is ok
    }

    /**
     * Inflates with a null parent, so the view gets its layout params only when setEmptyView adds
     * it. If the inflater is null, the field is left unchanged and its earlier value is returned.
     */
    @SuppressLint("InflateParams")
    private View getEmptyView() {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            emptyView = inflater.inflate(R.layout.empty_view_all_dataclasses, null);
            if (emptyView != null) {
                TextView emptyViewTextView = (TextView) emptyView.findViewById(R.id.empty_view_text);
                TextView emptyViewTitleView = (TextView) emptyView.findViewById(R.id.empty_view_title);
                ImageView emptyViewImageView = (ImageView) emptyView.findViewById(R.id.empty_view_image);
                emptyViewTitleView.setText(R.string.no_inbox_message_title);
                // The message line is hidden with GONE when that string resource is empty, so it
                // takes up no space.
                if (!getString(R.string.no_inbox_messages).isEmpty()) {
                    emptyViewTextView.setVisibility(View.VISIBLE);
                    emptyViewTextView.setText(R.string.no_inbox_messages);
                } else {
                    emptyViewTextView.setVisibility(View.GONE);
                }
                emptyViewImageView.setImageResource(R.drawable.asset_emptystate_inbox);
            }
        }
        return emptyView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics_inbox);
        // Both conditions must hold. Otherwise the app's launch intent is started with the
        // launcher category, and finish() keeps this screen from staying on the back stack.
        if (mNabUtil.isStateProvisioned() &&
                featureManagerProvider.get().isLocalyticsInboxEnabled()) {
            setupActionBar();
            setActionBarTitle(R.string.localytics_app_inbox);
            setEmptyView();
            // Runs after setEmptyView, so the empty-state container is ready before the fragment
            // is added.
            setUpFragment();
        } else {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(
                    getPackageName());
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(launchIntent);
            finish();
        }
    }

    protected void setEmptyView() {
        emptyInboxView = (RelativeLayout) findViewById(R.id.text_empty_inbox);
        if (emptyInboxView != null) {
            // Layout params come from the helper, given the container's current params and a
            // match-parent margined set.
            ViewGroup.LayoutParams emptyParams = ActivityLayoutAndDialogHelper.createMarginedLayoutParams(emptyInboxView.getLayoutParams(),
                    new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            // Any empty view already present is removed by id first, so repeated calls do not
            // stack copies.
            emptyView = emptyInboxView.findViewById(R.id.empty_view_all_dataclasses);
            if (emptyView != null) {
                emptyInboxView.removeView(emptyView);
            }
            emptyInboxView.addView(getEmptyView(), emptyParams);
        }

    }

    /**
     * Uses add, not replace, so each call puts another fragment into fragment_container. onCreate
     * calls it once.
     */
    void setUpFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getInboxFragment();
        ft.add(R.id.fragment_container, fragment);
        ft.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        log.debug(LOG_TAG, "cancelling message center notification");
        // Clears the notification with this fixed id every time the screen becomes visible.
        notificationManager.cancel(6825472);
    }


    /**
     * onResume makes its super call through this method.
     */
    void superOnResumeMessageCenterActivity() {
        super.onResume();
    }

    @Override
    protected void onResume() {
        superOnResumeMessageCenterActivity();
        analyticsSessionStart();
        analytics.tagScreen(R.string.screen_message_center);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The unread count is refreshed on every pause, and then the analytics session opened in
        // onResume is closed.
        messageCenterSettingsModel.refreshUnreadCount();
        analyticsSessionStop();
    }

    @Override
    public void onLoadFinished(int campaignCount) {
        this.campaignCount = campaignCount;

        // The count is stored whatever it is, but the container is made visible only for a
        // negative value.
        if ((emptyInboxView != null) && (campaignCount < 0)) {
            emptyInboxView.setVisibility(View.VISIBLE);
        }
    }

}
