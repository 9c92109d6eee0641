package com.minonia.android.ui.application

import com.minonia.android.features.userprofile.presenter.ProfileManagementPresenter
import com.minonia.android.features.userprofile.view.ProfileManagementActivity
import com.minonia.android.screenshots.presenter.ScreenshotsAlbumPresenter
import com.minonia.android.screenshots.view.ScreenshotsAlbumActivity
import com.minonia.android.userprofileux.navigator.LoggingProfileNavigator
import dagger.android.AndroidInjector

/**
 * Members injector for the screens whose presenter is made for the screen itself: the profile
 * management screen (base activity layers, then its presenter over the screen, the app start
 * feature, the profile navigator, the shared arguments bundle and the intent factory) and the
 * screenshots album (launcher activity layers, then its presenter, placeholder helper, analytics
 * and fragment menu helper).
 */
internal class PresenterScreensInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        when (instance) {
            is ProfileManagementActivity -> {
                BaseActivityLayersInjector.inject(component, instance)
                instance.profileManagementPresentable = ProfileManagementPresenter(instance, instance, component.b_getIntentFactory.get(), component.b_getLogProvider.get())
                instance.dispatchingAndroidInjector = component.b_androidInjector.get()
                instance.appFeature = component.b_appStartScreenFeature.get()
                instance.profileNavigator = LoggingProfileNavigator(component.b_getLogProvider.get())
                instance.bundle = component.b_getBundleProvider.get()
                instance.intentFactory = component.b_getIntentFactory.get()
            }
            else -> {
                val activity = instance as ScreenshotsAlbumActivity
                LauncherActivityLayersInjector.inject(component, activity)
                activity.screenshotsAlbumPresentable = ScreenshotsAlbumPresenter(component.b_getLogProvider.get(), activity)
                activity.placeholderHelper = component.b_getPlaceholderHelperProvider.get()
                activity.analyticsService = component.b_getAnalyticsServiceProvider.get()
                activity.fragmentMenuHelper = component.b_getFragmentMenuHelperProvider.get()
            }
        }
    }
}
