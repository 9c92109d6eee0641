/*
 * Extends StateHandlerProvider with access to the asset configuration, to plain and asynchronous
 * layout inflaters, and to contexts and inflaters themed by a style resource id.
 */
package ly.img.android.pesdk.ui.activity;

import android.view.LayoutInflater;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import ly.img.android.pesdk.backend.model.state.AssetConfig;

public interface EditorContext extends StateHandlerProvider {
    AssetConfig getConfig();

    AsyncLayoutInflater getAsyncInflater();

    ImgLyActivity.StyledContext createStyledContext(int style);

    LayoutInflater createStyledInflater(int style);

    LayoutInflater getInflater();
}
