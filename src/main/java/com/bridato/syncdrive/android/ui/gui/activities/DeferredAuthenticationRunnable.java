/*
 * Runs a deferred call on a stored launcher activity, picked by the int given at construction.
 * Mode 0 casts the activity to SplashConnectingActivity and calls authenticateUser. Any other mode
 * passes it, cast to GalleryViewActivity, to
 * GalleryViewActivity.callSetDefaultThumbnailToFlipperView.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

public final class DeferredAuthenticationRunnable implements Runnable {
    public final AbstractLauncherActivity activity;
    public final int mode;

    public DeferredAuthenticationRunnable(AbstractLauncherActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AbstractLauncherActivity abstractLauncherActivity = this.activity;
        switch (i) {
            case 0:
                ((SplashConnectingActivity) abstractLauncherActivity).authenticateUser();
                return;
            // A wrong subclass makes the cast throw when run() executes, not when the runnable is
            // built.
            default:
                GalleryViewActivity.callSetDefaultThumbnailToFlipperView((GalleryViewActivity) abstractLauncherActivity);
                return;
        }
    }
}
