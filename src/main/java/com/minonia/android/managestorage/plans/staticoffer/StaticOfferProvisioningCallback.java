package com.minonia.android.managestorage.plans.staticoffer;

/**
 * Result of creating the account for a static offer.
 */
public interface StaticOfferProvisioningCallback {

    void onSuccess();

    void onFailure();
}
