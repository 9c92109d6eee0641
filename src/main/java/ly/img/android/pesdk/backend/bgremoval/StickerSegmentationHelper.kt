package ly.img.android.pesdk.backend.bgremoval

import android.graphics.Bitmap
import ly.img.android.pesdk.backend.ai.SegmentationHelper

/**
 * Hilfsklasse für die Segmentierung von Hintergründen in Bildern.
 */
class StickerSegmentationHelper {
    // Als Any gehalten, da die Klasse SegmentationHelper zur Laufzeit fehlen kann
    private var segmentationHelper: Any? = null

    // Speichere den Callback für späteren Zugriff
    private var onSegmentationDone: ((Bitmap, Boolean) -> Unit)? = null

    init {
        // Initialisiere den SegmentationHelper direkt
        segmentationHelper = try {
            // Only NoClassDefFoundError is caught here, so any other exception thrown by the
            // constructor still fails construction of this helper.
            SegmentationHelper()
        } catch (e: NoClassDefFoundError) {
            // SegmentationHelper-Klasse nicht verfügbar
            null
        }

        // Standardleeres Callback, das später überschrieben werden kann
        onSegmentationDone = { _, _ -> }
    }

    /**
     * Verarbeitet ein Bitmap mit der Segmentierung.
     */
    fun processLazily(force: Boolean, block: () -> Unit) {
        val helper = segmentationHelper
        // When no helper was created, nothing happens and block is never invoked, so callers
        // cannot rely on it running.
        if (helper is SegmentationHelper) {
            helper.lazyProcessFromBitmap(force, block)
        }
    }

    /**
     * Gibt alle Ressourcen frei.
     */
    fun release() {
        try {
            val helper = segmentationHelper
            if (helper is SegmentationHelper) {
                helper.release()
            }
        } catch (e: NoClassDefFoundError) {
            // Ignore release failures when the AI module is not available.
        }
    }

    /**
     * Setzt den Callback für die Segmentierung.
     * @param onDone Callback, der aufgerufen wird, wenn die Segmentierung abgeschlossen ist
     */
    fun setOnSegmentationDone(onDone: ((Bitmap, Boolean) -> Unit)?) {
        try {
            // Copying the field into a local lets the type check smart-cast it.
            val helper = segmentationHelper
            if (helper is SegmentationHelper) {
                helper.setOnSegmentationDone(onDone)
            }
        } catch (e: NoClassDefFoundError) {
            // Ignore callback registration when the AI module is not available.
        }
        // The callback is stored even when no helper exists, and passing null replaces the default
        // no-op set in init.
        onSegmentationDone = onDone
    }
}
