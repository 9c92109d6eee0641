/*
 * Button listener that closes the dialog it is attached to, whatever button was pressed.
 */
package com.minonia.android.search.ui.dialogs;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both branches dismiss. Kind 0 calls dismiss directly, while any other kind first skips a
        // null dialog.
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                if (dialog != null) {
                    dialog.dismiss();
                }
        }
    }
}
