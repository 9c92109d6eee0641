package com.minonia.android.analytics.service.localytics;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.localytics.androidx.InAppCampaign;
import com.localytics.androidx.InAppConfiguration;
import com.localytics.androidx.MessagingListenerV2Adapter;
import com.minonia.android.analytics.api.AnalyticsEventTagger;

/**
 * Listener that customizes the display of in app messages.
 */
public final class InAppMessageListener extends MessagingListenerV2Adapter implements AnalyticsEventTagger {

    /**
     * Used only to resolve the event name string resource for comparison.
     */
    private final Context context;

    public InAppMessageListener(Context context) {
        this.context = context;
    }

    @Override
    public InAppConfiguration localyticsWillDisplayInAppMessage(@NonNull InAppCampaign inAppCampaign, @NonNull InAppConfiguration currentConfig) {
        // Hides the dismiss button of the account deleted step message shown after Next was tapped.
        if (context.getString(R.string.event_account_deleted_step).equals(inAppCampaign.getEventName())) {
            if ("Next button tapped".equals(inAppCampaign.getEventAttributes().get("Step"))) {
                currentConfig.setDismissButtonVisibility(View.GONE);
            }
        }
        // Returns the configuration passed in, changed or not.
        return currentConfig;
    }
}
