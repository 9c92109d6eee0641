package com.minonia.android.ui.application

import com.minonia.android.features.familyshare.ui.FamilyShareActivity
import com.minonia.android.features.familyshare.ui.FamilySharePresenter
import com.minonia.android.features.familyshare.ui.FamilyShareScreenPresenter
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
 * and fragment menu helper) and the family share screen (base activity layers, then its presenter
 * over the screen's FamilySharePresenter and the family share picker, the intent factory, the
 * content owner filter and the layout inflater).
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
            is FamilyShareActivity -> {
                BaseActivityLayersInjector.inject(component, instance)
                val picker = component.b_familySharePicker.get()
                val presenter = FamilySharePresenter(
                    picker, instance, component.b_familyShareUxServiceProvider.get(), component.b_userProfileUxService.get(),
                    component.b_getIntentFactory.get(), component.b_logProvider.get(),
                    component.b_getReachabilityProvider.get() as com.minonia.android.networkmanager.reachability.ReachabilityChecker,
                    component.b_getLocalBroadcastManagerProvider.get(), component.b_provideIntentFilterFactory.get(),
                    component.b_provideAtpAuthenticationManager.get(), component.b_familyShareNotifier.get(), component.b_getActivityLauncher.get(),
                    component.b_userProfileSdk.get(), component.b_familyShareAnalyticsHelper.get(), component.b_familyShareFilter.get(),
                    component.b_familyShareErrorDialogUtil.get(), component.b_appStartScreenFeature.get(),
                )
                instance.familySharePresenter = FamilyShareScreenPresenter(presenter, picker)
                instance.intentFactory = component.b_getIntentFactory.get()
                instance.familyShareByContentOwnerFilterable = component.b_familyShareFilter.get()
                instance.mLayoutInflater = component.b_getLayoutInflaterProvider.get()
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
