/*
 * Wraps a plain Activity so it can act as the paging host. It forwards finishing and activity
 * access to the wrapped activity and returns the collection name fixed at construction. Extras
 * come only from a RootActivity. The query and content type are null, the foreground check is
 * false, and the two notifications do nothing.
 */
package com.minonia.android.share.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivity;

final class ActivityPagingHost implements PagingActivityCallbacks {

    final Activity activity;
    final String collectionName;

    ActivityPagingHost(Activity activity, String collectionName) {
        this.collectionName = collectionName;
        this.activity = activity;
    }

    @Override
    public void finishActivity() {
        activity.finish();
    }

    @Override
    public boolean isPagingActivityForeground() {
        return false;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Bundle getExtras() {
        // Only a RootActivity carries extras here; any other activity type makes this return null,
        // so callers must handle a missing bundle.
        if (activity instanceof RootActivity) {
            return (((RootActivity) activity).getExtras());
        }
        return null;
    }

    @Override
    public void unfreezeActivity() {
    }

    @Override
    public void onDataContentChanged(boolean paging) {
    }

    @Override
    public CloudAppQueryDto getQueryDto(String collectionName) {
        return null;
    }

    @Override
    public String getCollectionName() {
        return collectionName;
    }

    @Override
    public String getContentType() {
        return null;
    }
}
