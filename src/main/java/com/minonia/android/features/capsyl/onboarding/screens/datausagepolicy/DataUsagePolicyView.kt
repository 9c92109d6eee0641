/*
 * Shows the data usage policy onboarding step from a model that the view model publishes as
 * LiveData. The screen first asks the view model to build that model from the current resources,
 * then draws nothing until the model arrives. Every tap goes back to the view model: link taps,
 * the continue button and the map of results from the system permission launcher. PolicyRow and
 * LinkText are layout and tap helpers used only by DataUsagePolicyView.
 */
package com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.att.personalcloud.R
import com.minonia.android.styling.dataClassTextStyle
import com.minonia.android.styling.dialogBodyTextStyle
import com.minonia.android.styling.onboardingButtonTextStyle
import com.minonia.android.styling.onboardingTitleTextStyle

/**
 * The data usage policy step of the onboarding: what the app collects, the permissions it asks
 * for and the consent footer. The texts are built by the view model from the current resources,
 * again after a configuration change. A tap on the link in the permissions text asks for the
 * mandatory permissions; the links in the subtitle and the consent text open the privacy policy;
 * the button moves on.
 */
@Composable
fun DataUsagePolicyView(viewModel: DataUsagePolicyViewModel) {
    // The same context serves three purposes: it supplies the resources for updateContent, it is
    // passed to the permission result handler, and it is used to build the privacy policy handler.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Keyed on the configuration, the effect runs once on first composition, which produces the
    // first model. It is cancelled and relaunched whenever LocalConfiguration gives a new value,
    // so the texts are rebuilt from resources that match, for example, a new locale.
    LaunchedEffect(configuration) {
        viewModel.updateContent(context.resources)
    }
    // The launcher has to be registered here, during composition, before the view model can launch
    // it. Its result is a map from each requested permission name to whether it was granted, and
    // that map goes to handleRequiredPermission unchanged.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsMap ->
        viewModel.handleRequiredPermission(context, permissionsMap)
    }
    val model by viewModel.model.observeAsState()
    // While the LiveData holds no value, the function returns here and draws an empty screen. The
    // effect and the launcher above are already registered by then, so the first updateContent
    // call can still fill the model and trigger a recomposition.
    val policy = model ?: return
    // A single handler is built per composition and is shared by the subtitle link and the consent
    // link, so both open the same privacy policy action.
    val openPrivacyPolicy = viewModel.onPrivacyPolicyClickHandle(context)

    // The column scrolls vertically, so the full policy can be read on short screens or with large
    // fonts.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(dimensionResource(id = R.dimen.standard_24dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = policy.title, style = onboardingTitleTextStyle)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.standard_16dp)))
        LinkText(text = policy.subtitle, onLinkClick = openPrivacyPolicy)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.standard_24dp)))
        // The permission link hands the launcher itself to the view model, and the view model
        // decides which permissions it launches with.
        PolicyRow(icon = policy.permission.icon, iconContentDescription = policy.permission.iconContentDescription, title = policy.permission.title) {
            LinkText(text = policy.permission.subtitle, onLinkClick = { viewModel.launchPermissionRequest(permissionLauncher) })
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.standard_16dp)))
        PolicyRow(icon = policy.deviceInfo.icon, iconContentDescription = policy.deviceInfo.iconContentDescription, title = policy.deviceInfo.title) {
            Text(text = policy.deviceInfo.subtitle, style = dialogBodyTextStyle)
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.standard_24dp)))
        // This is the only control on this screen that moves onboarding forward.
        Button(onClick = { viewModel.onContinue() }, modifier = Modifier.fillMaxWidth()) {
            Text(text = policy.buttonText, style = onboardingButtonTextStyle)
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.standard_16dp)))
        Text(text = policy.footerText, style = dialogBodyTextStyle)
        // An empty consent subtitle hides the consent title and its spacer as well, not just the
        // link.
        if (policy.consentInfo.subtitle.isNotEmpty()) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.standard_16dp)))
            Text(text = policy.consentInfo.title, style = dataClassTextStyle)
            LinkText(text = policy.consentInfo.subtitle, onLinkClick = openPrivacyPolicy)
        }
    }
}

/**
 * An icon beside a title and the content under it.
 */
@Composable
private fun PolicyRow(icon: Int, iconContentDescription: String, title: String, content: @Composable () -> Unit) {
    // Top alignment keeps the 32 dp icon level with the first line of the title when the content
    // wraps onto several lines.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = iconContentDescription,
            modifier = Modifier.size(32.dp),
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.standard_16dp)))
        // The title sits above the slot content, so a caller can put either a plain Text or a
        // LinkText under the same heading.
        Column {
            Text(text = title, style = dataClassTextStyle)
            content()
        }
    }
}

/**
 * Text whose annotated link part calls onLinkClick; a tap elsewhere in the text does nothing.
 */
@Composable
private fun LinkText(text: AnnotatedString, onLinkClick: () -> Unit) {
    // The onClick handler receives the character offset that was tapped within the text.
    ClickableText(
        text = text,
        style = dialogBodyTextStyle,
        onClick = { offset ->
            if (text.getStringAnnotations(offset, offset).isNotEmpty()) {
                onLinkClick()
            }
        },
    )
}
