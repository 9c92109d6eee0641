package com.bridato.syncdrive.android.ui.adapters

import com.bridato.syncdrive.android.ui.gui.widget.SlidesHelper

/**
 * Binds the slides of a snapshot card: given the card's [SlidesHelper], it sets up what the slides
 * show and how they respond.
 */
interface SlidesAdapterBinder {
    fun bind(slidesHelper: SlidesHelper)
}
