/*
 * Declares two ways to show a message: a plain one, or a toast whose length is chosen by a flag.
 */
package com.bridato.syncdrive.android.ui.gui.helpers;

import android.content.Context;

public interface MessagePresenter {
    void showMessage(String message);

    void showToast(Context context, String message, boolean isLengthLong);
}
