/*
 * Shows the result of a clean-up: a saved-space line formatted by the converter, and a description
 * chosen from the GIF and screenshot counts. Callers push the values in through showResults, which
 * keeps them in fields. onSaveInstanceState stores those fields, and onViewCreated redisplays them
 * when the fragment is recreated.
 */
package com.minonia.android.contentcleanup.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.util.Converter

class ResultFragment: Fragment() {

    @Suppress("LateinitUsage")
    lateinit var converter: Converter

    /**
     * These hold the last values passed to showResults and stay zero until it runs, so zeros are
     * saved if it never does.
     */
    private var totalSize: Long = 0
    private var gifCount: Int = 0
    private var screenshotCount: Int = 0

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DependencyInjector.inject(this, activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.content_cleanup_result_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on recreation; on first creation the text views are not touched until a caller
        // invokes showResults.
        savedInstanceState?.let {
            showResults(
                it.getLong("totalSize", 0),
                it.getInt("gifCount", 0),
                it.getInt("screenshotCount", 0)
            )
        }
    }

    /**
     * For the text to appear, this must be called after the view exists; when view is null, the
     * values are still kept in the fields for saving.
     */
    fun showResults(totalSize: Long, gifCount: Int, screenshotCount: Int) {

        this.totalSize = totalSize
        this.gifCount = gifCount
        this.screenshotCount = screenshotCount

        // Saved space
        val savedSpaceString = this.getString(
            R.string.content_cleanup_process_result_size,
            converter.formatSize(totalSize).toString()
        )
        // The title is made visible only here, once it has text.
        view?.findViewById<TextView>(R.id.content_cleanup_process_title)?.apply {
            this.text = savedSpaceString
            visibility = View.VISIBLE
        }

        // Description
        val descriptionString = when {
            (gifCount == 1) && (screenshotCount > 1) -> {
                this.getString(
                    R.string.content_cleanup_process_results_count_screenshots,
                    screenshotCount,
                    gifCount
                )
            }
            (gifCount > 1) && (screenshotCount > 1) -> {
                // The quantity is screenshotCount, and the format receives screenshotCount,
                // gifCount and gifCount again as its arguments.
                this.resources.getQuantityString(
                    R.plurals.content_cleanup_process_results_count,
                    screenshotCount,
                    screenshotCount,
                    gifCount,
                    gifCount
                )
            }
            (gifCount > 1) && (screenshotCount == 1) -> {
                this.getString(
                    R.string.content_cleanup_process_results_count_gifs,
                    screenshotCount,
                    gifCount
                )
            }
            (gifCount == 1) && (screenshotCount == 1) -> {
                this.resources.getQuantityString(
                    R.plurals.content_cleanup_process_results_count,
                    screenshotCount,
                    screenshotCount,
                    gifCount,
                    gifCount
                )
            }
            screenshotCount > 1 -> {
                this.resources.getQuantityString(
                    R.plurals.content_cleanup_process_result_screenshot_count,
                    screenshotCount,
                    screenshotCount
                )
            }
            gifCount > 1 -> {
                this.resources.getQuantityString(
                    R.plurals.content_cleanup_process_result_gif_count,
                    gifCount,
                    gifCount
                )
            }
            gifCount == 1 -> {
                this.resources.getQuantityString(
                    R.plurals.content_cleanup_process_result_gif_count,
                    gifCount,
                    gifCount
                )
            }
            else -> {
                this.resources.getQuantityString(
                    R.plurals.content_cleanup_process_result_screenshot_count,
                    screenshotCount,
                    screenshotCount
                )
            }
        }

        view?.findViewById<TextView>(R.id.content_cleanup_description)?.apply {
            this.text = descriptionString
            visibility = View.VISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onViewCreated for the results to come back after
        // recreation.
        outState.putLong("totalSize", totalSize)
        outState.putInt("gifCount", gifCount)
        outState.putInt("screenshotCount", screenshotCount)
    }
}
