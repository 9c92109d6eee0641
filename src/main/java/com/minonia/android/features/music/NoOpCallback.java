/*
 * Callback that ignores every success value and returns true from a for any exception, null
 * included, with no other effect.
 */
package com.minonia.android.features.music;

public final class NoOpCallback extends androidx.compose.ui.text.android.selection.b {
    @Override
    public final boolean a(Exception exc) {
        return true;
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    public NoOpCallback() {
    }
}
