package com.minonia.cloudforlifeapi;

/**
 * Opens the Cloud for Life prepaid plan screen.
 */
public interface CloudForLifeApi {

    /**
     * Opens the prepaid plan screen in the container {@code containerId} of the fragment manager
     * (two-pane settings).
     */
    void openCloudForLifePrepaid(androidx.fragment.app.FragmentManager fragmentManager, boolean ottAppCompliance, int containerId);

    /**
     * Opens the prepaid plan screen on its own; {@code containerId} is -1 then.
     */
    void openCloudForLifePrepaid(android.content.Context context, boolean ottAppCompliance, int containerId);
}
