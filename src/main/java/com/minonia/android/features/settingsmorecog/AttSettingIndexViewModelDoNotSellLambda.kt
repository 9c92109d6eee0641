package com.minonia.android.features.settingsmorecog

import android.app.Activity

/**
 * Opens the "do not sell my info" screen and records the tap on the privacy choices setting.
 */
internal class AttSettingIndexViewModelDoNotSellLambda(
    private val viewModel: DoNotSellCapability
) : (Activity) -> Unit {

    /**
     * The screen is launched before the tap is recorded, so a failed launch throws before any
     * analytics event is sent.
     */
    override fun invoke(activity: Activity) {
        // The capability's click handler launches the screen, then records the tap.
        viewModel.onClick(activity)
    }
}
