/*
 * An activity whose body declares only late-initialised references for the top bar state, the
 * detail screen capability and its initializer, a logger, a story launcher and the feature
 * configuration. It overrides no lifecycle methods, so each field must be assigned before it is
 * first read; Kotlin throws UninitializedPropertyAccessException otherwise.
 */
package com.minonia.android.features.detailview.view

import androidx.appcompat.app.AppCompatActivity
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.features.detailview.capability.DetailScreenCapabilityImpl
import com.minonia.android.features.stories.StoriesLauncher
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.detailview.capability.DetailScreenCapability
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState

/**
 * The detail screen's activity. Its members are set by DetailViewActivityInjector.
 */
class DetailViewActivity : AppCompatActivity() {

    lateinit var topAppBarData: TopBarState

    /**
     * Held as the concrete implementation class, next to the interface-typed field below.
     */
    lateinit var detailScreenCapabilityInitializer: DetailScreenCapabilityImpl

    /**
     * Typed as the interface from the common detail view package.
     */
    lateinit var detailScreenCapability: DetailScreenCapability

    lateinit var log: Logger2

    lateinit var playStoryUtil: StoriesLauncher

    lateinit var featureManager: FeatureConfig
}
