package com.minonia.mobilecomponents.android.common.ux.cloudcontent

/**
 * Direction in which a paged cloud content list is being scrolled, or IDLE while it rests.
 */
enum class PaglingState {
    UP,
    DOWN,
    IDLE,
}
