package com.minonia.android.contentcleanup.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.c;
import androidx.fragment.app.i;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DismissClickListener;

public final class ContentCleanUpErrorDialogFragment extends i {
    private final int titleResId = R.string.content_cleanup_progressing_error_title;
    private final int messageResId = R.string.content_cleanup_progressing_error_message;

    @Override // androidx.fragment.app.i
    public final Dialog onCreateDialog(Bundle bundle) {
        // Styled with the cleanup alert style, and its single button only dismisses the dialog.
        c.a aVar = new c.a(requireActivity(), R.style.ContentCleanupAlertDialogStyle);
        aVar.s(this.titleResId);
        aVar.h(this.messageResId);
        aVar.o(R.string.content_cleanup_dialog_ok_Button, new DismissClickListener(1));
        return aVar.a();
    }
}
