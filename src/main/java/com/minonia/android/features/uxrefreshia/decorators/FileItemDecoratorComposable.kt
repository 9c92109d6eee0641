/*
 * Draws Compose overlays for folder items in a file list: a document label with the extension and
 * name, a video row with an icon and a formatted duration, and a centered favorite icon. It also
 * returns a placeholder painter chosen by a numeric media type. Each Show method checks the item's
 * runtime type and emits nothing when it does not match, so a caller can call every method on any
 * item. The Converter is used only to turn a video duration in milliseconds into text.
 */
package com.minonia.android.features.uxrefreshia.decorators

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.minonia.android.compose.views.theme.Dimensions
import com.minonia.android.styling.Typography
import com.minonia.android.util.Converter
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemRenderer

/**
 * The renderer's only state is the injected converter, so one instance can render any number of
 * items.
 */
class FileItemDecoratorComposable(
    private val converter: Converter,
) : FolderItemRenderer {

    @Composable
    override fun ShowDocumentDetails(folderItem: FolderItem) {

        // This when has no else branch, so any FolderItem that is not a DescriptionItem produces
        // no UI here.
        when (folderItem) {
            is DescriptionItem -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()) {
                            // The extension is shown in uppercase, so "pdf" becomes "PDF". A null
                            // extension gives an empty first line. The dimension's numeric value
                            // is reused as sp, so a 14dp resource gives 14sp text that follows the
                            // user's font scale.
                            Text(
                                text = folderItem.extension?.uppercase() ?: "",
                                color = Color.White,
                                fontSize = 
                                dimensionResource(R.dimen.file_type_title_text_size).value.sp,
                                fontFamily = Typography.fontFamily,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(id = R.dimen.standard_8dp),
                                        top = 0.dp,
                                        end = dimensionResource(id = R.dimen.standard_8dp),
                                        bottom = 0.dp
                                    )
                            )

                            // The name is limited to one line and ellipsized. It is the only line
                            // with bottom padding, which keeps the pair off the bottom edge of the
                            // box.
                            Text(
                                text = folderItem.name,
                                color = Color.White,
                                fontSize =  
                                dimensionResource(R.dimen.file_name_title_text_size).value.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(id = R.dimen.standard_8dp),
                                        top = 0.dp,
                                        end = dimensionResource(id = R.dimen.standard_8dp),
                                        bottom = dimensionResource(id = R.dimen.standard_8dp)
                                    ))
                        }
                }
            }
        }
    }

    @Composable
    override fun painterFor(type: Long): Painter {
        // 16 is the song media type, 32 the picture media type
        return when (type) {
            // The type is matched exactly against Long literals, so 16 and 16L match but no
            // bit-flag combination does.
            16L -> {
                painterResource(R.drawable.ic_asset_placeholder_song)
            }
            32L -> {
                painterResource(R.drawable.ic_asset_placeholder_photo)
            }
            else -> {
                // Any other type, for example 0, gets a flat fill of the item background color
                // instead of an image.
                ColorPainter(colorResource(R.color.file_item_background_color))
            }
        }
    }

    @Composable
    override fun ShowVideoFileDetails(folderItem: FolderItem) {
        // Only MovieDescriptionItem instances get the duration overlay. Any other item emits
        // nothing.
        when (folderItem) {
            is MovieDescriptionItem -> {
                Box (
                    modifier = Modifier
                        .fillMaxSize(),
                ){
                    // Padding comes before fillMaxSize, so the row fills the area left inside the
                    // 8dp inset rather than the whole box.
                    val modifier = Modifier
                        .padding(dimensionResource(R.dimen.standard_8dp))
                        .fillMaxSize(1f)

                    Row(
                        modifier = modifier,
                        verticalAlignment = Alignment.CenterVertically
                    )
                    {
                        Icon(
                            painter = painterResource(R.drawable.ic_asset_thumbnail_video),
                            modifier =
                                Modifier
                                    .size(dimensionResource(id = R.dimen.video_icon_size)),
                            tint = Color.White,
                            contentDescription = null
                        )

                        // The gap is a square Spacer. Inside a Row only its width matters, and
                        // that width separates the icon from the duration text.
                        Spacer(modifier = Modifier.size(Dimensions.videoTextGap()))

                        Text(
                            color = Color.White,
                            fontSize = 12.sp,
                            text = converter.getTimeFromMillis(folderItem.duration)?:"",
                            modifier = Modifier.clearAndSetSemantics {
                                contentDescription = ""
                            },
                        )
                    }
                }
            }

        }


    }

    /**
     * The body is empty, so this renderer adds no detail overlay for audio items.
     */
    @Composable
    override fun ShowAudioFileDetails(folderItem: FolderItem) {

    }

    @Composable
    override fun ShowFavoriteIcon(folderItem: FolderItem) {
        when (folderItem) {
            is DescriptionItem -> {
                // The icon is drawn only for a DescriptionItem whose isFavorite is true.
                // Non-favorites and other item types get nothing.
                if (folderItem.isFavorite){
                    // Centering inside the padded, full-size box places the icon in the middle of
                    // the item, inset by 8dp.
                    Box(
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.standard_8dp))
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The icon size comes from a resource, so it can change without changing
                        // the box's layout.
                        val modifier = Modifier.size(dimensionResource(id = R.dimen.favorite_icon_size))
                        Icon(
                            painter = painterResource(R.drawable.asset_favourite_icon),
                            tint = colorResource(id = R.color.favorite_icon_color_tint),
                            modifier = modifier,
                            contentDescription = null
                        )
                    }
                }

            }
        }
    }

}
