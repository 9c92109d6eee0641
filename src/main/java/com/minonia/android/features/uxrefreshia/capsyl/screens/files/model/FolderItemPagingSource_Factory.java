package com.minonia.android.features.uxrefreshia.capsyl.screens.files.model;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.mobilecomponents.android.common.folderitems.PagedFolderItemList;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Assisted factory for FolderItemPagingSource: the paged list and the empty state listener come
 * from the caller, the dispatcher provider and paging util from their providers on each call.
 */
public final class FolderItemPagingSource_Factory {
    private final Provider coroutineContextProvider;
    private final Provider folderItemPagingUtilProvider;

    public FolderItemPagingSource_Factory(Provider coroutineContextProvider, Provider folderItemPagingUtilProvider) {
        this.coroutineContextProvider = coroutineContextProvider;
        this.folderItemPagingUtilProvider = folderItemPagingUtilProvider;
    }

    public FolderItemPagingSource createFolderItemPagingSource(PagedFolderItemList pagedFolderItemList,
                                                               Function1<? super Boolean, Unit> emptyStateListener) {
        return new FolderItemPagingSource(pagedFolderItemList, emptyStateListener,
                (DispatcherProvider) coroutineContextProvider.get(), (FolderItemPagingUtil) folderItemPagingUtilProvider.get());
    }
}
