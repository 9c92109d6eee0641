/*
 * Dialog click listener holding the context captured when an unsupported-items dialog was built.
 * On a click it forwards that context, together with the dialog, to the player's
 * onUnsupportedDialogDismissed.
 */
package com.minonia.android.features.stories.player;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.actions.ActionListener;

import java.util.ArrayList;

public final class UnsupportedItemsDialogClickListener implements DialogInterface.OnClickListener {
    public final ArrayList items;
    /**
     * Held strongly, like activity, for as long as the dialog keeps this listener.
     */
    public final StoryPlayer player;
    public final Activity activity;
    public final Bundle extras;
    public final String screenName;
    public final ActionListener actions;

    public UnsupportedItemsDialogClickListener(ArrayList items, StoryPlayer player, Activity activity, Bundle extras,
            String screenName, ActionListener actions) {
        this.items = items;
        this.player = player;
        this.activity = activity;
        this.extras = extras;
        this.screenName = screenName;
        this.actions = actions;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        player.onUnsupportedDialogDismissed(items, activity, extras, screenName, actions, dialogInterface);
    }
}
