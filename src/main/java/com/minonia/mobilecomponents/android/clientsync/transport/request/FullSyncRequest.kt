/*
 * Performs the full sync call and turns its response into commands, the server's repository etag
 * and a reset-content flag. The URL and headers come from DvSyncRequestBuilder in full-sync mode,
 * and the body is streamed through the parser it creates. Any non-2xx response becomes a
 * ClientSyncException carrying the HTTP code and the parsed server error code.
 */
package com.minonia.mobilecomponents.android.clientsync.transport.request

import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.exception.ClientSyncException
import com.minonia.mobilecomponents.android.clientsync.transport.xml.XmlFullSyncParser
import com.minonia.mobilecomponents.android.clientsync.util.ErrorResponseParser
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Commands
import java.io.IOException
import kotlin.Triple
import org.xmlpull.v1.XmlPullParserException

class FullSyncRequest internal constructor(
    private val dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`, private val repositoryName: String,
    private val authorizationToken: AnalyticsTracker, private val dvAddress: String,
    private val userUid: String, private val log: Logger2,
    private val dvSyncRequestBuilder: DvSyncRequestBuilder,
    private val responseConverterUtil: ErrorResponseParser
) {
    /**
     * throwXmlPullParseException does two jobs: it lets a 205 skip parsing, and it makes a parse
     * failure propagate instead of returning (null, etag, false).
     */
    @Throws(ClientSyncException::class, IOException::class, XmlPullParserException::class)
    fun fullSync(
        xmlFullSyncParserProcessCommandsCallback: XmlFullSyncParser.ProcessCommandsCallback,
        queryParameters: Map<String, Any>,
        throwXmlPullParseException: Boolean
    ): Triple<Commands?, String?, Boolean> {
        val dvApiService = dvApiProvider.get()
        // Full-sync mode uses the fullsync path, and the empty version string is never sent
        // because the conditional header is skipped for full sync.
        val syncUrl = dvSyncRequestBuilder.getSyncUrl(dvAddress, userUid, repositoryName, true)
        val commandsResponseRetrofit = dvApiService.fullSyncGet(
            syncUrl, dvSyncRequestBuilder.getSyncHeaders(true, "", authorizationToken), queryParameters
        ).execute()
        if (commandsResponseRetrofit.isSuccessful) {
            val repositoryETag = commandsResponseRetrofit.headers()[VAULT_REPOSITORY_ETAG_HEADER_LABEL]
            val commands: Commands?
            var isResetContent = true
            // With the flag set, a 205 gives (empty Commands, etag, true); without the flag, a 205
            // body is parsed like any other.
            if (throwXmlPullParseException && 205 == commandsResponseRetrofit.code()) {
                commands = Commands()
            } else {
                try {
                    val body = commandsResponseRetrofit.body()
                    // A missing body gives null commands with isResetContent false, not an error.
                    if (null != body) {
                        val fullSyncParser = dvSyncRequestBuilder
                            .createParser(body.byteStream(), xmlFullSyncParserProcessCommandsCallback, repositoryETag)
                        // The etag from this response reaches the parser as the new repository
                        // version before the body is read, and the given callback goes with it.
                        commands = fullSyncParser.parse()
                    } else {
                        commands = null
                    }
                } catch (exception: XmlPullParserException) {
                    log.error("c", "XmlPullParserException ", exception)
                    if (throwXmlPullParseException) {
                        throw exception
                    }
                    return Triple(null, repositoryETag, false)
                }
                // Any response that went through parsing reports isResetContent false.
                isResetContent = false
            }
            return Triple(commands, repositoryETag, isResetContent)
        } else {
            val dvErrorCode = responseConverterUtil.parseErrorCode(commandsResponseRetrofit)
            val dvErrorCodeInt = dvErrorCode.toInt()
            log.warn(
                "SyncAdapterHelper",
                "response is not success throwing model exception : http code " + commandsResponseRetrofit.code() + " , dverrorcode " +
                        " " + dvErrorCodeInt
            )
            throw ClientSyncException(commandsResponseRetrofit.code(), dvErrorCodeInt)
        }
    }

    companion object {
        private const val VAULT_REPOSITORY_ETAG_HEADER_LABEL: String = "x-vault-repository-etag"
    }
}
