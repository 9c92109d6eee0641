/*
 * Embeds the mini music player in Compose by inflating its view-binding layout, with no update
 * block.
 */
package com.minonia.android.features.uxrefreshia.capsyl.music.miniplayer

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.bridato.syncdrive.android.ui.databinding.MiniMusicPlayerFragmentContainerBinding

@Composable
fun MiniPlayerComposable() {
    AndroidViewBinding(MiniMusicPlayerFragmentContainerBinding::inflate)
}
