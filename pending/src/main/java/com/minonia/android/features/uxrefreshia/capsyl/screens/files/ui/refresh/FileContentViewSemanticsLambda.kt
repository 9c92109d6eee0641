package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.ui.semantics.r
import androidx.compose.ui.semantics.t
import kotlin.jvm.internal.Lambda

/**
 * Semantics block for the file content view, applying r.a to the receiver.
 */
internal object FileContentViewSemanticsLambda : Lambda<Unit>(1), (t) -> Unit {

    override fun invoke(it: t) { // $this$semantics: t
        r.a(it)
    }
}
