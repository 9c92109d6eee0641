/*
 * Pairs a string-resource test tag and title with one line of display text.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel

import androidx.annotation.StringRes

data class FileInfoItem(@StringRes val testTagId: Int, @StringRes val titleId: Int, val text: String)
