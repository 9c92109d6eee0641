/*
 * Runs each time the activity's storage-permission dialog is shown. It finds the accept button and
 * the message view inside the dialog's custom layout, attaches PermissionAcceptClickListener and
 * sets the request text. The lookups happen on show because an AlertDialog's content views are not
 * available before it is shown.
 */
package com.example.ffimagepicker;

import android.content.DialogInterface;
import android.widget.TextView;

import com.att.personalcloud.R;

final class PermissionDialogShowListener
implements DialogInterface.OnShowListener {
    final ImageGridActivity activity;

    PermissionDialogShowListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ImageGridActivity imageGridActivity = this.activity;
        imageGridActivity.requestStorge.findViewById(R.id.wifi_switched_accept_btn).setOnClickListener(new PermissionAcceptClickListener(this));
        ((TextView)imageGridActivity.requestStorge.findViewById(R.id.wifi_switched_text)).setText(R.string.request_storage_txt);
    }
}
