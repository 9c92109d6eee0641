package com.minonia.android.slideshows.ui.changetext.presenter

import androidx.appcompat.app.AppCompatActivity

/**
 * Attaching shows the up arrow, which the activity handles as back; back closes the screen.
 */
class ChangeTextPresenterImpl(private val activity: AppCompatActivity) : ChangeTextPresenter {

    fun attach() {
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun onBack() {
        activity.finish()
    }
}
