/*
 * Dagger factory serving two bindings from one class: variant 0 builds a SyncLogger and variant 1
 * builds StorageUtils. The variant is fixed by the constructor that runs, and the same three
 * provider fields feed each variant in different roles.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.StorageUtils;
import com.minonia.mockable.android.os.HandlerWrapper;
import com.minonia.mockable.java.lang.ThreadUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoggerOrStorageFactory implements Factory<Object> {
    private final dagger.internal.Provider tagProvider;
    private final Provider contextProvider;
    private final Provider threadUtilsProvider;
    public final int variant;

    @Override
    public final Object get() {
        switch (variant) {
            case 0:
                ThreadUtils threadUtils = (ThreadUtils) this.threadUtilsProvider.get();
                Context context = (Context) this.contextProvider.get();
                String tag = (String) tagProvider.get();

                return new SyncLogger(threadUtils, tag);

            // In variant 1 the threadUtilsProvider field supplies the Logger2 and tagProvider
            // supplies the HandlerWrapper, so what each provider holds depends on the variant.
            default:
                Logger2 logger = (Logger2) this.threadUtilsProvider.get();
                HandlerWrapper handler = (HandlerWrapper) tagProvider.get();
                Context context1 = (Context) this.contextProvider.get();
                return new StorageUtils(logger, handler, context1);
        }
    }

    /**
     * The two constructors differ only in parameter order. Java picks one by the static argument
     * types, so a dagger.internal.Provider passed third selects variant 0 and one passed second
     * selects variant 1.
     */
    public LoggerOrStorageFactory(Provider threadUtilsProvider, Provider contextProvider, dagger.internal.Provider tagProvider) {
        this.variant = 0;
        this.threadUtilsProvider = threadUtilsProvider;
        this.tagProvider = tagProvider;
        this.contextProvider = contextProvider;
    }

    public LoggerOrStorageFactory(Provider threadUtilsProvider, dagger.internal.Provider tagProvider, Provider contextProvider) {
        this.variant = 1;
        this.threadUtilsProvider = threadUtilsProvider;
        this.tagProvider = tagProvider;
        this.contextProvider = contextProvider;
    }
}
