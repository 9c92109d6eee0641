/*
 * Runs the trash can's network calls: listing, restoring and purging trash items through a
 * TrashCanApi taken from the factory, and reading or enabling the user's auto-trash-cleaning flag
 * through DvApi. Each public method launches a coroutine on the dispatcher given in the
 * constructor and builds its URL from the settings' account name. It then executes a blocking
 * Retrofit call and reports the outcome to a view or listener callback. Restore and purge work
 * through a map of lists one entry at a time and share a failure flag before making a single UI
 * update, while both auto-trash methods hand their response to handleAutoTrashResponse.
 */
package com.minonia.android.trash

import com.minonia.android.analytics.service.group.AnalyticsDependencyFactory
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.trash.interfaces.TrashCanModelListener
import com.minonia.android.trash.interfaces.TrashCanView
import com.minonia.android.trash.interfaces.TrashModelCallback
import com.minonia.android.trash.interfaces.TrashSettings
import com.minonia.android.trash.interfaces.UserProfileListener
import com.minonia.android.trash.model.AutoTrashOptInListener
import com.minonia.android.trash.model.GetUserProfileListener
import com.minonia.android.trash.ui.model.TrashCanModelImpl
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.mobilecomponents.android.dvapi.interfaces.trashCan.TrashCanApi
import com.minonia.mobilecomponents.android.dvapi.model.dv.user.User

import java.io.IOException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import retrofit2.Response

/**
 * Tag passed with every log message in this class.
 */
private const val TRASH_TAG = "TrashCanLogTag"

class TrashCanApiImpl(
    private val trashCanApiProvider: AnalyticsDependencyFactory,
    private val trashCanConfiguration: TrashSettings,
    private val log: Logger2,
    private val dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
    contextPool: DispatcherProvider,
) : TrashCanModelListener, CoroutineScope, TrashModelCallback {

    /**
     * Every launch here runs on this default dispatcher. The context holds no Job, so launched
     * coroutines have no common parent that could cancel them together.
     */
    override val coroutineContext: CoroutineContext = contextPool.getDefaultDispatcher()

    /**
     * Each map value is sent as the request list, while the query parameters always come from the
     * settings, so a map key is only used to look up its value.
     */
    override fun restoreItems(restoreItemsMap: HashMap<String, List<String>>, impl: TrashCanModelImpl) {
        // Captured by the coroutine and its async children, set to true on any failure and never
        // reset. For example, with three keys where the second returns 500, the third is still
        // sent and hideLoading is called at the end.
        var isFailure = false

        launch {
            // One request per key, each awaited before the next; any failure marks the whole batch as failed
            for (queryParams in restoreItemsMap.keys) {
                val list = restoreItemsMap.getValue(queryParams)
                val url = trashCanConfiguration.accountName + "/uri/trash/restore"
                // The factory result is cast, so an object that is not a TrashCanApi throws
                // ClassCastException inside the coroutine.
                val apiProvider = trashCanApiProvider.get().run { this as TrashCanApi }
                val potentialProcessTimedOutCall =
                    apiProvider.restoreTrashItems(
                        url,
                        trashCanConfiguration.queryParams,
                        list,
                    )
                async {
                    try {
                        // execute() blocks the dispatcher thread until the response arrives. Only
                        // IOException is caught, so any other exception ends the launch before
                        // showEmptyState or hideLoading runs.
                        val response = potentialProcessTimedOutCall.execute()
                        if (response.isSuccessful) {
                            log.debug(TRASH_TAG, " restoreItems response success")
                        } else {
                            isFailure = true
                            log.debug(
                                TRASH_TAG,
                                "response is failure : ${response.code()}",
                            )
                        }
                    } catch (e: IOException) {
                        isFailure = true
                        log.error(
                            TRASH_TAG,
                            "response is failure",
                            e,
                        )
                    }
                }.await()
            }
            // An empty map sends no requests, leaves isFailure false and leads to showEmptyState.
            if (!isFailure) {
                impl.showEmptyState()
            } else {
                impl.hideLoading()
            }
        }
    }

    /**
     * Sends a single list request for the current user and always ends in either showResponse or
     * hideLoading on the given view.
     */
    override fun getItems(trashCanCallback: TrashCanView) {
        launch {
            val userUri = "dv-user://${trashCanConfiguration.getUserId()}"
            val url = trashCanConfiguration.accountName + "/uri/trash"
            val trashCanApi = trashCanApiProvider.get().run { this as TrashCanApi }
            val potentialProcessTimedOutCall =
                trashCanApi.getTrashItems(url, trashCanConfiguration.queryParams, userUri)
            async {
                try {
                    val response = potentialProcessTimedOutCall.execute()
                    // A successful status with a null body counts as a failure and only hides the
                    // loading indicator.
                    if (response.isSuccessful && response.body() != null) {
                        log.debug(TRASH_TAG, "trash.get Success")
                        trashCanCallback.showResponse(response.body())
                    } else {
                        log.warn(TRASH_TAG, "trash.get Failed")
                        trashCanCallback.hideLoading()
                    }
                } catch (e: IOException) {
                    log.error(TRASH_TAG, "response is failure", e)
                    trashCanCallback.hideLoading()
                } catch (e: RuntimeException) {
                    log.error(TRASH_TAG, "response is failure", e)
                    trashCanCallback.hideLoading()
                }
            }.await()
        }
    }

    /**
     * Follows the same sequential, shared-flag pattern as restoreItems against the purge path.
     * When every request succeeds it calls impl.showLoading, and on any failure it calls
     * hideLoading.
     */
    override fun purgeItems(purgeItemsMap: HashMap<String, List<String>>, impl: TrashCanModelImpl) {
        var isFailure = false

        launch {
            for (queryParams in purgeItemsMap.keys) {
                val list = purgeItemsMap.getValue(queryParams)
                val url = trashCanConfiguration.accountName + "/uri/trash/purge"

                val trashCanApi = trashCanApiProvider.get().run { this as TrashCanApi }
                val potentialProcessTimedOutCall =
                    trashCanApi.purgeTrashItems(
                        url,
                        trashCanConfiguration.queryParams,
                        list,
                    )

                async {
                    try {
                        val response = potentialProcessTimedOutCall.execute()
                        if (response.isSuccessful) {
                            log.debug(TRASH_TAG, " purgeItems response success")
                        } else {
                            isFailure = true
                            log.debug(TRASH_TAG, "purgeItems response is failure : ${response.code()}")
                        }
                    } catch (e: IOException) {
                        isFailure = true
                        log.error(TRASH_TAG, "response is failure", e)
                    }
                }.await()
            }
            if (!isFailure) {
                impl.showLoading()
            } else {
                impl.hideLoading()
            }
        }
    }

    /**
     * Sends updateUserProfile with the query enableAutoTrashCleaning=true and the caller's
     * headers. The listener receives the returned user, or null when the call fails.
     */
    override fun enableAutoTrashCleaning(
        url: String,
        userId: String,
        headersMap: HashMap<String, String>,
        autoTrashCleaningApiCallback: AutoTrashOptInListener,
    ) {
        launch {
            val queryParams = HashMap<String, String>()
            queryParams["enableAutoTrashCleaning"] = "true"
            val dvApi = dvApiProvider.get() as DvApi
            val dvGetSysCall =
                dvApi.updateUserProfile(url, headersMap, queryParams)
            // An IOException gives the listener null, which is the same result as a non-2xx
            // response, so the listener cannot tell the two apart.
            try {
                handleAutoTrashResponse(dvGetSysCall.execute(), autoTrashCleaningApiCallback)
            } catch (e: IOException) {
                log.error(TRASH_TAG, "autoTrashCleaningApiCallback is failure", e)
                val exception = Exception(e.message)
                autoTrashCleaningApiCallback.onUserLoaded(null)
            }
        }
    }

    /**
     * Reads the user profile so the listener can inspect its auto-trash setting, with the same
     * error handling as enableAutoTrashCleaning.
     */
    override fun getAutoTrashCleaningStatus(
        url: String,
        userId: String,
        headersMap: HashMap<String, String>,
        autoTrashCleaningApiCallback: GetUserProfileListener,
    ) {
        launch {
            val dvApi = dvApiProvider.get() as DvApi
            val dvGetSysCall =
                dvApi.getUserProfile(url, headersMap)
            try {
                handleAutoTrashResponse(dvGetSysCall.execute(), autoTrashCleaningApiCallback)
            } catch (e: IOException) {
                log.error(TRASH_TAG, "autoTrashCleaningApiCallback is failure", e)
                val exception = Exception(e.message)
                autoTrashCleaningApiCallback.onUserLoaded(null)
            }
        }
    }

    /**
     * A null response calls no listener at all. A success with a null body still passes null to
     * onUserLoaded.
     */
    private fun handleAutoTrashResponse(response: Response<User>?, listener: UserProfileListener) {
        response?.let {
            log.debug(TRASH_TAG, "AutoTrashOptIn response, isSuccess : ${it.isSuccessful}")
            if (it.isSuccessful) {
                val user = it.body()
                log.debug(TRASH_TAG, "user : ${user?.toString()}")
                listener.onUserLoaded(user)
            } else {
                log.debug(TRASH_TAG, "exception : ${it.message()}")
                val exception = Exception(it.message())
                listener.onUserLoaded(null)
            }
        }
    }
}
