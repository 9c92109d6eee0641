/*
 * A FrameLayout holding a positive, a neutral and a negative button, plus two separators whose
 * visibility follows which buttons are shown. Both constructors end in initView. initView inflates
 * the button layout, notifies the presenter, applies one bold typeface and reads labels and
 * enabled flags from XML attributes. Every label setter, including the ones initView calls for XML
 * labels, goes through configureButton. configureButton shows the button and recomputes both
 * separators. The click-listener setters only swap listeners and leave visibility and separators
 * alone.
 */
package com.bridato.syncdrive.android.ui.gui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.util.Presenter
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader
import com.minonia.android.di.Injector
import javax.inject.Inject
import com.bridato.syncdrive.android.ui.util.PresenterCallbacks

open class DialogButtons : FrameLayout {

    @Inject
    lateinit var inflater: LayoutInflater

    @Inject
    lateinit var typefaceProvider: TypefaceLoader

    @Inject
    lateinit var presenter: Presenter

    private lateinit var positiveButton: Button
    private lateinit var neutralButton: Button
    private lateinit var negativeButton: Button
    private lateinit var firstSeparator: View
    private lateinit var secondSeparator: View

    /**
     * The application context must implement Injector, or the cast throws. Injection has to finish
     * before initView, because initView reads inflater, typefaceProvider and presenter.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (context.applicationContext as Injector).inject(this)
        initView(context, attrs)
    }

    /**
     * Skips injection and takes the three dependencies directly; they are assigned before initView
     * runs, so its lateinit reads succeed.
     */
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

    /**
     * This runs from the constructors, so an override runs before the subclass's own property
     * initializers.
     */
    protected open fun initView(context: Context, attrs: AttributeSet?) {
        // The layout is inflated without a parent and then added with addView, so the FrameLayout
        // gives it default layout parameters.
        with(inflater.inflate(R.layout.dialog_buttons, null)) {
            positiveButton = findViewById(R.id.dialog_button_positive)
            neutralButton = findViewById(R.id.dialog_button_neutral)
            negativeButton = findViewById(R.id.dialog_button_negative)
            firstSeparator = findViewById(R.id.first_separator)
            secondSeparator = findViewById(R.id.second_separator)

            addView(this)
        }
        (presenter as PresenterCallbacks).onButtonsAttached()
        typefaceProvider.loadTypeface("RobotoBold.ttf").run {
            negativeButton.typeface = this
            neutralButton.typeface = this
            positiveButton.typeface = this
        }
        // Attribute indices 5, 4 and 3 are read as the positive, neutral and negative labels, and
        // indices 2 and 1 as the positive and neutral enabled flags. These hard-coded numbers must
        // match the order of the DialogButtons styleable. A missing or empty label leaves that
        // button untouched; a non-empty one is shown with no click listener.
        context.obtainStyledAttributes(attrs, R.styleable.DialogButtons).apply {
            getString(5)?.run {
                if (!isEmpty()) setPositiveButton(this, null)
            }
            getString(4)?.run {
                if (!isEmpty()) setNeutralButton(this, null)
            }
            getString(3)?.run {
                if (!isEmpty()) setNegativeButton(this, null)
            }
            // Each enabled flag defaults to true when the attribute is absent.
            positiveButton.isEnabled = getBoolean(2, true)
            neutralButton.isEnabled = getBoolean(1, true)
            negativeButton.isEnabled = getBoolean(R.styleable.DialogButtons_negativeEnabled, true)
        }.recycle()
    }

    /**
     * The overloads without a destructive flag pass false.
     */
    fun setNeutralButton(label: CharSequence?, clickListener: OnClickListener?) {
        configureButton(neutralButton, label, clickListener, false)
    }

    fun setPositiveButton(label: CharSequence?, clickListener: OnClickListener?) {
        configureButton(positiveButton, label, clickListener, false)
    }

    fun setNeutralButton(label: CharSequence?, clickListener: OnClickListener?, destructive: Boolean) {
        configureButton(neutralButton, label, clickListener, destructive)
    }

    fun setPositiveButton(label: CharSequence?, clickListener: OnClickListener?, destructive: Boolean) {
        configureButton(positiveButton, label, clickListener, destructive)
    }

    /**
     * Passing destructive as false does not reset the text colour, so a red colour set by an
     * earlier call stays.
     */
    private fun configureButton(button: Button, label: CharSequence?, clickListener: OnClickListener?, destructive: Boolean) {
        button.text = label
        if (destructive) {
            button.setTextColor(resources.getColor(R.color.vz_red))
        }
        // The button is made visible even when label is null, and none of these setters hide a
        // button again.
        button.visibility = View.VISIBLE
        button.setOnClickListener(clickListener)

        // The first separator is shown only when the positive and neutral buttons are both
        // visible.
        when {
            positiveButton.visibility == View.VISIBLE && neutralButton.visibility == View.VISIBLE ->
                firstSeparator.visibility = View.VISIBLE
            else -> firstSeparator.visibility = View.GONE
        }

        when {
            // The second separator is shown only when the neutral and negative buttons are both
            // visible.
            neutralButton.visibility == View.VISIBLE && negativeButton.visibility == View.VISIBLE ->
                secondSeparator.visibility = View.VISIBLE
            else -> secondSeparator.visibility = View.GONE
        }
        when {
            (positiveButton.visibility == View.VISIBLE && View.GONE == neutralButton.visibility && negativeButton.visibility == View.VISIBLE) ->
                secondSeparator.visibility = View.VISIBLE
        }
    }

    fun setNegativeButton(label: CharSequence?, clickListener: OnClickListener?) {
        configureButton(negativeButton, label, clickListener, false)
    }

    fun setNegativeButton(label: CharSequence?, clickListener: OnClickListener?, destructive: Boolean) {
        configureButton(negativeButton, label, clickListener, destructive)
    }

    /**
     * These setters change only the listener; they do not make the button visible or touch the
     * separators.
     */
    fun setNeutralClickListener(lis: OnClickListener?) {
        neutralButton.setOnClickListener(lis)
    }

    fun setPositiveClickListener(lis: OnClickListener?) {
        positiveButton.setOnClickListener(lis)
    }

    fun setNegativeClickListener(lis: OnClickListener?) {
        negativeButton.setOnClickListener(lis)
    }
}
