/*
 * Holds the library screen's per-category item counts as Compose state and sends its analytics
 * events. Each count is wrapped in a Count whose null value means no number has arrived yet.
 * loadCounts must be called to fill them: it registers a listener on the FilesCountLoader from the
 * drawer factory, starts the load and, separately, asks the trash API for its items. The trash
 * number arrives later through updateTrashCount. The menu and screen tracking methods only report
 * to AnalyticsService and change no state.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen

import android.app.Activity
import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.navigationdrawer.util.FilesCountLoader
import com.bridato.syncdrive.android.ui.gui.fragments.navigationdrawer.util.NavigationDrawerFactory
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker
import com.minonia.android.trash.interfaces.TrashCanModelListener
import com.minonia.android.util.Logger2
import kotlinx.coroutines.launch

class LibraryScreenViewModel(
    private val application: Application,
    private val countsLoaderFactory: NavigationDrawerFactory,
    private val trashCanApi: TrashCanModelListener,
    private val log: Logger2,
    private val analyticsService: AnalyticsService,
    private val filesAnalytics: FilesAnalyticsTracker,
    private val coroutineContextProvider: DispatcherProvider,
) : ViewModel() {

    /**
     * Count is a data class, and mutableStateOf compares values structurally by default, so
     * assigning Count(5) over an existing Count(5) does not trigger recomposition.
     */
    data class Count(val value: Int? = null)

    var photos by mutableStateOf(Count())
        private set

    var documents by mutableStateOf(Count())
        private set

    var contacts by mutableStateOf(Count())
        private set

    var audio by mutableStateOf(Count())

    var trash by mutableStateOf(Count())

    var privateFolder by mutableStateOf(Count())
        private set

    var sharedFolder by mutableStateOf(Count())
        private set

    private var total by mutableStateOf(Count())

    init {
        // The empty spread array fills Logger2's varargs parameter, so the message is logged
        // without format arguments.
        log.debug(TAG, "LibraryScreenViewModel (init)", *emptyArray<Any>())
    }

    fun isHeaderDisplayed(): Boolean {
        // The resource is read on every call rather than cached.
        return application.resources.getBoolean(R.bool.library_display_header)
    }

    fun loadCounts() {
        (countsLoaderFactory.get() as FilesCountLoader).run {
            // A null counts result leaves every count as it was, so a failed or empty load keeps
            // the previous values or the initial Count(null).
            registerListener(0) { _, counts ->
                if (counts != null) {
                    // The total is the sum of the two totals, so baseTotal 10 and extraTotal 3
                    // give Count(13).
                    total = Count(counts.baseTotal() + counts.extraTotal())
                    documents = Count(counts.documentsCount())
                    audio = Count(counts.audioCount())
                    contacts = Count(counts.contactsCount())
                    photos = Count(counts.photosCount())
                    privateFolder = Count(counts.privateFolderCount())
                    sharedFolder = Count(counts.sharedFolderCount())
                }
            }
            startLoading()
        }
        // The counts listener never sets trash, and within this class only updateTrashCount
        // assigns it.
        trashCanApi.getItems(TrashItemsCallback(this))
    }

    fun updateTrashCount(numberOfItems: Int) {
        viewModelScope.launch(coroutineContextProvider.ioDispatcher) {
            // Until this runs, trash stays Count(null), which the trash tile reads as no count.
            trash = Count(numberOfItems)
        }
    }

    fun navigateTo(route: String) {
        filesAnalytics.trackRouteOpened(route)
    }

    fun trackMenuClick(
        activity: Activity,
        stringResId: Int,
    ) {
        // Each resource id maps to a fixed English label, independent of the device language, so
        // analytics values stay stable across locales.
        val optionName = when (stringResId) {
            R.string.library_photos_videos -> "Photos & Videos"
            R.string.library_documents -> "Documents"
            R.string.library_audio -> "Audio"
            R.string.library_connections -> {
                // Both sides are lowercased, so a resolved string of "CONTACTS" or "contacts"
                // yields "Contacts" and any other wording yields "Connections".
                val contacts = activity.getString(stringResId).lowercase()
                if (contacts == "Contacts".lowercase()) "Contacts" else "Connections"
            }
            R.string.library_private_folder -> "Private Folder"
            R.string.library_shared_folder -> "Shared Folder"
            R.string.library_trash -> "Trash"
            R.string.library_file_manager -> {
                val files = activity.getString(stringResId).lowercase()
                // As with contacts, a case-insensitive match on "All Files" keeps that label, and
                // any other text reports "File Manager".
                if (files == "All Files".lowercase()) "All Files" else "File Manager"
            }
            else -> ""
        }

        // Recents and favorites fall to the empty label above, so they send only their own screen
        // and viewed events and no menu-option event.
        when (stringResId) {
            R.string.library_recents -> {
                val attributes = hashMapOf("Source" to "Library")
                analyticsService.trackScreen(R.string.screen_recents)
                analyticsService.trackEvent(R.string.event_recents_viewed, attributes)
            }

            R.string.library_favorites -> {
                val attributes = hashMapOf("Source" to "Library")
                analyticsService.trackScreen(R.string.screen_favorites)
                analyticsService.trackEvent(R.string.event_favorites_viewed, attributes)
            }
        }

        // Ids not listed above also produce an empty label, so those clicks send no event at all.
        if (optionName.isNotEmpty()) {
            analyticsService.trackEvent(
                R.string.event_library_menu_option_clicked,
                hashMapOf("Item Clicked" to optionName),
            )
        }
    }

    fun onLibraryIndexOpened() {
        log.debug(TAG, "tagLibraryScreen", *emptyArray<Any>())
        analyticsService.trackScreen(R.string.screen_library_index_screen)
        analyticsService.trackEvent(R.string.event_library_index_screen_opened)
    }

    fun onUpgradeClicked() {
        log.debug(TAG, "tagLibraryUpgradeEvent", *emptyArray<Any>())
        analyticsService.trackEvent(
            R.string.event_library_index_upgrade_clicked,
        )
    }

    companion object {
        private val TAG = LibraryScreenViewModel::class.simpleName

        @JvmStatic
        fun getLog(viewModel: LibraryScreenViewModel): Logger2 = viewModel.log

        @JvmStatic
        fun getTag(): String? = TAG
    }
}
