/*
 * Builds the library index screen in Compose. LibraryScreenView registers a resume callback, then
 * lays out a scrolling column. The column holds an optional header and the content of each enabled
 * child capability, with dividers between them when a boolean resource allows. The header is
 * either a plain title or, when contacts-only upgrade is allowed, a title, a sub-header and an
 * upgrade button. The upgrade callback is passed from LibraryScreenView through the contacts-only
 * header to the button, which calls it with the current Context and the controller from
 * LocalNavController.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.util.OnLifecycle
import com.minonia.android.styling.StickyAlbumSpacing
import com.minonia.composables.LocalNavController

/**
 * Composable used to draw library screen Header
 *
 * @param fontFamily the font family to use
 */
@Composable
private fun LibraryScreenHeader(
    fontFamily: FontFamily,
) {
    // The two padding modifiers add up: the shared horizontal row inset is applied first, then the
    // header-specific top and bottom spacing, so the title lines up with the index rows below it.
    Row(
        modifier =
            Modifier
                .padding(horizontal = dimensionResource(R.dimen.library_index_row_horizontal_padding))
                .padding(
                    top = dimensionResource(R.dimen.library_index_header_top_padding),
                    bottom = dimensionResource(R.dimen.library_index_header_bottom_padding),
                ),
    ) {
        val resources = LocalContext.current.resources
        // The colour is read from resources with a null theme, so the value comes straight from
        // the colour resource rather than from theme attributes.
        Text(
            text = stringResource(R.string.navigation_menu_library),
            color = Color(resources.getColor(R.color.library_index_text, null)),
            fontSize = 36.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily,
        )
    }
}

/**
 * Composable used to draw library index Contacts only header,
 * followed by the upgrade button
 *
 * @param fontFamily the font family to use
 * @param onClick is invoked when the button clicked
 */
@Composable
private fun LibraryScreenContactsOnlyHeader(
    fontFamily: FontFamily,
    onClick: (context: Context, navController: NavHostController) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .padding(horizontal = dimensionResource(R.dimen.library_index_row_horizontal_padding))
                .padding(
                    top = dimensionResource(R.dimen.library_index_contacts_only_header_top_padding),
                    bottom = dimensionResource(R.dimen.library_index_contacts_only_header_bottom_padding),
                ),
    ) {
        Column(modifier = Modifier) {
            val resources = LocalContext.current.resources
            // A fixed width makes the long header text wrap at a set point, and a line height
            // equal to the 32sp font size keeps the wrapped lines tightly stacked.
            Text(
                text = stringResource(R.string.library_contacts_only_header),
                modifier =
                    Modifier.width(dimensionResource(R.dimen.library_contacts_only_header_width)),
                color = Color(resources.getColor(R.color.library_index_text, null)),
                fontSize = 32.sp,
                lineHeight = 32.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
            )
            // The sub-header uses the same text colour resource as the title but has its own width
            // and vertical padding, which also spaces it from the title above and the button
            // below.
            Text(
                text = stringResource(R.string.library_contacts_only_sub_header),
                modifier =
                    Modifier
                        .padding(vertical = dimensionResource(R.dimen.library_contacts_only_sub_header_vertical_padding))
                        .width(dimensionResource(R.dimen.library_contacts_only_sub_header_width)),
                color = Color(resources.getColor(R.color.library_index_text, null)),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
            )
            // The button is the last child of the column, so it sits under the sub-header and
            // keeps the same left edge; the click callback is passed through unchanged.
            LibraryScreenUpgradeButton(
                fontFamily = fontFamily,
                onClick = onClick,
            )
        }
    }
}

/**
 * Composable used to draw library Upgrade button
 *
 * @param fontFamily the font family to use
 * @param onClick is invoked when the button clicked
 */
@Composable
private fun LibraryScreenUpgradeButton(
    fontFamily: FontFamily,
    onClick: (context: Context, navController: NavHostController) -> Unit,
) {
    // Context and navController are read during composition and captured by the click lambda, so
    // each click uses the values from the most recent composition.
    val context = LocalContext.current
    val resources = LocalContext.current.resources
    val navController = LocalNavController.current
    val horizontalPadding = dimensionResource(R.dimen.library_upgrade_button_horizontal_content_padding)
    val verticalPadding = dimensionResource(R.dimen.library_upgrade_button_vertical_content_padding)
    // RoundedCornerShape(50) rounds each corner by 50 percent of the button's height, which gives
    // a pill shape at any button size.
    Button(
        onClick = { onClick(context, navController) },
        shape = RoundedCornerShape(50),
        colors =
            ButtonDefaults.buttonColors(
                containerColor = Color(resources.getColor(R.color.library_upgrade_button, null)),
            ),
        contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = verticalPadding),
    ) {
        Text(
            text = stringResource(R.string.library_upgrade),
            color = Color(resources.getColor(R.color.library_upgrade_text, null)),
            fontSize = StickyAlbumSpacing.size16,
            fontWeight = FontWeight.Medium,
            fontFamily = fontFamily,
        )
    }
}

/**
 * Composable used to draw library index list view
 *
 * @param displayHeader is used to draw library index header
 * @param contactsOnlyMediaUpgradeAllowed draws the contacts only header with the upgrade button instead of the default header
 * @param childLibraryIndexCapability the list view
 * @param fontFamily the font family to use
 * @param onUpgradeButtonClick is invoked when the upgrade button clicked
 * @param onResume is invoked when screen is resumed
 */
@Composable
fun LibraryScreenView(
    displayHeader: Boolean,
    contactsOnlyMediaUpgradeAllowed: Boolean,
    childLibraryIndexCapability: List<LibraryIndexCapability>,
    fontFamily: FontFamily,
    onUpgradeButtonClick: (context: Context, navController: NavHostController) -> Unit,
    onResume: () -> Unit,
) {
    // onResume is passed to OnLifecycle before any layout is emitted, on every composition of this
    // view.
    OnLifecycle(onResume = onResume)

    // Modifier order matters here. The background and fillMaxSize cover the whole screen.
    // verticalScroll makes the content scroll. wrapContentSize pins the content to the top start.
    // The bottom padding is inside the scrolled content, so it adds space after the last item.
    Column(
        modifier =
            Modifier
                .background(colorResource(R.color.library_background))
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .wrapContentSize(Alignment.TopStart)
                .padding(bottom = dimensionResource(R.dimen.library_screen_compose_bottom_padding)),
    ) {
        val resources = LocalContext.current.resources
        // Only the values of the first composition are used
        val displayLibraryHeader = remember { displayHeader }
        if (displayLibraryHeader) {
            // This flag is not remembered, so on every recomposition it chooses between the
            // contacts-only header with its upgrade button and the plain title.
            if (contactsOnlyMediaUpgradeAllowed) {
                LibraryScreenContactsOnlyHeader(fontFamily, onUpgradeButtonClick)
            } else {
                LibraryScreenHeader(fontFamily = fontFamily)
            }
        }
        // The list reference is fixed by the first composition, but each item's isEnabled is read
        // again on every recomposition, so items can still appear or disappear.
        val childScreens = remember { childLibraryIndexCapability }
        // Dividers are controlled by a boolean resource, so resource qualifiers can turn them on
        // or off without code changes.
        val dividersEnabled = resources.getBoolean(R.bool.library_index_dividers_enabled)
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.library_screen_compose_top_padding)))
        childScreens.forEachIndexed { index, item ->
            if (item.isEnabled) {
                item.Content()
                // The check uses the position in the full list, disabled items included. For
                // example, with three items, dividers follow index 0 and index 1 but not index 2.
                // A disabled item draws neither its content nor a divider.
                if (dividersEnabled && index < childScreens.size - 1) {
                    // Wrapping the Divider in a padded Box insets it by the same horizontal
                    // padding as the rows, so it does not run edge to edge.
                    Box(
                        modifier =
                            Modifier.padding(horizontal = dimensionResource(R.dimen.library_index_row_horizontal_padding)),
                    ) {
                        Divider()
                    }
                }
            }
        }
    }
}
