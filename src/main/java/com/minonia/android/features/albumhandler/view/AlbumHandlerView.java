/*
 * View contract for the album dialog: the presenter shows errors, warnings, choice dialogs and
 * content pickers through it, reads the entered text, attaches click handlers, and closes it with
 * a payload.
 */
package com.minonia.android.features.albumhandler.view;

import com.minonia.android.features.albumhandler.model.payload.AlbumPayload;

public interface AlbumHandlerView {

    void showErrorMessage(String message);
    void showWarningMessage(int messageId);
    void showChoosingDialog(String title, String title2);
    void close(AlbumPayload payload);
    void setOnClickHandler(String title, AlbumHandlerClickListener listener);
    void showContentPicker(String title, ContentPickerType type);
    String getInputText();
}
