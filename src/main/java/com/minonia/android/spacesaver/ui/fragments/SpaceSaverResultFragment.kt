/*
 * Shows the outcome of a space saver run. The bytes saved are read from the "bytesSaved" argument
 * and shown as a short size; when that value is not positive, a no-videos message appears instead.
 * One of two images stays visible according to orientation, both when the view is built and on
 * each configuration change. Injection in onCreate must precede onCreateView, which reads
 * placeholderHelper.
 */
package com.minonia.android.spacesaver.ui.fragments

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import javax.inject.Inject

class SpaceSaverResultFragment : Fragment() {

    @Inject
    lateinit var placeholderHelper: ResourceFormatter
    private lateinit var resultTextView: TextView
    private lateinit var resultDescriptionTextView: TextView
    private lateinit var spaceSaverLandscapeImageView: ImageView
    private lateinit var spaceSaverPortraitImageView: ImageView

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DependencyInjector.inject(this, activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.space_saver_result_fragment, container, false)
        resultTextView = rootView.findViewById(R.id.space_saver_result)
        resultDescriptionTextView = rootView.findViewById(R.id.space_saver_result_description)
        // This description is overwritten below when no bytes were saved.
        resultDescriptionTextView.text =
            placeholderHelper.formatAppLabel(resources.getString(R.string.space_saver_results_description))
        spaceSaverPortraitImageView = rootView.findViewById(R.id.space_saver_result_portrait_image)
        spaceSaverLandscapeImageView = rootView.findViewById(R.id.space_saver_result_landscape_image)
        // Must run after both image views are bound, since they are lateinit.
        updateImageForOrientation(resources.configuration.orientation)
        // getLong gives 0 for a missing key, so a missing key, zero, a negative value or absent
        // arguments all lead to the no-videos branch. For example, 1500000 appears as a short size
        // such as 1.5 MB.
        arguments?.getLong("bytesSaved")?.takeIf { it > 0 }?.let { bytesSaved ->
            resultTextView.text = getString(R.string.space_saver_result, Formatter.formatShortFileSize(context, bytesSaved))
        } ?: apply {
            // Reached only when the chain above yields null: the let block ends in an assignment,
            // so it returns Unit and is never null.
            resultTextView.text = getString(R.string.space_saver_results_no_videos)
            resultDescriptionTextView.text =
                placeholderHelper.formatResource(R.string.space_saver_results_no_videos_description)
        }
        return rootView
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateImageForOrientation(newConfig.orientation)
    }

    fun updateImageForOrientation(orientation: Int) {
        // Any orientation other than landscape, including undefined, shows the portrait image.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spaceSaverPortraitImageView.visibility = View.GONE
            spaceSaverLandscapeImageView.visibility = View.VISIBLE
        } else {
            spaceSaverPortraitImageView.visibility = View.VISIBLE
            spaceSaverLandscapeImageView.visibility = View.GONE
        }
    }
}
