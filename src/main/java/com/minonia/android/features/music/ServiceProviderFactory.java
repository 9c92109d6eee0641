/*
 * Builds one of three objects from four providers, chosen by id: 0 gives a PlayNowStore, 1 a
 * CloudSdkBackUpWorker, and any other value a PrivateFolderModelImpl. What each provider slot must
 * hold depends on id, and every get() call constructs a new object.
 */
package com.minonia.android.features.music;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.backup.BackupController;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkBackUpWorker;
import com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderModelImpl;
import com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderRepository;
import com.minonia.mobilecomponents.android.storage.io.ObjectInputStreamFactory;
import com.minonia.mobilecomponents.android.storage.io.ObjectOutputStreamFactory;

import javax.inject.Provider;

public final class ServiceProviderFactory implements dagger.internal.Factory {
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;
    // Selects which object get() builds
    public final int id;
    
    /**
     * The caller picks id and must pass providers in the slot order that get() casts to for that
     * id; a mismatch surfaces only as a ClassCastException when get() runs.
     */
    public ServiceProviderFactory(final Provider firstProvider, final Provider secondProvider, final Provider thirdProvider, final Provider fourthProvider, final int id) {
        this.id = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }
    
    /**
     * Fixes id at 2, so get() builds a PrivateFolderModelImpl.
     */
    public ServiceProviderFactory(final DispatcherProviderFactory dispatcherProviderFactory, final Provider firstProvider, final Provider secondProvider, final Provider thirdProvider, final Provider fourthProvider) {
        this.id = 2;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }
    
    @Override
    public final Object get() {
        if (id == 0) {
            // For id 0, all four providers are resolved here, in slot order, as Context, Logger2,
            // output stream factory and input stream factory.
            return new PlayNowStore((Context)this.firstProvider.get(), (Logger2)this.secondProvider.get(), (ObjectOutputStreamFactory)this.thirdProvider.get(), (ObjectInputStreamFactory)this.fourthProvider.get());
        }
        if (id == 1) {
            // For id 1, the fourth provider is handed over unresolved rather than as its value.
            return new CloudSdkBackUpWorker((Context)this.firstProvider.get(), (Logger2)this.secondProvider.get(), (BackupController)this.thirdProvider.get(), this.fourthProvider);
        }
        // Any id other than 0 or 1 ends here. A fresh DispatcherProvider is created on each call
        // instead of coming from a provider, and the fourth provider is again passed unresolved.
        return new PrivateFolderModelImpl((Logger2)this.firstProvider.get(), (PreferenceManager)this.secondProvider.get(), (PrivateFolderRepository)this.thirdProvider.get(), new DispatcherProvider(), this.fourthProvider);
    }
}
