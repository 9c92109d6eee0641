/*
 * Shows the storage meter as a ContentCapability. It gets SettingStorageMeterViewModel from the
 * given factory during composition and keeps it in a field so the non-composable callbacks can
 * reach it. Data is requested each time the lifecycle resumes, and nothing is drawn until the view
 * model's current meter state is non-null.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import android.app.Activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

import com.minonia.android.features.uxrefreshia.capsyl.util.OnLifecycle

class SettingStorageMeterCapability(
    private val fontFamily: FontFamily,
    private val viewModelFactory: ViewModelProvider.Factory
) : ContentCapability {

    /**
     * Stays null until ContentView first composes, so fetch and click calls made before then do
     * nothing.
     */
    private var viewModel: SettingStorageMeterViewModel? = null

    @Composable
    override fun ContentView() {
        this.viewModel = viewModel<SettingStorageMeterViewModel>(factory = viewModelFactory)

        OnLifecycle(onResume = ::fetchStorageMeterData)

        this.viewModel?.let { model ->
            model.currentMeterState.value?.let { meterData ->
                SettingStorageMeterComposable(meterData, {}, ::onManageStorageClick)
            }
        }
    }

    override fun isEnabled(): Boolean = true

    fun fetchStorageMeterData() {
        this.viewModel?.fetchStorageMeterData()
    }

    override fun getCapabilityName(): String {
        return "STORAGE_METER"
    }

    override fun setEnabled(enabled: Boolean) {}

    fun onManageStorageClick(activity: Activity) {
        this.viewModel?.onManageAccountClicked(activity)
    }
}
