/*
 * Gives access to an ImageEditorUtils instance through a single getter.
 */
package com.minonia.nab.vox.sync.pim;

import com.minonia.android.features.image.editor.di.ImageEditorUtils;

public interface EditorProvider {
    ImageEditorUtils getImageEditor();
}
