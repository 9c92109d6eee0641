/*
 * Maps string error codes to Intents that open WarningActivity, or in one case another screen,
 * carrying a title, heading and body, and starts them for callers. getWarningIntent is the single
 * lookup: each recognised code builds a Bundle of string resource ids or already resolved text,
 * while unrecognised or null codes give null. showWarning2 and showWarningNewTask2 call it, fall
 * back to the "err_generic" intent when it gives null, and start the result. The second of these
 * adds new-task flags so it works from a non-Activity context. onError routes every ErrorCallback
 * report through that new-task path using the constructor's context, and the config provider is
 * queried only when a size limit has to be formatted into a message.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.application.ErrorCallback
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.util.Logger2
import dagger.internal.Provider
import java.text.DecimalFormat
import unnamed.CollectionUtils
import unnamed.MultiFunctionAdapter
import unnamed.OpcodeAdapterTwo

/**
 * Launch warning activity according to the provided error code
 */
class WarningDialogFactory(
    private val context: Context,
    private val logger: Logger2,
    private val configProvider: Provider<SncConfigManager>
) : ErrorCallback {
    /**
     * Gets the Intent of the Activity that will show the warning
     *
     * @param code
     * Identifier of the error; codes without a warning screen give null
     */
    fun getWarningIntent(context:Context, code:String?) : Intent? {
        // Codes are compared with string equality in one if/else chain, so the first matching
        // branch wins. A null code matches none of them and ends at the final return null.
        logger.d(TAG, "getIntentWarning(code=%s)", code)
        if ("MOVIE" == code || "PICTURE" == code || "SONG" == code
            || "DOCUMENT" == code) {
            // The four media codes share one branch. The helper's result is the Bundle filled
            // below, and only the heading depends on which media type failed.
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errDownloadGeneric()", emptyArray<Any?>())
            // Picks the heading per media type. For example, "SONG" selects the song retrieval
            // heading, while the title and body stay the same for all four.
            val head = if ("MOVIE" == code) {
                R.string.warning_video_retrieval_fail_head
            } else if ("PICTURE" == code) {
                R.string.warning_picture_retrieval_fail_head
            } else if ("SONG" == code) {
                R.string.warning_song_retrieval_fail_head
            } else if ("DOCUMENT" == code) {
                R.string.warning_document_retrieval_fail_head
            } else {
                R.string.file_could_not_be_downloaded
            }

            // TITLE, HEAD and BODY carry string resource ids as ints, not resolved text. Branches
            // that need formatted or pre-resolved text use the keys ending in _FULL instead.
            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", head)
            b.putInt("BODY", R.string.warning_download_fail_body)
            // This boolean is put as true only in the media, file-not-found, transcoding and
            // generic branches. The storage, card, upload, login, token and backup branches leave
            // it out of the bundle.
            b.putBoolean("SEND_TO_LOCALYTICS", true)
            // The filled bundle and the WarningActivity class go to the shared helper, whose
            // Intent is returned to the caller as is.
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("lost_connection" == code) {
        } else if ("pars_xml" == code) {
        } else if ("pars_date" == code) {
        } else if ("pars_long" == code) {
        } else if ("pars_integer" == code) {
        } else if ("err_io" == code) {
        } else if ("err_xml" == code) {
        } else if ("err_clientprotocol" == code) {
        } else if ("err_filenotfound" == code) {
            // The codes from lost_connection through err_clientprotocol have empty branches. They
            // skip every later check and reach return null, which the show methods turn into the
            // generic warning.
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errFilenotfound()", emptyArray<Any?>())
            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", R.string.error_file_not_found)
            b.putInt("BODY", R.string.error_file_not_found_details)
            b.putBoolean("SEND_TO_LOCALYTICS", true)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_file_not_found_transcoded" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errFilenotfoundTranscoded()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", R.string.error_file_not_found_transcoded)
            b.putInt("BODY", R.string.error_file_not_found_transcoded_details)
            b.putBoolean("SEND_TO_LOCALYTICS", true)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_file_not_found_transcoded_processing" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errFilenotfoundTranscodedProcessing()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning)
            // Only title and body are set here, with no heading, and the body reuses the
            // pending-permissions text.
            b.putInt("BODY", R.string.permissions_pending)
            b.putBoolean("SEND_TO_LOCALYTICS", true)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_file_not_found_transcoded_failed" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errFilenotfoundTranscodedFailed()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning)
            b.putInt("BODY", R.string.transcoding_failed)
            b.putBoolean("SEND_TO_LOCALYTICS", true)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_file_not_found_transcoded_play" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errFilenotfoundTranscodedPlay()", emptyArray<Any?>())
            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", R.string.error_file_not_found_transcoded_play)
            b.putInt("BODY", R.string.error_file_not_found_transcoded_play_details)
            b.putBoolean("SEND_TO_LOCALYTICS", true)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_url" == code) {
        } else if ("err_httpcode" == code) {
        } else if ("err_no_algorithm" == code) {
        } else if ("err_keymanagament" == code) {
        } else if ("err_security" == code) {
        } else if ("err_classcast" == code) {
        } else if ("err_outofbounds" == code) {
        } else if ("err_illegalargument" == code) {
        } else if ("Unable to run nab" == code) {
        } else if ("email_is_empty" == code) {
        } else if ("err_generic" == code) {
            // The codes from err_url through email_is_empty likewise have empty branches and end
            // at return null. This branch is the fallback target of both show methods, so it must
            // keep returning a non-null Intent; showWarningNewTask2 relies on that with its
            // non-null assertion.
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errGeneric()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.error_dialog_title)
            b.putInt("HEAD", R.string.error_generic)
            b.putInt("BODY", R.string.error_generic_details)
            b.putBoolean("SEND_TO_LOCALYTICS", true)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_uploading_in_progress" == code) {
            // Unlike the bundle branches, this one builds the Intent directly. It resolves all
            // three strings now and puts the text under TITLE_FULL, HEAD_FULL and BODY_FULL.
            logger.d(TAG, "errUploInProgress()")
            val intent = Intent(context, WarningActivity::class.java)
            intent.putExtra("TITLE_FULL", context.getString(R.string.warning))
            intent.putExtra("BODY_FULL",
                    context.getString(R.string.file_action_upload_another_in_progress_details))
            intent.putExtra("HEAD_FULL",
                    context.getString(R.string.file_action_upload_another_in_progress))
            return intent
        } else if ("err_no_space_on_device" == code) {
            // Lack of device space and lack of temporary space show the same title, heading and
            // body; only the label passed to the helper differs.
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errNoSpace()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning_no_storage_title)
            b.putInt("HEAD", R.string.warning_no_storage_head)
            b.putInt("BODY", R.string.warning_no_storage_body)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_no_tmp_space_on_device" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errNoTmpSpace()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning_no_storage_title)
            b.putInt("HEAD", R.string.warning_no_storage_head)
            b.putInt("BODY", R.string.warning_no_storage_body)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_file_too_large" == code) {
            // The provider is queried here, when this code is handled, not when the factory is
            // constructed.
            val maxSizeKb = configProvider.get().maxDownloadSizeKb

            // A plain Bundle is created here, without the helper that the other bundle branches
            // call.
            val b = Bundle()
            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", R.string.warning_too_large_head)

            // Kilobytes become megabytes with one decimal place. For example, 51200 KB gives 51200
            // / 1024.0 = 50.0 and the text "50.0", while 1000 KB gives 0.9765625, shown as "1.0".
            val maxSizeMbStr = DecimalFormat("0.0").format(maxSizeKb / 1024.0)
            // The formatted size is substituted into the body string, so the text goes under
            // BODY_FULL rather than as a resource id under BODY.
            b.putString("BODY_FULL",
                    context.getString(R.string.warning_too_large_body, maxSizeMbStr))
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_card_not_inserted" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errCardNotInserted()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", R.string.warning_no_card_head)
            b.putInt("BODY", R.string.warning_no_card_body)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_file_could_not_be_downloaded" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errCoulndntDown()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", R.string.file_could_not_be_downloaded)
            b.putInt("BODY", R.string.warning_download_fail_body)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_file_could_not_be_uploaded" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errCoulndntUplo()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning)
            // For a failed upload only title and heading are set; no body id is put.
            b.putInt("HEAD", R.string.warning_upload_fail_head)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_file_could_not_be_uploaded_need_to_log_in" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errCoulndntUploLogin()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", R.string.error_upload_user_not_logged_in_head)
            b.putInt("BODY", R.string.error_upload_user_not_logged_in_body)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_file_not_supported_by_android" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errCoulndntOpen()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", R.string.warning_android_not_support_head)
            b.putInt("BODY", R.string.warning_android_not_support_body)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_one_touch_token_auth" == code) {

            // Token failure and user cancellation pass the same label to the helper but differ in
            // heading and body.
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errOneTouchToken()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", R.string.onetouch_provisioning_warning_head)
            b.putInt("BODY", R.string.onetouch_provisioning_warning_message)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)

        } else if ("err_one_touch_token_auth_user_cancel" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errOneTouchToken()", emptyArray<Any?>())
            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", R.string.onetouch_provisioning_warning_user_cancel_head)
            b.putInt("BODY", R.string.onetouch_provisioning_warning_user_cancel_message)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)

        } else if ("err_permissions_virus" == code) {
            // These two permission branches use createBundle with two resource ids and the keys
            // TITLE and BODY, so no heading is set.
            val b = CollectionUtils.createBundle(
                    R.string.warning, R.string.permissions_virus, "TITLE", "BODY")

            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_permissions_pending" == code) {
            val b = CollectionUtils.createBundle(
                    R.string.warning, R.string.permissions_pending, "TITLE", "BODY")

            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_backup_aborted" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errBackupAborted()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", R.string.warning_backup_fail_head)
            b.putInt("BODY", R.string.warning_backup_fail_body)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_backup_aborted_no_wifi" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errBackupAbortedNoWifi()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", R.string.warning_backup_fail_head)
            b.putInt("BODY", R.string.warning_backup_fail_no_wifi_body)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_backup_aborted_downl_progr" == code) {
            val b = OpcodeAdapterTwo.logAndCreateBundle(logger, TAG, "errBackupAbortedDownloadInProgress()", emptyArray<Any?>())

            b.putInt("TITLE", R.string.warning)
            b.putInt("HEAD", R.string.warning_backup_fail_head)
            b.putInt("BODY", R.string.warning_backup_fail_download_in_progress_body)
            return CollectionUtils.createIntent(context, WarningActivity::class.java, b)
        } else if ("err_backup_on_mobile" == code) {
            logger.d(TAG, "errBackupOnMobile()")
            // This code opens a different screen through an implicit action instead of
            // WarningActivity. setPackage limits resolution to activities in this app's own
            // package.
            val intent = Intent("com.bridato.syncdrive.intent.action.BACKUP_ON_MOBILE_QUESTION")
            intent.setPackage(context.packageName)
            // NO_HISTORY keeps the question screen off the back stack once the user leaves it.
            // NEW_TASK allows starting it outside an Activity, and CLEAR_TOP removes activities
            // above an existing instance.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        } else if ("cant_restore_download_in_progress" == code) {
            logger.d(TAG, "errCantRestoreDownloadInProgress()")
            // This and the following "already in progress" branches resolve title and body strings
            // immediately, put them under the _FULL keys and set no heading. Restore and transfer
            // combinations pick different bodies but share titles; for example, both
            // restore-in-progress cases use the restore title.
            val intent = Intent(context, WarningActivity::class.java)
            intent.putExtra("TITLE_FULL", context.getString(R.string.download_already_in_progress_title))
            intent.putExtra("BODY_FULL",
                context.getString(R.string.download_already_in_progress))
            return intent
        } else if ("cant_download_restore_in_progress" == code) {
            logger.d(TAG, "errCantDownloadRestoreInProgress()")
            val intent = Intent(context, WarningActivity::class.java)
            intent.putExtra("TITLE_FULL", context.getString(R.string.restore_already_in_progress_title))
            intent.putExtra("BODY_FULL",
                context.getString(R.string.restore_already_in_progress))
            return intent
        } else if ("cant_restore_restore_in_progress" == code) {
            logger.d(TAG, "errCantRestoreRestoreInProgress()")
            val intent = Intent(context, WarningActivity::class.java)
            intent.putExtra("TITLE_FULL", context.getString(R.string.restore_already_in_progress_title))
            intent.putExtra("BODY_FULL",
                context.getString(R.string.restore_already_in_progress_cant_restore))
            return intent
        } else if ("cant_transfer_restore_in_progress" == code) {
            logger.d(TAG, "errCantTransferRestoreInProgress()")
            val intent = Intent(context, WarningActivity::class.java)
            intent.putExtra("TITLE_FULL",
                context.getString(R.string.restore_already_in_progress_title))
            intent.putExtra("BODY_FULL",
                context.getString(R.string.restore_already_in_progress_cant_transfer))
            return intent
        } else if ("cant_transfer_download_in_progress" == code) {
            logger.d(TAG, "errCantTransferDownloadInProgress()")
            val intent = Intent(context, WarningActivity::class.java)
            intent.putExtra("TITLE_FULL",
                context.getString(R.string.download_already_in_progress_title))
            intent.putExtra("BODY_FULL",
                context.getString(R.string.download_already_in_progress_cant_transfer))
            return intent
        } else if ("cant_transfer_backup_in_progress" == code) {
            logger.d(TAG, "errCantTransferBackupInProgress()")
            val intent = Intent(context, WarningActivity::class.java)
            intent.putExtra("TITLE_FULL",
                context.getString(R.string.backup_already_in_progress_title))
            intent.putExtra("BODY_FULL",
                context.getString(R.string.backup_already_in_progress_cant_transfer))
            return intent
        }

        // Reached for a null code, an unknown code and every code whose branch is empty.
        return null
    }

    /**
     * Gets the Intent of a Warning Activity that shows the Song Transcoding Too Large error message
     */
    fun getSongTooLargeIntent(context: Context, filename: String) : Intent {
        // The transcoding limit is converted like the download limit. For example, 10240 KB gives
        // 10240 / 1024.0 = 10.0 and the text "10.0".
        val maxSizeKb = configProvider.get().maxTranscodeSizeKb.toDouble()
        val maxSizeMb = maxSizeKb / 1024.0
        val maxSizeMbStr = DecimalFormat("0.0").format(maxSizeMb)

        // createBundle puts the warning title and song heading ids. The body is then formatted
        // with the file name first and the size text second.
        val bundle = CollectionUtils.createBundle(R.string.warning, R.string.warning_song_too_large_head, "TITLE", "HEAD")
        bundle.putString(
                "BODY_FULL",
            context.getString(R.string.warning_song_too_large, filename, maxSizeMbStr)
        )
        // Unlike getWarningIntent, this always returns an Intent, whatever the file name.
        return CollectionUtils.createIntent(context, WarningActivity::class.java, bundle)
    }

    /**
     * Starts the warning from an existing Activity, so no task flag is added. When the code has no
     * screen of its own, the generic warning is shown instead.
     */
    fun showWarning2(activity:Activity, code:String?) {
        logger.d(TAG, "showWarning(code=%s)", code)

        // The activity serves as the Context both for building the Intent and for resolving any
        // strings.
        var intent = getWarningIntent(activity, code)
        if (intent == null) {
            // This second lookup cannot give null, because the err_generic branch always returns
            // an Intent.
            intent = getWarningIntent(activity, "err_generic")
        }
        activity.startActivity(intent)
    }

    /**
     * Meant for callers without an Activity, such as onError with the constructor's context.
     */
    fun showWarningNewTask2(context: Context, code: String?) {
        logger.d(TAG, "showWarningNewTask(code=%s)", code)

        var intent = getWarningIntent(context, code)
        if (intent == null) {
            intent = getWarningIntent(context, "err_generic")
        }
        // Assigning flags replaces any flags the intent already had. For err_backup_on_mobile, the
        // NO_HISTORY and CLEAR_TOP flags set in getWarningIntent are dropped, leaving only
        // NEW_TASK and SINGLE_TOP. Android requires NEW_TASK when an Activity is started from a
        // non-Activity context, and SINGLE_TOP avoids a second copy when the same activity is
        // already at the top of its task.
        intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }

    /**
     * Every reported error goes through the new-task path with the Context given to the
     * constructor, since this callback receives no Activity.
     */
    override fun onError(code: String) {
        showWarningNewTask2(context, code)
    }


    companion object {
        /**
         * Tag passed with every logger call and every bundle-helper call in this class.
         */
        private val TAG = "l"
    }

}
