/*
 * Click handler that captures an activity, a share-all flag, a query and an item list when it is
 * constructed. On a click it passes them to the controller's startShareTask and then dismisses the
 * controller's dialog.
 */
package com.minonia.android.share.sdk;

import android.app.Activity;
import android.view.View;

import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;

import java.util.List;

public final class ShareClickListener implements View.OnClickListener {
    public final ShareController handler;
    public final Activity activity;
    public final CloudAppListQueryDto query;
    public final List items;
    public final boolean shareAll;

    public ShareClickListener(ShareController handler, Activity activity, boolean shareAll, CloudAppListQueryDto query, List items) {
        this.handler = handler;
        this.activity = activity;
        this.shareAll = shareAll;
        this.query = query;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        ShareController handler = this.handler;
        // The task is started first and the dialog dismissed second; the clicked view is not used.
        handler.startShareTask(this.activity, this.shareAll, this.query, this.items);
        handler.dismissDialog();
    }
}
