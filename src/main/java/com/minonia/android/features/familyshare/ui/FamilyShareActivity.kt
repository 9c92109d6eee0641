/*
 * Hosts the family share screen. onCreate sets the layout, notifies the presenter and then
 * launches the view. Launching builds a header view and a DataViewFragment that reference each
 * other, and commits the fragment into the container. The fragment reports its data state through
 * onFragmentDataSetChanged, which switches between the empty state and the fragment container and
 * shows or closes the first-time spinner. The fragment's action mode hides the bottom bar and mini
 * player. Lifecycle calls reach the base class through wrapper methods before the presenter is
 * told.
 */
package com.minonia.android.features.familyshare.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentActionModeListener
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentDataSetChangedListener
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment
import com.minonia.android.features.familyshare.filter.FamilyShareFilter
import com.minonia.android.userprofilesdk.model.data.ProfileData
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.syncdrive.android.ui.widgets.bottommenu.BottomSimpleMenuView
import javax.inject.Inject

/**
 * Activity for viewing family share contents.
 */
class FamilyShareActivity : BaseActivity(), FamilyShareView, PagingActivityCallbacks, FragmentDataSetChangedListener, BottomSimpleMenuView.OnMenuItemSelectedListener, FragmentActionModeListener {

  @Inject internal lateinit var familySharePresenter: FamilyShareActivityPresenter
  @Inject internal lateinit var intentFactory: IntentFactory
  @Inject lateinit var familyShareByContentOwnerFilterable: FamilyShareFilter
  @Inject lateinit var mLayoutInflater: LayoutInflater

  /**
   * Assigned in setupFragment. refreshViews checks isInitialized to choose between refreshing it
   * and building it.
   */
  override lateinit var fragment: DataViewFragment
  lateinit var emptyStateContainer: RelativeLayout
  lateinit var fragmentContainer: FrameLayout
  lateinit var miniMusicPlayerFragment: View
  lateinit var bottomNavigationBar: BottomSimpleMenuView
  lateinit var familyShareHeaderView: FamilyShareHeaderView
  /**
   * Transparent progress dialog. showEmptyView opens it, and the first avatar list or a non-empty
   * data state closes it.
   */
  lateinit var firstTimeSpinner: Dialog

  /**
   * Order matters here. setupView assigns the containers and spinner that later calls touch, and
   * launchView builds the header view that showAvatarsListView relies on.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    superOnCreateFamilyShareActivity(savedInstanceState)
    setupView()
    familySharePresenter.onCreate()
    familySharePresenter.onPostCreate()
    launchView()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    super.onCreateOptionsMenu(menu)
    supportMenuInflater.inflate(R.menu.family_share_activity_options_menu, menu)
    return true
  }

  /**
   * The edit profile request goes to the presenter, and the item still reaches super afterwards.
   * Every other item goes only to super.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.edit_profile) {
      familySharePresenter.editProfile(this)
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * Every result is passed to the presenter, whatever its request code.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    familySharePresenter.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * superOnResume calls the base onResume indirectly, which the suppression covers. The presenter
   * is notified only after the base class.
   */
  @SuppressLint("MissingSuperCall")
  override fun onResume() {
    superOnResume()
    familySharePresenter.onResume()
    familySharePresenter.onPostResume()
  }

  @SuppressLint("MissingSuperCall")
  override fun onPause() {
    superOnPause()
    familySharePresenter.onPause()
  }

  /**
   * The guard keeps a late profile result from touching views once the activity is finishing or
   * destroyed.
   */
  override fun showAvatarsListView(profiles: List<ProfileData>) {
    if (!isFinishing && !isDestroyed) {
      familyShareHeaderView.showAvatars(profiles)
      hideSpinner()
    }
  }

  override fun showRefreshUserProfiles(profiles: List<ProfileData>) {
    familyShareHeaderView.refreshProfiles(profiles)
  }

  /**
   * In state 0 with an empty content-owner filter, the empty view is shown, with the spinner only
   * when the query is null or empty. For example, query "abc" gives the empty view without the
   * spinner. With an owner filter set, the list stays visible. States 1 and 2 always show the list
   * and close the spinner, and any other state changes nothing.
   */
  override fun onFragmentDataSetChanged(query: String?, state: Int) {
    when (state) {
      0 -> with(familyShareByContentOwnerFilterable){
        if (contentOwnerFilter().isEmpty()) {
          showEmptyView(query == null || query.isEmpty())
        } else {
          hideEmptyView(true)
        }
      }
      1, 2 -> hideEmptyView(true)
    }
  }

  override fun isFragmentPrimary(position: Int): Boolean {
    return true
  }

  override fun onDataContentChanged(dataChanged: Boolean) {
    /* no-op */
  }

  /**
   * Returns true for every item, including ids outside the three handled cases.
   */
  override fun onMenuItemSelected(item: MenuItem): Boolean {
    with(familySharePresenter){
      when (item.itemId) {
        R.id.add_photos_videos -> addPhotosVideos(this@FamilyShareActivity)
        R.id.add_music -> addMusic(this@FamilyShareActivity)
        R.id.add_documents -> addDocuments(this@FamilyShareActivity)
      }
    }
    return true
  }

  /**
   * The paging callbacks from here to getActivity return null, fixed values or do nothing. The
   * fragment is configured only through its arguments from getViewDisplayParams.
   */
  override fun getContentType(): String? {
    return null
  }

  override fun getCollectionName(): String? {
    return null
  }

  override fun getQueryDto(query: String?): CloudAppQueryDto? {
    return null
  }

  fun getFileActionListener(): ActionListener? {
    return null
  }

  override fun isPagingActivityForeground(): Boolean {
    return true
  }

  override fun finishActivity() {
    /* no-op */
  }

  override fun unfreezeActivity() {
    /* no-op */
  }

  fun freezeActivity() {
    /* no-op */
  }

  fun getTabHeight(): Int {
    return 0
  }

  override fun getActivity(): Activity {
    return this
  }

  /**
   * Leaving action mode goes through showComponents, which also looks up the bottom bar again and
   * re-registers its callback.
   */
  override fun activateActionMode(active: Boolean) {
    familyShareHeaderView.activateActionMode(active)
    if (active) {
      hideComponents()
    } else {
      showComponents()
    }
  }

  /**
   * Item visibility is adjusted first, then the menu is handed to the base implementation.
   */
  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    hideItems(menu)
    return superFamilyShareActivityOnPrepareOptionsMenu(menu)
  }


  /**
   * Configure 3 dots menu options
   */
  private fun hideItem(menu: Menu?, itemId: Int) {
    (menu?.findItem(itemId))?.isVisible = fragmentContainer.isShown
  }

  /**
   * Select, edit profile and sort are visible only while the fragment container is shown, so they
   * disappear whenever the empty state is displayed. A null menu or a missing item is skipped by
   * the safe calls.
   */
  private fun hideItems(menu: Menu) {
    hideItem(menu, R.id.select_content)
    hideItem(menu, R.id.edit_profile)
    hideItem(menu, R.id.sort_view)
  }


  /**
   * UI Helpers
   */
  fun hideComponents() {
    hideBottomSimpleMenuView()
    hideMiniMusicPlayer()
  }

  fun showComponents() {
    // bottomNavigationBar is first assigned here. showComponents must therefore run before
    // hideComponents, or the lateinit read throws.
    bottomNavigationBar = findViewById(R.id.bottom_navigation_bar)
    showBottomSimpleMenuView()
    showMiniMusicPlayer()
  }

  private fun hideBottomSimpleMenuView() {
    bottomNavigationBar.visibility = View.GONE
  }

  fun showBottomSimpleMenuView() {
    bottomNavigationBar.visibility = View.VISIBLE
    // Registers this activity as the menu callback again each time the bar is shown.
    bottomNavigationBar.setCallback(this)
  }

  private fun hideMiniMusicPlayer() {
    miniMusicPlayer.visibility = View.GONE
  }

  fun showMiniMusicPlayer() {
    miniMusicPlayer.visibility = View.VISIBLE
  }

  /**
   * Looks the view up on first access and caches it in miniMusicPlayerFragment.
   */
  private val miniMusicPlayer: View
    get() {
      if (!::miniMusicPlayerFragment.isInitialized) {
        miniMusicPlayerFragment = getViewById(R.id.mini_music_player_fragment_container)
      }
      return miniMusicPlayerFragment
    }

  /**
   * Must run before anything that reads emptyStateContainer, fragmentContainer or
   * firstTimeSpinner.
   */
  fun setupView() {
    setContentView(R.layout.family_share)
    setActionBarTitle(R.string.family_share_empty_title)
    setupActionBar()
    emptyStateContainer = findViewById(R.id.family_share_empty_state_layout)
    fragmentContainer = findViewById(R.id.fragment_container)
    firstTimeSpinner = DialogFactory.createTransparentProgressDialog(getActivity(), null)
  }

  fun launchView() {
    setupFragment()
    updateView()
    showComponents()
    familySharePresenter.onViewLaunched(this)
  }

  /**
   * The header view is built first because buildFragment hands it to the fragment. replace swaps
   * out any fragment already in the container.
   */
  fun setupFragment() {
    familyShareHeaderView = buildFamilyShareHeaderView()
    fragment = buildFragment()
    familyShareHeaderView.setFragment(fragment)
    val transaction = supportFragmentManager.beginTransaction()
    transaction.replace(R.id.fragment_container, fragment, null)
    transaction.commit()
  }

  /**
   * When called from launchView the fragment already exists, so this forces a refresh immediately
   * after it is created.
   */
  fun refreshViews() {
    if (::fragment.isInitialized) {
      fragment.refreshData(AbstractDataFragment.FragmentRefreshRequest.FORCE_REFRESH)
    } else {
      setupFragment()
    }

  }

  /**
   * Throws if called before setupFragment has assigned the fragment.
   */
  override fun loadContent() {
    fragment.reloadData()
  }

  /**
   * The finishing and destroyed check happens on the calling thread, and the work is then posted
   * to the UI thread.
   */
  fun updateView() {
    if (!isFinishing && !isDestroyed) {
      runOnUiThread {
        dismissProgressDialog()
        refreshViews()
      }
    }
  }

  /**
   * The reverse of showEmptyView: it restores the title and swaps which container is visible.
   */
  internal fun hideEmptyView(dismissSpinner: Boolean) {
    if (dismissSpinner) {
      hideSpinner()
    }
    setActionBarTitle(R.string.family_share_empty_title)
    emptyStateContainer.visibility = View.GONE
    fragmentContainer.visibility = View.VISIBLE
  }

  private fun hideSpinner() {
    if (firstTimeSpinner.isShowing) {
      firstTimeSpinner.dismiss()
    }
  }

  /**
   * Spinner is shown only on request; otherwise any open one is closed. Hiding fragmentContainer
   * also hides three menu items the next time the menu is prepared.
   */
  internal fun showEmptyView(showSpinner: Boolean) {
    if (showSpinner) {
      firstTimeSpinner.show()
    } else {
      hideSpinner()
    }
    setActionBarTitle(R.string.home_btn_family_share)
    emptyStateContainer.visibility = View.VISIBLE
    fragmentContainer.visibility = View.GONE
  }

  /**
   * The activity registers itself both as the paging callbacks and as the action mode listener.
   */
  fun buildFragment(): DataViewFragment {
    return DataViewFragment().apply {
      setFamilyShareHeaderView(familyShareHeaderView)
      setPagingActivityCallbacks(this@FamilyShareActivity)
      setMenuVisibility(true)
      arguments = getViewDisplayParams()
      setFragmentActionModeListener(this@FamilyShareActivity)
    }
  }

  private fun buildFamilyShareHeaderView(): FamilyShareHeaderView {
    return FamilyShareHeaderView(this, familyShareByContentOwnerFilterable, log)
  }

  /**
   * Fixed display settings: the GALLERY_FAMILY_SHARE adapter type, view mode 2, the family_share
   * flag set to true, and repos_options_menu as the options menu.
   */
  fun getViewDisplayParams(): Bundle {

    val viewDisplayParams = Bundle()
    viewDisplayParams.putInt("options_menu_res_id", R.menu.repos_options_menu)
    viewDisplayParams.putString(
      "adapter_type",
      "GALLERY_FAMILY_SHARE"
    )
    viewDisplayParams.putByte("adapter_view_mode", 2.toByte())
    viewDisplayParams.putBoolean("family_share", true)
    return viewDisplayParams
  }

  /**
   * Closes the base class's progressDialog, not firstTimeSpinner.
   */
  fun dismissProgressDialog() {
    dialogFactory.dismissDialog(this, progressDialog)
  }

  /**
   * These wrappers expose the base lifecycle calls so that the overrides above can call them.
   */
  fun superFamilyShareActivityOnPrepareOptionsMenu(menu: Menu?): Boolean {
    return super.onPrepareOptionsMenu(menu)
  }

  fun superOnCreateFamilyShareActivity(bundle: Bundle?) {
    super.onCreate(bundle)
  }

  fun superOnPause() {
    super.onPause()
  }

  fun superOnResume() {
    super.onResume()
  }
}
