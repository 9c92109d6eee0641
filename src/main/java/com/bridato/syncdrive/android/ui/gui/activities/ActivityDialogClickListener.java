/*
 * Forwards a dialog click to a static handler chosen by the type fixed at construction, passing
 * along the stored activity, the dialog and the clicked button index.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final int type;
    public final AppCompatActivity activity;

    public ActivityDialogClickListener(AppCompatActivity appcompatactivity, int i)
    {
        type = i;
        activity = appcompatactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Type 0 needs a OneTouchUploadActivity and any other type needs a RenameStoryActivity, or
        // the cast throws ClassCastException.
        switch (type)
        {
        case 0: // '\0'
            OneTouchUploadActivity.onLargeFileDialogOk((OneTouchUploadActivity)activity, dialoginterface, i);
            break;

        default:
            RenameStoryActivity.dispatchOkClick((RenameStoryActivity)activity, dialoginterface, i);
            break;
        }
    }
}
