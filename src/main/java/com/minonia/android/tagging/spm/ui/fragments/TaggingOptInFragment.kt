/*
 * Builds the enrollment consent screen, where the accept and decline buttons hand the choice to
 * TaggingEnrollmentPresenter. The consent text has the app name filled in and, when a link can be
 * parsed from it, a clickable link that opens more information. Each time the view is created it
 * also records an analytics step. Injection in onCreate must come first, since onCreateView uses
 * the presenter and the analytics service.
 */
package com.minonia.android.tagging.spm.ui.fragments

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.tagging.spm.presenters.TaggingEnrollmentPresenter
import com.minonia.android.tagging.spm.utils.LinkUtils.LinkSpans
import com.minonia.android.util.Logger2
import javax.inject.Inject

class TaggingOptInFragment : Fragment()
{
    @field:Inject
    internal lateinit var presenter: TaggingEnrollmentPresenter
    @Inject
    internal lateinit var log: Logger2
    @Inject
    lateinit var analyticsService: AnalyticsService

    /* Overridden Methods ====================================================================================================== */

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        DependencyInjector.inject(this, activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater
            .inflate(R.layout.tagging_spm_tagging_opt_in_fragment, container, false)
            .apply {

            // Both buttons only forward to the presenter; this fragment keeps no choice state of
            // its own.
            findViewById<TextView>(R.id.spm_tagging_opt_in_button_ok).setOnClickListener { presenter.acceptEnrollment() }
            findViewById<TextView>(R.id.spm_tagging_opt_in_button_cancel).setOnClickListener { presenter.declineEnrollment() }

            val text = getString(R.string.tagging_spm_tagging_opt_in_text, getString(R.string.tagging_spm_app_name))
            LinkSpans.parseLink(text).let { (linkText, linkPosition) ->
                val context = this@TaggingOptInFragment.context

                // Without a parsed link position, or once the fragment is detached and context is
                // null, the plain formatted text is shown with no link.
                if ((linkPosition != null) && (context != null)) {

                    val linkSpan = LinkSpans.createLinkSpan(context, linkText, linkPosition, presenter::showMoreInfo)

                    findViewById<TextView>(R.id.spm_tagging_opt_in_text).apply {
                        setText(linkSpan, TextView.BufferType.SPANNABLE)
                        // LinkMovementMethod is what lets taps reach the clickable span set above.
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
                else {
                    findViewById<TextView>(R.id.spm_tagging_opt_in_text).text = text
                }
            }

            // Runs on every onCreateView, so returning to this screen logs the Presented step
            // again.
            analyticsService.setUserSegment(R.string.screen_opt_in)
            analyticsService.logEventWithAttributes(R.string.event_opt_in_step, mapOf("Step" to "Presented"))
        }
}
