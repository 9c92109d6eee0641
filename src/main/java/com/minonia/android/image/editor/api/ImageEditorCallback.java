/*
 * Contract with an edit check on a string and an editor dismissal.
 */
package com.minonia.android.image.editor.api;

public interface ImageEditorCallback {
    boolean canEdit(String str);

    void dismissEditor();
}
