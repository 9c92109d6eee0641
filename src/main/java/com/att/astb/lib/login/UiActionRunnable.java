/*
 * Runs one deferred action chosen by mOperation, casting target and argument to the types that
 * action needs. Operation 0 refreshes a saved user's session, 1 delivers a migration result, 2
 * shows a toast, and 3 and 4 show playback error dialogs. Operation 5 applies trash items to a
 * fragment, and any other value delivers a drawable to a callback. If target or argument has the
 * wrong type for the operation, the ClassCastException appears only when run executes.
 */
package com.att.astb.lib.login;

import android.app.Activity;

import com.att.astb.lib.comm.util.beans.MigrationResponse;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.SeamlessMigrationResponse;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.VariableKeeper;
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper;
import com.minonia.android.features.stories.player.StoryPlayer;
import com.minonia.android.features.video.VideoPlaybackManager;
import com.minonia.android.trash.ui.view.TrashCanFragment;

import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class UiActionRunnable implements Runnable {
    public final int mOperation;
    public final Object target;
    public final Object argument;

    public UiActionRunnable(int operation, Object target, Object argument) {
        this.mOperation = operation;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch(this.mOperation) {
            // Any operation outside 0 to 5 expects an ImageSource target and a ThreadUtils.ResultCallback
            // listener.
            default:
                ThreadUtils.ResultCallback listener = (ThreadUtils.ResultCallback)this.argument;
                ImageSource.deliverDrawable((ImageSource)this.target, listener);
                break;
            case 0:
                userLogonInfo info = (userLogonInfo)this.target;
                // The user id is stored in VariableKeeper before refreshSession is called, so
                // shared state already names this user when the refresh begins.
                VariableKeeper.userID = info.getUserid();
                // The refresh takes the refresh token from the user's stored token and the client
                // id from VariableKeeper.currentClientID. The argument must be a ShapeSecurity or
                // null. The five strings are fixed values passed to the SessionRefreshManager
                // constructor.
                new SessionRefreshManager(LoginBootstrap.getContext(),
                        "User_SavedPassword",
                        "Sign In",
                        "/virtual/nativeoverview",
                        "/halocsdk/virtual/seamlesslogin",
                        "Common Login Seamless Pg").refreshSession(info.getUserid(),
                        VariableKeeper.currentClientID, info.getToken().getRefresh_token(),
                        (ShapeSecurity)this.argument);
                break;
            case 1:
                ((SeamlessMigrationResponse)this.target).onSuccess((MigrationResponse)this.argument);
                break;
            case 2:
                String message = (String)this.argument;
                ToastingDownloadHelper.showToastText((ToastingDownloadHelper)this.target, message);
                break;
            case 3:
                ((StoryPlayer) this.target).showUnsupportedDialog((Activity)this.argument);
                break;
            case 4:
                VideoPlaybackManager.Companion.showNoMediaPlayerError((VideoPlaybackManager) this.target, (Activity)this.argument);
                break;
            case 5:
                // The argument is a raw List, passed unchanged to
                // TrashCanFragment.Companion.applyTrashItems.
                List items = (List)this.argument;
                TrashCanFragment.Companion.applyTrashItems((TrashCanFragment)this.target, items);
        }
    }
}
