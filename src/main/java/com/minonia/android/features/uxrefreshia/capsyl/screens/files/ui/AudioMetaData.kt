/*
 * Renders an audio item's artist and album as stacked text lines, looking each up among the item's
 * attributes.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Shows the audio item's artist and album, one line each; a value the item lacks is left out.
 */
@Composable
fun showAudioMetaData(
    fileViewModel: FileViewModel,
    folderItem: FolderItem,
    textAlign: TextAlign,
    modifier: Modifier,
) {
    Column(modifier = modifier) {
        // Artist is always shown above album; each is matched by its enum constant's name, and
        // only the first matching attribute is used.
        listOf(ClientSyncAttribute.ARTIST.name, ClientSyncAttribute.ALBUM.name).forEach { name ->
            val value = folderItem.attributes.firstOrNull { it.name == name }?.value?.toString()
            // A missing, null or empty value adds no line, so the column holds zero to two lines.
            if (!value.isNullOrEmpty()) {
                Text(text = value, textAlign = textAlign)
            }
        }
    }
}
