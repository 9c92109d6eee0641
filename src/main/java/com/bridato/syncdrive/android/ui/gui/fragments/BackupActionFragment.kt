/*
 * Shows a backup prompt for one data type, chosen by the "adapter_type" argument. It builds one
 * BackupActionView row, or a photo row and a video row for gallery, and fills each row's title,
 * icon, info text and auto-backup checkbox from the sync preferences. Item counts and sizes are
 * filled in later through updateCountsView. Checkbox clicks write the matching sync preference,
 * and messages, call logs and contacts ask for permissions first. For contacts, the user may also
 * have to pick a Google account, which starts an account update service call; a failure with error
 * code 37 opens a login activity, and an OK result from it repeats the call. onCreateView must run
 * first, because it sets adapterType, the inflater and the container that every later method
 * reads.
 */
package com.bridato.syncdrive.android.ui.gui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.local.SafeDescriptionLoader
import com.bridato.syncdrive.android.model.nab.Exceptions.NabError
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandler
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory
import com.bridato.syncdrive.android.model.nab.callback.NabCallback
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.permission.PermissionSets
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.bridato.syncdrive.android.ui.gui.widget.BackupActionView
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.api.abtesting.AbAttribute
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.extensions.ContactsPopupCheckListener
import com.minonia.android.extensions.ShowDialogClickListener
import com.minonia.android.features.storagestring.StorageStringProvider
import com.minonia.android.util.AppInfo
import com.minonia.android.util.FormattedSize
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.syncdrive.android.ui.util.TextStyleUtils
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Takes part in three callback flows: view clicks, results of the sync service call through
 * NabCallback, and the Google account dialog's positive and negative buttons.
 */
class BackupActionFragment : BaseInjectableFragment(), View.OnClickListener, NabCallback, NabUiUtils.GoogleTwoButtonDialogListener {

    /**
     * These lateinit collaborators have no value until assigned from outside; reading one before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var errorDisplayerFactory: ErrorDisplayer.Factory
    lateinit var syncServiceHandlerFactory: NabSyncServiceHandlerFactory
    lateinit var syncPrefHelper: SyncConfigurationPrefHelper
    lateinit var dialogFactory: DialogFactory
    lateinit var localDescription: SafeDescriptionLoader
    lateinit var storageUtil: FormatUtils
    /**
     * Rebound on every populateBackupViews call to the first row's items text, so a text set
     * earlier is lost when the rows are rebuilt.
     */
    lateinit var titleView: TextView

    private lateinit var subtitleView: TextView

    /**
     * Photo totals; in gallery mode they fill the first row, and onConfigurationChanged passes
     * them back into updateCountsView after rebuilding the rows.
     */
    @JvmField var photoCounts: ItemCounts? = null
    /**
     * Video totals, read only by the gallery branch of updateCountsView to fill the second row.
     */
    var videoCounts: ItemCounts? = null

    lateinit var nabUiUtils: NabUiUtils

    lateinit var coroutineProvider: DispatcherProvider
    protected lateinit var packageHelper: AppInfo

    lateinit var permissionManager: PermissionRequestManager
    lateinit var menuHelper: MenuVisibilityHelper

    protected lateinit var analytics: AnalyticsService
    lateinit var cloudAppNabUtil: CloudAppNabUtil
    lateinit var mockableContext: IntentFactory
    protected lateinit var itemInflater: LayoutInflater
    /**
     * Set from the "adapter_type" argument in onCreateView; each branch below compares it against
     * a string literal, and a value that matches none only gets a debug log.
     */
    @JvmField var adapterType: String? = null

    lateinit var activityLauncher: ActivityLauncher
    /**
     * Holds the contacts info popup on tablets, so a second checkbox click does not open another
     * popup while one is still showing.
     */
    protected var dialog: androidx.appcompat.app.AlertDialog? = null

    lateinit var uiUtil: TextStyleUtils

    protected lateinit var syncServiceHandler: NabSyncServiceHandler

    protected lateinit var storageStringFormatter: StorageStringProvider

    private lateinit var videoSubtitleView: TextView
    private lateinit var videoTitleView: TextView

    /**
     * The accessors get JVM names, so Java callers see getHostActivityValue and
     * setHostActivityValue instead of the default property names.
     */
    @get:JvmName("getHostActivityValue") @set:JvmName("setHostActivityValue")
    protected lateinit var hostActivity: FragmentActivity

    lateinit var resourceStrings: ResourceFormatter
    /**
     * Scratch outputs of updateCountText, which updateCountsView reads right after the call.
     */
    private var quantityText: String? = null
    private var sizeText: String? = null
    /**
     * Shown by startAccountUpdate and dismissed by whichever of onNabCallSuccess or onNabCallFail
     * runs.
     */
    private var progressDialog: ProgressDialog? = null
    private var errorDisplayer: ErrorDisplayer? = null
    /**
     * Id of the last service call; onNabCallFail forwards it to the login screen as
     * "service_call", so onActivityResult can tell which call to repeat.
     */
    private var serviceCallId: Int = 0

    var accountName: String? = null

    /**
     * The checkbox clicked most recently, kept so a cancelled account choice can uncheck it; it
     * stays null until the first click.
     */
    private var autoCheckBox: CheckBox? = null
    private lateinit var notBackedUpView: TextView

    protected lateinit var progressBar: ProgressBar
    protected lateinit var viewContainer: LinearLayout

    /**
     * Request code for the login activity, shared by onNabCallFail and onActivityResult.
     */
    var loginRequestCode: Int = 37

    /**
     * Fills quantityText and sizeText from b. For example, a count of 3 picks the plural form for
     * 3 and formats 3 into it, and the size text is upper-cased in the default locale. A null b
     * throws at the !!.
     */
    @SuppressLint("DefaultLocale")
    private fun updateCountText(id: Int, b: ItemCounts?) {
        quantityText = resources.getQuantityString(id, b!!.getCount(), b.getCount())
        sizeText = resources.getString(
            R.string.backup_action_items_size,
            b.getSize().toString()
        ).uppercase(Locale.getDefault())
        // The "not backed up" label uses the same count only to choose its plural form, and gets
        // an empty string as its format argument.
        notBackedUpView.setText(
            resources.getQuantityString(
                R.plurals.backup_action_not_backed_up,
                b.getCount(),
                ""
            )
        )
    }

    /**
     * Rebuilds the rows from scratch, so onConfigurationChanged can call it again without adding
     * duplicate rows.
     */
    @SuppressLint("InflateParams")
    private fun populateBackupViews() {
        viewContainer.removeAllViews()
        viewContainer.orientation = LinearLayout.VERTICAL

        val orientation = resources.configuration.orientation
        val v: BackupActionView
        // Gallery uses the gallery row layout. Other types use the standard layout, whose end text
        // is shown when auto sync is enabled or the app is not contacts-only for this type.
        if ("GALLERY".equals(adapterType)) {
            v =
                itemInflater.inflate(R.layout.backup_action_view_item_gallery, null) as BackupActionView
        } else {
            v = itemInflater.inflate(R.layout.backup_action_view_item, null) as BackupActionView
            if (mApiConfigManager.isDataClassAutoSyncEnabled() || !mFragmentQueryLogicHelper.isContactsOnlyApp(
                    adapterType
                )
            ) {
                v.getEndText()!!.setVisibility(View.VISIBLE)
            }
        }

        // In landscape the container becomes horizontal with a weightSum of 2, and each row gets
        // weight 1, so one row fills half the width and two rows share it evenly.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            viewContainer.orientation = LinearLayout.HORIZONTAL
            viewContainer.weightSum = 2f
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.weight = 1f
            v.setLayoutParams(params)
        }
        v.alignCenter()
        viewContainer.addView(v)

        // The !! calls throw if the inflated layout lacks any of these child views.
        titleView = v.getItemsText()!!
        subtitleView = v.getSizeText()!!
        notBackedUpView = v.getEndText()!!

        if ("CONTACTS".equals(
                adapterType
            )
        ) {
            titleView.setText(R.string.dataclass_contacts)
        } else if ("CALL_LOGS".equals(
                adapterType
            )
        ) {
            titleView.setText(R.string.dataclass_connections_calls)
        } else if ("MESSAGES".equals(adapterType)) {
            titleView.setText(R.string.dataclass_messages)
        }

        // Shows the zero-count plural until updateCountsView supplies real numbers.
        notBackedUpView.text = resources.getQuantityString(
            R.plurals.backup_action_not_backed_up,
            0,
            ""
        )

        // These three types have no size line, because updateCountsView writes sizeText only for
        // the file types.
        if ("CONTACTS".equals(adapterType) ||
            "MESSAGES".equals(adapterType) ||
            "CALL_LOGS".equals(adapterType)
        ) {
            subtitleView.visibility = View.GONE
        }

        val itemIcon = v.getTypeIcon()!!
        val info = v.getInfoText()!!
        val autoCheck = v.getAutoCheck()!!
        autoCheck.setOnClickListener(this)
        // The click listener stays attached even when the checkbox is hidden.
        if (!mApiConfigManager.isDataClassAutoSyncEnabled()) {
            autoCheck.visibility = View.GONE
        }

        // Each branch reads the same preference key that onClick writes for this type (for example
        // "music.sync"), so the two lists must change together.
        if ("SONG".equals(adapterType)) {
            autoCheck.setText(R.string.backup_action_auto_check_music)
            itemIcon.setImageResource(R.drawable.asset_emptystate_music)
            info.text = resourceStrings.formatResource(R.string.backup_action_info_music)
            autoCheck.setChecked(syncPrefHelper.isSettingEnabled("music.sync"))
        } else if ("MOVIE".equals(adapterType)) {
            autoCheck.setText(R.string.backup_action_auto_check_videos)
            itemIcon.setImageResource(R.drawable.asset_emptystate_videos)
            info.text = resourceStrings.formatResource(R.string.backup_action_info_videos)
            autoCheck.setChecked(syncPrefHelper.isSettingEnabled("videos.sync"))
        } else if ("PICTURE".equals(adapterType)) {
            autoCheck.setText(R.string.backup_action_auto_check_photos)
            itemIcon.setImageResource(R.drawable.asset_emptystate_photos)
            info.text = resourceStrings.formatResource(R.string.backup_action_info_photos)
            autoCheck.setChecked(syncPrefHelper.isSettingEnabled("photos.sync"))
        } else if ("GALLERY".equals(adapterType)) {
            autoCheck.setText(R.string.backup_action_auto_check_photos)
            itemIcon.setImageResource(R.drawable.asset_emptystate_photos)
            info.text = resourceStrings.formatResource(R.string.backup_action_info_photos)
            autoCheck.setChecked(syncPrefHelper.isSettingEnabled("photos.sync"))

            // The second row holds videos. Its checkbox is tagged "MOVIE" so onClick can tell it
            // from the photo checkbox, which has no tag.
            val v2 = itemInflater.inflate(
                R.layout.backup_action_view_item_gallery,
                null
            ) as BackupActionView
            viewContainer.addView(v2)
            videoTitleView = v2.getItemsText()!!
            videoSubtitleView = v2.getSizeText()!!

            if ("CONTACTS".equals(adapterType) ||
                "MESSAGES".equals(adapterType) ||
                "CALL_LOGS".equals(adapterType)
            ) {
                subtitleView.visibility = View.GONE
            }

            val itemIcon2 = v2.getTypeIcon()!!
            val info2 = v2.getInfoText()!!
            val autoCheck2 = v2.getAutoCheck()!!
            autoCheck2.tag = "MOVIE"
            autoCheck2.setOnClickListener(this)
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                // The separator becomes 1 pixel wide and full height, with 10-pixel top and bottom
                // margins, so it divides the two side-by-side rows.
                val lineParams = LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                lineParams.setMargins(0, 10, 0, 10)

                v2.setHorizontalOrientation()
                v2.getSeparatorLine()!!.setLayoutParams(lineParams)

                val params2 = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                params2.weight = 1f
                v2.setLayoutParams(params2)
                v2.alignCenter()
            }
            // The separator is made visible in both orientations; only its size changes in
            // landscape.
            v2.getSeparatorLine()!!.visibility = View.VISIBLE

            autoCheck2.setText(R.string.backup_action_auto_check_videos)
            itemIcon2.setImageResource(R.drawable.asset_emptystate_videos)
            info2.text = resourceStrings.formatResource(R.string.backup_action_info_videos)
            autoCheck2.setChecked(syncPrefHelper.isSettingEnabled("videos.sync"))

            if (!mApiConfigManager.isDataClassAutoSyncEnabled()) {
                autoCheck2.visibility = View.GONE
            }
        } else if ("DOCUMENT".equals(
                adapterType
            )
        ) {
            autoCheck.setText(R.string.backup_action_auto_check_docs)
            itemIcon.setImageResource(R.drawable.asset_emptystate_documents)
            info.text = resourceStrings.formatResource(R.string.backup_action_info_docs)
            autoCheck.setChecked(syncPrefHelper.isSettingEnabled("document.sync"))
        } else if ("MESSAGES".equals(adapterType)) {
            autoCheck.setText(R.string.backup_action_auto_check_messages)
            itemIcon.setImageResource(R.drawable.asset_emptystate_messages)
            info.text = resourceStrings.formatResource(R.string.backup_action_info_messages)
            autoCheck.setChecked(syncPrefHelper.isSettingEnabled("messages.sync"))
        } else if ("CONTACTS".equals(adapterType)) {
            autoCheck.setText(R.string.backup_action_auto_check_contacts)
            itemIcon.setImageResource(R.drawable.asset_emptystate_contacts)
            autoCheck.setChecked(syncPrefHelper.isSettingEnabled("contacts.sync"))

            // Without link movement on the TextView, the span added below would draw but not react
            // to taps.
            TextStyleUtils.enableLinkMovement(info)
            val desc = resourceStrings.formatResource(R.string.backup_action_info_contacts)
            var charDesc: CharSequence = desc
            // The text between the "##" markers becomes a clickable link
            val start = desc.toString().indexOf("##") + 2
            // Trace with "ab##cd##e": the first marker is at index 2, so start is 4, end is 6 and
            // the link text is "cd". With no markers at all, indexOf gives -1, start becomes 1,
            // end is -1, and the text is left as it is.
            val end = desc.toString().indexOf("##", start)
            var url: String? = null
            if ((-1 < start) && (-1 < end)) {
                url = desc.subSequence(start, end).toString()
            }

            val styled = SpannableStringBuilder(charDesc)
            if (url != null) {
                val start = desc.toString().indexOf("##")
                val end = desc.toString().indexOf("##", start + 2)
                styled.setSpan(
                    ContactsInfoLinkSpan(this, url),
                    start + 2,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The closing marker is deleted before the opening one, so the earlier indices
                // stay valid. The span moves with the text, and for "ab##cd##e" it ends up
                // covering "cd" in "abcde".
                styled.delete(end, end + 2)
                styled.delete(start, start + 2)
                charDesc = styled
            }
            info.text = charDesc
        } else if ("CALL_LOGS".equals(
                adapterType
            )
        ) {
            autoCheck.setText(R.string.backup_action_auto_check_calllogs)
            itemIcon.setImageResource(R.drawable.asset_emptystate_calls)
            info.text = resourceStrings.formatResource(R.string.backup_action_info_calllogs)
            autoCheck.setChecked(syncPrefHelper.isSettingEnabled("calllogs.sync"))
        } else {
            // For an unsupported type the row keeps the layout's default icon, texts and checkbox.
            mLog.debug("i0", "not supported: %s", adapterType)
        }
    }

    /**
     * Does nothing before the first checkbox click, because autoCheckBox is still null.
     */
    fun uncheckAutoCheckBox() {
        if (autoCheckBox != null) {
            autoCheckBox!!.setChecked(false)
        }
    }

    /**
     * Asks for the Google account to use for contacts; the answer arrives in onClickPositive or
     * onClickNegative.
     */
    fun showGoogleAccountDialog() {
        mLog.debug("i0", "showGoogleAccountDialog called")
        nabUiUtils.showGoogleAccountDialog(activity, this)
    }

    /**
     * Shows a spinner the user cannot cancel, then creates a new service handler with this
     * fragment as its callback. It sends accountName under "ged_Account_Name"; onNabCallSuccess or
     * onNabCallFail dismisses the spinner.
     */
    fun startAccountUpdate() {
        val msg = requireActivity().getString(R.string.updating_account)
        progressDialog = ProgressDialog(activity)
        progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setOwnerActivity(requireActivity())
        msg?.let { progressDialog!!.setMessage(it) }
        progressDialog!!.show()
        syncServiceHandler = syncServiceHandlerFactory.create(this)
        val m = HashMap<String, Any?>()
        m.put("ged_Account_Name", accountName)
        // The same id 27 is checked in onActivityResult and onNabCallSuccess, so all three places
        // must agree.
        serviceCallId = 27
        syncServiceHandler.makeServiceCall(serviceCallId, m)
    }

    /**
     * Returns early when the fragment has no activity or is detached, since reading resources then
     * would throw.
     */
    @SuppressLint("DefaultLocale")
    fun updateCountsView(b: ItemCounts?) {
        if ((activity == null) || isDetached) {
            return
        }

        // Outside gallery mode, a type that matches none of the branches leaves quantityText at
        // its previous value, null at first, which the TextView shows as empty.
        if (!"GALLERY".equals(adapterType)) {
            if ("PICTURE".equals(
                    adapterType
                )
            ) {
                updateCountText(R.plurals.backup_action_photo_to_backup, b)
            } else if ("MOVIE".equals(
                    adapterType
                )
            ) {
                updateCountText(R.plurals.backup_action_video_to_backup, b)
            } else if ("SONG".equals(adapterType)) {
                updateCountText(R.plurals.backup_action_song_to_backup, b)
            } else if ("DOCUMENT".equals(
                    adapterType
                )
            ) {
                updateCountText(R.plurals.backup_action_doc_to_backup, b)
            } else if ("CALL_LOGS".equals(
                    adapterType
                )
            ) {
                updateCountText(R.plurals.backup_action_calllog_to_backup, b)
            } else if ("MESSAGES".equals(
                    adapterType
                )
            ) {
                updateCountText(R.plurals.backup_action_message_to_backup, b)
            } else if ("CONTACTS".equals(
                    adapterType
                )
            ) {
                updateCountText(R.plurals.backup_action_contact_to_backup, b)
            }
            titleView.setText(quantityText)
            // Only the file types get a size line; the others hid their subtitle in
            // populateBackupViews.
            if ("PICTURE".equals(adapterType) ||
                "MOVIE".equals(adapterType) ||
                "SONG".equals(adapterType) ||
                "DOCUMENT".equals(adapterType)
            ) {
                subtitleView.text = sizeText
            }
        } else {
            // In the gallery view the photo row's plural form follows b's count, but the number
            // shown comes from photoCounts. b must not be null whenever photoCounts is set.
            photoCounts?.let { c ->
                val temp1 = resources.getQuantityString(
                    R.plurals.backup_action_photo_to_backup, b!!.getCount(), c.getCount()
                ) + " " + resources.getQuantityString(
                    R.plurals.backup_action_not_backed_up,
                    b.getCount(),
                    ""
                )
                val result = resources.getString(
                    R.string.backup_action_items_size,
                    c.getSize().toString()
                ).uppercase(Locale.getDefault())
                titleView.setText(temp1)
                subtitleView.setText(result)
            }

            // For the video row, videoCounts alone supplies both the plural form and the number.
            videoCounts?.let { c ->
                val temp2 = resources.getQuantityString(
                    R.plurals.backup_action_video_to_backup, c.getCount(), c.getCount()
                ) + " " + resources.getQuantityString(
                    R.plurals.backup_action_not_backed_up,
                    c.getCount(),
                    ""
                )
                val temp3 =
                    getString(R.string.backup_action_items_size, c.getSize().toString()).uppercase(Locale.getDefault())
                videoTitleView.setText(temp2)
                videoSubtitleView.setText(temp3)
            }
        }
    }

    /**
     * A successful login whose "service_call" extra is 27 repeats the account update. A null
     * intent with RESULT_OK throws at the !!, and any other result goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode == loginRequestCode) && (Activity.RESULT_OK == resultCode)) {
            if (data!!.getIntExtra("service_call", 0) == 27) {
                startAccountUpdate()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Handles two views: the auto-backup checkboxes, which share one id, and the manage-storage
     * button.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.backup_action_auto_check) {
            // Remembered so that onClickNegative, or a positive click with no account, can uncheck
            // this same box.
            autoCheckBox = v as CheckBox
            val flag = autoCheckBox!!.isChecked
            if ("PICTURE".equals(
                    adapterType
                )
            ) {
                syncPrefHelper.setSyncEnabled("photos.sync", flag)
            } else if ("MOVIE".equals(
                    adapterType
                )
            ) {
                syncPrefHelper.setSyncEnabled("videos.sync", flag)
            } else if ("GALLERY".equals(
                    adapterType
                )
            ) {
                // The gallery video checkbox is found by its "MOVIE" tag; the untagged photo
                // checkbox falls through to "photos.sync".
                if ((v.getTag() != null) &&
                    (v.getTag() as String).equals("MOVIE", ignoreCase = true)
                ) {
                    syncPrefHelper.setSyncEnabled("videos.sync", flag)
                } else {
                    syncPrefHelper.setSyncEnabled("photos.sync", flag)
                }
            } else if ("SONG".equals(adapterType)) {
                syncPrefHelper.setSyncEnabled("music.sync", flag)
            } else if ("DOCUMENT".equals(
                    adapterType
                )
            ) {
                syncPrefHelper.setSyncEnabled("document.sync", flag)
            } else if ("MESSAGES".equals(
                    adapterType
                )
            ) {
                // Turning on messages writes the preference only if requestMessagesPermission
                // returns true; otherwise the preference is left alone while the box stays
                // checked.
                if (flag) {
                    val hasPermission = permissionManager.requestMessagesPermission(activity)
                    if (hasPermission) {
                        syncPrefHelper.setSyncEnabled("messages.sync", true)
                    }
                } else {
                    syncPrefHelper.setSyncEnabled("messages.sync", false)
                }
            } else if ("CONTACTS".equals(
                    adapterType
                )
            ) {
                if (flag) {
                    // On tablets where the contacts bool resource is false, an info popup opens
                    // first, unless one is already showing or "DO_NOT_SHOW_CONTACTS_POPUP" is set
                    // in "ch_prefs".
                    if (mBaseActivityUtils.isTablet() && !requireActivity().getResources()
                            .getBoolean(R.bool.contacts)
                    ) {
                        // Show the contacts sync info popup unless it is already showing or was turned off
                        val popupActivity = activity
                        val currentDialog: Dialog? = dialog
                        // The ObjectRef is handed to the click listener before the dialog exists.
                        // Its element is filled in later, so the listener can still reach the
                        // dialog that is created afterwards.
                        val dialogRef = Ref.ObjectRef<androidx.appcompat.app.AlertDialog?>()
                        dialogRef.element = dialog
                        if (popupActivity != null && (currentDialog == null || !currentDialog.isShowing)) {
                            val sharedPreferences = popupActivity.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE)
                            if (sharedPreferences != null &&
                                !sharedPreferences.getBoolean("DO_NOT_SHOW_CONTACTS_POPUP", false)
                            ) {
                                val checkListener = ContactsPopupCheckListener(sharedPreferences)
                                val details = DialogDetails(
                                    popupActivity, DialogDetails.MessageType.INFORMATION,
                                    popupActivity.getString(R.string.wifi_dialog_title),
                                    popupActivity.getString(R.string.contacts_sync_tablet_info),
                                    popupActivity.getString(R.string.ok),
                                    ShowDialogClickListener(dialogFactory, popupActivity, dialogRef)
                                )
                                val popupView = popupActivity.layoutInflater
                                    .inflate(R.layout.contact_sync_dialog, null)
                                val popupDialog = DialogFactory.createDialog(details)
                                dialogRef.element = popupDialog
                                popupDialog.setView(popupView)
                                val doNotShowBox = popupView.findViewById<CheckBox>(R.id.commonux_checkbox)!!
                                doNotShowBox.text = popupActivity.getString(R.string.do_not_show_again)
                                doNotShowBox.setOnCheckedChangeListener(checkListener)
                                val shownDialog = dialogRef.element
                                dialogFactory.showDialog(shownDialog?.ownerActivity, dialogRef.element)
                            }
                        }
                        // Stores the popup that was created, or keeps the old dialog when no popup
                        // was shown.
                        dialog = dialogRef.element
                    }

                    // With contact permissions granted, the app either asks for a Google account,
                    // with the answer arriving in onClickPositive or onClickNegative, or turns
                    // sync on at once. Without them, it sends a permission request and leaves the
                    // preference unchanged.
                    if (permissionManager.checkPermissions(
                            activity, PermissionSets.accountContactPermissions
                        )
                    ) {
                        if (nabUiUtils.checkGoogleDialogNeedToShow(activity)) {
                            mLog.debug("i0", "showGoogleAccountDialog called")
                            nabUiUtils.showGoogleAccountDialog(
                                activity,
                                this@BackupActionFragment
                            )
                        } else {
                            syncPrefHelper.setSyncEnabled("contacts.sync", true)
                        }
                    } else {
                        permissionManager.dispatchPermissionRequest(
                            activity, permissionManager.createContactsRequest()
                        )
                    }
                } else {
                    syncPrefHelper.setSyncEnabled("contacts.sync", false)
                }
            } else if ("CALL_LOGS".equals(
                    adapterType
                )
            ) {
                if (flag) {
                    val hasPermission = permissionManager.requestCallLogsPermission(activity)
                    if (hasPermission) {
                        syncPrefHelper.setSyncEnabled("calllogs.sync", true)
                    }
                } else {
                    syncPrefHelper.setSyncEnabled("calllogs.sync", false)
                }
            }

            // After any checkbox change, a BaseActivity host retags the data-class profile
            // attributes.
            val currentActivity = activity
            if (currentActivity is BaseActivity) {
                currentActivity.tagDataClassProfileAttributes()
            }
        } else if (v.id == R.id.manage_storage) {
            // The "Screen" attribute is added only for the types listed; for photos, videos and
            // contacts the event goes out without it.
            val m = HashMap<String, String>()
            if ("GALLERY".equals(
                    adapterType
                )
            ) {
                m.put("Screen", getString(R.string.screen_photos_and_videos))
            } else if ("SONG".equals(adapterType)) {
                m.put("Screen", getString(R.string.screen_music))
            } else if ("DOCUMENT".equals(
                    adapterType
                )
            ) {
                m.put("Screen", getString(R.string.screen_documents))
            } else if ("MESSAGES".equals(
                    adapterType
                )
            ) {
                m.put("Screen", getString(R.string.screen_messages))
            } else if ("CALL_LOGS".equals(
                    adapterType
                )
            ) {
                m.put("Screen", getString(R.string.screen_calls))
            }
            m.put(AbAttribute.BUTTON_TEXT.attribute, "default")
            analytics.logEventWithAttributes(
                R.string.event_contacts_only_manage_storage_btn,
                m
            )
            // The analytics event is always logged before the quota management screen opens.
            activityLauncher.launchQuotaManagementActivity(activity, false)
        }
    }

    /**
     * A cancelled account dialog reverts the checkbox, but the preference itself is not changed.
     */
    override fun onClickNegative() {
        uncheckAutoCheckBox()
    }

    /**
     * A null account is treated like a cancel. A non-null account turns sync on and starts the
     * update using that name.
     */
    override fun onClickPositive(accountName: String?) {
        if (accountName != null) {
            syncPrefHelper.setSyncEnabled("contacts.sync", true)
            this.accountName = accountName
            startAccountUpdate()
        } else {
            uncheckAutoCheckBox()
        }
    }

    /**
     * Rows are rebuilt unless the layout is fixed on configuration changes, and the contacts type
     * is rebuilt either way. In gallery mode, passing photoCounts also refills the video row from
     * videoCounts.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (!mApiConfigManager.isLayoutFixedOnConfigurationChange() || "CONTACTS".equals(
                adapterType
            )
        ) {
            populateBackupViews()
            if (photoCounts != null) {
                updateCountsView(photoCounts)
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onPrepareOptionsMenu is called and can hide the menu items below.
        this.setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val v = inflater.inflate(R.layout.backup_action, container, false)

        // hostActivity, itemInflater, adapterType and viewContainer must all be set before
        // populateBackupViews, which reads each of them.
        hostActivity = requireActivity()
        itemInflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        adapterType = requireArguments().getString("adapter_type")

        viewContainer = v.findViewById(R.id.backup_action_view_container)
        progressBar = v.findViewById(R.id.progress_bar)

        // populate UI based on the auto-sync setting of the adapter type
        populateBackupViews()

        // contacts-only app: no files to count
        if (!mApiConfigManager.isDataClassAutoSyncEnabled() && mFragmentQueryLogicHelper.isContactsOnlyApp(
                adapterType
            )
        ) {
            // A contacts-only app without auto sync has no files to count, so no counting task is
            // started.
            return v
        }

        // calculate # of files and size to backup
        mLog.debug("i0", "checkBackupFiles")
        // The task receives this fragment, and its totals are shown through updateCountsView.
        CheckBackupFilesTask(this@BackupActionFragment, coroutineProvider).execute()

        return v
    }

    /**
     * Does nothing when the fragment has no activity, so there is no UI to show the error in.
     */
    override fun onNabCallFail(error: NabError?) {
        if (activity == null) {
            return
        }
        dialogFactory.dismissOnUiThread(activity, progressDialog)
        // For error code 37, the login activity is started with the failed call's id, and its
        // result comes back to onActivityResult under loginRequestCode.
        if (37 == error?.errorCode) {
            // Open wifi login activity
            val loginIntent =
                mockableContext.createIntent(packageHelper.prefixWithPackageName(".wifilogin"), false)
            loginIntent.setPackage(packageHelper.getPackageName())
            loginIntent.putExtra("service_call", serviceCallId)
            startActivityForResult(loginIntent, loginRequestCode)
        } else {
            // Any other error, including a null one, is shown in an error dialog on the UI thread.
            requireActivity().runOnUiThread {
                errorDisplayer =
                    errorDisplayerFactory.create(activity)
                errorDisplayer!!.showErrorDialog(error)
            }
        }
    }

    /**
     * The spinner is dismissed on every success; only call 27 also stores the chosen account name
     * in the session manager.
     */
    override fun onNabCallSuccess(serviceId: Int, result: Map<String, Any>?) {
        dialogFactory.dismissOnUiThread(activity, progressDialog)

        if (serviceId == 27) {
            val sessionManager = cloudAppNabUtil.getSessionManagerInstance(hostActivity)
            sessionManager.putString("ged_Account_Name", accountName)
        }
    }

    /**
     * Hides the search, favorites and sort items for this screen.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        MenuVisibilityHelper.setItemVisible(
            menu,
            R.id.search,
            false,
            false
        )
        MenuVisibilityHelper.setItemVisible(
            menu, R.id.select_favorites, false, false
        )
        MenuVisibilityHelper.setItemVisible(menu, R.id.sort_view, false, false)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * An immutable pair of a formatted size and an item count, read by updateCountText and
     * updateCountsView.
     */
    class ItemCounts(size: FormattedSize, count: Int) {
        private val size: FormattedSize
        private val count: Int

        init {
            this.size = size
            this.count = count
        }

        fun getSize(): FormattedSize {
            return size
        }

        fun getCount(): Int {
            return count
        }
    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }
}
