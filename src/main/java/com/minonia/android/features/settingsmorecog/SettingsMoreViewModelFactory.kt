/*
 * Supplies the ViewModelProvider with an AccountStorageMeterViewModel built from the ten
 * dependencies this factory holds. The constructor only stores them, and create passes them on in
 * the same order on every request.
 */
package com.minonia.android.features.settingsmorecog

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.storage.StorageMeterFeature
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import javax.inject.Provider

/**
 * The feature config comes in as a Provider, so it is passed on unresolved and the view model
 * decides when to call get.
 */
internal class SettingsMoreViewModelFactory(
    private val log: Logger2,
    private val reachability: ReachabilityMonitor,
    private val usageManager: UsageProvider,
    private val repositoryManager: RepositoryProvider,
    private val storageInfoUpdateController: StorageMeterFeature,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val converter: FormatUtils,
    private val activityLauncher: ActivityLauncher,
    private val analyticsService: AnalyticsService,
    private val resources: Resources
) : ViewModelProvider.Factory {
    /**
     * modelClass is never read: each call builds a new AccountStorageMeterViewModel and casts it
     * unchecked to T, so the result is usable only when T is that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AccountStorageMeterViewModel(
        log, reachability, usageManager, repositoryManager,
        storageInfoUpdateController, featureManagerProvider, converter,
        activityLauncher, analyticsService, resources
    ) as T
}
