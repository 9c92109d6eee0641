package com.minonia.mobilecomponents.android.privatefolder.auth

/**
 * Identifiers of the user that are passed on when registering or logging in.
 */
data class PrivateFolderUser(
    val userId: String,
    val ottGuid: String?
)
