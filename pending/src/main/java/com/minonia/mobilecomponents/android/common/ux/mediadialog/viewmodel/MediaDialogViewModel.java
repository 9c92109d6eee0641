package com.minonia.mobilecomponents.android.common.ux.mediadialog.viewmodel;

import androidx.compose.runtime.h2;
import androidx.lifecycle.ViewModel;

import kotlin.collections.EmptyList;

public final class MediaDialogViewModel extends ViewModel {

    /**
     * The values built here are not stored in fields, so the model holds no reachable state.
     */
    public MediaDialogViewModel() {
        h2.h("");
        h2.h("");
        h2.h(Boolean.FALSE);
        h2.h(EmptyList.INSTANCE);
        h2.h("");
        h2.h("");
        h2.h("");
        h2.h("");
    }
}
