/*
 * Single Dagger factory that serves several bindings, choosing by selector what to fetch from
 * provider and what to build from it: Android compat wrappers, config values, a user id or network
 * headers. Every get call fetches from the provider again. Each branch's cast throws
 * ClassCastException if the provided object is not the expected type.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.notification.NotificationControllerImpl
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi
import com.minonia.mobilecomponents.android.messageminder.model.network.NetworkHeaders
import com.minonia.mockable.android.support.v4.app.ActivityCompatWrapper
import com.minonia.mockable.android.support.v4.content.PermissionCompat

public class ConfigValueProvider(
    module: Any?,
    private val provider: dagger.internal.Provider<*>,
    public val selector: Int
) : dagger.internal.Factory<Any> {

    /**
     * With only a provider, selector is 7, which no numbered branch matches, so get takes the else
     * branch and returns NetworkHeaders.
     */
    constructor(provider: dagger.internal.Provider<*>) : this(null, provider, 7)

    public override fun get(): Any {
        return when (selector) {
            0 -> {
                val instance = provider.get()
                instance as SncConfigManager
                // Branches 0 and 4 both read isMarshmallowSupported: branch 0 wraps the result in
                // ActivityCompatWrapper, and branch 4 wraps it in PermissionCompat.
                ActivityCompatWrapper(instance.isMarshmallowSupported())
            }
            1 -> {
                val instance = provider.get()
                instance as SncConfigManager
                instance.callImport
            }
            2 -> {
                val instance = provider.get()
                instance as SncConfigManager
                // A null saltUrl becomes an empty string, so checkProvidesNotNull never receives
                // null here.
                val saltUrl: String = instance.saltUrl ?: ""
                ImageEditorUtils.checkProvidesNotNull(saltUrl)
                saltUrl
            }
            3 -> {
                val instance = provider.get()
                instance as SncConfigManager
                instance.rcsDelete
            }
            4 -> {
                val instance = provider.get()
                instance as SncConfigManager
                PermissionCompat(instance.isMarshmallowSupported())
            }
            5 -> {
                val instance = provider.get()
                instance as NotificationControllerImpl
            }
            6 -> {
                val instance = provider.get()
                instance as AtpAuthSession
                val userUid: String? = instance.userUid
                // Both null and an empty string throw, so the uid this branch returns is always
                // non-empty.
                if (userUid.isNullOrEmpty()) {
                    throw IllegalArgumentException("UserUid is null or empty")
                }
                userUid
            }
            else -> {
                val instance = provider.get()
                instance as MessageMinderApi
                NetworkHeaders(instance)
            }
        }
    }
}
