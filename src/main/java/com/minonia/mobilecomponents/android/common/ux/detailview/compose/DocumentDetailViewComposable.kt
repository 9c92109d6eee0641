/*
 * Renders a detail screen for one synced file: a rounded preview panel with an icon chosen from
 * the file extension, the name without its extension, an upper-cased subtitle, and a preview
 * button pinned to the bottom. Taps anywhere on the screen go to onItemClick, while the button
 * sends its own event to onPreviewClicked; both wrap the same item in a FolderItemClickEvent.
 * Everything is read from resources at composition time, so no state is kept between
 * recompositions.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.clientsync.models.SyncedFolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemClickEvent
import java.util.Locale

/**
 * Any FolderItem that is not a SyncedFolderItem composes nothing at all, so callers get an empty
 * area rather than a fallback layout.
 */
@Composable
fun DocumentDetailViewComposable(
    folderItem: FolderItem,
    fontFamily: FontFamily,
    onItemClick: (FolderItemClickEvent) -> Unit,
    onPreviewClicked: (FolderItemClickEvent) -> Unit
) {
    if (folderItem is SyncedFolderItem) {
        // A Box stacks its children, so the two Columns below overlap and fill the same area: the
        // first stacks its content from the top, the second pushes its content to the bottom.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onItemClick(FolderItemClickEvent(folderItem)) },
        ) {

            // Top part: the icon panel, then the title and subtitle directly under it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(id = R.dimen.document_detail_column_padding),
                        top = dimensionResource(id = R.dimen.document_detail_column_top_padding),
                        end = dimensionResource(id = R.dimen.document_detail_column_padding)
                    )
            ) {
                // fillMaxHeight(0.4f) takes 40 percent of the height left inside the Column after
                // its padding, so the panel grows and shrinks with the screen instead of using a
                // fixed size.
                Box(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.document_detail_box_padding))
                        .fillMaxWidth()
                        .fillMaxHeight(0.4f)
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.standard_8dp)))
                        .background(colorResource(id = R.color.detail_screen_view_box_color)),
                ) {

                    val fileName = folderItem.name
                    // Only the text after the last dot counts. "Report.Final.PDF" gives "pdf"; a
                    // name with no dot, or one ending in a dot, gives "" and so the default icon.
                    val dotIndex = fileName.lastIndexOf(".")
                    // Locale.ROOT keeps the match independent of the device language; under a
                    // Turkish locale, for example, "GIF" would lowercase to a dotless "gıf" and
                    // miss the "gif" case.
                    val extension =
                        if (dotIndex >= 0) fileName.substring(dotIndex + 1).lowercase(Locale.ROOT) else ""
                    // Several extensions share one icon (dotx, xlt and xltx reuse the doc or xls
                    // art; pot, potx and ppsx use the pps art), and anything unlisted falls to the
                    // generic default drawable.
                    @DrawableRes val icon = when (extension) {
                        "bmp" -> R.drawable.asset_filetype_bmp
                        "bmp_sqr" -> R.drawable.asset_filetype_bmp
                        "css" -> R.drawable.asset_filetype_css
                        "csv" -> R.drawable.asset_filetype_csv
                        "doc" -> R.drawable.asset_filetype_doc
                        "docx" -> R.drawable.asset_filetype_docx
                        "dot" -> R.drawable.asset_filetype_dot
                        "dotx" -> R.drawable.asset_filetype_doc
                        "gif" -> R.drawable.asset_filetype_gif
                        "gif_sqr" -> R.drawable.asset_filetype_gif
                        "htm" -> R.drawable.asset_filetype_htm
                        "html" -> R.drawable.asset_filetype_html
                        "mp3" -> R.drawable.asset_filetype_mp3
                        "odp" -> R.drawable.asset_filetype_odp
                        "ods" -> R.drawable.asset_filetype_ods
                        "odt" -> R.drawable.asset_filetype_odt
                        "pdf" -> R.drawable.asset_filetype_pdf
                        "pot" -> R.drawable.asset_filetype_pps
                        "potx" -> R.drawable.asset_filetype_pps
                        "pps" -> R.drawable.asset_filetype_pps
                        "ppsx" -> R.drawable.asset_filetype_pps
                        "ppt" -> R.drawable.asset_filetype_ppt
                        "pptx" -> R.drawable.asset_filetype_pptx
                        "ps" -> R.drawable.asset_filetype_ps
                        "rar" -> R.drawable.asset_filetype_rar
                        "rtf" -> R.drawable.asset_filetype_rtf
                        "rtx" -> R.drawable.asset_filetype_rtf
                        "text" -> R.drawable.asset_filetype_txt
                        "txt" -> R.drawable.asset_filetype_txt
                        "wpd" -> R.drawable.asset_filetype_wpd
                        "wps" -> R.drawable.asset_filetype_wps
                        "wpt" -> R.drawable.asset_filetype_wpt
                        "xls" -> R.drawable.asset_filetype_xls
                        "xlsx" -> R.drawable.asset_filetype_xlsx
                        "xlt" -> R.drawable.asset_filetype_xls
                        "xltx" -> R.drawable.asset_filetype_xls
                        "zip" -> R.drawable.asset_filetype_zip
                        else -> R.drawable.asset_filetype_default
                    }
                    val painter = painterResource(id = icon)
                    // The generic placeholder is not drawn
                    if (icon != R.drawable.commonux_asset_placeholder_default) {
                        // contentDescription is null, so accessibility services treat the icon as
                        // decorative; the file name in the text below carries the meaning.
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier
                                .size(dimensionResource(id = R.dimen.document_detail_screen_icon_size))
                                .align(alignment = Alignment.Center)
                        )
                    }
                }
                // substringBeforeLast drops only the final extension: "Report.Final.pdf" shows
                // "Report.Final", a name with no dot is shown whole, and ".bashrc" gives an empty
                // title.
                Text(
                    text = folderItem.name.substringBeforeLast("."),
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.document_detail_screen_text_top_padding)),
                    color = Color.Black,
                    fontSize = dimensionResource(id = R.dimen.document_detail_screen_text_size)
                        .value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    overflow = TextOverflow.Ellipsis
                )
                // A null subtitle shows an empty line, not the word "null". Kotlin's uppercase()
                // does not depend on the device locale.
                Text(
                    text = folderItem.getSubtitle()?.uppercase() ?: "",
                    color = colorResource(id = R.color.commonux_text_black),
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.standard_4dp),
                        bottom = dimensionResource(id = R.dimen.standard_8dp)
                    ),
                    fontSize = dimensionResource(id = R.dimen.commonux_general_font_size_small)
                        .value.sp,
                    fontFamily = fontFamily
                )
            }

            // This Column also fills the whole Box, but Arrangement.Bottom places the divider and
            // button at its bottom edge, over the same space as the top content.
            Column(

                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        bottom = dimensionResource(
                            id = R.dimen.document_detail_screen_button_col_bottom_padding
                        )
                    ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The thin rule sits directly above the button and separates it from the content
                // area.
                Divider(
                    thickness = dimensionResource(R.dimen.commonux_view_all_underline_thickness),
                    color = colorResource(
                        id = R.color.commonux_divider_lightgrey
                    )
                )
                // Taps on the button go to onPreviewClicked with a new event for the same item,
                // separate from the screen-wide onItemClick.
                Button(
                    onClick = {
                        onPreviewClicked(FolderItemClickEvent(folderItem))
                    },
                    modifier =
                    Modifier
                        .width(
                            width = dimensionResource(
                                id = R.dimen.document_detail_screen_button_width
                            )
                        )
                        .padding(
                            start = dimensionResource(id = R.dimen.standard_16dp),
                            top = dimensionResource(
                                id = R.dimen.document_detail_screen_button_top_padding
                            ), end = dimensionResource(id = R.dimen.standard_16dp),
                            bottom = dimensionResource(id = R.dimen.standard_16dp)
                        ),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.detail_screen_view_button_background_color)
                    )
                ) {


                    // The label is upper-cased in code, so the string resource can stay in normal
                    // case.
                    Text(
                        text = stringResource(
                            R.string.launch_document_preview
                        ).uppercase(),
                        textAlign = TextAlign.Center,
                        style = androidx.compose.material3.LocalTextStyle.current
                    )
                }
            }

        }

    }
}
