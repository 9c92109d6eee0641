/*
 * A plain Dialog; its only addition is a public constructor taking a theme resource.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.app.Dialog;
import android.content.Context;

public final class ThemedDialog extends Dialog {
    public ThemedDialog(Context context, int theme) {
        super(context, theme);
    }
}
