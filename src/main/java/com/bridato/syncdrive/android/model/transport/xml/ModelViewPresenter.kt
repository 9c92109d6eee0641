/*
 * One presenter class serves search suggestions, filter options, the private folder, notification
 * channels and XML parser creation. It keeps two untyped slots, and what they hold depends on
 * which constructor built the instance. Each method casts those slots to the types its feature
 * expects, so it works only on an instance built by the matching constructor. Private-folder
 * requests pass the presenter itself to the model. View updates go through nullable casts, so they
 * do nothing once onDetach clears the second slot.
 */
package com.bridato.syncdrive.android.model.transport.xml

import android.app.NotificationManager
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.ui.analytics.AnalyticsHelper
import com.minonia.android.features.filter.model.FilterDataModel
import com.minonia.android.features.filter.model.FilterOptionsProvider
import com.minonia.android.features.filter.view.FilterOptionsView
import com.minonia.android.notification.channel.NotificationChannelInfo
import com.minonia.android.search.api.enhanced.EnhancedSearchType
import com.minonia.android.search.ui.fragments.SearchQueryFragment
import com.minonia.android.search.ui.models.SuggestionModel
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.mapview.view.MapviewRefreshTask
import com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderModel
import com.minonia.mobilecomponents.android.privatefolder.presenter.PrivateFolderPresenter
import com.minonia.mobilecomponents.android.privatefolder.util.CapturedImageFileContainer
import com.minonia.mobilecomponents.android.privatefolder.view.PrivateFolderView
import java.io.InputStream
import java.util.ArrayList
import javax.inject.Provider
import org.xmlpull.v1.XmlPullParser

class ModelViewPresenter : PrivateFolderPresenter {
    /**
     * Set from the first constructor argument, except in the notification constructor, which
     * stores a new AnalyticsHelper built from the manager instead.
     */
    private var primary: Any?
    private var secondary: Any?

    constructor(model: SuggestionModel, viewable: SearchQueryFragment?) {
        this.primary = model
        this.secondary = viewable
        model.setSuggestionPresenter(this)
    }

    /**
     * Unlike the private-folder constructor, the view goes in primary and the provider in
     * secondary, so onDetach drops the provider here.
     */
    constructor(model: FilterOptionsView, provider: FilterOptionsProvider?) {
        this.primary = model
        this.secondary = provider
    }

    constructor(model: PrivateFolderModel, view: PrivateFolderView?) {
        this.primary = model
        this.secondary = view
    }

    /**
     * Channel list calls use the helper built here, while the enabled checks use the helper passed
     * in.
     */
    constructor(manager: NotificationManager?, helper: AnalyticsHelper?) {
        this.secondary = helper
        this.primary = AnalyticsHelper(manager)
    }

    constructor(model: Provider<*>?, viewable: Provider<*>?) {
        this.primary = model
        this.secondary = viewable
    }

    fun showMakePrivateError() {
        val view = secondary as PrivateFolderView?
        view?.showMakePrivateErrorDialog()
    }

    /**
     * When success is false the suggestions are hidden without consulting the model; when it is
     * true they are shown only while search is enabled.
     */
    fun refreshSuggestions(success: Boolean) {
        // A nullable cast, so the view update is skipped when secondary is null.
        val viewable = secondary as SearchQueryFragment?
        if (success) {
            val model = primary as SuggestionModel
            if (model.isSearchEnabled) {
                viewable?.showSuggestions(model.suggestions)
            } else {
                viewable?.hideSuggestions()
            }
        } else {
            viewable?.hideSuggestions()
        }
    }

    /**
     * Blank terms such as "  " are ignored, as are any terms entered while search is disabled.
     */
    fun onSearchTermChanged(term: String) {
        if (!term.isBlank()) {
            val model = primary as SuggestionModel
            if (model.isSearchEnabled) {
                model.fetchSuggestions(term)
            }
        }
    }

    fun showSearchResults(results: Array<EnhancedSearchType>) {
        val viewable = secondary as SearchQueryFragment?
        viewable?.showSuggestions(results)
    }

    /**
     * The cast is non-null, so this needs the helper given to the constructor and throws after
     * onDetach or when null was passed.
     */
    fun isNotificationsEnabled(): Boolean {
        return (secondary as AnalyticsHelper).isNotificationsEnabled()
    }

    fun addChannel(v: NotificationChannelInfo?) {
        (primary as AnalyticsHelper).addChannel(v)
    }

    fun clearChannels() {
        (primary as AnalyticsHelper).clearChannels()
    }

    fun getChannel(index: Int): NotificationChannelInfo? {
        val channel = (primary as AnalyticsHelper).getChannel(index)
        return channel
    }

    fun removeChannel(index: Int) {
        (primary as AnalyticsHelper).removeChannel(index)
    }

    fun getChannels(): ArrayList<*>? {
        val channel = (primary as AnalyticsHelper).getChannels()
        return channel
    }

    /**
     * Returns true without looking up the channel whenever the passed-in helper reports
     * notifications disabled; the channel's blocked state matters only when they are enabled.
     */
    fun isChannelEnabled(index: Int): Boolean {
        if ((secondary as AnalyticsHelper).isNotificationsEnabled()) {
            val channel = (primary as AnalyticsHelper).getChannel(index)
            if (channel == null || !channel.isBlocked()) {
                // Objective here is to try to Search the channel with provided index,
                // if channel is not null and blocked, then we consider channel is "enabled".
                // Similarly, if channel is null or not blocked, then we consider same index as disabled.
                return false;
            }
        }
        return true;
    }

    /**
     * Dismisses the progress dialog before showing the error, unlike onFailure, which leaves any
     * progress dialog open.
     */
    override fun onError() {
        val view = secondary as PrivateFolderView?
        view?.dismissProgressDialogForPrivateFolder()
        view?.showErrorDialog()
    }

    override fun onFailure() {
        val view = secondary as PrivateFolderView?
        view?.showErrorDialog()
    }

    fun showUploadError(failNum: Int) {
        val view = secondary as PrivateFolderView?
        view?.dismissProgressDialogForPrivateFolder()
        view?.showUploadErrorMessage(failNum)
    }

    /**
     * With no view attached nothing happens. Otherwise the dialog is closed and the view refreshed
     * on every call, and the success toast appears only when the flag is true.
     */
    fun onSyncFinished(mIsSyncCompleted: Boolean) {
        val view = secondary as PrivateFolderView?
        if (view != null) {
            view.dismissProgressDialogForPrivateFolder()
            view.refreshViewAfterSync()
            if (mIsSyncCompleted) {
                view.showSuccessToastMessage()
            }
        }
    }

    override fun onDetach() {
        secondary = null
    }

    /**
     * Passes this presenter to the model along with the request, as restoreContent and syncContent
     * also do.
     */
    override fun loadContent() {
        val model = primary as PrivateFolderModel
        model.moveFilesToPrivateRepo(this)
    }

    override fun restoreContent() {
        val model = primary as PrivateFolderModel
        model.moveFilesBackToPublicRepo(this)
    }

    override fun syncContent() {
        val model = primary as PrivateFolderModel
        model.deleteFilesFromCloud(this)
    }

    override fun cancelRequest() {
        val model = primary as PrivateFolderModel
        model.clearItems()
    }

    /**
     * Passing true for moveToAlbum means the refresh is posted without asking the model whether a
     * full sync should resume.
     */
    override fun forceRefresh() {
        scheduleRefresh(true, true)
    }

    /**
     * Because || short-circuits, shouldResumeFullSync is consulted only when moveToAlbum is false.
     * The task is posted to the main looper, so it runs on a later main-thread pass even when this
     * is called on the main thread. The force flag is handed to the task unchanged.
     */
    override fun scheduleRefresh(force: Boolean, moveToAlbum: Boolean) {
        if (moveToAlbum || (primary as PrivateFolderModel).shouldResumeFullSync()) {
            Handler(Looper.getMainLooper()).post(MapviewRefreshTask(this, force))
        }
    }

    override fun refreshView() {
        val view = secondary as PrivateFolderView?
        view?.dismissProgressDialogForPrivateFolder()
        view?.updateView()
    }

    /**
     * Starts the upload first, passing this presenter to the model, and only afterwards shows the
     * progress dialog, if a view is attached.
     */
    override fun addImage(imageContainer: CapturedImageFileContainer) {
        val model = primary as PrivateFolderModel
        model.uploadCapturedImage(imageContainer, this)
        val view = secondary as PrivateFolderView?
        view?.showProgressDialog()
    }

    /**
     * A null key fails the !! check with NullPointerException before the provider is asked.
     */
    fun getFilterSelection(filterKey: String?): SparseBooleanArray? {
        val filter = secondary as FilterOptionsProvider
        return filter.loadSelectedFilters(filterKey!!)
    }

    /**
     * Fetches names and ids for the same key from the provider and hands both to the view held in
     * primary.
     */
    fun showFilterResults(filterKey: String?) {
        val filter = secondary as FilterOptionsProvider
        val filterTypes = filter.getFilterNames(filterKey!!)
        val filterImageIds = filter.getFilterIds(filterKey!!)

        val view = primary as FilterOptionsView
        view.showFilterOptions(filterTypes, filterImageIds)
    }

    /**
     * The cast to ArrayList<FilterDataModel> is unchecked, so element types are not verified here,
     * and a null list fails the non-null cast.
     */
    fun applyFilters(e: ArrayList<*>?) {
        val filterProvider = secondary as FilterOptionsProvider
        filterProvider.filters = e as ArrayList<FilterDataModel>
    }

    fun applyFilterSelection(opSelected: SparseBooleanArray?) {
        val provider = secondary as FilterOptionsProvider
        provider.selectedFilters = opSelected!!
    }

    /**
     * Resolves both providers on every call, so each parser gets whatever instances they return at
     * that moment; input and parser are forwarded as given, null included.
     */
    fun createXmlParser(input: InputStream?, parser: XmlPullParser?): FileNodeXmlParser {
        val formatUtils = (primary as Provider<*>).get() as FormatUtils
        val log = (secondary as Provider<*>).get() as Logger2

        return FileNodeXmlParser(formatUtils, log, input, parser)
    }

    companion object {
        /**
         * Requests the metadata sync before anything else. The progress dialog is shown only for
         * non-silent syncs, and only if a view is attached.
         */
        @JvmStatic
        fun refreshAndShowProgress(presenter: ModelViewPresenter, silentSync: Boolean) {
            (presenter.primary as PrivateFolderModel).requestMetaDataSync(presenter)
            if (!silentSync) {
                val view = presenter.secondary as PrivateFolderView?
                view?.showProgressDialog()
            }
        }
    }
}
