/*
 * Lets the user choose sort, file-type, date-range and source options for one media list, then
 * returns the choices to the caller as extras on a RESULT_OK intent. The "adapter_type" extra of
 * the launching intent drives the title, the source the presenter marks as selected, the
 * preference keys, and which save branch runs. The presenter holds the working selections, and the
 * show methods place fragments into their containers. Save reads the presenter, writes extras,
 * persists per-adapter keys and tags analytics. Close and back clear the filters instead, and
 * destruction resets the date range.
 */
package com.minonia.android.features.sortandfilter.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseBooleanArray
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.minonia.android.features.daterange.view.DateRangeFragment
import com.minonia.android.features.filter.model.FilterDataModel
import com.minonia.android.features.filter.view.FilterViewFragment
import com.minonia.android.features.sort.view.SortOptionsFragment
import com.minonia.android.features.sortandfilter.presenter.SortAndFilterPresentable
import com.minonia.android.features.sortandfilter.util.SortAndFilterUtils
import com.minonia.android.features.sources.view.SourcesViewFragment
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import javax.inject.Inject

class SortAndFilterActivity : BaseActivity(), SortAndFilterViewOptions {

    /**
     * Preference key for the last used sort, built at the end of onCreate; every save path reads
     * it, so saving cannot happen before onCreate has finished.
     */
    lateinit var lastUsedSortBy: String

    @Inject
    lateinit var sortAndFilterPresentable: SortAndFilterPresentable

    @Inject
    lateinit var sortAndFilterUtils: SortAndFilterUtils

    /**
     * Assigned only when an invalid-selection dialog is shown; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var okButtonAlertDialog: AlertDialog

    /**
     * Empty when the intent has no "adapter_type" extra; an empty value matches no branch in
     * handleSaveButton, so Save then does nothing and the screen stays open.
     */
    lateinit var adapterType: String

    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreateSortAndFilterActivity(savedInstanceState)
        // The presenter and utils are used right after this, so injection must be complete by the
        // time the base onCreate returns.
        setContentView(R.layout.sort_filter_view)
        adapterType = intent.extras?.getString("adapter_type") ?: ""
        // The title is "sort and filter" only when the presenter accepts this adapter type as a
        // selected source; otherwise it is just "sort".
        if (sortAndFilterPresentable.isSourceSelected(adapterType)) {
            setActionBarTitle(resources.getString(R.string.sort_and_filter))
        } else {
            setActionBarTitle(resources.getString(R.string.sort))
        }
        sortAndFilterPresentable.setSelectedSource(adapterType)
        analyticsService.tagScreen(R.string.screen_sort_and_filter)

        // Preference key of the last used sort option for this adapter type
        lastUsedSortBy = String.format("dvfsb_%s_1", adapterType)
    }

    fun superOnCreateSortAndFilterActivity(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.next_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The inflated next_menu item keeps the id menu_next but is relabelled Save, and
        // onOptionsItemSelected maps that id to handleSaveButton.
        menu?.findItem(R.id.menu_next)?.setTitle(R.string.save)
        return superOnPrepareOptionsMenu(menu)
    }

    fun superOnPrepareOptionsMenu(menu: Menu?): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.menu_next) {
            handleSaveButton()
            return true
        } else if (android.R.id.home == itemId) {
            handleCloseButton()
            return true
        }
        return superOnOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Runs on every destruction, including right after a successful save; by then the date
        // range has already been written into the result intent and passed to the presenter.
        sortAndFilterUtils.resetDateRange()
        superOnDestroy()
    }

    fun superOnDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Like the close button, back discards the presenter's filters; no setResult call is made,
        // so the caller receives the default RESULT_CANCELED.
        sortAndFilterPresentable.clearFilters()
        super.onBackPressed()
    }

    override fun showSortViewOptions() {
        val supportFragmentManager = supportFragmentManager
        // A fragment is added only while nothing occupies android.R.id.content; the new fragment
        // goes into its own container, not into content.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val sortOptionsFragment = SortOptionsFragment()
            // Each fragment receives the launching extras as its arguments, so it sees the same
            // adapter_type as this activity.
            sortOptionsFragment.arguments = intent.extras
            adapterType = intent.extras?.getString("adapter_type") ?: ""
            val transaction = supportFragmentManager.beginTransaction()
            // replace removes any fragment already in sort_view_container, so repeated calls leave
            // a single sort fragment there.
            transaction.replace(R.id.sort_view_container, sortOptionsFragment, null)
            transaction.commit()
        }
    }

    override fun showFilterViewOptions() {
        val supportFragmentManager = supportFragmentManager
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val filterViewFragment = FilterViewFragment()
            filterViewFragment.arguments = intent.extras
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.filter_view_container, filterViewFragment, null)
            transaction.commit()
        }
    }

    override fun showDateRangeOption() {
        val supportFragmentManager = supportFragmentManager
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val dateFilterViewFragment = DateRangeFragment()
            dateFilterViewFragment.arguments = intent.extras
            adapterType = intent.extras?.getString("adapter_type") ?: ""
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.date_range_view_container, dateFilterViewFragment, null)
            transaction.commit()
        }
    }

    override fun showSourcesOption() {
        val supportFragmentManager = supportFragmentManager
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val sourcesViewFragment = SourcesViewFragment()
            sourcesViewFragment.arguments = intent.extras
            adapterType = intent.extras?.getString("adapter_type") ?: ""
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.sources_view_container, sourcesViewFragment, null)
            transaction.commit()
        }
    }

    fun handleCloseButton() {
        sortAndFilterPresentable.clearFilters()
        finish()
    }

    /**
     * When the all-tab view by sources is enabled, saving is valid only if the presenter reports
     * sort and filter as active; otherwise this always returns true.
     */
    private fun checkSourceAllowedAndAtleastOneSourceSelected(): Boolean {
        var isSaveValid = true
        if (sortAndFilterUtils.isAllTabViewBySourcesEnabled()) {
            isSaveValid = sortAndFilterPresentable.isSortAndFilterActive()
        }

        return isSaveValid
    }

    private fun setActionBarTitle(title: String) {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            show()
            setDisplayOptions(22)
            setHomeAsUpIndicator(R.drawable.asset_action_clear)
            setActionBarTitleCenter(R.layout.action_bar_custom_layout, this)
            (customView as TextView).text = title
            setActionBarElevation(this, 0f)
        }
    }

    private fun showInvalidSelectionDialog() {
        // The message mentions sources only when the sources view is enabled, matching the extra
        // check that checkSourceAllowedAndAtleastOneSourceSelected makes in that case.
        val message = if (sortAndFilterUtils.isAllTabViewBySourcesEnabled()) {
            getString(R.string.filter_invalid_selection_message_with_sources)
        } else {
            getString(R.string.filter_invalid_selection_message)
        }

        okButtonAlertDialog = DialogFactory.createSingleButtonDialog(this,
                getString(R.string.filter_invalid_selection), message, null)
        okButtonAlertDialog.show()
    }

    /**
     * Example: for "GALLERY" with the date range enabled and the sources view off, the sort goes
     * under "selected_gallery_all_sort" and file types under
     * "selected_gallery_all_filter_options". The date range is added only if its feature flag is
     * on, then RESULT_OK is set and the screen finishes.
     */
    fun handleSaveButton() {
        val resultIntent = Intent()
        when (adapterType) {
            "GALLERY_FAVORITES" -> {
                // Favorites, print folder and albums save only their sort and skip all validation.
                handleSortFavorites(resultIntent)
                setResultAndFinish(resultIntent)
            }
            "GALLERY_MAP" -> {
                // The map view needs only the date-range check; it has no sources check and never
                // writes a sources extra.
                if (sortAndFilterPresentable.isDateRangeEnabled()) {
                    handleSortLocations(resultIntent)
                    handleFileTypesFilter(resultIntent, "selected_gallery_locations_filter_option")

                    if (
                            featureManagerProvider.get().isFeatureEnabled("sortAndFilterByDateRange")) {
                        handleDateRangeFilter(resultIntent)
                    }
                    setResultAndFinish(resultIntent)
                } else {
                    showInvalidSelectionDialog()
                }
            }
            "PICTURE", "MOVIE", "GALLERY" -> {
                // Two gates apply here: the date range must be enabled, then the sources rule must
                // pass. Either failure shows the same dialog and keeps the screen open.
                if (sortAndFilterPresentable.isDateRangeEnabled()) {
                        if (checkSourceAllowedAndAtleastOneSourceSelected()) {
                            handleSortGallery(resultIntent)
                            handleFileTypesFilter(resultIntent, "selected_gallery_all_filter_options")
                            if (sortAndFilterUtils.isAllTabViewBySourcesEnabled()) {
                                handleSourcesFilter(resultIntent)
                            }
                            if (featureManagerProvider.get().isFeatureEnabled("sortAndFilterByDateRange")) {
                                handleDateRangeFilter(resultIntent)
                            }
                            setResultAndFinish(resultIntent)
                        } else {
                             showInvalidSelectionDialog()
                        }
                } else {
                    showInvalidSelectionDialog()
                }
            }
            "GALLERY_PRINT_FOLDER" -> {
                handleSortPrintFolder(resultIntent)
                setResultAndFinish(resultIntent)
            }
            "GALLERY_ALBUMS" -> {
                handleSortGalleryAlbums(resultIntent)
                setResultAndFinish(resultIntent)
            }
        }
    }

    fun handleDateRangeFilter(resultIntent: Intent) {
        // When the presenter has no date range, nothing is written or stored and no event is
        // tagged.
        sortAndFilterPresentable.getDateRange()?.run {
            resultIntent.putExtra("selected_gallery_date_range_sort", this)
            sortAndFilterPresentable.setDateRange(this, adapterType)
            tagDateRangeEvent()
        }
    }

    private fun handleSortFavorites(resultIntent: Intent) {
        val sortType = sortAndFilterPresentable.getSelectedSort()
        resultIntent.putExtra("selected_gallery_favorites_sort", sortType)
        // Stored under lastUsedSortBy, for example "dvfsb_GALLERY_1" for adapter type "GALLERY".
        sortAndFilterPresentable.saveSortOption(sortType, lastUsedSortBy)
    }

    private fun handleSortLocations(resultIntent: Intent) {
        val sortType = sortAndFilterPresentable.getSelectedSort()
        resultIntent.putExtra("selected_gallery_locations_sort", sortType)
        sortAndFilterPresentable.saveSortOption(sortType, lastUsedSortBy)
    }

    private fun handleSortGalleryAlbums(resultIntent: Intent) {
        val sortType = sortAndFilterPresentable.getSelectedSort()
        resultIntent.putExtra("selected_album_sort", sortType)
        sortAndFilterPresentable.saveSortOption(sortType, lastUsedSortBy)
        tagSortEvent("Photos And Videos Albums")
    }

    private fun handleSortPrintFolder(resultIntent: Intent) {
        val sortType = sortAndFilterPresentable.getSelectedSort()
        resultIntent.putExtra("selected_gallery_print_folder_sort", sortType)
        sortAndFilterPresentable.saveSortOption(sortType, lastUsedSortBy)
        tagSortEvent(getString(R.string.screen_print_folder))
    }

    private fun handleSortGallery(resultIntent: Intent) {
        val sortType = sortAndFilterPresentable.getSelectedSort()
        resultIntent.putExtra("selected_gallery_all_sort", sortType)
        sortAndFilterPresentable.saveSortOption(sortType, lastUsedSortBy)
        tagSortEvent("Photos And Videos All")
    }

    private fun setResultAndFinish(resultIntent: Intent) {
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun handleFileTypesFilter(resultIntent: Intent, selectedFilterOptionsKey: String) {
        // Two different presenter values are used: the current options go into the intent, while
        // getSavedFilterOptions is what gets persisted.
        val savedFilterOptions = sortAndFilterPresentable.getSavedFilterOptions()
        val selectedFilterOptions = sortAndFilterPresentable.getFilterOptions()
        // The cast requires the presenter to return an ArrayList; any other List implementation
        // throws ClassCastException here.
        resultIntent.putParcelableArrayListExtra(selectedFilterOptionsKey,
                selectedFilterOptions as ArrayList<FilterDataModel>)
        sortAndFilterPresentable.saveFilterOptions(
                String.format("dvffb_%s_1", adapterType), savedFilterOptions)
        tagFileTypesEvent()
    }

    private fun handleSourcesFilter(resultIntent: Intent) {
        val selectedSources = getSelectedSourcesFromSparseBooleanArray(sortAndFilterPresentable.getSelectedFilterOptions())
        // When no source is selected, no sources extra is written, nothing is persisted and no
        // event is tagged.
        if (selectedSources.isNotEmpty()) {
            resultIntent.putParcelableArrayListExtra(
                    "selected_gallery_all_sources_options",
                    getSelectedSourceArrayList(selectedSources))
            sortAndFilterPresentable.saveSourcesOptions(String.format("dvfvsb_%s_1", adapterType),
                    getSelectedSourcesFromSparseBooleanArray(sortAndFilterPresentable.getSelectedFilterOptions()))
            tagSourcesEvent()
        }
    }

    private fun tagDateRangeEvent() {
        val dateRangeAttrs = hashMapOf(Pair("Attribute", "Date Range"),
                Pair("Media Type", "Photos And Videos All"))

        analyticsService.tagEvent(R.string.event_media_filter, dateRangeAttrs)
    }

    private fun tagFileTypesEvent() {
        // The same cast as in handleFileTypesFilter applies, so a non-ArrayList result throws here
        // too.
        val fileTypes = sortAndFilterUtils.fileTypesToApi(sortAndFilterPresentable.getFilterOptions() as ArrayList<FilterDataModel>)
        tagEvent(R.string.event_media_filter,
                "Selected File Types",
                fileTypes,
                "Photos And Videos All")
    }

    private fun tagSourcesEvent() {
        // The selection is rebuilt a third time for analytics, then converted to its API string
        // form by sortAndFilterUtils.
        val sources = getSelectedSourcesFromSparseBooleanArray(sortAndFilterPresentable.getSelectedFilterOptions())
        val convertedSourcesString = sortAndFilterUtils.sourcesToApi(sources)
        tagEvent(R.string.event_media_filter,
                "Selected Sources",
                convertedSourcesString,
                "Photos And Videos All")
    }

    private fun tagSortEvent(attributeValue: String) {
        tagEvent(R.string.event_media_sort,
                "Sort Option",
                sortAndFilterPresentable.getSortOption(),
                attributeValue)
    }

    /**
     * The map carries any attribute/key pair passed in.
     */
    private fun tagEvent(eventId: Int, key: String, value: String, attribute: String) {
        // If key is "Attribute", hashMapOf keeps the later pair, so value replaces attribute under
        // that key.
        val eventAttrs = hashMapOf(Pair("Attribute", attribute),
                Pair(key, value)
        )
        analyticsService.tagEvent(eventId, eventAttrs)
    }

    /**
     * Maps flags by position, not by key: each true value at index i selects sources[i]. Example:
     * values [true, false, true] with sources [A, B, C] give [A, C]. The sources list must have at
     * least size() entries, or an index error is thrown.
     */
    fun getSelectedSourcesFromSparseBooleanArray(savedFilterByOptions: SparseBooleanArray): List<String> {
        val selectedSourceList = mutableListOf<String>()
        val sources = sortAndFilterPresentable.getSelectedSources()
        (0 until savedFilterByOptions.size()).forEach { i ->
            if (savedFilterByOptions.valueAt(i)) {
                selectedSourceList.add(sources[i])
            }
        }
        return selectedSourceList
    }

    // The source names are handed on as they are, only retyped for the intent extra
    fun getSelectedSourceArrayList(selectedSourcesOptions: List<String>): ArrayList<out Parcelable> {
        return selectedSourcesOptions as ArrayList<out Parcelable>
    }
}
