/*
 * Click handler that captures the same values as ShareClickListener. On a click it hands them,
 * together with the controller, to the static ShareController.confirmLocationShare instead of
 * calling startShareTask itself.
 */
package com.minonia.android.share.sdk;

import android.app.Activity;
import android.view.View;

import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;

import java.util.List;

public final class ShareDelegateClickListener implements View.OnClickListener {
    public final ShareController handler;
    public final Activity activity;
    public final CloudAppListQueryDto query;
    public final List items;
    public final boolean shareAll;

    public ShareDelegateClickListener(ShareController handler, Activity activity, boolean shareAll, CloudAppListQueryDto query, List items) {
        this.handler = handler;
        this.activity = activity;
        this.shareAll = shareAll;
        this.query = query;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        boolean shareAll = this.shareAll;
        // Unlike ShareClickListener, nothing is dismissed here, and the clicked view is not used.
        ShareController.confirmLocationShare(this.handler, activity, shareAll, this.query, this.items);
    }
}
