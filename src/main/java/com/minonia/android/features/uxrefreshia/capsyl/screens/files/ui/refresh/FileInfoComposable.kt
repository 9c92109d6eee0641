/*
 * Draws the info section for a file from a list of title and value pairs. It shows a heading
 * first, then for each pair a title label, a value line carrying a test tag, and a gap. All text
 * takes its colour from the given menu style, and the two text rows of a pair use different
 * typography levels.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileInfoItem
import com.minonia.android.styling.Typography
import com.minonia.composables.menu.MenuViewStyle
import com.minonia.mobilecomponents.android.common.ux.util.testIdFromResource

@Composable
fun FileInfoView(
  modifier: Modifier = Modifier,
  fileInfoItems: List<FileInfoItem>,
  menuStyle: MenuViewStyle,
) {
  // On an empty list nothing is emitted, not even the heading or the modifier's column, so callers
  // can pass the list without checking.
  if (fileInfoItems.isNotEmpty()) {
    Column(modifier = modifier) {
      Text(
        text = stringResource(R.string.context_menu_info),
        modifier = Modifier.padding(vertical = 18.dp),
        color = menuStyle.foregroundColor,
        style = Typography.navTitle,
      )
      // Items are shown in list order, and duplicates are drawn twice.
      for (fileInfo in fileInfoItems) {
        Text(
          text = stringResource(fileInfo.titleId),
          color = menuStyle.foregroundColor,
          style = Typography.navLabel,
        )
        // The test tag comes from each item's resource id, so UI tests can find each value; the 2
        // dp top padding keeps it close to its title.
        Text(
          text = fileInfo.text,
          modifier = Modifier
            .testIdFromResource(fileInfo.testTagId)
            .padding(top = 2.dp),
          color = menuStyle.foregroundColor,
          style = Typography.navSubtitle,
        )
        // The trailing 16 dp gap also follows the last item.
        Spacer(
          modifier = Modifier.height(16.dp),
        )
      }
    }
  }
}
