package com.minonia.android.myaccount.view

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Composable content of [DeleteMyAccountFragment]; skips recomposition when nothing changed.
 */
internal class DeleteMyAccountContentLambda(private val fragment: DeleteMyAccountFragment): Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Content is recomposed unless the masked change bits equal exactly 2 while the composer
        // is skipping; in that case the earlier output is kept.
        if (changed and 0xB xor 2 != 0 || !composer.skipping) DeleteMyAccountComposable().Content(
            DeleteMyAccountFragment.T1(fragment),
            fragment,
            composer,
            64
        ) else composer.skipToGroupEnd()
    }
}
