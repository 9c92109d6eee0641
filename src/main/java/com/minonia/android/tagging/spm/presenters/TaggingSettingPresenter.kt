/*
 * Keeps the Tag and Search toggle on the settings screen in step with the server through a softly
 * held view and an optional view model, both set by bind and cleared by free. When the network is
 * not allowed, requests are not sent: the toggle is reverted or disabled instead. Switching on
 * fetches settings through EnableTagAndSearchCallback. Switching off needs confirmation and then
 * withdraws through the model. Each successful response refreshes the view model from the model's
 * flags, and dismissProgress is shared with that callback class.
 */
package com.minonia.android.tagging.spm.presenters

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.spm.api.callback.SpmCallback
import com.minonia.android.spm.api.model.EnrollmentStatusResponse
import com.minonia.android.tagging.api.TaggingProvider
import com.minonia.android.tagging.spm.dialogs.TaggingProgressDialog
import com.minonia.android.tagging.spm.model.OptInViewModel
import com.minonia.android.tagging.spm.model.TaggingSettingsModel
import com.minonia.android.tagging.spm.views.TaggingSettingsView
import java.lang.ref.SoftReference

/**
 * Presenter to handle Opt-in state handling on Settings screen.
 */
internal class TaggingSettingPresenter(private val model: TaggingSettingsModel, internal val analyticsService: AnalyticsService, private val taggingProvider: TaggingProvider, private val reachability: ReachabilityMonitor) : OptInPresenter {

    /**
     * Every public method returns early or skips its view work when this is null or has been
     * collected.
     */
    private var viewRef: SoftReference<TaggingSettingsView>? = null
    /**
     * May stay null, in which case updateViewModel changes nothing.
     */
    private var viewModel: OptInViewModel? = null

    override fun bind(view: TaggingSettingsView, viewModel: OptInViewModel?) {
        this.viewRef = SoftReference(view)
        this.viewModel = viewModel
    }

    override fun setTagAndSearchEnabled(enabled: Boolean) {
        val view = viewRef?.get() ?: return
       // With no network the change cannot be sent, so the toggle is set back to its previous
       // state: for example, switching on while offline leaves it unchecked and shows the opt-in
       // error.
       if (!reachability.isNetworkAllowed("Any")) {
            view.setCheckTagAndSearchToggle(!enabled)
            if (enabled) {
                view.showOptInErrorDialog()
            } else {
                view.showOptOutErrorDialog()
            }
        } else {
            if (enabled) {
                viewRef?.get()?.let { view ->
                    val progress = view.showProgressDialog()
                    model.fetchSettings(EnableTagAndSearchCallback(this, progress, view))
                }
            } else {
                // The withdrawal runs only after the user confirms in the opt-out dialog.
                view.showOptOutDialog { confirmed ->
                    if (confirmed) {
                        disableTagAndSearch()
                    } else {
                        // Not confirmed: revert toggle to opted-in state
                        view.setCheckTagAndSearchToggle(true)
                    }
                }
            }
        }
    }

    override fun onOptIn() {
        val view = viewRef?.get() ?: return
        if (!reachability.isNetworkAllowed("Any")) {
            // Offline, the toggle is greyed out but its checked state is left as it was.
            view.enableTagAndSearchToggle(false)
        } else {
            // When search is off, the toggle is unchecked and can be used only if the user is
            // enrolled; when search is on, it is checked and enabled.
            if (!model.isSearchEnabled) {
                view.setCheckTagAndSearchToggle(false)
                view.enableTagAndSearchToggle(model.isEnrolled)
            } else {
                view.enableTagAndSearchToggle(true)
                view.setCheckTagAndSearchToggle(true)
            }
        }
    }

    override fun onOptOut() {
        val view = viewRef?.get() ?: return
        // Offline, this returns without any request, dialog or toggle change.
        if (!reachability.isNetworkAllowed("Any")) {
            return
        }
        val progress = view.showProgressDialog()
        val optInCallback = object : SpmCallback<EnrollmentStatusResponse> {
            override fun onResponse(response: EnrollmentStatusResponse?) {
                // The cast throws if the response is not an EnrollmentStatusResponse, and then the
                // progress dialog stays open.
                response as EnrollmentStatusResponse
                dismissProgress(progress)
                // Rebuilds the toggle state from the model after the update.
                onOptIn() // reset settings UI
                updateViewModel()
            }

            override fun onFailure(ex: Exception) {
                dismissProgress(progress)
            }
        }
        model.updateSettings(optInCallback)
    }

    override fun showDescription() {
        viewRef?.get()?.showDescription()
        analyticsService.sendEventWithoutAttributes(R.string.event_tag_settings_more_info_view)
    }

    override fun free() {
        viewRef = null
        viewModel = null
    }

    /**
     * Copies three model flags into the view model; the label flag takes isOptedOut, not an
     * enabled state.
     */
    fun updateViewModel() {
        viewModel?.apply {
            setEnrolled(model.isSearchEnabled)
            setEligible(model.isTaggingEnabled)
            setLabelEnabled(model.isOptedOut)
        }
    }

    private fun disableTagAndSearch() {
        viewRef?.get()?.let { view ->
            val progress = view.showProgressDialog()
            val optOutCallback = object : SpmCallback<EnrollmentStatusResponse> {
                override fun onResponse(response: EnrollmentStatusResponse?) {
                    response as EnrollmentStatusResponse
                    dismissProgress(progress)
                    // Reloads the settings and clears the tagging cache before the toggle and
                    // analytics are updated.
                    resetTaggingState()
                    // After a withdrawal the toggle is disabled; onOptIn later enables it only
                    // when the model reports enrollment.
                    view.enableTagAndSearchToggle(false)
                    analyticsService.logEventWithAttributes(R.string.event_tag_mgt, mapOf(Pair("TagMgt", "off")))
                    analyticsService.setCustomDimension("Tag/Search - Opt-In", "Declined")
                    updateViewModel()
                }

                override fun onFailure(ex: Exception) {
                    // The withdrawal failed, so the toggle returns to checked to match the state
                    // that is still in force.
                    view.setCheckTagAndSearchToggle(true)
                    dismissProgress(progress)
                    view.showOptOutErrorDialog()
                }
            }
            model.withdraw(optOutCallback)
        }
    }

    private fun resetTaggingState() {
        model.loadSettings()
        taggingProvider.resetCache()
    }

    /**
     * Receives the settings model's change reports (see TaggingSettingsModel.setPresenter).
     */
    interface Callback

    companion object {
        /**
         * Any exception thrown by dismiss is swallowed, so the steps that follow it in each
         * callback still run.
         */
        fun dismissProgress(progress: TaggingProgressDialog) {
            try {
                progress.dismiss()
            } catch (e: Exception) {
                // ignore failures to dismiss
            }
        }
    }



}
