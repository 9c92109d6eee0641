/*
 * Implements SearchBaseView on top of a BottomBarActivity, mostly as stubs that do nothing or
 * return null. Real work is limited to finding the search fragments in the activity's fragment
 * managers and to launching search screens. Both launchers build an intent whose action is the app
 * package name plus a fixed suffix. They restrict the intent to that package, attach the query
 * under the search.query extra and start it from the activity.
 */
package com.minonia.android.search.ui.views

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.api.ui.SearchResourceIds
import com.minonia.android.search.ui.dialogs.EditNameDialog
import com.minonia.android.search.ui.dialogs.InfoDialogFragment
import com.minonia.android.search.ui.dialogs.ProgressDialogFragment
import com.minonia.android.search.ui.fragments.SearchFragment
import com.minonia.android.search.ui.fragments.SearchQueryFragment
import com.minonia.mockable.android.content.IntentFactory
import java.util.ArrayList
import kotlin.jvm.functions.Function0

class SearchNavigatorImpl(
    private val intentFactory: IntentFactory,
    private val activity: BottomBarActivity,
): SearchBaseView {

    override fun activity(): FragmentActivity = activity

    override fun getSearchFragment(): SearchFragment? {
        // The safe cast yields null when the container is empty or holds some other fragment type.
        val frag: Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_search)
        return frag as? SearchFragment
    }

    override fun getSearchQueryFragment(fragment: Fragment): SearchQueryFragment? {
        // Looks in the given fragment's own child manager, so it only finds a query fragment
        // nested inside that fragment.
        val frag: Fragment? = fragment.childFragmentManager?.findFragmentById(R.id.search_container)
        return frag as? SearchQueryFragment;
    }

    override fun refreshScreen() {}
    override fun showPreviousScreen() {}
    override fun showTitle(title: String) {}
    /**
     * Returns null, so callers get no dialog to work with.
     */
    override fun showEmptyNameErrorDialog(): InfoDialogFragment? {
        return null
    }

    override fun showChangeCoverErrorDialog() {}
    override fun showChangeCoverSuccessToast() {}
    override fun showToast(message: String) {}
    override fun showProgressDialog(): ProgressDialogFragment? {
        return null
    }

    override fun showEditNameDialog(name: String?): EditNameDialog? {
        return null
    }

    override fun enableMenu(menuId: Int, enabled: Boolean) {}
    override fun refreshMenu(title: String) {}
    override fun setTitleClickAction(action: (() -> Unit)?) {}
    override fun showFile(type: Int, items: ArrayList<SearchFile>, extension: String?, thumbnailType: String?) {}
    override fun showPhoto(type: Int, items: ArrayList<SearchFile>, imagePath: String?, extension: String?, path: String?) {}
    override fun showPlayList(
        type: Int,
        items: ArrayList<SearchFile>,
        id: String?,
        name: String?,
        exp: Boolean
    ) {
    }

    override fun showSearchResult(query: SearchQuery) {
        val context: Context = activity

        // Query type 3 opens the enhanced search screen
        val intent = when (query.type) {
            // For package name p, type 3 yields the action p.intent.action.ENHANCED_SEARCH and any
            // other type yields p.intent.action.TAGGING_SEARCH.
            3 -> intentFactory.createAppIntent("${context.packageName}.intent.action.ENHANCED_SEARCH")
            else -> intentFactory.createAppIntent("${context.packageName}.intent.action.TAGGING_SEARCH")
        }

        // Setting the package limits resolution to this app's own components.
        intent.setPackage(context.packageName)
        intent.putExtra("search.query", query)

        // Started from the activity context, so the new screen joins the current task.
        context.startActivity(intent)
    }

    override fun showPeopleAlbum(query: SearchQuery?, searchResourceIds: SearchResourceIds?, source: String?) {
        val context: Context = activity
        // Always uses the tagging action, whatever the query type, and also passes the empty-state
        // resource ids and the source under their own extras.
        val intent: Intent = intentFactory.createAppIntent(
            context.packageName + ".intent.action.TAGGING_SEARCH"
        )
        intent.setPackage(context.packageName)
        intent.putExtra("search.query", query)
        intent.putExtra("search.empty.resource.ids", searchResourceIds)
        intent.putExtra("Source", source)
        context.startActivity(intent)
    }

    override fun selectSearchResult(query: SearchQuery?) {}
}
