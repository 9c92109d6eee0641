package com.minonia.android.ui.application

import com.minonia.android.slideshows.ui.changetext.ChangeTextActivity
import com.minonia.android.slideshows.ui.changetext.presenter.ChangeTextPresenterImpl
import com.minonia.android.slideshows.ui.changetext.view.ChangeTextViewImpl
import dagger.android.AndroidInjector

/**
 * Members injector for [ChangeTextActivity]: its presenter and its view, both made for the screen
 * being injected (the activity casts them back to these classes).
 */
internal class ChangeTextActivityInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        with(instance as ChangeTextActivity) {
            presenter = ChangeTextPresenterImpl(this)
            view = ChangeTextViewImpl(this)
        }
    }
}
