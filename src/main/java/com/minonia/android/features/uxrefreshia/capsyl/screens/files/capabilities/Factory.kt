package com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities

/**
 * The files module's providers are Dagger factories: each get() gives the instance to inject.
 */
typealias Factory<T> = dagger.internal.Factory<T>
