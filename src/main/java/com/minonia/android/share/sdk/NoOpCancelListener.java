/*
 * A dialog cancel listener that does nothing; ShareController passes it when it builds its
 * progress dialog.
 */
package com.minonia.android.share.sdk;

import android.content.DialogInterface;

final class NoOpCancelListener
        implements DialogInterface.OnCancelListener
{
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
