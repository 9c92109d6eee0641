/*
 * Keeps the Logger2 passed to its constructor in a final field.
 */
package com.minonia.android.features.flashbacks;

import com.minonia.android.util.Logger2;

public final class FlashbacksLogHelper {

    private final Logger2 logger;

    public FlashbacksLogHelper(final Logger2 logger) {
        this.logger = logger;
    }
}
