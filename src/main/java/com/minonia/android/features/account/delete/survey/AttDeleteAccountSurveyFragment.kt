/*
 * Runs an account-deletion survey screen built in Compose, with a title, a dropdown of reasons
 * read from a string array, and a delete button. The button stays disabled and dimmed until a
 * reason is picked. Picking a dropdown item stores the reason in selectedReason and flips the
 * shared buttonEnabled state, which recomposes the button. Pressing the button logs the chosen
 * reason as an analytics attribute, then asks a hosting MyAccountActivity to swap in
 * DeleteAccountDialogFragment. Creating the view records an analytics segment and makes an
 * accessibility announcement, and onResume sets the activity title.
 */
package com.minonia.android.features.account.delete.survey

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.accessibility.AccessibilityAnnouncer
import com.minonia.android.myaccount.view.MyAccountActivity
import com.minonia.android.styling.Dimensions
import com.minonia.android.styling.TextStyles

import javax.inject.Inject
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.wrapContentHeight

class AttDeleteAccountSurveyFragment : BaseInjectableFragment() {

  @Inject
  lateinit var analyticsService: AnalyticsService
  @Inject
  lateinit var accessibilityFeatureManager: AccessibilityAnnouncer
  /**
   * Stays null until a dropdown item is clicked, and onDeleteAccountClicked reads it. It is a
   * plain field, so changing it does not recompose anything.
   */
  private var selectedReason: String? = null

  /**
   * Held on the fragment rather than in remember, so the dropdown's item clicks and the button
   * read the same state. Setting it to true recomposes DeleteAccountBtn. Nothing in this class
   * sets it back to false.
   */
  private val buttonEnabled = mutableStateOf(false)

  @Composable
  private fun DeleteAccountBtn() {
    // A disabled button is drawn at 40% opacity and an enabled one at full opacity, both driven by
    // the same state as the enabled flag below.
    val alphaValue = if (buttonEnabled.value) 1f else 0.4f

    val buttonModifier = Modifier
      .fillMaxWidth()
      .alpha(alphaValue)
      .padding(
        start = Dimensions.buttonHorizontalPadding(),
        top = Dimensions.defaultPadding(),
        end = Dimensions.buttonHorizontalPadding(),
        bottom = Dimensions.buttonBottomPadding()
      )

    val buttonBorder = BorderStroke(
      Dimensions.borderWidth(),
      colorResource(id = R.color.delete_account_btn)
    )
    // While buttonEnabled is false the button ignores clicks, so onDeleteAccountClicked can only
    // run after an item has set the reason.
    Button(
      onClick = {
        onDeleteAccountClicked()
      },
      modifier = buttonModifier.wrapContentHeight(),
      enabled = buttonEnabled.value,
      shape = RoundedCornerShape(20),
      border = buttonBorder,
      content = {
        Text(
          text = stringResource(id = R.string.delete_account_title_btn),
          style = TextStyles.bodyTextStyle()
        )
      }
    )
  }

  /**
   * Holds no state of its own. The caller owns the expanded flag and the selected index and
   * changes them through the three callbacks.
   */
  @Composable
  private fun SelectReasonDropDownLayout(
    menuItems: List<String>,
    menuExpandedState: MutableState<Boolean>,
    selectedIndex: Int,
    updateMenuExpandStatus: () -> Unit,
    onDismissMenuView: () -> Unit,
    onMenuItemClick: (Int) -> Unit
  ) {
    Box(
      modifier = Modifier
        .fillMaxSize()
        .wrapContentSize(Alignment.TopStart)
        .clickable {
          // A tap anywhere in the box opens the menu. Only onDismissRequest or an item click
          // closes it.
          updateMenuExpandStatus()
        }
    ) {
      Row(
        modifier = Modifier.fillMaxWidth()
      ) {
        Text(
          text = menuItems[selectedIndex],
          style = TextStyles.bodyTextStyle()
        )
        // The weighted spacer takes the leftover width, which pushes the arrow icon to the row's
        // end.
        Spacer(
          modifier = Modifier
            .weight(1F)
            .fillMaxWidth()
        )
        Icon(
          painter = painterResource(id = R.drawable.sud_navbar_ic_down_arrow),
          contentDescription = null,
          modifier = Modifier.size(
            width = Dimensions.iconSize(),
            height = Dimensions.iconSize()
          ),
          tint = colorResource(id = R.color.delete_account_btn)
        )
      }
      // forEachIndexed numbers the filtered list, so the click adds 1 to map back to menuItems.
      // For example, with [placeholder, A, B], clicking B gives filtered index 1 and reports index
      // 2, and menuItems[2] is B. Each click also sets selectedReason to the item's title and
      // enables the button.
      DropdownMenu(
        expanded = menuExpandedState.value,
        onDismissRequest = {
          onDismissMenuView()
        },
        modifier = Modifier
          .fillMaxWidth()
          .background(color = MaterialTheme.colors.surface)
      ) {
        // The first entry is the placeholder shown before a choice; it is not offered as an item.
        menuItems.filterIndexed { index, _ -> index > 0 }.forEachIndexed { index, title ->
          DropdownMenuItem(
            onClick = {
              onMenuItemClick(index + 1)
              selectedReason = title
              buttonEnabled.value = true
            }
          ) {
            Text(text = title)
          }
        }
      }
    }
  }

  /**
   * Reads the reason array on every composition. remember keeps the expanded flag and selected
   * index across recompositions. Both start at false and 0, so the placeholder shows first.
   */
  @Composable
  fun SelectReasonDropdown() {
    val selectReasonArray = resources.getStringArray(
      R.array.select_reasons_array
    )
    val dropdownMenuExpanded = remember { mutableStateOf(false) }
    val selectedIndex = remember { mutableStateOf(0) }

    Box(
      modifier = Modifier
        .fillMaxSize()
        .padding(
          start = Dimensions.defaultPadding(),
          top = Dimensions.dropdownTopPadding(),
          end = Dimensions.defaultPadding(),
          bottom = Dimensions.defaultPadding()
        ),
      contentAlignment = Alignment.Center
    ) {
      // An item click records the new index and closes the menu in one step.
      SelectReasonDropDownLayout(
        menuItems = selectReasonArray.toList(),
        selectedIndex = selectedIndex.value,
        menuExpandedState = dropdownMenuExpanded,
        updateMenuExpandStatus = { dropdownMenuExpanded.value = true },
        onDismissMenuView = { dropdownMenuExpanded.value = false },
        onMenuItemClick = { menuItemIndex ->
          selectedIndex.value = menuItemIndex
          dropdownMenuExpanded.value = false
        }
      )
    }
  }

  @Composable
  private fun Title() {
    Text(
      text = stringResource(id = R.string.delete_account_title_desc),
      style = TextStyles.titleTextStyle(),
      modifier = Modifier
        .fillMaxWidth()
        .padding(
          start = Dimensions.defaultPadding(),
          top = Dimensions.titleTopPadding(),
          end = Dimensions.defaultPadding(),
          bottom = Dimensions.defaultPadding()
        )
    )
  }

  /**
   * Each call builds a new ComposeView. The layout is a divider, then the title and dropdown, then
   * a column with bottom arrangement that holds the delete button.
   */
  fun getComposeView(): ComposeView = ComposeView(requireContext()).apply {
    setContent {
      Column {
        Divider(
          modifier = Modifier.fillMaxWidth(),
          color = Color.DarkGray,
          thickness = Dimensions.dividerThickness()
        )
        Column(
          modifier = Modifier
            .fillMaxSize()
            .padding(Dimensions.contentPadding())
        ) {
          Title()
          SelectReasonDropdown()
        }
        Column(
          modifier = Modifier.fillMaxSize(),
          verticalArrangement = Arrangement.Bottom,
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          DeleteAccountBtn()
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Without a container, no view is built and neither the analytics segment nor the announcement
    // happens.
    container ?: return null
    // Runs each time the view is created, so returning to this screen sets the segment again.
    analyticsService.setUserSegment(R.string.screen_survey_account_deletion)
    accessibilityFeatureManager.announce(
      getComposeView(),
      R.string.delete_account_title
    )
    return getComposeView()
  }

  /**
   * A reason is logged only when one was chosen. Navigation happens either way, but only when the
   * host is a MyAccountActivity. Under any other host, nothing further happens.
   */
  private fun onDeleteAccountClicked() {
    selectedReason?.let {
      val attributes = ArrayMap<String, String>()
      attributes["Result"] = it
      analyticsService.logEventWithAttributes(
        R.string.event_survey_account_deletion,
        attributes
      )
    }
    (activity as? MyAccountActivity)?.replaceFragment(DeleteAccountDialogFragment())
  }

  /**
   * Setting the title here rather than once at creation restores it each time this fragment
   * returns to the foreground.
   */
  override fun onResume() {
    super.onResume()
    (activity as? MyAccountActivity)?.title = getString(R.string.delete_account_title)
  }
}
