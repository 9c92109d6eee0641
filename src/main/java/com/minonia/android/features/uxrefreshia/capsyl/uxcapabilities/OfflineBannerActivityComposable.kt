package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * A custom view that hosts the [OfflineBanner] composable
 * and keeps a reference to the ViewModel it creates.
 */
class OfflineBannerActivityComposable : AbstractComposeView {
    private var viewModel: OfflineBannerViewModel? = null
    private var viewModelFactory: ViewModelProvider.Factory? = null

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    /**
     * Passing null makes Content compose nothing on its next composition.
     */
    fun setViewModelFactory(factory: ViewModelProvider.Factory?) {
        this.viewModelFactory = factory
    }

    @Composable
    override fun Content() {
        // Nothing is composed until a factory is set, so the banner stays hidden and
        // setBannerEnabled does nothing until then.
        viewModelFactory?.let { factory ->
            // The hosting context acts as the ViewModel store owner
            val context = LocalContext.current
            // The cast throws if the hosting context is not a ViewModelStoreOwner; remember keeps
            // the cast from rerunning unless the context changes.
            val viewModelStoreOwner = remember(context) { context as ViewModelStoreOwner }
            val offlineBannerViewModel = viewModel(
                OfflineBannerViewModel::class.java,
                viewModelStoreOwner,
                factory = factory,
                extras = CreationExtras.Empty
            )
            // Kept so setBannerEnabled can reach the ViewModel from outside composition.
            viewModel = offlineBannerViewModel

            OfflineBanner(
                offlineBannerViewModel = offlineBannerViewModel
            )
        }
    }

    /**
     * Sets whether the banner should be enabled or disabled.
     * When disabled, the banner will not be displayed regardless of offline status.
     *
     * @param enabled True to enable the banner, false to disable it
     */
    fun setBannerEnabled(enabled: Boolean) {
        // Calls made before the first composition with a factory are dropped because no ViewModel
        // is held yet.
        viewModel?.setBannerEnabled(enabled)
    }
}
