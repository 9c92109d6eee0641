/*
 * Renders one library entry as a tappable Compose row and routes taps on it to a destination.
 * Content gets a LibraryScreenViewModel scoped to the hosting activity, stores it in viewModel,
 * and passes the count supplied by the subclass to renderLibraryItem. That row draws an icon, a
 * title from capability.dimension, an optional locale-formatted count line and a forward arrow. A
 * tap calls openLibrary, which records the click on the view model once Content has run, then
 * navigates through the NavHostController or the subclass's legacy path depending on
 * featureFlags.useNavController. Rendering also caches the activity's progress bar, which the show
 * and hide methods toggle later.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen

import android.app.Activity
import android.content.res.Resources
import android.widget.ProgressBar
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.minonia.composables.LocalNavController
import com.minonia.android.styling.StickyAlbumSpacing
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import java.text.NumberFormat

/**
 * Abstract base implementation of LibraryIndexCapability.
 * Encapsulates the shared UI and navigation logic for library entries.
 */
abstract class LibraryIndexCapabilityImpl(
    private val libraryScreenViewModelFactory: LibraryScreenViewModelFactory,
    private val fontFamily: FontFamily,
    private val util: GridSizeUtils,
    private val allowAllContacts: Boolean,
    private val capability: CapabilityLayout,
    val featureFlags: LibraryIndexModel
) : LibraryIndexCapability, LibraryScreenView {

    /**
     * Assigned on every Content composition; openLibrary checks isInitialized before use, so a row
     * rendered directly through renderLibraryItem still navigates without tracking.
     */
    lateinit var viewModel: LibraryScreenViewModel

    /**
     * Supplies the count shown under the title; returning null suppresses the count line and
     * centres the title between two spacers instead.
     */
    abstract fun getItemCount(viewModel: LibraryScreenViewModel): Int?

    private var progressBar: ProgressBar? = null

    /**
     * Draws the entry title at 90% of the available width, so a long name stops short of the
     * arrow.
     */
    @Composable
    private fun drawMainText(displayName: String, textColor: Color) {
        val baseModifier = Modifier.fillMaxWidth(0.90f)
        Text(
            displayName,
            modifier =  baseModifier,
            color = textColor,
            fontSize = StickyAlbumSpacing.size18,
            fontWeight = FontWeight.Black,
            fontFamily = fontFamily
        )
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // The hosting activity acts as the view model store owner
        val owner = remember(context) { context as ViewModelStoreOwner }
        // Returns the same view model instance for this owner across recompositions; the factory
        // is consulted only when the owner has none yet.
        viewModel = viewModel(
            modelClass = LibraryScreenViewModel::class.java,
            viewModelStoreOwner = owner,
            factory = libraryScreenViewModelFactory,
            extras = CreationExtras.Empty
        )

        // Content always passes contactsOnly = false, so entries shown this way never take the
        // greyed-out, non-clickable branch.
        renderLibraryItem(
            itemCount = getItemCount(viewModel),
            contactsOnly = false
        )
    }

    /**
     * The dimmed look and the ignored click both apply only when contactsOnly is true and
     * allowAllContacts is false; the three tint and colour checks below repeat that same
     * condition.
     */
    @Composable
    fun renderLibraryItem(
        itemCount: Int?,
        contactsOnly: Boolean
    ) {
        // Requires a composition hosted directly in an Activity, because the cast throws for any
        // other context type.
        val activity = LocalContext.current as Activity
        val resource = activity.resources
        val displayName = stringResource(capability.dimension)
        val navController: NavHostController = LocalNavController.current
        // resource.getColor returns a packed ARGB Int, which Color(Int) turns into a Compose
        // colour.
        val disabledColorResId = resource.getColor(R.color.library_disabled, null)
        val disabledColor = Color(disabledColorResId)

        // Looked up again on each recomposition; until the first render, or when the layout has no
        // such view, progressBar is null and the show and hide calls do nothing.
        progressBar = activity.findViewById<ProgressBar>(R.id.progress_bar)

        val baseModifier = Modifier

        Box(
            modifier = baseModifier
                .padding(
                    horizontal = dimensionResource(R.dimen.library_index_item_container_horizontal_padding),
                    vertical = dimensionResource(R.dimen.library_index_item_container_vertical_padding)
                )

        ) {
            // Clipping comes before background so the fill follows the rounded corners, and
            // clickable is applied last so the whole padded row is the tap target.
            Row(
                modifier = baseModifier
                    .clip(
                        RoundedCornerShape(dimensionResource(R.dimen.files_index_list_item_rounder_corner_size))
                    )
                    .background(
                        color = colorResource(id = R.color.library_item_background)
                    )
                    .padding(
                        horizontal = dimensionResource(R.dimen.library_index_row_horizontal_padding)
                    )
                    .wrapContentWidth()
                    .clickable(enabled = true) {
                        // The NavHostController and Activity captured here are those of the
                        // composition that last drew the row.
                        openLibrary(navController, activity, contactsOnly)
                    }
            ) {
                Image(
                    painter = painterResource(id = capability.iconResId),
                    contentDescription = null,
                    modifier = baseModifier
                        .align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(
                        if (contactsOnly && !allowAllContacts) {
                            disabledColor
                        } else {
                            // The icon tint is read from capability.titleResId, so that id must
                            // name a colour resource even though its name suggests a title.
                            Color(resource.getColor(capability.titleResId, null))
                        }
                    )
                )

                Column(
                    modifier = baseModifier
                        .align(Alignment.CenterVertically)
                        .wrapContentWidth()
                        .padding(
                            horizontal = dimensionResource(R.dimen.library_index_column_horizontal_padding),
                            vertical = dimensionResource(R.dimen.library_index_column_vertical_padding)
                        )
                ) {
                    // The title uses the same disabled condition as the icons, so text and icons
                    // dim together.
                    val textColor = if (contactsOnly
                        && !allowAllContacts
                    ) {
                        disabledColor
                    } else {
                        Color(resource.getColor(R.color.library_index_text, null))
                    }

                    // The count line is shown only when it could be formatted and the description flag is on
                    val description = if (itemCount != null) {
                        // For example, a count of 1234 is grouped by the default locale, giving
                        // 1,234 in US English, and then inserted into the library_count_string
                        // plural picked for 1234.
                        val formattedCount = formatCount(resource, itemCount)
                        // An empty string is treated the same as a formatting failure, and the
                        // bool resource featureFlags.displayDescription can switch the count off
                        // even when formatting succeeds.
                        if (formattedCount.isNullOrEmpty()
                            || !resource.getBoolean(featureFlags.displayDescription)
                        ) {
                            null
                        } else {
                            formattedCount
                        }
                    } else {
                        null
                    }
                    // Equal spacers above and below the lone title keep the row about as tall as
                    // when the two-line title plus count is shown.
                    if (description == null) {
                        Spacer(
                            modifier = baseModifier.height(
                                dimensionResource(R.dimen.library_index_no_count_text_padding)
                            )
                        )
                        drawMainText(displayName, textColor)
                        Spacer(
                            modifier = baseModifier.height(
                                dimensionResource(R.dimen.library_index_no_count_text_padding)
                            )
                        )
                    } else {
                        drawMainText(displayName, textColor)

                        val secondaryColorResId = resource.getColor(R.color.library_desc_text, null)
                        val secondaryColor = Color(secondaryColorResId)

                        Text(
                            description,
                            modifier = baseModifier
                                .wrapContentWidth(),
                            color = secondaryColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = fontFamily
                        )
                    }
                }

                // A weighted, filling spacer takes all remaining width, pushing the arrow to the
                // far end of the row.
                Spacer(
                    modifier = baseModifier.weight(weight = 1f, fill = true)
                )

                Image(
                    painter = painterResource(id = R.drawable.asset_arrow_forward),
                    contentDescription = null,
                    modifier = baseModifier
                        .align(Alignment.CenterVertically)
                        .size(dimensionResource(R.dimen.standard_20dp)),
                    colorFilter = ColorFilter.tint(
                        if (contactsOnly
                            && !allowAllContacts
                        ) {
                            disabledColor
                        } else {
                            Color(resource.getColor(R.color.asset_arrow_forward, null))
                        }
                    )
                )
            } // Row
        } // Box
    }

    /**
     * A null itemCount makes the !! throw, and a missing plural resource also throws; the catch
     * turns both cases into null, which hides the count line.
     */
    open fun formatCount(resources: Resources, itemCount: Int?): String? {
        return try {
            // Created on each call, so the grouping follows the locale in effect at that moment.
            val number = NumberFormat.getInstance()
            resources.getQuantityString(
                R.plurals.library_count_string,
                itemCount!!,
                number.format(itemCount.toLong())
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Used instead of the NavHostController when featureFlags.useNavController is false.
     */
    abstract fun openLegacyLibrary(activity: Activity)

    /**
     * Tracking and the view model's navigateTo run before the actual navigation, so both see the
     * click even when the legacy path is taken.
     */
    fun openLibrary(navController: NavHostController, activity: Activity, contactsOnly: Boolean) {
        if (contactsOnly
            && !allowAllContacts
        ) {
            // Do nothing
        } else {
            // Skips tracking when Content has not yet assigned viewModel, which avoids the
            // lateinit access exception.
            if (this::viewModel.isInitialized) {
                viewModel.trackMenuClick(activity, capability.dimension)
                viewModel.navigateTo(name)
            }
            // Exactly one route is taken: navigation by name through the graph, or the subclass's
            // legacy opener.
            if (featureFlags.useNavController) {
                navController.navigate(name)
            } else {
                openLegacyLibrary(activity)
            }
        }
    }

    /**
     * Returns the same CapabilityLayout passed to the constructor, with no copy made.
     */
    override fun getMoreSettings(): CapabilityLayout {
        return capability
    }

    override fun isVisible(): Boolean = false

    override fun isEnabled(): Boolean = true

    override fun setEnabled(enabled: Boolean) {
    }

    /**
     * Has an effect only after renderLibraryItem has cached a non-null progress bar.
     */
    override fun showProgressBar() {
        progressBar?.visibility = ProgressBar.VISIBLE
    }

    /**
     * GONE also removes the bar from layout, unlike INVISIBLE, which would keep its space.
     */
    override fun hideProgressBar() {
        progressBar?.visibility = ProgressBar.GONE
    }
}
