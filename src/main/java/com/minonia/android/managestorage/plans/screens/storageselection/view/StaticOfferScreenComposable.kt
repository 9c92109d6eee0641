/*
 * Builds the Compose layout of the storage offer screen: a two-line title, an image, plan details
 * text with a link that opens a details dialog, and then either a consent section or a
 * terms-and-conditions link. StaticOfferScreen is the entry point; it picks light or dark colors
 * once and passes them down as parameters to the smaller composables. The showConsentView flag it
 * receives selects the image and its height, whether the details link is underlined, and which
 * bottom section appears. Taps flow outward: terms links call onTnCClicked on the view model with
 * the fragment, and consent checkbox changes go to the caller's callback.
 */
package com.minonia.android.managestorage.plans.screens.storageselection.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.att.personalcloud.R
import unnamed.ConsentView
import com.minonia.android.managestorage.plans.screens.storageselection.viewmodel.StaticOfferViewModel


/**
 * Draws the header image; showConsentView picks both the drawable and the height resource, so the
 * two always change together.
 */
@Composable
fun OnboardingImage(
  showConsentView: Boolean,
  staticOfferScreenViewModel: StaticOfferViewModel
) {
  val image =
    painterResource(if (showConsentView) R.drawable.asset_onboarding_consent_screen_image
    else R.drawable.asset_onboarding_image)
  // Height is applied before padding, so the padding sits inside the fixed height and the drawn
  // image is shorter by the top padding; FillHeight then scales the image to that inner height.
  Image(
    painter = image,
    modifier = Modifier
      .fillMaxWidth()
      .height(
        height = dimensionResource(
          if (showConsentView) R.dimen.manage_storage_static_offer_screen_consent_img_height
          else R.dimen.manage_storage_static_offer_screen_onboarding_img_height
        )
      )
      .padding(
        PaddingValues(
          start = dimensionResource(R.dimen.manage_storage_static_offer_side_padding),
          top = dimensionResource(R.dimen.manage_storage_static_offer_top_padding),
          end = dimensionResource(R.dimen.manage_storage_static_offer_side_padding)
        )
      ),
    contentScale = ContentScale.FillHeight,
    contentDescription = null,
  )
}

/**
 * Builds one paragraph of plain terms text followed by a clickable, underlined link in spanColor;
 * tapping the link asks the view model to handle the terms for this fragment.
 */
@Composable
fun TnCText(
  fragment: StaticOfferScreenFragment,
  staticOfferScreenViewModel: StaticOfferViewModel,
  spanColor: Color,
  textColor: Color,
) {
  val annotatedText = buildAnnotatedString {
    // The base style covers only the leading text; it is popped before the link is pushed, so the
    // link does not inherit textColor.
    pushStyle(SpanStyle(color = textColor, fontFamily = FontFamily.Default))
    try {
      append(fragment.context?.getText(R.string.manage_storage_static_offer_screen_tnc))
    } finally {
      pop()
    }
    // The link annotation stays open across the styled span pushed next, so the whole underlined
    // range is clickable; the finally block below closes both.
    pushLink(
      LinkAnnotation.Clickable(
        tag = "TnC",
        linkInteractionListener = { staticOfferScreenViewModel.onTnCClicked(fragment) },
      )
    )
    pushStyle(
      SpanStyle(
        color = spanColor,
        textDecoration = TextDecoration.Underline,
      )
    )
    try {
      append(fragment.context?.getText(R.string.manage_storage_static_offer_screen_tnc_link))
    } finally {
      // Pops run in reverse push order: first the underline style, then the link annotation,
      // leaving the builder with no open ranges.
      pop()
      pop()
    }
  }
  Text(
    modifier = Modifier
      .fillMaxWidth()
      .padding(
        PaddingValues(
          start = dimensionResource(R.dimen.manage_storage_static_offer_side_padding),
          top = dimensionResource(R.dimen.manage_storage_static_offer_top_padding),
          end = dimensionResource(R.dimen.manage_storage_static_offer_side_padding),
        )
      )
      .clearAndSetSemantics {
        // clearAndSetSemantics makes the screen reader announce the block as one node: the plain
        // text of the annotated string followed by the activation hint, instead of reading the
        // link separately.
        contentDescription =
          "${annotatedText}${
            fragment.context?.getText(R.string.manage_storage_content_description_to_activate)
          }"
      },
    text = annotatedText,
    style = TextStyle(
      fontSize = dimensionResource(id = R.dimen.manage_storage_static_offer_screen_plan_details_text_font_size).value.sp,
      lineHeight = dimensionResource(id = R.dimen.manage_storage_static_offer_screen_tnc_text_line_height).value.sp,
      fontFamily = FontFamily.Default,
    )
  )
}

/**
 * Top line of the title; unlike the second line it has no top padding, so it sits at the top of
 * the column.
 */
@Composable
fun FirstLineInTitle(color: Color) {
  Text(
    modifier = Modifier
      .fillMaxWidth()
      .wrapContentHeight()
      .padding(
        PaddingValues(
          start = dimensionResource(R.dimen.manage_storage_static_offer_side_padding),
          end = dimensionResource(R.dimen.manage_storage_static_offer_side_padding),
        )
      ),
    text = stringResource(R.string.manage_storage_static_offer_screen_title),
    color = color,
    fontFamily = FontFamily.Default,
    fontSize = dimensionResource(id = R.dimen.manage_storage_static_offer_title_text_font_size).value.sp

  )
}

/**
 * Shows the plan description with a trailing "see details" link and owns the dialog that link
 * opens; the dialog is part of this composable, so it appears only while this text is in the
 * composition.
 */
@Composable
fun PlanDetailsText(
  fragment: StaticOfferScreenFragment,
  staticOfferScreenViewModel: StaticOfferViewModel,
  spanColor: Color,
  textColor: Color,
  dialogBackgroundColor: Color,
  dialogTitleTextStyle: TextStyle,
  dialogTextColor: Color,
  dialogButtonTextColor: Color,
  planDetails: String,
  seeDetails: String,
  showConsentView: Boolean,
) {
  // Plain remember keeps the flag across recompositions but not across configuration changes, so a
  // rotation closes an open dialog.
  val showDialog = remember { mutableStateOf(false) }
  if (showDialog.value) {
    // Remembered so the OK handler keeps the same lambda instance for as long as the dialog stays
    // shown; its only effect is to clear the flag, which removes the dialog on the next
    // recomposition.
    val handleDialogOkButton = remember<() -> Unit> {
      {
        showDialog.value = false
      }
    }
    SeeDetailsDialog(
      dialogBackgroundColor = dialogBackgroundColor,
      dialogTitleTextStyle = dialogTitleTextStyle,
      dialogTextColor = dialogTextColor,
      dialogButtonTextColor = dialogButtonTextColor,
      seeDetails = seeDetails,
      handleDialogOkButton = handleDialogOkButton,
    )
  }
  val annotatedText = buildAnnotatedString {
    // The description style is popped before the link starts, so planDetails never becomes part of
    // the clickable range.
    pushStyle(
      SpanStyle(
        color = textColor,
      )
    )
    try {
      append(planDetails)
    } finally {
      pop()
    }
    // Tapping the link opens the plan details dialog
    pushLink(
      LinkAnnotation.Clickable(
        tag = "See Details",
        linkInteractionListener = { showDialog.value = true },
      )
    )
    // In the consent layout the link keeps its color but loses the underline; otherwise it is
    // underlined like the terms link.
    pushStyle(
      SpanStyle(
        color = spanColor,
        fontFamily = FontFamily.Default,
        textDecoration = if (showConsentView) null else TextDecoration.Underline,
      )
    )
    try {
      append(fragment.context?.getText(R.string.manage_storage_static_storage_screen_see_details))
    } finally {
      // Closes the link style and then the link annotation opened above, in reverse order.
      pop()
      pop()
    }
  }
  Text(
    modifier = Modifier
      .fillMaxWidth()
      .padding(
        PaddingValues(
          start = dimensionResource(R.dimen.manage_storage_static_offer_side_padding),
          top = dimensionResource(R.dimen.manage_storage_static_offer_top_padding),
          end = dimensionResource(R.dimen.manage_storage_static_offer_side_padding),
          bottom = dimensionResource(R.dimen.standard_16dp),
        )
      )
      .clearAndSetSemantics {
        // Same single-node announcement as the terms text: the plain text of the plan details and
        // link, then the activation hint.
        contentDescription =
          "${annotatedText}${
            fragment.context?.getText(R.string.manage_storage_content_description_to_activate)
          }"
      },
    text = annotatedText,
    style = TextStyle(
      fontSize = dimensionResource(id = R.dimen.manage_storage_static_offer_screen_plan_details_text_font_size).value.sp,
      lineHeight = dimensionResource(id = R.dimen.manage_storage_static_offer_screen_plan_details_text_line_height).value.sp,
      fontFamily = FontFamily.Default,
    )
  )
}

@Composable
fun SecondLineInTitle(color: Color) {
  Text(
    modifier = Modifier
      .fillMaxWidth()
      .padding(
        PaddingValues(
          start = dimensionResource(R.dimen.manage_storage_static_offer_side_padding),
          top = dimensionResource(R.dimen.manage_storage_static_offer_top_padding),
          end = dimensionResource(R.dimen.manage_storage_static_offer_side_padding),
        )
      ),
    text = stringResource(R.string.manage_storage_static_offer_screen_plantitle),
    color = color,
    fontFamily = FontFamily.Default,
    fontSize = dimensionResource(id = R.dimen.manage_storage_static_offer_plantitle_text_font_size).value.sp

  )
}

/**
 * Wraps DialogContent in a platform dialog, taking the title and OK label from string resources
 * and the body from seeDetails.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun SeeDetailsDialog(
  dialogBackgroundColor: Color,
  dialogTitleTextStyle: TextStyle,
  dialogTextColor: Color,
  dialogButtonTextColor: Color,
  seeDetails: String,
  handleDialogOkButton: () -> Unit,
) {
  // The dismiss request does nothing and back press is disabled, so outside taps and the back key
  // leave the dialog open; only the OK button, through handleDialogOkButton, closes it.
  Dialog(
    onDismissRequest = { },
    properties = DialogProperties(dismissOnBackPress = false)
  ) {
    DialogContent(
      title = stringResource(R.string.manage_storage_static_offer_screen_plansubtitle_details_header),
      contentText = seeDetails,
      okButtonText = stringResource(R.string.manage_storage_ok_label),
      dialogBackgroundColor = dialogBackgroundColor,
      dialogTitleTextStyle = dialogTitleTextStyle,
      dialogTextColor = dialogTextColor,
      dialogButtonTextColor = dialogButtonTextColor,
      handleDialogOkButton = handleDialogOkButton,
    )
  }
}

/**
 * Lays out the dialog card: title, body text and a right-aligned OK button, with the styles the
 * caller passes in.
 */
@Composable
fun DialogContent(
  title: String,
  contentText: String,
  okButtonText: String,
  dialogBackgroundColor: Color,
  dialogTitleTextStyle: TextStyle,
  dialogTextColor: Color,
  dialogButtonTextColor: Color,
  handleDialogOkButton: () -> Unit
) {
  // Clip comes before background so the fill follows the rounded corners; the vertical scroll lets
  // a long details text scroll inside the card.
  Box(
    modifier = Modifier
      .fillMaxWidth(fraction = 1f)
      .clip(RoundedCornerShape(dimensionResource(R.dimen.standard_16dp)))
      .background(color = dialogBackgroundColor)
      .verticalScroll(rememberScrollState()),
  ) {
    Column(
      modifier = Modifier
        .padding(dimensionResource(R.dimen.standard_24dp))
        .align(Alignment.Center),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The title uses the caller's style as given, which in StaticOfferScreen already differs
      // between light and dark theme.
      Text(
        modifier = Modifier,
        text = title,
        style = dialogTitleTextStyle,
      )
      Spacer(Modifier.size(dimensionResource(R.dimen.standard_24dp)))
      Text(
        modifier = Modifier,
        text = contentText,
        style = TextStyle(
          color = dialogTextColor,
          fontSize = dimensionResource(id = R.dimen.manage_storage_static_offer_seedetails_text_font_size).value.sp,
          fontWeight = FontWeight.W500,
          lineHeight = dimensionResource(id = R.dimen.manage_storage_static_offer_screen_tnc_text_line_height).value.sp,
        )
      )
      Spacer(Modifier.height(dimensionResource(R.dimen.standard_24dp)))
      // The button's content color comes from a fixed resource, but the label sets its own color
      // from dialogButtonTextColor, and that explicit color is the one the label draws with.
      TextButton(onClick = { handleDialogOkButton() },
        colors = ButtonDefaults.textButtonColors(
          containerColor = Color.Transparent,
          contentColor = colorResource(R.color.manage_storage_see_details_dialog_title_color)
        )
      ) {
        // Full width combined with End alignment pushes the OK label to the right edge of the card
        // instead of centering it.
        Text(
          modifier = Modifier.fillMaxWidth(fraction = 1f),
          text = okButtonText,
          style = TextStyle(
            color = dialogButtonTextColor,
            fontSize = dimensionResource(id = R.dimen.manage_storage_static_offer_seedetails_text_font_size).value.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.End,
            lineHeight = dimensionResource(id = R.dimen.manage_storage_static_offer_seedetails_title_font_size).value.sp,
          )
        )
      }
    }
  }
}

/**
 * Stacks the two title lines in one start-aligned column with a single shared color.
 */
@Composable
fun Title(color: Color) {
  Column(
    modifier = Modifier,
    horizontalAlignment = Alignment.Start
  ) {
    FirstLineInTitle(color)
    SecondLineInTitle(color)
  }
}

/**
 * Entry composable: resolves theme colors, then lays out title, image, plan details and either the
 * consent view or the terms text from top to bottom.
 */
@Composable
fun StaticOfferScreen(
  fragment: StaticOfferScreenFragment,
  staticOfferScreenViewModel: StaticOfferViewModel,
  showConsentView: Boolean,
  planDetails: String,
  seeDetails: String,
  handleOnConsentCheckChanged: (Boolean) -> Unit,
) {
  Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
    // Declared as vars holding the light-theme values so the dark-theme branch below can overwrite
    // only the ones that differ.
    var titleTextColor: Color = colorResource(R.color.manage_storage_text_color)
    var spanTextColor: Color = colorResource(R.color.manage_storage_link_color)
    var planDetailsColor: Color = colorResource(R.color.text_color_in_dark_mode)
    var tncColor: Color = colorResource(R.color.manage_storage_tnc_text_color)
    var dialogBackgroundColor: Color = colorResource(R.color.alert_dialog_background_color)
    var dialogTextColor: Color =
      colorResource(R.color.manage_storage_see_details_dialog_text_color)
    var dialogButtonTextColor: Color = colorResource(R.color.manage_storage_button_color)
    var consentCheckedColor: Color =
      colorResource(R.color.manage_storage_checkbox_checked_color)
    var consentUncheckedColor: Color =
      colorResource(R.color.manage_storage_checkbox_unchecked_color)
    var consentCheckmarkColor: Color =
      colorResource(R.color.manage_storage_checkbox_checkmark_color)
    // Line height is read from the same resource as font size, so a title line is exactly as tall
    // as its text, for example 20.sp text on a 20.sp line.
    var dialogTitleTextStyle: TextStyle =
      TextStyle(
        fontSize = dimensionResource(id = R.dimen.manage_storage_static_offer_seedetails_title_font_size).value.sp,
        color = colorResource(R.color.manage_storage_see_details_dialog_title_color),
        fontWeight = FontWeight.W500,
        lineHeight = dimensionResource(id = R.dimen.manage_storage_static_offer_seedetails_title_font_size).value.sp,
      )
    // Dark theme replaces every color variable above and rebuilds the dialog title style with the
    // dark text color; size and weight stay the same as in light theme.
    if (isSystemInDarkTheme()) {
      titleTextColor = colorResource(R.color.text_white)
      tncColor = colorResource(R.color.text_white)
      spanTextColor = colorResource(R.color.manage_storage_button_color_dark_mode)
      planDetailsColor = colorResource(R.color.text_white)
      dialogBackgroundColor = colorResource(R.color.manage_storage_see_details_dialog_background_darkmode)
      dialogTextColor = colorResource(R.color.manage_storage_see_details_dialog_text_color_dark_mode)
      dialogButtonTextColor = colorResource(R.color.manage_storage_button_color_dark_mode)
      consentCheckedColor = colorResource(R.color.manage_storage_checkbox_checked_color_dark_mode)
      consentUncheckedColor =
        colorResource(R.color.manage_storage_checkbox_unchecked_color_dark_mode)
      consentCheckmarkColor = colorResource(R.color.manage_storage_checkbox_checkmark_color_dark_mode)
      dialogTitleTextStyle =
        TextStyle(
          fontSize = dimensionResource(id = R.dimen.manage_storage_static_offer_seedetails_title_font_size).value.sp,
          color = colorResource(R.color.manage_storage_see_details_dialog_text_color_dark_mode),
          fontWeight = FontWeight.W500,
          lineHeight = dimensionResource(id = R.dimen.manage_storage_static_offer_seedetails_title_font_size).value.sp,
        )
    }
    Title(color = titleTextColor)
    OnboardingImage(
      showConsentView = showConsentView,
      staticOfferScreenViewModel = staticOfferScreenViewModel
    )
    // The plan details text gets the same dialog colors and style the consent view receives, so
    // its dialog matches the theme.
    PlanDetailsText(
      fragment = fragment,
      spanColor = spanTextColor,
      textColor = planDetailsColor,
      staticOfferScreenViewModel = staticOfferScreenViewModel,
      dialogBackgroundColor = dialogBackgroundColor,
      dialogTextColor = dialogTextColor,
      dialogButtonTextColor = dialogButtonTextColor,
      dialogTitleTextStyle = dialogTitleTextStyle,
      planDetails = planDetails,
      seeDetails = seeDetails,
      showConsentView = showConsentView,
    )
    // With showConsentView true, the consent section replaces TnCText, and its own terms link
    // calls the same view model handler.
    if (showConsentView) {
      ConsentView(
        textColor = planDetailsColor,
        tncTextColor = tncColor,
        spanColor = spanTextColor,
        checkboxCheckedColor = consentCheckedColor,
        checkboxUncheckedColor = consentUncheckedColor,
        checkboxCheckmarkColor = consentCheckmarkColor,
        consentCheckboxText = stringResource(R.string.manage_storage_static_offer_consent_checkbox_text),
        consentText = stringResource(R.string.manage_storage_static_offer_consent_text),
        consentCheckedDefault = staticOfferScreenViewModel.checkedState,
        // The plan details text above owns this screen's see-details dialog.
        showSeeDetails = false,
        seeDetailsDialogTitle = stringResource(
          R.string.manage_storage_static_offer_screen_plansubtitle_details_header
        ),
        seeDetailsDialogText = seeDetails,
        dialogBackgroundColor = dialogBackgroundColor,
        dialogTextColor = dialogTextColor,
        dialogTitleTextStyle = dialogTitleTextStyle,
        dialogButtonTextColor = dialogButtonTextColor,
        onTnCClicked = { staticOfferScreenViewModel.onTnCClicked(fragment) },
        onCheckChange = { handleOnConsentCheckChanged(it) },
        onSeeDetailsOkClicked = {
        },
      )
    } else {
      // Without the consent view, the screen ends with the terms paragraph and its link.
      TnCText(
        fragment = fragment,
        spanColor = spanTextColor,
        textColor = planDetailsColor,
        staticOfferScreenViewModel = staticOfferScreenViewModel
      )
    }
  }
}
