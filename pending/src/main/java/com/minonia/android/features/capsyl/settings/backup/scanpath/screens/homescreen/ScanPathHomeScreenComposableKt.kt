package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.homescreen

import android.content.Context
import android.graphics.Bitmap

import androidx.collection.internal.d
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.c
import androidx.compose.foundation.layout.e0
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.i0
import androidx.compose.foundation.layout.j0
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.p
import androidx.compose.foundation.text.s
import androidx.compose.material3.TextKt
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.c0
import androidx.compose.runtime.f
import androidx.compose.runtime.f0
import androidx.compose.runtime.g
import androidx.compose.runtime.g1
import androidx.compose.runtime.h2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.o2
import androidx.compose.runtime.y0
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.x
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.m
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.y1
import androidx.compose.ui.res.b
import androidx.compose.ui.semantics.n
import androidx.compose.ui.semantics.t
import androidx.compose.ui.text.font.v
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.z
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEffectKt

import com.att.personalcloud.R
import com.minonia.android.extensions.getFileExtension
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFolderScreenState
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.gridItemDocument
import com.minonia.android.share.ux.di.FontScaling
import com.minonia.android.styling.TextSizes
import com.minonia.android.styling.Typefaces
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.cards.cardTitleTextStyle
import com.minonia.mobilecomponents.android.common.ux.util.testIdFromResource

import unnamed.CollectionUtils
import unnamed.MultiFunctionAdapter
import unnamed.OpcodeAdapterOne
import unnamed.OpcodeAdapterThree
import unnamed.OpcodeAdapterTwo
import androidx.compose.ui.text.font.FontWeight

fun AlbumItem(
    deviceFoldersViewModel: DeviceFoldersViewModel,
    deviceFolderItem: DeviceFolderScreenState,
    folderItem: FolderItem,
    withInfo: Boolean,
    onClick: () -> Unit,
    composer: f,
    changed: Int,
    default: Int
) {
    // Each function opens its own restart group under a fixed key; every start call in the body
    // must be closed in order before the recompose scope is read at the end.
    val startRestartGroup: g = composer.h(620318996)
    // Bit 8 of default means withInfo was omitted, so the info footer is shown by default.
    val showInfo: Boolean = if (default and 8 != 0) true else withInfo
    // Bit 0x10 of default means onClick was omitted, and a no-op lambda stands in.
    val clickAction: () -> Unit = if (default and 0x10 != 0) { {} } else { onClick }
    val modifier: androidx.compose.ui.g.a = androidx.compose.ui.g.a
    // Fills the width, and the aspect ratio of 1 makes each tile square.
    val squareModifier: androidx.compose.ui.g = c.f(i0.c(modifier, 1.0f), 1.0f)
    // The rounded shape clips the square background to standard_8dp corners, so the thumbnail and
    // footer drawn inside share those corners.
    val backgroundModifier: androidx.compose.ui.g = d.k(
        androidx.compose.foundation.b.c(b.a(startRestartGroup, R.color.commonux_app_background), squareModifier),
        androidx.compose.foundation.shape.g.b(s.q(startRestartGroup, R.dimen.standard_8dp))
    )
    startRestartGroup.L(155780262)
    // onClick's bits in changed are 0xe000. If they are uncertain, the lambda is compared with the
    // composer; if the caller marked it changed (0x4000), that is trusted. Otherwise the
    // remembered wrapper is reused across recompositions.
    val clickChanged: Boolean =
        ((0xe000 and changed xor 0x6000) > 16384 && startRestartGroup.K(clickAction)) || (changed and 0x6000) == 16384
    var rememberedValue: Any? = startRestartGroup.v()
    // The wrapper is rebuilt only when the click changed or nothing is stored yet, so the
    // clickable modifier keeps a stable lambda.
    if (clickChanged || rememberedValue == f.a.a()) {
        rememberedValue = { clickAction() }
        startRestartGroup.o(rememberedValue)
    }
    val onItemClick = rememberedValue as () -> Unit
    startRestartGroup.F()
    // Clickable is applied after the background and clip, so the ripple and touch area follow the
    // rounded square.
    val clickableModifier: androidx.compose.ui.g = ClickableKt.c(backgroundModifier, false, null, onItemClick, 7)
    // The outer box aligns children to its first alignment; the footer box below uses another,
    // which places it over the thumbnail.
    val boxMeasurePolicy: androidx.compose.ui.layout.i0 = BoxKt.f(androidx.compose.ui.Alignment.BottomCenter, false)
    val long: Int = startRestartGroup.G()
    val currentCompositionLocalMap: g1 = startRestartGroup.m()
    val function2: androidx.compose.ui.g = ComposedModifierKt.e(startRestartGroup, clickableModifier)
    val constructor = MultiFunctionAdapter.getNodeConstructor(ComposeUiNode.k, startRestartGroup)
    // A fresh node is created only while inserting; on recomposition the existing node is reused.
    if (startRestartGroup.f()) {
        startRestartGroup.C(constructor)
    } else {
        startRestartGroup.n()
    }
    val m1 = OpcodeAdapterTwo.setUpBoxNode(startRestartGroup, boxMeasurePolicy, startRestartGroup, currentCompositionLocalMap)
    // The node is updated when inserting or when the stored composite key differs from the current
    // one, so a reused slot never keeps stale hash data.
    if (startRestartGroup.f() || startRestartGroup.v() != long) {
        CollectionUtils.updateComposeNode(long, startRestartGroup, long, m1)
    }
    Updater.b(startRestartGroup, function2, ComposeUiNode.Companion.f())
    // Media items get a loaded thumbnail, everything else a document tile
    val dataClassType: Long = folderItem.dataClassType
    // Types 16, 32 and 64 take the loaded-thumbnail path; any other type falls through to a name
    // and extension tile.
    if (dataClassType == 16L || dataClassType == 32L || dataClassType == 64L) {
        // The two branches use separate group keys, so switching an item's type replaces its
        // subtree instead of reusing the other branch's slots.
        startRestartGroup.L(269170400)
        GridItemMediaThumbnail(deviceFoldersViewModel, folderItem, i0.d(modifier), startRestartGroup, 456, 0)
        startRestartGroup.F()
    } else {
        startRestartGroup.L(269176591)
        gridItemDocument(
            testIdFromResource(R.string.commonux_thumbnail, 6, startRestartGroup, i0.d(modifier)),
            folderItem.name,
            folderItem.getFileExtension(),
            false,
            startRestartGroup,
            3072,
            0
        )
        startRestartGroup.F()
    }
    // The footer is full width and a fixed standard_40dp tall, whatever the tile size.
    val footerSize: androidx.compose.ui.g =
        i0.f(i0.e(modifier, 1.0f), s.q(startRestartGroup, R.dimen.standard_40dp))
    val footerModifier: androidx.compose.ui.g = androidx.compose.foundation.b.c(
        b.a(startRestartGroup, R.color.device_folders_home_screen_thumbnail_footer_background),
        footerSize
    )
    val footerMeasurePolicy: androidx.compose.ui.layout.i0 = BoxKt.f(androidx.compose.ui.Alignment.TopStart, false)
    val long2: Int = startRestartGroup.G()
    val currentCompositionLocalMap2: g1 = startRestartGroup.m()
    val function22: androidx.compose.ui.g = ComposedModifierKt.e(startRestartGroup, footerModifier)
    val constructor2 = ComposeUiNode.Companion.a()
    // Marks that the next node reuses existing layout, matching the node-creation sequence used
    // for the outer box.
    startRestartGroup.A()
    if (startRestartGroup.f()) {
        startRestartGroup.C(constructor2)
    } else {
        startRestartGroup.n()
    }
    val m2 = OpcodeAdapterTwo.setUpBoxNode(startRestartGroup, footerMeasurePolicy, startRestartGroup, currentCompositionLocalMap2)
    if (startRestartGroup.f() || startRestartGroup.v() != long2) {
        CollectionUtils.updateComposeNode(long2, startRestartGroup, long2, m2)
    }
    Updater.b(startRestartGroup, function22, ComposeUiNode.Companion.f())
    val layoutModifier: androidx.compose.ui.g =
        PaddingKt.g(i0.d(modifier), s.q(startRestartGroup, R.dimen.standard_12dp), 0.0f, 2)
    // The ConstraintLayout state below (measurer, scope, remeasure flag) is remembered once with
    // no keys, so it lives as long as this tile.
    startRestartGroup.u(-270267587)
    startRestartGroup.u(-3687241)
    var rememberedMeasurer: Any? = startRestartGroup.v()
    if (rememberedMeasurer == f.a.a()) {
        rememberedMeasurer = Measurer()
        startRestartGroup.o(rememberedMeasurer)
    }
    startRestartGroup.J()
    val measurer: Measurer = rememberedMeasurer as Measurer
    startRestartGroup.u(-3687241)
    var rememberedScope: Any? = startRestartGroup.v()
    if (rememberedScope == f.a.a()) {
        rememberedScope = androidx.constraintlayout.compose.h()
        startRestartGroup.o(rememberedScope)
    }
    startRestartGroup.J()
    val scope: androidx.constraintlayout.compose.h = rememberedScope as androidx.constraintlayout.compose.h
    startRestartGroup.u(-3687241)
    var rememberedRemeasure: Any? = startRestartGroup.v()
    if (rememberedRemeasure == f.a.a()) {
        // The remeasure flag starts false; the layout helper toggles it to force another measure
        // pass when constraints change.
        rememberedRemeasure = h2.h(false)
        startRestartGroup.o(rememberedRemeasure)
    }
    startRestartGroup.J()
    val pair: Pair<*, *> = androidx.constraintlayout.compose.f.c(
        scope,
        rememberedRemeasure as y0<Boolean>,
        measurer,
        startRestartGroup
    )
    val measurePolicy: androidx.compose.ui.layout.i0 = pair.component1() as androidx.compose.ui.layout.i0
    // Semantics hands the measurer to the constraint layout so its constraints can be inspected;
    // the content lambda runs under its own recompose group.
    LayoutKt.a(
        n.c(layoutModifier, false, { semantics: t -> z.a(semantics, measurer) }),
        androidx.compose.runtime.internal.a.b(-819894182, startRestartGroup, { contentComposer: f, contentChanged: Int ->
            if ((contentChanged and 0xb xor 2) == 0 && contentComposer.i()) {
                contentComposer.D()
            } else {
                // References are reset before they are created again, so each composition gets the
                // same text, spacer and icon references in the same order.
                scope.c()
                contentComposer.L(1937653262)
                val references = scope.f()
                val text = references.a()
                val spacer = references.b()
                val icon = references.c()
                val contentModifier: androidx.compose.ui.g.a = androidx.compose.ui.g.a
                // The icon is a fixed standard_20dp square, pinned top and bottom to the parent
                // and at the start edge.
                val iconModifier: androidx.compose.ui.g = androidx.constraintlayout.compose.h.d(
                    i0.f(
                        i0.p(contentModifier, s.q(contentComposer, R.dimen.standard_20dp)),
                        s.q(contentComposer, R.dimen.standard_20dp)
                    ),
                    icon,
                    { constrainScope: androidx.constraintlayout.compose.a ->
                        androidx.constraintlayout.compose.v.a.a(constrainScope.h(), constrainScope.e().e())
                        androidx.constraintlayout.compose.v.a.a(constrainScope.b(), constrainScope.e().a())
                        androidx.constraintlayout.compose.a0.a.a(constrainScope.c(), constrainScope.e().b(), 0.0f, 6)
                    }
                )
                val painter: Painter = androidx.compose.ui.res.d.a(
                    if (deviceFolderItem.isScanPathEnabled) {
                        R.drawable.asset_menu_scanpath_on
                    } else {
                        R.drawable.asset_menu_scanpath_off
                    },
                    contentComposer,
                    0
                )
                // The tint colour is applied with blend mode 5 to every pixel of the drawable.
                val colorFilter: androidx.compose.ui.graphics.n =
                    x.a.a(5, b.a(contentComposer, R.color.device_folders_grid_icon_color))
                ImageKt.a(
                    painter,
                    androidx.collection.c.Q(contentComposer, R.string.device_folders_menu_scanpath_image),
                    iconModifier,
                    null,
                    null,
                    0.0f,
                    colorFilter,
                    contentComposer,
                    8,
                    56
                )
                val spacerModifier: androidx.compose.ui.g =
                    i0.p(contentModifier, s.q(contentComposer, R.dimen.standard_8dp))
                contentComposer.L(1309462628)
                // The spacer constraints capture icon, so they are rebuilt only when that
                // reference changes.
                val iconChanged: Boolean = contentComposer.K(icon)
                var rememberedSpacerConstraints: Any? = contentComposer.v()
                if (iconChanged || rememberedSpacerConstraints == f.a.a()) {
                    rememberedSpacerConstraints = { constrainScope: androidx.constraintlayout.compose.a ->
                        androidx.constraintlayout.compose.a0.a.a(constrainScope.c(), icon.d(), 0.0f, 6)
                    }
                    contentComposer.o(rememberedSpacerConstraints)
                }
                val spacerConstraints = rememberedSpacerConstraints as (androidx.constraintlayout.compose.a) -> Unit
                contentComposer.F()
                // The spacer is standard_8dp wide and starts where the icon ends, giving a fixed
                // gap before the text.
                j0.a(contentComposer, androidx.constraintlayout.compose.h.d(spacerModifier, spacer, spacerConstraints))
                // Both branches use the same constraints but different group keys, so switching
                // showInfo swaps the subtree cleanly.
                if (showInfo) {
                    contentComposer.L(1938761015)
                    contentComposer.L(1309469801)
                    val spacerChanged: Boolean = contentComposer.K(spacer)
                    var rememberedTextConstraints: Any? = contentComposer.v()
                    if (spacerChanged || rememberedTextConstraints == f.a.a()) {
                        // The text fills the space between the spacer's end and the parent's end,
                        // is centred vertically, and its width comes from the constraint
                        // dimension, so long names can't overflow past the parent.
                        rememberedTextConstraints = { constrainScope: androidx.constraintlayout.compose.a ->
                            androidx.constraintlayout.compose.a0.a.a(constrainScope.f(), constrainScope.e().d(), 0.0f, 6)
                            androidx.constraintlayout.compose.a0.a.a(constrainScope.c(), spacer.d(), 0.0f, 6)
                            androidx.constraintlayout.compose.v.a.a(constrainScope.b(), constrainScope.e().a())
                            androidx.constraintlayout.compose.v.a.a(constrainScope.h(), constrainScope.e().e())
                            constrainScope.j(androidx.constraintlayout.compose.r.a.a())
                        }
                        contentComposer.o(rememberedTextConstraints)
                    }
                    val textConstraints = rememberedTextConstraints as (androidx.constraintlayout.compose.a) -> Unit
                    contentComposer.F()
                    GridFolderNameAndSize(
                        androidx.constraintlayout.compose.h.d(contentModifier, text, textConstraints),
                        deviceFolderItem.model.name,
                        deviceFolderItem.info,
                        contentComposer,
                        0
                    )
                    contentComposer.F()
                } else {
                    contentComposer.L(1939357114)
                    contentComposer.L(1309488873)
                    val spacerChanged: Boolean = contentComposer.K(spacer)
                    var rememberedTextConstraints: Any? = contentComposer.v()
                    if (spacerChanged || rememberedTextConstraints == f.a.a()) {
                        rememberedTextConstraints = { constrainScope: androidx.constraintlayout.compose.a ->
                            androidx.constraintlayout.compose.a0.a.a(constrainScope.f(), constrainScope.e().d(), 0.0f, 6)
                            androidx.constraintlayout.compose.a0.a.a(constrainScope.c(), spacer.d(), 0.0f, 6)
                            androidx.constraintlayout.compose.v.a.a(constrainScope.b(), constrainScope.e().a())
                            androidx.constraintlayout.compose.v.a.a(constrainScope.h(), constrainScope.e().e())
                            constrainScope.j(androidx.constraintlayout.compose.r.a.a())
                        }
                        contentComposer.o(rememberedTextConstraints)
                    }
                    val textConstraints = rememberedTextConstraints as (androidx.constraintlayout.compose.a) -> Unit
                    contentComposer.F()
                    GridFolderName(
                        0,
                        contentComposer,
                        androidx.constraintlayout.compose.h.d(contentModifier, text, textConstraints),
                        deviceFolderItem.model.name
                    )
                    contentComposer.F()
                }
                contentComposer.F()
            }
        }),
        measurePolicy,
        startRestartGroup,
        48,
        0
    )
    // Closes the three plain groups opened around the constraint layout, then the two node groups
    // of the footer and outer box.
    startRestartGroup.J()
    startRestartGroup.p()
    startRestartGroup.p()
    val m0: RecomposeScopeImpl? = startRestartGroup.m0()
    if (m0 != null) {
        // Registers a restart lambda that recomposes this item alone with the same arguments.
        // Setting bit 1 of changed forces the parameters to be re-read.
        m0.G { composer3: f, _: Int ->
            AlbumItem(
                deviceFoldersViewModel,
                deviceFolderItem,
                folderItem,
                showInfo,
                clickAction,
                composer3,
                h2.o(changed or 1),
                default
            )
        }
    }
}

fun GridItemMediaThumbnail(
    deviceFoldersViewModel: DeviceFoldersViewModel,
    folderItem: FolderItem,
    modifier: androidx.compose.ui.g,
    composer: f,
    changed: Int,
    default: Int
) {
    val startRestartGroup: g = composer.h(6457149)
    // Bit 4 of default means no modifier was passed, so the empty modifier is used.
    val modifier: androidx.compose.ui.g = if (default and 4 != 0) { androidx.compose.ui.g.a } else { modifier }
    startRestartGroup.L(1651162228)
    var rememberedValue: Any? = startRestartGroup.v()
    if (rememberedValue == f.a.a()) {
        // Starts empty, so the placeholder is drawn until a bitmap arrives.
        rememberedValue = h2.h<Bitmap?>(null)
        startRestartGroup.o(rememberedValue)
    }
    val bitmapState: y0<Bitmap?> = rememberedValue as y0<Bitmap?>
    startRestartGroup.F()
    // The effect is keyed on folderItem. A new item clears the old bitmap, starts a new request,
    // and disposes the old one through its request id.
    f0.c(folderItem, { disposableEffectScope: c0 ->
        bitmapState.value = null
        val model: DeviceFoldersViewModel = deviceFoldersViewModel
        // The callback writes into state, so a late bitmap triggers recomposition of this
        // thumbnail only.
        val requestId: Int = model.requestThumbnail({ bitmap: Bitmap -> bitmapState.value = bitmap }, folderItem)
        BitmapRequestDisposable(deviceFoldersViewModel, requestId)
    }, startRestartGroup)
    val value: Bitmap? = bitmapState.value
    startRestartGroup.L(1651174517)
    val painter: Painter
    if (value != null) {
        painter = androidx.compose.ui.graphics.painter.a(androidx.compose.ui.graphics.f(value))
    } else {
        val folderItemDataClassType: Long = folderItem.dataClassType
        // Before a bitmap arrives, type 16 shows the song placeholder, 64 the video placeholder,
        // and anything else (including 32) the photo placeholder.
        painter = androidx.compose.ui.res.d.a(if (folderItemDataClassType == 16L) {
            R.drawable.asset_placeholder_song
        } else if (folderItemDataClassType == 64L) {
            R.drawable.asset_placeholder_video
        } else {
            R.drawable.asset_placeholder_photo
        }, startRestartGroup, 0)
    }
    startRestartGroup.F()
    val contentDescription: String = androidx.collection.c.Q(startRestartGroup, R.string.commonux_thumbnail)
    // The image uses the content scale from the layout scale defaults, so it fills the square
    // thumbnail area.
    val contentScale = m.a.a()
    ImageKt.a(
        painter,
        contentDescription,
        y1.a(modifier, androidx.collection.c.Q(startRestartGroup, R.string.commonux_thumbnail)),
        null,
        contentScale,
        0.0f,
        null,
        startRestartGroup,
        24584,
        104
    )
    val m0: RecomposeScopeImpl? = startRestartGroup.m0()
    if (m0 != null) {
        m0.G { composer3: f, _: Int ->
            GridItemMediaThumbnail(
                deviceFoldersViewModel,
                folderItem,
                modifier,
                composer3,
                h2.o(changed or 1),
                default
            )
        }
    }
}

fun HomeScreenComposable(deviceFoldersViewModel: DeviceFoldersViewModel, composer: f, changed: Int) {
    val startRestartGroup: g = composer.h(-1672811536)
    // Collects the selected folders flow as state; each emission recomposes the screen.
    val folders: o2<List<DeviceFolderScreenState>> = h2.c(
        deviceFoldersViewModel.selectedFoldersFlow,
        startRestartGroup,
        8
    )
    val context: Context = startRestartGroup.M(AndroidCompositionLocals_androidKt.d()) as Context
    // Folders are rescanned on every resume, so changes made outside the app appear when the user
    // returns.
    LifecycleEffectKt.a(Lifecycle.Event.ON_RESUME, null, { deviceFoldersViewModel.scanFolders(
        true,
        true
    )
    }, startRestartGroup, 6, 2)
    // With an empty list, nothing is emitted: no title, action or row. Only the restart scope is
    // registered.
    if (!folders.value.isEmpty()) {
        val modifier: androidx.compose.ui.g.a = androidx.compose.ui.g.a
        val q: Float = s.q(startRestartGroup, R.dimen.commonux_grid_card_padding_start)
        val q1: Float = s.q(startRestartGroup, R.dimen.commonux_grid_card_padding_end)
        // The card padding comes from the four grid card dimensions, applied start, top, end,
        // bottom.
        val ripple_none: androidx.compose.ui.g =
            PaddingKt.h(modifier, q, s.q(startRestartGroup, R.dimen.commonux_grid_card_padding_top), q1, s.q(startRestartGroup, R.dimen.commonux_grid_card_padding_bottom))
        val modifier2 = androidx.compose.ui.Alignment.Start
        val columnMeasurePolicy: androidx.compose.foundation.layout.j =
            i.a(androidx.compose.foundation.layout.Arrangement.Top, modifier2, startRestartGroup, 0)
        val long: Int = startRestartGroup.G()
        val currentCompositionLocalMap: g1 = startRestartGroup.m()
        val function2: androidx.compose.ui.g = ComposedModifierKt.e(startRestartGroup, ripple_none)
        val constructor = MultiFunctionAdapter.getNodeConstructor(ComposeUiNode.k, startRestartGroup)
        if (startRestartGroup.f()) {
            startRestartGroup.C(constructor)
        } else {
            startRestartGroup.n()
        }
        val m1 = OpcodeAdapterThree.setUpComposeNodeB(
            startRestartGroup,
            columnMeasurePolicy,
            startRestartGroup,
            currentCompositionLocalMap
        )
        if (startRestartGroup.f() || startRestartGroup.v() != long) {
            CollectionUtils.updateComposeNode(long, startRestartGroup, long, m1)
        }
        Updater.b(startRestartGroup, function2, ComposeUiNode.Companion.f())
        // The header row is full width, with standard_16dp horizontal and standard_13dp vertical
        // padding.
        val modifier3: androidx.compose.ui.g = i0.e(modifier, 1.0f)
        val f: Float = s.q(startRestartGroup, R.dimen.standard_16dp)
        val q2: Float = s.q(startRestartGroup, R.dimen.standard_13dp)
        val ripple_noneOrNull: androidx.compose.ui.g = PaddingKt.f(modifier3, f, q2)
        val modifier4 = androidx.compose.ui.Alignment.Top
        val columnMeasurePolicy2: androidx.compose.foundation.layout.f0 =
            e0.a(androidx.compose.foundation.layout.Arrangement.Start, modifier4, startRestartGroup, 6)
        val long2: Int = startRestartGroup.G()
        val currentCompositionLocalMap2: g1 = startRestartGroup.m()
        val function22: androidx.compose.ui.g = ComposedModifierKt.e(startRestartGroup, ripple_noneOrNull)
        val constructor2 = ComposeUiNode.Companion.a()
        startRestartGroup.A()
        if (startRestartGroup.f()) {
            startRestartGroup.C(constructor2)
        } else {
            startRestartGroup.n()
        }
        val m2 = OpcodeAdapterOne.setUpComposeNode(
            startRestartGroup,
            columnMeasurePolicy2,
            startRestartGroup,
            currentCompositionLocalMap2
        )
        if (startRestartGroup.f() || startRestartGroup.v() != long2) {
            CollectionUtils.updateComposeNode(long2, startRestartGroup, long2, m2)
        }
        Updater.b(startRestartGroup, function22, ComposeUiNode.Companion.f())
        val textString: String = androidx.collection.c.Q(startRestartGroup, R.string.device_folders_home_screen_title)
        val titleTextStyle: androidx.compose.ui.text.x = cardTitleTextStyle(startRestartGroup)
        val titleFontFamily: androidx.compose.ui.text.font.x = Typefaces.titleFontFamily()
        // The title is limited to one line.
        TextKt.b(
            textString,
            null,
            b.a(startRestartGroup, R.color.spotlight_tip_card_title_text_color),
            0L,
            null,
            null,
            titleFontFamily,
            0L,
            null,
            null,
            0L,
            0,
            false,
            1,
            0,
            null,
            titleTextStyle,
            startRestartGroup,
            1572864,
            3072,
            57274
        )
        val textString2: String = androidx.collection.c.Q(startRestartGroup, R.string.device_folders_home_screen_action)
        val color: Long = b.a(startRestartGroup, R.color.device_folders_header_action_color)
        val fontWeight: v = FontWeight.W500
        val fontSize: Long = TextSizes.actionTextSize()
        val lineHeight: Long = androidx.compose.ui.unit.a.f(16)
        val normal: androidx.compose.ui.text.font.x = androidx.compose.ui.text.font.k.n()
        // The action text uses a fixed 16sp line height while its size comes from TextSizes, so
        // the header height stays fixed even if the size changes.
        val span = androidx.compose.ui.text.x(color, fontSize, fontWeight, normal, 0L, 1, lineHeight, 16613336)
        TextKt.b(
            textString2,
            ClickableKt.c(modifier, false, null, { deviceFoldersViewModel.openDeviceFoldersScreen(context)
            }, 7),
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            1,
            0,
            null,
            span,
            startRestartGroup,
            0,
            3072,
            57340
        )
        // Ends the header row before the lazy row, so the list sits below the header in the
        // column.
        startRestartGroup.p()
        LazyDslKt.b(
            i0.f(i0.e(modifier, 1.0f), 116),
            null,
            null,
            false,
            androidx.compose.foundation.layout.b.m(s.q(startRestartGroup, R.dimen.standard_4dp)),
            null,
            null,
            false,
            { lazyRow: p ->
                lazyRow.d(null, null, `ComposableSingletons$ScanPathHomeScreenComposableKt`.a)
                // The list is read inside the content lambda, so each recomposition builds items
                // from the latest emission. Items are keyed by index only.
                val deviceFolderScreenStateList: List<DeviceFolderScreenState> = folders.value
                val model: DeviceFoldersViewModel = deviceFoldersViewModel
                val blockScopedContext: Context = context
                val contentType: (DeviceFolderScreenState) -> Any? = { null }
                lazyRow.a(
                    deviceFolderScreenStateList.size,
                    null,
                    { index: Int -> contentType(deviceFolderScreenStateList[index]) },
                    ComposableLambdaImpl(-632812321, { itemScope: androidx.compose.foundation.lazy.b, index: Int, composer2: f, changed2: Int ->
                        var dirty: Int = if (changed2 and 6 == 0) {
                            (if (composer2.K(itemScope)) 4 else 2) or changed2
                        } else {
                            changed2
                        }
                        if (changed2 and 0x30 == 0) {
                            dirty = dirty or (if (composer2.d(index)) 32 else 16)
                        }
                        // 0x93 == 146 means both inputs are known unchanged, so the item can be
                        // skipped.
                        if (dirty and 0x93 == 146 && composer2.i()) {
                            composer2.D()
                        } else {
                            val deviceFolderItem: DeviceFolderScreenState = deviceFolderScreenStateList[index]
                            composer2.L(75954003)
                            val folderItem: FolderItem? = deviceFolderItem.model.folderItem
                            composer2.L(-1105927288)
                            // Folders without a folderItem produce no tile, but their index still
                            // takes a slot in the row.
                            folderItem?.let {
                                AlbumItem(
                                    model,
                                    deviceFolderItem,
                                    it,
                                    false,
                                    { model.openDeviceFolderDetails(blockScopedContext, deviceFolderItem) },
                                    composer2,
                                    3656,
                                    0
                                )
                            }
                            composer2.F()
                            composer2.F()
                        }
                    }, true)
                )
            },
            startRestartGroup,
            6,
            238
        )
        startRestartGroup.p()
    }
    val m02: RecomposeScopeImpl? = startRestartGroup.m0()
    if (m02 != null) {
        m02.G { composer3: f, _: Int ->
            HomeScreenComposable(
                deviceFoldersViewModel,
                composer3,
                h2.o(changed or 1)
            )
        }
    }
}

fun GridFolderName(changed: Int, composer: f, modifier: androidx.compose.ui.g, folderName: String) {
    val startRestartGroup: g = composer.h(-225247612)
    var changed0: Int = changed
    // Bits 0xe and 0x70 carry modifier and folderName; each is compared only when the caller left
    // it uncertain.
    if (changed and 14 == 0) {
        changed0 = if (startRestartGroup.K(modifier) == true) {
            changed or 4
        } else {
            changed or 2
        }
    }
    if (changed and 112 == 0) {
        changed0 = if (startRestartGroup.K(folderName) == true) {
            changed0 or 32
        } else {
            changed0 or 16
        }
    }
    // 91 masks both parameter pairs plus the force bit; 18 means neither changed, so drawing is
    // skipped.
    if ((changed0 and 91) == 18 && startRestartGroup.i()) {
        startRestartGroup.D()
    } else {
        val nameModifier: androidx.compose.ui.g =
            y1.a(modifier, androidx.collection.c.Q(startRestartGroup, R.string.device_folder_name))
        val long: Long = b.a(startRestartGroup, R.color.device_folders_home_screen_thumbnail_footer_text)
        val normal: v = FontWeight.W600
        // 12sp text with a 14sp line height, limited to two lines, is what fits in the 40dp
        // footer.
        val fontSize: Long = androidx.compose.ui.unit.a.f(12)
        val lineHeight: Long = androidx.compose.ui.unit.a.f(14)
        val normal2: androidx.compose.ui.text.font.x = androidx.compose.ui.text.font.k.n()
        val textStyle2 =
            androidx.compose.ui.text.x(long, fontSize, normal, normal2, 0L, 1, lineHeight, 16613336)
        TextKt.b(
            folderName,
            nameModifier,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            2,
            false,
            1,
            0,
            null,
            textStyle2,
            startRestartGroup,
            changed0 shr 3 and 14,
            3120,
            55292
        )
    }
    val m0: RecomposeScopeImpl? = startRestartGroup.m0()
    if (m0 != null) {
        m0.G { composer3: f, _: Int ->
            GridFolderName(
                h2.o(changed or 1),
                composer3,
                modifier,
                folderName
            )
        }
    }
}

fun GridFolderNameAndSize(modifier: androidx.compose.ui.g, folderName: String, folderInfo: String, composer: f, changed: Int) {
    val startRestartGroup: g = composer.h(-1334262003)
    var changed2: Int = changed
    if (changed and 14 == 0) {
        changed2 = if (startRestartGroup.K(modifier) == true) {
            changed or 4
        } else {
            changed or 2
        }
    }
    if (changed and 112 == 0) {
        changed2 = if (startRestartGroup.K(folderName) == true) {
            changed2 or 32
        } else {
            changed2 or 16
        }
    }
    // folderInfo's bits are 0x380; 731 with result 146 means all three parameters are unchanged.
    if ((changed and 896) == 0) {
        changed2 = if (startRestartGroup.K(folderInfo) == true) {
            changed2 or 256
        } else {
            changed2 or 128
        }
    }
    if ((changed2 and 731) == 146 && startRestartGroup.i()) {
        startRestartGroup.D()
    } else {
        val texttwo: Context = startRestartGroup.M(AndroidCompositionLocals_androidKt.d()) as Context
        // The font scale is read from the current configuration, so a change in system settings
        // recomposes with the new size.
        val float: Float = texttwo.resources.configuration.fontScale
        val f2: Long = androidx.compose.ui.unit.a.f(12)
        startRestartGroup.L(-1629315725)
        // The size is remembered keyed on the scale, so it is recomputed only when the scale
        // changes.
        val b1 = startRestartGroup.b(float)
        var rememberedValue = startRestartGroup.v()
        if (b1 || rememberedValue == f.a.a()) {
            // Font size follows the system font scale, limited to 1.5x
            rememberedValue = androidx.compose.ui.unit.p.b(FontScaling.capFontSize(float, 1.5f, f2))
            startRestartGroup.o(rememberedValue)
        }
        val packedValue: Long = (rememberedValue as androidx.compose.ui.unit.p).g()
        startRestartGroup.F()

        val modifier2 = androidx.compose.ui.Alignment.Start
        val columnMeasurePolicy: androidx.compose.foundation.layout.j =
            i.a(androidx.compose.foundation.layout.Arrangement.Top, modifier2, startRestartGroup, 0)
        val long: Int = startRestartGroup.G()
        val currentCompositionLocalMap: g1 = startRestartGroup.m()
        val function2: androidx.compose.ui.g = ComposedModifierKt.e(startRestartGroup, modifier)
        val constructor = MultiFunctionAdapter.getNodeConstructor(ComposeUiNode.k, startRestartGroup)
        if (startRestartGroup.f()) {
            startRestartGroup.C(constructor)
        } else {
            startRestartGroup.n()
        }
        val m1 =
            OpcodeAdapterThree.setUpComposeNodeB(
                startRestartGroup,
                columnMeasurePolicy,
                startRestartGroup,
                currentCompositionLocalMap
            )
        if (startRestartGroup.f() || startRestartGroup.v() != long) {
            CollectionUtils.updateComposeNode(long, startRestartGroup, long, m1)
        }
        Updater.b(startRestartGroup, function2, ComposeUiNode.Companion.f())
        val modifier3: androidx.compose.ui.g.a = androidx.compose.ui.g.a
        val textString: String = androidx.collection.c.Q(startRestartGroup, R.string.device_folder_name)
        val long2: Long = b.a(startRestartGroup, R.color.device_folders_home_screen_thumbnail_footer_text)
        val normal3: v = FontWeight.W600
        val lineHeight: Long = androidx.compose.ui.unit.a.f(14)
        val normal4: androidx.compose.ui.text.font.x = androidx.compose.ui.text.font.k.n()
        // Name and info share the same capped size and style; only their content description
        // differs.
        TextKt.b(
            folderName,
            y1.a(modifier3, textString),
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            2,
            false,
            1,
            0,
            null,
            androidx.compose.ui.text.x(long2, packedValue, normal3, normal4, 0L, 1, lineHeight, 16613336),
            startRestartGroup,
            changed2 shr 3 and 14,
            3120,
            55292
        )
        val textString2: String = androidx.collection.c.Q(startRestartGroup, R.string.device_folder_info)
        val long3: Long = b.a(startRestartGroup, R.color.device_folders_home_screen_thumbnail_footer_text)
        val normal5: v = FontWeight.W600
        val lineHeight2: Long = androidx.compose.ui.unit.a.f(14)
        val normal6: androidx.compose.ui.text.font.x = androidx.compose.ui.text.font.k.n()

        TextKt.b(
            folderInfo,
            y1.a(modifier3, textString2),
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            2,
            false,
            1,
            0,
            null,
            androidx.compose.ui.text.x(long3, packedValue, normal5, normal6, 0L, 1, lineHeight2, 16613336),
            startRestartGroup,
            changed2 shr 6 and 14,
            3120,
            55292
        )
        startRestartGroup.p()
    }
    val m0: RecomposeScopeImpl? = startRestartGroup.m0()
    if (m0 != null) {
        m0.G { composer3: f, _: Int ->
            GridFolderNameAndSize(
                modifier,
                folderName,
                folderInfo,
                composer3,
                h2.o(changed or 1)
            )
        }
    }
}
