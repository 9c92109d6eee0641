/*
 * Hosts a promo card view inside a RelativeLayout and shows it as a square sized from the display.
 * The init block injects the logger, config and store, inflates a fixed layout and keeps its card
 * and dismiss image. A caller sets a screen and optionally a Callback; loadPromoCards then passes
 * that screen to showPromoCard as the promo source and reports the outcome. hideCard and destroy
 * collapse both views, and destroy also drops the callback.
 */
package com.bridato.syncdrive.android.ui.gui.widget.promocard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.nab.utils.JsonStore
import com.minonia.android.di.Injector
import com.minonia.android.util.Logger
import com.minonia.promo.card.api.PromoCardView
import javax.inject.Inject

class PromoCardContainer @SuppressLint("InflateParams")
constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Filled by inject in init before any method runs; the methods below dereference these with
     * !!, so they throw if injection left them null.
     */
    @JvmField
    @Inject
    var logger: Logger? = null
    @JvmField
    @Inject
    var appConfiguration: AppConfig? = null
    @JvmField
    @Inject
    var jsonStore: JsonStore? = null

    private val logTag = "PromoCardContainer"

    protected var promoCardView: PromoCardView

    var dismissImage: ImageView

    var promoSource: String? = null

    private var screen: String? = null

    private var callback: Callback? = null

    /**
     * Told the outcome of loadPromoCards: whether a card was laid out, and for which screen.
     */
    fun interface Callback {
        fun onResult(loaded: Boolean, screen: String?)
    }

    /**
     * The application context must implement Injector or this cast throws. The layout is inflated
     * without a parent and then added, so this container becomes its parent.
     */
    init {
        (context.applicationContext as Injector).inject(this)
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val voicePromoView = layoutInflater.inflate(
            R.layout.promo_card_container_layout,
            null
        ) as RelativeLayout
        addView(voicePromoView)
        promoCardView = voicePromoView.findViewById<View>(R.id.ad_container) as PromoCardView
        dismissImage = voicePromoView.findViewById(R.id.dismissImageView)
    }

    fun reportSource() {
        // Continues only when promos are disabled in configuration and a source was recorded by
        // showPromoCard; the view's context must then be an Activity for the cast below.
        if (appConfiguration!!.isPromoEnabled || promoSource == null) {
            return
        }
        val callingIntent = (context as Activity).intent
        val voiceActionId: String? = callingIntent?.getStringExtra("Source") ?: ""
    }

    fun showPromoCard(promoSource: String) {
        val context = getContext()
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        logger!!.debug(logTag, " Width of the screen :: $width isFullWidth: true")
        logger!!.debug(logTag, " Height of the screen :: $height")

        // The card is a square whose side is the display height in landscape and the width
        // otherwise, e.g. a 1080×2340 portrait display gives 1080×1080.
        val layoutParams: RelativeLayout.LayoutParams
        if (Configuration.ORIENTATION_LANDSCAPE == getContext().resources.configuration.orientation) {
            layoutParams = RelativeLayout.LayoutParams(height, height)
        } else {
            layoutParams = RelativeLayout.LayoutParams(width, width)
        }
        layoutParams.addRule(RIGHT_OF)
        promoCardView.layoutParams = layoutParams
        promoCardView.visibility = View.VISIBLE
        dismissImage.visibility = View.VISIBLE
        this.promoSource = promoSource
    }

    fun setScreen(screen: String) {
        this.screen = screen
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Lays the card out for the screen set with setScreen; without a screen nothing is shown.
     */
    fun loadPromoCards() {
        // The local copy lets the null check smart-cast the mutable field.
        val screen = screen
        if (screen == null) {
            callback?.onResult(false, null)
            return
        }
        showPromoCard(screen)
        callback?.onResult(true, screen)
    }

    fun destroy() {
        hideCard()
        callback = null
    }

    fun hideCard() {
        promoCardView.visibility = View.GONE
        dismissImage.visibility = View.GONE
    }
}
