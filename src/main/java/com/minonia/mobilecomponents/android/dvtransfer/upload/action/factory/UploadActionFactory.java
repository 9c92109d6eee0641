/*
 * A contract for building upload actions, either with overwrite and music-playlist flags or in a
 * simple form that needs only a Context.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.action.factory;

import android.content.Context;

import com.bridato.syncdrive.android.ui.actions.UiUploadFileAction;

public interface UploadActionFactory {
    UiUploadFileAction createAction(Context ctx, boolean overwrite, boolean addToMusicPlaylist);
    UiUploadFileAction createSimpleAction(Context ctx);
}
