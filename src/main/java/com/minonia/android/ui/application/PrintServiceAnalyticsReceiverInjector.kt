/*
 * Fills a PrintServiceAnalyticsReceiver's logger, event mapper and analytics service from the
 * application component, each resolved with get() and set through
 * PrintServiceAnalyticsReceiverMembersInjector.
 */
package com.minonia.android.ui.application

import com.minonia.print.service.fuji.PrintServiceAnalyticsReceiver
import com.minonia.print.service.fuji.PrintServiceAnalyticsReceiverMembersInjector
import dagger.android.AndroidInjector

/** Members injector for [PrintServiceAnalyticsReceiver]. */
internal class PrintServiceAnalyticsReceiverInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        // Any instance that is not a PrintServiceAnalyticsReceiver fails this cast with
        // ClassCastException before any member is set.
        val receiver = instance as PrintServiceAnalyticsReceiver
        PrintServiceAnalyticsReceiverMembersInjector.injectLogger(receiver, component.b_logProvider.get())
        PrintServiceAnalyticsReceiverMembersInjector.injectEventMapper(receiver, component.b_printAnalyticsEventMapper.get())
        PrintServiceAnalyticsReceiverMembersInjector.injectAnalytics(receiver, component.b_getAnalyticsServiceProvider.get())
    }
}
