/*
 * Contract for opening editors either for one DescriptionItem with a request code or for a list.
 * It also receives activity results through two callbacks that each take a request code and the
 * result Intent.
 */
package com.minonia.android.image.editor.api;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.ArrayList;

public interface ImageEditorNavigator {

    void openEditor(Activity fragmentActivity, DescriptionItem descriptionItem, int requestCode);

    void openMultipleEditors(Activity fragmentActivity, ArrayList arrayList);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean handleEditorResult(ComponentActivity componentActivity, int requestCode, Intent data);
}
