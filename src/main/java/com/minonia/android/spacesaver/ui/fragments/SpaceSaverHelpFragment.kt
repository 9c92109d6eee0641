/*
 * Shows the space saver help as a bottom sheet with three formatted paragraphs and a close button
 * that dismisses it. Dependencies are injected in onCreate, before onCreateView formats the text.
 * In landscape the sheet is forced to the expanded state when it starts and after each
 * configuration change; in portrait its state is left unchanged.
 */
package com.minonia.android.spacesaver.ui.fragments

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.att.personalcloud.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import javax.inject.Inject

class SpaceSaverHelpFragment : BottomSheetDialogFragment() {
    @Inject
    lateinit var placeholderHelper: ResourceFormatter

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // placeholderHelper is lateinit, so injection must happen before onCreateView reads it.
        DependencyInjector.inject(this, activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.space_saver_help_fragment, container, false)
        val closeButton = rootView.findViewById<ImageView>(R.id.space_saver_help_close)
        val paragraph1 = rootView.findViewById<TextView>(R.id.space_saver_help_text_1)
        val paragraph2 = rootView.findViewById<TextView>(R.id.space_saver_help_text_2)
        val paragraph3 = rootView.findViewById<TextView>(R.id.space_saver_help_text_3)
        paragraph1.text = placeholderHelper.formatResource(R.string.space_saver_help_when_you_run)
        paragraph2.text = placeholderHelper.formatResource(R.string.space_saver_help_you_can_view)
        paragraph3.text = placeholderHelper.formatResource(R.string.space_saver_help_restore_and_download)
        closeButton.setOnClickListener { dismiss() }
        return rootView
    }

    /**
     * Make sure bottom sheet is expanded correctly in landscape mode
     */
    @SuppressLint("MissingSuperCall")
    override fun onStart() {
        super.onStart()
        // super.onStart shows the dialog, so the sheet's parent view exists when its behavior is
        // looked up.
        expandBottomSheet()
    }

    @SuppressLint("MissingSuperCall")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        expandBottomSheet()
    }

    fun expandBottomSheet() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The fragment view's parent is the sheet container that carries the
            // BottomSheetBehavior. requireView throws if there is no view yet, and
            // BottomSheetBehavior.from throws if the parent has no such behavior.
            val parentView = (requireView().parent as View)
            val behavior = BottomSheetBehavior.from(parentView)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
