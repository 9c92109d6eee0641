/*
 * Builds one of several dependencies on demand, chosen by a providerId fixed at construction. Each
 * branch of get casts the two stored dependencies to the types it expects, so a mismatch between
 * id and stored objects shows up as a ClassCastException when get runs, not at construction. The
 * general constructor accepts any id. The DiModule constructor fixes id 1 for the local store.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory
import com.bridato.syncdrive.android.model.datalayer.store.LocalStore
import com.bridato.syncdrive.android.model.datalayer.store.ProviderSwitchFactory
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.di.DiModule
import com.minonia.android.di.MultiProviderFactory
import com.minonia.android.network.NetworkManager
import com.minonia.android.search.ui.SearchUi
import com.minonia.android.search.ui.db.SearchDatabase
import com.minonia.mobilecomponents.android.messageminder.MessageStateDbHelper
import com.minonia.mobilecomponents.android.pai.TokenExchangeApi
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils

class DvServiceFactory : dagger.internal.Factory<Any> {

    /**
     * Selects the dependency that [get] provides.
     *
     * 0 -> [DvUserApiDelegate]
     * 1 -> [LocalStore]
     * 2 -> [MessageStateDbHelper]
     * 3 -> [TokenExchangeApi]
     * else -> [SearchDatabase]
     */
    
    val providerId: Int

    /**
     * Holds the first dependency.
     */
    private val primaryDependency: Any

    /**
     * Holds the second dependency.
     */
    private val secondaryDependency: javax.inject.Provider<*>

    /**
     * The argument order here (primary, secondary, id) decides which cast each branch applies, so
     * callers must pass objects matching the branch for providerId.
     */
    constructor(
        primaryDependency: Any,
        secondaryDependency: javax.inject.Provider<*>,
        providerId: Int
    ) {
        this.providerId = providerId
        this.primaryDependency = primaryDependency
        this.secondaryDependency = secondaryDependency
    }

    /**
     * Providing LocalStore
     */
    constructor(
        diModule: DiModule,
        providerSwitchFactory: ProviderSwitchFactory,
        multiProviderFactory: MultiProviderFactory
    ) {
        // Unlike the id 7 constructor in DvProviderFactory, the ProviderSwitchFactory goes into
        // primaryDependency and the MultiProviderFactory into secondaryDependency.
        providerId = 1
        primaryDependency = providerSwitchFactory
        secondaryDependency = multiProviderFactory
    }

    override fun get(): Any {
        when (providerId) {
            0 -> {
                // Id 0 is the only branch that reads both dependencies as providers of their own.
                return DvUserApiDelegate(
                    (primaryDependency as ApplicationInstanceProvider).get() as UserDvRequestApi,
                    (secondaryDependency as UserDvFactory).get() as CloudAppFolderProvider)
            }
            1 -> {
                val providerSwitchFactory = this.primaryDependency as ProviderSwitchFactory
                val multiProviderFactory = this.secondaryDependency as MultiProviderFactory
                // Only the selected factory's get is called, so the other store is never built. On
                // scoped external storage the multi-provider store is used, and otherwise the
                // switch-based one.
                return if(MediaStoreUtils.isExternalStorageScoped()) multiProviderFactory.get() as LocalStore else providerSwitchFactory.get() as LocalStore
            }
            2 -> {
                // Ids 2 and 3 read only secondaryDependency; primaryDependency is ignored for
                // them.
                val applicationContext = (secondaryDependency as javax.inject.Provider<Context>).get()
                return MessageStateDbHelper(applicationContext, 1, "mms")
            }
            3 -> {
                val networkManager = (secondaryDependency as javax.inject.Provider<NetworkManager>).get()
                return networkManager.getRetrofitApi(419430400) as TokenExchangeApi
            }
            else -> {
                // The else branch catches every id other than 0 to 3, negative ones included.
                val searchUiModule = (primaryDependency) as SearchUi
                val applicationContext = (secondaryDependency as ApplicationInstanceProvider)
                    .get() as Application
                return createSearchDatabase(searchUiModule, applicationContext)
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers invoke it on the class without going through the companion.
         */
        @JvmStatic
        fun createSearchDatabase(
            searchUiModule: SearchUi,
            applicationContext: Application
        ): SearchDatabase {
            val builder: RoomDatabase.Builder<SearchDatabase> = Room.databaseBuilder(
                applicationContext,
                SearchDatabase::class.java, "search.db"
            )
            // The registered migration lets an existing search.db at schema version 1 be upgraded
            // to version 2; Room refuses to open an older database when no migration path is
            // registered.
            builder.addMigrations(SearchDatabase.getMigration1To2())
            return builder.build() as SearchDatabase
        }
    }
}
