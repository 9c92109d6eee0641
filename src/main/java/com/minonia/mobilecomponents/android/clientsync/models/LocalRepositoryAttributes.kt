package com.minonia.mobilecomponents.android.clientsync.models

/**
 * The custom attributes related to [LocalRepository].
 * @property id Id for the attribute
 * @property repoId Local repo id
 * @property attributeName Name of the attribute
 *
 */
data class LocalRepositoryAttributes(
    var id: Long = -1,
    val repoId: Long,
    val attributeName: String,
    var value: String? = null,
)
