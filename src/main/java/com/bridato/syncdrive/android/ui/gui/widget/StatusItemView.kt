/*
 * A LinearLayout that inflates the status item layout into itself, looks up its child views and
 * passes the standalone status text view to the ResourceFormatter for formatting.
 */
package com.bridato.syncdrive.android.ui.gui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader
import com.minonia.android.di.Injector
import javax.inject.Inject

class StatusItemView : LinearLayout {

    private lateinit var inflater: LayoutInflater
    @Inject
    internal lateinit var typefaceProvider: TypefaceLoader
    @Inject
    internal lateinit var placeholderHelper: ResourceFormatter

    private lateinit var rootView: LinearLayout

    /**
     * The application context must implement Injector, or the cast throws. Injection sets
     * typefaceProvider and placeholderHelper before initView uses the formatter.
     */
    constructor(mContext: Context, attrs: AttributeSet?) : super(mContext, attrs) {
        (mContext.applicationContext as Injector).inject(this)
        initView(mContext)
    }

    /**
     * Only placeholderHelper is supplied, so typefaceProvider stays uninitialized, and reading it
     * would throw UninitializedPropertyAccessException.
     */
    constructor(
        mContext: Context,
        attrs: AttributeSet?,
        placeholderHelper: ResourceFormatter
    ) : super(mContext, attrs) {
        this.placeholderHelper = placeholderHelper
        initView(mContext)
    }

    private fun initView(mContext: Context) {
        inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this as the parent attaches the layout and returns the parent itself.
        // rootView is therefore this view, which is why the LinearLayout cast succeeds.
        rootView = inflater.inflate(R.layout.status_item, this) as LinearLayout
        rootView.run {
            val indicator = findViewById<ImageView>(R.id.backup_status_indicator)
            val statusText = findViewById<TextView>(R.id.backup_status_text)
            findViewById<View>(R.id.pending_status_container)
            val progress = findViewById<TextView>(R.id.backup_checking_text)
            val pendingProgress = findViewById<ProgressBar>(R.id.pending_status_progress_bar)
            val bkpStatus = findViewById<TextView>(R.id.backup_status_standalone_text)
            // placeholderHelper must already be set here, which both constructors ensure before
            // calling initView.
            placeholderHelper.formatTextView(bkpStatus)
        }
    }
}
