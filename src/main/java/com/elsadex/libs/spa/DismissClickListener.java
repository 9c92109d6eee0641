package com.elsadex.libs.spa;

import android.content.DialogInterface;

/**
 * Click listener that only dismisses the dialog, whichever button was pressed.
 */
final class DismissClickListener implements DialogInterface.OnClickListener
{

    // constructors
    /**
     * Creates an instance of the <code>DismissClickListener</code> class.
     */
    DismissClickListener()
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
        // Dismisses the dialog passed in with the click, so one listener can be shared by several
        // dialogs.
        dialog.dismiss();
    }

}
