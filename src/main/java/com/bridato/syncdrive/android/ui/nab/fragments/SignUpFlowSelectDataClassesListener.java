package com.bridato.syncdrive.android.ui.nab.fragments;

import android.content.Context;

/**
 * Callback told when the data-class selection screen finishes successfully.
 */
public interface SignUpFlowSelectDataClassesListener {
    /**
     * Called from handleNextButton with the host activity as the context.
     */
    void onScreenFinishedSuccess(Context context);
}
