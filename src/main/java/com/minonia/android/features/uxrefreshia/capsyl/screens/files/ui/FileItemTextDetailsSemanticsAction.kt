package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/** Second semantics block applied by FileItemTextDetails. */
internal object FileItemTextDetailsSemanticsAction : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The receiver is only marked as a heading, the same call as the first block.
        semantics.heading()
    }
}
