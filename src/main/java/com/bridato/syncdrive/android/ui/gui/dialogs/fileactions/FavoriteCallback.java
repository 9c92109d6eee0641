/*
 * Retrofit callback for the single favorite request sent by FavoriteDialogAction. A successful
 * HTTP response is moved to the UI thread through FavoriteSuccessRunnable, which updates the items
 * and shows the result. A transport failure or a non-success status instead goes to the action's
 * showError.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class FavoriteCallback implements Callback<ResponseBody> {
    final com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction action;

    FavoriteCallback(com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction action) {
        this.action = action;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        action.getLogger().debug("n", "performFavorite is failed");
        action.showError(action.getError());
    }

    /**
     * isSuccessful holds for status codes 200 to 299. Any other status is logged and reported
     * through showError(null), which opens the generic favorite or unfavorite failure screen.
     */
    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            action.getActivity().runOnUiThread(new FavoriteSuccessRunnable(this));
        } else {
            action.getLogger().debug("n", "performFavorite is failed");
            action.showError(null);
        }
    }
}
