/*
 * Handles the result of the sticker gallery pick for one StickerToolPanel. On a successful pick of
 * an image, it builds an ImageStickerAsset from the returned URI. It registers that asset in
 * AssetConfig, adds a matching custom sticker item to UiConfigSticker, and then posts
 * StickerAssetTask to the main thread. A successful pick of any non-image source only shows a
 * toast.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Intent;
import android.widget.Toast;

import com.att.personalcloud.R;

import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LoadState.SourceType;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.ImgLyActivity;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.panels.item.CustomStickerItem;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerGalleryResultListener implements ImgLyActivity.ActivityResultListener {
  public final StickerToolPanel panel;

  public StickerGalleryResultListener(StickerToolPanel stickerToolPanel) {
    this.panel = stickerToolPanel;
  }

  @Override // ly.img.android.pesdk.ui.activity.ImgLyActivity.ActivityResultListener
  public final void onActivityResult(int i, Intent intent) {
    Intent galleryIntent = StickerToolPanel.GALLERY_INTENT;
    // -1 is Android's RESULT_OK; any other result code returns with no effect.
    if (i == -1) {
      // Only picked images are added as custom stickers
      if (SourceType.detectTypeSafe(intent.getData()) == SourceType.IMAGE) {
        ImageStickerAsset imageStickerAsset = ImageStickerAsset.createFromUri(intent.getData());
        // The same StateHandler supplies both models, so the asset config and the UI list stay in
        // one state tree. The UI item is built from the asset registered just before it.
        StateHandler stateHandler = this.panel.getStateHandler();
        stateHandler.getStateModel(AssetConfig.class).addConfigs(imageStickerAsset);
        stateHandler.getStateModel(UiConfigSticker.class).addCustomSticker(CustomStickerItem.fromAsset(imageStickerAsset));
        ThreadUtils.runOnMainThread(new StickerAssetTask(this.panel, imageStickerAsset));
        return;
      }
      // Duration 1 is Toast.LENGTH_LONG; no asset or sticker item is added on this path.
      Toast.makeText(AppContext.getAppContext(), R.string.imgly_unknown_source_from_gallery, 1).show();
    }
  }
}
