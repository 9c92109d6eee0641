package com.minonia.android.features.settingsmorecog

import android.app.Activity

/**
 * Opens the "do not sell my info" screen and records the tap on the privacy choices setting.
 */
internal class AttSettingIndexViewModelDoNotSellLambda(
    private val viewModel: AttSettingIndexViewModel
) : (Activity) -> Unit {

    /**
     * The screen is launched before the tap is recorded, so a failed launch throws before any
     * analytics event is sent.
     */
    override fun invoke(activity: Activity) {
        viewModel.launcher.launchDoNotSellMyInfo(activity)
        viewModel.analytics.trackSettingSelected("Your Privacy Choices")
    }
}
