package com.minonia.android.features.recyclerView

/**
 * Marks a screen whose list reports its scrolling to [DataViewScrollListener]; no member is called
 * through this type.
 */
interface RecyclerViewCallback
