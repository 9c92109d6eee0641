/*
 * Stand-in for the ZenKey sign-in SDK (com.talbetia.zenkey.sdk), which no registry here serves.
 * A plain stand-in: there is no ZenKey service behind it, so nothing is initialised and sign-in
 * stays unavailable. Only the members the project's files call.
 */
package com.talbetia.zenkey.sdk.internal

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/** The SDK's start-up provider; the stand-in has no client id to start with, so it never initialises. */
abstract class SdkInitializerBase : ContentProvider() {

    abstract fun initialize(context: Context, clientId: String)

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
