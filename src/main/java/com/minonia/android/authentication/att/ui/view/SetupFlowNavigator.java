/*
 * Declares the setup flow's navigation targets (data class selection, storage, web authentication
 * and unlimited upsell) plus status updates and error display.
 */
package com.minonia.android.authentication.att.ui.view;

public interface SetupFlowNavigator {
    void navigateToDataClassSelectionActivity();

    void updateStatusMessage();

    void navigateToStorageFlow(String band, String tierCode);

    void navigateToWebAuth(String message);

    void showError(int errDetails);

    void navigateToUnlimitedUpsellFlow(String band, String appType);
}
