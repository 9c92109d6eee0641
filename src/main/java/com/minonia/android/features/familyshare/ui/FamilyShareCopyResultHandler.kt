/*
 * Listens for a local broadcast saying that a copy or add-to-shared-folder job has finished, and
 * turns the broadcast's extras into feedback for the user. register stores the activity and
 * subscribes for the completion action. onReceive reads the action type, the status code and three
 * file lists, then picks either a toast or an error dialog. showCopyErrorDialog formats and shows
 * the dialog on the stored activity, then reports its title and text to the analytics helper.
 * register must run before any broadcast that leads to a dialog, because the activity field is set
 * only there; unregister ends delivery.
 */
package com.minonia.android.features.familyshare.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.widget.Toast
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DismissClickListener
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory
import com.minonia.android.features.familyshare.CopyFileAndMonitorJobOperation
import com.minonia.android.features.familyshare.CopyFileAndMonitorJobOperation.OperationType.ADD_TO_FAMILY_SHARE
import com.minonia.android.features.familyshare.CopyFileAndMonitorJobOperation.OperationType.COPY_TO_CLOUD
import com.minonia.android.features.familyshare.CopyFileAndMonitorJobOperation.OperationType.UNKNOWN
import com.minonia.android.features.familyshare.FamilyShareAnalyticsHelper
import com.minonia.android.features.familyshare.OperationStatus
import com.minonia.android.features.familyshare.OperationStatus.StatusCode
import com.minonia.android.util.Logger
import com.minonia.mockable.android.content.IntentFilterFactory
import com.minonia.mockable.android.support.v4.content.LocalBroadcastManager2
import com.minonia.mockable.android.widget.ToastFactory

class FamilyShareCopyResultHandler(
    private val localBroadcastManager: LocalBroadcastManager2,
    private val intentFilterFactory: IntentFilterFactory,
    private val toastFactory: ToastFactory,
    private val alertDialogBuilderFactory: AlertDialogBuilderFactory,
    private val log: Logger,
    private val resources: Resources,
    private val resultNotifier: FamilyShareAnalyticsHelper,
) : BroadcastReceiver() {

    /**
     * Set only by register. showCopyErrorDialog reads it, so a dialog path reached before register
     * throws UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent is ignored, with no logging and no feedback.
        if (context != null && intent != null) {
            val extras = intent.extras
            // Missing extras or a missing key fall back to the UNKNOWN name, which the success
            // branch below maps to a case that only logs.
            val actionType = extras?.getString(KEY_INTENT_EXTRA_ACTION_TYPE, UNKNOWN_ACTION_TYPE) ?: UNKNOWN_ACTION_TYPE
            // A missing status code counts as NO_ERROR, so a broadcast that carries only an action
            // type still gets the success toast.
            val errorCode: String = extras?.getString(
                KEY_INTENT_EXTRA_ERROR_CODE,
                OperationStatus.StatusCode.NO_ERROR.name,
            ) ?: OperationStatus.StatusCode.NO_ERROR.name
            // The three lists are read untyped here. Only the error branch casts them, so a
            // success broadcast may leave them out.
            val successFiles =
                extras?.getSerializable(KEY_COPY_SUCCESS_FILES)
            val failedFiles =
                extras?.getSerializable(KEY_COPY_FAILED_FILES)
            val duplicateFiles =
                extras?.getSerializable(KEY_COPY_DUPLICATE_FILES)
            log.d(LOG_TAG, "onReceive $actionType")
            // The status string must exactly match a StatusCode constant name; valueOf throws
            // IllegalArgumentException for any other text.
            when (OperationStatus.StatusCode.valueOf(errorCode)) {
                StatusCode.NO_ERROR -> {
                    // The action type has the same requirement: it must be the name of an
                    // OperationType constant.
                    when (CopyFileAndMonitorJobOperation.OperationType.valueOf(actionType)) {
                        ADD_TO_FAMILY_SHARE -> {
                            toastFactory.makeText(R.string.files_added_to_share_folder, Toast.LENGTH_LONG)
                                .show()
                        }
                        COPY_TO_CLOUD -> {
                            toastFactory.makeText(R.string.files_copied_to_cloud, Toast.LENGTH_LONG).show()
                        }
                        UNKNOWN -> {
                            log.d(LOG_TAG, "Missing action type")
                        }
                    }
                }
                else -> {
                    // On every error path all three extras must be present as ArrayLists. The
                    // sizes are taken before the specific code is checked, even for codes whose
                    // dialog uses no counts.
                    val successSize: Int = (successFiles as ArrayList<*>).size
                    val failedSize: Int = (failedFiles as ArrayList<*>).size
                    val duplicateSize: Int = (duplicateFiles as ArrayList<*>).size
                    when (OperationStatus.StatusCode.valueOf(errorCode)) {
                        // These three codes show a fixed title and message with no format
                        // arguments, whatever the counts or action type.
                        StatusCode.ERROR_MAX_FILE_ALLOWED_IN_SHARED_FOLDER -> {
                            showCopyErrorDialog(
                                argumentValues = IntArray(0),
                                title = R.string.family_share_copy_error_max_files_title,
                                message = R.string.family_share_copy_error_max_files_message,
                            )
                        }
                        StatusCode.ERROR_STORAGE_FULL -> {
                            showCopyErrorDialog(
                                argumentValues = IntArray(0),
                                title = R.string.family_share_copy_error_storage_full_title,
                                message = R.string.family_share_copy_error_storage_full_message,
                            )
                        }
                        StatusCode.ERROR_REPO_LOCK -> {
                            showCopyErrorDialog(
                                argumentValues = IntArray(0),
                                title = R.string.family_share_copy_error_repo_lock_title,
                                message = R.string.family_share_copy_error_repo_lock_message,
                            )
                        }
                        else -> {
                            // Any other error code falls through to a message built from the
                            // counts, chosen by action type.
                            when (CopyFileAndMonitorJobOperation.OperationType.valueOf(actionType)) {
                                ADD_TO_FAMILY_SHARE -> {
                                    // With both failures and duplicates, the arguments are total,
                                    // not added, duplicates, failed. For example, 3 succeeded, 2
                                    // failed and 1 duplicate give 6, 3, 1, 2.
                                    if (failedSize > 0 && duplicateSize > 0) {
                                        showCopyErrorDialog(
                                            argumentValues = intArrayOf(
                                                failedSize + successSize + duplicateSize,
                                                failedSize + duplicateSize,
                                                duplicateSize,
                                                failedSize,
                                            ),
                                            title = R.string.family_share_copy_error_generic_title,
                                            message = R.string.family_share_copy_error_with_duplicates_add_to_shared_folder_message,
                                        )
                                    } else if (failedSize > 0) {
                                        // With failures but no duplicates, the arguments are total
                                        // and failed; for example, 3 succeeded and 2 failed give
                                        // 5, 2.
                                        showCopyErrorDialog(
                                            argumentValues = intArrayOf(
                                                failedSize + successSize,
                                                failedSize,
                                            ),
                                            title = R.string.family_share_copy_error_generic_title,
                                            message = R.string.family_share_copy_error_generic_add_to_shared_folder_message,
                                        )
                                    } else {
                                        // When nothing failed, even under an error code, a long
                                        // toast shows succeeded, succeeded plus duplicates, and
                                        // duplicates. For example, 4 succeeded and 2 duplicates
                                        // give 4, 6, 2. This toast also appears when both the
                                        // failed and duplicate counts are zero.
                                        toastFactory.makeTextFromString(
                                            Toast.LENGTH_LONG,
                                            resources.getString(
                                                R.string.files_added_to_share_folder_with_duplicates,
                                                successSize,
                                                successSize + duplicateSize,
                                                duplicateSize,
                                            ),
                                        ).show()
                                    }
                                }
                                // Matches the shared-folder branch argument for argument and
                                // differs only in the message and toast resources.
                                COPY_TO_CLOUD -> {
                                    if (failedSize > 0 && duplicateSize > 0) {
                                        showCopyErrorDialog(
                                            argumentValues = intArrayOf(
                                                failedSize + successSize + duplicateSize,
                                                failedSize + duplicateSize,
                                                duplicateSize,
                                                failedSize,
                                            ),
                                            title = R.string.family_share_copy_error_generic_title,
                                            message = R.string.family_share_copy_error_with_duplicates_copy_to_cloud_message,
                                        )
                                    } else if (failedSize > 0) {
                                        showCopyErrorDialog(
                                            argumentValues = intArrayOf(
                                                failedSize + successSize,
                                                failedSize,
                                            ),
                                            title = R.string.family_share_copy_error_generic_title,
                                            message = R.string.family_share_copy_error_generic_copy_to_cloud_message,
                                        )
                                    } else {
                                        toastFactory.makeTextFromString(
                                            Toast.LENGTH_LONG,
                                            resources.getString(
                                                R.string.files_added_to_cloud_with_duplicates,
                                                successSize,
                                                successSize + duplicateSize,
                                                duplicateSize,
                                            ),
                                        ).show()
                                    }
                                }
                                else -> {
                                    // Covers UNKNOWN and any other action type: logs the type and
                                    // shows the generic error dialog without counts.
                                    log.d(
                                        LOG_TAG,
                                        "handleCopyErrorUiDisplay Unknown Copy operation =$actionType",
                                    )
                                    showCopyErrorDialog(
                                        argumentValues = IntArray(0),
                                        title = R.string.family_share_generic_error_dialog_title,
                                        message = R.string.family_share_generic_error_dialog_message,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The activity is stored before the receiver is registered, so any broadcast delivered after
     * registration finds the field already set.
     */
    fun register(activity: Activity) {
        this.activity = activity
        val intentFilter =
            intentFilterFactory.create(INTENT_FAMILY_SHARE_COPY_COMPLETED)
        localBroadcastManager.registerReceiver(this, intentFilter)
    }

    /**
     * Removes this receiver from the local broadcast manager; the activity reference stays set
     * afterwards.
     */
    fun unregister() {
        localBroadcastManager.unregisterReceiver(this)
    }

    /**
     * Builds a dialog on the stored activity that outside touches cannot dismiss, with a single OK
     * button, then reports the title and the final message text.
     */
    fun showCopyErrorDialog(
        argumentValues: IntArray,
        title: Int,
        message: Int,
    ) {
        val titleText = activity.getString(title)
        var messageText = activity.getString(message)
        val alertDialog = alertDialogBuilderFactory.createDefaultStyleAlertDialog(activity)
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setTitle(titleText)
        // An empty array means the message has no placeholders and is used as is. Otherwise each
        // Int is boxed into an Any array and spread as format arguments, so the array order must
        // match the placeholders in the string resource.
        if (argumentValues.isNotEmpty()) {
            val argumentValuesList: MutableList<Int> = ArrayList()
            for (element in argumentValues) {
                argumentValuesList.add(element)
            }
            messageText =
                activity.getString(message, *argumentValuesList.toTypedArray<Any>())
            alertDialog.setMessage(messageText)
        } else {
            alertDialog.setMessage(messageText)
        }
        alertDialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            activity.getString(R.string.family_share_copy_error_dialog_ok),
            DismissClickListener(),
        )
        alertDialog.ownerActivity = activity
        alertDialog.show()
        // Reporting comes after show and uses the formatted text, so analytics receives the same
        // counts the user saw.
        resultNotifier.reportErrorDialog(titleText, messageText)
    }

    /**
     * The action string and extra keys must match what the sending side puts on the broadcast.
     * UNKNOWN_ACTION_TYPE equals the OperationType.UNKNOWN constant name, so valueOf resolves it.
     */
    companion object {
        private const val INTENT_FAMILY_SHARE_COPY_COMPLETED =
            "com.bridato.syncdrive.intent.action.FAMILY_SHARE_COPY_COMPLETED"
        private const val LOG_TAG = "FamilyShareCopyResultHandler"
        private const val KEY_INTENT_EXTRA_ACTION_TYPE = "action_type"
        private const val KEY_INTENT_EXTRA_ERROR_CODE = "status_code"
        private const val KEY_COPY_SUCCESS_FILES = "item_copy_success"
        private const val KEY_COPY_FAILED_FILES = "item_copy_fail"
        private const val KEY_COPY_DUPLICATE_FILES = "item_copy_duplicate"
        private const val UNKNOWN_ACTION_TYPE = "UNKNOWN"
    }
}
