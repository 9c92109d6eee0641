package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/** Semantics block applied by GridItem. */
internal object GridItemSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The receiver is only marked as a heading; this block adds nothing else.
        semantics.heading()
    }
}
