/*
 * Builds two kinds of objects from four injected providers: deep-link policies for a route prefix,
 * and view models for folder items. Each build method reads the same four fields in a different
 * role, so the constructor that filled them decides which method can work. The first constructor
 * takes the folder-item provider first, typed as dagger.internal.Provider; the second takes it
 * last as a plain javax.inject.Provider. Each call pulls values from the providers again, and this
 * class caches nothing.
 */
package com.minonia.android.features.uxrefreshia.capsyl;

import android.content.Context;

import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.util.Converter;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModel;
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemRenderer;
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemViewModel;
import com.minonia.mockable.android.content.IntentFactory;

public final class CapsylComponentFactory {

    private final javax.inject.Provider folderItemProvider;
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;
    private final javax.inject.Provider thirdProvider;

    /**
     * This constructor must be used when createFolderItemViewModel is called. That method casts
     * folderItemProvider to dagger.internal.Provider and would throw ClassCastException otherwise.
     */
    public CapsylComponentFactory(dagger.internal.Provider folderItemProvider,
                                  javax.inject.Provider firstProvider,
                                  javax.inject.Provider secondProvider,
                                  javax.inject.Provider thirdProvider) {
        this.folderItemProvider = folderItemProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Takes the folder-item provider last. That is enough for createCapability, which calls get on
     * it only through the javax.inject.Provider type.
     */
    public CapsylComponentFactory(javax.inject.Provider firstProvider,
                                  javax.inject.Provider secondProvider,
                                  javax.inject.Provider thirdProvider,
                                  javax.inject.Provider folderItemProvider) {
        this.folderItemProvider = folderItemProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }
    /**
     * Here first yields Logger2, second IntentFactory, third Context, and folderItemProvider the
     * DeepLinkResolver, followed by the prefix and array as given. Every provider result is cast,
     * so a provider bound to another type throws ClassCastException here.
     */
    public RoutePrefixDeepLinkPolicy createCapability(String string, String[] stringArray) {
        return new RoutePrefixDeepLinkPolicy((Logger2) this.firstProvider.get(),
                                             (IntentFactory) this.secondProvider.get(),
                                             (Context) this.thirdProvider.get(),
                                             (DeepLinkResolver) this.folderItemProvider.get(),
                                             string, stringArray);
    }

    public FolderItemViewModel createFolderItemViewModel(FolderItemModel folderItemModel) {
        // Here the same fields map differently: first is Converter, second is Logger2, and third
        // is DateParser.
        return new FolderItemViewModel(folderItemModel,
                                       (FolderItemRenderer) ((dagger.internal.Provider) this.folderItemProvider).get(),
                                       (Converter) this.firstProvider.get(),
                                       (Logger2) this.secondProvider.get(),
                                       (DateParser) this.thirdProvider.get());
    }
}
