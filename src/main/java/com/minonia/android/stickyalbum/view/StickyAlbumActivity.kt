/*
 * Shows one sticky album. It reads the album type from the launch intent and hosts a
 * DataViewFragment whose arguments come from the presenter. It switches between that fragment and
 * an empty-state view according to the data count the fragment reports. Screenshot albums use a
 * layout-based empty state and ask the presenter to scan; other types use a Compose empty view
 * whose link opens the album. stickyAlbumPresentable and placeholderHelper are lateinit and must
 * be assigned before onCreate reaches them. The presenter calls back through updateView, and
 * onDestroy detaches it.
 */
package com.minonia.android.stickyalbum.view

import androidx.compose.ui.platform.ViewCompositionStrategy
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.Constants
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentDataSetChangedListener
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumType
import com.minonia.android.stickyalbum.presenter.StickyAlbumPresentable
import com.minonia.android.stickyalbum.view.genius.GeniusEmptyView
import com.minonia.android.stickyalbum.view.genius.GeniusEmptyViewLandscape
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter

class StickyAlbumActivity : AbstractLauncherActivity(),
    StickyAlbumView,
    PagingActivityCallbacks,
    FragmentDataSetChangedListener {

    /**
     * Null until onCreate builds it; refreshViews builds and commits one if it is still null.
     */
    var abstractDataFragment: AbstractDataFragment<DescriptionItem>? = null
    lateinit var stickyAlbumPresentable: StickyAlbumPresentable
    /**
     * Stays SCREENSHOT when the launch intent carries no extras.
     */
    var albumType: StickyAlbumType = StickyAlbumType.SCREENSHOT
    /**
     * Nullable because findViewById may find no genius_empty_view in the layout; the Compose setup
     * runs only when it is found.
     */
    var emptyGeniusContainer: ComposeView? = null
    lateinit var emptyStickyAlbumContainer: RelativeLayout
    lateinit var fragmentContainer: FrameLayout
    lateinit var placeholderHelper: ResourceFormatter
    lateinit var fragmentMenuHelper: MenuVisibilityHelper

    /**
     * Wrapper for super.onCreate; onCreate calls this instead of super directly, hence the
     * MissingSuperCall suppression.
     */
    fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    public override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)
        if (intent.extras != null) {
            // The extra holds an enum ordinal, so an extra of 1 picks the second StickyAlbumType
            // entry. When extras exist but this key is missing, the default ordinal gives
            // SCREENSHOT.
            albumType = StickyAlbumType.entries.toTypedArray()[
                intent.getIntExtra(STICKY_ALBUM_TYPE_KEY, StickyAlbumType.SCREENSHOT.ordinal)
            ]
        }
        // Only screenshot albums request a scan, and the request is made before the content view
        // is set.
        if (albumType.equals(StickyAlbumType.SCREENSHOT)) {
            stickyAlbumPresentable.show()
        }
        setContentView(R.layout.activity_sticky_album)
        setActionBarTitle()
        // The safe call skips the subtext when the layout has no such view.
        findViewById<TextView>(R.id.empty_sticky_album_subtext)?.apply {
            text =
                placeholderHelper.formatResource(R.string.screenshot_album_empty_state_text_two)
        }
        emptyStickyAlbumContainer = findViewById(R.id.empty_screen_shots_view_layout)
        emptyGeniusContainer = findViewById(R.id.genius_empty_view)
        if (emptyGeniusContainer != null) {
            initializeGeniusEmptyView()
        }
        fragmentContainer = findViewById(R.id.fragment_container)
        // Built after the containers are found, because its data-count callbacks toggle their
        // visibility.
        abstractDataFragment = buildFragment()
        abstractDataFragment?.let {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, it, null)
                commit()
            }
        }
    }

    private fun initializeGeniusEmptyView() {
        emptyGeniusContainer?.run {
            // Disposes the composition when the view tree's lifecycle is destroyed; clicking the
            // link calls launchAlbum with this activity.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val emptyString = stickyAlbumPresentable.getAnnotatedString(
                    resources.getString(R.string.sticky_album_genius_empty_screen_content_text),
                    androidx.collection.c.e(
                        resources.getColor(
                            R.color.onboarding_text_background_color, null
                        )
                    )
                ) {
                    stickyAlbumPresentable.launchAlbum(this@StickyAlbumActivity, intentFactory)
                }
                // Reading LocalConfiguration makes the content recompose on rotation and pick the
                // matching layout.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    GeniusEmptyViewLandscape(emptyString)
                } else {
                    GeniusEmptyView(emptyString)
                }
            }
        }
    }

    override fun onFragmentDataSetChanged(key: String, dataCount: Int) {
        // Only counts of 0 and 1 change what is shown; for example a count of 5 leaves the current
        // visibility as it is.
        when (dataCount) {
            0 -> {
                showEmptyStickyAlbumView()
            }
            1 -> {
                showStickyAlbumView()
            }
        }
    }

    override fun onDataContentChanged(isDataFragmentEmpty: Boolean) {
    }

    /**
     * Screenshot albums show the layout-based empty view, and other types show the Compose one.
     * Either way the fragment container is hidden, which onPrepareOptionsMenu checks.
     */
    private fun showEmptyStickyAlbumView() {
        if (albumType.equals(StickyAlbumType.SCREENSHOT))
            emptyStickyAlbumContainer.visibility = View.VISIBLE
        else {
            emptyGeniusContainer?.run { visibility = View.VISIBLE }
        }
        fragmentContainer.visibility = View.GONE
    }

    private fun showStickyAlbumView() {
        if (albumType.equals(StickyAlbumType.SCREENSHOT))
            emptyStickyAlbumContainer.visibility = View.GONE
        else {
            emptyGeniusContainer?.run { visibility = View.GONE }
        }
        fragmentContainer.visibility = View.VISIBLE
    }

    /**
     * Registers this activity as the fragment's paging callbacks and takes the arguments for the
     * current albumType from the presenter, so albumType must already be set.
     */
    fun buildFragment() = (DataViewFragment() as AbstractDataFragment<DescriptionItem>)
        .apply {
            setPagingActivityCallbacks(this@StickyAlbumActivity)
            setMenuVisibility(true)
            arguments = stickyAlbumPresentable.toBundle(albumType)
        }

    public override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // hide menu items only when the list of sticky albums is empty
        if (fragmentContainer.visibility == View.GONE) {
            MenuVisibilityHelper.hideAllItems(menu)
        }
        // The base preparation runs whether or not the items were hidden.
        return superOnPrepareOptionsMenu(menu)
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        // The presenter drops its view reference before the base destroy runs.
        stickyAlbumPresentable.hide()
        superOnDestroy()
    }

    /**
     * Returns true unconditionally; the paging callbacks below return null or do nothing.
     */
    override fun isPagingActivityForeground(): Boolean = true

    override fun getActivity(): Activity = this@StickyAlbumActivity

    override fun getContentType(): String? = null

    override fun getCollectionName(): String? = null

    fun getFileActionListener(): ActionListener? = null

    override fun getQueryDto(queryName: String?): CloudAppQueryDto? = null

    fun freezeActivity() {
    }

    override fun unfreezeActivity() {
    }

    override fun setUpViews(
        stage: Constants.AuthResponseStage,
        onResume: Boolean
    ) {
    }

    override fun finishActivity() {
    }

    override fun refreshViews(onResume: Boolean) {
        // If a fragment exists it is force-refreshed. If abstractDataFragment is null, a new
        // fragment is built, stored and committed into fragment_container.
        abstractDataFragment?.refreshData(AbstractDataFragment.FragmentRefreshRequest.FORCE_REFRESH)
            ?: buildFragment().let {
                abstractDataFragment = it
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.fragment_container, it, null)
                    commit()
                }
            }
    }

    /**
     * The centred title layout depends on albumType, so this must run after onCreate has read the
     * type from the intent.
     */
    internal fun setActionBarTitle() {
        supportActionBar?.let { actionBar ->
            actionBar.run {
                show()
                setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_SHOW_CUSTOM)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(R.drawable.commonux_asset_action_back)
                setActionBarTitleCenter(
                    if (albumType.equals(StickyAlbumType.SCREENSHOT))
                        R.layout.sticky_album_action_bar
                    else R.layout.sticky_album_genius_actionbar,
                    this
                )
                setActionBarElevation(this, 0f)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    public override fun onActivityResult(
        arg0: Int,
        arg1: Int,
        arg2: Intent?
    ) {
        // The adjusted request code is compared with a fixed set, but 10 is compared with the
        // result code arg1, not the request code. A match is passed on to the fragment, or
        // triggers refreshViews when there is no fragment.
        val requestCode = adjustShareRequestCodeIfNecessary(arg0)
        if (21 == requestCode ||
            10 == arg1 ||
            4 == requestCode ||
            5 == requestCode ||
            2 == requestCode) {
            abstractDataFragment?.run {
                onActivityResult(requestCode, arg1, arg2)
            } ?: run {
                refreshViews(true)
            }
        }
    }

    /**
     * Wrapper for the base onPrepareOptionsMenu, used by onPrepareOptionsMenu above.
     */
    fun superOnPrepareOptionsMenu(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Wrapper for the base onDestroy, called after the presenter is detached.
     */
    fun superOnDestroy() {
        super.onDestroy()
    }

    override fun updateView() {
        // Skips refreshing a finishing or destroyed activity and posts the refresh to the UI
        // thread, whichever thread calls it.
        if (!isFinishing && !isDestroyed) runOnUiThread { refreshViews(true) }
    }

    companion object {
        /**
         * Intent extra key holding the StickyAlbumType ordinal that onCreate reads.
         */
        const val STICKY_ALBUM_TYPE_KEY = "sticky_album_type"
    }
}
