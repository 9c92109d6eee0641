/*
 * Gives each of the four overridden provisioning callbacks an empty body, so start, completion,
 * failure and call-success events, along with the passed exception, map and flag, are received and
 * ignored.
 */
package com.minonia.android.features.nofeature;

import com.bridato.syncdrive.android.model.nab.Exceptions.NabException;
import com.bridato.syncdrive.android.ui.nab.provisioning.ProvisioningServiceNotifier;

import java.util.Map;

public final class NoOpProvisioningServiceNotifier implements ProvisioningServiceNotifier {

    @Override
    public final void onProvisionStarted() {}

    @Override
    public final void onProvisionCompleted() {}

    @Override
    public final void onProvisionFailed(NabException exception) {}

    @Override
    public final void onNabCallSuccess(Map<String, Object> map, boolean success) {}
}
