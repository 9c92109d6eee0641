/*
 * Holds the text, dates and template of one flashback story card, plus a bitmap flow so the
 * thumbnail can arrive after the item is built.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback

import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableStateFlow

data class FlashbackFolderItem(
    val storyId: String,
    val flashbackStoriesCardTitle: String,
    val flashbackStoriesDateRange: String,
    val contentDescription: String,
    val storyTemplate: String,
    val storyTitle: String,
    val isFlashback: Boolean,
    val storyStartDate: String,
    val storyEndDate: String,
    val thumbnailImage: MutableStateFlow<Bitmap?>
)
