/*
 * One folder item with its coordinates, place names and timeline; equality compares all seven
 * fields.
 */
package com.minonia.android.features.locations.data

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

data class LocationItem(
    private val latitude: Double,
    private val longitude: Double,
    val locality: String,
    private val region: String,
    private val country: String,
    val timeline: String,
    val folderItem: FolderItem
)
