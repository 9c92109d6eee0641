/*
 * Shows an empty-state screen made of a title, an image and clickable body text, choosing a
 * stacked or side-by-side layout from the window size class and orientation. FilesEmptyView picks
 * the layout and a text width resource, then hands both to the portrait or landscape composable.
 * Both layouts build from the same title, image and body pieces. A tap on an annotated span of the
 * body text sends that annotation's string back through the callback given to FilesEmptyView.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import android.app.Activity
import android.content.res.Configuration
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll

/**
 * Entry point for the empty state, whose callback receives the annotation string of whatever link
 * in the body text is tapped.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun FilesEmptyView(
    @DrawableRes imageId: Int,
    title: String,
    bodyText: AnnotatedString,
    callback: (String) -> Unit,
) {
    val context = LocalContext.current
    // calculateWindowSizeClass needs an Activity, so when the composition's context is not an
    // Activity this composable draws nothing at all.
    if (context is Activity) {
        val windowSizeClass = calculateWindowSizeClass(context)
        val configuration = LocalConfiguration.current
        val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // Width of the body text: Compact uses the compact width in either orientation, Medium in
        // portrait uses the medium width, and every other case (Medium in landscape, Expanded)
        // uses the landscape width. These conditions mirror the layout choice below, so changing
        // one without the other pairs a width with the wrong layout.
        val containerWidthResource = when {
            windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact -> {
                R.dimen.no_music_view_text_portrait_compact_width
            }

            windowSizeClass.widthSizeClass == WindowWidthSizeClass.Medium &&
                    isPortrait -> {
                R.dimen.no_music_view_text_portrait_medium_width
            }

            else -> {
                R.dimen.no_music_view_text_landscape_width
            }
        }
        // Compact windows and medium windows in portrait stack the content vertically
        if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact ||
            (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Medium &&
                    isPortrait)
        ) {
            FilesEmptyViewPortrait(
                imageId = imageId,
                title = title,
                bodyText = bodyText,
                viewWidth = dimensionResource(containerWidthResource),
                callback = { callback.invoke(it) },
            )
        } else {
            FilesEmptyViewLandscape(
                imageId = imageId,
                title = title,
                bodyText = bodyText,
                viewWidth = dimensionResource(containerWidthResource),
                callback = { callback.invoke(it) }
            )
        }
    }
}

/**
 * Draws the body text at a fixed width below a top padding taken from a dimension resource, so
 * callers pass a resource id rather than a Dp.
 */
@Composable
fun FilesEmptyViewBody(
    bodyText: AnnotatedString,
    @DimenRes paddingTop: Int,
    viewWidth: Dp,
    callback: (String) -> Unit,
) {
    val bodyVerticalPaddingDp = dimensionResource(paddingTop)
    val bodyPadding = Modifier
        .padding(top = bodyVerticalPaddingDp)
        .width(viewWidth)
    ClickableText(
        text = bodyText,
        modifier = bodyPadding,
        onClick = { offset ->
            bodyText.getStringAnnotations("AppUrlAnnotatedTag", offset, offset)
                .firstOrNull()
                ?.let { url -> callback.invoke(url.item) }
        }
    )
}

@Composable
fun FilesEmptyViewImage(
    @DrawableRes image: Int,
    @DimenRes paddingTop: Int,
) {
    // The same dimension sets both width and height, so the image box is square.
    val size = dimensionResource(R.dimen.standard_120dp)
    val imageModifier = Modifier
        .width(size)
        .height(size)
        .padding(top = dimensionResource(paddingTop))
    Image(
        painter = painterResource(id = image),
        contentDescription = "",
        modifier = imageModifier,
    )
}

/**
 * Side-by-side layout: the image sits on the left and the title and body are stacked in a column
 * to its right, offset from the image by the standard_48dp start padding.
 */
@Composable
fun FilesEmptyViewLandscape(
    @DrawableRes imageId: Int,
    title: String,
    bodyText: AnnotatedString,
    viewWidth: Dp,
    callback: (String) -> Unit,
) {
    val scrollState = rememberScrollState()
    val viewPadding: Dp = dimensionResource(R.dimen.standard_24dp)
    val scrollViewModifier = Modifier
            .fillMaxSize()
            .padding(viewPadding)
            .verticalScroll(scrollState)
    Column(modifier = scrollViewModifier, verticalArrangement = Arrangement.Center, horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
        Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
            FilesEmptyViewImage(imageId, R.dimen.standard_0dp)
            Column(
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.standard_48dp)),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.Start,
            ) {
                FilesEmptyViewTitle(title = title)
                // Unlike the portrait layout, this one leaves out the body entirely when its text
                // is empty, so an empty body adds no space here.
                if (bodyText.text.isNotEmpty()) {
                    FilesEmptyViewBody(
                        bodyText = bodyText,
                        paddingTop = R.dimen.standard_0dp,
                        viewWidth = viewWidth,
                        callback = callback,
                    )
                }
            }
        }
    }
}

/**
 * Stacked layout for compact windows and for medium windows in portrait, with more outer padding
 * (standard_48dp) than the landscape layout's standard_24dp.
 */
@Composable
fun FilesEmptyViewPortrait(
    @DrawableRes imageId: Int,
    title: String,
    bodyText: AnnotatedString,
    viewWidth: Dp,
    callback: (String) -> Unit,
) {
    val scrollState = rememberScrollState()
    val viewPadding: Dp = dimensionResource(R.dimen.standard_48dp)
    val scrollViewModifier = Modifier
            .fillMaxSize()
            .padding(viewPadding)
            .verticalScroll(scrollState)
    Column(
        modifier = scrollViewModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
    ) {
        // Order here is title, then image, then body, while the landscape layout puts the image
        // before the title.
        FilesEmptyViewTitle(title = title)
        FilesEmptyViewImage(image = imageId, paddingTop = R.dimen.standard_24dp)
        FilesEmptyViewBody(
            bodyText = bodyText,
            paddingTop = R.dimen.standard_24dp,
            viewWidth = viewWidth,
            callback = callback
        )
    }
}

/**
 * Shared title text with a fixed 20sp bold style, used by both layouts.
 */
@Composable
fun FilesEmptyViewTitle(
    title: String,
) {
    Text(
        title,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
    )
}
