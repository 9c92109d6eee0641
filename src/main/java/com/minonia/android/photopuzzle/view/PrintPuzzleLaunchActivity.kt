/*
 * Shows a progress layout, then after a 1.5 second delay on the main looper either launches the
 * puzzle with the state from the intent extra or, without network, hides the progress bar and
 * shows a non-cancelable dialog whose OK button finishes the activity. onCreate must create the
 * handler before launchPrintServiceWithDelay runs, because every delayed step is skipped while the
 * handler is null. Each onPause posts another delayed check that finishes the activity only if the
 * network is available by then. The print service listener callback setFinishFlag can also close
 * the activity.
 */
package com.minonia.android.photopuzzle.view

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.j
import com.att.personalcloud.R
import com.minonia.android.print.service.api.PrintServiceListener
import com.minonia.android.util.Logger
import com.minonia.mockable.android.os.LooperUtils
import javax.inject.Inject

/**
 * Shows a progress screen and launches the print puzzle once the network is available.
 */
@SuppressLint("CustomSplashScreen")
class PrintPuzzleLaunchActivity : AppCompatActivity(), PrintServiceListener {
  @Inject
  lateinit var log: Logger
  @Inject
  lateinit var puzzleLaunchable: PuzzleLaunchable
  @Inject
  lateinit var looperUtils: LooperUtils
  var progressBar: ProgressBar? = null
  private var handler: Handler? = null
  /**
   * Falls back to 5 when the intent carries no puzzle_state extra, and is passed unchanged to
   * launchPuzzle.
   */
  private var puzzleState: Int = 5

  internal fun isBelowAndroidQ(): Boolean {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
  }

  /**
   * The handler is bound to the main looper, so the posted checks run on the UI thread where views
   * and dialogs are touched.
   */
  internal fun getHandler(): Handler {
    return looperUtils.createHandler(looperUtils.getMainLooper(), null)
  }

  internal fun inject() {
    j.o(this)
  }

  @SuppressLint("MissingSuperCall")
  public override fun onCreate(savedInstanceState: Bundle?) {
    // super.onCreate is reached only through this forwarding method, hence the suppressed lint
    // warning, and it runs before the layout is set.
    superOnCreate(savedInstanceState)
    inject()
    setContentView(R.layout.puzzle_progress)
    this.handler = getHandler()
    this.log.d(LOG_TAG, "onCreate")
    this.puzzleState = getIntent().getIntExtra("puzzle_state", 5)
    this.log.d(LOG_TAG, "Puzzle state: %d", puzzleState)
    this.progressBar = findViewById(R.id.fullProgressBar)
    launchPrintServiceWithDelay()
  }

  @SuppressLint("MissingSuperCall")
  public override fun onPause() {
    superOnPause()

    this.log.d(LOG_TAG, " onPause ")
    val handler: Handler? = this.handler
    if (handler != null) {
      // Finish after the delay once the network is back
      handler.postDelayed({
        // Without network the activity stays open and no further check is scheduled from here.
        if (puzzleLaunchable.isNetworkAvailable()) {
          log.d(LOG_TAG, "onPause network available finish called")
          finish()
        } else {
          log.d(LOG_TAG, "onPause no network")
        }
      }, POST_DELAY)
    }
  }

  override fun setFinishFlag(shouldFinish: Boolean) {
    if (shouldFinish) {
      finish()
    }
  }

  /**
   * Both methods only forward to the superclass and are the sole path by which onCreate and
   * onPause reach it.
   */
  fun superOnCreate(bundle: Bundle?) {
    super.onCreate(bundle)
  }

  fun superOnPause() {
    super.onPause()
  }

  private fun launchPrintServiceWithDelay() {
    val handler: Handler? = this.handler
    if (handler != null) {
      handler.postDelayed({
        if (puzzleLaunchable.isNetworkAvailable()) {
          log.d(LOG_TAG, "launchPrintServiceWithDelay with network")
          progressBar?.visibility = View.VISIBLE
          puzzleLaunchable.launchPuzzle(this, puzzleState)
        } else {
          log.d(LOG_TAG, "launchPrintServiceWithDelay no network")
          progressBar?.visibility = View.GONE
          showDialog()
        }
      }, POST_DELAY)
    }
  }

  private fun showDialog() {
    val builder: AlertDialog.Builder = alertBuilder()
    builder.setMessage(getString(R.string.photo_puzzle_no_internet_message))
    // Because the dialog is not cancelable, OK is its only way out, and it closes the activity.
    builder.setPositiveButton(R.string.photo_puzzle_ok) { _, _ -> finish() }
    builder.setCancelable(false)
    val dialog: AlertDialog = createAlert(builder)
    // The dialog is built either way but shown only while the activity is not already finishing.
    if (!isFinishing) {
      dialog.show()
    }
  }

  internal fun alertBuilder(): AlertDialog.Builder {
    return AlertDialog.Builder(this, R.style.photo_puzzle_alert_theme)
  }

  internal fun createAlert(alertDialogBuilder: AlertDialog.Builder): AlertDialog {
    return alertDialogBuilder.create()
  }

  companion object {
    private const val LOG_TAG = "PrintPuzzleLaunchActivity"
    /**
     * One 1500 ms delay is shared by the launch check and the onPause check.
     */
    private const val POST_DELAY = 1500L
  }
}
