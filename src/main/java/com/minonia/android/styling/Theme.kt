/*
 * Wraps content in a Material 3 theme whose main colour roles all use the file details background
 * colour. Outside the layout editor, it installs BackgroundColorInsetsListener on the host
 * activity's decor view, so the window background matches.
 */
package com.minonia.android.styling

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import com.att.personalcloud.R

@Composable
fun FilesDetailsScreenTheme(
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    // Only these colours are overridden; all others keep the light scheme defaults
    val colors = lightColorScheme(
        primary = colorResource(id = R.color.file_details_bg_color),
        secondary = colorResource(id = R.color.file_details_bg_color),
        tertiary = colorResource(id = R.color.file_details_bg_color),
        background = colorResource(id = R.color.file_details_bg_color),
        primaryContainer = colorResource(id = R.color.file_details_bg_color),
        surface = colorResource(id = R.color.file_details_bg_color)
    )

    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the listener is set again on every
        // recomposition; the safe casts make this do nothing when the context is not an Activity.
        SideEffect {
            (view.context as? Activity)?.window?.decorView?.setOnApplyWindowInsetsListener(BackgroundColorInsetsListener())
        }
    }

    MaterialTheme(
        colorScheme = colors,
        content = content
    )
}
