/*
 * Pairs a RefinePathFolder with a mutable selection flag that starts unselected.
 */
package com.minonia.android.features.refinepaths.model

data class SourceItemModel(
    val sourceItem: RefinePathFolder,
    var selected: Boolean = false){
}
