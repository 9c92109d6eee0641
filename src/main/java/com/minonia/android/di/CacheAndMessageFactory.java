/*
 * One factory class serves three bindings, picked by switchId: case 0 returns a file cache manager
 * after starting its initialization on a new thread, case 1 picks a path resolver by whether
 * external storage is scoped, and every other id builds a message state database helper from a
 * context. The two fields mean different things per case, so each must be wired with the type that
 * case casts it to.
 */
package com.minonia.android.di;

import android.content.Context;

import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.datalayer.store.ProviderSwitchFactory;
import com.bridato.syncdrive.android.model.manager.FileCacheManagerImpl;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.mobilecomponents.android.messageminder.MessageStateDbHelper;
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils;

import dagger.internal.Factory;

import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

public final class CacheAndMessageFactory implements Factory {
    public final int switchId;
    private final Provider provider;
    private final Object delegate;

    public CacheAndMessageFactory(DiModule diModule, Provider provider, dagger.internal.Provider delegate, int i) {
        this.switchId = i;
        this.provider = provider;
        this.delegate = delegate;
    }

    /**
     * The module constructor fixes switchId at 2, which reaches the default branch, where only the
     * context provider is read.
     */
    public CacheAndMessageFactory(AppModule appModule, Provider provider) {
        this.switchId = 2;
        this.delegate = appModule;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Object delegate = this.delegate;
        Provider provider = this.provider;
        switch (switchId) {
            case 0: {
                ThreadFactory factory = (ThreadFactory) provider.get();
                FileCacheManagerImpl cacheManager = (FileCacheManagerImpl) ((dagger.internal.Provider) delegate).get();
                // The thread starts before the null check and before the return, so initialize
                // runs while the caller already holds the manager; each get call starts another
                // thread.
                factory.newThread(new FileCacheCleanupTask(cacheManager)).start();
                ImageEditorUtils.checkProvidesNotNull(cacheManager);
                return cacheManager;
            }
            case 1:
                // Only one source is called per get: with scoped storage it is the delegate, read
                // as a MultiProviderFactory, and otherwise the provider, read as a
                // ProviderSwitchFactory.
                return MediaStoreUtils.isExternalStorageScoped() ? (PathResolver) ((MultiProviderFactory) delegate).get()
                        : (PathResolver) ((ProviderSwitchFactory) provider).get();
            default: {
                Context context = (Context) provider.get();
                return new MessageStateDbHelper(context, 1, "sms");
            }
        }
    }
}
