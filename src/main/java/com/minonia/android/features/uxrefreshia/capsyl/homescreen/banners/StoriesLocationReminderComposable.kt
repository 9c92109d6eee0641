package com.minonia.android.features.uxrefreshia.capsyl.homescreen.banners

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.bridato.syncdrive.android.ui.databinding.StoriesLocationReminderFragmentContainerBinding

/**
 * Our [AndroidViewBinding], into which the viewBinding from [StoriesLocationReminderFragmentContainerBinding] gets passed
 */
@Composable
internal fun StoriesLocationReminderComposable() {
    // AndroidViewBinding inflates the stories location reminder container once and keeps it across
    // recompositions.
    AndroidViewBinding(StoriesLocationReminderFragmentContainerBinding::inflate)
}
