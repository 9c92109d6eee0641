package com.minonia.android.restorenonmedia.view

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.j
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.customViews.FontButtonView
import com.minonia.android.restorenonmedia.presenter.ContentRestoreConsentPresenter
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView
import javax.inject.Inject

/**
 * This activity implements content restore consent screen. It also contains UI elements to display content
 * restore message.
 */
class AttContentRestoreConsentActivity : AppCompatActivity(), ContentRestoreConsentView {

    /**
     * A presenter which interacts with activity.
     */
    @Inject
    internal lateinit var presenter: ContentRestoreConsentPresenter

    /**
     * A logger
     */
    @Inject
    lateinit var log: Logger

    /**
     * This method is responsible for closing view by finishing an activity.
     */
    override fun closeView() {
        finish()
    }

    /**
     * This method is responsible for displaying initial content restore screen UI after successfully fetching
     * SncConfig.
     */
    override fun displayScreenUI() {
        // The buttons and descriptions become visible only through this call, not during onCreate.
        initViews()
    }

    /**
     * This method initializes activity.
     */
    internal fun init() {
        // The content view is set before attachView, so any view callback from the presenter finds
        // the layout already in place.
        setContentView(R.layout.att_content_restore_activity)
        setActionBarTitle(getString(R.string.screen_title_content_restore))
        // initialize presenter
        presenter.attachView(this)
    }

    /**
     * This method initializes activity views.
     */
    fun initViews() {
        log.d(LOG_TAG, "Connectivity is available and SncConfig is downloaded, display screen UI")
        // set visibility for buttons, textViews and progress bar :
        findViewById<ProgressBar>(R.id.progress)?.apply {
            // INVISIBLE, rather than GONE, keeps the progress bar's space in the layout.
            visibility = View.INVISIBLE
        }
        findViewById<FontTextView>(R.id.content_restore_desc1)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<FontTextView>(R.id.content_restore_desc2)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<FontButtonView>(R.id.select_restore_button)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<FontButtonView>(R.id.not_now_button)?.apply {
            visibility = View.VISIBLE
        }
        // set listeners for buttons
        findViewById<FontButtonView>(R.id.select_restore_button)?.setOnClickListener {
            // select restore button listener
            presenter.onSelectRestoreClicked(this)
        }
        // Inside these lambdas, this is the activity rather than the button.
        findViewById<FontButtonView>(R.id.not_now_button)?.setOnClickListener {
            // not now button listener
            presenter.onNotNowClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must stay before init(), because init() reads the lateinit presenter.
        j.o(this)
        init()
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * This method sets ActionBar title.
     *
     * @param title input title to be set
     */
    fun setActionBarTitle(title: String?) {
        // Nothing is set when the activity has no action bar.
        supportActionBar?.apply {
            show()
            // Only the custom view is shown, so the title appears through the TextView in
            // action_bar_custom_layout.
            displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
            setCustomView(R.layout.action_bar_custom_layout)
            (customView as TextView?)?.apply {
                text = title
            }
        }
    }

    companion object {
        private val LOG_TAG = "AttContentRestoreConsentActivity"
    }
}
