/*
 * Shows the sources of one source type and lets the user tick them, passing each change to the
 * injected RefinePathsPresenter, which calls back through the RefinePathsView methods. onCreate
 * reads the intent extras, sets the action bar title and stores the type. It then hands that type
 * to the presenter and shows a progress dialog. Later, update fills the list, showEmptyView swaps
 * in an empty-state layout, and updateViewOnScanCompleted closes the screen. The back key and the
 * up button both save the selection and request a scan instead of closing at once.
 */
package com.minonia.android.features.refinepaths.view

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.api.AnalyticsSessionManager
import com.minonia.android.features.refinepaths.adapters.SourceItemAdapter
import com.minonia.android.features.refinepaths.model.SourceItemModel
import com.minonia.android.features.refinepaths.presenter.RefinePathsPresenter
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import com.minonia.mockable.android.widget.ToastMaker
import javax.inject.Inject
import javax.inject.Provider

/**
 * Implements RefinePathsView so the presenter can push list data, progress state, toasts and the
 * empty state back into this screen.
 */
class SourcesSelectionActivity : AppCompatActivity(), RefinePathsView {

    @Inject
    lateinit var toastFactory: ToastMaker

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var analyticsSessionManager: AnalyticsSessionManager

    @Inject
    lateinit var featureManagerProvider: Provider<FeatureConfig>

    @Inject
    lateinit var placeholderHelper: ResourceFormatter

    @Inject
    lateinit var sourcesSelectionPresentable: RefinePathsPresenter

    /**
     * These views are bound in update, not in onCreate, so they and showSelectAll can only be used
     * after the presenter's first update.
     */
    lateinit var sourcesSelectionRecyclerView: RecyclerView
    lateinit var sourcesSelectionHeader: TextView
    lateinit var sourcesSelectionSelectAll: TextView

    /**
     * Replaced as a whole by update; the select-all listener sets selected on the models in this
     * list in place.
     */
    private var sourceItemList: List<SourceItemModel> = emptyList()

    /**
     * Assigned only in onCreate when extras exist; onCheckClickAction and onConfigurationChanged
     * read it, so they need that branch to have run.
     */
    internal lateinit var sourceType: String

    internal var sourcesSelectionAdapter: SourceItemAdapter? = null

    /**
     * Kept so hideProgressBar can dismiss the dialog that showProgressBar opened; each
     * showProgressBar call replaces it with a new one.
     */
    internal var transparentProgressDialog: DialogFactory.TransparentProgressDialog? = null

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)

        // Injection must come before any @Inject field is used, so it runs right after the
        // superclass call and before the presenter is reached.
        inject()

        val extras = intent?.extras
        // Without extras there is no source type, so only the empty layout is set and the
        // presenter is never called.
        if (intent != null && extras != null) {
            setContentView(R.layout.sources_selection_activity)

            WindowInsetsUtils.applyInsetsById(this, R.id.source_selection_constraint_layout)

            // Bundle.getString returns null for a missing key, and Kotlin's toString on null gives
            // the text "null", so a missing title shows that word instead of failing.
            setActionBarTitle(
                extras.getString(
                    "sourceTypeScreenTitle"
                ).toString(),
                extras.getBoolean("fromSourcesSelectionNotification")
            )

            sourceType = extras.getString("sourceTypePrefsKey").toString()

            // Starts the presenter on this type; the list itself is built only when update is
            // called back.
            sourcesSelectionPresentable.onSourceAdded(extras.getString("sourceTypePrefsKey").toString())
        } else {
            setContentView(R.layout.empty_view_all_dataclasses)
        }
        // Runs in both branches, so the progress dialog also appears over the empty layout until
        // hideProgressBar is called.
        showProgressBar()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun update(
        sourceItemModelList: List<SourceItemModel>,
        sourceType: String
    ) {
        // Stored before initAdapter so the new adapter is built over this list.
        this.sourceItemList = sourceItemModelList

        sourcesSelectionRecyclerView = findViewById(R.id.sourcesSelectionRecyclerView)
        sourcesSelectionHeader = findViewById(R.id.sourcesSelectionHeader)
        sourcesSelectionSelectAll = findViewById(R.id.sourcesSelectionSelectAll)

        // A new adapter is made on each update; it is then also given the list through updateItems
        // before a full refresh.
        initAdapter()

        sourcesSelectionHeader.text = getScreenMessage(sourceType)
        // The listener captures the sourceType passed to update, not the field, so select-all acts
        // on the type the presenter sent.
        sourcesSelectionSelectAll.setOnClickListener(RefinePathsClickListener(sourceType))

        sourcesSelectionAdapter?.updateItems(sourceItemList)
        sourcesSelectionAdapter?.notifyDataSetChanged()
    }

    override fun updateViewOnScanCompleted() {
        finish()
    }

    private fun initAdapter() {
        sourcesSelectionRecyclerView.layoutManager = LinearLayoutManager(this)
        sourcesSelectionAdapter = getSourcesListAdapter()
        sourcesSelectionRecyclerView.adapter = sourcesSelectionAdapter
    }

    internal fun getSourcesListAdapter(): SourceItemAdapter {
        // Each tick in the adapter comes back here as the clicked model.
        return SourceItemAdapter(sourceItemList) { onCheckClickAction(it) }
    }

    internal fun onCheckClickAction(sourceItemModel: SourceItemModel) {
        // The presenter gets the changed model first; saveSelectedSources then reports the whole
        // type as selected.
        sourcesSelectionPresentable.onSourceUpdated(sourceItemModel, sourceType)
        saveSelectedSources()
    }

    /**
     * Reads the type again from the intent extras instead of the field; if the extras are null,
     * the safe call plus toString passes the string "null".
     */
    private fun saveSelectedSources() {
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            sourcesSelectionPresentable.onSourceSelected(extras?.getString("sourceTypePrefsKey").toString())
        }
    }

    // Selects every listed source.
    private inner class RefinePathsClickListener(private val sourceType: String) : View.OnClickListener {
        override fun onClick(view: View) {
            // The presenter is told first; then each model's selected flag is set in place and the
            // whole list is redrawn.
            sourcesSelectionPresentable.onSourceRemoved(sourceType)
            sourceItemList.map { sourceItemModel ->
                sourceItemModel.selected = true
            }
            sourcesSelectionAdapter?.notifyDataSetChanged()
        }
    }

    override fun showProgressBar() {
        // The dialog is created on the calling thread and only show is posted with runOnUiThread,
        // which runs at once when already on the UI thread.
        transparentProgressDialog =
            DialogFactory.createTransparentProgressDialog(this, null)
        runOnUiThread {
            transparentProgressDialog?.show()
        }
    }

    override fun hideProgressBar() {
        // Passes the dialog last stored by showProgressBar, which is null if that was never
        // called.
        dialogFactory.dismissOnUiThread(this, transparentProgressDialog)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed. The selection is saved and a scan requested, and this method never
        // closes the screen; updateViewOnScanCompleted calls finish.
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            saveSelectedSources()
            sourcesSelectionPresentable.onScanRequested()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button takes the same path as back, so both exits save the selection and request
        // a scan.
        return if (android.R.id.home == item.itemId) {
            saveSelectedSources()
            sourcesSelectionPresentable.onScanRequested()
            true
        } else {
            superCallOnOptionsItemSelected(item)
        }
    }

    private fun setActionBarTitle(actionBarTitle: String, isFromNotification: Boolean) {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setCustomView(R.layout.action_bar_custom_layout)

            val view: View = actionBar.getCustomView()
            val mActionBarTitle = view.findViewById<TextView>(R.id.mytext)
            mActionBarTitle.text = actionBarTitle
            // When opened from a notification, the up icon is a clear icon instead of a back
            // arrow; the click is handled the same way in onOptionsItemSelected.
            if (isFromNotification) {
                actionBar.setHomeAsUpIndicator(R.drawable.asset_action_clear)
            } else {
                actionBar.setHomeAsUpIndicator(R.drawable.commonux_asset_action_back)
            }
        }
    }

    override fun onResume() {
        superOnResume()

        // Session tracking depends on the feature flag, read from the provider on every resume;
        // the user segment is set either way.
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            analyticsSessionManager.onResume(this, intent)
        }

        analyticsService.setUserSegment(R.string.screen_backup_sources)
    }

    override fun onPause() {
        superOnPause()
        // Same flag check as in onResume, so pause and resume stay paired as long as the flag does
        // not change between them.
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            analyticsSessionManager.onPause(this)
        }
    }

    /**
     * These helpers map the two known type keys to resources; any other type gives empty text, or
     * a generic image for the drawable.
     */
    internal fun getEmptyScreenTitle(sourceType: String): CharSequence {
        return when (sourceType) {
            "photosSources" -> getString(R.string.sources_selection_no_photos_sources)
            "videosSources" -> getString(R.string.sources_selection_no_videos_sources)
            else -> ""
        }
    }

    internal fun getEmptyScreenMessage(sourceType: String): CharSequence {
        return when (sourceType) {
            "photosSources" -> getString(R.string.sources_selection_no_photos_sources_msg)
            "videosSources" -> getString(R.string.sources_selection_no_videos_sources_msg)
            else -> ""
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    internal fun getEmptyScreenDrawable(sourceType: String): Drawable? {
        return when (sourceType) {
            "photosSources" -> getDrawable(R.drawable.asset_emptystate_photos)
            "videosSources" -> getDrawable(R.drawable.asset_emptystate_videos)
            else -> getDrawable(R.drawable.commonux_asset_empty)
        }
    }

    internal fun getScreenMessage(sourceType: String): CharSequence {
        return when (sourceType) {
            "photosSources" -> {
                placeholderHelper.formatResource(R.string.source_selection_photos_screen_description)
            }
            "videosSources" -> {
                placeholderHelper.formatResource(R.string.source_selection_videos_screen_description)
            }
            else -> ""
        }
    }

    /**
     * The message names the other media type. A change on "photosSources" is reported as applied
     * to videos or as still active for videos, and the reverse for "videosSources"; the flag picks
     * between applied and still active.
     */
    internal fun getToastMessage(sourceType: String, sourceIsSelected: Boolean): CharSequence {
        return when (sourceType) {
            "photosSources" -> if (sourceIsSelected) getString(R.string.sources_selection_applied_to_videos_msg) else getString(
                R.string.sources_selection_remains_active_for_videos_msg
            )
            "videosSources" -> if (sourceIsSelected) getString(R.string.sources_selection_applied_to_photos_msg) else getString(
                R.string.sources_selection_remains_active_for_photos_msg
            )
            else -> ""
        }
    }

    override fun showToastOnSourceSelection(
        sourceType: String,
        sourceIsSelected: Boolean
    ) {
        toastFactory.makeToastFromText(Toast.LENGTH_SHORT, getToastMessage(sourceType, sourceIsSelected)).show()
    }

    fun showSelectAll() {
        sourcesSelectionSelectAll.visibility = View.VISIBLE
    }

    override fun showEmptyView(sourceType: String) {
        // Replaces the whole content view, so the list views bound in update are no longer shown.
        setContentView(R.layout.empty_view_all_dataclasses)
        findViewById<TextView>(R.id.empty_view_title).text = getEmptyScreenTitle(sourceType)
        findViewById<TextView>(R.id.empty_view_text).text = getEmptyScreenMessage(sourceType)
        findViewById<ImageView>(R.id.empty_view_image).setImageDrawable(
            getEmptyScreenDrawable(
                sourceType
            )
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        superOnConfigurationChangedSourcesSelectionActivity(newConfig)

        // On every configuration change the presenter is told the type is deselected; this reads
        // the sourceType field set in onCreate.
        sourcesSelectionPresentable.onSourceDeselected(sourceType)
    }

    /**
     * Injection goes through the shared ManageStorageUtils helper rather than a component held by
     * this activity.
     */
    internal fun inject() {
        ManageStorageUtils.injectActivity(this)
    }

    /**
     * This wrapper and the ones below only forward to the superclass.
     */
    internal fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun superCallOnOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    fun superOnResume() {
        super.onResume()
    }

    fun superOnPause() {
        super.onPause()
    }

    internal fun superOnConfigurationChangedSourcesSelectionActivity(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    companion object {
        /**
         * The select-all click for [sourceType], as the activity's own listener handles it.
         */
        @JvmStatic
        fun onSelectAllClicked(activity: SourcesSelectionActivity, sourceType: String, view: View) {
            // A new listener is built on each call and uses the activity's current list and
            // adapter. Before update runs, only the presenter call has an effect, since the list
            // is empty and the adapter is null.
            activity.RefinePathsClickListener(sourceType).onClick(view)
        }
    }
}
