/*
 * Shows a remote thumbnail in a Compose box and fetches it through the given ThumbnailLoader
 * whenever the URI changes. Three remembered states drive the UI. The effect sets loading and
 * clears the error before each fetch, and the loader's callback then stores a bitmap or an error
 * and ends loading. The box shows a spinner, a fallback icon or the image, checked in that order.
 */
package com.minonia.android.analytics.service.localytics.appInbox

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import com.minonia.salt.Thumbnail

@Composable
fun ThumbnailImage(
    thumbnailUri: String,
    thumbnailService: ThumbnailLoader,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = null,
) {
    // These states are remembered across recompositions but are not keyed on the URI, so a bitmap
    // from an earlier URI stays here while a new fetch runs. The spinner hides it because loading
    // is checked first.
    val bitmapState = remember { mutableStateOf<Bitmap?>(null) }
    val isLoadingState = remember { mutableStateOf(true) }
    val errorState = remember { mutableStateOf<Throwable?>(null) }

    // Keyed on thumbnailUri, so the fetch restarts only when the URI changes, not on every
    // recomposition.
    LaunchedEffect(thumbnailUri) {
        isLoadingState.value = true
        errorState.value = null

        // The catch only sees exceptions thrown while the fetch is being started; failures
        // reported later arrive through the callback's error argument.
        try {
            thumbnailService.fetchFromUrl(thumbnailUri, Thumbnail(0, 0)) { bitmap, error ->
                if (bitmap != null) {
                    bitmapState.value = bitmap
                } else if (error != null) {
                    errorState.value = error
                }
                // Loading ends on every callback, so if both bitmap and error are null, no when
                // branch matches and the box stays empty.
                isLoadingState.value = false
            }
        } catch (e: Exception) {
            errorState.value = e
            isLoadingState.value = false
        }
    }

    Box(
        modifier = modifier
    ) {
        val bitmap = bitmapState.value // Smart cast to Bitmap if not null
        when {
            isLoadingState.value -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            errorState.value != null -> Icon(
                painter = painterResource(
                    id = R.drawable.asset_emptystate_photos
                ),
                contentDescription = "",
                modifier = Modifier.align(Alignment.Center)
            )

            bitmap != null -> {
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .fillMaxSize()
                        .height(AppInboxDimensions.headerHeight)
                        .padding(AppInboxDimensions.smallPadding),
                    alignment = Alignment.Center,
                    contentScale = contentScale,
                    alpha = 1.0f
                )
            }
        }
    }
}
