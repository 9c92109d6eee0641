package com.minonia.android.analytics.api;

import android.os.Bundle;

/**
 * Lets a component restore its state from a saved bundle.
 */
public interface ActivityStateListener {
    /**
     * Use this to restore state.
     * @param savedInstanceState an instance of the saved bundle
     */
    void onRestoreState(Bundle savedInstanceState);
}
