/*
 * Stateless singleton semantics block for metadata items that marks its node as a heading. It has
 * the same body as FileContentViewSemantics.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

// Wrapper for showMetaDataItem semantics lambda.
object MetaDataItemSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.heading()
    }
}
