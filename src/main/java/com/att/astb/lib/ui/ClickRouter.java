/*
 * Routes a click to one of several handlers, chosen by an integer route id that is fixed when the
 * router is built. The stored target is cast to whatever type that route expects. A router must
 * therefore be paired with a target of the matching type, or the click throws ClassCastException.
 * Most routes pass both the target and the clicked view to a static handler on the target's class.
 */
package com.att.astb.lib.ui;

import android.view.View;

import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.minonia.android.share.sdk.ShareController;
import com.minonia.android.share.sdk.ShareService;
import com.minonia.android.share.ux.ShareSheetActivity;
import com.minonia.android.ui.application.ATTStartUpLauncherActivity;

import ly.img.android.pesdk.ui.widgets.ErrorPopupView;

public final class ClickRouter implements View.OnClickListener {
    public final Object target;
    public final int routeId;


    public ClickRouter(Object obj, int route) {
        this.routeId = route;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 through 6 each have their own handler. Any other id, including a negative one,
        // falls to the default and treats the target as a popup to dismiss.
        switch (this.routeId) {
            case 0:
                QRSignInActivity.handleDifferentIdClick((QRSignInActivity) this.target, view);
                return;
            case 1:
                NabSplashLogoActivity.onCaliforniaPrivacyNoticeClick((NabSplashLogoActivity) this.target, view);
                return;
            case 2:
                ErrorDisplayer.onSecondaryButtonClick((ErrorDisplayer) this.target, view);
                return;
            case 3:
                // Routes 3 and 4 ignore the clicked view and hand only the target to their
                // handler.
                ShareController.dismissProgressAndLocationDialogs((ShareController) this.target);
                return;
            case 4:
                ShareService.Companion.suppressLocationWarning((ShareService) this.target);
                return;
            case 5:
                // Route 5 records the analytics action on the share sheet before starting the
                // share through its presentable.
                ShareSheetActivity shareSheet = (ShareSheetActivity) this.target;
                shareSheet.tagShareSheetAnalyticsAction("Share to...");
                shareSheet.getShareFilesPresentable().startShare();
                return;
            case 6:
                ATTStartUpLauncherActivity.handleClick((ATTStartUpLauncherActivity) this.target, view);
                return;
            default:
                ((ErrorPopupView) this.target).dismiss();
                return;
        }
    }
}
