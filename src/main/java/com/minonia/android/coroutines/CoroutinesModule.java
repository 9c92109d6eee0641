package com.minonia.android.coroutines;

/**
 * The module of the coroutine bindings. The generated factories take it as a constructor
 * argument only; each builds its own DispatcherProvider or CoroutineContextPool, so the module
 * holds no state of its own.
 */
public final class CoroutinesModule {
}
