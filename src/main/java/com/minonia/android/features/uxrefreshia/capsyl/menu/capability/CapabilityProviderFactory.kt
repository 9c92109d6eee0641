/*
 * Builds one of three objects from a pair of providers, chosen by providerIndex. The public
 * constructors fix that index by argument order and count: javax-then-dagger gives 0,
 * dagger-then-javax gives 2, and the three-argument form gives 1. Each get() call builds a fresh
 * object and reads only the providers its branch needs.
 */
package com.minonia.android.features.uxrefreshia.capsyl.menu.capability

import com.bridato.syncdrive.android.ui.util.PhotoEditHelper
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvtransfer.dagger.TransferDaggerModule
import com.minonia.mobilecomponents.android.dvtransfer.manager.DvtFileCacheManagerImpl
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler
import com.minonia.mobilecomponents.android.storage.StorageManager2
import dagger.internal.Factory
import dagger.internal.Provider
import java.util.concurrent.ThreadFactory
import javax.inject.Provider as JavaxProvider

internal class CapabilityProviderFactory private constructor(
    private val primaryProvider: JavaxProvider<*>,
    private val secondaryProvider: Provider<*>,
    val providerIndex: Int,
) : Factory<Any> {

    constructor(primaryProvider: JavaxProvider<*>, secondaryProvider: Provider<*>) : this(
        primaryProvider,
        secondaryProvider,
        0,
    )

    constructor(secondaryProvider: Provider<*>, primaryProvider: JavaxProvider<*>) : this(
        primaryProvider,
        secondaryProvider,
        2,
    )

    constructor(
        transferDaggerModule: TransferDaggerModule,
        primaryProvider: JavaxProvider<*>,
        secondaryProvider: Provider<*>,
    ) : this(
        primaryProvider,
        secondaryProvider,
        1,
    )

    /**
     * The casts on provider results throw ClassCastException when a provider supplies some other
     * type.
     */
    override fun get(): Any =
        when (providerIndex) {
            0 -> {
                val primary = primaryProvider.get() as Logger2
                // The PhotoEditHelper provider is passed on unresolved, so the capability fetches
                // the helper only when the entry is selected.
                EditPhotoMenuItemCapability(
                    primary,
                    secondaryProvider as Provider<PhotoEditHelper>,
                )
            }

            1 -> {
                val primary = primaryProvider.get() as ThreadFactory
                val secondary = secondaryProvider.get() as DvtFileCacheManagerImpl
                // initialize runs on a new thread from the supplied ThreadFactory, so the cache
                // manager is returned before its initialization has finished.
                primary.newThread(secondary::initialize).start()
                secondary
            }

            else -> {
                // Any index other than 0 or 1 lands here, and the private constructor is only ever
                // given 0, 1 or 2.
                StorageManager2(
                    secondaryProvider.get() as HandsetStorageHandler,
                    primaryProvider.get() as Logger2,
                )
            }
        }
}
