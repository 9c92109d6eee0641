/*
 * Callback that takes a progress visibility flag and a MemoriesPwaViewModel from its caller.
 */
package com.minonia.android.share.api;

import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesPwaViewModel;

public interface MemoriesPwaListener {
    void setProgressVisible(boolean visible);

    void setViewModel(MemoriesPwaViewModel viewModel);
}
