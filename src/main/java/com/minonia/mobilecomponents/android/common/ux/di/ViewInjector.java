/*
 * Injection entry points for four view types. CommonAlertDialog's constructor casts the
 * application context to this interface and calls injectDialog, so the application object must
 * implement it or creating that dialog throws ClassCastException.
 */
package com.minonia.mobilecomponents.android.common.ux.di;

import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialog;
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtons;
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogTitle;

public interface ViewInjector {

    void injectFontTextView(FontTextView view);

    void injectDialogTitle(DialogTitle view);

    void injectDialogButtons(DialogButtons view);

    void injectDialog(CommonAlertDialog view);

}
