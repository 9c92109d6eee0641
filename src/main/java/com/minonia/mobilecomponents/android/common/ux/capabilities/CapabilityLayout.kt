package com.minonia.mobilecomponents.android.common.ux.capabilities

import com.minonia.mobilecomponents.android.common.ux.style.Typography

class CapabilityLayout(val iconResId: Int, val titleResId: Int, val dimension: Int) {
    /**
     * Only the call is made here; the looked-up style is not stored on the layout.
     */
    init {
        // The title text style is looked up but not kept.
        Typography.titleStyle
    }

    val subtitle = ""
}
