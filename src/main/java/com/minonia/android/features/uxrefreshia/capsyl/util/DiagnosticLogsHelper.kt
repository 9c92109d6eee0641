package com.minonia.android.features.uxrefreshia.capsyl.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.widget.Toast
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.applogs.ClientLoggingUtils
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.widget.ToastMaker
import com.minonia.salt.util.Logger2
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Diagnostic mode related subroutines.
 */
class DiagnosticLogsHelper (
  private val log: Logger2,
  private val resources: Resources,
  private val clientLoggingUtils: ClientLoggingUtils,
  private val toastFactory: ToastMaker,
  private val apiConfigManager: AppConfig,
  private val fileProviderHandler: FileUriIntentFactory,
  private val intentFactory: IntentFactory
) {

  private var lastToastTimeMillis: Long = 0
  private var toastCountdown: Int = 0

    /**
     * Handles a tap on the diagnostics entry point: counts the taps down and switches
     * diagnostic mode on once enough taps were made within a few minutes.
     */
    fun handleDiagnosticTap() {
      if (clientLoggingUtils.isClientLoggingEnabled()) {
        val currentTimeMillis = System.currentTimeMillis()
        // A first tap, or one more than three whole minutes after the window started, restarts the
        // countdown at 3.
        if (lastToastTimeMillis == 0L ||
          TimeUnit.MILLISECONDS.toMinutes(currentTimeMillis - lastToastTimeMillis) > 3) {
          lastToastTimeMillis = currentTimeMillis
          toastCountdown = 3
        }

        val isInDiagnosticMode = clientLoggingUtils.canLog()
        // The third tap in a window (3, then 2, then 1) turns diagnostic mode on by scheduling the
        // upload and resets the countdown to 3.
        if (1 == toastCountdown && !isInDiagnosticMode) {
          toastCountdown = 3
          clientLoggingUtils.scheduleUpload()
          toastFactory.makeToastFromResource(R.string.toast_in_diagnostic_mode, Toast.LENGTH_LONG).show()
        } else if (!isInDiagnosticMode) {
          // Decrements before showing, so the first two taps show 2 and then 1 taps remaining.
          toastCountdown--
          toastFactory.makeToastFromText(
            Toast.LENGTH_LONG,
            toastCountdown.toString() + " " + resources.getString(
              R.string.toast_click_away_from_diagnostic_mode
            )
          ).show()
        } else {
          // Once diagnostic mode is on, taps neither count down nor reset the window.
          toastFactory.makeToastFromResource(
            R.string.toast_already_in_diagnostic_mode,
            Toast.LENGTH_LONG
          ).show()
        }
      }
    }

    /**
     * Method which returns the state of the feature flag about the Diagnostic Mode
     * @return true if active, false otherwise
     */
    fun isLoggingEnabled() = clientLoggingUtils.isClientLoggingEnabled()

  /**
   * Method which returns the current state of the diagnostic mode.
   *
   * @return true if enabled, false otherwise
   */
  fun isDiagnosticModeEnabled() = clientLoggingUtils.canLog()

    /**
     * Method which lets the user pick an email client present on their device and prepares an email
     * with the logs for sharing to the configured email recipient
     */
    fun sendLogsByEmail(activity: Activity) {
      // Without diagnostic mode the log file stays null and only the not-found toast is shown.
      var logFile: File? = null
      val emailRecipient = arrayOf<String?>("")
      val cc = arrayOf("")
      if (clientLoggingUtils.canLog()) {
        // Logging is paused while the recipient and log file are read, then resumed.
        clientLoggingUtils.stopLogging()
        emailRecipient[0] = apiConfigManager.clientLoggingEmailRecipient
        logFile = clientLoggingUtils.getLogFile()
        clientLoggingUtils.resumeClientLogging()
      }
      val file = logFile
        if (file != null && file.exists() && file.canRead()) {
          val logFileUri: Uri = fileProviderHandler.getUriFromPath(file.absolutePath)
          // Defines everything needed to send email
          val emailIntent = intentFactory.createIntent(Intent.ACTION_SEND, true).apply {
            // The subject is the file name without its last extension, e.g. "app.log" becomes
            // "app".
            putExtra(Intent.EXTRA_SUBJECT, file.name.substringBeforeLast("."))
            putExtra(Intent.EXTRA_STREAM, logFileUri)
            // The mailto data and email MIME type aim the chooser at email clients.
            data = Uri.parse("mailto:")
            type = "vnd.android.cursor.item/email"
            putExtra(Intent.EXTRA_EMAIL, emailRecipient)
            putExtra(Intent.EXTRA_CC, cc)
          }
          // Lets the user choose an email client
          try {
            activity.startActivity(Intent.createChooser(emailIntent, resources.getString(R.string.setting_send_logs_create_chooser_title)))
          } catch (e: ActivityNotFoundException) {
            // No email client found: the error is logged and the user gets no toast.
            log.logError("a", "Exception during showSendLogsEmailActivity", e)
          }
        } else {
          toastFactory.makeToastFromResource(
            R.string.setting_send_logs_file_not_found,
            Toast.LENGTH_SHORT
          ).show()
        }
    }
}
