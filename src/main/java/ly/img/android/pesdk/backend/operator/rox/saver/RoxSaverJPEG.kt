/*
 * Reuses the PNG saver's rendering and file writing and swaps only the encoder: JPEG output, with
 * the quality taken from the editor's save settings.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

/**
 * Saver for a single image as JPEG, in the quality of the [PhotoEditorSaveSettings].
 */
@Keep
class RoxSaverJPEG @Keep constructor(saveOperation: RoxSaveOperation) : RoxSaverPNG(saveOperation) {

    private val saveSettings: PhotoEditorSaveSettings by lazy { stateHandler.obtainState(PhotoEditorSaveSettings::class.java) }

    override val compressFormat: Bitmap.CompressFormat
        get() = Bitmap.CompressFormat.JPEG

    /**
     * The getter runs on each write, so the quality is read when the file is written.
     */
    override val compressQuality: Int
        get() = saveSettings.getJpegQuality2()
}
