/*
 * Drives a space saver run for a view and reports each outcome back to it. startSpaceSaverUri
 * fetches the current status from the data source. When media is found and storage access is held,
 * it hands the status to the fragment for confirmation; otherwise it goes straight to
 * startSpaceSaver. startSpaceSaver applies the URIs and keeps the result in spaceSaverResult,
 * which onPermissionResult reads once the system delete confirmation returns. Successful ends
 * stamp the run time in shared preferences, and getLastRunTimeText formats that stamp.
 */
package com.minonia.android.spacesaver.ui.presenters

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Environment
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.spacesaver.model.SpaceSaverBackUpInProgressException
import com.minonia.android.spacesaver.model.SpaceSaverDataSource
import com.minonia.android.spacesaver.model.SpaceSaverItem
import com.minonia.android.spacesaver.model.SpaceSaverResults
import com.minonia.android.spacesaver.model.SpaceSaverUriResults
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverFragment
import com.minonia.android.spacesaver.ui.views.SpaceSaverView
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.mockable.java.lang.MockableObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext

class SpaceSaverPresenter(
    private val log: Logger2,
    private val dispatchers: DispatcherProvider,
    private val spaceSaverModel: SpaceSaverDataSource,
    private val sharedPreferences: SharedPreferences,
    private val buildInfo: SdkVersion,
    private val systemUtils: MockableObject
) : CoroutineScope {
    /**
     * Coroutines started here run on the main dispatcher, so the view calls after each suspending
     * model call happen on that thread.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatchers.mainDispatcher

    /**
     * UI calls cast this to SpaceSaverFragment, so they are skipped when it is null or another
     * SpaceSaverView.
     */
    var view: SpaceSaverView? = null

    /**
     * startSpaceSaver writes this and onPermissionResult reads it, carrying the latest run's
     * result across the system delete dialog.
     */
    private var spaceSaverResult: SpaceSaverResults? = null

    fun attachView(view: SpaceSaverView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun startSpaceSaverUri() {
        (view as? SpaceSaverFragment)?.showStarted()

        launch {
            // The backup-in-progress exception is caught before Throwable so it maps to its own
            // error type, while any other failure is logged and shown as a general error.
            try {
                val spaceSaverResults = spaceSaverModel.getSpaceSaverStatus()

                log.b(TAG, "Run success: $spaceSaverResults")

                // Without storage access the status is not shown for confirmation and goes to
                // startSpaceSaver as is.
                if (hasStorageAccess()) {
                    // Check if media is found
                    if (spaceSaverResults.uris.isNotEmpty()) {
                        (view as? SpaceSaverFragment)?.showDeleteConfirmation(spaceSaverResults)
                    } else {
                        // An empty status still counts as a run, so its time is recorded before
                        // the update pass.
                        saveLastRunTime()
                        startSpaceSaver(spaceSaverResults)
                    }
                } else {
                    startSpaceSaver(spaceSaverResults)
                }
            } catch (backUpInProgressException: SpaceSaverBackUpInProgressException) {
                (view as? SpaceSaverFragment)?.showFailure(SpaceSaverErrorType.BACK_UP_IN_PROGRESS)
            } catch (t: Throwable) {
                log.a(TAG, "Run failed", t)

                (view as? SpaceSaverFragment)?.showFailure(SpaceSaverErrorType.GENERAL)
            }
        }
    }

    fun startSpaceSaver(uriResults: SpaceSaverUriResults) {
        // Reset the previous result
        spaceSaverResult = null
        // Because the previous result was cleared first, a failed run leaves null for
        // onPermissionResult rather than a stale result.
        launch {
            try {
                val spaceSaverResults = spaceSaverModel.updateSpaceSaverStatus(uriResults)
                spaceSaverResult = spaceSaverResults

                log.b(TAG, "Run success: $spaceSaverResults")

                val deleteIntentSender = spaceSaverResults.deleteIntentSender
                // A non-null sender means deletion needs user consent; the fragment receives the
                // outcome under SPACE_SAVER_DELETE_REQUEST_CODE, with no fill-in intent, zero
                // flags and no options.
                if (deleteIntentSender != null) {
                    // Ask the user to confirm the deletion
                    (view as? SpaceSaverFragment)?.startIntentSenderForResult(
                        deleteIntentSender,
                        SPACE_SAVER_DELETE_REQUEST_CODE,
                        null,
                        0,
                        0,
                        0,
                        null
                    )
                } else {
                    saveLastRunTime()
                    (view as? SpaceSaverFragment)?.showSuccess(spaceSaverResults)
                }
            } catch (backUpInProgressException: SpaceSaverBackUpInProgressException) {
                (view as? SpaceSaverFragment)?.showFailure(SpaceSaverErrorType.BACK_UP_IN_PROGRESS)
            } catch (t: Throwable) {
                log.a(TAG, "Run failed", t)

                (view as? SpaceSaverFragment)?.showFailure(SpaceSaverErrorType.GENERAL)
            }
        }
    }

    /**
     * Deletes the one selected item the user confirmed, through the same run as a full space saver
     * pass, so the system delete confirmation and the results screen follow as usual.
     */
    fun deleteSelectedItemsFromShrinkedVideo(item: SpaceSaverItem) {
        // Wraps the single item as one-element URI and folder lists, with the item's own byte
        // count.
        startSpaceSaver(SpaceSaverUriResults(listOf(item.uri), item.bytesSaved, listOf(item.folderItem)))
    }

    fun onPermissionResult(isResultOK: Boolean) {
        // Shows whatever spaceSaverResult holds, which is null if the update pass has not finished
        // or failed.
        if (isResultOK) {
            saveLastRunTime()
            (view as? SpaceSaverFragment)?.showSuccess(spaceSaverResult)
        } else {
            (view as? SpaceSaverFragment)?.showFailure(SpaceSaverErrorType.PERMISSION)
        }
    }

    /**
     * The user declined the delete confirmation: nothing is deleted and the run is not recorded.
     */
    fun onDeleteCanceled() {
        log.b(TAG, "Delete canceled")
    }

    @SuppressLint("NewApi")
    fun hasStorageAccess(): Boolean {
        // Environment.isExternalStorageManager exists only from API 30, hence the NewApi
        // suppression; on older versions access is assumed.
        return if (SdkVersion.isAtLeastR()) {
            Environment.isExternalStorageManager()
        } else {
            true
        }
    }

    fun saveLastRunTime() {
        sharedPreferences.edit().putLong(SPACE_SAVER_LAST_RUN_PREF_KEY, System.currentTimeMillis()).apply()
    }

    fun getLastRunTimeText(): String? {
        val lastRunsTime = sharedPreferences.getLong(SPACE_SAVER_LAST_RUN_PREF_KEY, 0)
        // The default 0 stands for never run, so a fresh install yields null rather than a 1970
        // date.
        return if (lastRunsTime > 0L) {
            val dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())
            dateFormat.timeZone = TimeZone.getDefault()
            dateFormat.format(Date(lastRunsTime))
        } else {
            null
        }
    }

    companion object {
        private const val TAG = "SpaceSaverPresenter"
        private const val SPACE_SAVER_LAST_RUN_PREF_KEY = "space_saver_last_run_time_pref"
        private const val SPACE_SAVER_DELETE_REQUEST_CODE = 7777
    }
}
