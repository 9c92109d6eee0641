package com.minonia.android.image.editor.imgly

import android.content.res.Resources
import com.att.personalcloud.R
import com.minonia.android.image.editor.api.ImageEditorCallback
import com.minonia.android.util.Logger2
import java.util.Locale

class ExtensionSupportChecker(private val resources: Resources,
                              private val log: Logger2) : ImageEditorCallback {

    companion object {
        const val TAG_IMAGE_EDITOR = "s"
    }

    override fun canEdit(extension: String): Boolean {
        log.debug(TAG_IMAGE_EDITOR, "isImageEditingSupported called for extension: %s", extension)
        val extensions: Array<String> = resources.getStringArray(R.array.image_editor_supported_extensions)
        // Extensions are lowercased with the root locale before matching against the resource
        // array, so the array entries must be lowercase.
        return extensions.contains(extension.lowercase(Locale.ROOT))
    }

    override fun dismissEditor() {
        log.debug(TAG_IMAGE_EDITOR, "shouldUseOriginalImageForEditing returning true")
    }
}
