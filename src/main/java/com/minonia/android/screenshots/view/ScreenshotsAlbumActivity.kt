/*
 * Shows the screenshots album: a DataViewFragment lists the items, and an empty-state layout takes
 * its place when the fragment reports no data. onCreate calls super, creates the presenter,
 * inflates the layout, looks up both containers and only then commits the fragment, whose
 * arguments come from the presenter. The fragment reports counts through onFragmentDataSetChanged,
 * which switches which container is visible. refreshViews either force-refreshes the existing
 * fragment or builds and commits a new one. The presenter is destroyed in onDestroy before the
 * superclass teardown.
 */
package com.minonia.android.screenshots.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.Constants.AuthResponseStage
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentDataSetChangedListener
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.screenshots.presenter.ScreenshotsAlbumPresentable
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter

class ScreenshotsAlbumActivity : AbstractLauncherActivity(),
                                 ScreenshotsAlbumView,
                                 PagingActivityCallbacks,
                                 FragmentDataSetChangedListener {

    /**
     * Must be assigned before onCreate, which uses it at once; reading an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var screenshotsAlbumPresentable:ScreenshotsAlbumPresentable
    lateinit var placeholderHelper:ResourceFormatter
    lateinit var emptyScreenShotContainer: RelativeLayout //Present only when screenshots does not exist.
    lateinit var fragmentContainer:  FrameLayout
    /**
     * Set in onCreate or refreshViews; refreshViews and onActivityResult check isInitialized
     * before using it.
     */
    lateinit var fragment: AbstractDataFragment<DescriptionItem>
    lateinit var analyticsService: AnalyticsService
    lateinit var fragmentMenuHelper: MenuVisibilityHelper

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate is reached through this helper, which is why the MissingSuperCall lint
        // check is suppressed.
        superOnCreateScreenshotAlbumActivity(savedInstanceState)

        // The presenter is created before buildFragment asks it for fragment arguments.
        screenshotsAlbumPresentable.create()

        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_screenshots_album)
        setActionBarTitle()

        //Set string value for empty case
        val textView: TextView? = findViewById(R.id.empty_screen_shots_view_subtext)
        textView?.text = placeholderHelper.resolveText(R.string.screenshot_album_empty_state_text_two)

        emptyScreenShotContainer = findViewById(R.id.empty_screen_shots_view_layout)
        fragmentContainer = findViewById(R.id.fragment_container)

        // replace removes any fragment already in the container; commit applies the transaction
        // asynchronously.
        fragment = buildFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment, null)
        transaction.commit()


    }

    private fun showEmptyScreenShotsView() {
        emptyScreenShotContainer.visibility =  View.VISIBLE
        fragmentContainer.visibility = View.GONE
    }

    private fun showScreenShotsView() {
        emptyScreenShotContainer.visibility = View.GONE
        fragmentContainer.visibility = View.VISIBLE
    }

    /**
     * A count of 0 swaps in the empty-state layout, and a count of 1 swaps the fragment container
     * back in.
     */
    override fun onFragmentDataSetChanged(tag: String?, count: Int) {
        when(count){
            0 -> showEmptyScreenShotsView()
            1 -> showScreenShotsView()
        }
    }

    override fun setUpViews(fileChoosedAction: AuthResponseStage?, showToast: Boolean) {

    }

    /**
     * Reuses an existing fragment with a forced refresh; otherwise it builds and commits one the
     * same way onCreate does.
     */
    override fun refreshViews(showToast: Boolean) {
        if(::fragment.isInitialized) {
            fragment.refreshData(AbstractDataFragment.FragmentRefreshRequest.FORCE_REFRESH)
        } else {
            fragment = buildFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, fragment, null)
            transaction.commit()
        }
    }

    override fun updateView() {
        // A finishing or destroyed activity is skipped; runOnUiThread runs the refresh at once if
        // already on the UI thread, else posts it.
        if (!isFinishing && !isDestroyed) {
            runOnUiThread { refreshViews(true) }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        // The presenter is destroyed before the superclass teardown, through the same helper
        // pattern as onCreate.
        screenshotsAlbumPresentable.destroy()
        screenshotsSuperOnDestroy()
    }

    fun screenshotsSuperOnDestroy() {
        super.onDestroy()
    }

    fun buildFragment():AbstractDataFragment<DescriptionItem>{
        val dataViewFragment = DataViewFragment()
        // The fragment calls back into this activity for the paging queries below, most of which
        // return null or fixed values.
        dataViewFragment.setPagingActivityCallbacks(this)
        dataViewFragment.setMenuVisibility(true)
        dataViewFragment.arguments = screenshotsAlbumPresentable.fragmentArguments()
        return dataViewFragment
    }

    internal fun setActionBarTitle(){
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.show()
            // Display options are bit flags, joined with "or" to show the custom view, the up
            // arrow and the home icon together.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_HOME)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.commonux_asset_action_back)
            setActionBarTitleCenter(R.layout.screenshots_album_action_bar, actionBar)
            setActionBarElevation(actionBar, 0F)
        }
    }

    fun freezeActivity() {
        //Nothing to be done here.
    }

    override fun unfreezeActivity() {
        //Nothing to be done here.
    }

    override fun finishActivity() {
        //Nothing to apply here
    }

    override fun getActivity():Activity  = this

    override fun onDataContentChanged(isDataAvailable: Boolean) {
        //Nothing to be applied here
    }
    /**
     * The fragment gets no content type, collection name or query DTO from this activity, so it
     * works from its own arguments.
     */
    override fun getContentType(): String? {
       return null
    }

    override fun getCollectionName(): String? {
        return null
    }

    fun getFileActionListener(): ActionListener? {
        return null
    }

    override fun getQueryDto(tableName: String?): CloudAppQueryDto? {
        return null
    }

    /**
     * Always reports the activity as in the foreground to the paging fragment.
     */
    override fun isPagingActivityForeground(): Boolean {
        return true
    }

    fun superOnCreateScreenshotAlbumActivity(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are handled when the request code is 21, 4, 5, 26 or 2, or when the result code
        // is 10; all others are dropped.
        if (21 == requestCode
            || 10 == resultCode
            || 4 == requestCode
            || 5 == requestCode
            || 26 == requestCode
            || 2 == requestCode) {
            // A built fragment handles the result itself; without one, a new fragment is built in
            // its place.
            if (::fragment.isInitialized) {
                fragment.onActivityResult(requestCode, resultCode, data)
            } else {
                refreshViews(true)
            }
        }
    }

    fun superOnPrepareOptionsMenu(menu: Menu?): Boolean =
            super.onPrepareOptionsMenu(menu)

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The fragment container is GONE only while the empty state is shown, and then every menu
        // item is hidden.
        if(fragmentContainer.visibility == View.GONE){
            MenuVisibilityHelper.hideAllItems(menu)
        }
        // The superclass still prepares the menu in both cases.
        return superOnPrepareOptionsMenu(menu)
    }

}
