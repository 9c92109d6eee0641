package com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel

import javax.inject.Provider

/**
 * The injected source of the file details view model; each get() gives the model for one screen.
 */
typealias FileViewModelProvider = Provider<FileViewModel>
