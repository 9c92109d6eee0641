/*
 * Carries a nullable event name and URL, each marked with Gson's Expose annotation.
 */
package com.minonia.mobilecomponents.android.pwalauncher.model

import com.google.gson.annotations.Expose

data class PwaResponseMessageBody(
    @Expose
    val event: String?,

    @Expose
    val url: String?
)
