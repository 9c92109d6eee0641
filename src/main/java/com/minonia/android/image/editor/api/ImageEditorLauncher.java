/*
 * Contract for opening an editor on a content Uri from an activity.
 */
package com.minonia.android.image.editor.api;

import android.net.Uri;

import androidx.activity.ComponentActivity;

public interface ImageEditorLauncher {
    void launchEditor(ComponentActivity componentActivity, Uri uri);
}
