package com.bridato.syncdrive.android.ui.nab.fragments;

import android.content.Context;
import android.os.Bundle;

/**
 * Callback told when the data-class selection screen finishes successfully.
 */
public interface SignUpFlowSelectDataClassesListener {
    /**
     * Called from handleNextButton with the host activity as the context.
     */
    void onScreenFinishedSuccess(Context context);

    /**
     * Called from the data-class screen's onResume with the extras of the intent that opened it.
     */
    void onScreenResumed(Bundle extras);
}
