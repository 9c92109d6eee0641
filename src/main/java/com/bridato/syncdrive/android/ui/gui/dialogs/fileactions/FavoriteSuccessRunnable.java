/*
 * Runs on the UI thread after a successful favorite response. It calls applyFavorite before
 * startSession, so the items already hold the new state when the listener and FavoritesManager are
 * notified.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

final class FavoriteSuccessRunnable implements Runnable {
    final FavoriteCallback callback;

    FavoriteSuccessRunnable(FavoriteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        FavoriteCallback callback = this.callback;
        FavoriteDialogAction action = callback.action;
        action.getLogger().debug("n", "performFavorite is successful");
        action.applyFavorite();
        action.startSession();
    }
}
