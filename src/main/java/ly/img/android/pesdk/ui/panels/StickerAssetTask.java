/*
 * Carries a sticker asset to be applied later: when executed, it calls applyAsset on the
 * StickerToolPanel with the ImageStickerAsset captured at construction. Both references are final
 * and set once.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import ly.img.android.pesdk.utils.ThreadUtils;

final class StickerAssetTask extends ThreadUtils.ThreadRunnable {
    final ImageStickerAsset _resultIn;
    final StickerToolPanel _stateIn;

    public StickerAssetTask(StickerToolPanel toolPanel, ImageStickerAsset asset) {

        _stateIn = toolPanel;
        _resultIn = asset;
    }

    @Override
    public void run() {
        _stateIn.applyAsset(_resultIn);
    }


}
