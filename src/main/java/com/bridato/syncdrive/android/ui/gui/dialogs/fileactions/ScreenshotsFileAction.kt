/*
 * Tags a list of description items as screenshot-album entries on the server, sending them in
 * batches through a retrofit call and starting each next batch from the previous success response.
 * accept shows a progress dialog, stores the bundle and listener, sets a preference flag to true
 * and starts at index 0. Each failure resets the flag, reports actionError and replaces the
 * progress dialog with a failure alert. Successes report actionPerformed and dismiss the progress
 * dialog after the first and last batch. The progress dialog is created on the UI thread, so the
 * error and refresh paths check that it exists before using it.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.collection.ArrayMap

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.UriBuilder
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.stickyalbum.api.util.ScreenshotsAlbumState
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi

import java.util.ArrayList

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This class implements File action for screenshots.
 */
class ScreenshotsFileAction(
    private val log: Logger,
    private val authenticationManager: AuthenticationManager,
    private val dialogFactory: DialogFactory,
    private val apiConfigManager: AppConfig,
    private val requestBuilder: RequestBuilder,
    private val dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
    private val uriUtils: UriStringBuilder,
    private val preferenceManager: PreferenceManager,
    private val analyticsService: AnalyticsService,
    private val parentActivity: Activity,
    private val albumType: Int,
    private val descriptionItems: List<*>
) : ActionInfo {

    /**
     * Set by accept and returned by getResultBundle; null until accept runs.
     */
    private var savedBundle: Bundle? = null
    private var actionListener: ActionListener? = null
    /**
     * Assigned only in showProgressDialog on the UI thread, which accept skips when the activity
     * is finishing or destroyed, hence the isInitialized checks.
     */
    lateinit var progressBar: Dialog

    /**
     * Builds an action for one activity, album type and item list.
     */
    fun interface Factory {
        fun create(
            parentActivity: Activity,
            albumType: Int,
            descriptionItems: List<*>
        ): ScreenshotsFileAction
    }

    override fun getActionType(): Int = 18

    override fun accept(bundle: Bundle?, listener: ActionListener?): Boolean {
        if (!parentActivity.isFinishing && !parentActivity.isDestroyed) {
            parentActivity.runOnUiThread {
                showProgressDialog()
            }
        }
        savedBundle = bundle
        actionListener = listener
        // Exceptions thrown while starting the first batch are logged and swallowed, so accept
        // returns true whether or not a request went out; request failures arrive later through
        // the callback.
        try {
            preferenceManager.saveBoolean("screenshotProcessingCompletedKey", true)
            uploadAttributesBatch(0)
        } catch (ex: Exception) {
            log.debug("v", "exception performing Screenshots FileAction : $ex")
        }
        return true
    }

    /**
     * Throws NullPointerException if called before accept stored a bundle, or after accept
     * received null.
     */
    override fun getResultBundle(): Bundle = savedBundle!!

    /**
     * Each URI combines the signed-in user's uid with the item's repository, parent folder and
     * file name, in the same order as the input list.
     */
    fun buildUris(items: List<DescriptionItem>): Array<String> {
        val uris = ArrayList<String>()
        for (item in items) {
            uris.add(uriUtils.buildUri(UriBuilder(authenticationManager.getUserUid(), item.repoName, item.parentFolderPath, item.fileName, "file")))
        }
        return uris.toTypedArray()
    }

    fun getActionListener(): ActionListener? = actionListener

    fun getLog(): Logger = log

    fun getPreferenceManager(): PreferenceManager = preferenceManager

    // Sends the items in batches no larger than the configured size, chaining the next batch on success
    fun uploadAttributesBatch(nextIndex: Int) {
        val items = descriptionItems as List<DescriptionItem>
        var nextPointer = 0

        // Recursion stops when the previous batch ended at the list end; with an empty list the
        // first call stops here without sending a request or calling the listener.
        if (nextIndex == items.size) {
            log.debug("v", "end of System attribute batch api call")
            return
        } else {
            val uris: Array<String>
            // Example with a batch size of 50 and 120 items: calls cover 0–50, 50–100, then
            // 100–150 clamped to 120, and the call at 120 returns; with 50 items or fewer, one
            // request carries the whole list.
            if (items.size.toLong() > apiConfigManager.maxSystemAttrBatchSize2) {
                nextPointer = (apiConfigManager.maxSystemAttrBatchSize2 + nextIndex).toInt()
                if (nextPointer > items.size) {
                    nextPointer = items.size
                }
                val requestedItems = items.subList(nextIndex, nextPointer)
                uris = buildUris(requestedItems)
            } else {
                nextPointer = items.size
                uris = buildUris(items)
            }
            val client = requestBuilder.buildSystemAttrUrl(apiConfigManager)
            val headers = requestBuilder.createHeaders()
            val dvApi: DvApi = dvApiProvider.get()
            // The album type is sent as its decimal string, and the headers are cast to a String
            // map for the API call.
            val requestEntity = dvApi.systemAttrCreate(client, "Screenshot", albumType.toString(), uris, headers as Map<String, String>, "false")
            requestEntity.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    log.debug("v", "performScreenshotsAttributeCall is failed", t)
                    preferenceManager.saveBoolean("screenshotProcessingCompletedKey", false)
                    actionListener?.actionError(this@ScreenshotsFileAction)
                    handleError()
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        log.debug("v", "performScreenshotsAttributeCall is successful")
                        // The event is sent once, after the last batch succeeds, with the full item count.
                        if (nextPointer == descriptionItems.size) {
                            trackNotAScreenshotEvent(albumType, descriptionItems)
                        }
                        // In a single-batch run both conditions hold together, so the listener is
                        // told once; with several batches it is told after the first and again
                        // after the last.
                        if (nextIndex == 0 || nextPointer == descriptionItems.size) {
                            log.debug("v", "refreshing UI")
                            actionListener?.actionPerformed(this@ScreenshotsFileAction)
                            refreshUi()
                        }
                        // nextPointer becomes the next start index; when it equals the list size,
                        // that call only logs and returns.
                        uploadAttributesBatch(nextPointer)
                    } else {
                        log.debug("v", "performScreenshotsAttributeCall is failed")
                        preferenceManager.saveBoolean("screenshotProcessingCompletedKey", false)
                        actionListener?.actionError(this@ScreenshotsFileAction)
                        handleError()
                    }
                }
            })
        }
    }

    /**
     * Called from both failure paths; does nothing if the progress dialog was never created.
     */
    fun handleError() {
        if (::progressBar.isInitialized) {
            parentActivity.runOnUiThread { showAlbumFailedDialog() }
        }
    }

    fun refreshUi() {
        if (::progressBar.isInitialized) {
            parentActivity.runOnUiThread { dismissProgressDialog() }
        }
    }

    private fun dismissProgressDialog() {
        dialogFactory.dismissDialog(parentActivity, progressBar)
    }

    /**
     * The progress dialog is always dismissed, but the alert is shown only while the activity is
     * alive; its OK button only closes it.
     */
    private fun showAlbumFailedDialog() {
        dialogFactory.dismissDialog(parentActivity, progressBar)
        if (!parentActivity.isDestroyed && !parentActivity.isFinishing) {
            val title = parentActivity.getString(R.string.warning_screenshots_album_failed_title)
            val message = parentActivity.getString(R.string.warning_screenshots_album_failed_message)
            val positiveButtonText = parentActivity.getString(R.string.ok)
            val listener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

            dialogFactory.showDialog(parentActivity, DialogFactory.createAlertDialog(parentActivity, title, message, positiveButtonText, listener))
        }
    }

    private fun showProgressDialog() {
        progressBar = DialogFactory.createProgressDialog(parentActivity, true, null, null)
        progressBar.show()
    }

    /**
     * Fires only when albumType equals the NOT_SCREENSHOT ordinal, and reports the size of the
     * whole list rather than of one batch.
     */
    private fun trackNotAScreenshotEvent(albumType: Int, items: List<*>) {
        if (ScreenshotsAlbumState.NOT_SCREENSHOT.ordinal == albumType) {
            val excludedScreenshotsCount = items.size.toString()
            val analyticDetails = ArrayMap<String, String>()
            analyticDetails["Not a Screenshot"] = excludedScreenshotsCount
            log.debug("v", "tagNotAScreenShotEvent", excludedScreenshotsCount)
            analyticsService.tagEvent(R.string.event_user_removal_of_screenshots_from_album, analyticDetails)
        }
    }
}
