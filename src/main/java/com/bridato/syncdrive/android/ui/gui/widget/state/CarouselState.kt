package com.bridato.syncdrive.android.ui.gui.widget.state

/**
 * The item of the carousel page that is currently selected, shared by the screens that read it.
 */
object CarouselState {
    @JvmStatic
    var currentItem: Any? = null
}
