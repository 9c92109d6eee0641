/*
 * Builds a new object on each get() call. Which object it builds depends on the id fixed by the
 * constructor used. With id 0, get() fetches the context, monitor, token storage, logger,
 * preferences and wrappers and builds an OfflineModeManager. With any other id, it builds a
 * DataFragmentFactory from the same fields, which hold different types in that case. The raw
 * dagger.internal.Provider is handed to OfflineModeManager unresolved, but with id 1 it is
 * resolved to a SncConfigManager. With id 1, providerB1 is passed on unresolved.
 */
package com.bridato.syncdrive.android.model.gui.nativeintegration;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.fragments.util.DataFragmentFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.util.FragmentCreator;
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.MessageWrapper;

public final class OfflineModeManagerFactory implements dagger.internal.Factory {

    /**
     * The meaning of each provider field depends on id. For example, providerB3 yields a
     * ReachabilityMonitor for id 0 but a Logger2 for id 1.
     */
    private final javax.inject.Provider providerA;
    private final dagger.internal.Provider providerA3;
    private final javax.inject.Provider providerB3;
    /**
     * Set to 0 or 1 by the two constructors; get() tests only for 0.
     */
    public final int id;
    private final javax.inject.Provider providerA0;
    private final javax.inject.Provider providerA1;
    private final javax.inject.Provider providerB0;
    private final javax.inject.Provider providerB1;
    private final javax.inject.Provider providerB2;

    /**
     * Id 0: the parameter order differs from the id 1 constructor, so the overloads are picked by
     * where the dagger.internal.Provider argument sits.
     */
    public OfflineModeManagerFactory(javax.inject.Provider providerA, dagger.internal.Provider providerA3,
        javax.inject.Provider providerB3, javax.inject.Provider providerB0,
        javax.inject.Provider providerA0, javax.inject.Provider providerB1, javax.inject.Provider providerA1, javax.inject.Provider providerB2){
        this.id = 0;
        this.providerA = providerA;
        this.providerA3 = providerA3;
        this.providerB3 = providerB3;
        this.providerB0 = providerB0;
        this.providerA0 = providerA0;
        this.providerB1 = providerB1;
        this.providerA1 = providerA1;
        this.providerB2 = providerB2;
    }

    /**
     * Id 1: here the dagger.internal.Provider slot supplies the SncConfigManager instance.
     */
    public OfflineModeManagerFactory(javax.inject.Provider providerA, javax.inject.Provider providerB3,
        javax.inject.Provider providerB0, javax.inject.Provider providerA0, dagger.internal.Provider providerA3,
        javax.inject.Provider providerB1, javax.inject.Provider providerA1, javax.inject.Provider providerB2){
        this.id = 1;
        this.providerA = providerA;
        this.providerA3 = providerA3;
        this.providerB3 = providerB3;
        this.providerB0 = providerB0;
        this.providerA0 = providerA0;
        this.providerB1 = providerB1;
        this.providerA1 = providerA1;
        this.providerB2 = providerB2;
    }

    @Override
    public final Object get() {
        // Every provider is queried again on each call, so get() never caches what it builds.
        switch (this.id) {
            case 0:
                Context context = (Context)this.providerA.get();
                ReachabilityMonitor reachabilityMonitor = (ReachabilityMonitor)this.providerB3.get();
                AuthTokenStorage account = (AuthTokenStorage)this.providerB0.get();
                Logger2 logger = (Logger2)this.providerA0.get();
                PreferenceManager preferenceManager = (PreferenceManager)this.providerB1.get();
                MessageWrapper messageWrapper = (MessageWrapper)this.providerA1.get();
                LooperWrapper looperWrapper = (LooperWrapper)this.providerB2.get();
                // providerA3 itself is passed, so the manager looks up its NativeIntegration on
                // every use instead of at construction.
                OfflineModeManager offlineModeManager = new OfflineModeManager(context, this.providerA3, reachabilityMonitor, account,
                        logger, preferenceManager, messageWrapper, looperWrapper);
                return offlineModeManager;
            // Reached for id 1, the only other value a constructor sets.
            default:
                Context contextProducer = (Context)this.providerA.get();
                Logger2 logger2 = (Logger2)this.providerB3.get();
                PreferencesApi preferencesApi = (PreferencesApi)this.providerB0.get();
                BundleWrapper bundleWrapper = (BundleWrapper)this.providerA0.get();
                SncConfigManager sncConfigManager = (SncConfigManager)this.providerA3.get();
                FragmentCreator fragmentCreator = (FragmentCreator)this.providerA1.get();
                SortAndFilterHelper sortAndFilterHelper = (SortAndFilterHelper)this.providerB2.get();
                // providerB1 is passed as a provider, not resolved here, unlike the other
                // arguments.
                DataFragmentFactory dataFragmentFactory = new DataFragmentFactory(contextProducer, logger2,
                        preferencesApi, bundleWrapper, this.providerB1, fragmentCreator, sortAndFilterHelper);

                return dataFragmentFactory;
        }
    }
}
