/*
 * A ViewModelProvider.Factory that holds every dependency WlMoreIndexViewModel needs and passes
 * them to its constructor each time the lifecycle framework asks for a model. The same injected
 * instances are shared by every model it creates. create ignores the requested class and always
 * builds a WlMoreIndexViewModel, so the factory only fits requests for that type.
 */
package com.minonia.android.features.uxrefreshia.screens.morescreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.contentcleanup.ContentCleanUp
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreScreenContent
import com.minonia.android.spacesaver.SpaceSaverLauncher
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.salt.util.Logger2
import androidx.compose.ui.text.font.FontFamily
import javax.inject.Provider

/**
 * The FeatureConfig provider is stored unresolved. Each created model calls get() on it during its
 * own construction, so each model sees the value current at its creation.
 */
class WlMoreIndexViewModelFactory(
    private val fontFamily: FontFamily
    , private val apiConfigManager: AppConfig
    , private val nabUtil: NabUtil
    , private val downloadDescriptionItemHolder: DownloadDescriptionItemHolder
    , private val packageSignatureHelper: PackageSignatureProvider
    , private val warningFactory: WarningDialogFactory
    , private val analyticsService: AnalyticsService
    , private val contentCleanUp: ContentCleanUp
    , private val moreItemViewable: MoreScreenContent
    , private val spaceSaverLauncher: SpaceSaverLauncher
    , private val downloadQueue: DownloadQueue
    , private val intentFactory: IntentFactory
    , private val log: Logger2
    , private val featureManagerProvider: Provider<FeatureConfig>
) : ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked because of generic erasure. Asking for another ViewModel type
     * fails only where the caller uses the result as that type, not inside this method.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WlMoreIndexViewModel(
            fontFamily,
            apiConfigManager,
            nabUtil,
            downloadDescriptionItemHolder,
            packageSignatureHelper,
            warningFactory,
            analyticsService,
            contentCleanUp,
            moreItemViewable,
            spaceSaverLauncher,
            downloadQueue,
            intentFactory,
            log,
            featureManagerProvider) as T
    }
}
