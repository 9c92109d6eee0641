package com.minonia.android.ui.application

import com.minonia.android.restorenonmedia.view.AttContentRestoreConsentActivity
import com.minonia.android.restorenonmedia.view.AttRestoreContentReminderSetupActivity
import com.minonia.android.setup.att.ManageStorageSetupAdapter
import dagger.android.AndroidInjector

/** Injector factory for the non-media content restore consent and reminder screens. */
internal class ContentRestoreScreensInjectorFactory(private val component: ApplicationComponentImpl) : AndroidInjector.Factory<Any> {

    override fun create(instance: Any): AndroidInjector<Any> = ContentRestoreScreensInjector(component)
}

/**
 * Members injector for the content restore consent screen (its presenter and logger) and the
 * setup's content restore reminder screen (its presenter, setup helpers, permission manager,
 * feature manager and logger).
 */
internal class ContentRestoreScreensInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        when (instance) {
            is AttContentRestoreConsentActivity -> {
                instance.presenter = component.b_contentRestoreConsentPresenter.get()
                instance.log = component.b_logProvider.get()
            }
            else -> {
                val activity = instance as AttRestoreContentReminderSetupActivity
                activity.presenter = component.b_contentRestoreReminderPresenter.get()
                activity.attSetupModeHelper = component.b_getSetupModeHelperProvider.get() as ManageStorageSetupAdapter
                activity.attSetupWizardUtils = component.b_getAttSetupWizardUtilsProvider.get()
                activity.permissionManager = component.b_getPermissionManagerProvider.get()
                activity.featureManagerProvider = component.b_provideFeatureManager
                activity.log = component.b_logProvider.get()
            }
        }
    }
}
