package com.minonia.android.features.nofeature

/**
 * The storage quota binding for builds without the quota feature (selector 0 of
 * StorageQuotaProviderFactory). Its callers use only the type.
 */
class NoFeatureStorageQuota
