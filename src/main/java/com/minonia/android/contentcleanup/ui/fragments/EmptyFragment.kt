/*
 * Shows a static layout with no logic and inflates it without attaching it to the container.
 */
package com.minonia.android.contentcleanup.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.att.personalcloud.R

class EmptyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.content_cleanup_empty_fragment, container, false)
}
