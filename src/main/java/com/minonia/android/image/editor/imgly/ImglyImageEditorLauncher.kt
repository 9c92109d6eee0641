/*
 * Opens the img.ly photo editor for an item and handles its result. openEditor passes the item and
 * the shared ImglyAnalyticsContext to PhotoEditorLauncher, then logs and flushes analytics.
 * handleEditorResult records "SAVE" or "CANCEL". On RESULT_OK it shows a toast, and if a result
 * Uri exists, it broadcasts a media scan for it, passes it to the ImageEditorLauncher and returns
 * true. onActivityResult and openMultipleEditors only log.
 */
package com.minonia.android.image.editor.imgly

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.image.editor.api.ImageEditorLauncher
import com.minonia.android.image.editor.api.ImageEditorNavigator
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.widget.ToastMaker
import ly.img.android.pesdk.backend.model.EditorSDKResult

class ImglyImageEditorLauncher(private val log: Logger2,
                               private val context: Context,
                               private val imglyImageEditorHelper: PhotoEditorLauncher,
                               private val toastFactory: ToastMaker,
                               private val imageEditObserver: ImageEditorLauncher,
                               private val imglyAnalytics: ImglyAnalyticsContext): ImageEditorNavigator {

    override fun openEditor(activity: Activity, item: DescriptionItem, requestCode: Int) {
        log.debug("r", "launchImageEditor called with itemId :%s & requestCode: %d", item, requestCode)
        // The same context is read on the next two lines, so its lateinit log and
        // imageEditorAnalytics must already be set or these calls throw.
        imglyImageEditorHelper.openPhotoEditorWithImageItem(activity, item, requestCode, imglyAnalytics)
        imglyAnalytics.log.debugMessage("q" , "onImageEditorOpen")
        imglyAnalytics.imageEditorAnalytics.flush()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent)
    {
        log.debug("r", "handleOnActivityResult called with requestCode :%d, resultCode: %d", requestCode, resultCode)
    }

    override fun openMultipleEditors(activity: Activity, descItemIds: ArrayList<*>) {
        log.debug("r", "launchImageCollageEditor called with itemIds size :%d & requestCode: %d", descItemIds.size, 14)
    }

    override fun handleEditorResult(activity: ComponentActivity, resultCode: Int, data: Intent): Boolean {
        // Every result code other than RESULT_OK, including custom codes, is recorded as "CANCEL".
        val label =  if (Activity.RESULT_OK == resultCode) {
            "SAVE"
        } else {
            "CANCEL"
        }
        imglyAnalytics.imageEditorAnalytics.trackEvent(label)

        when (resultCode) {
            // The success toast is shown on RESULT_OK even when the result carries no Uri.
            Activity.RESULT_OK -> toastFactory.makeToastFromResource(R.string.image_editor_imgly_export_successful_message, Toast.LENGTH_LONG).show()
        }

        if (resultCode == Activity.RESULT_OK) {
            // With a null Uri the block is skipped and the method returns false, although "SAVE"
            // was already tracked.
            EditorSDKResult(data).resultUri?.also {
                val msg = "send scanner scan file broadcast with resultURI:" + it.path
                log.debug("r", msg)
                val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                scanIntent.data = it
                context.sendBroadcast(scanIntent)
                // True is returned only after the scan broadcast and the hand-off, which signals
                // that the result was consumed.
                this.imageEditObserver.launchEditor(activity, it)
                return true
            }
        }
        return false
    }


}
