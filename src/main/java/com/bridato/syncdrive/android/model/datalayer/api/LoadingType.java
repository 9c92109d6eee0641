package com.bridato.syncdrive.android.model.datalayer.api;

/**
 * How a page of a list is loaded: from the cache only, reloading the current page when needed, or
 * marking every cached page dirty on a fresh load.
 */
public enum LoadingType {
    CACHE_ONLY,
    RELOAD_CURRENT_PAGE_IF_REQUIRED,
    MARK_ALL_DIRTY
}
