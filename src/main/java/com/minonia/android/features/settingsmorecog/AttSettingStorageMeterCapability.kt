/*
 * Supplies the storage meter entry of a settings screen as a Compose capability backed by a view
 * model built by the injected factory. ContentView obtains the view model and stores it in a field
 * that every public method goes through, and it ties data loading to lifecycle start and observer
 * removal to pause. The meter renders only once the view model's current state holds data, and a
 * link to account management appears inside it when the view model reports that option enabled.
 * Each public method does nothing while the field is null, which is the case until the first
 * composition.
 */
package com.minonia.android.features.settingsmorecog

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingStorageMeterComposable
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.android.features.uxrefreshia.capsyl.util.OnLifecycle
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.findActivity
import com.minonia.mobilecomponents.android.common.ux.util.fontSizeResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.text.font.FontFamily

/**
 * The factory must be able to build AccountStorageMeterViewModel; the capability keeps no meter
 * data of its own.
 */
public class AttSettingStorageMeterCapability(
    private val viewModelFactory: ViewModelProvider.Factory
) : SettingsCapabilityDefault() {
    /**
     * Fixed at construction and returned unchanged by getSettingsIndex.
     */
    private val settingsCapability = SettingsMoreCapabilities.getStorageMeter()
    /**
     * Null until ContentView first runs; reassigned on each recomposition, and viewModel returns
     * the same instance for the same owner.
     */
    private var storageMeterViewModel: AccountStorageMeterViewModel? = null

    @Composable
    public override fun ContentView() {
        val context = LocalContext.current
        // May be null, in which case tapping the link does nothing.
        val activity = context.findActivity()
        storageMeterViewModel = viewModel<AccountStorageMeterViewModel>(factory = viewModelFactory)
        // Method references on this object, so the handlers reach whatever view model the field
        // holds when the event fires; a screen that stops and restarts fetches again.
        OnLifecycle(
            onStart = ::fetchStorageMeterData,
            onPause = ::unRegisterUsageObserver
        )

        storageMeterViewModel?.let { meterViewModel ->
            val data = meterViewModel.currentMeterState.value
            // Nothing is drawn while the state value is null, such as before any meter data is
            // present.
            data?.let { storageMeterData ->
                SettingStorageMeterComposable(
                    storageMeterData,
                    {
                        // Slot content for the meter composable: the link is added only when
                        // hasStorageUsage is true, and a null view model counts as false.
                        if (hasStorageUsage()) {
                            Text(
                                text = stringResource(id = R.string.settings_my_account),
                                modifier = Modifier.fillMaxWidth(1.0f)
                                    .padding(bottom = dimensionResource(id = R.dimen.standard_12dp))
                                    .clickable {
                                        // Tapping the text calls openManageAccount, while the
                                        // composable's own callback below goes through
                                        // onManageAccountClicked instead.
                                        activity?.let {
                                            launchManageStorage(it)
                                        }
                                    },
                                color = colorResource(id = R.color.commonux_brand_selected),
                                fontSize = fontSizeResource(R.dimen.font_small_14sp),
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontFamily.Default
                            )
                        }
                    },
                    ::onManageStorageClick
                )
            }
        }
    }

    public override fun getSettingsIndex(): SettingsGroupIdentifier = settingsCapability

    public fun fetchStorageMeterData() {
        storageMeterViewModel?.fetchStorageMeterData()
    }

    public fun hasStorageUsage(): Boolean {
        // The elvis fallback makes a missing view model read as having no manage option.
        return storageMeterViewModel?.isManageAccountEnabled() ?: false
    }

    public fun launchManageStorage(activity: Activity) {
        storageMeterViewModel?.openManageAccount(activity)
    }

    public fun onManageStorageClick(activity: Activity) {
        storageMeterViewModel?.onManageAccountClicked(activity)
    }

    public fun unRegisterUsageObserver() {
        storageMeterViewModel?.unRegisterUsageObserver()
    }

}
