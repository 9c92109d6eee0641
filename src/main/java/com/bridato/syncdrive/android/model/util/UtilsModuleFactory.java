/*
 * Dagger factory that builds one of two objects, chosen by factoryId, which is fixed by the
 * constructor used. The four-argument constructor sets it to 0, and get then builds a FormatUtils
 * from a context, a logger, a converter and a date parser. The five-argument constructor sets it
 * to 1, and get builds a TaggingCache. In that mode the same four fields hold other types:
 * contextProvider yields a Logger, utilProvider a TaggingDatabase, lastProvider a TagsByFileDao
 * and utilsProvider a Gson. The two constructors take their arguments in different orders, so
 * callers must match each position to the field it fills. Every get call fetches from the
 * providers and builds a new object; nothing is cached.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;

import com.google.gson.Gson;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.tagging.retrofit.cache.TagsByFileDao;
import com.minonia.android.tagging.retrofit.cache.TaggingDatabase;
import com.minonia.android.tagging.retrofit.cache.TaggingCache;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.snc.utils.SncConverter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UtilsModuleFactory implements Factory {
    /**
     * 0 makes get build a FormatUtils, and any other value makes it build a TaggingCache.
     */
    public final int factoryId;
    private final Provider contextProvider;
    private final dagger.internal.Provider lastProvider;
    private final Provider utilProvider;
    private final Provider utilsProvider;

    public UtilsModuleFactory(dagger.internal.Provider lastProvider, Provider contextProvider, Provider utilProvider, Provider utilsProvider) {
        this.factoryId = 0;
        this.contextProvider = contextProvider;
        this.utilProvider = utilProvider;
        this.utilsProvider = utilsProvider;
        this.lastProvider = lastProvider;
    }

    public UtilsModuleFactory(Provider contextProvider, Provider utilProvider, dagger.internal.Provider lastProvider, Provider utilsProvider, DispatcherProviderFactory coroutineContextProviderFactory) {
        this.factoryId = 1;
        this.contextProvider = contextProvider;
        this.utilProvider = utilProvider;
        this.lastProvider = lastProvider;
        this.utilsProvider = utilsProvider;
    }

    @Override
    public final Object get() {
        int i = this.factoryId;
        if (i == 0) {
            Context context = (Context) this.contextProvider.get();
            Logger logger = (Logger) this.utilProvider.get();
            SncConverter converterUtils = (SncConverter) this.utilsProvider.get();
            DateParser androidUtils = (DateParser) this.lastProvider.get();
            return new FormatUtils(context, logger, converterUtils, androidUtils);
        } else {
            // The field names do not match their contents in this mode; the casts show what each
            // provider must supply, and a wrong type fails with ClassCastException here.
            Logger logger2 = (Logger) this.contextProvider.get();
            TaggingDatabase store = (TaggingDatabase) this.utilProvider.get();
            TagsByFileDao config = (TagsByFileDao) this.lastProvider.get();
            Gson gson = (Gson) this.utilsProvider.get();
            // A new DispatcherProvider is created on each get rather than taken from a provider.
            DispatcherProvider coroutineContextProvider = new DispatcherProvider();
            return new TaggingCache(logger2, store, config, gson, coroutineContextProvider);
        }
    }
}
