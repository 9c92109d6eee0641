/*
 * Dagger factory that serves four bindings from one class. The selector picks the branch, and each
 * branch fetches from provider and casts the result. The value returned is either the fetched
 * object itself or an analytics wrapper built around it.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.notification.NotificationControllerImpl
import com.minonia.android.tagging.spm.model.EnrolmentAnalytics
import com.minonia.android.trash.ui.analytics.TrashCanAnalytics

public class FeatureProvider(
    private val provider: dagger.internal.Provider<*>,
    public val selector: Int
) : dagger.internal.Factory<Any> {

    /**
     * The module argument is dropped, and only provider and selector are kept.
     */
    constructor(module: Any?, provider: dagger.internal.Provider<*>, selector: Int) : this(provider, selector)

    public override fun get(): Any {
        return when (selector) {
            0 -> {
                val instance = provider.get()
                instance as PermissionRequestManager
                // The same instance is returned once this check passes.
                ImageEditorUtils.checkProvidesNotNull(instance)
                instance
            }
            1 -> {
                val instance = provider.get()
                instance as NotificationControllerImpl
            }
            2 -> {
                val instance = provider.get()
                instance as AnalyticsService
                EnrolmentAnalytics(instance)
            }
            else -> {
                val instance = provider.get()
                instance as AnalyticsService
                TrashCanAnalytics(instance)
            }
        }
    }
}
