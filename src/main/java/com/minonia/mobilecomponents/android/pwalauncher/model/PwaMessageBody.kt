package com.minonia.mobilecomponents.android.pwalauncher.model

import com.google.gson.annotations.Expose

/**
 * Represents a message body exchanged with the PWA.
 *
 * @property host The host for the PWA.
 * @property accessToken The access token for authentication.
 * @property lcid The language and country code (LCID) for localization.
 * @property analytics Analytics data.
 * @property event The event type of the message.
 * @property url The URL relevant to the message event.
 * @property bottomBar The bottom bar flag.
 * @property collectionId The collection ID.
 * @property files The list of files.
 * @property status The status value.
 * @property errorDescription The outcome text of an event the app reports back (such as a share).
 */
data class PwaMessageBody(
    @Expose val host: String? = null,
    @Expose val accessToken: String? = null,
    @Expose val lcid: String? = null,
    @Expose val analytics: PwaAnalytics? = null,
    @Expose val event: PwaEventType? = null,
    @Expose val url: String? = null,
    @Expose val bottomBar: Boolean? = null,
    @Expose val collectionId: String? = null,
    @Expose val files: List<PwaFile>? = null,
    @Expose val status: String? = null,
    @Expose val errorDescription: String? = null,
)
