/*
 * Draws two sections of the get-started screen from an AttGetStartedModel. The first is an account
 * caption above a centred row of two login texts separated by a localized "or". The second is a
 * row holding the CCPA logo followed by its text. Each link-style text replaces its own semantics
 * with a description that OnboardingViewModel.getLinkContentDescription builds from that same text
 * and the context's resources. Accessibility services therefore read that description rather than
 * the raw text.
 */
package com.minonia.android.features.onboarding.screens.getstarted

import android.app.Activity
import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.att.personalcloud.R
import com.minonia.android.styling.attCaptionBoldStyle

/**
 * Stacks the caption above the login row. The caller decides what a back press does while this
 * section is on screen.
 */
@Composable
fun ShowAlreadyHaveAccountView(attGetStartedModel: AttGetStartedModel,
                               attGetStartedViewModel: AttGetStartedViewModel,
                               onBackHandle: () -> Unit) {
    // BackHandler is enabled by default. Because it is the most recently composed callback, it
    // takes back presses ahead of earlier ones for as long as this composable stays in the
    // composition.
    BackHandler {
        onBackHandle()
    }
    // Read here because the semantics blocks below are not composable and cannot read LocalContext
    // themselves.
    val context = LocalContext.current
    Text(
        text = attGetStartedModel.alreadyHaveAccountText,
        modifier = Modifier
            .fillMaxWidth(1f),
        style = attCaptionBoldStyle())
    // Full width with centred arrangement keeps the three texts grouped in the middle of the row.
    Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {

        val isActivity = LocalContext.current is Activity
        // This start padding and the prepaid text's end padding give the row 8dp on each outer
        // side and none around the separator.
        Text(
            text = attGetStartedModel.myattLoginText,
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = dimensionResource(id = R.dimen.standard_8dp))
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops the Text's own semantics, so this description is
                    // all that accessibility services read for the link.
                    contentDescription = OnboardingViewModel.getLinkContentDescription(
                        attGetStartedModel.myattLoginText,
                        context.resources
                    )
                },
            style = attCaptionBoldStyle()
        )
        // The separator keeps its default semantics, so it is read as its plain string.
        Text(
            text = stringResource(id = R.string.text_or),
            modifier = Modifier
                .wrapContentWidth(),
            style = attCaptionBoldStyle(),
        )
        // Mirrors the login text above, with the padding on the end side instead.
        Text(
            text = attGetStartedModel.attPrepaidLoginText,
            modifier = Modifier
                .wrapContentWidth()
                .padding(end = dimensionResource(id = R.dimen.standard_8dp))
                .clearAndSetSemantics {
                    contentDescription = OnboardingViewModel.getLinkContentDescription(
                        attGetStartedModel.attPrepaidLoginText,
                        context.resources
                    )
                },
            style = attCaptionBoldStyle()
        )
    }
}

/**
 * Shows the CCPA logo and its link text side by side, centred in the row.
 */
@Composable
fun ShowCcpaView(attGetStartedModel: AttGetStartedModel,
                 attGetStartedViewModel: AttGetStartedViewModel) {
    Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        val context = LocalContext.current
        // The logo takes at most the width left after the text and is wrapped to its own width,
        // aligned at the start, so the text after it stays on the same centred line.
        val icon = painterResource(id = R.drawable.asset_logo_ccpa)
        // The logo's accessibility label comes from a string resource rather than from the model.
        val description = context.getString(R.string.ccpa_url_link)
        Image(
            painter = icon,
            contentDescription = description,
            modifier = Modifier
                .weight(1f, fill = false)
                .wrapContentWidth(),
            alignment = Alignment.CenterStart,
            contentScale = ContentScale.FillWidth,
        )
        // Unweighted children of a Row are measured first, so this text keeps its full width. The
        // 8dp start padding separates it from the logo.
        Text(
            text = attGetStartedModel.ccpaString,
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = dimensionResource(id = R.dimen.standard_8dp))
                .clearAndSetSemantics {
                    // As with the login links, this replaces the text's semantics with the link
                    // description built from the same string.
                    contentDescription = OnboardingViewModel.getLinkContentDescription(
                        attGetStartedModel.ccpaString,
                        context.resources
                    )
                },
            style = attCaptionBoldStyle()
        )
    }
}
