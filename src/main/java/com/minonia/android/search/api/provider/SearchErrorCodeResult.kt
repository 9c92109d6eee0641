/*
 * Pairs a provider with an error code, the outcome of refresh, merge and rename operations.
 */
package com.minonia.android.search.api.provider

open class SearchErrorCodeResult(val provider: SearchProvider, val errorCode: Int)
