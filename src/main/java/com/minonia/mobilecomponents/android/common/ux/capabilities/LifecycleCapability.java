package com.minonia.mobilecomponents.android.common.ux.capabilities;

import androidx.lifecycle.MutableLiveData;

/**
 * A capability that exposes a loading state.
 */
public interface LifecycleCapability extends UxCapability {

    /**
     * Update the loading state of this capability.
     *
     * @param isLoading the current value of the loading state
     */
    void setLoading(boolean isLoading);

    /**
     * Obtain the readable loading state.
     *
     * @return the loading state.
     */
    MutableLiveData<Boolean> getLoadingState();
}
