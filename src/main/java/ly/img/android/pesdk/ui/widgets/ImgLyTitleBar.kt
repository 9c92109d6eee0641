/*
 * Shows the current editor tool's title in an action bar, optionally with a tab bar at the top
 * level, and animates between titles. The constructor inflates the layout and reads a tab-content
 * resource id. onAttachedToUI wires the tab bar to its content and prepares the first title view;
 * it must run before setTitle. Tool enter and leave events call setTitle, which treats the newest
 * entry of tabViews as the visible view, obtains a replacement and slides it in forward or in
 * reverse. Views leave tabViews, and text titles leave titleBox, only when their swap animation
 * ends.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.att.personalcloud.R
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIFrameContainer
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.StyleAttributes
import ly.img.android.pesdk.ui.utils.ViewFinder
import ly.img.android.pesdk.utils.AnimationEndListener

open class ImgLyTitleBar : ImgLyUIFrameContainer {

    private val inflater: LayoutInflater
    /**
     * Views that are shown or being animated in, newest last; setTitle treats the last entry as
     * the currently visible view.
     */
    private val tabViews = ArrayList<View>()

    /**
     * True until the first setTitle, which reuses the view prepared in onAttachedToUI instead of
     * obtaining a new one.
     */
    private var isFirstTitle = true
    private val titleBox: ViewGroup?
    private val tabBar: ImgLyTabBar?
    private var tabContent: ImgLyTabContentHolder? = null
    private val tabContentResId: Int

    /**
     * Resolved on first use, so stateHandler is only read when a tool event arrives.
     */
    private val uiStateObservable = lazy { stateHandler.getStateModel(UiState::class.java) }
    private val uiStateMenuObservable = lazy { stateHandler.getStateModel(UiStateMenu::class.java) }


    enum class Direction {
        TOP_TO_BOTTOM,
        BOTTOM_TO_TOP
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {

        val currentInflater = ImgLyActivity.createStyledInflater(context, defStyle)
        currentInflater.inflate(R.layout.imgly_widget_actionbar, this)
        this.inflater = currentInflater

        titleBox = findViewById(R.id.actionBarTitleBox)
        tabBar = findViewById(R.id.tabBar)

        val attributes = context.theme.obtainStyledAttributes(
                attrs,
                StyleAttributes.titleBar,
                defStyle,
                0
        )

        // Index 0 is the first attribute of StyleAttributes.titleBar. A value of 0 means no tab
        // content was configured, and the tab bar is then not wired.
        tabContentResId = attributes.getResourceId(0, 0)
        attributes.recycle()
    }

    final override fun onAttachedToUI(handler: StateHandler) {
        if (tabContentResId != 0) {
            val currentTabBar = tabBar
            if (currentTabBar != null) {
                val currentTabContent = ViewFinder.findViewById(tabContentResId, this)
                // Fails immediately when the id points at any other view type.
                if (currentTabContent !is ImgLyTabContentHolder) {
                    throw RuntimeException("Only ImgLyTabContentHolder is supported for as tabContent.")
                }

                tabContent = currentTabContent

                currentTabBar.populateTabs(currentTabContent)

                // Inserted at the front, so the last entry stays the view obtained below.
                tabViews.add(0, currentTabBar)
            }
        }
        // Prepares the first title view hidden and empty. The first setTitle makes it visible
        // without an animation.
        val titleView = obtainTitleView(true)
        if (titleView is TextView) {
            titleView.text = ""
        }
        titleView.visibility = View.INVISIBLE
    }

    private fun obtainTitleView(caching: Boolean): View {
        // return TabBar if caching is allowed and TabBar is setup correctly
        if (caching && tabBar != null && tabContent != null) {
            // The same tab bar may be appended more than once. When it is already the last entry,
            // setTitle sees the same view and skips the swap.
            tabViews.add(tabBar!!)
            tabBar!!.alpha = 1f
            return tabBar!!
        }
        // Without a title box, a detached TextView is returned and is not tracked in tabViews.
        val view = titleBox ?: return TextView(context)
        val textView = inflater.inflate(
                R.layout.imgly_widget_actionbar_title,
                view,
                false) as TextView

        // Each new title goes to index 0 of the box, so it draws beneath views added earlier.
        view.addView(textView, 0)
        tabViews.add(textView)
        return textView
    }

    private fun animateSwap(fromView: View, inView: View, direction: Direction) {
        // Both views travel half the bar height. With a height of 100, the old view moves to +50
        // (TOP_TO_BOTTOM) or -50, and the new view starts from the opposite side.
        val height = height.toFloat()
        val animatorSet = AnimatorSet()
        when (direction) {
            Direction.TOP_TO_BOTTOM -> animatorSet.playTogether(
                    ObjectAnimator.ofFloat(fromView, "alpha", fromView.alpha, 0f),
                    ObjectAnimator.ofFloat(inView, "alpha", 0f, inView.alpha),
                    ObjectAnimator.ofFloat(fromView, "translationY", fromView.translationY, height / 2f),
                    ObjectAnimator.ofFloat(inView, "translationY", -height / 2f, 0f))
            Direction.BOTTOM_TO_TOP -> animatorSet.playTogether(
                    ObjectAnimator.ofFloat(fromView, "alpha", fromView.alpha, 0f),
                    ObjectAnimator.ofFloat(inView, "alpha", 0f, inView.alpha),
                    ObjectAnimator.ofFloat(fromView, "translationY", fromView.translationY, -height / 2f),
                    ObjectAnimator.ofFloat(inView, "translationY", height / 2f, 0f))
        }
        // Set only after the animators are built, so they have already captured the incoming
        // view's earlier alpha as the end value. Zeroing it first would make the fade run from 0
        // to 0.
        inView.alpha = 0f

        // Only text titles are removed from titleBox; the tab bar stays in the layout and is only
        // dropped from tabViews.
        animatorSet.addListener(AnimationEndListener(onEnd = {
            tabViews.remove(fromView)
            if (fromView is TextView) {
                titleBox?.removeView(fromView)
            }
        }))
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.duration = 500L

        animatorSet.start()
    }

    @OnEvent("UiStateMenu.ENTER_TOOL")
    protected fun onEnterTool() {
        // Caching is allowed only while the tool stack holds at most one entry, so the tab bar can
        // return for the top-level tool. A missing tool config leaves the title unchanged.
        val ui = (uiStateObservable.value as UiState).getCurrentToolConfig()
        if (ui != null) {
            setTitle(
                    ui.name, false, (uiStateMenuObservable.value as UiStateMenu).toolStack.size <= 1)
        }

    }

    @OnEvent("UiStateMenu.LEAVE_TOOL", "UiStateMenu.LEAVE_AND_REVERT_TOOL")
    protected fun onLeaveTool() {
        // Same as onEnterTool but with isReverse set, so the titles slide from bottom to top.
        val ui = (uiStateObservable.value as UiState).getCurrentToolConfig()
        if (ui != null) {
            setTitle(
                    ui.name, true, (uiStateMenuObservable.value as UiStateMenu).toolStack.size <= 1)
        }

    }

    /**
     * Sets the title of this toolbar
     *
     * @param title The title to set
     */
    fun setTitle(title: String?, isReverse: Boolean, caching: Boolean) {
        if (titleBox == null) {
            return
        }

        // Needs at least one entry, which onAttachedToUI supplies whenever titleBox exists.
        val currentView = tabViews[tabViews.size - 1]

        val currentTitle: View

        if (isFirstTitle) {
            currentTitle = currentView
            isFirstTitle = false
        } else {
            currentTitle = obtainTitleView(caching)
        }


        (currentTitle as? TextView)?.text = title
        currentTitle.visibility = View.VISIBLE
        // Skips the animation when the same view is reused, such as the cached tab bar.
        if (currentView != currentTitle) {
            if (isReverse) {
                animateSwap(currentView, currentTitle, Direction.BOTTOM_TO_TOP)
            } else {
                animateSwap(currentView, currentTitle, Direction.TOP_TO_BOTTOM)
            }
        }
    }
}
