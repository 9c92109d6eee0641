package ly.img.android.pesdk.ui.activity

import android.app.Activity

/**
 * Builder for the [PhotoEditorActivity].
 */
class PhotoEditorBuilder : ActivityLauncher2 {
  /**
   * Initializes the builder with the given activity
   */
  constructor(activity: Activity) : super(activity, PhotoEditorActivity::class.java)

  /**
   * Requests the needed permissions and starts the activity with the given request code.
   */
  fun start(context: Activity, requestCode: Int) {
    // An empty permission array means nothing is requested and the activity starts at once.
    requestPermissions(ActivityBuilder.ActivityHost(context), requestCode, arrayOf())
  }
}
