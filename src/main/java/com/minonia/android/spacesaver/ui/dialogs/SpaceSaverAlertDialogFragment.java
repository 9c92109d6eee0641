/*
 * Shows a simple alert with a title, a formatted message and a single OK button. The resource ids,
 * formatter and dialog factory are fixed through the constructor. onCreateDialog resolves the
 * strings and lets the factory build the Dialog.
 */
package com.minonia.android.spacesaver.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.att.personalcloud.R;
import com.minonia.android.search.ui.dialogs.DismissClickListener;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

public final class SpaceSaverAlertDialogFragment extends DialogFragment {

    private DialogFactory dialogFactory;
    private final int titleResId;
    private final int messageResId;
    private final ResourceFormatter formatter;

    public SpaceSaverAlertDialogFragment(int titleResId, int messageResId, ResourceFormatter formatter, DialogFactory dialogFactory) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.formatter = formatter;
        this.dialogFactory = dialogFactory;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        String title = getString(titleResId);
        // Only the message goes through the ResourceFormatter; the title and button text come
        // straight from getString.
        String message = formatter.formatResource(messageResId);
        String button = getString(R.string.space_saver_ok);
        DismissClickListener dismissClickListener = new DismissClickListener(1);
        // The factory, not this fragment, builds the Dialog from the resolved strings, the
        // custom-title style and the dismiss listener.
        return dialogFactory.createAlertDialogWithTheme(context, title, message, button, null, R.style.commonux_app_compat_alert_dialog_style_custom_title, dismissClickListener, null);
    }
}
