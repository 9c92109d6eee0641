/*
 * A LinearLayout with two alternative children. One is a content view with a title, type icon,
 * indicator and a RecyclerView of slides laid out by a mosaic layout manager. The other is a
 * no-content view. showLastBackupContent, showStartBackupContent and showNoBackupContent switch
 * between them and record whether a backup is loaded. Clicks on the top container or on the
 * no-content texts go to the snapshot listener with the current snapshotId. Slide clicks go
 * through SlidesHelper. Indicator visibility is filtered by visibleTypes at the moment an
 * indicator is set.
 */
package com.bridato.syncdrive.android.ui.gui.widget

import android.content.Context
import android.content.res.Configuration
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.adapters.SlidesAdapterBinder
import com.bridato.syncdrive.android.ui.gui.fragments.SyncMediaListener
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicLayoutManager
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicLayoutPattern
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.XmlMosaicLayoutPattern
import com.bridato.syncdrive.android.ui.util.Presenter
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader
import com.minonia.android.di.Injector
import javax.inject.Inject
import com.minonia.android.util.Logger
import com.bridato.syncdrive.android.ui.util.PresenterCallbacks

open class SnapshotView : LinearLayout, View.OnClickListener {

    private var snapshotClickListener: OnSnapshotClickListener? = null
    private var slideClickListener: OnSlideClickListener? = null
    /**
     * The id passed to the snapshot and slide click callbacks and included in the log lines.
     */
    private var snapshotId: String? = null
    /**
     * When set, only indicator ids in this array are shown.
     */
    private var visibleTypes: IntArray? = null
    /**
     * True only after showLastBackupContent; the other two show methods reset it to false.
     */
    private var hasBackup: Boolean = false
    @Inject
    internal lateinit var inflater: LayoutInflater
    @Inject
    internal lateinit var typefaceProvider: TypefaceLoader
    @Inject
    internal lateinit var presenter: Presenter
    @Inject
    internal lateinit var logger: Logger
    private lateinit var topContainer: View
    private lateinit var slidesContainer: View
    private lateinit var bottomView: View
    private lateinit var contentView: View
    private lateinit var noContentView: View
    private lateinit var titleView: TextView
    private lateinit var noContentTitle: TextView
    private lateinit var noContentInfo: TextView
    private lateinit var typeIcon: ImageView
    private lateinit var noContentType: ImageView
    private lateinit var indicator: ImageView
    private lateinit var noContentIndicator: ImageView
    private lateinit var slidesView: RecyclerView
    private lateinit var slidesHelper: SlidesHelper
    private lateinit var layoutManager: MosaicLayoutManager
    private lateinit var layoutPattern: MosaicLayoutPattern

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (context.applicationContext as Injector).inject(this)
        initView(context, attrs)
    }

    /**
     * This constructor takes no inflater, which is safe because initView always fetches one from
     * the context.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        typefaceProvider: TypefaceLoader,
        presenter: Presenter,
        logger: Logger
    ) : super(context, attrs) {
        this.typefaceProvider = typefaceProvider
        this.presenter = presenter
        this.logger = logger
        initView(context, attrs)
    }

    protected open fun initView(mContext: Context, attrs: AttributeSet?) {
        // This replaces any injected inflater with the context's layout inflater service.
        inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        contentView = inflater.inflate(R.layout.snapshot_view_with_content, null)
        topContainer = contentView.findViewById(R.id.snapshot_top_container)
        titleView = contentView.findViewById(R.id.snapshot_title)
        typeIcon = contentView.findViewById(R.id.snapshot_type)
        slidesView = contentView.findViewById(R.id.snapshot_slides)

        // An overridable hook that runs during construction, so an override cannot rely on
        // subclass properties being initialized.
        slidesHelper = createAdapter()

        slidesHelper.attachTo(slidesView)

        layoutPattern = XmlMosaicLayoutPattern(mContext.resources, R.xml.home_card_layout_pattern, true)

        // getDimension returns pixels as a float, and toInt truncates: 10.7 becomes 10.
        val gridSize = mContext.resources.getDimension(R.dimen.grid_size_home_card).toInt()
        layoutManager = MosaicLayoutManager(mContext, layoutPattern, gridSize)

        val spacing = mContext.resources.getDimension(R.dimen.snapshot_view_item_padding).toInt()
        // The same spacing value is passed for all four arguments.
        val decoration = SpacingItemDecoration(spacing, spacing, spacing, spacing)
        slidesView.addItemDecoration(decoration)

        slidesView.layoutManager = layoutManager
        indicator = contentView.findViewById(R.id.snapshot_indicator)
        bottomView = contentView.findViewById(R.id.snapshot_bottom)
        slidesContainer = contentView.findViewById(R.id.slides_view_container)

        noContentView = inflater.inflate(R.layout.snapshot_view_no_content, null)
        noContentIndicator = noContentView.findViewById(R.id.snapshot_no_content_indicator)
        noContentType = noContentView.findViewById(R.id.snapshot_no_content_type)
        noContentTitle = noContentView.findViewById(R.id.snapshot_no_content_title)
        noContentInfo = noContentView.findViewById(R.id.snapshot_no_content_info)

        // Both children are added; the show methods later decide which one is visible.
        addView(contentView)
        addView(noContentView)

        (presenter as PresenterCallbacks).onSnapshotAttached()
        titleView.typeface = typefaceProvider.loadTypeface("Roboto-Medium.ttf")
        // Index 1 is read as the title, and a missing value hides the title through
        // setTitle(null). Index 2 is the type drawable, shared by both type icons. A missing
        // drawable clears those images.
        mContext.obtainStyledAttributes(attrs, R.styleable.SnapshotView).apply {
            setTitle(getString(1))
            getDrawable(2).also {
                typeIcon.setImageDrawable(it)
                noContentType.setImageDrawable(it)
            }
            getDrawable(R.styleable.SnapshotView_indicator).also {
                indicator.setImageDrawable(it)
            }
        }.recycle()
        // Only the top container is registered here; the no-content texts get this listener in
        // showNoBackupContent.
        topContainer.setOnClickListener(this)
    }

    // Without a list of visible types every indicator is shown.
    private fun visibilityFor(indicatorResId: Int) = when {
        // With a list, the id must appear in it. Example: with visibleTypes [a, b], indicator c
        // gives GONE. An empty array hides every indicator.
        visibleTypes?.any { resId -> resId == indicatorResId } != false -> View.VISIBLE
        else -> View.GONE
    }

    override fun onClick(view: View) {
        // Clicks from any other view are ignored, and nothing happens if no snapshot listener is
        // set.
        if (view.id == R.id.snapshot_no_content_title ||
                view.id == R.id.snapshot_no_content_info ||
                view.id == R.id.snapshot_top_container) {
            snapshotClickListener?.onSnapshotClick(this, snapshotId)
        }
    }

    fun setTypeIcon(resId: Int) {
        typeIcon.setImageResource(resId)
        noContentType.setImageResource(resId)
    }

    /**
     * This also replaces the stored snapshotId used by the click callbacks.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>?, snapshotId: String?) {
        this.snapshotId = snapshotId
        slidesView?.adapter = adapter
    }

    fun isBackupLoaded(): Boolean {
        return hasBackup
    }

    protected open fun createAdapter() = SlidesHelper()

    /**
     * The layout pattern gets the current configuration each time the view is attached.
     * Configuration changes while attached go only to the layout manager.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (layoutPattern as XmlMosaicLayoutPattern?)?.onConfigurationChanged(context.resources.configuration)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        layoutManager?.onConfigurationChanged(newConfig)
    }

    fun setSnapshotId(snapshotId: String?) {
        this.snapshotId = snapshotId
    }

    /**
     * Only null hides the title; an empty string keeps it visible.
     */
    fun setTitle(title: CharSequence?) {
        when {
            title != null -> {
                titleView.text = title
                titleView.visibility = VISIBLE
            }
            else -> {
                titleView.visibility = GONE
            }
        }
    }

    /**
     * Visibility is decided from visibleTypes at call time; a later setVisibleTypes does not
     * update an indicator that is already set.
     */
    fun setIndicatorResource(indicatorResId: Int) {
        indicator?.run {
            setImageResource(indicatorResId)
            visibility = visibilityFor(indicatorResId)
        }
    }

    fun setVisibleTypes(visibleTypes: IntArray?) {
        this.visibleTypes = visibleTypes
    }

    fun bindAdapter(binder: SlidesAdapterBinder) {
        binder.bind(slidesHelper)
    }

    /**
     * When showSlider is false, the slides container and bottom view keep their previous
     * visibility, for example GONE after showStartBackupContent. isErrorClick sets whether the top
     * container takes clicks.
     */
    fun showLastBackupContent(snapshotTitle: String?, indicatorResId: Int, showSlider: Boolean, isErrorClick: Boolean) {
        logger.d("SnapshotView", "$snapshotId - updateSnapshotViewWithLastBackupContent")
        hasBackup = true
        noContentView?.visibility = View.GONE
        contentView?.visibility = View.VISIBLE
        setTitle(snapshotTitle)
        setIndicatorResource(indicatorResId)
        if (showSlider) {
            slidesContainer?.visibility = View.VISIBLE
            bottomView?.visibility = View.VISIBLE
        }
        topContainer?.isClickable = isErrorClick
    }

    fun setOnSnapshotClickListener(onSnapshotClickListener: OnSnapshotClickListener?) {
        snapshotClickListener = onSnapshotClickListener
    }

    /**
     * The item listener is installed only once. It reads slideClickListener at click time, so a
     * later replacement takes effect without reinstalling. The listener must implement
     * SyncMediaListener, or the cast throws when a slide is clicked. Passing null removes the
     * helper's item listener.
     */
    fun setSlideClickListener(onSlideClickListener: OnSlideClickListener?) {
        slideClickListener = onSlideClickListener

        if (slideClickListener != null) {
            if (slidesHelper?.itemClickListener == null) {
                slidesHelper?.setItemClickListener(object : SlidesHelper.OnItemClickListener {
                    override fun onItemClick(parent: RecyclerView, view: View, position: Int, id: Long) {
                        (slideClickListener as SyncMediaListener).onSlideClicked(snapshotId, view, position, id)
                    }
                })
            }
        } else {
            slidesHelper?.setItemClickListener(null)
        }
    }

    /**
     * Each call resets the texts and the indicator and registers this view as click handler for
     * the no-content title and info. The indicator is filtered by visibleTypes in the same way as
     * setIndicatorResource.
     */
    fun showNoBackupContent(title: String?, info: String?, indicatorResId: Int) {
        logger.d("SnapshotView", "$snapshotId - updateSnapshotViewWithNoBackupContent")
        hasBackup = false
        contentView?.visibility = View.GONE
        noContentView?.run {
            visibility = View.VISIBLE
            noContentTitle.text = title
            noContentInfo.text = info
            noContentIndicator.setImageResource(indicatorResId)
            noContentIndicator.visibility = visibilityFor(indicatorResId)
            noContentTitle?.setOnClickListener(this@SnapshotView)
            noContentInfo?.setOnClickListener(this@SnapshotView)
        }
    }

    /**
     * Shows the content view with its slides container and bottom view hidden.
     */
    fun showStartBackupContent(title: String?, indicatorResId: Int, isErrorClick: Boolean) {
        logger.d("SnapshotView", "$snapshotId - updateSnapshotViewWithStartBackup")
        hasBackup = false
        noContentView?.visibility = View.GONE
        contentView?.visibility = View.VISIBLE
        setTitle(title)
        setIndicatorResource(indicatorResId)
        slidesContainer?.visibility = View.GONE
        bottomView?.visibility = View.GONE
        topContainer?.isClickable = isErrorClick
    }

    fun setTopContainerClickable(isClickable: Boolean) {
        topContainer?.isClickable = isClickable
    }

    interface SnapshotCallback

    /**
     * Declares no methods. Slide clicks reach the listener only through the SyncMediaListener cast
     * in setSlideClickListener.
     */
    interface OnSlideClickListener
    interface OnSnapshotClickListener {
        fun onSnapshotClick(snapshot: SnapshotView, snapshotId: String?)
    }
}
