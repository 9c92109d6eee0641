/*
 * Closes a dialog once a story operation ends and then reports the outcome to a Kotlin function:
 * true with a null exception on success, false with the exception on error.
 */
package com.minonia.android.features.stories.views;

import android.app.Dialog;

import com.minonia.android.features.stories.interfaces.StoryOperationCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Callback sent to dismiss dialogs for those cases where a callback has been given.
 */
public final class DialogDismissCallback implements StoryOperationCallback {
    final Dialog dialog;
    final Function2<Boolean, Exception, Unit> dismissCallback;

    @SuppressWarnings("unchecked")
    DialogDismissCallback(final Dialog dialog, final Function2<? super Boolean, ? super Exception, Unit> dismissCallback) {
        this.dialog = dialog;
        // The unchecked cast drops the wildcards so invoke can be called with a Boolean and an
        // Exception directly.
        this.dismissCallback = (Function2<Boolean, Exception, Unit>) dismissCallback;
    }

    @Override
    public void onSuccess() {
        this.dialog.dismiss();
        this.dismissCallback.invoke(true, null);
    }

    @Override
    public void onError(final Exception exception) {
        this.dialog.dismiss();
        this.dismissCallback.invoke(false, exception);
    }
}
