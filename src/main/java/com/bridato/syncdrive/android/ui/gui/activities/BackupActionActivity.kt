/*
 * Shows a backup screen for one data type, chosen by the adapter_type intent extra. It runs in one
 * of two modes. In the first, one or two BackupActionView panes carry an auto-backup toggle and a
 * count and size line. In the second, used when toShowManageStorageButton holds, it shows a
 * manage-storage button with promo cards. In backup mode, setUpScreens builds the panes, then
 * checkBackupFiles fills searchResult and searchResult2 off the main thread from
 * localDescriptionChecker, and updateMsg writes them into the pane views. Toggle clicks write the
 * type's sync preference, asking for a permission first for contacts, messages and call logs.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.local.SafeDescriptionLoader
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.minonia.android.util.Converter
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.model.util.sync.SyncState
import com.bridato.syncdrive.android.ui.gui.widget.BackupActionView
import com.bridato.syncdrive.android.ui.gui.widget.promocard.PromoCardContainer
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import com.minonia.android.analytics.api.AbTestingListener as AbTesting
import com.minonia.android.analytics.api.abtesting.AbAttribute
import com.minonia.android.analytics.api.abtesting.AbScreen
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.search.SearchMenuController as SearchManager
import com.minonia.android.features.storagestring.StorageStringProvider as StorageString
import com.minonia.android.tasks.BackgroundTask
import com.minonia.android.util.FormattedSize as FileSizeValue
import androidx.appcompat.app.AlertDialog
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.promo.card.api.Screens
import java.text.NumberFormat
import java.util.Locale

/**
 * Acts as its own click listener, so the manage-storage button and the auto-backup check boxes all
 * reach onClick, which tells them apart by view id.
 */
class BackupActionActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before setUpScreens runs; the backupActionView getter and the gallery
     * second pane inflate through it, so reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inflater: LayoutInflater

    /**
     * Created only on the backup path of onCreate, so it stays null in manage-storage mode; the
     * cancel callback also sets it back to null.
     */
    private var progressBarForDownload: Dialog? = null

    /**
     * Read from the adapter_type extra; the when blocks match exact strings such as GALLERY or
     * CONTACTS, so a null or unknown value falls through to their log or no-op branches.
     */
    var adapterType: String? = null

    /**
     * Holds the dialog returned by nabUiUtils.showAlertDialog and is handed back to it on the next
     * call.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Count text of the current first pane; setUpScreens repoints it each time the panes are
     * rebuilt.
     */
    internal var itemsToBackup: TextView? = null

    /**
     * Count text of the gallery's second, video pane; only setupScreenForGallery assigns it.
     */
    internal var itemsToBackup2: TextView? = null

    /**
     * Staged by setUpMsg and copied into itemsToBackup by updateMsg.
     */
    private var itemsToBackupMsg: String? = null

    internal var itemsSize: TextView? = null

    /**
     * Size text of the gallery's second pane, written by updateMsgWithSearchResults2.
     */
    internal var itemsSize2: TextView? = null

    /**
     * Staged by setUpMsg as the uppercased size line and copied into itemsSize by updateMsg.
     */
    private var itemsSizeMsg: String? = null

    /**
     * Last auto-backup box clicked; onRequestPermissionsResult sets its checked state to the
     * permission outcome.
     */
    internal var checkBox: CheckBox? = null

    /**
     * Photo result for GALLERY, or the adapter type's own result otherwise; it is kept so
     * onConfigurationChanged can refill rebuilt views.
     */
    private var searchResult: BackupActionActivity.SearchResult? = null

    /**
     * Filled only for GALLERY, from the MOVIE description.
     */
    private var searchResult2: BackupActionActivity.SearchResult? = null

    internal lateinit var syncConfigurationPrefHelper: SyncConfigurationPrefHelper

    internal lateinit var localDescriptionChecker: SafeDescriptionLoader

    internal lateinit var searchManager: SearchManager

    internal lateinit var queryLogicHelper: FragmentQueryLogicHelper

    internal lateinit var converter: Converter

    internal lateinit var syncState: SyncState

    internal lateinit var contextPool: DispatcherProvider

    internal lateinit var activityLauncher: ActivityLauncher

    internal lateinit var storageString: StorageString

    internal lateinit var abTesting: AbTesting

    internal lateinit var placeholderHelper: ResourceFormatter

    internal lateinit var fragmentMenuHelper: MenuVisibilityHelper

    /**
     * Found only in manage-storage mode and null otherwise, so every use goes through a ?. call;
     * onDestroy clears it.
     */
    internal var promoCardContainer: PromoCardContainer? = null

    /**
     * numberOfItems picks the plural form and fills the count; sizeOfItems is rendered through
     * toString into the size line.
     */
    class SearchResult(val numberOfItems: Int, val sizeOfItems: FileSizeValue?)

    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreateBackupActionActivity(savedInstanceState)
        /**
         * When the inherited exited flag is true after the base onCreate, the method returns
         * before any layout is set.
         */
        val isExited = exited
        if (isExited) {
            return
        }
        setContentView(R.layout.backup_action)
        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        adapterType = intent.getStringExtra("adapter_type")
        if (mApiConfigManager.isActionBarUnderlineRemoved()) {
            removeActionbarUnderLine(true)
        }
        /**
         * Manage-storage mode builds no panes, creates no progress dialog and runs no lookup.
         * Example: with isDvAccountStatus4546 true, GALLERY enters this branch and CONTACTS takes
         * the else branch.
         */
        if (toShowManageStorageButton()) {
            val manageStorageButton = findViewById<Button>(R.id.manage_storage)!!
            // Default button text; for GALLERY it is replaced below by the A/B value, whose
            // fallback is this same text.
            manageStorageButton.setText(storageString.moreStorageText)
            promoCardContainer = findViewById(R.id.promo_card_layout)
            when(adapterType) {
                "GALLERY" -> {
                    val screen = AbScreen.PHOTOS_VIDEOS_PROMO
                    abTesting.onScreenShown(screen)
                    manageStorageButton.setText(
                        abTesting.getAbTestingValue(
                            screen,
                            AbAttribute.BUTTON_TEXT,
                            storageString.moreStorageText
                        )
                    )
                }
            }
            manageStorageButton.setVisibility(View.VISIBLE)
            promoCardContainer?.setVisibility(View.VISIBLE)
            manageStorageButton.setOnClickListener(this)
            // The registered callback ignores both of its arguments and does nothing.
            promoCardContainer?.setCallback { _, _ -> }
        } else {
            // The panes must exist before checkBackupFiles, so that updateMsg has views to write
            // into.
            setUpScreens()
            createProgressBar()
            //Not fetching data for item to be backup in case of contacts on contacts only
            if (!mApiConfigManager.isDataClassAutoSyncEnabled()) {
                when(adapterType) {
                    "CONTACTS" -> { }
                    else -> {
                        checkBackupFiles()
                    }
                }
            } else {
                checkBackupFiles()
            }
        }
        /**
         * Runs in both modes after the panes are set up, so for the types it lists its title is
         * the last one set.
         */
        setUpScreensForContactsOnly()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        supportMenuInflater.inflate(R.menu.repos_options_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean  {
        // Hides the search item when search is disabled; otherwise the item keeps the visibility
        // it was inflated with.
        if (!searchManager.isSearchEnabled()) {
            MenuVisibilityHelper.setItemVisible(menu, R.id.search, false, false)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // In backup mode the panes are rebuilt for the new orientation and the last searchResult
        // is written again, because setUpScreens replaces the text views that held the old text.
        // In manage-storage mode nothing is rebuilt.
        if (!toShowManageStorageButton()) {
            setUpScreens()
            searchResult?.let {
                updateMsg(it)
            }
        }
        superOnConfigurationChanged(newConfig)
    }

    override fun onResume() {
        superOnResumeBackupActionActivity()
        analyticsSessionStart()
        // Branches on the same isDvAccountStatus4546 flag as toShowManageStorageButton; the
        // analytics session started above is stopped in onPause.
        if (mApiConfigManager.isDvAccountStatus4546) {
            tagScreenNameContactOnly()
        } else {
            tagCTAScreen()
        }
    }

    override fun onPause() {
        superOnPauseBackupActionActivity()
        analyticsSessionStop()
    }

    override fun onStart() {
        superOnStartBackupActionActivity()
        // The promo screen is set before loadPromoCards on every start, because onStop destroys
        // the cards each time.
        if (toShowManageStorageButton()) {
            setUpPromoCardScreensForContactsOnly()
            promoCardContainer?.loadPromoCards()
        }
    }

    override fun onStop() {
        superOnStopBackupActionActivity()
        promoCardContainer?.destroy()
    }

    override fun onDestroy() {
        superOnDestroyBackupActionActivity()
        // Drops the container reference after the base teardown; onStop has already destroyed its
        // cards.
        promoCardContainer = null
    }

    /**
     * Builds one cancelable progress dialog per onCreate; checkBackupFiles shows it, and the
     * task's onPostExecute dismisses it.
     */
    private fun createProgressBar() {
        // The dialog's callback calls syncState.setCancelledByUser(true) and then drops the dialog, so
        // onPostExecute gets null and has no dialog to dismiss.
        progressBarForDownload = DialogFactory.createCancelableProgressDialog(
            this, false,
            null,
        ) {
            syncState.setCancelledByUser(true)
            progressBarForDownload?.dismiss()
            progressBarForDownload = null
        }
    }

    /**
     * Maps each type that has a promo card screen to its Screens value; CONTACTS, PICTURE, MOVIE
     * and unknown types only log.
     */
    private fun setUpPromoCardScreensForContactsOnly() {
        when(adapterType) {
            "GALLERY" -> {
                setPromoCardConfigAndCallBack(Screens.PROMO_CARD_PHOTOS_VIDEOS_SCREEN.value)
            }
            "PASSWORD_MANAGER" -> {
                setPromoCardConfigAndCallBack(Screens.PROMO_CARD_PASSWORD_MANAGER_SCREEN.value)
            }
            "MESSAGES" -> {
                setPromoCardConfigAndCallBack(Screens.PROMO_CARD_MESSAGES_SCREEN.value)
            }
            "SONG" -> {
                setPromoCardConfigAndCallBack(Screens.PROMO_CARD_MUSIC_SCREEN.value)
            }
            "DOCUMENT" -> {
                setPromoCardConfigAndCallBack(Screens.PROMO_CARD_DOCS_SCREEN.value)
            }
            "CALL_LOGS" -> {
                setPromoCardConfigAndCallBack(Screens.PROMO_CARD_CALL_LOGS_SCREEN.value)
            }
            else -> log.d(LOG_TAG, " setUpPromoCardScreensForContactsOnly not supported: $adapterType")
        }
    }

    private fun setPromoCardConfigAndCallBack(screenName: String) {
        promoCardContainer?.setScreen(screenName)
    }

    private fun getActionText(resourceID: Int): String? {
        return getTextResolveApplicationLabel(resourceID)
    }

    private fun getTextResolveApplicationLabel(resourceId: Int): String? {
        return placeholderHelper.b(resourceId)
    }

    /**
     * Sets the title only for the listed types; CONTACTS, PICTURE, MOVIE and null fall to the log
     * and get no title here.
     */
    private fun setUpScreensForContactsOnly() {
        var titleId : Int? = null
        when(adapterType) {
            "GALLERY" -> {
                titleId = R.string.screen_title_gallery
            }
            "PASSWORD_MANAGER" -> {
                titleId = R.string.screen_title_password_manager
            }
            "MESSAGES" -> {
                titleId = R.string.items_screen_messages_title
            }
            "SONG" -> {
                titleId = R.string.screen_title_music
            }
            "DOCUMENT" -> {
                titleId = R.string.screen_title_documents
            }
            "CALL_LOGS" -> {
                titleId = R.string.items_screen_call_logs_title
            }
            else -> log.d(LOG_TAG, "not supported: %s", adapterType)
        }
        titleId?.let {
            setActionBarTitle(it)
            // Messages and call logs screens skip the action bar setup
            if (adapterType != "MESSAGES" && adapterType != "CALL_LOGS") {
                setupActionBar()
            }
        }
    }

    /**
     * Clears the container and inflates fresh panes, so it can run again on a configuration
     * change; itemsToBackup and itemsSize point at the new views afterwards.
     */
    internal fun setUpScreens() {
        val backupActionRoot =
            findViewById<LinearLayout>(R.id.backup_action_view_container)!!
        backupActionRoot.removeAllViews()
        backupActionRoot.orientation = LinearLayout.VERTICAL
        val configuration = resources.configuration
        // The getter inflates a new view on every read, so it is read once here and that one
        // instance is used for the whole setup.
        val backupActionView = backupActionView
        // Example in landscape: with weightSum 2, this pane takes weight 1 and the gallery's
        // second pane also takes weight 1, so the two split the width evenly.
        if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
            backupActionRoot.orientation = LinearLayout.HORIZONTAL
            backupActionRoot.weightSum = 2f
            backupActionView.setLayoutParams(backupActionViewCustomParams)
        }
        backupActionView.alignCenter()
        backupActionRoot.addView(backupActionView)
        itemsToBackup = backupActionView.getItemsText()
        itemsSize = backupActionView.getSizeText()
        val messagesInfo = backupActionView.getMessageInfo()!!
        //Hide size info for contacts, messages and call logs
        if ("CONTACTS" == adapterType
            || "MESSAGES" == adapterType
            || "CALL_LOGS" == adapterType
        ) {
            if (itemsSize != null) {
                itemsSize!!.visibility = View.GONE
            }
        }
        val itemImage = backupActionView.getTypeIcon()!!
        val infoText = backupActionView.getInfoText()!!
        val backupCheckBox = backupActionView.getAutoCheck()!!
        // Sends toggles of this box to onClick, which writes the preference for adapterType.
        backupCheckBox.setOnClickListener(this)
        // The toggle is hidden when data class auto-sync is off, yet its checked state is still
        // set from the stored preference by the setup below.
        if (!mApiConfigManager.isDataClassAutoSyncEnabled()) {
            backupCheckBox.visibility = View.GONE
        }
        // Each handled type returns after its setup; only a type outside this list reaches the log
        // line.
        when (adapterType) {
            "SONG" -> {
                setupScreenForSong(backupCheckBox, itemImage, infoText)
                return
            }
            "MOVIE" -> {
                setupScreenForMovie(backupCheckBox, itemImage, infoText)
                return
            }
            "PICTURE" -> {
                setupScreenforPhoto(backupCheckBox, itemImage, infoText)
                return
            }
            "CONTACTS" -> {
                setupScreenForContacts(backupCheckBox, itemImage, infoText)
                return
            }
            "MESSAGES" -> {
                setupScreenForMessage(backupCheckBox, messagesInfo, itemImage, infoText)
                return
            }
            "GALLERY" -> {
                setupScreenForGallery(
                    backupCheckBox,
                    itemImage,
                    infoText,
                    backupActionRoot,
                    configuration.orientation,
                )
                return
            }
            "DOCUMENT" -> {
                setupScreenForDoc(backupCheckBox, itemImage, infoText)
                return
            }
            "CALL_LOGS" -> {
                setupScreenForCall(backupCheckBox, itemImage, infoText)
                return
            }
        }
        log.d(LOG_TAG, "not supported: %s", adapterType)
    }

    private fun setupScreenForSong(
        backupCheckBox: CheckBox,
        itemImage: ImageView,
        infoText: TextView
    ) {
        backupCheckBox.setText(R.string.backup_action_auto_check_music)
        itemImage.setImageResource(R.drawable.asset_emptystate_music)
        infoText.text = getTextResolveApplicationLabel(R.string.backup_action_info_music)
        setActionBarTitle(R.string.screen_title_music)
        backupCheckBox.isChecked = syncConfigurationPrefHelper.isSettingEnabled("music.sync")
    }

    private fun setupScreenForMovie(
        backupCheckBox: CheckBox,
        itemImage: ImageView,
        infoText: TextView
    ) {
        backupCheckBox.setText(R.string.backup_action_auto_check_videos)
        itemImage.setImageResource(R.drawable.asset_emptystate_videos)
        infoText.text = getTextResolveApplicationLabel(R.string.backup_action_info_videos)
        setActionBarTitle(R.string.screen_title_videos)
        backupCheckBox.isChecked = syncConfigurationPrefHelper.isSettingEnabled("videos.sync")
    }

    private fun setupScreenforPhoto(
        backupCheckBox: CheckBox,
        itemImage: ImageView,
        infoText: TextView
    ) {
        backupCheckBox.setText(R.string.backup_action_auto_check_photos)
        itemImage.setImageResource(R.drawable.asset_emptystate_photos)
        infoText.text = getTextResolveApplicationLabel(R.string.backup_action_info_photos)
        setActionBarTitle(R.string.screen_title_pictures)
        backupCheckBox.isChecked = syncConfigurationPrefHelper.isSettingEnabled("photos.sync")
    }

    private fun setupScreenForContacts(
        backupCheckBox: CheckBox,
        itemImage: ImageView,
        infoText: TextView
    ) {
        backupCheckBox.setText(R.string.backup_action_auto_check_contacts)
        itemImage.setImageResource(R.drawable.asset_emptystate_contacts)
        infoText.text = getTextResolveApplicationLabel(R.string.backup_action_info_contacts)
        setActionBarTitle(R.string.screen_title_contacts_call_to_action)
        backupCheckBox.isChecked = syncConfigurationPrefHelper.isSettingEnabled("contacts.sync")
    }

    private fun setupScreenForMessage(
        backupCheckBox: CheckBox,
        messagesInfo: TextView,
        itemImage: ImageView,
        infoText: TextView
    ) {
        backupCheckBox.setText(R.string.backup_action_auto_check_messages)
        messagesInfo.visibility = View.VISIBLE
        messagesInfo.text = getString(R.string.backup_action_messages_info)
        itemImage.setImageResource(R.drawable.asset_emptystate_messages)
        infoText.text = getTextResolveApplicationLabel(R.string.backup_action_info_messages)
        setActionBarTitle(R.string.items_screen_messages_title)
        backupCheckBox.isChecked = syncConfigurationPrefHelper.isSettingEnabled("messages.sync")
    }

    /**
     * Fills the first pane for photos, then inflates a second pane for videos into the same root.
     * Its toggle writes videos.sync and its texts are filled later by updateMsgWithSearchResults2.
     */
    @SuppressLint("InflateParams")
    private fun setupScreenForGallery(
        backupCheckBox: CheckBox,
        itemImage: ImageView,
        infoText: TextView,
        backupActionRoot: LinearLayout,
        orientation: Int
    ) {
        backupCheckBox.setText(R.string.backup_action_auto_check_photos)
        itemImage.setImageResource(R.drawable.asset_emptystate_photos)
        infoText.text = getTextResolveApplicationLabel(R.string.backup_action_info_photos)
        setActionBarTitle(R.string.screen_title_gallery)
        backupCheckBox.isChecked = syncConfigurationPrefHelper.isSettingEnabled("photos.sync")
        val backupActionView =
            inflater.inflate(R.layout.backup_action_view_item_gallery, null) as BackupActionView
        backupActionRoot.addView(backupActionView)
        itemsToBackup2 = backupActionView.getItemsText()
        itemsSize2 = backupActionView.getSizeText()
        //Hide size info for contacts, messages and call logs
        if ("CONTACTS" == adapterType || "MESSAGES" == adapterType || "CALL_LOGS" == adapterType) {
            if (itemsSize != null) {
                itemsSize!!.visibility = View.GONE
            }
        }
        val itemImage2 = backupActionView.getTypeIcon()!!
        val infoText2 = backupActionView.getInfoText()!!
        val backupCheckBox2 = backupActionView.getAutoCheck()!!
        // The tag is what onClickForGallery uses to pick videos.sync; a box without this tag is
        // treated as the photo toggle.
        backupCheckBox2.tag = "MOVIE"
        backupCheckBox2.setOnClickListener(this)
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            val p =
                LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
            p.setMargins(0, 10, 0, 10)
            backupActionView.setHorizontalOrientation()
            backupActionView.getSeparatorLine()!!.setLayoutParams(p)
            backupActionView.setLayoutParams(backupActionViewCustomParams)
            backupActionView.alignCenter()
        }
        val separator = backupActionView.getSeparatorLine()!!
        separator.visibility = View.VISIBLE
        backupCheckBox2.setText(R.string.backup_action_auto_check_videos)
        itemImage2.setImageResource(R.drawable.asset_emptystate_videos)
        infoText2.text = getTextResolveApplicationLabel(R.string.backup_action_info_videos)
        backupCheckBox2.isChecked = syncConfigurationPrefHelper.isSettingEnabled("videos.sync")
        if (!mApiConfigManager.isDataClassAutoSyncEnabled()) {
            backupCheckBox2.visibility = View.GONE
        }
    }

    private fun setupScreenForDoc(
        backupCheckBox: CheckBox,
        itemImage: ImageView,
        infoText: TextView
    ) {
        backupCheckBox.setText(R.string.backup_action_auto_check_docs)
        itemImage.setImageResource(R.drawable.asset_emptystate_documents)
        infoText.text = getTextResolveApplicationLabel(R.string.backup_action_info_docs)
        setActionBarTitle(R.string.screen_title_documents)
        backupCheckBox.isChecked = syncConfigurationPrefHelper.isSettingEnabled("document.sync")
    }

    private fun setupScreenForCall(
        backupCheckBox: CheckBox,
        itemImage: ImageView,
        infoText: TextView
    ) {
        backupCheckBox.setText(R.string.backup_action_auto_check_calllogs)
        itemImage.setImageResource(R.drawable.asset_emptystate_calls)
        infoText.text = getTextResolveApplicationLabel(R.string.backup_action_info_calllogs)
        setActionBarTitle(R.string.items_screen_call_logs_title)
        backupCheckBox.isChecked = syncConfigurationPrefHelper.isSettingEnabled("calllogs.sync")
    }

    /**
     * GALLERY uses the gallery item layout for its first pane and every other type uses the plain
     * item layout; each read inflates a new, unattached view.
     */
    val backupActionView: BackupActionView
        @SuppressLint("InflateParams")
        get() {
            return if ("GALLERY" == adapterType) {
                inflater.inflate(
                    R.layout.backup_action_view_item_gallery,
                    null
                ) as BackupActionView
            } else {
                inflater.inflate(R.layout.backup_action_view_item, null) as BackupActionView
            }
        }
    /**
     * New params on each read: wrap-content width, full height and weight 1, so inside the root's
     * weightSum of 2 a pane gets half the width.
     */
    val backupActionViewCustomParams: LinearLayout.LayoutParams
        get() = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        ).apply {
            weight = 1f
        }

    /**
     * Toggles write their type's preference directly, except CONTACTS, MESSAGES and CALL_LOGS,
     * which go through permission checks, and GALLERY, which chooses the preference by tag.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.backup_action_auto_check) {
            // Kept so that onRequestPermissionsResult can set this same box to the grant outcome.
            checkBox = v as CheckBox
            val isChecked = checkBox!!.isChecked
            when (adapterType) {
                "SONG" -> {
                    syncConfigurationPrefHelper.setSyncEnabled("music.sync", isChecked)
                    return
                }
                "MOVIE" -> {
                    syncConfigurationPrefHelper.setSyncEnabled("videos.sync", isChecked)

                    return
                }
                "PICTURE" -> {
                    syncConfigurationPrefHelper.setSyncEnabled("photos.sync", isChecked)
                    return
                }
                "CONTACTS" -> {
                    onClickForContacts(isChecked)
                    return
                }
                "MESSAGES" -> {
                    onClickForMessage(isChecked)
                    return
                }
                "GALLERY" -> {
                    onClickForGallery(v, isChecked)
                    return
                }
                "DOCUMENT" -> {
                    syncConfigurationPrefHelper.setSyncEnabled("document.sync", isChecked)
                    return
                }
                "CALL_LOGS" -> {
                    onClickCalls(isChecked)
                    return
                }
            }
            return
        } else if (v.id == R.id.manage_storage) {
            // The analytics event is sent before the quota management screen is launched.
            tagAnalyticsForManageStorage()
            activityLauncher.launchQuotaManagementActivity(this, false)
        }
    }

    /**
     * Enabling writes true only when the request call returns true; otherwise the preference is
     * left for onRequestPermissionsResult with request code 4. Disabling asks for nothing.
     */
    private fun onClickForMessage(isChecked: Boolean) {
        if (isChecked) {
            if (permissionManager.requestMessagesPermission(this)) {
                syncConfigurationPrefHelper.setSyncEnabled("messages.sync", true)
            }
        } else {
            syncConfigurationPrefHelper.setSyncEnabled("messages.sync", false)
        }
    }

    /**
     * When mBaseActivityUtils.isEnabled is true and the contacts bool resource is false, an alert
     * is shown first, and the permission request runs either way. A true return enables
     * contacts.sync at once; otherwise request code 2 in onRequestPermissionsResult decides.
     */
    private fun onClickForContacts(isChecked: Boolean) {
        if (isChecked) {
            val needsAlertCheck = mBaseActivityUtils.isEnabled()
            if (needsAlertCheck) {
                val contactsEnabled = resources.getBoolean(R.bool.contacts)
                if (!contactsEnabled) {
                    alertDialog = nabUiUtils.showAlertDialog(this, alertDialog)
                }
            }
            if (permissionManager.requestContactsPermission(this)) {
                syncConfigurationPrefHelper.setSyncEnabled("contacts.sync", true)
            }
        } else {
            syncConfigurationPrefHelper.setSyncEnabled("contacts.sync", false)
        }
    }

    /**
     * A tag equal to MOVIE, compared case-insensitively, selects videos.sync; a null or any other
     * tag selects photos.sync.
     */
    private fun onClickForGallery(v: View, isChecked: Boolean) {
        val viewTag = v.tag as String?
        if (viewTag != null && viewTag.equals("MOVIE", ignoreCase = true)) {
            syncConfigurationPrefHelper.setSyncEnabled("videos.sync", isChecked)
        } else {
            syncConfigurationPrefHelper.setSyncEnabled("photos.sync", isChecked)
        }
    }

    /**
     * Same pattern as messages: a true return from the request enables calllogs.sync at once, and
     * otherwise request code 7 in onRequestPermissionsResult settles it.
     */
    private fun onClickCalls(isChecked: Boolean) {
        if (isChecked) {
            if (permissionManager.requestCallLogsPermission(this)) {
                syncConfigurationPrefHelper.setSyncEnabled("calllogs.sync", true)
            }
        } else {
            syncConfigurationPrefHelper.setSyncEnabled("calllogs.sync", false)
        }
    }

    /**
     * Forwards the result to permissionManager first, then copies the combined grant onto the last
     * clicked box. Codes 2, 4 and 7 write the contacts, messages and call logs preferences; any
     * other code only changes the box.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionManager.onRequestPermissionsResult(requestCode, grantResults, true)
        val isPermissionGranted = PermissionRequestManager.allGranted(grantResults)
        if (checkBox != null) {
            checkBox!!.isChecked = isPermissionGranted
        }
        when (requestCode) {
            2 ->               syncConfigurationPrefHelper.setSyncEnabled("contacts.sync", isPermissionGranted)
            4 ->                 syncConfigurationPrefHelper.setSyncEnabled("messages.sync", isPermissionGranted)
            7 ->                syncConfigurationPrefHelper.setSyncEnabled("calllogs.sync", isPermissionGranted)

        }
    }

    /**
     * True only for isDvAccountStatus4546 accounts on types other than CONTACTS; onCreate, onStart
     * and onConfigurationChanged each branch on it and rely on it to pick the same mode.
     */
    internal fun toShowManageStorageButton(): Boolean {
        return mApiConfigManager.isDvAccountStatus4546 && "CONTACTS" != adapterType
    }

    /**
     * GALLERY, PASSWORD_MANAGER and unknown types leave the staged messages as they were.
     */
    private fun setUpMsgByType(result: SearchResult) {
        when (adapterType) {
            "SONG" -> setUpMsg(R.plurals.backup_action_song_to_backup, result)
            "MOVIE" -> setUpMsg(R.plurals.backup_action_video_to_backup, result)
            "PICTURE" -> setUpMsg(R.plurals.backup_action_photo_to_backup, result)
            "CONTACTS" -> setUpMsg(R.plurals.backup_action_contact_to_backup, result)
            "MESSAGES" -> setUpMsg(R.plurals.backup_action_message_to_backup, result)
            "DOCUMENT" -> setUpMsg(R.plurals.backup_action_doc_to_backup, result)
            "CALL_LOGS" -> setUpMsg(R.plurals.backup_action_calllog_to_backup, result)
        }
    }
    /**
     * The size line is written only for these four types; the others keep whatever their size view
     * already shows.
     */
    private fun needSetItemSizeByType(): Boolean {
        return "PICTURE" == adapterType || "MOVIE" == adapterType || "SONG" == adapterType || "DOCUMENT" == adapterType
    }
    /**
     * Non-gallery types stage text through setUpMsgByType and then copy it into the pane views.
     * GALLERY fills both panes from the stored searchResult and searchResult2, skipping a pane
     * whose result is null.
     */
    internal fun updateMsg(result: SearchResult) {
        if ("GALLERY" != adapterType) {
            setUpMsgByType(result)
            if (itemsToBackup != null) {
                itemsToBackup!!.text = itemsToBackupMsg
            }
            if (needSetItemSizeByType() && itemsSize != null) {
                itemsSize!!.text = itemsSizeMsg
            }
        } else {
            val result1 = searchResult
            updateMsgWithSearchResults(result, result1)
            val result2 = searchResult2
            updateMsgWithSearchResults2(result, result2)
        }
    }

    /**
     * Builds the photo pane text: the count plural and the not-backed-up plural joined by a space,
     * plus the size line uppercased in the default locale.
     */
    @SuppressLint("DefaultLocale")
    internal fun updateMsgWithSearchResults(
        result: SearchResult,
        searchResult: SearchResult?
    ) {
        if (searchResult == null) {
            return
        }
        val msg =
            resources.getQuantityString(R.plurals.backup_action_photo_to_backup, result.numberOfItems, searchResult.numberOfItems) + " " + resources.getQuantityString(
                R.plurals.backup_action_not_backed_up, result.numberOfItems, ""
            )
        val itemsMsg = getString(
            R.string.backup_action_items_size,
            searchResult.sizeOfItems.toString()
        ).uppercase(Locale.getDefault())
        if (itemsToBackup != null) {
            itemsToBackup!!.text = msg
        }
        if (itemsSize != null) {
            itemsSize!!.text = itemsMsg
        }
    }

    /**
     * Builds the video pane text the same way and writes it into the second pane's views.
     */
    @SuppressLint("DefaultLocale")
    internal fun updateMsgWithSearchResults2(
        result: SearchResult,
        searchResult: SearchResult?
    ) {
        if (searchResult == null) {
            return
        }
        val msg = resources.getQuantityString(
            R.plurals.backup_action_video_to_backup,
            searchResult.numberOfItems,
            searchResult.numberOfItems
        ) + " " + resources.getQuantityString(
            R.plurals.backup_action_not_backed_up,
            searchResult.numberOfItems,
            ""
        )
        val itemsMsg = getString(
            R.string.backup_action_items_size, searchResult.sizeOfItems.toString()
        ).uppercase(Locale.getDefault())
        if (itemsToBackup2 != null) {
            itemsToBackup2!!.text = msg
        }
        if (itemsSize2 != null) {
            itemsSize2!!.text = itemsMsg
        }
    }

    /**
     * Shows the progress dialog, then runs the lookup off the main thread; onPostExecute renders
     * the result and dismisses the dialog.
     */
    private fun checkBackupFiles() {
        log.d(LOG_TAG, "checkBackupFiles")
        val backgroundTask = object : BackgroundTask<SearchResult?>(contextPool) {
            override fun doInBackground(): SearchResult? {
                // Both results are cleared first, so a type with no description ends with null
                // rather than an earlier value.
                searchResult = null
                searchResult2 = null
                // Any exception is only logged, and the task still returns whatever searchResult
                // holds, which may be null.
                try {
                    checkBackupFilesResultsHandling()
                } catch (e: Exception) {
                    log.w(LOG_TAG, "checkBackupFiles, exc: %s", e)
                }
                return searchResult
            }

            override fun onPostExecute(result: SearchResult?) {
                // A null result skips rendering, but the dialog is dismissed in either case.
                if (result != null) {
                    updateMsg(result)
                }
                dialogFactory.dismissDialog(this@BackupActionActivity, progressBarForDownload)
            }
        }
        dialogFactory.showDialog(this, progressBarForDownload)
        backgroundTask.execute()
    }

    /**
     * GALLERY makes two lookups, PICTURE into searchResult and MOVIE into searchResult2; every
     * other type looks up adapterType itself. A missing description is logged and leaves its field
     * null. Counts come from processedCount, and sizes from converter.formatFileSize applied to
     * processedSize.
     */
    internal fun checkBackupFilesResultsHandling() {
        if ("GALLERY".equals(adapterType, ignoreCase = true)) {
            val localDescription = localDescriptionChecker.findOrNull("PICTURE")
            if (localDescription != null) {
                searchResult =
                    SearchResult(localDescription.processedCount, converter.formatFileSize(localDescription.processedSize))
            } else {
                log.d(LOG_TAG, "info is null, adapterType: %s", "PICTURE")
            }
            val localDescription1 = localDescriptionChecker.findOrNull("MOVIE")
            if (localDescription1 != null) {
                searchResult2 =
                    SearchResult(localDescription1.processedCount, converter.formatFileSize(localDescription1.processedSize))
            } else {
                log.d(LOG_TAG, "info is null, adapterType: %s", "MOVIE")
            }
        } else {
            val localDescription = localDescriptionChecker.findOrNull(adapterType)
            if (localDescription != null) {
                searchResult =
                    SearchResult(localDescription.processedCount, converter.formatFileSize(localDescription.processedSize))
            } else {
                log.d(LOG_TAG, "info is null, adapterType: %s", adapterType)
            }
        }
    }

    /**
     * Example: with numberOfItems 1, both plural lookups use quantity 1 and 1 fills the count
     * placeholder, while the not-backed-up plural gets an empty string argument. The size line is
     * the items-size template with the size text, all uppercased.
     */
    @SuppressLint("DefaultLocale")
    internal fun setUpMsg(
        resId: Int,
        result: SearchResult
    ) {
        itemsToBackupMsg =
            resources.getQuantityString(resId, result.numberOfItems, result.numberOfItems) + " " + resources.getQuantityString(
                R.plurals.backup_action_not_backed_up,
                result.numberOfItems,
                ""
            )
        itemsSizeMsg = getString(
            R.string.backup_action_items_size,
            result.sizeOfItems.toString()
        ).uppercase(Locale.getDefault())
    }

    /**
     * Example: for SONG the map holds Screen set to the music screen string and the button text
     * attribute set to default. For GALLERY the button text comes from the A/B value, and an
     * unknown type sends only the default button text.
     */
    internal fun tagAnalyticsForManageStorage() {
        val attrMap = createEmptyMap()
        when (adapterType) {
            "SONG" -> attrMap["Screen"] = getString(R.string.screen_music)
            "MESSAGES" -> attrMap["Screen"] = getString(R.string.screen_messages)
            "GALLERY" -> {
                attrMap["Screen"] = getString(R.string.screen_photos_and_videos)
                handleAbTesting(attrMap)
            }
            "PASSWORD_MANAGER" -> {
                attrMap["Screen"] = getString(R.string.screen_passwords)
            }
            "DOCUMENT" -> attrMap["Screen"] = getString(R.string.screen_documents)
            "CALL_LOGS" -> attrMap["Screen"] = getString(R.string.screen_calls)
        }
        if ("GALLERY" != adapterType) {
            attrMap[AbAttribute.BUTTON_TEXT.attribute] = AB_DEFAULT
        }
        analytics.trackEvent(R.string.event_contacts_only_manage_storage_btn, attrMap)
    }

    internal fun createEmptyMap(): ArrayMap<String, String> {
        return ArrayMap<String, String>()
    }

    /**
     * Uses the same screen, attribute and fallback text as the GALLERY branch of onCreate, and
     * stores the resulting value under the attribute's key.
     */
    internal fun handleAbTesting(attrMap: ArrayMap<String, String>) {
        val screen = AbScreen.PHOTOS_VIDEOS_PROMO
        val attribute = AbAttribute.BUTTON_TEXT
        val value =
            abTesting.getAbTestingValue(screen, attribute, storageString.moreStorageText)
        attrMap[attribute.attribute] = value
    }

    internal fun numberWithComma(number: Int): String {
        return NumberFormat.getNumberInstance().format(number.toLong())
    }

    /**
     * Used on resume when isDvAccountStatus4546 holds; only SONG, CONTACTS, GALLERY and DOCUMENT
     * are tagged, and other types send no screen event.
     */
    fun tagScreenNameContactOnly() {
        when (adapterType) {
            "SONG" -> { analytics.trackScreen(R.string.screen_music); }
            "CONTACTS" -> { analytics.trackScreen(R.string.screen_connections_contacts); }
            "GALLERY" -> { analytics.trackScreen(R.string.screen_photos_and_videos); }
            "DOCUMENT" -> { analytics.trackScreen(R.string.screen_documents); }
        }
    }

    /**
     * The counterpart for other accounts, tagging the same four types with their call-to-action
     * screen names.
     */
    fun tagCTAScreen() {
        when (adapterType) {
            "SONG" -> {
                analytics.trackScreen(R.string.screen_music_cta)
            }
            "CONTACTS" -> {
                analytics.trackScreen(R.string.screen_contacts_cta)
            }
            "GALLERY" -> {
                analytics.trackScreen(R.string.screen_gallery_cta)
            }
            "DOCUMENT" -> {
                analytics.trackScreen(R.string.screen_documents_cta)
            }
        }
    }

    /**
     * Each wrapper forwards straight to the BaseActivity lifecycle method; the overrides above
     * call these wrappers rather than super directly.
     */
    internal fun superOnCreateBackupActionActivity(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    internal fun superOnDestroyBackupActionActivity() {
        super.onDestroy()
    }

    internal fun superOnPauseBackupActionActivity() {
        super.onPause()
    }

    internal fun superOnResumeBackupActionActivity() {
        super.onResume()
    }

    internal fun superOnStartBackupActionActivity() {
        super.onStart()
    }

    internal fun superOnStopBackupActionActivity() {
        super.onStop()
    }

    companion object {
        /**
         * Sent as the button text attribute for every manage-storage tap outside GALLERY.
         */
        const val AB_DEFAULT = "default"
        private const val LOG_TAG = "BackupActionActivity"
    }
}
