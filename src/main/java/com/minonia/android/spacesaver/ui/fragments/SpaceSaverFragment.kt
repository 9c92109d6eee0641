/*
 * Shows the space saver start screen and implements SpaceSaverView, so the presenter attached in
 * onCreate drives it through showStarted, showDeleteConfirmation, showSuccess and showFailure.
 * Tapping the button shows a progress dialog and asks the presenter to start. The delete
 * confirmation either passes the found URIs to startSpaceSaver or reports a cancel.
 * spaceSaverInProgress and progressDialog are shared state: pausing dismisses the dialog, and
 * resuming shows it again while a run is flagged. Success swaps in SpaceSaverResultFragment, and
 * failure adds an alert dialog chosen by error type.
 */
package com.minonia.android.spacesaver.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import android.content.DialogInterface
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.spacesaver.model.SpaceSaverResults
import com.minonia.android.spacesaver.model.SpaceSaverUriResults
import com.minonia.android.spacesaver.ui.dialogs.SpaceSaverAlertDialogFragment
import com.minonia.android.spacesaver.ui.dialogs.SpaceSaverProgressDialogFragment
import com.minonia.android.spacesaver.ui.presenters.SpaceSaverErrorType
import com.minonia.android.spacesaver.ui.presenters.SpaceSaverPresenter
import com.minonia.android.spacesaver.ui.views.SpaceSaverView
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import javax.inject.Inject

class SpaceSaverFragment : Fragment(), SpaceSaverView {

    private lateinit var spaceSaverDescription: TextView

    private lateinit var spaceSaverButton: Button

    /**
     * Holds only the most recently shown progress dialog; every dismiss in this class goes through
     * this reference.
     */
    private var progressDialog: SpaceSaverProgressDialogFragment? = null

    /**
     * Set by showStarted and by the delete-confirm listener, and cleared by success, failure and
     * showing the confirmation. onResume reads it to bring back the dialog that onPause removed.
     */
    private var spaceSaverInProgress: Boolean = false

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var placeholderHelper: ResourceFormatter

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var spaceSaverDeleteConfirmation: SpaceSaverDeleteDialogHelper

    @Inject
    lateinit var spaceSaverPresenter: SpaceSaverPresenter

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before attachView, since spaceSaverPresenter is lateinit and unset until
        // injection.
        DependencyInjector.inject(this, this.getActivity())
        spaceSaverPresenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.space_saver_fragment, container, false)
        val spaceSaverImage = view.findViewById<ImageView>(R.id.space_saver_image)
        spaceSaverDescription = view.findViewById(R.id.space_saver_description)
        spaceSaverButton = view.findViewById(R.id.space_saver_button)
        spaceSaverDescription.text = placeholderHelper.formatResource(R.string.space_saver_description)
        spaceSaverButton.setOnClickListener {
            // The click shows the dialog without setting spaceSaverInProgress, so a pause before
            // showStarted arrives leaves the dialog gone after resume.
            showProgressDialog()
            spaceSaverPresenter.startSpaceSaverUri()
        }
        view.findViewById<TextView>(R.id.space_saver_help_link).setOnClickListener {
            // The help sheet is shown only while the fragment is attached to an activity.
            SpaceSaverHelpFragment().also { activity?.also { context -> it.show(context.supportFragmentManager, null) } }
        }
        showLastRunTime(view.findViewById<TextView>(R.id.space_saver_last_run))
        return view
    }

    private fun showLastRunTime(lastRunTimeTextView: TextView) {
        val lastRunTextDisplay = spaceSaverPresenter.getLastRunTimeText()
        // A null text from the presenter hides the line with GONE, so it takes no space in the
        // layout.
        if (lastRunTextDisplay != null) {
            lastRunTimeTextView.visibility = View.VISIBLE
            lastRunTimeTextView.text = getString(R.string.space_saver_last_run, lastRunTextDisplay)
        } else {
            lastRunTimeTextView.visibility = View.GONE
        }
    }

    /** The fragment's model is its presenter, which runs the space saver jobs. */
    fun getViewModel(): SpaceSaverPresenter = spaceSaverPresenter

    /**
     * Shows the last run line again as the presenter now reports it, as onCreateView first set
     * it; nothing happens while the fragment has no view.
     */
    fun refreshView() {
        view?.findViewById<TextView>(R.id.space_saver_last_run)?.let { showLastRunTime(it) }
    }

    override fun onResume() {
        super.onResume()
        if (spaceSaverInProgress) {
            showProgressDialog()
        }
    }

    override fun onPause() {
        // Removed here and shown again by onResume when a run is still flagged.
        progressDialog?.dismiss()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        spaceSaverPresenter.detachView()
    }

    fun showStarted() {
        log.debug(TAG, "onSpaceSaverStarted()")
        // The flag is set before showing, so a pause and resume during the run brings the dialog
        // back.
        spaceSaverInProgress = true
        showProgressDialog()
    }

    fun showSuccess(results: SpaceSaverResults?) {
        log.debug(TAG, "onSpaceSaverSuccess()")
        spaceSaverInProgress = false
        progressDialog?.dismiss()
        // A null result only closes the dialog and leaves this screen in place.
        results?.also { result ->
            val spaceSaverResultFragment = SpaceSaverResultFragment()
            val bundle = Bundle()
            // SpaceSaverResultFragment reads this key, and a value of zero there selects its
            // no-videos text.
            bundle.putLong("bytesSaved", result.bytesSaved)
            spaceSaverResultFragment.arguments = bundle
            // commitAllowingStateLoss lets the swap happen even after the activity has saved its
            // state, at the cost of losing the change if the activity is later restored from that
            // state.
            this.activity?.also { activity ->
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.space_saver_fragment_container, spaceSaverResultFragment, "d")
                    .commitAllowingStateLoss()
            }
        }
    }

    fun showProgressDialog() {
        // Each call creates a new dialog fragment shown under TAG. With no activity nothing is
        // shown and progressDialog keeps its old value.
        activity?.also { activity ->
            progressDialog = SpaceSaverProgressDialogFragment().apply { show(activity.supportFragmentManager, TAG) }
        }
    }

    fun showDeleteConfirmation(spaceSaverUriResults: SpaceSaverUriResults) {
        // With no activity nothing happens. Otherwise the flag is cleared so that a resume while
        // the question is open does not cover it with the progress dialog.
        activity?.also { activity ->
            // dismiss the current saving dialog
            spaceSaverInProgress = false
            progressDialog?.dismiss()
            // The URI count fills the plural message. The first listener flags a run, shows the
            // dialog and hands the same URI results to startSpaceSaver; the second cancels the
            // dialog and tells the presenter.
            spaceSaverDeleteConfirmation.showDeleteConfirmation(activity, spaceSaverUriResults.uris.size,
                    DialogInterface.OnClickListener { _, _ ->
                        spaceSaverInProgress = true
                        showProgressDialog()
                        requireActivity().contentResolver.also { resolver ->
                            this.spaceSaverPresenter.startSpaceSaver(spaceSaverUriResults)
                        }
                    },
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.cancel()
                        this.spaceSaverPresenter.onDeleteCanceled()
                    })
        }
    }

    fun showFailure(errorType: SpaceSaverErrorType) {
        log.debug(TAG, "onSpaceSaverFailure()")
        spaceSaverInProgress = false
        progressDialog?.dismiss()
        this.activity?.also { activity ->
            with(activity.supportFragmentManager.beginTransaction()) {
                // Each branch adds an alert dialog fragment tagged "a". The backup-in-progress
                // case reuses the general error title with its own description.
                when (errorType) {
                    SpaceSaverErrorType.PERMISSION -> {
                        add(SpaceSaverAlertDialogFragment(
                                R.string.space_saver_permissions_title,
                                R.string.space_saver_permissions_description, placeholderHelper, dialogFactory), "a")
                        this.commitAllowingStateLoss()
                    }

                    SpaceSaverErrorType.GENERAL -> {
                        add(SpaceSaverAlertDialogFragment(
                                R.string.space_saver_error_title,
                                R.string.space_saver_error_description, placeholderHelper, dialogFactory), "a")
                        this.commitAllowingStateLoss()
                    }

                    SpaceSaverErrorType.BACK_UP_IN_PROGRESS -> {
                        add(SpaceSaverAlertDialogFragment(
                                R.string.space_saver_error_title,
                                R.string.space_saver_backup_in_progress_error_description, placeholderHelper, dialogFactory), "a")
                        this.commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // result of the permission request
        if (requestCode == 7777) {
            // Any result other than RESULT_OK, such as a cancel, is reported as false.
            spaceSaverPresenter.onPermissionResult(resultCode == Activity.RESULT_OK)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The same string also serves as the tag for the progress dialog fragment.
         */
        private val TAG = "b"
    }
}
