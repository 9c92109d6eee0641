/*
 * Fills a BackupActionActivity from the application component. It first sets the members shared by
 * every base activity, through BaseActivityLayersInjector, then the twelve fields this screen
 * adds, each taken with get() from a component provider during injection.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.gui.activities.BackupActionActivity
import dagger.android.AndroidInjector

/** Members injector for [BackupActionActivity]: the base activity layers, then its own members. */
internal class BackupActionActivityInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        // Any other type fails here with ClassCastException before any field is written.
        val activity = instance as BackupActionActivity
        // This has to run first, because the screen's assignments below come after it and replace
        // any field both set, such as activityLauncher.
        BaseActivityLayersInjector.inject(component, activity)
        with(activity) {
            syncConfigurationPrefHelper = component.b_getSyncConfigPrefHelper.get()
            localDescriptionChecker = component.b_createLocalDescriptionProvider.get()
            searchManager = component.b_getSearchMenuControllerProvider.get()
            queryLogicHelper = component.b_getFragmentQueryLogicHelperProvider.get()
            converter = component.b_getUtilConverterProvider.get()
            syncState = component.b_getMediaProvider.get()
            contextPool = component.b_provideDispatcherProvider.get()
            activityLauncher = component.b_getOrientationProvider.get()
            storageString = component.b_getStorageStringProvider.get()
            abTesting = component.b_getAnalyticsApiProvider.get()
            placeholderHelper = component.b_getPlaceholderHelperProvider.get()
            fragmentMenuHelper = component.b_getUtilProvider2.get()
        }
    }
}
