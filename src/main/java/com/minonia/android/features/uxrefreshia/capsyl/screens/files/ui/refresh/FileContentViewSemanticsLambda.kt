package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/**
 * Semantics block for the file content view, marking the receiver as a heading.
 */
internal object FileContentViewSemanticsLambda : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(it: SemanticsPropertyReceiver) {
        it.heading()
    }
}
