/*
 * Builds the text-change screen. super.onCreate runs first, then injection supplies the presenter
 * and view. The view is initialized and set as the content, and only then is the presenter
 * attached. Both the system back press and the toolbar home item go to the presenter's onBack, so
 * the presenter decides whether the screen closes.
 */
package com.minonia.android.slideshows.ui.changetext

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.view.MenuItem
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.slideshows.ui.changetext.presenter.ChangeTextPresenter
import com.minonia.android.slideshows.ui.changetext.presenter.ChangeTextPresenterImpl
import com.minonia.android.slideshows.ui.changetext.view.ChangeTextView
import com.minonia.android.slideshows.ui.changetext.view.ChangeTextViewImpl
import javax.inject.Inject

@SuppressLint("MissingSuperCall")
class ChangeTextActivity: AppCompatActivity() {

    @Inject
    lateinit var presenter: ChangeTextPresenter
    @Inject
    lateinit var view: ChangeTextView

    fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Does not call super, so the activity closes only if the presenter's onBack causes it.
     */
    override fun onBackPressed() {
        (presenter as ChangeTextPresenterImpl).onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)
        DependencyInjector.inject(this, this)
        // The casts to the Impl classes throw ClassCastException if the injector supplies other
        // implementations.
        val changeTextView = view as ChangeTextViewImpl
        changeTextView.initView()
        setContentView(changeTextView)
        (presenter as ChangeTextPresenterImpl).attach()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            (presenter as ChangeTextPresenterImpl).onBack()
            // Returning true marks the home item as handled, so super never sees it.
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
