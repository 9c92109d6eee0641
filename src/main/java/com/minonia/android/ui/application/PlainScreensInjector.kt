/*
 * Fills members on two screens chosen by runtime type. The logger and analytics are assigned
 * directly as properties, and the rest go through PlainScreensMembersInjector.
 * RestoreSetDefaultSmsAppQuestionActivity gets six more members, and any other instance is treated
 * as PhotoPrintShopActivity and gets two.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.gui.activities.PhotoPrintShopActivity
import com.bridato.syncdrive.android.ui.gui.activities.PlainScreensMembersInjector
import com.bridato.syncdrive.android.ui.gui.activities.RestoreSetDefaultSmsAppQuestionActivity
import com.minonia.mockable.android.widget.ToastFactory
import dagger.android.AndroidInjector

/**
 * Members injector for the plain screens that had none: the logger and analytics every
 * AbstractActivity holds, then the members each declares (the messaging restore question's sms
 * app helpers, the print shop's print service and share service).
 */
internal class PlainScreensInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        when (instance) {
            is RestoreSetDefaultSmsAppQuestionActivity -> {
                // Set by plain property assignment rather than through a members injector, and
                // before the screen-specific members.
                instance.log = component.b_getLogProvider.get()
                instance.analyticsService = component.b_getAnalyticsServiceProvider.get()
                PlainScreensMembersInjector.injectPackageManager(instance, component.b_getPackageManagerProvider.get())
                PlainScreensMembersInjector.injectSyncUtils(instance, component.b_getSyncUtilsProvider.get())
                PlainScreensMembersInjector.injectDefaultSmsAppUtils(instance, component.b_getMessagingClientFactory.get())
                PlainScreensMembersInjector.injectAnalyticsSessionManager(instance, component.b_getAnalyticsSessionManagerProvider.get())
                PlainScreensMembersInjector.injectPlaceholderHelper(instance, component.b_getPlaceholderHelperProvider.get())
                // ToastFactory is constructed here from the component's application on every
                // injection, so each activity holds its own instance rather than a component
                // binding.
                PlainScreensMembersInjector.injectToastFactory(instance, ToastFactory(component.application))
            }
            else -> {
                // Anything that is not the SMS restore question screen lands here. An instance of
                // another type throws ClassCastException before any field is set.
                val activity = instance as PhotoPrintShopActivity
                activity.log = component.b_getLogProvider.get()
                activity.analyticsService = component.b_getAnalyticsServiceProvider.get()
                PlainScreensMembersInjector.injectPrintServiceUtil(activity, component.b_getPrintServiceUtil.get())
                PlainScreensMembersInjector.injectShareServiceApi(activity, component.b_printShareService.get())
            }
        }
    }
}
