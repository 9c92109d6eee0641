/*
 * Builds request URLs and header maps for a repository and file web API, and sends calls through a
 * DvApi that is fetched from the provider on each request. Most URLs and headers read the base
 * URL, user id, accept value and short-lived token from dvConfigurable when the call is made, so
 * assigning a new dvConfigurable affects later requests. createRepository and getRepository run
 * synchronously and report a Boolean. The other operations enqueue the call and report a
 * Result<Unit>: success for a 2xx status, an HttpException for other statuses, or the transport
 * Throwable. Paths follow the shape baseUrl + "user/" + uid + "/repository/" + name + suffix,
 * using suffixes from the companion object.
 */
package com.minonia.mobilecomponents.android.dvapi.apis

import android.net.Uri

import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repositories
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable
import com.minonia.mobilecomponents.android.dvapi.repo.Path

import javax.inject.Provider

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * dvConfigurable is mutable and is read anew by each URL or header builder, so it can be swapped
 * without rebuilding the service.
 */
class DvService(
    private val dvApiProvider: Provider<DvApi>,
    var dvConfigurable: DvConfigurable
) {

    fun createRepository(buildRequest: String,
                         headerMap: Map<String, String>,
                         repository: Repository, completion: (Boolean) -> Unit) {
        val createRepositoryApiCall = dvApiProvider.get().createRepository(
            buildRequest,
            headerMap,
            repository
        )

        // execute() blocks the calling thread until the response arrives, so this method must run
        // off the Android main thread. An IOException from execute() propagates to the caller and
        // completion is not invoked.
        val createRepositoryResponse = createRepositoryApiCall.execute()

        // A successful response with a null body counts as failure. When the body is present,
        // completion succeeds only if the returned name equals the requested one.
        if (createRepositoryResponse.isSuccessful && createRepositoryResponse.body() != null)
        {
            if (repository.name == createRepositoryResponse.body()?.name) {
                completion(createRepositoryResponse.isSuccessful)
            } else {
                completion(false)
            }
        }
        else {
            completion(false)
        }
    }

    fun getRepository(buildRequest: String,
                      headerMap: Map<String, String>,
                      completion: (Boolean) -> Unit) {

        val getRepositoryApiCall = dvApiProvider.get().getRepository(
            buildRequest,
            headerMap,
            )

        // Like createRepository, this blocks on execute(). Only the HTTP status decides the
        // Boolean; the body is not inspected.
        val getRepositoryResponse = getRepositoryApiCall.execute()

        completion(getRepositoryResponse.isSuccessful)
    }

    /**
     * The caller's map is modified in place and that same instance is returned. Existing values
     * under these three keys are overwritten.
     */
    fun addCommonHeadersMap(headerMap: MutableMap<String, String>) : Map<String, String> {

        headerMap["X-Client-Platform"] = dvConfigurable.clientPlatform
        headerMap["X-Client-Identifier"] = dvConfigurable.clientIdentifier
        headerMap["User-Agent"] = dvConfigurable.userAgent

        return headerMap
    }

    /**
     * Every element writes to the same "path" key, so the map holds at most one entry. For paths
     * [a, b], the result is {"path": b}. A null or empty list gives an empty map.
     */
    fun buildGetFilePath(paths: List<Path>?): Map<String, String> {
        val body: MutableMap<String, String> = HashMap()
        if (paths != null && paths.isNotEmpty()) {
            for (selected in paths) {
                val pathBase64 = selected.path
                body["path"] = pathBase64
            }
        }
        return body
    }

    /**
     * Example: with repositoryName "my docs" and path "a/b.txt", the result is baseUrl + "user/" +
     * uid + "/repository/my%20docs/file/content?path=a%2Fb.txt&NWB=" + token. baseUrl is
     * concatenated directly, so it must already end with its separator.
     */
    fun getDownloadFileUrl(repositoryName: String, path: String): String {
        val url = StringBuilder()
        url.append(dvConfigurable.baseUrl)
            .append("user/")
            .append(dvConfigurable.userUid)
        // An empty repository name drops the whole "/repository/..." segment, and "/file/content"
        // follows the user id directly.
        if (repositoryName.isNotEmpty()) {
            url.append("/repository/").append(encode(repositoryName))
        }
        url.append(filePathString)
            .append(encode(path))
            .append(appendNWB)
            .append(dvConfigurable.shortLivedToken)
        return url.toString()
    }

    /**
     * Produces saltUrl + "/alternate/" + encoded contentToken + "/original?NWB=" + token. "?" is
     * used because saltUrl is expected to carry no query of its own here.
     */
    fun getSaltDownloadFileUrl(saltUrl: String, contentToken: String): String {
        val url = StringBuilder()
        url.append(saltUrl)
            .append(alternate)
            .append(encode(contentToken))
            .append(originalFilePathQueryString)
            .append("?NWB=")
            .append(dvConfigurable.shortLivedToken)
        return url.toString()
    }

    /**
     * Uri.encode leaves letters, digits and a few marks unescaped and percent-escapes the rest,
     * including "/" and spaces. A path separator in the input therefore becomes %2F.
     */
    fun encode(text: String): String {
        return Uri.encode(text)
    }

    /**
     * A null baseUrl becomes an empty prefix. A null userUid is appended by StringBuilder as the
     * text "null". Example: ("42", base) gives base + "user/42/job".
     */
    fun buildJobApiUrlRequest(userUid: String?, baseUrl: String?): String {
        val url = StringBuilder(baseUrl ?: "")
            .append("user/")
            .append(userUid)
            .append("/job")
        return url.toString()
    }

    fun buildGeneralRequestHeader(): HashMap<String, String> {
        val headerMap = HashMap<String, String>()
        headerMap["Accept"] = dvConfigurable.headerAcceptValueDv
        // With token T, the header value is NWB token="T" authVersion="1.0". The token is read at
        // call time, so a refreshed token is picked up on the next request.
        headerMap["Authorization"] = String.format(
            "NWB token=\"%s\" authVersion=\"1.0\"",
            dvConfigurable.shortLivedToken
        )
        headerMap["Connection"] = "keep-alive"
        return headerMap
    }
    /**
     * Targets dvConfigurable.baseUrl as given; no user or repository path is added here.
     */
    fun reterieveListRepoCall(headerMap: HashMap<String, String>): Call<Repositories> {
        return dvApiProvider.get().listRepositories(
            dvConfigurable.baseUrl,
            headerMap
        )
    }
    /**
     * The repository argument is not used; the call always targets the configured base URL with
     * the general headers. An error status is reported as a failure with an HttpException, and a
     * transport failure as a failure from onFailure.
     */
    fun getRepositories(repository: String, completion: (Result<Unit>) -> Unit) {
        val headerMap = buildGeneralRequestHeader()
        val getFiles = reterieveGetRepoCall(headerMap)
        getFiles.enqueue(object : Callback<Repository> {
            override fun onResponse(
                call: Call<Repository>,
                response: Response<Repository>
            ) {
                completion(if (response.isSuccessful) Result.success(Unit) else Result.failure(HttpException(response)))
            }

            override fun onFailure(call: Call<Repository>, t: Throwable) {
                completion(Result.failure(t))
            }
        })
    }

    /**
     * Same result mapping as getRepositories, but it uses the listRepositories endpoint and a
     * Repositories body.
     */
    fun listRepositories(repository: String, completion: (Result<Unit>) -> Unit) {
        val headerMap = buildGeneralRequestHeader()
        val listCall = reterieveListRepoCall(headerMap)
        listCall.enqueue(object : Callback<Repositories> {
            override fun onResponse(
                call: Call<Repositories>,
                response: Response<Repositories>
            ) {
                completion(if (response.isSuccessful) Result.success(Unit) else Result.failure(HttpException(response)))
            }

            override fun onFailure(call: Call<Repositories>, t: Throwable) {
                completion(Result.failure(t))
            }
        })
    }

    /**
     * Example: key "r" with resourceType "FOLDER" gives baseUrl + "user/" + uid +
     * "/repository/r/folder". Key "" with any other type gives baseUrl + "user/" + uid + "/file".
     * The key is appended without encode().
     */
    private fun buildUrlRequestForDelete(key: String, resourceType: String): String {
        val url = StringBuilder()
        if (key.isNotEmpty()) {
            url.append(dvConfigurable.baseUrl)
                .append("user/")
                .append(dvConfigurable.userUid)
                .append("/repository/").append(key)
        } else {
            url.append(dvConfigurable.baseUrl)
                .append("user/")
                .append(dvConfigurable.userUid)
        }
        // Only the exact strings "BROWSE FOLDER" and "FOLDER" select the folder suffix; any other
        // value, including lowercase, selects "/file".
        if (BROWSE_FOLDER == resourceType || FOLDER == resourceType) {
            url.append(folderPath)
        } else {
            url.append("/file")
        }
        return url.toString()
    }

    /**
     * Unlike the general header, this map has no Connection entry. Instead it carries
     * X-HTTP-Method-Override set to DELETE, alongside the same Accept and Authorization values.
     */
    private fun createDeleteRequestHeaders(): HashMap<String, String> {
        val headerMap = HashMap<String, String>()
        headerMap["Accept"] = dvConfigurable.headerAcceptValueDv
        headerMap["Authorization"] =
            "NWB token=\"" + dvConfigurable.shortLivedToken + "\" authVersion=\"1.0\""
        headerMap[X_HTTP_Method_Override] = DELETE
        return headerMap
    }
    fun retriveDeleteApiCall(
        url: String, header: HashMap<String, String>, source: List<String>, purge: String, deleteIntoTrash: Boolean
    ): Call<ResponseBody?> {
        return dvApiProvider.get().delete(
            url,
            header,
            source,
            purge,
            deleteIntoTrash
        )
    }
    /**
     * The URL and headers are built first, then the call is created from them and enqueued.
     * typeofRequest selects the folder or file endpoint through buildUrlRequestForDelete.
     */
    fun delete(
        repository: String,
        source: List<String>,
        purge: String, deleteIntoTrash: Boolean,
        completion: (Result<Unit>) -> Unit,
        typeofRequest: String
    ) {
        val deleteApiUrl = buildUrlRequestForDelete(repository, typeofRequest)

        val deleteRequestHeaders = createDeleteRequestHeaders()

        val deleteApiCall = retriveDeleteApiCall(
            deleteApiUrl,
            deleteRequestHeaders,
            source,
            purge, deleteIntoTrash
        )

        deleteApiCall.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                completion(if (response.isSuccessful) Result.success(Unit) else Result.failure(HttpException(response)))

            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {

                completion(Result.failure(t))
            }
        })
    }

    /**
     * The URL passed to DvApi is always dvConfigurable.baseUrl; destination and source travel as
     * separate arguments.
     */
    fun retrieveCopyApiCall(
        header: HashMap<String, String>,
        destination: String,
        source: List<String>,
        failOnConflict: Boolean,
        conflictSolve: String,
        checkVirus: Boolean
    ): Call<ResponseBody?> {
        return dvApiProvider.get().copy(
            dvConfigurable.baseUrl,
            header,
            destination,
            source,
            failOnConflict,
            conflictSolve,
            checkVirus
        )
    }

    fun reteriveMoveApiCall(
        url: String,
        headerMap: HashMap<String, String>,
        destination: String,
        source: List<String>,
        failOnConflict: Boolean,
        conflictSolve: String,
        checkVirus: Boolean
    ): Call<ResponseBody?> {
        return dvApiProvider.get().move(
            url,
            headerMap,
            destination,
            source,
            failOnConflict,
            conflictSolve,
            checkVirus
        )
    }

    /**
     * The key is concatenated without encoding, so characters such as spaces or "/" reach the URL
     * unchanged.
     */
    private fun getRequestUrlUserRepoFileMove(key: String): String {
        return dvConfigurable.baseUrl + "user/" + dvConfigurable.userUid + "/repository/" + key + operations_move
    }

    /**
     * Both branches end in "/operations/move". An empty repoName gives baseUrl + "user/" + uid +
     * "/operations/move", without a repository segment.
     */
    fun buildUrlRequestForMove(repoName: String): String {
        val url = if (repoName.isNotEmpty()) getRequestUrlUserRepoFileMove(
            repoName
        ) else dvConfigurable.baseUrl + "user/" + dvConfigurable.userUid + "/operations/move"
        return url
    }

    fun copy(
        repository: String,
        source: List<String>,
        destination: String,
        failOnConflict: Boolean = false,
        conflictSolve: String,
        checkVirus: Boolean = false,
        completion: (Result<Unit>) -> Unit
    ) {

        // This map is passed as built, with no entries added before the call is created.
        val headerMap = HashMap<String, String>()

        val call = retrieveCopyApiCall(
            headerMap,
            destination,
            source,
            failOnConflict,
            conflictSolve,
            checkVirus
        )
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                completion(if (response.isSuccessful) Result.success(Unit) else Result.failure(HttpException(response)))


            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                completion(Result.failure(t))
            }
        })
    }

    /**
     * Holds the same three entries as buildGeneralRequestHeader but is returned as a read-only Map
     * type.
     */
    private fun buildRequestHeaderForCreateFolder(): Map<String, String> {
        val headerMap: MutableMap<String, String> = HashMap()
        headerMap["Accept"] = dvConfigurable.headerAcceptValueDv
        headerMap["Authorization"] = String.format(
            "NWB token=\"%s\" authVersion=\"1.0\"",
            dvConfigurable.shortLivedToken
        )
        headerMap["Connection"] = "keep-alive"
        return headerMap
    }

    /**
     * Example: key "r" gives baseUrl + "user/" + uid + "/repository/r/folder". The folder's path
     * and name are passed to DvApi separately rather than being placed in this URL.
     */
    private fun buildUrlRequestForCreateFolder(key: String): String {
        return dvConfigurable.baseUrl + "user/" + dvConfigurable.userUid + "/repository/" + key + "/folder"
    }

    fun move(
        repoName: String,
        source: List<String>,
        destination: String,
        failOnConflict: Boolean = false,
        conflictSolve: String,
        checkVirus: Boolean = false,
        completion: (Result<Unit>) -> Unit
    ) {

        // Move sends the general headers: Accept, the NWB Authorization value and Connection
        // keep-alive.
        val headerMap = buildGeneralRequestHeader();

        val destCopyApiUrl: String = buildUrlRequestForMove(repoName)

        val apiCall = reteriveMoveApiCall(
            destCopyApiUrl,
            headerMap,
            destination,
            source,
            failOnConflict,
            conflictSolve,
            checkVirus
        )

        apiCall.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                completion(if (response.isSuccessful) Result.success(Unit) else Result.failure(HttpException(response)))
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                completion(Result.failure(t))
            }

        })
    }

    fun createFolder(repoName: String, path: String, name: String, completion: (Result<Unit>) -> Unit) {
        val header = buildRequestHeaderForCreateFolder()
        val url = buildUrlRequestForCreateFolder(repoName)
        // The call is created and enqueued in one chain, so no Call reference is kept for
        // cancelling it.
        dvApiProvider.get().createFolder(url, header, path, name).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                completion(if (response.isSuccessful) Result.success(Unit) else Result.failure(HttpException(response)))
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                completion(Result.failure(t))
            }

        })
    }

    /**
     * Used by getRepositories; it targets the bare base URL with whatever headers the caller
     * supplies.
     */
    fun reterieveGetRepoCall(headerMap: HashMap<String, String>): Call<Repository> {
        return dvApiProvider.get().getRepository(
            dvConfigurable.baseUrl,
            headerMap
        )
    }

    companion object {

        /**
         * Opens the query string for the encoded file path; getDownloadFileUrl therefore adds the
         * token with "&NWB=".
         */
        private const val filePathString = "/file/content?path="
        private const val originalFilePathQueryString = "/original"
        private const val appendNWB = "&NWB="
        private const val alternate = "/alternate/"
        /**
         * Compared exactly against resourceType in buildUrlRequestForDelete, including the space
         * and letter case.
         */
        private const val BROWSE_FOLDER = "BROWSE FOLDER"
        private const val FOLDER = "FOLDER"
        private const val folderPath = "/folder"
        /**
         * The header name under which createDeleteRequestHeaders places DELETE.
         */
        private const val X_HTTP_Method_Override = "X-HTTP-Method-Override"
        private const val DELETE = "DELETE"
        private const val operations_move = "/operations/move"

    }
}
