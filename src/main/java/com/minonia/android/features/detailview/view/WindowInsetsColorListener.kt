/*
 * Paints the view's background with the file-details colour each time insets are applied, and
 * passes the insets on unchanged.
 */
package com.minonia.android.features.detailview.view

import android.view.View
import android.view.WindowInsets
import com.att.personalcloud.R

class WindowInsetsColorListener: View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        view.setBackgroundColor(view.context.getColor(R.color.file_details_bg_color))
        return insets
    }
}
