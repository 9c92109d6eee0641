package com.minonia.android.features.uxrefreshia.capsyl.homescreen.banners

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.bridato.syncdrive.android.ui.databinding.InitialSyncAlertFragmentContainerBinding

/**
 * Our [AndroidViewBinding], into which the viewBinding from [InitialSyncAlertFragmentContainerBinding] gets passed
 */
@Composable
internal fun InitialSyncAlertComposable() {
    // AndroidViewBinding inflates the initial sync alert container once and keeps it across
    // recompositions.
    AndroidViewBinding(InitialSyncAlertFragmentContainerBinding::inflate)
}
