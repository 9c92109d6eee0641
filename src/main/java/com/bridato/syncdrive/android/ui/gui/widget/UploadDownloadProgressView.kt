/*
 * Inflates the upload and download progress layout once at construction and adds it as the view's
 * only child. The icon, text and progress bar are looked up by id; the non-null casts throw if the
 * layout lacks one of them or holds a different view type there.
 */
package com.bridato.syncdrive.android.ui.gui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.att.personalcloud.R

@SuppressLint("InflateParams")
class UploadDownloadProgressView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    init {
        val li = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Inflated with no parent, so the root's layout attributes are dropped and addView gives
        // it FrameLayout default parameters.
        val rootLayout = li.inflate(R.layout.upload_download_progress_view, null)
        val progress_icon = rootLayout.findViewById<View>(
            R.id.upload_download_progress_icon
        ) as ImageView
        val progress_text = rootLayout.findViewById<View>(
            R.id.upload_download_progress_text
        ) as TextView
        val progress_bar = rootLayout.findViewById<View>(
            R.id.upload_download_progress_bar
        ) as ProgressBar
        addView(rootLayout)
    }
}
