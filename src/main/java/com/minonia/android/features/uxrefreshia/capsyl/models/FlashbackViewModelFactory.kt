/*
 * Hands the lifecycle framework one prebuilt FlashbackViewModel, returning that same instance for
 * any requested ViewModel class through an unchecked cast.
 */
package com.minonia.android.features.uxrefreshia.capsyl.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.viewmodel.FlashbackViewModel

class FlashbackViewModelFactory(private val flashbackViewModel: FlashbackViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = flashbackViewModel as T
}
