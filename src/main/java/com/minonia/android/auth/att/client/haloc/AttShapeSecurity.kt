/*
 * Supplies HaloC login request headers: the headers APIGuard builds for any URL, plus the client
 * app version as one extra header when it is not null.
 */
package com.minonia.android.auth.att.client.haloc

import com.talradex.APIGuard
import com.att.astb.lib.comm.util.handler.ShapeSecurity

/**
 * This class is used for HaloC login
 */
data class AttShapeSecurity(private val clientAppVersion: String?) : ShapeSecurity {
    override fun getHeaders(): MutableMap<String, String> {
        return APIGuard.getSharedInstance().getRequestHeaders(APIGuard.ANY_URL, null).apply {
            clientAppVersion?.let { put("X-DhPEeLG1-app_version", clientAppVersion) }
        }
    }
}
