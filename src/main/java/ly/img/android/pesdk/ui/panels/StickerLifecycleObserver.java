/*
 * Bound to one StickerToolPanel. Only onResume is overridden, so the sticker list is refreshed on
 * every resume, and the other lifecycle events keep DefaultLifecycleObserver's empty default
 * methods.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

/**
 * Forwards the lifecycle callback to the sticker tool panel.
 */
final class StickerLifecycleObserver implements androidx.lifecycle.DefaultLifecycleObserver {

    final StickerToolPanel panel;

    public StickerLifecycleObserver(StickerToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResume(@NonNull androidx.lifecycle.LifecycleOwner owner) {
        panel.refreshStickerList();
    }

}
