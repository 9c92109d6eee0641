/*
 * Supplies the client sync locale identifier by reading lcid from the injected NabUtil on every
 * call, with no caching.
 */
package com.minonia.android.clientsync.preferences

import android.content.Context
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.minonia.mobilecomponents.android.clientsync.preferences.ClientSyncLocalePreferences

class NabLcidPreferences(context: Context, private val nabUtil: NabUtil) : ClientSyncLocalePreferences {

    override fun getLcid():String = nabUtil.lcid
}
