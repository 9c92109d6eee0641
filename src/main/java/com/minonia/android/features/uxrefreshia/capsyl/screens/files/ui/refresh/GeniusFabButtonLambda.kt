/*
 * Two constructors fill two separate sets of fields. One takes activity, view model and item, and
 * the other takes colors, shape and size. The click invoke reads only the first set, and the
 * composable invoke reads only the second. Each instance therefore works only through the invoke
 * that matches its constructor. On a handler instance the composable throws at shape!!, and on a
 * content instance a click does nothing because activity stays null.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.FileViewComposeActivity
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import kotlin.jvm.internal.Lambda

/**
 * Click handler for the Genius button; with no activity the click is ignored.
 *
 * Also the content of the Genius floating action button: a gradient-filled, fixed-size row holding an icon
 * followed by a text label.
 */
internal class GeniusFabButtonLambda : Lambda<Unit>, () -> Unit {

    /**
     * These three fields are set only by the first constructor and stay null on content instances.
     */
    private var activity: FileViewComposeActivity? = null
    private var fileViewModel: FileViewModel? = null
    private var folderItem: FolderItem? = null

    /**
     * These visual fields keep these placeholder defaults on instances built for click handling.
     */
    private var colorList: List<Color> = emptyList()
    private var shape: RoundedCornerShape? = null
    private var width: Dp = Dp.Unspecified
    private var height: Dp = Dp.Unspecified

    constructor(
        activity: FileViewComposeActivity?,
        fileViewModel: FileViewModel,
        folderItem: FolderItem
    ) : super(0) {
        this.activity = activity
        this.fileViewModel = fileViewModel
        this.folderItem = folderItem
    }

    constructor(
        colorList: List<Color>,
        shape: RoundedCornerShape,
        width: Dp,
        height: Dp
    ) : super(0) {
        this.colorList = colorList
        this.shape = shape
        this.width = width
        this.height = height
    }

    override fun invoke() {
        // A non-null activity only comes from the first constructor, which also sets fileViewModel
        // and a non-null folderItem, so folderItem!! has a value on that path.
        if (activity != null) {
            fileViewModel?.openGenius(activity!!, folderItem!!)
        }
    }

    @Composable
    operator fun invoke(scope: RowScope) {
        // The gradient runs across colorList and is clipped to shape. The !! throws on any
        // instance built by the first constructor.
        val modifier1 = Modifier.background(Brush.linearGradient(colorList), shape!!)
        // Width and height are only minimums, so longer content can widen the row.
        val modifier2 = modifier1.defaultMinSize(width, height)
        // Padding comes after the background, so the gradient fills the whole button while the
        // content is inset by 12 dp at the start and 8 dp at the end.
        val modifier = modifier2.padding(start = 12.dp, end = 8.dp)
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The content description is null, so screen readers rely on the text label beside the
            // 20 dp icon.
            Icon(
                painterResource(R.drawable.asset_action_genius),
                null,
                Modifier.size(20.dp),
                colorResource(R.color.file_details_fab_content),
            )
            val textStyle = com.minonia.android.styling.TextStyles.fabTextStyle()
            val modifier3 = Modifier.padding(start = 6.dp)
            // The label sits 6 dp after the icon, and maxLines = 1 keeps it on a single line
            // within the row.
            Text(
                stringResource(R.string.bottom_menu_genius),
                modifier3,
                colorResource(R.color.file_details_fab_content),
                maxLines = 1,
                style = textStyle,
            )
        }
    }
}
