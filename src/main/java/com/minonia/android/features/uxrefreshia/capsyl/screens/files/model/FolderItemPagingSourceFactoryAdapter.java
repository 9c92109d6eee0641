/*
 * Adapts a FolderItemPagingSource_Factory to the FolderItemPagingSource.Factory interface.
 * create() forwards the paged folder item list and the onError callback unchanged to
 * createFolderItemPagingSource. provide() wraps a new adapter with
 * ApplicationInstanceProvider.ofInstance.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.model;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.common.folderitems.PagedFolderItemList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FolderItemPagingSourceFactoryAdapter implements FolderItemPagingSource.Factory {
    /**
     * Holds the FolderItemPagingSource_Factory that every create() call delegates to.
     */
    private final FolderItemPagingSource_Factory analyticsHelper;

    FolderItemPagingSourceFactoryAdapter(FolderItemPagingSource_Factory analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    public static ApplicationInstanceProvider provide(FolderItemPagingSource_Factory adapterSource) {
        return ApplicationInstanceProvider.ofInstance(
            new FolderItemPagingSourceFactoryAdapter(adapterSource)
        );
    }

    @Override
    public final FolderItemPagingSource create(
        PagedFolderItemList pagedFolderItemList,
        Function1<? super Boolean, Unit> onError) {
        // onError takes a Boolean and returns Unit. This adapter never calls it itself and only
        // passes it on.
        return analyticsHelper.createFolderItemPagingSource(pagedFolderItemList, onError);
    }
}
