/*
 * Shows the msisdn-mismatch screen, whose inline links and buttons all forward to
 * msisdnMismatchPresentable. onCreate binds this view to the presenter before initUi builds the
 * styled text. The presenter switches between the open-MyAtt and link-failed panels through the
 * MyAttLinkView methods. The PREPAID_KEY extra chooses which text is shown. Back presses only
 * record a cancel result when the presenter reports that a link is required.
 */
package com.minonia.android.authentication.att.ui.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R
import com.minonia.android.authentication.att.databinding.AuthAttMsisdnMismatchBinding
import com.minonia.android.authentication.att.ui.AttUiNavigator
import com.minonia.android.authentication.att.ui.presenter.MsisdnMismatchPresenter
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.syncdrive.android.ui.util.TextStyleUtils
import javax.inject.Inject

class MsisdnMismatchActivity :
    AppCompatActivity(),
    MyAttLinkView {

    companion object {
        private const val LOG_TAG = "MsisdnMismatchActivity"
        /**
         * Read as a Boolean extra by initUi; a missing extra counts as false.
         */
        const val PREPAID_KEY = "prepaid_key"
    }

    @Inject
    lateinit var authAttDialogFactory: AttUiNavigator

    @Inject
    lateinit var spanTokensHelper: TextStyleUtils

    @Inject
    lateinit var msisdnMismatchPresentable: MsisdnMismatchPresenter

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var intentFactory: IntentFactory

    private val binding: AuthAttMsisdnMismatchBinding by lazy {
        AuthAttMsisdnMismatchBinding.inflate(
            layoutInflater,
        )
    }

    @SuppressLint("MissingSuperCall")
    public override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)
        inject()
        setContentView(binding.root)
        // Bound before initUi, so the presenter holds this view before any click listener exists.
        msisdnMismatchPresentable.bindView(this)
        initUi()
        onBackPressedDispatcher.addCallback(
            this,
            onBackPressedCallback,
        )
    }

    internal fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    internal fun inject() {
        ManageStorageUtils.injectActivity(this)
    }

    @SuppressLint("MissingSuperCall")
    public override fun onDestroy() {
        // The presenter is given this activity before the superclass is torn down.
        msisdnMismatchPresentable.attachView(this)
        superOnDestroy()
    }

    internal fun superOnDestroy() {
        super.onDestroy()
    }

    fun initUi() {
        log.debug(LOG_TAG, "initUi()")
        // Must be set before the text is shown, or the ClickableSpans below never receive taps.
        setLinkMovementMethod(binding.primaryText)

        val prepaidFlow = this.intent.getBooleanExtra(PREPAID_KEY, false)
        // Example: with the extra true only text_1 is shown; with it false or missing, text_0 is
        // placed before text_1 in one string.
        val mismatchText =
            if (prepaidFlow) {
                getString(R.string.auth_att_msisdn_mismatch_text_1)
            } else {
                getString(R.string.auth_att_msisdn_mismatch_text_0) + getString(R.string.auth_att_msisdn_mismatch_text_1)
            }

        // Styles the parts marked with "#0", giving them a color span and the learn-how click
        // span.
        val text1 = TextStyleUtils.styleBetweenMarkers(
            mismatchText,
            "#0",
            getForegroundColorSpan(),
            getOnLearnHowClickableSpan(),
        )

        // Works on the output of the first pass, so the "#0" and "#1" spans end up in one text.
        val text = TextStyleUtils.styleBetweenMarkers(
            text1,
            "#1",
            getForegroundColorSpan(),
            getOnUseThatIDLinkClickableSpan(),
        )

        binding.primaryText.text = text
        // The button forwards to onDismiss and the cancel view to onBack; the presenter decides
        // what each does.
        binding.openMyAttButton.setOnClickListener { msisdnMismatchPresentable.onDismiss() }
        binding.cancelLinkFailedView.setOnClickListener { msisdnMismatchPresentable.onBack() }
    }

    override fun showOpenMyAttView() {
        // This method and showLinkFailedView below always set the two panels to opposite states,
        // so only one is visible at a time.
        binding.linkFailedView.visibility = View.GONE
        binding.openMyAttView.visibility = View.VISIBLE
    }

    /**
     * Lets the presenter read which panel is showing; only VISIBLE counts, so GONE or INVISIBLE
     * both give false.
     */
    override fun isLinkFailedViewVisible(): Boolean =
        binding.linkFailedView.visibility == View.VISIBLE

    override fun showLinkFailedView() {
        binding.linkFailedView.visibility = View.VISIBLE
        binding.openMyAttView.visibility = View.GONE
    }

    val onBackPressedCallback: OnBackPressedCallback
        get() = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The activity is never finished here. Only the result is set, and only when
                // isLinkRequired is true.
                if (msisdnMismatchPresentable.isLinkRequired) {
                    setResult(RESULT_CANCELED)
                }
            }
        }

    fun getOnLearnHowClickableSpan(): ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            msisdnMismatchPresentable.onContinue()
        }

        // Does not call super, so the default link color and underline are skipped. The color
        // comes from the separate ForegroundColorSpan instead.
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.isUnderlineText = false
        }
    }

    fun getOnUseThatIDLinkClickableSpan(): ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // The "#1" link goes to onRetry, while the "#0" link above goes to onContinue.
            msisdnMismatchPresentable.onRetry()
        }

        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.isUnderlineText = false
        }
    }

    /**
     * Builds a new span on each call, because one span object set twice on the same text is moved
     * rather than copied; each marker pass needs its own.
     */
    private fun getForegroundColorSpan() = ForegroundColorSpan(
        applicationContext.getColor(
            R.color.auth_att_msisdn_mismatch_hyperlink,
        ),
    )

    fun setLinkMovementMethod(textView: TextView) {
        val m = textView.movementMethod
        // An existing LinkMovementMethod is kept; anything else is replaced with the shared
        // instance.
        if (m == null || m !is LinkMovementMethod) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
