/*
 * Renders the first onboarding screen, with its title, link texts and start button.
 * GetStartedViewComposable passes the default next step into gettingStartedView, and other callers
 * can reuse that body with their own button action and extra slots. The body starts the view model
 * once, observes its uiState LiveData, and draws nothing until a state exists. Link taps are
 * passed to the view model as raw character offsets, and the view model decides whether an offset
 * landed on a link.
 */
package com.minonia.android.features.capsyl.onboarding.screens.getstarted

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import com.att.personalcloud.R
import com.minonia.android.styling.dialogBodyTextStyle
import com.minonia.android.styling.onboardingButtonTextStyle
import com.minonia.android.styling.onboardingTitleTextStyle

/**
 * The get started screen of the onboarding: the app title, the terms and privacy links and the
 * get started button, which moves on to the next onboarding step.
 */
@Composable
fun GetStartedViewComposable(viewModel: GetStartedViewModel) {
    // The default button action always calls navigateToNextCapability with false. A caller that
    // needs different behaviour can call gettingStartedView with its own onGetStartedClick.
    gettingStartedView(
        attGetStartedViewModel = viewModel,
        onGetStartedClick = { viewModel.navigateToNextCapability(false) },
    )
}

/**
 * Body of the get started screen. The view model builds the texts in onStart when the screen is
 * first shown; nothing is drawn until they exist. The two slots let a variant add its own views
 * under the links (ccpaView) and under the button (alreadyHaveAccountView).
 */
@Composable
fun gettingStartedView(
    attGetStartedViewModel: GetStartedViewModel,
    alreadyHaveAccountView: @Composable () -> Unit = {},
    ccpaView: @Composable () -> Unit = {},
    onGetStartedClick: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on Unit, onStart runs once each time this body enters composition, and recompositions
    // do not repeat it. If the activity is recreated, the composition is new, so onStart runs
    // again.
    LaunchedEffect(Unit) {
        attGetStartedViewModel.onStart(context)
    }
    val uiState by attGetStartedViewModel.uiState.observeAsState()
    // Until uiState has a value, the function returns early, so neither slot nor the button is
    // drawn.
    val state = uiState ?: return

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = dimensionResource(id = R.dimen.getstarted_padding_horizontal),
                vertical = dimensionResource(id = R.dimen.getstarted_padding_vertical),
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = state.title, style = onboardingTitleTextStyle)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.standard_24dp)))
        // An empty terms text leaves out the whole ClickableText, so no tap target exists for it.
        if (state.termsAndConditionText.isNotEmpty()) {
            // Every tap, on a link or not, is passed on with its offset. Unlike a check inside the
            // composable, the view model alone decides whether the offset hits a link.
            ClickableText(
                text = state.termsAndConditionText,
                style = dialogBodyTextStyle.copy(textAlign = TextAlign.Center),
                onClick = { offset -> attGetStartedViewModel.onTermsAndConditionsHandle(offset, context) },
            )
        }
        // The privacy text follows the same rule: it is hidden when empty, and taps on it go to
        // onLearnMoreHandle with their offset.
        if (state.privacyPolicyText.isNotEmpty()) {
            ClickableText(
                text = state.privacyPolicyText,
                style = dialogBodyTextStyle.copy(textAlign = TextAlign.Center),
                onClick = { offset -> attGetStartedViewModel.onLearnMoreHandle(offset, context) },
            )
        }
        // The ccpaView slot is placed after both link texts and before the spacer above the
        // button. The default slot is empty and adds no space.
        ccpaView()
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.getstarted_button_spacer_padding)))
        // The button draws white content on a colour taken from resources, with corners sized by a
        // dimension, so a theme cannot override its look.
        Button(
            onClick = onGetStartedClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.getstarted_button_shape)),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.getstarted_button_text_background),
                contentColor = Color.White,
            ),
        ) {
            // The vertical padding on the text makes the button taller without changing its width.
            Text(
                text = state.startButtonText,
                modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.getstarted_button_text_top_padding)),
                style = onboardingButtonTextStyle,
            )
        }
        // The alreadyHaveAccountView slot is the last child, so a caller's view always appears
        // below the start button.
        alreadyHaveAccountView()
    }
}
