/*
 * Declares the callbacks a provisioning flow reports through: start, completion, failure with a
 * NabException, and each NAB call's result map together with a success flag.
 */
package com.bridato.syncdrive.android.ui.nab.provisioning;

import com.bridato.syncdrive.android.model.nab.Exceptions.NabException;

import java.util.Map;

public interface ProvisioningServiceNotifier {
    void onProvisionStarted();

    void onProvisionCompleted();

    void onNabCallSuccess(Map<String, Object> returnValue, boolean isCallSucceeded);

    void onProvisionFailed(NabException nabException);
}
