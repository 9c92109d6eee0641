package ly.img.android.pesdk.ui.activity

/**
 * The photo editor that [PhotoEditorBuilder] starts.
 */
open class PhotoEditorActivity : EditorActivity()
