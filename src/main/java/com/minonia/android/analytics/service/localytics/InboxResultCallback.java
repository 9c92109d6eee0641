/*
 * Links the detail activity's return to its AnalyticsInboxFragment: the result is ignored and
 * getData runs again, so didFinishLoadingCampaigns prunes and counts the campaigns anew.
 */
package com.minonia.android.analytics.service.localytics;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

final class InboxResultCallback implements ActivityResultCallback<ActivityResult> {

    final AnalyticsInboxFragment fragment;

    InboxResultCallback(AnalyticsInboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Whatever the result, the inbox messages are loaded again.
        fragment.adapter.getData(fragment);
    }
}
