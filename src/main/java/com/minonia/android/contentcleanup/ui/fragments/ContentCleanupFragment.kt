/*
 * Shows the cleanup start screen. It inflates the layout, fills the last-run label from the
 * hosting activity's presenter, and forwards button taps to that presenter's scan request. Both
 * reads go through a safe cast of the activity, so with any other host the label stays hidden and
 * taps do nothing.
 */
package com.minonia.android.contentcleanup.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.minonia.android.contentcleanup.ui.ContentCleanupActivity

class ContentCleanupFragment : Fragment() {

    private var cleanupButton: Button? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.content_cleanup_fragment, container, false)

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        // Detaching the listener drops the button's hold on the lambda, which reaches back into
        // this fragment through its activity.
        cleanupButton?.setOnClickListener(null)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lastRunDateView: TextView = view.findViewById(R.id.content_cleanup_last_run)

        val lastRun = (activity as? ContentCleanupActivity)
            ?.contentCleanUpPresenter?.getLastRunText()
        if (lastRun != null) {
            lastRunDateView.run {
                visibility = View.VISIBLE
                text = getString(R.string.content_cleanup_last_run, lastRun)
            }
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when no run time has been saved.
            lastRunDateView.visibility = View.INVISIBLE
        }

        cleanupButton = view.findViewById(R.id.content_cleanup_button)
        cleanupButton?.setOnClickListener {
            (activity as? ContentCleanupActivity)?.contentCleanUpPresenter?.onScanRequested()
        }
    }
}
