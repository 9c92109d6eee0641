package ly.img.android.pesdk.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import ly.img.android.pesdk.PesdkStateManager
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.utils.PermissionHelper

/**
 * ActivityBuilder is the basic start class for new integrated activities.
 * Requests the needed permissions before the activity is started.
 */
abstract class ActivityBuilder : Parcelable {

  private var intent: Intent

  /**
   * Initiates the builder object with an already existing or blank Intent.
   */
  protected constructor(intent: Intent) {
    this.intent = intent
  }

  /**
   * Initiates the builder with a new Intent based on activity and activityClass
   */
  protected constructor(activity: Activity, activityClass: Class<out Activity>) {
    this.intent = Intent(activity, activityClass)
  }

  /**
   * Parcel based creator to create the Object from the systems intent.
   */
  protected constructor(parcel: Parcel) {
    // The class loader of Intent is used to read the parcel; a missing intent throws here rather
    // than leaving the builder half built.
    intent = parcel.readParcelable<Intent>(Intent::class.java!!.getClassLoader())!!
  }

  /**
   * Returns the broadcast name that will be fired when this activity return.
   *
   * @return the set broadcast name
   */
  fun getBroadcastName(): String? {
    return intent.getStringExtra("BROADCAST_NAME")
  }

  /**
   * Returns the broadcast permission that get passed.
   *
   * @return the set broadcast permission
   */
  fun getBroadcastPermission(): String? {
    return intent.getStringExtra("BROADCAST_PERMISSION")
  }

  /**
   * @return the intent from the builder.
   */
  protected fun getIntent(): Intent {
    return intent
  }

  /**
   * Returns the settings list mapped to the intent.
   *
   * @return the set [SettingsList]
   * @throws RuntimeException when no settings list was passed with the intent
   */
  fun getSettings(): SettingsList {
    // The settings travel as a Bundle under "SETTINGS_LIST" holding the parcelable under "BUNDLE";
    // setSettings writes the same two keys, so both must change together.
    return intent.getBundleExtra("SETTINGS_LIST")?.getParcelable("BUNDLE")
      ?: throw RuntimeException(
        "Editor Started without Intent, please use CameraPreviewBuilder or PhotoEditorBuilder"
      )
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Changes the settings in the current builder to new settings.
   *
   * @param stateHandler the stateManager to set.
   */
  open fun setSettings(stateHandler: SettingsList) {
    // Removing first means a repeated call replaces the earlier settings instead of keeping them.
    intent.removeExtra("SETTINGS_LIST")
    val bundle = Bundle()
    bundle.putParcelable("BUNDLE", stateHandler)
    intent.putExtra("SETTINGS_LIST", bundle)
  }

  /**
   * Request permissions and start the activity.
   * Only permissions that are declared in the manifest are requested.
   *
   * @param host for permission requests
   * @param requestCode the requestCode
   * @param permissions the permissions to request.
   */
  protected fun requestPermissions(
    host: ActivityHost,
    requestCode: Int,
    permissions: Array<String>
  ) {

    val context = host.getActivity()
    val packageName = context.packageName

    var acceptedPermissions = ArrayList<String>(permissions.size)
    for (permission in permissions) {
      try {
        // The manifest lookup does not depend on the loop variable, so it is repeated once per
        // requested permission; a null list skips that permission.
        val permissionsInManifest =
          context.packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_PERMISSIONS
          ).requestedPermissions ?: continue

        if (permissionsInManifest.isNotEmpty()) {
          for (item in permissionsInManifest) {
            if (item == permission) {
              acceptedPermissions.add(permission)
              break
            }
          }
        }
      } catch (e: PackageManager.NameNotFoundException) {
        // Permissions that can not be checked against the manifest are skipped.
      }
    }

    // Only permissions that the manifest declares reach this point; an empty input array goes
    // straight to startActivityForResult.
    var readPermissions = acceptedPermissions.toTypedArray()
    val activity = host.getActivity()
    // Location permissions never block the start: if only they are missing, the activity starts
    // without a request.
    for (item in readPermissions) {
      // Location permissions do not block the start of the activity.
      if (item == Manifest.permission.ACCESS_FINE_LOCATION
        || item == Manifest.permission.ACCESS_COARSE_LOCATION
      ) {
        continue
      }

      // Request the permissions, if any of them was not granted yet.
      if (ContextCompat.checkSelfPermission(activity, item) != PackageManager.PERMISSION_GRANTED) {
        // The whole filtered array is requested, location included, once any one blocking
        // permission is missing; the start is left to the callback.
        PermissionHelper.requestPermissions(
          host,
          readPermissions,
          PermissionResultCallback(
            host,
            this@ActivityBuilder,
            requestCode
          )
        )
        // Returning here keeps the activity from starting twice, once now and once from onGranted.
        return
      }
    }

    host.startActivityForResult(intent, requestCode)
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(intent, flags)
  }

  /**
   * Wraps the host activity for permission requests.
   */
  class ActivityHost(private val activity: Activity) {
    /**
     * Hosts that do not implement the callback get no granted or denied notice, but the activity
     * is still started on grant.
     */
    private val callback: PermissionHelper.Callback? = activity as? PermissionHelper.Callback

    /**
     * @return the activity if needed to create new Intents
     */
    fun getActivity(): Activity {
      return activity
    }

    /**
     * Notify the host that the permission request was denied.
     * The host can handle this to react accordingly to the lack of permission.
     */
    fun notifyDenied() {
      callback?.onDenied()
    }

    /**
     * Notify the host that the permission request was granted.
     * The host can handle this to react accordingly.
     *
     * The actual start of the activity is handled by the ActivityBuilder after calling this.
     */
    fun notifyGranted() {
      callback?.onGranted()
    }

    /**
     * See [Activity.requestPermissions]
     */
    fun requestPermissions(permissions: Array<String>, requestCode: Int) {
      activity.requestPermissions(permissions, requestCode)
    }

    /**
     * See [Activity.startActivityForResult]
     */
    fun startActivityForResult(intent: Intent, requestCode: Int) {
      activity.startActivityForResult(intent, requestCode)
    }
  }

  /**
   * Manage permission result event.
   */
  class PermissionResultCallback internal constructor(
    private val host: ActivityHost,
    private val builder: ActivityBuilder,
    private val requestCode: Int
  ) : PermissionHelper.Callback {
    /**
     * Notify the host when the permission was denied.
     */
    override fun onDenied() {
      host.notifyDenied()
    }

    /**
     * Do the follow up actions if some permissions where granted.
     */
    override fun onGranted() {

      host.notifyGranted()
      // The builder's current intent is read at grant time, so settings changed after the request
      // still apply.
      host.startActivityForResult(builder.getIntent(), requestCode)
    }
  }

  /**
   * Default implementation used to parcel an [ActivityBuilder].
   */
  private class SimpleActivityBuilder : ActivityBuilder {
    /**
     * Initiates the builder object with an already existing or blank Intent.
     */
    constructor(intent: Intent) : super(intent)

    /**
     * Parcel based creator to create the Object from the systems intent.
     */
    constructor(parcel: Parcel) : super(parcel)
  }

  companion object {
    /**
     * Parcel CREATOR, restores an ActivityBuilder as a [SimpleActivityBuilder].
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ActivityBuilder> = object : Parcelable.Creator<ActivityBuilder> {
      // Any subclass is restored as a SimpleActivityBuilder, so only the intent survives
      // parcelling.
      override fun createFromParcel(source: Parcel): ActivityBuilder = SimpleActivityBuilder(source)
      override fun newArray(size: Int): Array<ActivityBuilder?> = arrayOfNulls(size)
    }
  }
}
