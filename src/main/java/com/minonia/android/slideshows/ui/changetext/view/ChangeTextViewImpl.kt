package com.minonia.android.slideshows.ui.changetext.view

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout

/**
 * The activity sets this view as its content after initView; it holds one field for the intro
 * text and one for the credits text.
 */
class ChangeTextViewImpl(context: Context) : LinearLayout(context), ChangeTextView {

    fun initView() {
        orientation = VERTICAL
        addView(EditText(context))
        addView(EditText(context))
    }
}
