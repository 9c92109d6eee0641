package com.elsadex.libs.spa;

import android.content.DialogInterface;

/**
 * Same behaviour as DismissClickListener: it dismisses the dialog that was clicked.
 */
final class DismissClickListenerAlt implements DialogInterface.OnClickListener
{

    // constructors
    /**
     * Creates an instance of the <code>DismissClickListenerAlt</code> class.
     */
    DismissClickListenerAlt()
    {
    }


    // DialogInterface.OnClickListener interface
    /**
     * Dismiss the dialog that received this click.
     *
     * @param dialog the dialog that received the click
     * @param which  the button that was clicked
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Dismisses the dialog passed in with the click, whatever the value of which.
        dialog.dismiss();
    }

}
