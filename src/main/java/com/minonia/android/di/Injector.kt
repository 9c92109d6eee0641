package com.minonia.android.di

/**
 * Fills the injected members of a view that the app inflates; the application implements it, so
 * a view reaches it through its context's application context.
 */
interface Injector {

    fun inject(instance: Any)
}
