package com.minonia.android.di

/**
 * The dependency module of the deep link policies; the factories of the single policies belong to
 * it and receive it, and it holds no state.
 */
class DeepLinkModule
