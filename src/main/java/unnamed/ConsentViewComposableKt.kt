/*
 * Builds a consent section: a checkbox row, a consent text with a styled clickable part, and an
 * optional modal details dialog. All state is hoisted. The checked value arrives as
 * consentCheckedDefault and each tap is only reported through onCheckChange, so the caller must
 * pass the new value back for the box to change. ConsentView shows SeeDetailsDialog while
 * showSeeDetails is true. The dialog's OK button calls onSeeDetailsOkClicked, and the dialog stays
 * until the caller passes false. DialogContent lays out the dialog's title, scrolling body and OK
 * button.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.att.personalcloud.R
import com.minonia.syncdrive.android.ui.util.buildStyledTextWithCallback

/**
 * Renders a stateless checkbox row that never flips itself. A tap anywhere on the row calls
 * onCheckChange with the opposite of the given value. For example, with consentCheckedDefault
 * false the row calls onCheckChange(true), and the box stays unchecked until the caller recomposes
 * with true.
 */
@Composable
fun ConsentCheckbox(
    textColor: Color,
    checkboxCheckedColor: Color,
    checkboxUncheckedColor: Color,
    checkboxCheckmarkColor: Color,
    consentCheckboxText: String,
    consentCheckedDefault: Boolean,
    onCheckChange: (Boolean) -> Unit
) {
    // Padding comes before toggleable, so the 16dp margins sit outside the click target. The
    // remember keyed on onCheckChange keeps the same lambda across recompositions until a
    // different callback is passed.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.standard_16dp),
                bottom = dimensionResource(R.dimen.standard_16dp)
            )
            .toggleable(
                value = consentCheckedDefault,
                role = Role.Checkbox,
                onValueChange = remember(onCheckChange) { { isChecked: Boolean -> onCheckChange(isChecked) } }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row's toggleable modifier handles the click, so the checkbox itself has no callback
        Checkbox(
            checked = consentCheckedDefault,
            onCheckedChange = null,
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.standard_0dp),
                end = dimensionResource(R.dimen.standard_16dp)
            ),
            colors = CheckboxDefaults.colors(
                checkedColor = checkboxCheckedColor,
                uncheckedColor = checkboxUncheckedColor,
                checkmarkColor = checkboxCheckmarkColor
            )
        )
        // The dimension's dp number is reused as sp, so a 14dp resource becomes 14sp and follows
        // the user's font scale.
        Text(
            text = consentCheckboxText,
            style = TextStyle(
                color = textColor,
                fontSize = dimensionResource(R.dimen.manage_storage_consent_text_font_size).value.sp
            )
        )
    }
}

/**
 * Produces the consent paragraph by passing consentText, spanColor and false to
 * buildStyledTextWithCallback. The callback handed to that helper calls onTnCClicked, and the
 * helper decides which part of the text is styled.
 */
@Composable
fun ConsentText(consentText: String, tncTextColor: Color, spanColor: Color, onTnCClicked: () -> Unit) {
    val annotatedString =
        buildStyledTextWithCallback(
            consentText,
            spanColor,
            false
        ) { onTnCClicked() }
    // Both the font size and the line height take their dp numbers from resources and reuse them
    // as sp.
    val textStyle = TextStyle(
        color = tncTextColor,
        fontSize = dimensionResource(R.dimen.manage_storage_consent_text_font_size).value.sp,
        lineHeight = dimensionResource(R.dimen.manage_storage_static_offer_screen_tnc_text_line_height).value.sp
    )
    // Only horizontal 16dp padding is applied, and wrapContentHeight lets the text keep its
    // measured height.
    Text(
        text = annotatedString,
        modifier = Modifier
            .wrapContentHeight()
            .padding(
                PaddingValues(
                    start = dimensionResource(R.dimen.standard_16dp),
                    end = dimensionResource(R.dimen.standard_16dp)
                )
            ),
        style = textStyle
    )
}

/**
 * Forwards every argument unchanged to the dialog, checkbox and text, and holds no state itself.
 * Because Dialog opens its own window, its position first in the Column does not shift the
 * checkbox or the text.
 */
@Composable
fun ConsentView(
    textColor: Color,
    tncTextColor: Color,
    spanColor: Color,
    checkboxCheckedColor: Color,
    checkboxUncheckedColor: Color,
    checkboxCheckmarkColor: Color,
    consentCheckboxText: String,
    consentText: String,
    consentCheckedDefault: Boolean,
    showSeeDetails: Boolean,
    seeDetailsDialogTitle: String,
    seeDetailsDialogText: String,
    dialogBackgroundColor: Color,
    dialogTitleTextStyle: TextStyle,
    dialogTextColor: Color,
    dialogButtonTextColor: Color,
    onTnCClicked: () -> Unit,
    onCheckChange: (Boolean) -> Unit,
    onSeeDetailsOkClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimensionResource(R.dimen.standard_0dp))
    ) {
        // The dialog offers no back or outside-tap dismissal, so it only goes away when the caller
        // sets showSeeDetails to false, typically in response to onSeeDetailsOkClicked.
        if (showSeeDetails) {
            SeeDetailsDialog(
                seeDetailsDialogTitle,
                seeDetailsDialogText,
                dialogBackgroundColor,
                dialogTitleTextStyle,
                dialogTextColor,
                dialogButtonTextColor,
                onSeeDetailsOkClicked
            )
        }
        ConsentCheckbox(
            textColor = textColor,
            checkboxCheckedColor = checkboxCheckedColor,
            checkboxUncheckedColor = checkboxUncheckedColor,
            checkboxCheckmarkColor = checkboxCheckmarkColor,
            consentCheckboxText = consentCheckboxText,
            consentCheckedDefault = consentCheckedDefault,
            onCheckChange = onCheckChange
        )
        ConsentText(
            consentText,
            tncTextColor,
            spanColor,
            onTnCClicked
        )
    }
}

/**
 * Lays out a rounded card with a title, a body that scrolls when it is too long, and a
 * right-aligned OK button that calls handleDialogOkButton.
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
    // Clipping before background makes the background take the 16dp rounded corners; swapping the
    // two would paint square corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.standard_16dp)))
            .background(dialogBackgroundColor)
    ) {
        // The Column is padded 24dp inside the card and centred in the Box.
        Column(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.standard_24dp))
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                style = dialogTitleTextStyle
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_24dp)))
            // A weight with fill set to false lets the body shrink below its natural height when
            // the dialog is short on space, so the spacer and OK button stay visible while the
            // text scrolls. Short text keeps its natural height.
            Text(
                text = contentText,
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f, fill = false),
                style = TextStyle(
                    color = dialogTextColor,
                    fontSize = dimensionResource(R.dimen.manage_storage_static_offer_seedetails_text_font_size).value.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = dimensionResource(R.dimen.manage_storage_static_offer_screen_tnc_text_line_height).value.sp
                )
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_24dp)))
            // The remember keyed on handleDialogOkButton keeps one onClick lambda per callback.
            // The label's explicit TextStyle color takes precedence over contentColor for the text
            // itself.
            TextButton(
                onClick = remember(handleDialogOkButton) { { handleDialogOkButton() } },
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = colorResource(R.color.manage_storage_see_details_dialog_title_color)
                )
            ) {
                // Filling the button width and aligning to End pushes the label to the right edge.
                // Its line height reuses the title font size dimension.
                Text(
                    text = okButtonText,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = dialogButtonTextColor,
                        fontSize = dimensionResource(R.dimen.manage_storage_static_offer_seedetails_text_font_size).value.sp,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.End,
                        lineHeight = dimensionResource(R.dimen.manage_storage_static_offer_seedetails_title_font_size).value.sp
                    )
                )
            }
        }
    }
}

/**
 * Wraps DialogContent in a modal Dialog and supplies the OK label from a string resource, so
 * callers only pass the title, body, colors and OK handler.
 */
@Composable
fun SeeDetailsDialog(
    seeDetailsDialogTitle: String,
    seeDetailsDialogText: String,
    dialogBackgroundColor: Color,
    dialogTitleTextStyle: TextStyle,
    dialogTextColor: Color,
    dialogButtonTextColor: Color,
    handleDialogOkButton: () -> Unit
) {
    // The dialog can only be closed with its OK button
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        DialogContent(
            seeDetailsDialogTitle,
            seeDetailsDialogText,
            stringResource(R.string.manage_storage_ok_label),
            dialogBackgroundColor,
            dialogTitleTextStyle,
            dialogTextColor,
            dialogButtonTextColor,
            handleDialogOkButton
        )
    }
}
