/*
 * Turns the outcome of background authentication into worker actions through static accessors on
 * AttStaticOfferProvisioningWorker. onStatus always ends the offer with a notification, a purchase
 * result text and cleanup. onCredentials creates the account only for an eligible user and
 * otherwise performs the same cleanup.
 */
package com.minonia.android.staticoffer;

import com.minonia.android.authentication.att.backgroundauthentication.BackgroundAuthCallback;

/*
* Handles the outcome of the background authentication/provisioning for the static offer worker.
* */
public final class StaticOfferAuthCallback implements BackgroundAuthCallback {
    /**
     * Package-private; every callback reaches the logger, notification manager and provisioning
     * manager through this worker.
     */
    final AttStaticOfferProvisioningWorker worker;

    StaticOfferAuthCallback(AttStaticOfferProvisioningWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void onStatus(int error) {
        AttStaticOfferProvisioningWorker.getLogger(worker).debug("AttStaticOfferProvisioningWorker", "auth/prov failed..error => " + error);
        // Codes 1025 and 1026 take the ineligible branch with their own notification and result
        // text; any other code reports a failed purchase.
        if (error != 1025 && error != 1026) {
            AttStaticOfferProvisioningWorker.getNotificationManager(worker).showNotification(6554372);
            worker.notifyPurchaseResult("Purchase Failed");
        } else {
            AttStaticOfferProvisioningWorker.getNotificationManager(worker).showNotification(6554371);
            worker.notifyPurchaseResult("Ineligible User");
        }

        // Both branches then clear the accepted offer, drop the capability and stop background
        // work, in that order.
        AttStaticOfferProvisioningWorker.getProvisioningManager(worker).clearOfferAcceptance();
        worker.removeCapability();
        AttStaticOfferProvisioningWorker.getProvisioningManager(worker).stopBackgroundWork();
    }

    @Override
    public final void onCredentials(String userId,
                                    String accessKey,
                                    boolean eligible) {
        AttStaticOfferProvisioningWorker.getLogger(worker).info("AttStaticOfferProvisioningWorker", " auth/prov succeeded..eligible => " + eligible);
        if (eligible) {
            worker.createStaticOfferAccount(userId, accessKey);
        } else {
            AttStaticOfferProvisioningWorker.getNotificationManager(worker).showNotification(6554373);
            AttStaticOfferProvisioningWorker.getProvisioningManager(worker).clearOfferAcceptance();
            worker.removeCapability();
            AttStaticOfferProvisioningWorker.getProvisioningManager(worker).stopBackgroundWork();
            // Here the result text is sent after cleanup, whereas onStatus sends it before.
            worker.notifyPurchaseResult("Existing User");
        }
    }
}
