/*
 * Declares the one factory method that turns a context and three boolean flags into a
 * UiUploadFileAction.
 */
package com.bridato.syncdrive.android.ui.actions.factories;

import android.content.Context;

import com.bridato.syncdrive.android.ui.actions.UiUploadFileAction;

public abstract class ActionFactory {

    public abstract UiUploadFileAction create(Context uiContext, boolean uiAssetScannerOn,
            boolean uiInstantMediaUploadOn, boolean uiPauseAllOn);
}
