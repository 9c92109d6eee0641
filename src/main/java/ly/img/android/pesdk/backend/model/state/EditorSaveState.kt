/*
 * Tracks one editor export from start to finish and decides where, and in which format, the result
 * is written. A caller first runs prepareOutputUri. It clears the cached format and output,
 * resolves the format, sets the output Uri, then calls onSuccess or onError. startExport then
 * either hands the work to the GL ground view and keeps the callback for finishExport, or runs an
 * ExportTask on the thread pool. finishExport posts the stored callback, clears isExporting,
 * publishes a gallery entry where needed and fires EXPORT_DONE.
 */
package ly.img.android.pesdk.backend.model.state

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import ly.img.android.AppContext
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.SettingsContainer
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.saver.AbstractRoxSaver
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.utils.GalleryUtils
import ly.img.android.pesdk.utils.ThreadUtils
import java.io.File
import java.io.IOException

class EditorSaveState : ImglyState() {

  private var saver: AbstractRoxSaver? = null

  private var exportCallback: ExportCallbackAdapter? = null

  /**
   * Volatile so that a write on one thread is visible to readers on others; it is true from
   * startExport until finishExport.
   */
  @Volatile
  var isExporting = false
    private set
  private var outputUri: Uri? = null

  /**
   * Holds the result of getExportFormat; prepareOutputUri resets it to null so that the next
   * lookup reads SaveSettings again.
   */
  private var exportFormat: ExportFormat? = ExportFormat.AUTO

  fun hasChanges(isCamera: Boolean): Boolean {
    // The non-short-circuit or makes every isSettingEnabled call run, even after one has returned
    // true.
    var hasChanges = isSettingEnabled("ly.img.android.pesdk.backend.model.state.TransformSettings") or
        isSettingEnabled("ly.img.android.pesdk.backend.model.state.FilterSettings") or
        isSettingEnabled("ly.img.android.pesdk.backend.model.state.FocusSettings") or
        isSettingEnabled("ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings") or
        isSettingEnabled("ly.img.android.pesdk.backend.model.state.AudioOverlaySettings") or
        isSettingEnabled("ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings")

    // Video composition counts only for the VESDK product, and trimming counts only outside camera
    // mode.
    if (product == IMGLYProduct.VESDK) {
      hasChanges = hasChanges or isSettingEnabled("ly.img.android.pesdk.backend.model.state.VideoCompositionSettings")
    }

    if (!isCamera) {
      hasChanges = hasChanges or isSettingEnabled("ly.img.android.pesdk.backend.model.state.TrimSettings")
    }

    return hasChanges or isHandlerActive
  }

  fun getExportFormat(): ExportFormat {
    var exportFormat: ExportFormat? = exportFormat
    if (exportFormat == null) exportFormat = obtainState(SaveSettings::class.java).exportFormat
    // AUTO resolves from the loaded source: any non-image source gives VIDEO_MP4, PNG and GIF
    // images give IMAGE_PNG, and JPEG or any other or unknown image format gives IMAGE_JPEG. For
    // example, a GIF source yields IMAGE_PNG.
    if (exportFormat == ExportFormat.AUTO) {
      val loadState = obtainState(LoadState::class.java)
      exportFormat = when {
        loadState.sourceType != LoadState.SourceType.IMAGE -> ExportFormat.VIDEO_MP4
        else -> when (loadState.getImageSource()?.imageFormat ?: ImageFileFormat.UNSUPPORTED) {
          ImageFileFormat.PNG -> ExportFormat.IMAGE_PNG
          ImageFileFormat.GIF -> ExportFormat.IMAGE_PNG
          ImageFileFormat.JPEG -> ExportFormat.IMAGE_JPEG
          else -> ExportFormat.IMAGE_JPEG
        }
      }
      val editorShowState = obtainState(EditorShowState::class.java)
      // A required PNG export overrides the format picked from the source, so a JPEG source then
      // exports as IMAGE_PNG.
      if(editorShowState.isPngExportRequired) {
        exportFormat = ExportFormat.IMAGE_PNG
      }
    }
    // The resolved format is cached, so later calls return it without reading other states until
    // prepareOutputUri clears it.
    this.exportFormat = exportFormat
    return exportFormat!!
  }

  fun getOutputUri(): Uri? {
    return outputUri
  }

  fun getSaver(): AbstractRoxSaver? {
    return saver
  }

  fun setSaver(saver: AbstractRoxSaver?) {
    this.saver = saver
  }

  fun finishExport() {
    // The callback is only stored on the GL ground path of startExport; the thread pool path
    // passes it to ExportTask instead, so nothing is posted here.
    if (exportCallback != null) {
      val loadSettings = obtainState(LoadSettings::class.java)
      val sourceUri = loadSettings.getSourceUri()
      val resultUri = outputUri
      val stateHandler = this.getHandler()
      val callback = exportCallback
      exportCallback = null
      // The callback is taken and cleared now, so an export started before the task runs keeps its own.
      ThreadUtils.post(ThreadUtils.ThreadRunnable {
        callback?.onExported(stateHandler!!, sourceUri, resultUri)
      })
    }
    // isExporting is cleared before the gallery update and EXPORT_DONE, so listeners of that event
    // already see it as false.
    isExporting = false
    val outputUri = this.outputUri
    val saveSettings = obtainState(SaveSettings::class.java)
    // Only gallery outputs on API 29 and later are updated, and a failed update is swallowed so
    // that EXPORT_DONE still fires.
    if (saveSettings.outputType == OutputType.GALLERY_URI && outputUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // Clear the pending flag so the gallery entry becomes visible.
      val finalize = ContentValues().also {
        it.put("is_pending", 0)
      }
      try {
        AppContext.getContext().contentResolver.update(outputUri, finalize, null, null)
      } catch (ignored: Throwable) {
      }
    }
    triggerEvent("EditorSaveState.EXPORT_DONE")
  }

  fun prepareOutputUri(activity: EditorActivity, onError: () -> Unit, onSuccess: () -> Unit) {
    // Clearing both fields makes getExportFormat resolve again from SaveSettings and the source
    // for this export.
    outputUri = null
    exportFormat = null
    val settingsList: SaveSettings = obtainState(SaveSettings::class.java)
    when (settingsList.outputType) {
      // Creates a file in the default temp directory whose name starts with imgly_ and ends with
      // the format's extension.
      OutputType.TEMP -> {
        val format = getExportFormat()
        try {
          // If the temp file cannot be created, onError is called instead of onSuccess.
          outputUri = Uri.fromFile(File.createTempFile("imgly_", format.getFileExtension()))
          onSuccess()
        } catch (e: IOException) {
          e.printStackTrace()
          onError()
        }
      }
      OutputType.USER_URI -> {
        // The direct Uri is taken as it is, and onSuccess runs even when it is null.
        outputUri = settingsList.directOutputUri
        onSuccess()
      }
      OutputType.GALLERY_URI -> {
        val format = getExportFormat()
        // A missing folder is passed on as an empty string, and a missing name falls back to the
        // current time in milliseconds before convertFileName is applied.
        val saveDirectory = settingsList.outputFolder ?: ""
        val saveName = settingsList.outputName ?: System.currentTimeMillis().toString()
        GalleryUtils.createOutputUri(saveDirectory, SaveSettings.convertFileName(saveName), { uri ->
          outputUri = uri
          // The when picks onError or onSuccess depending on whether the gallery returned a Uri,
          // then invokes the chosen one.
          when {
            outputUri == null -> onError
            else -> onSuccess
          }.invoke()
        }, format, activity)
      }
    }
  }

  fun startExport(activity: EditorActivity, resultCallback: (StateHandler, Uri?, Uri?)->Unit) {
    val callback = ExportCallbackAdapter(resultCallback)
    // EXPORT_START fires only after isExporting is set, so its listeners already see the export as
    // running.
    isExporting = true
    triggerEvent("EditorSaveState.EXPORT_START")
    val showState = obtainState(EditorShowState::class.java)
    val ground = showState.glGround
    // With a GL ground view the export runs there, and finishExport later delivers the stored
    // callback.
    if (ground != null) {
      exportCallback = callback
      ground.requestExport()
    } else {
      exportCallback = null
      // Without a ground view, the GL supervisor is acquired before the task is queued, and the
      // stored callback is cleared so that finishExport posts nothing.
      ThreadUtils.glSupervisorInstance.acquire()
      val runnable = ExportTask(this, activity, callback)
      ThreadUtils.getThreadPool().execute(runnable)
    }
  }

  fun setOutputUri(outputUri: Uri?) {
    this.outputUri = outputUri
  }

  companion object {
    /** The settings the save state is held by: a settings list, or the state handler built from it. */
    @JvmStatic
    fun getSettings(saveState: EditorSaveState): SettingsContainer? = saveState.stateHolder
  }

  interface ExportCallback {
    /** Told when the export of the source to the result has finished. */
    fun onExported(stateHandler: StateHandler, sourceUri: Uri?, resultUri: Uri?)
  }
}
