package com.bridato.syncdrive.android.ui.nab.customViews

/**
 * Told by [SwiperControl] when the user dismisses the swiper, finishes it on the last page or
 * moves to another page.
 */
interface SwiperActionsListener {

    fun onDismiss()

    fun onDone()

    fun onPageSelected(position: Int)
}
