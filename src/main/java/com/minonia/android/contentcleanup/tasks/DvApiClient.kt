/*
 * Sends one batch delete to the DV service and turns any failure into a ContentCleanUpException.
 * The URL and headers come from the current ClientSyncConfigurable values, and the call runs
 * synchronously on the caller's thread.
 */
package com.minonia.android.contentcleanup.tasks

import com.minonia.android.contentcleanup.model.ContentCleanUpException
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import java.util.ArrayList
import java.util.HashMap

class DvApiClient(
    private val clientSyncConfigurable: ClientSyncConfigurable,
    private val dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
    private val log: Logger2
) {
    /**
     * Directly calls the DV api to delete the given items.
     * Throws a [ContentCleanUpException] if the call fails or the response is not successful.
     */
    fun delete(repo: String, items: ArrayList<Any>) {
        val dvApi: DvApi = dvApiProvider.get()
        // Builds the URL by plain concatenation of base URL, name, user uid, account id and
        // repository, then appends "/file".
        val deleteUrl = clientSyncConfigurable.run {
            baseUrl + name + userUid + accountId + repo + "/file"
        }
        val httpHeaders = HashMap<String, String>().apply {
            put("Accept", clientSyncConfigurable.headerAcceptValueDv)
            put(
                "Authorization",
                String.format(
                    "NWB token=\"%s\" authVersion=\"1.0\"",
                    clientSyncConfigurable.shortLivedToken
                )
            )
            // The method-override header asks the server to treat the request as a DELETE.
            put("X-HTTP-Method-Override", "DELETE")
        }
        val dvCall = dvApi.delete(deleteUrl, httpHeaders, items as List<String>, "true", true)
        val code: Int
        try {
            // execute() blocks the calling thread until a response arrives or an exception is
            // raised.
            val response = dvCall.execute()
            if (response.isSuccessful) {
                return
            }
            // A non-successful response keeps its status code here. The throw comes after the try,
            // so the catch block does not wrap it a second time.
            code = response.code()
        } catch (e: Exception) {
            // Errors raised while executing the call are logged, then rethrown wrapped with the
            // original as their cause.
            log.error("c", "delete", e)
            throw ContentCleanUpException("delete", e)
        }
        throw ContentCleanUpException("delete, dv call failed, error code = $code")
    }
}
