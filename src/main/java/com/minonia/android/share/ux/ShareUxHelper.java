package com.minonia.android.share.ux;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;

/**
 * Share screen helper held by the application graph. It is built with the logger; the intent
 * factory is set on it after construction.
 */
public final class ShareUxHelper {

    public final Logger2 log;
    public IntentFactory intentFactory;

    public ShareUxHelper(Logger2 log) {
        this.log = log;
    }
}
