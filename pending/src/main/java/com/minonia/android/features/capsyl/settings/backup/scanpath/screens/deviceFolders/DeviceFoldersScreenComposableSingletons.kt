package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.collection.c
import androidx.compose.animation.core.n
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.a0
import androidx.compose.foundation.layout.g0
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.i0
import androidx.compose.foundation.layout.j0
import androidx.compose.foundation.text.s
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.f
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.g
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.b
import androidx.compose.ui.text.font.k
import androidx.compose.ui.text.font.v
import androidx.compose.ui.text.x
import androidx.compose.ui.unit.a
import com.att.personalcloud.R
import com.minonia.android.features.refinepaths.model.RefinePathFolder
import com.minonia.android.styling.StickyAlbumSpacing
import androidx.compose.ui.text.font.FontWeight

object DeviceFoldersScreenComposableSingletons {

    init {
        // Preview content: the folder list laid out in a column inside the given padding
        ComposableLambdaImpl(-1098179293, { innerPadding: a0, composer: f, changed: Int ->
            var dirty = changed
            // The low bits of changed hold this parameter's stability; when they are zero, compare
            // innerPadding against the last composition and record 4 (changed) or 2 (same) in
            // dirty.
            if ((changed and 0xe) == 0) {
                dirty = changed or (if (composer.K(innerPadding)) 4 else 2)
            }
            // Skipping requires every parameter reported as unchanged; if any differs, the whole
            // column is rebuilt.
            if ((dirty and 91) == 18 && composer.i()) {
                composer.D()
            } else {
                val modifier = g.a_6
                val paddedModifier = PaddingKt.d(modifier, innerPadding)
                val measurePolicy = i.a(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                val compositeKeyHash = composer.G()
                val localMap = composer.m()
                val materializedModifier = ComposedModifierKt.e(composer, paddedModifier)
                val factory = ComposeUiNode.Companion.a()
                // A layout node can only be emitted inside a composer that has an applier; without
                // one this path throws instead of building a broken tree.
                if (composer.j() == null) {
                    n.E()
                    throw NullPointerException()
                }
                composer.A()
                // On first composition the node is created from the factory; on recomposition the
                // existing node is reused.
                if (composer.f()) {
                    composer.C(factory)
                } else {
                    composer.n()
                }
                val setCompositeKeyHash = unnamed.e.I(composer, measurePolicy, composer, localMap)
                // The key hash is written on insert and again whenever it has drifted from the
                // stored one, so saved state stays keyed to this position.
                if (composer.f() || composer.v() != compositeKeyHash) {
                    unnamed.a.C(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Updater.b(composer, materializedModifier, ComposeUiNode.Companion.f())
                DeviceFoldersScreenComposableKt.DeviceFoldersTitle(0, false, composer, 1)
                // Fixed vertical gap between the title and the folder header, taken from the
                // dimension resource.
                j0.a(composer, i0.f(modifier, s.q(composer, R.dimen.standard_16dp)))
                DeviceFoldersScreenComposableKt.DeviceFolderHeader({}, composer, 6)
                // The first two entries share the same other arguments and differ only in name
                // length, so a very long name can be checked for wrapping against a short one.
                DeviceFoldersScreenComposableKt.DeviceFolderEntry(DeviceFolderScreenState(RefinePathFolder("", "Images", 1, null), false, 6), { _: DeviceFolderScreenState -> }, { _: DeviceFolderScreenState, _: Boolean -> }, composer, 440)
                DeviceFoldersScreenComposableKt.DeviceFolderEntry(DeviceFolderScreenState(RefinePathFolder("", "very very very very very very long folder name", 1, null), false, 6), { _: DeviceFolderScreenState -> }, { _: DeviceFolderScreenState, _: Boolean -> }, composer, 440)
                // Only this entry carries an item-count summary and the true flag, so it shows
                // that variant next to the plain entries.
                DeviceFoldersScreenComposableKt.DeviceFolderEntry(DeviceFolderScreenState(RefinePathFolder("", "Videos", 1, null), "4 items | 565KB", true), { _: DeviceFolderScreenState -> }, { _: DeviceFolderScreenState, _: Boolean -> }, composer, 440)
                DeviceFoldersScreenComposableKt.DeviceFolderFooter({}, composer, 6)
                // Closes the node opened above; it must stay paired with the start call or later
                // siblings attach to the wrong parent.
                composer.p()
            }
        }, false)
    }

    @JvmField
    var actionButtonLambda: ComposableLambdaImpl = ComposableLambdaImpl(-163363009, { _: g0, composer: f, changed: Int ->
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.D()
        } else {
            // The action button and the OK button share one text style and colour and differ only
            // in the string resource; change both together to keep them matching.
            val text = c.Q(composer, R.string.device_folders_dialog_action_button)
            val fontWeight = FontWeight.W500
            val fontSize = StickyAlbumSpacing.getSize13()
            val lineHeight = a.f(15)
            val fontFamily = k.n()
            val textStyle = x(0L, fontSize, fontWeight, fontFamily, 0L, 3, lineHeight, 16613337)
            val color = b.a(composer, R.color.device_folders_dialog_button_color)
            TextKt.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530)
        }
    }, false)

    @JvmField
    var okButtonLambda: ComposableLambdaImpl = ComposableLambdaImpl(-89778431, { _: g0, composer: f, changed: Int ->
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.D()
        } else {
            val text = c.Q(composer, R.string.device_folders_dialog_ok_button)
            val fontWeight = FontWeight.W500
            val fontSize = StickyAlbumSpacing.getSize13()
            val lineHeight = a.f(15)
            val fontFamily = k.n()
            val textStyle = x(0L, fontSize, fontWeight, fontFamily, 0L, 3, lineHeight, 16613337)
            val color = b.a(composer, R.color.device_folders_dialog_button_color)
            TextKt.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530)
        }
    }, false)

    /**
     * This lambda has no row-scope parameter, which is why its skip mask differs from the button
     * lambdas.
     */
    @JvmField
    var infoDialogTitleLambda: ComposableLambdaImpl = ComposableLambdaImpl(542008154, { composer: f, changed: Int ->
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            val text = c.Q(composer, R.string.device_folders_info_dialog_title)
            val fontWeight = FontWeight.W400
            val fontSize = StickyAlbumSpacing.getSize24()
            val lineHeight = a.f(28)
            val fontFamily = k.n()
            // The title uses a heavier weight, 24 size and 28 line height, against 13 size and 15
            // line height for the buttons.
            val textStyle = x(0L, fontSize, fontWeight, fontFamily, 0L, 1, lineHeight, 16613337)
            val color = b.a(composer, R.color.commonux_dialog_title_font)
            TextKt.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530)
        }
    }, false)
}
