package com.minonia.android.features.pwa

/**
 * The progressive-web-app feature's manager binding; ScopedProviderFactory hands it out after a
 * null check. Its callers use only the type.
 */
class PwaManager
