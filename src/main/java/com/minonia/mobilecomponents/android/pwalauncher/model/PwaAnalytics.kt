/*
 * Plain holder for four optional analytics strings, each defaulting to null.
 */
package com.minonia.mobilecomponents.android.pwalauncher.model

data class PwaAnalytics(
    val id: String? = null,
    val key: String? = null,
    val source: String? = null,
    val type: String? = null
)
