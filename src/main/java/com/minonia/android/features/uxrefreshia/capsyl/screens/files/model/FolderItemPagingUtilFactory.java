/*
 * Hands out one shared factory instance, built the first time create() loads SingletonHolder. Its
 * get() returns a new FolderItemPagingUtil on every call.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.model;

public final class FolderItemPagingUtilFactory implements dagger.internal.Factory {

    @Override
    public final Object get() {
        return new FolderItemPagingUtil();
    }

    private static final class SingletonHolder {
        private static final FolderItemPagingUtilFactory INSTANCE = new FolderItemPagingUtilFactory();
    }

    public static FolderItemPagingUtilFactory create() {
        return SingletonHolder.INSTANCE;
    }
}
