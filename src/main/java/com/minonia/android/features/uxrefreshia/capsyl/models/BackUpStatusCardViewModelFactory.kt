/*
 * Hands the lifecycle framework one prebuilt BackUpStatusCardViewModel, returning that same
 * instance whatever ViewModel class is asked for, through an unchecked cast.
 */
package com.minonia.android.features.uxrefreshia.capsyl.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel

class BackUpStatusCardViewModelFactory(private val backUpStatusCardViewModel : BackUpStatusCardViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = backUpStatusCardViewModel as T
}
