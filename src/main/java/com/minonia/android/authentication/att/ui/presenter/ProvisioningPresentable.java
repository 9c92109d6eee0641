/*
 * Declares the presenter calls for ProvisioningActivity: binding or attaching an activity,
 * forwarding activity results and redirects from an old to a new activity, reporting success or
 * status, and navigating to data class selection or the unlimited upsell flow with a band and tier
 * code.
 */
package com.minonia.android.authentication.att.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.minonia.android.authentication.att.ui.view.ProvisioningActivity;

public interface ProvisioningPresentable {
    void onStart();

    void bindActivity(Activity activity);

    void handleActivityResult(
        ProvisioningActivity activity, int requestCode, int resultCode, Intent data);

    void onActivityRedirect(
        ProvisioningActivity oldActivity, ProvisioningActivity newActivity, Intent data);

    void attachView(ProvisioningActivity view);

    void updateStatusMessage();

    void success();

    void showStatus(int errorCode, String reason, String errorMsg);

    void navigateToDataClassSelectionActivity();

    void navigateToUnlimitedUpsellFlow(String band, String tierCode);
}
