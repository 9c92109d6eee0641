/*
 * Shows the clean-up header, whose header button works like a back press on the host activity.
 */
package com.minonia.android.contentcleanup.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.att.personalcloud.R

class HeaderFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.content_cleanup_fragment_header, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.content_cleanup_header_button).setOnClickListener {
            // activity is null after the fragment detaches, so a late click does nothing.
            activity?.run {
                onBackPressed()
            }
        }
    }
}
