/*
 * Contract for the storage-selection flow screen: flow and dialog actions, progress display,
 * loading a web view with a URL and sfdcId, and getters for launch extras, token, msisdn and lcid.
 */
package com.minonia.android.managestorage.plans.screens.storageselectionflow.view;

public interface StorageSelectionFlowView {
    void confirmPurchase();
    void skipFlow();
    void showAccountInRetryModeDialog();
    void showUpdateFailedDialog();
    void loadWebView(String url, String sfdcId);
    void showProgressDialog();
    void hideProgressDialog();
    boolean getStaticOfferExtra();
    boolean getUnlimitedUpsellExtra();
    String getToken();
    String getMsisdn();
    String getLcid();
}
