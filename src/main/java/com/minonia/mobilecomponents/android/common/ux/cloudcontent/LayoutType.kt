package com.minonia.mobilecomponents.android.common.ux.cloudcontent

/**
 * Enum class used to define and specify the possible layout types to assign to a cloud
 * content view.
 *
 * @param [GRID] sets a grid view for the layout.
 * @param [LIST] sets a list view for the layout.
 */
enum class LayoutType {
    /**
     * PREVIEW has no description in the class comment above.
     */
    GRID, LIST, PREVIEW
}
