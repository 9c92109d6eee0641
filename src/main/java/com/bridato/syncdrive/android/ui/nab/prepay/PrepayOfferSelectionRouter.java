/*
 * Thin navigation layer for the prepay offer screen. Each method passes the current Activity, plus
 * the sign-up object where the route needs one, to the injected ActivityLauncher, which starts the
 * target screen.
 */
package com.bridato.syncdrive.android.ui.nab.prepay;

import android.app.Activity;

import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;

public class PrepayOfferSelectionRouter {
    private final ActivityLauncher activityLauncher;

    public PrepayOfferSelectionRouter(ActivityLauncher activityLauncher2) {
        this.activityLauncher = activityLauncher2;
    }

    /**
     * The launcher gets a fixed 0 as its second argument, and no sign-up object is passed on this
     * route.
     */
    public void showWifiLoginScreen(Activity activity) {
        this.activityLauncher.launchWifiLogin(activity, 0);
    }

    public void showDataClassScreen(Activity activity, SignUpObject signUpObject) {
        this.activityLauncher.launchNewSignUpFlow(activity, signUpObject);
    }

    public void showOfferSelectionScreen(Activity activity, SignUpObject signUpObject) {
        this.activityLauncher.launchPrepayOfferSelectionScreen(activity, signUpObject);
    }
}
