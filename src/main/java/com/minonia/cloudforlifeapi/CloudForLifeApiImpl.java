package com.minonia.cloudforlifeapi;

/**
 * Empty implementation of CloudForLifeApi: this build carries no Cloud for Life screen, so
 * nothing is opened.
 */
public final class CloudForLifeApiImpl implements CloudForLifeApi {

    @Override
    public void openCloudForLifePrepaid(androidx.fragment.app.FragmentManager fragmentManager, boolean ottAppCompliance, int containerId) {
    }

    @Override
    public void openCloudForLifePrepaid(android.content.Context context, boolean ottAppCompliance, int containerId) {
    }
}
