/*
 * Hosts the search screens and keeps one top-level fragment, tagged main.fragment, in
 * fragment_container; the launching intent's action and extras choose that fragment. The same
 * activity answers the fragments' SearchBaseView requests: titles, dialogs, toasts and moving to
 * result screens. A SearchFragment can hold its own children in search_container. So back and up
 * navigation first pop the activity's back stack, then that child stack, and only then leave the
 * activity. Most requests go to whatever getFragment resolves and are dropped when it resolves
 * nothing. isSelectionModeOpen follows action mode so that a refresh can close an open selection.
 */
package com.minonia.android.search.ui.activities

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.att.personalcloud.R
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.search.api.external.ExternalSearchItem
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.api.ui.SearchImageLoader
import com.minonia.android.search.api.ui.SearchResourceIds
import com.minonia.android.search.ui.dialogs.EditNameDialog
import com.minonia.android.search.ui.dialogs.InfoDialogFragment
import com.minonia.android.search.ui.dialogs.ProgressDialogFragment
import com.minonia.android.search.ui.fragments.BaseSearchResultFragment
import com.minonia.android.search.ui.fragments.PeopleSearchFragment
import com.minonia.android.search.ui.fragments.SearchFragment
import com.minonia.android.search.ui.fragments.SearchGridFragment
import com.minonia.android.search.ui.fragments.SearchPersonFileResultGridFragment
import com.minonia.android.search.ui.fragments.SearchQueryFragment
import com.minonia.android.search.ui.fragments.SearchResultFragment
import com.minonia.android.search.ui.fragments.SearchResultsFragment
import com.minonia.android.search.ui.utils.SearchUtils
import com.minonia.android.search.ui.views.SearchBaseView
import com.minonia.android.search.ui.views.SearchBaseViewProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils

import java.util.ArrayList
import javax.inject.Inject

class SearchActivity : AppCompatActivity(), SearchBaseView, SearchBaseViewProvider {

    @Inject
    internal lateinit var log: Logger2

    @Inject
    internal lateinit var thumbnailsProvider: SearchImageLoader

    @Inject
    internal lateinit var permissionHandler: UserPermissionRequester

    @Inject
    internal lateinit var contextCompatWrapper: SearchUtils

    /**
     * Set in onCreate from the custom action-bar layout; any title method called before onCreate
     * would throw because the property is lateinit.
     */
    internal lateinit var txtTitle: TextView

    /**
     * Holds the title's color as inflated, so resetTitleStyle can restore it after
     * setTitleClickAction has switched the title to the link color.
     */
    internal var titleTextColor: Int = 0
    /**
     * Written only by onActionModeStarted and onActionModeFinished, and read by
     * stopSelectionModeIfNeeded.
     */
    internal var isSelectionModeOpen = false

    @SuppressLint("MissingSuperCall", "MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate is reached through superOnCreate instead of directly.
        superOnCreate(savedInstanceState)
        // Must run before the next line, because log is a lateinit injected field and reading it
        // earlier throws UninitializedPropertyAccessException.
        daggerInjection()
        log.e(LOG_TAG, "onCreate() %s, action: %s", this, intent.action)
        setContentView(R.layout.search_ui_search_activity)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setCustomView(R.layout.search_ui_search_activity_title)
        txtTitle = findViewById(R.id.search_ui_activity_title)
        titleTextColor = txtTitle.currentTextColor
        val mainContainer = findViewById<View>(R.id.fragment_container)
        WindowInsetsUtils.applyInsets(this, mainContainer)
        // On a fresh start no fragment carries the main tag, so the intent decides what to show.
        // After recreation the fragment manager has restored that fragment, so only the container
        // setup is redone.
        if (supportFragmentManager.findFragmentByTag(MAIN_FRAGMENT_TAG) == null) {
            handleIntentAction(intent, true)
        } else {
            setUpFragmentContainer()
        }
    }

    fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Injects this activity's dependencies.
     */
    fun daggerInjection() {
        ManageStorageUtils.injectActivity(this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        log.b(LOG_TAG, "onNewIntent")
        when (intent.action) {
            // Only ACTION_SEARCH with a non-null QUERY extra is acted on, and it goes to the
            // current SearchFragment as a voice query. Other actions, or no SearchFragment on top,
            // do nothing.
            Intent.ACTION_SEARCH -> intent.getStringExtra(SearchManager.QUERY)?.let { getSearchFragment()?.onVoiceSearchSubmit(it) }
            else -> {
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up follows the same order as back: the activity stack, then the SearchFragment's child
        // stack, then finish. Only the finish path returns true directly; after a pop, control
        // still reaches super.
        if (item.itemId == android.R.id.home) {
            log.e(LOG_TAG, "onOptionsItemSelected() %s - count = %d", item, supportFragmentManager.backStackEntryCount)
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else if (!popSearchFragmentBackStack()) {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showPreviousScreen() {
        // The immediate variants pop synchronously and report whether anything was popped, which
        // is what lets the three fallbacks chain.
        if (!supportFragmentManager.popBackStackImmediate()) {
            if (!popSearchFragmentBackStackImmediate()) {
                finish()
            }
        }
    }

    /**
     * Shown under the tag progress and returned so the caller can dismiss it later.
     */
    override fun showProgressDialog(): ProgressDialogFragment =
            ProgressDialogFragment().also { it.show(this.supportFragmentManager, "progress") }

    /**
     * The title and message travel in the extra_title and extra_message arguments, the same keys
     * showChangeCoverErrorDialog uses.
     */
    override fun showEmptyNameErrorDialog(): InfoDialogFragment {
        val title: String = getString(R.string.search_ui_menu_edit_name_warning_title)
        val message: String = getString(R.string.search_ui_menu_edit_name_warning_message)
        val errorDialog = InfoDialogFragment()
        val arguments = Bundle()
        arguments.putString("extra_title", title)
        arguments.putString("extra_message", message)
        errorDialog.arguments = arguments
        errorDialog.show(supportFragmentManager, "emptyNameErrorDialog")
        return errorDialog
    }

    override fun showEditNameDialog(oldName: String?): EditNameDialog {
        val dialog = EditNameDialog()
        val arguments = Bundle()
        // A null oldName is stored as a null string under the name key.
        arguments.putString("name", oldName)
        dialog.arguments = arguments
        dialog.show(supportFragmentManager, "editName")
        return dialog
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log.e(LOG_TAG, "onActivityResult, requestCode = $requestCode, resultCode = $resultCode, data = $data")
        val fragment = getFragment()
        // The resultCode, not the requestCode, is tested here. When it matches, the results reload
        // and any open selection closes before the fragment's model sees the result.
        if (thumbnailsProvider.isViewTypeSupported(resultCode)) {
            refreshScreen()
            stopSelectionModeIfNeeded()
        }
        if (null != fragment) {
            // A missing result Intent becomes an empty one for the model. super receives the
            // original data, and only when no fragment exists or the model returns false.
            val i = data ?: Intent()
            if (fragment.searchModel.handleActivityResult(this, requestCode, resultCode, i)) {
                return
            }
        }
        log.e(LOG_TAG, "onActivityResult, call super")
        superOnActivityResult(requestCode, resultCode, data)
    }

    fun superOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        searchActivitySuperOnResume()
        log.e(LOG_TAG, "checking mandatory permissions")
        // Runs on every resume, so the permission check repeats each time the activity returns to
        // the foreground.
        permissionHandler.requestPermissions(this)
    }

    internal fun searchActivitySuperOnResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        val fragment = getFragment()
        // The model can turn back into a header reset instead of leaving. Otherwise the
        // SearchFragment's child stack is popped. Only when that stack is empty does the default
        // back behavior run.
        if (fragment != null && fragment.searchModel.shouldResetOnBack()) {
            fragment.resetHeaderAndRefresh()
        } else if (!popSearchFragmentBackStack()) {
            super.onBackPressed()
        }
    }

    /**
     * Returns true only when a SearchFragment is on top and its child stack has entries. The pop
     * itself is queued, not run at once.
     */
    fun popSearchFragmentBackStack(): Boolean =
            with(getSearchFragment()?.childFragmentManager) {
                if ((this?.backStackEntryCount ?: 0) > 0) {
                    this?.popBackStack()
                    true
                } else {
                    false
                }
            }

    /**
     * Gives false both when no SearchFragment is on top and when its child stack is empty.
     */
    fun popSearchFragmentBackStackImmediate(): Boolean =
            getSearchFragment()?.childFragmentManager?.popBackStackImmediate() ?: false

    override fun activity(): FragmentActivity = this

    override fun updateFavouritesMenuItem(isFavourite: Boolean) {
        log.b(LOG_TAG, "updateFavouritesMenuItem: ${getFragment()}")
        getFragment()?.setFavouriteState(isFavourite)
    }

    override fun refreshMenu(title: String) {
        getFragment()?.setDisplayTitle(title)
    }

    override fun setTitleClickAction(click: (() -> Unit)?) {
        // A null click clears the listener and restores the saved color. A non-null click makes
        // the title tappable in the person-result link color.
        when (click) {
            null -> {
                resetTitleStyle()
            }
            else -> {
                txtTitle.setOnClickListener { click.invoke() }
                txtTitle.setTextColor(contextCompatWrapper.getColor(this, R.color.search_ui_person_result_title_link_color))
            }
        }
    }

    override fun enableMenu(itemType: Int, enabled: Boolean) {
        getFragment()?.onItemSelectionChanged(itemType, enabled)
    }

    override fun getSearchBaseView(): SearchBaseView = this

    private fun resetTitleStyle() {
        txtTitle.setOnClickListener(null)
        txtTitle.setTextColor(titleTextColor)
    }

    override fun showTitle(title: String) {
        txtTitle.text = title
    }

    /**
     * Replaces the main fragment and adds the change to the back stack, so back returns to the
     * previous main fragment. The Source and the launching intent's empty-resource ids are passed
     * along.
     */
    override fun showPeopleAlbum(searchQuery: SearchQuery, searchResourceIds: SearchResourceIds, taggedSearchEntry: String) {
        val args = Bundle()
        args.putParcelable("search.query", searchQuery)
        args.putString("Source", taggedSearchEntry)
        addEmptyResIds(args)
        val fragment = PeopleSearchFragment()
        fragment.arguments = args
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, MAIN_FRAGMENT_TAG)
                .addToBackStack(null)
                .commit()
    }

    override fun showFile(viewType: Int, items: ArrayList<SearchFile>, nextPage: String, query: String?) {
        thumbnailsProvider.showHeader(this, viewType, items, nextPage)
    }

    override fun showPhoto(viewType: Int, items: ArrayList<SearchFile>, nextPage: String, startId: String?, query: String?) {
        // Display is left to the image loader, which gets this activity plus the page token, start
        // id and query.
        thumbnailsProvider.openResults(this, viewType, items, nextPage, startId, query)
    }

    override fun showPlayList(viewType: Int, items: ArrayList<SearchFile>, nextPage: String, query: String?, favorites: Boolean) {
        thumbnailsProvider.showHeaderWithFlag(this, viewType, items, nextPage, favorites)
    }

    override fun showSearchResult(searchQuery: SearchQuery) {
        log.e(LOG_TAG, "showSearchResult(%s)", searchQuery)
        val searchFragment = getSearchFragment()
        val action = intent?.action
        when {
            // Type 3 opens inside an existing SearchFragment. Its child manager gets the result
            // under the tag search.fragment, the tag getFragment looks for, and back pops this
            // child first.
            searchFragment != null && searchQuery.type == 3 -> {
                searchFragment.log.e("SearchFragment", "submitSearch($searchQuery)")
                val args = Bundle()
                args.putParcelable("search.query", searchQuery)
                val searchFragmentToUse = searchFragment.getSearchFragmentForIntent()
                searchFragmentToUse.arguments = args
                searchFragment.childFragmentManager.beginTransaction()
                        .replace(R.id.search_container, searchFragmentToUse, "search.fragment")
                        .addToBackStack(null)
                        .commit()
            }
            // Otherwise a new main fragment is shown, but only if the launching intent had an
            // action. With neither condition met, the call does nothing.
            null != action -> {
                val args = Bundle()
                val fragment = createSearchResultFragment(action, searchQuery)
                args.putParcelable("search.query", searchQuery)
                addEmptyResIds(args)
                fragment.arguments = args
                supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, fragment, MAIN_FRAGMENT_TAG)
                        .addToBackStack(null)
                        .commit()
            }
        }
    }

    /**
     * The query type is checked before the action. Type 0 gives PeopleSearchFragment and type 2
     * gives the person-file grid. Any other type gives SearchResultFragment when the action
     * contains ENHANCED_SEARCH, and SearchGridFragment otherwise. For example, type 1 with a
     * TAGGING_SEARCH action yields SearchGridFragment.
     */
    internal fun createSearchResultFragment(action: String, query: SearchQuery): Fragment =
            if (query.type == 0) {
                PeopleSearchFragment()
            } else if (query.type == 2) {
                SearchPersonFileResultGridFragment()
            } else when {
                action.contains(".intent.action.ENHANCED_SEARCH") -> SearchResultFragment()
                else -> SearchGridFragment()
            }

    /**
     * use this method to add the empty resources Ids from one activity to another
     */
    internal fun addEmptyResIds(bundle: Bundle) {
        // Copies the launching intent's extra under the same key, or null when the extra is
        // absent, so every fragment built here sees the same ids.
        bundle.putParcelable("search.empty.resource.ids", intent.getParcelableExtra<SearchResourceIds?>(
                "search.empty.resource.ids"))
    }

    internal fun createBundle(): Bundle = Bundle()

    /**
     * Always opens the person-file grid with search.for.selection set to true. It replaces the
     * main fragment and adds the change to the back stack.
     */
    override fun selectSearchResult(searchQuery: SearchQuery) {
        log.e(LOG_TAG, "showSearchResult(%s)", searchQuery)
        val args = Bundle()
        args.putParcelable("search.query", searchQuery)
        args.putBoolean("search.for.selection", true)
        addEmptyResIds(args)
        val searchFragment = SearchPersonFileResultGridFragment()
        searchFragment.arguments = args
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, searchFragment, MAIN_FRAGMENT_TAG).addToBackStack(null).commit()
    }

    override fun showChangeCoverSuccessToast() {
        val fragment = getFragment()
        // The toast is built through the resolved fragment's widgetHelper, so no toast appears
        // when getFragment returns null.
        fragment?.let { f ->
            f.widgetHelper.makeToastFromText(1, f.getString(R.string.search_ui_change_cover_success_message)).show()
        }
    }

    override fun showToast(message: String) {
        getFragment()?.widgetHelper?.makeToastFromText(1, message)?.show()
    }

    override fun showChangeCoverErrorDialog() {
        val fragment = getFragment()
        fragment?.let { f ->
            f.fragmentManager?.let { fm ->
                val title: String = f.getString(R.string.search_ui_change_cover_error_dialog_title)
                val message: String = f.getString(R.string.search_ui_changer_cover_error_dialog_message)
                val errorDialog = InfoDialogFragment()
                val arguments = Bundle()
                arguments.putString("extra_title", title)
                arguments.putString("extra_message", message)
                errorDialog.arguments = arguments
                errorDialog.show(fm, "ChangeCoverErrorDialogTag")
            }
        }
    }

    private fun stopSelectionModeIfNeeded() {
        if (isSelectionModeOpen) {
            stopSelectionMode()
        }
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        super.onActionModeStarted(mode)
        isSelectionModeOpen = true
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        super.onActionModeFinished(mode)
        isSelectionModeOpen = false
    }

    /**
     * Looks only in the given fragment's search_container. It returns null for a null fragment and
     * for any other fragment type.
     */
    override fun getSearchQueryFragment(fragment: Fragment?): SearchQueryFragment? =
            when (val f = fragment?.childFragmentManager?.findFragmentById(R.id.search_container)) {
                is SearchQueryFragment -> f
                else -> null
            }

    /**
     * Resolves the fragment that holds the results. This is the main fragment itself when it is a
     * BaseSearchResultFragment. When the main fragment is a SearchFragment, it is that fragment's
     * search.fragment child, but only if that child is a SearchResultsFragment.
     */
    internal fun getFragment(): BaseSearchResultFragment<*>? {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(MAIN_FRAGMENT_TAG)
        return when (fragment) {
            is BaseSearchResultFragment<*> -> fragment
            is SearchFragment -> {
                val childFragment = fragment.childFragmentManager.findFragmentByTag("search.fragment")
                when (childFragment) {
                    is SearchResultsFragment -> childFragment
                    else -> null
                }
            }
            else -> null
        }
    }

    override fun getSearchFragment(): SearchFragment? =
            when (val fragment = supportFragmentManager.findFragmentByTag(MAIN_FRAGMENT_TAG)) {
                is SearchFragment -> fragment
                else -> null
            }

    override fun refreshScreen() {
        getFragment()?.reloadSearchResults()
    }

    internal fun stopSelectionMode() {
        getFragment()?.finishActionMode()
    }

    private fun setUpPeopleTitleStyleResetOnFragmentChanged() {
        // Registers one more listener on each call. After each back-stack change, the title's link
        // style is removed unless the visible main fragment is the person-file grid.
        supportFragmentManager.addOnBackStackChangedListener {
            val currentFragment = supportFragmentManager.findFragmentByTag(MAIN_FRAGMENT_TAG)
            if (currentFragment != null
                    && currentFragment !is SearchPersonFileResultGridFragment
                    && currentFragment.isVisible) {
                resetTitleStyle()
            }
        }
    }

    fun handleIntentAction(intent: Intent?, isInitialLoad: Boolean) {
        intent?.let {
            it.action?.let { action ->
                val isSearchingForSelection = action.contains(".intent.action.TAGGING_SEARCH")
                val isEnhancedSearch = action.contains(".intent.action.ENHANCED_SEARCH")
                if (isSearchingForSelection || isEnhancedSearch) {
                    val searchArgs = createSearchBundle(it)
                    val searchFragment = createSearchFragment(it, action, searchArgs)
                    val transaction = supportFragmentManager.beginTransaction()
                    // The first load adds the fragment. Later loads close any selection and then
                    // replace the main fragment. Neither path uses the back stack.
                    if (isInitialLoad) {
                        transaction.add(R.id.fragment_container, searchFragment, MAIN_FRAGMENT_TAG)
                    } else {
                        stopSelectionModeIfNeeded()
                        transaction.replace(R.id.fragment_container, searchFragment, MAIN_FRAGMENT_TAG)
                    }
                    transaction.commit()
                    // Runs the commit at once, so the new fragment is attached before
                    // setUpFragmentContainer and later findFragmentByTag calls.
                    supportFragmentManager.executePendingTransactions()
                    setUpFragmentContainer()
                }
            }
        }
    }

    private fun setUpFragmentContainer() {
        findViewById<View>(R.id.fragment_container)?.apply {
            // Gives the container an empty accessibility pane title and sets the spoken label of
            // the up button.
            ViewCompat.setAccessibilityPaneTitle(this, "")
            supportActionBar?.apply { setHomeActionContentDescription(R.string.search_ui_back_button_acessbility) }
        }
        setUpPeopleTitleStyleResetOnFragmentChanged()
    }

    private fun createSearchBundle(intent: Intent): Bundle {
        val searchArgs = createBundle()
        searchArgs.putString("Source", intent.getStringExtra("Source"))
        addEmptyResIds(searchArgs)
        return searchArgs
    }

    private fun createSearchFragment(intent: Intent, action: String, searchArgs: Bundle): Fragment {
        // With a query extra, the result fragment is built directly from the query type and
        // action. Without one, a SearchFragment opens and may also receive an external search
        // command.
        val query = intent.getParcelableExtra<SearchQuery?>("search.query")
        var searchFragment: Fragment

        if (query != null) {
            searchArgs.putParcelable("search.query", query)
            searchFragment = createSearchResultFragment(action, query)
            searchFragment.arguments = searchArgs
        } else {
            searchFragment = SearchFragment()
            searchFragment.arguments = searchArgs

            val externalSearchCommand = intent.getParcelableExtra<ExternalSearchItem?>("search.external.command")
            if (externalSearchCommand != null) {
                searchArgs.putParcelable("search.external.command", externalSearchCommand)
            }
        }

        return searchFragment
    }

    companion object {
        private val LOG_TAG = "SearchActivity"
        /**
         * The tag under which every top-level fragment is added or replaced, and which
         * getFragment, getSearchFragment and onCreate look up.
         */
        private val MAIN_FRAGMENT_TAG = "main.fragment"
    }
}
