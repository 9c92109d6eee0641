/*
 * Runs one of two deferred setup steps on a stored launcher activity, picked by the int given at
 * construction. Mode 0 casts the activity to GalleryViewActivity and sets its default flipper
 * content. Any other mode passes it, cast to MainMenuActivity, to
 * MainMenuActivity.runDeferredViewSetup.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

public final class DeferredViewSetupRunnable implements Runnable {
    public final AbstractLauncherActivity activity;
    public final int mode;

    public DeferredViewSetupRunnable(AbstractLauncherActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AbstractLauncherActivity abstractLauncherActivity = this.activity;
        switch (i) {
            case 0:
                ((GalleryViewActivity) abstractLauncherActivity).setDefaultContentToFlipperView();
                return;
            // Every mode except 0 lands here. A wrong activity subclass throws ClassCastException
            // when run() executes, not when the runnable is built.
            default:
                MainMenuActivity.runDeferredViewSetup((MainMenuActivity) abstractLauncherActivity);
                return;
        }
    }
}
