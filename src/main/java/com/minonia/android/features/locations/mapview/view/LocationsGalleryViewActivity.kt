package com.minonia.android.features.locations.mapview.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentDataSetChangedListener
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView
import com.minonia.mockable.android.os.BundleWrapper
import javax.inject.Inject

class LocationsGalleryViewActivity : BaseActivity(), PagingActivityCallbacks,
                                     FragmentDataSetChangedListener {

  @Inject
  lateinit var bundleFactory: BundleWrapper

  @Inject
  lateinit var preferencesEndPoint: PreferencesApi

  internal var source = 0

  internal var hideHeroImage = false

  internal var title = false

  @SuppressLint("MissingSuperCall")
  override fun onCreate(savedInstanceState: Bundle?) {
    // Goes through superOnCreate, which only calls super.onCreate, so the MissingSuperCall warning
    // is suppressed here.
    superOnCreate(savedInstanceState)
    setContentView(R.layout.activity_locations_gridview)
    // A missing SOURCE extra falls back to DEFAULT_SOURCE_VALUE (0), and the action bar then shows
    // the locations title.
    source = intent.getIntExtra(SOURCE, DEFAULT_SOURCE_VALUE)
    hideHeroImage = intent.getBooleanExtra(HIDE_HERO_IMAGE, false)
    title = intent.getBooleanExtra(USE_LOCATION_TITLE, false)

    // The action bar is set up before a fragment is launched; both need the values read from the
    // intent just above, since the fragment arguments copy source and hideHeroImage.
    setUpActionBar()
    launchAppropriateScreen()
  }

  /*
   * Delegates onCreate to the parent class
   */
  internal open fun superOnCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (android.R.id.home == item.itemId) {
      escapeFragment()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  /*
   * This will pop the back stack or close this activity
   */
  @SuppressLint("MissingSuperCall")
  override fun onBackPressed() {
    // Back is handled only by escapeFragment, so the back stack is popped first and the activity
    // closes only when the stack is empty.
    escapeFragment()
  }

  /*
   * This will close the fragment on back pressed, if there is only one fragment on the stack this activity will be finished
   */
  internal fun escapeFragment() {
    // An empty back stack means the visible screen is the first one, which is not on the stack, so
    // the activity closes instead of popping.
    if (supportFragmentManager.backStackEntryCount <= 0) {
      closeLocationsGalleryScreen()
    } else {
      supportFragmentManager.popBackStack()
    }
  }

  override fun isPagingActivityForeground(): Boolean {
    return true
  }

  override fun onDataContentChanged(dataRemains: Boolean) {
    log.d(TAG, "onDataContentChanged")
  }

  override fun onFragmentDataSetChanged(type: String?, size: Int) {
    // Leaves the screen only when the data set is empty and no type is given; an empty result that
    // has a type stays on screen.
    if (size == 0 && (type.isNullOrBlank())) {
      escapeFragment()
    }
  }

  override fun finishActivity() {
    log.d(TAG, "finishActivity")
  }

  override fun unfreezeActivity() {
    log.d(TAG, "unfreezeActivity")
  }

  fun freezeActivity() {
    log.d(TAG, "freezeActivity")
  }

  override fun getQueryDto(type: String?): CloudAppQueryDto? {
    return null
  }

  fun getFileActionListener(): ActionListener? {
    return null
  }

  override fun getContentType(): String? {
    return null
  }

  override fun getCollectionName(): String? {
    return null
  }

  override fun getActivity(): Activity {
    return this@LocationsGalleryViewActivity
  }

  internal fun setUpActionBar() {
    supportActionBar?.also { supportActionBarNotNull ->
      supportActionBarNotNull.setDisplayOptions(16)
      setActionBarTitleCenter(R.layout.locations_gallery_action_bar, supportActionBarNotNull)
      supportActionBarNotNull.setDisplayHomeAsUpEnabled(true)
      supportActionBarNotNull.show()
      updateActionBarTitle(supportActionBarNotNull.customView)
    }
  }

  /*
   * This is used for update title on newly loaded Gallery screen
   */
  internal fun updateActionBarTitle(titleView: View) {
    //Bind action bar title
    titleView.findViewById<FontTextView>(R.id.locations_timeline_action_bar_title)
        .apply {
          text =
              this@LocationsGalleryViewActivity.resources.getString(
                  if (source == 1) {
                    R.string.locations_timeline_action_bar_title_text
                  } else if (source == 2) {
                    if (title) {
                      R.string.locations_timeline_action_bar_title_text
                    } else {
                      R.string.places_timeline_action_bar_title_text
                    }
                  } else {
                    R.string.locations_timeline_action_bar_title_text
                  }
              )
        }
  }


  /*
  * The below function will close the Location Gallery Screen
   */
  internal fun closeLocationsGalleryScreen() {
    finish()
    // Passing 0 for both animations closes the screen with no exit transition.
    overridePendingTransition(0, 0)
  }

  /*
   * The below function will launch Locations in Timeline or Swimlane view
   * based on whether user has more than 1 Location or not
   */
  internal fun launchAppropriateScreen() {
    // With no extras at all, neither fragment is launched and the container stays empty.
    intent.extras?.also {
      // A missing IS_MULTI_LOCATION flag reads as false, so the timeline view is launched.
      if (it.getBoolean(IS_MULTI_LOCATION)) {
        launchLocationsSwimLaneView()
      } else {
        // The first screen is not added to the back stack, so one back press closes the activity.
        launchLocationsTimelineView(false)
      }
    }
  }

  /*
     * The below function will launch the Locations in SwimLane view
     */
  internal fun launchLocationsSwimLaneView() {
    launchFragment(swimLaneViewFragmentInstance, "e", false)
  }

  /*
     * The below function will launch the Locations in Timeline view
     */
  internal fun launchLocationsTimelineView(addToBackStack: Boolean) {
    launchFragment(timelineViewFragmentInstance,
        "g", addToBackStack)
  }

  /**
   * The below function will return the arguments for the Timeline and SwimLane fragments
   */
  internal fun createTimelineFragmentArguments(): Bundle {
    // The swim lane and timeline fragments get the same arguments; view mode 2 and
    // auto_init_data_on_create false are fixed for this screen.
    return bundleFactory.emptyBundle().also {
      it.putString("adapter_type", "GALLERY_MAP")
      it.putBoolean("auto_init_data_on_create", false)
      it.putBoolean("show_header_view", false)
      it.putByte("adapter_view_mode", 2.toByte())
      it.putInt("options_menu_res_id", R.menu.locations_gallery_options_menu)
      it.putInt(
          "sort_by", preferencesEndPoint.getIntOrDefault(
          0,
          String.format("dvfsb_%s_1", "GALLERY_MAP")
      )
      )
      it.putInt(SOURCE, source)
      it.putBoolean(HIDE_HERO_IMAGE, hideHeroImage)
    }
  }

  /**
   * The below function will return the Timeline view mode activity fragment instance
   */
  internal val timelineViewFragmentInstance: LocationsTimelineFragment
    get() {
      // Each read of this property builds a new fragment with new arguments; it is never cached.
      val locationChangesFragment =
          LocationsTimelineFragment().apply {
            setDataSetChangedListener(this@LocationsGalleryViewActivity)
            setMenuVisibility(true)
            arguments = createTimelineFragmentArguments()
          }

      return locationChangesFragment
    }

  /**
   * The below function will return the SwimLane view mode activity fragment instance
   */
  internal val swimLaneViewFragmentInstance: SwimLaneFragment
    get() {
      val swimLaneFragment =
          SwimLaneFragment().apply {
            // The swim lane fragment registers through the map listener setter, not the one the
            // timeline fragment uses.
            setDataSetChangedListener(this@LocationsGalleryViewActivity)
            setMenuVisibility(true)
            arguments = createTimelineFragmentArguments()
          }

      return swimLaneFragment
    }

  /**
   * The below function will launch the fragment on provided view container
   * @param fragment - fragment which needs to show on the view container
   * @param fragmentTag - what is the fragment tag this top most fragment should be identified
   * @param addToBackStack - whether this fragment needs to be added on the back stack
   */
  internal fun launchFragment(fragment: Fragment, fragmentTag: String, addToBackStack: Boolean) {
    supportFragmentManager.beginTransaction().apply {
      replace(R.id.locations_gridview_fragment_container, fragment, fragmentTag)
      if (addToBackStack) {
        // The back stack entry uses the fragment tag as its name, so the same tag finds the
        // fragment and its entry.
        addToBackStack(fragmentTag)
      }
    }.commit()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // super is called first, and the result is then also passed on to every visible fragment.
    super.onActivityResult(requestCode, resultCode, data)
    log.d(TAG, "onActivityResult")
    updateResultToVisibleFragment(requestCode, resultCode, data)
  }

  // Delegate the result to the visible fragments.
  internal fun updateResultToVisibleFragment(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only visible fragments get the result; hidden fragments in the manager do not.
    supportFragmentManager.fragments
        .filter { it.isVisible }
        .forEach { it.onActivityResult(requestCode, resultCode, data) }
  }

  companion object {
    private const val TAG = "LocationsGalleryViewActivity"

    const val DEFAULT_SOURCE_VALUE = 0

    const val SOURCE = "SOURCE"
    const val HIDE_HERO_IMAGE = "HIDE_HERO_IMAGE"
    const val IS_MULTI_LOCATION = "isContainingMultipleLocations"
    const val USE_LOCATION_TITLE = "USE_LOCATION_TITLE"
  }
}
