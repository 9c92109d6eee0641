/*
 * Web chrome client that shows the owning fragment's progress bar while a page loads and hides it
 * once progress reaches 100.
 */
package com.minonia.android.features.storage.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class StorageMeterWebChromeClient extends WebChromeClient {
    final StorageUpdateWebFragment callback;

    StorageMeterWebChromeClient(StorageUpdateWebFragment storageUpdateWebFragment) {
        this.callback = storageUpdateWebFragment;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        // Any value at or above 100 counts as done; for example, 40 shows the bar and 100 hides
        // it.
        if (i >= 100) {
            this.callback.hideProgressBar();
        } else {
            this.callback.showProgressBar();
        }
    }
}
