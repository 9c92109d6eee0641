/*
 * A FrameLayout that wraps one title TextView inflated from a layout. After injection, or after
 * receiving its dependencies directly, initView inflates the layout and notifies the presenter. It
 * then applies a medium typeface, adds the inflated view and applies the title attribute. The
 * setTitle overloads replace the text afterwards.
 */
package com.bridato.syncdrive.android.ui.gui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.util.Presenter
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader
import com.minonia.android.di.Injector
import javax.inject.Inject
import com.bridato.syncdrive.android.ui.util.PresenterCallbacks

open class DialogTitle : FrameLayout {

    @Inject
    lateinit var inflater: LayoutInflater
    @Inject
    lateinit var typefaceProvider: TypefaceLoader
    @Inject
    lateinit var presenter: Presenter

    private lateinit var titleView: TextView

    /**
     * The application context must implement Injector, or the cast throws.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (context.applicationContext as Injector).inject(this)
        initView(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        inflater: LayoutInflater,
        typefaceProvider: TypefaceLoader,
        presenter: Presenter
    ) : super(context, attrs) {
        this.inflater = inflater
        this.typefaceProvider = typefaceProvider
        this.presenter = presenter
        initView(context, attrs)
    }

    protected open fun initView(context: Context, attrs: AttributeSet?) {
        val view = inflater.inflate(R.layout.dialog_title, null)
        titleView = view.run {
            findViewById<TextView>(R.id.dialog_title)
        }
        (presenter as PresenterCallbacks).onTitleAttached()
        titleView.typeface = typefaceProvider.loadTypeface("Roboto-Medium.ttf")
        addView(view)
        context.obtainStyledAttributes(attrs, R.styleable.DialogTitle).run {
            // A missing or empty title attribute leaves whatever text the inflated layout already
            // has.
            getString(R.styleable.DialogTitle_title)?.run {
                if (!isEmpty()) setTitle(this as CharSequence)
            }
            recycle()
        }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    /**
     * The TextView resolves the string resource id itself.
     */
    fun setTitle(titleRes: Int) {
        titleView.setText(titleRes)
    }
}
