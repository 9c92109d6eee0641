/*
 * Paints the view's background with the file details colour whenever insets are applied, then
 * passes the insets on unchanged.
 */
package com.minonia.android.styling

import android.view.View
import android.view.WindowInsets
import com.att.personalcloud.R

class BackgroundColorInsetsListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        view.setBackgroundColor(view.context.getColor(R.color.file_details_bg_color))
        return insets
    }
}
