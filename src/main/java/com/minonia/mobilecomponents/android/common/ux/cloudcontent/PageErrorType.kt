package com.minonia.mobilecomponents.android.common.ux.cloudcontent

/**
 * Kind of error a cloud content page shows.
 */
enum class PageErrorType {
    DEFAULT,
}
