/*
 * Implements the client sync helper by forwarding each call to one injected collaborator and
 * keeping no state of its own. Metadata goes to the XML writer along with the config manager. The
 * finalize URL joins config paths with the signed-in user's id. Headers come from the request
 * builder. fetchNodes passes an already built URL, body and headers to the upload API.
 */
package com.minonia.android.clientsync.implementation

import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.DvUploadApi
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvRequestBuilder
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.MetaDataXmlWriter
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest
import com.minonia.mobilecomponents.android.clientsync.helper.ClientSyncHelper
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import okhttp3.RequestBody

class ClientSyncFinalizer(
    private val remoteFileManagerImpl: DvUploadApi,
    private val metaDataXMLGenerator: MetaDataXmlWriter,
    private val apiConfigManager: SncConfigManager,
    private val authenticationManager: AtpAuthSession,
    private val remoteFileRequestBuilder: DvRequestBuilder
) : ClientSyncHelper {

    /**
     * Returns the writer's output for these files, config and XML name unchanged, and lets a
     * ModelException from the writer propagate.
     */
    @Throws(ModelException::class)
    override fun generateFileName(files: Files, xmlFileName: String): String {
        return metaDataXMLGenerator.generateMetaData(files, apiConfigManager, xmlFileName)
    }

    override fun encodeName(repoName: String): String {
        // The id is read from the session on every call, so the URL belongs to whoever is signed
        // in at that moment.
        val userUid = authenticationManager.userUid
        // Finalize URL: server, user path, user id, repository path, repository name, file path
        return with(apiConfigManager) {
            // No separators are inserted, so each config segment carries its own slashes; with
            // server S, user path U, uid u, repository path R, name n and file path F the result
            // is SUuRnF?asyncSupported=false.
            StringBuilder(serverUrl).append(getUserPath())
                    .append(userUid)
                    .append(getRepositoryPath())
                    .append(repoName)
                    .append(getFilePath())
                    .append("?asyncSupported=false")
                    .toString()
        }
    }

    override fun getCache(): HashMap<String, String> {
        // The request builder's timezone headers serve as this cache map.
        return remoteFileRequestBuilder.timezoneHeaders
    }

    @Throws(DvtException::class)
    override fun fetchNodes(
        clientSyncItemRepositoryQuery: UserRequest,
        url: String,
        requestBody: RequestBody,
        headers: Map<String, String>
    ): MutableList<FileNode> {
        // Only the request key and path are read from the query, and a DvtException from the
        // upload reaches the caller.
        return remoteFileManagerImpl.uploadFiles(
            clientSyncItemRepositoryQuery.requestKey, clientSyncItemRepositoryQuery.path, url, requestBody, headers)
    }

}
