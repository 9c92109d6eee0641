/*
 * Routes the user into the private folder screen. It turns selected library items into model
 * entries and launch intents, drives authorization through the authorization manager and reacts to
 * its callbacks, and tags open and drop-off analytics. A typical path is openWithParams: it stores
 * the activity and the analytics attributes, may show a progress indicator, then either launches
 * directly or calls authorize, whose callbacks (onComplete, onSessionValid, onRegistrationSuccess,
 * onAuthorizationError) launch the screen or show an error. The intent builders share one pattern:
 * map DescriptionItems into privateFolderModel and return a PrivateFolderActivity intent only if
 * the model then holds items. The activity field is lateinit, so openWithParams or setupLauncher
 * must run before anything calls getActivity.
 */
package com.minonia.android.privatefolder

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenView
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.PrivateFolderLibraryIndexCapability
import com.minonia.android.privatefolder.util.PrivateFolderItemMapper
import com.minonia.android.privatefolder.view.PrivateFolderActivity
import com.minonia.android.util.Logger2
import com.minonia.cloudforlifeapi.CloudForLifeApi
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderAnalytics
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderDropOffRateAnalytics
import com.minonia.mobilecomponents.android.privatefolder.auth.AuthorizationCallback
import com.minonia.mobilecomponents.android.privatefolder.auth.AuthorizationException
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthSession
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthorizationManager
import com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderModel
import com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderRepository
import com.minonia.mobilecomponents.android.privatefolder.view.DeviceSecureWarningActivity
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.widget.ToastMaker
import javax.inject.Provider

/**
 * Implements the navigator, the authorization callback and the library screen view, so it can pass
 * itself to authorize and can also act as its own progress indicator.
 */
public class PrivateFolderPresenter(
  private val intentFactory: IntentFactory,
  private val privateFolderAnalytics: PrivateFolderAnalytics,
  private val privateFolderModel: PrivateFolderModel,
  private val logger: Logger2,
  private val sharedPreferences: SharedPreferences,
  private val cloudForLifeRouter: CloudForLifeApi,
  private val apiConfigManager: AppConfig,
  private val dialogFactory: DialogFactory,
  private val dropOffRateAnalytics: PrivateFolderDropOffRateAnalytics,
  private val preferenceManager: @JvmSuppressWildcards PreferenceManager,
  private val authorizationManager: PrivateFolderAuthorizationManager,
  private val authSession: PrivateFolderAuthSession,
  private val toastFactory: ToastMaker,
  private val itemMapper: PrivateFolderItemMapper,
  private val repository: PrivateFolderRepository,
  private val featureManagerProvider: Provider<BaseFeatureConfig>,

  ) : PrivateFolderNavigator,
  AuthorizationCallback,
  LibraryScreenView {

  /**
   * Set by openWithParams and setupLauncher; reading it through getActivity before either has run
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var activity: Activity
  /**
   * Read from the launching activity's extras in openWithParams and forwarded to
   * PrivateFolderActivity by launchPrivateFolderActivity.
   */
  private var isPrivateFolderSetting = false
  /**
   * Analytics attributes stored by openWithParams; trackVisit writes an Open key into this same
   * map, so the caller's map is changed too.
   */
  private var attributesMap: HashMap<String, String>? = null
  /**
   * Receives the show and hide progress calls; set by openLibraryIndex, or set to this presenter
   * itself when it is still null and ID3 is in use.
   */
  private var libraryIndexCapability: LibraryScreenView? = null

  /**
   * Created by showProgressBar and dismissed by hideProgressBar; stays null if the activity was
   * finishing or destroyed when creation was attempted.
   */
  private var progressDialog: Dialog? = null
  /**
   * Called on authorization success. When the newPrivateFolderEnabled feature is on, nothing
   * happens here; otherwise a long toast is shown and the screen is launched.
   */
  override fun onComplete() {
    if (!featureManagerProvider.get().isFeatureEnabled("newPrivateFolderEnabled")) {
      logger.d(TAG, "launching private folder")
      val toastMessage = getActivity().getString(R.string.private_folder_timer_toast)
      toastFactory.makeToastFromText(
        Toast.LENGTH_LONG,
        toastMessage
      ).show()
      launchPrivateFolderActivity()
    }
  }

 /**
  * Hides any progress indicator first so it does not outlive the failed attempt; error codes not
  * matched below get no further handling.
  */
 override fun onAuthorizationError(e: AuthorizationException) {
   libraryIndexCapability?.hideProgressBar()
   when (e.errorCode) {
      AuthorizationException.DEVICE_BIOMETRICS_NOT_SETUP -> {
        val intent = Intent(
          getActivity(),
          DeviceSecureWarningActivity::class.java
        )
        getActivity().startActivity(intent)
      }
      // ID3 server and registration failures
      105,
      106,
      107,
      103 -> {
        // No dialog is built for a finishing or destroyed activity, because showing a window on
        // such an activity can throw.
        val dialog = if (getActivity().isFinishing || getActivity().isDestroyed) {
          null
        } else {
          val dialog = DialogFactory.createAlertDialog(
            getActivity(),
            getActivity().getString(R.string.private_folder_id3_server_error_dialog_title),
            getActivity().getString(R.string.private_folder_id3_server_error_dialog_message),
            getActivity().getString(R.string.private_folder_ok),
            DialogInterface.OnClickListener { di, _ -> handleDialogDismiss(this, di) }
          )
          dialog
        }

        dialog?.show()
      }
    }
  }


  /**
   * Only FolderItem elements are passed on, and the make-private extra is added only when
   * createPrivateFolderIntent returned an intent.
   */
  override fun createLaunchIntent(items: List<*>, activity: Activity): Intent? {
    val intent = createPrivateFolderIntent(items.filterIsInstance<FolderItem>(), activity)
    intent?.let {
      logger.d(TAG, "calling make private")
      it.putExtra("is_make_private", true)
    }
    return intent
  }

  /**
   * Each element is cast to DescriptionItem, so any other element type throws ClassCastException.
   * The activity is started only if the model is non-empty after mapping; otherwise the call does
   * nothing.
   */
  override fun startPrivateFolder(activity: FragmentActivity, items: ArrayList<*>) {
    privateFolderModel.setItems(items.map { PrivateFolderItemMapper.fromDescriptionItem(it as DescriptionItem) })
    if (privateFolderModel.getItemCount() > 0) {
      val intent = Intent(activity, PrivateFolderActivity::class.java).apply {
        putExtra(
          "type_of_item_for_analytics_tag",
          getAnalyticsItemType(items)
        )
        putExtra("private_folder", true)
        putExtra("is_from_move_back", true)
        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
      }
      activity.startActivityForResult(intent, 21)
    }
  }

  /**
   * Builds the delete intent and starts it for a result; when no intent is built, because the
   * model ended up empty, nothing is started.
   */
  override fun delete(items: List<*>, activity: Activity) {
    createIntentForItems(items, activity)?.let { activity.startActivityForResult(it, 21) }
  }

  override fun onFolderSelected(folderName: String) {
    privateFolderAnalytics.tagEventWithValue(
      R.string.event_private_folder_contents_menu,
      "Menu Option",
      folderName
    )
  }

  /**
   * The unchecked cast assumes string keys and values. The capability is stored before opening so
   * that later callbacks hide its progress bar.
   */
  override fun openLibraryIndex(
    activity: Activity,
    openAnalyticsAttributes: HashMap<*, *>,
    libraryIndexCapability: PrivateFolderLibraryIndexCapability

  ) {
    this.libraryIndexCapability = libraryIndexCapability
    openWithParams(
      activity,
      openAnalyticsAttributes as HashMap<String, String>
    )
  }

  override fun isPrivateFolderEnabled(): Boolean {
    return authSession.isAuthNeeded()
  }

  /**
   * Maps items the same way as startPrivateFolder, but returns the intent, marked with
   * is_from_delete, instead of starting it. Returns null when the model is empty afterwards.
   */
  override fun createIntentForItems(items: List<*>, activity: Activity): Intent? {
    privateFolderModel.setItems(items.map { PrivateFolderItemMapper.fromDescriptionItem(it as DescriptionItem) })
    if (privateFolderModel.getItemCount() > 0) {

      return Intent(activity, PrivateFolderActivity::class.java).apply {
        putExtra("type_of_item_for_analytics_tag", getAnalyticsItemType(items))
        putExtra("private_folder", true)
        putExtra("is_from_delete", true)
        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
      }
    }
    return null
  }

  /**
   * Picks the biometrics prompt for the launched screen: use_biometrics on a supported device with
   * a registered user, enable_biometrics on a supported device without one, and no extra on an
   * unsupported device.
   */
  fun onRegistrationSuccess() {
    logger.d(TAG, "launching private folder, after registration success")
    libraryIndexCapability?.hideProgressBar()
    val intent = Intent(getActivity(), PrivateFolderActivity::class.java).apply {
      putExtra("private_folder", true)

      if (authorizationManager.isDeviceSupported(getActivity())) {
        if (authorizationManager.isUserRegistered(getActivity())) {
          putExtra(
            "show_biometrics_dialog",
            "use_biometrics"
          )
        } else {
          putExtra(
            "show_biometrics_dialog",
            "enable_biometrics"
          )
        }
      }
    }
    getActivity().startActivity(intent)
    // Requires openWithParams to have stored attributesMap; without it this throws after the
    // activity has already been started.
    trackVisit(attributesMap ?: throw UninitializedPropertyAccessException("attributesMap"))
  }

  override fun openWithParams(
    activity: Activity,
    openAnalyticsAttributes: HashMap<String, String>
  ) {
    logger.d(
      TAG,
      "initDropOffAnalytics() isPrivateFolderUserId3Registered: " +
          preferenceManager.isPrivateFolderRegistered()
    )

    // For a user not yet registered, pending drop-off tags are sent and an entry tag is added
    // before authorization starts.
    val isUserId3Registered = preferenceManager.isPrivateFolderRegistered()
    if (!isUserId3Registered) {
      logger.d(TAG, "clearPendingDropOffAnalyticTagging")
      dropOffRateAnalytics.tagEvents()
      dropOffRateAnalytics.addPrivateFolderEntryTag()
    }

    // Both values are stored before authorize or launch is called, because the callbacks and
    // trackVisit read them.
    this.activity = activity
    this.attributesMap = openAnalyticsAttributes
     dropOffRateAnalytics.addOttProfileAlreadyCreatedTag()
    if (authorizationManager.shouldUseId3(activity)) {
      // Without a library screen the presenter shows its own progress dialog
      if (libraryIndexCapability == null) {
        libraryIndexCapability = this
      }
      libraryIndexCapability?.showProgressBar()
    }
    // Only an explicit true extra counts; missing extras or a missing key give false.
    isPrivateFolderSetting =
      activity.intent.extras?.getBoolean("isPrivateFolderSetting") == true
    // A settings entry by an already registered user skips authorization and opens the screen
    // directly; every other case goes through authorize with this presenter as the callback.
    if (isPrivateFolderSetting && preferenceManager.isPrivateFolderRegistered()) {
      launchPrivateFolderActivity()
    } else {
      authorizationManager.authorize(
        this,
        activity,
        false
      )
    }
  }

  override fun onSessionValid() {
    logger.d(TAG, "launching private folder without login prompt as the session is valid")
    launchPrivateFolderActivity()
  }

  /**
   * Adds the private_folder and is_from_move_back extras to a created intent; a null result passes
   * through unchanged.
   */
  override fun createIntentForFolderItems(items: List<FolderItem>, activity: Activity): Intent? {
    val intent = createPrivateFolderIntent(items, activity)
    intent?.let {
      logger.d(TAG, "calling make public")
      it.putExtra("private_folder", true)
      it.putExtra("is_from_move_back", true)
    }

    return intent
  }

  /**
   * Sets is_client_generated_album to false whatever isImportedAlbum says; when no intent results,
   * only a warning is logged.
   */
  override fun handleItems(items: List<DescriptionItem>, activity: Activity, isImportedAlbum: Boolean) {
    val intent = createLaunchIntent(items, activity)
    intent?.let {
      it.apply {
        putExtra(
          "is_client_generated_album",
          false
        )
      }
      activity.startActivityForResult(it, 21)
    } ?: logger.w(TAG, "No valid DescriptionItem found")
  }

  override fun setupLauncher(activity: AbstractLauncherActivity) {
    // Stored first because the authorization callbacks and the dialog below both go through
    // getActivity.
    this@PrivateFolderPresenter.activity = activity
    authorizationManager.authorize(
      this,
      activity,
      false
    )
    if (apiConfigManager.isNetworkAvailable) {
      DialogFactory.createAlertDialog(
        getActivity(),
        getActivity().getString(R.string.ssl_error_title),
        getActivity().getString(R.string.ssl_error_msg),
        getActivity().getString(R.string.private_folder_ok),
        DialogInterface.OnClickListener { di, _ -> handleBiometricDialogDismiss(this, di) }
      )
        .show()
    }
  }

  /**
   * Unlike handleItems, passes isImportedAlbum through as the client-generated-album flag.
   */
  override fun handleFiles(activity: Activity, items: ArrayList<*>, isImportedAlbum: Boolean) {
    val intent = createLaunchIntent(items, activity)
    intent?.let {
      it.apply {
        putExtra("is_client_generated_album", isImportedAlbum)
      }
      activity.startActivityForResult(it, 21)
    } ?: logger.w(TAG, "No valid DescriptionItem found")
  }


  /**
   * Dismissal goes through dialogFactory on the UI thread; progressDialog may be null here.
   */
  override fun hideProgressBar() {
    dialogFactory.dismissOnUiThread(getActivity(), progressDialog)
  }

  /**
   * Only elements that are also DescriptionItems are mapped, while the analytics type is still
   * worked out from the full input list. An empty mapping logs a warning and returns null; a
   * non-empty mapping that leaves the model empty returns null without logging.
   */
  fun createPrivateFolderIntent(items: List<FolderItem>, activity: Activity): Intent? {
    val descriptionItems = items.filterIsInstance<DescriptionItem>()
    val mappedItems = descriptionItems.map { PrivateFolderItemMapper.fromDescriptionItem(it) }
    if (mappedItems.isNotEmpty()) {
        privateFolderModel.setItems(mappedItems)
        if (privateFolderModel.getItemCount() > 0) {
            return Intent(activity, PrivateFolderActivity::class.java).apply {
                putExtra(
                    "type_of_item_for_analytics_tag",
                    getAnalyticsItemType(items)
                )
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
        }
        return null
    }

    logger.w(TAG, "No valid DescriptionItem found")
    return null
}

  /**
   * The dialog is created only for a live activity, so a later hideProgressBar may receive null.
   */
  override fun showProgressBar() {
    progressDialog = if (getActivity().isFinishing || getActivity().isDestroyed) {
      null
    } else {
      DialogFactory.createProgressDialog(getActivity(), null)
    }
    progressDialog?.show()
  }
  companion object {
    private const val TAG = "a"

    /**
     * Both dismiss handlers send the user to the home screen through the authorization manager
     * before closing the dialog.
     */
    fun handleDialogDismiss(presenter: PrivateFolderPresenter, di: DialogInterface) {
      presenter.authorizationManager.goToHomeScreen()
      di.dismiss()
    }

    fun handleBiometricDialogDismiss(presenter: PrivateFolderPresenter, di: DialogInterface) {
      presenter.authorizationManager.goToHomeScreen()
      di.dismiss()
    }



    /**
     * Example: a list holding one PictureDescriptionItem gives Photos. An empty list, a list of
     * two pictures, or a single item of an unlisted type all give All Files.
     */
    @JvmStatic
    fun getAnalyticsItemType(items: List<*>): String {
      return if (items.size == 1) {
        when (items[0]) {
          is PictureDescriptionItem -> "Photos"
          is MovieDescriptionItem -> "Videos"
          is DocumentDescriptionItem -> "Documents"
          is SongDescriptionItem -> "Songs"
          else -> "All Files"
        }
      } else {
        "All Files"
      }
    }
  }

    fun getActivity() = activity

  /**
   * Shared launch path for onComplete, onSessionValid and the settings shortcut. setFlags replaces
   * any earlier flags with REORDER_TO_FRONT, which brings an existing PrivateFolderActivity
   * forward instead of stacking a new one, and NO_ANIMATION is then added. Analytics are tagged
   * only when attributesMap has been set.
   */
  fun launchPrivateFolderActivity() {
    libraryIndexCapability?.hideProgressBar()
    val intent = Intent(getActivity(), PrivateFolderActivity::class.java).apply {
      putExtra("isPrivateFolderSetting", isPrivateFolderSetting)
      putExtra("private_folder", true)
      setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
      addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

    }
    getActivity().startActivity(intent)
    attributesMap?.let { trackVisit(it) }
  }

  /**
   * Forwards the screen activity, or null, to the authorization manager; this presenter's own
   * activity field is left unchanged.
   */
  fun setActivity(activity: PrivateFolderActivity?) {
    authorizationManager.setActivity(activity)
  }
/**
 * A first visit is detected by the absence of the isPrivateFolderFirstVisit preference: the first
 * call tags FIRST and writes the preference, and every later call tags RETURNING. The Open key is
 * written into params, so the map sent to tagEventWithMap carries the visit status alongside
 * Source.
 */
fun trackVisit(params: HashMap<String, String>) {
  val isPrivateFolderFirstVisit = sharedPreferences.getString("isPrivateFolderFirstVisit", null)

  if (isPrivateFolderFirstVisit == null) {
    privateFolderAnalytics.tagDimensionStatus("FIRST")
    params["Open"] = "FIRST"
    sharedPreferences.edit().putString("isPrivateFolderFirstVisit", "FIRST").apply()
  } else {
    privateFolderAnalytics.tagDimensionStatus("RETURNING")
    params["Open"] = "RETURNING"
  }

  logger.d(TAG, "tagAnalyticEvents Visit: ${params["Open"]} Source ${params["Source"]}")

  privateFolderAnalytics.tagEventWithMap(R.string.event_private_folder_open, params)
}
}
