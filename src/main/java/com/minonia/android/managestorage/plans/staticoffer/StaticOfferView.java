/*
 * Static-offer view contract that adds nothing beyond the methods of
 * StaticOfferProvisioningCallback.
 */
package com.minonia.android.managestorage.plans.staticoffer;

public interface StaticOfferView extends StaticOfferProvisioningCallback {
}
