/*
 * Implements TaggingProvider by turning each request into an asynchronous Retrofit call on
 * configuration.taggingApi, always sending the configured headers and userUid, plus locale for tag
 * queries. Every method follows the same path: log the request, enqueue the call, pass a transport
 * failure's Throwable straight to the ResultCallback, and on an HTTP response deliver either the
 * result or a SearchException built from the status code and message. Only getTagsByFile uses the
 * TaggingCache, which it reads before the network and writes after a successful fetch. resetCache
 * clears that cache and nothing else.
 */
package com.minonia.android.tagging.retrofit

import com.minonia.android.search.api.exceptions.SearchException
import com.minonia.android.search.api.provider.SearchFace
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.provider.SearchPerson
import com.minonia.android.tagging.api.TaggingProvider
import com.minonia.android.tagging.api.model.DefaultFace
import com.minonia.android.tagging.api.model.FilesByPerson
import com.minonia.android.tagging.api.model.FilesByTag
import com.minonia.android.tagging.api.model.MostUsedTags
import com.minonia.android.tagging.api.model.PersonList
import com.minonia.android.tagging.api.model.TagsByFile
import com.minonia.android.tagging.api.utils.RectUtils
import com.minonia.android.tagging.retrofit.cache.TaggingCache
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.util.Logger2
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no mutable state of its own; the TaggingCache is the only state shared between calls, and
 * it is touched only by getTagsByFile and resetCache.
 */
class RetrofitTaggingProvider(private val log: Logger2, private val configuration: TaggingRetrofitConfig, private val taggingCache: TaggingCache) : TaggingProvider {

    /**
     * limit and pageToken are forwarded unchanged, nulls included. Success needs both a 2xx status
     * and a non-null parsed body, so a 2xx reply without a body still ends in onError, with a
     * SearchException carrying that 2xx code.
     */
    override fun getFilesByPerson(personId: String, limit : Int?, pageToken: String?, callback: ResultCallback<FilesByPerson>) {
        log.verbose(TAG, "getFilesByPerson($personId, $limit, $pageToken, $callback)")
        // Scoping to configuration lets taggingApi, headers, userUid and locale resolve as its
        // members for the whole request.
        with(configuration) {
            taggingApi.getFilesByPerson(
                headers,
                userUid,
                personId,
                limit,
                pageToken
            ).enqueue(object : Callback<FilesByPerson> {
                // Reached when no HTTP response is available, for example on a network error, so
                // the Throwable is passed on as it is rather than wrapped in a SearchException.
                override fun onFailure(call: Call<FilesByPerson>, t: Throwable) {
                    log.error(TAG, "onFailure($call, $t)", t)
                    callback.onError(t)
                }

                override fun onResponse(call: Call<FilesByPerson>, response: Response<FilesByPerson>) {
                    log.verbose(TAG, "onResponse($call, $response)")
                    log.verbose(TAG, "onResponse(), ${response.code()}: ${response.message()}")
                    val filesByPerson = response.body()
                    // Both checks are needed: body() is null for any non-2xx reply, and it can
                    // also be null on success when the server sends no content.
                    if (response.isSuccessful && filesByPerson != null) {
                        callback.onResponse(filesByPerson)
                    } else {
                        callback.onError(response.toSearchException())
                    }
                }
            })
        }
    }

    /**
     * Same flow as getFilesByPerson, but locale is also sent, and it is read from configuration
     * inside the with block, both for logging and for the request.
     */
    override fun getFilesByTag(tag: String, limit : Int?, pageToken: String?, callback: ResultCallback<FilesByTag>) {
        with(configuration) {
            log.verbose(TAG, "getFilesByTag($tag, $limit, $pageToken, $callback, $locale)")
            taggingApi.getFilesByTag(
                headers,
                userUid,
                tag,
                limit,
                pageToken,
                locale
            ).enqueue(object : Callback<FilesByTag> {
                override fun onFailure(call: Call<FilesByTag>, t: Throwable) {
                    log.error(TAG, "onFailure($call, $t)", t)
                    callback.onError(t)
                }

                override fun onResponse(call: Call<FilesByTag>, response: Response<FilesByTag>) {
                    log.verbose(TAG, "onResponse($call, $response)")
                    log.verbose(TAG, "onResponse(), ${response.code()}: ${response.message()}")
                    val filesByTag = response.body()
                    if (response.isSuccessful && filesByTag != null) {
                        callback.onResponse(filesByTag)
                    } else {
                        callback.onError(response.toSearchException())
                    }
                }
            })
        }
    }

    /**
     * Calls the plain getPersons endpoint with paging only, so any "most used" ordering comes from
     * the server and is not applied here.
     */
    override fun getMostUsedPersons(limit : Int?, pageToken: String?, callback: ResultCallback<PersonList>) {
        log.verbose(TAG, "getMostUsedPersons($limit, $pageToken, $callback)")
        with(configuration) {
            taggingApi.getPersons(
                headers,
                userUid,
                limit,
                pageToken
            ).enqueue(object : Callback<PersonList> {
                override fun onFailure(call: Call<PersonList>, t: Throwable) {
                    log.error(TAG, "onFailure($call, $t)", t)
                    callback.onError(t)
                }

                override fun onResponse(call: Call<PersonList>, response: Response<PersonList>) {
                    log.verbose(TAG, "onResponse($call, $response)")
                    log.verbose(TAG, "onResponse(), ${response.code()}: ${response.message()}")
                    val personList = response.body()
                    if (response.isSuccessful && personList != null) {
                        callback.onResponse(personList)
                    } else {
                        callback.onError(response.toSearchException())
                    }
                }
            })
        }
    }

    /**
     * The count argument i is passed through to the API unchanged, together with locale; no check
     * is made on its range.
     */
    override fun getMostUsedTags(i: Int, callback: ResultCallback<MostUsedTags>) {
        with(configuration) {
            log.verbose(TAG, "getMostUsedTags($i, $callback, $locale)")
            taggingApi.getMostUsedTags(
                headers,
                userUid,
                i,
                locale
            ).enqueue(object : Callback<MostUsedTags> {
                override fun onFailure(call: Call<MostUsedTags>, t: Throwable) {
                    log.error(TAG, "onFailure($call, $t)", t)
                    callback.onError(t)
                }

                override fun onResponse(call: Call<MostUsedTags>, response: Response<MostUsedTags>) {
                    log.verbose(TAG, "onResponse($call, $response)")
                    log.verbose(TAG, "onResponse(), ${response.code()}: ${response.message()}")
                    val mostUsedTags = response.body()
                    if (response.isSuccessful && mostUsedTags != null) {
                        callback.onResponse(mostUsedTags)
                    } else {
                        // This logs the ResponseBody object's toString, not the error text, so
                        // reading the server's error message would need errorBody().string().
                        log.verbose(TAG, "onResponse(), errorBody: ${response.errorBody()}")
                        callback.onError(response.toSearchException())
                    }
                }
            })
        }
    }

    /**
     * Only the file's id is sent; the rest of the SearchFile is used only in the log line.
     */
    override fun getPersonsByFile(file: SearchFile, callback: ResultCallback<PersonList>) {
        log.verbose(TAG, "getPersonsByFile($file, $callback)")
        with(configuration) {
            taggingApi.getPersonsByFile(
                headers,
                userUid,
                file.getId()
            ).enqueue(object : Callback<PersonList> {
                override fun onFailure(call: Call<PersonList>, t: Throwable) {
                    log.error(TAG, "onFailure($call, $t)", t)
                    callback.onError(t)
                }

                override fun onResponse(call: Call<PersonList>, response: Response<PersonList>) {
                    log.verbose(TAG, "onResponse($call, $response)")
                    log.verbose(TAG, "onResponse(), ${response.code()}: ${response.message()}")
                    val personList = response.body()
                    if (response.isSuccessful && personList != null) {
                        callback.onResponse(personList)
                    } else {
                        callback.onError(response.toSearchException())
                    }
                }
            })
        }
    }

    /**
     * See if we have it in cache and return it back if we do and do not call getTagsByFile
     * API given that we don't need a fresh set of data from repository in that case.
     *
     * @param fileChecksum the hash value of the file
     * @param callback that is notified with the tags of the file
     */
    override fun getTagsByFile(fileChecksum: String, callback: ResultCallback<TagsByFile>) {
        // Cache first: a hit answers at once on the calling thread, before this method returns,
        // while a miss answers later from Retrofit's callback. Callers should not rely on either
        // timing.
        log.verbose(TAG, "getTagsByFile($fileChecksum, $callback) first check in cache for $fileChecksum")

        // The checksum is the cache key for both loadTags and saveTags, so the same value must
        // reach both paths.
        val tagsByFile = taggingCache.loadTags(fileChecksum)
        tagsByFile?.let {
            log.info(TAG, "found in cache for $fileChecksum so no need to call to server")
            callback.onResponse(it)
        } ?: run {
            with(configuration) {
                taggingApi.getTagsByFile(
                    headers,
                    userUid,
                    fileChecksum
                ).enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        log.error(TAG, "onFailure($call, $t)", t)
                        callback.onError(t)
                    }

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        log.verbose(TAG, "onResponse($call, $response)")
                        log.verbose(TAG, "onResponse(), ${response.code()}: ${response.message()}")
                        val rawJson = response.body()
                        if (response.isSuccessful && rawJson != null) {
                            // string() consumes the body stream and can be read only once, which
                            // is why the text is kept in jsonString and reused for both the save
                            // and the parse.
                            val jsonString: String = rawJson.string()
                            log.info(TAG, "The raw JSON is: $jsonString")
                            // Now save the json body to the cache.
                            taggingCache.saveTags(fileChecksum, jsonString)
                            // Now with good response, read raw JSON string to a model object
                            val tags = taggingCache.parseJson(fileChecksum, jsonString)
                            callback.onResponse(tags)
                        } else {
                            log.verbose(TAG, "onResponse(), errorBody: ${response.errorBody()}")
                            callback.onError(response.toSearchException())
                        }
                    }
                })
            }
        }
    }

    /**
     * @param targetPersonId the ID of the person into which all others are merged
     * @param personIds all other persons to be merged into target person
     * @param callback ResultCallback of Integer for returning the status code
     */
    override fun mergePersons(targetPersonId: String, personIds: List<String>, callback: ResultCallback<Int>) {
        log.verbose(TAG, "mergePersons($targetPersonId, $personIds, $callback)")
        with(configuration) {
            taggingApi.mergePersons(
                headers,
                userUid,
                targetPersonId,
                personIds
            ).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    log.debug(TAG, "onFailure($call, $t)")
                    callback.onError(t)
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    log.verbose(TAG, "onResponse($call, $response)")
                    log.verbose(TAG, "onResponse(), ${response.code()}: ${response.message()}")
                    if (response.isSuccessful) {
                        callback.onResponse(response.code())
                    } else {
                        callback.onError(response.toSearchException())
                    }
                }
            })
        }
    }

    /**
     * Affects only the local tag cache and makes no server call; later getTagsByFile calls go back
     * to the network until entries are saved again.
     */
    override fun resetCache() {
        log.info(TAG, "clear the cache.  Only call this if user Opted out!")
        taggingCache.reset()
    }

    /**
     * Argument order sent to the API is person id, face id, then file id. The response has no
     * body, so success is reported with null.
     */
    override fun unassignFace(face: SearchFace, file: SearchFile, person: SearchPerson, callback: ResultCallback<Void>) {
        log.verbose(TAG, "unassignFace($face, $file, $person, $callback)")
        with(configuration) {
            taggingApi.unassignFace(
                headers,
                userUid,
                person.getId(),
                face.getId(),
                file.getId()
            ).enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    log.error(TAG, "onFailure($call, $t)", t)
                    callback.onError(t)
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    log.verbose(TAG, "onResponse($call, $response)")
                    log.verbose(TAG, "onResponse(), ${response.code()}: ${response.message()}")
                    if (response.isSuccessful) {
                        callback.onResponse(null)
                    } else {
                        callback.onError(response.toSearchException())
                    }
                }
            })
        }
    }

    /**
     * Uses the assignFace endpoint, whose reply carries no body. The returned DefaultFace is
     * therefore built locally from the request: the face coordinates serialized by
     * RectUtils.toString, the file id and its content token. It reflects what was sent, not data
     * confirmed by the server.
     */
    override fun updatePersonCover(face: SearchFace, file: SearchFile, person: SearchPerson, callback: ResultCallback<SearchFace>) {
        log.verbose(TAG, "updatePersonCover($face, $file, $person, $callback)")
        with(configuration) {
            taggingApi.assignFace(
                headers,
                userUid,
                person.getId(),
                face.getId(),
                file.getId()
            ).enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    log.error(TAG, "onFailure($call, $t)", t)
                    callback.onError(t)
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    log.verbose(TAG, "onResponse($call, $response)")
                    log.verbose(TAG, "onResponse(), ${response.code()}: ${response.message()}")
                    if (response.isSuccessful) {
                        callback.onResponse(DefaultFace(RectUtils.toString(face.getCoordinates()), file.getId(), file.getContentToken()))
                    } else {
                        callback.onError(response.toSearchException())
                    }
                }
            })
        }
    }

    /**
     * personName may be null and is forwarded as is. Success reports only the HTTP status code, as
     * mergePersons does.
     */
    override fun updatePersonName(personId: String, personName: String?, callback: ResultCallback<Int>) {
        log.verbose(TAG, "updatePersonName($personId, $personName, $callback)")
        with(configuration) {
            taggingApi.renamePerson(
                headers,
                userUid,
                personId,
                personName
            ).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    log.error(TAG, "onFailure($call, $t)", t)
                    callback.onError(t)
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    log.verbose(TAG, "onResponse($call, $response)")
                    log.verbose(TAG, "onResponse(), ${response.code()}: ${response.message()}")
                    if (response.isSuccessful) {
                        callback.onResponse(response.code())
                    } else {
                        callback.onError(response.toSearchException())
                    }
                }
            })
        }
    }

    companion object {
        /**
         * Carries just the status code and reason phrase, not the error body. It is used both for
         * non-2xx replies and for 2xx replies whose expected body is missing.
         */
        private fun Response<out Any>.toSearchException(): SearchException {
            return SearchException(code(), message())
        }
        /**
         * Log tag shared by all of this class's log calls.
         */
        private const val TAG = "RetrofitTaggingProvider"
    }
}
