package com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen;

import android.app.Activity;
import android.content.res.Resources;

import androidx.compose.ui.text.font.k;

import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface MoreScreenContent {
    /**
     * Draws the More screen for one model. onNavigateBack receives the Activity and a Boolean, and
     * composer/changed are the Compose runtime parameters that must be passed through unchanged.
     */
    void render(boolean isComposeEnabled, boolean scrollEnabled, long timeout, Resources resources, CapabilityLayout capabilityLayout, k fontFamily, MoreIndexModel model, MoreScreenViewModel viewModel, Function2<? super Activity, ? super Boolean, Unit> onNavigateBack, androidx.compose.runtime.f composer, int changed);
}
