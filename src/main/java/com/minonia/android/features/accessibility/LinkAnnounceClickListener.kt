/*
 * On any click, announces the links-selection string with the stored link view as the event
 * source, whichever view was clicked.
 */
package com.minonia.android.features.accessibility

import android.view.View
import android.widget.TextView
import com.att.personalcloud.R

class LinkAnnounceClickListener(val announcer: AccessibilityAnnouncer, val linkView: TextView) :
    View.OnClickListener {

    override fun onClick(v: View) {
        announcer.announce(linkView, R.string.links_selection_announce)
    }

}
