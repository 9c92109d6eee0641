/*
 * Callbacks for a dialog's confirm and cancel actions.
 */
package com.minonia.android.features.albumhandler.view;

public interface AlbumHandlerClickListener {

    void onConfirm();
    void onCancel();
}
