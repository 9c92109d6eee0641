package com.minonia.composables.topbaractions.contextualmenu

/**
 * One row of the contextual menu: the menu item id from its menu resource and the label shown.
 */
data class ContextualMenuItem(val id: Int, val label: String)
