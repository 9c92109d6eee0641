package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.att.personalcloud.R
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu

/**
 * The editor's activity. Its state is made from the settings the builder put into the intent, and
 * the editor's events reach it through [EditorCallRegistry].
 */
open class EditorActivity : ImgLyActivity(), StateHandlerProvider {

    /** The editor's state, made from the settings that [ActivityBuilder.setSettings] wrote. */
    override val stateHandler: StateHandler by lazy {
        val settingsList = intent.getBundleExtra("SETTINGS_LIST")?.getParcelable<SettingsList>("BUNDLE")
            ?: throw RuntimeException(
                "Editor Started without Intent, please use CameraPreviewBuilder or PhotoEditorBuilder"
            )
        StateHandler(this, IMGLYProduct.PESDK, settingsList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stateHandler.registerBindings(this)
    }

    override fun onDestroy() {
        stateHandler.unregisterBindings(this)
        super.onDestroy()
    }

    /** Opens the tool the configuration forces; without one the menu stays as it is. */
    open fun openForceTool() {
    }

    /** Applies the configured screen orientation; without one the activity keeps its own. */
    open fun setScreenOrientation() {
    }

    /** The main menu opens on the layer that is selected in the layer list. */
    open fun onEnterMainMenu(layerListSettings: LayerListSettings) {
        stateHandler.getStateModel(UiStateMenu::class.java).onLayerListSettingsChanged(layerListSettings)
    }

    /** Shows the loading error when the source is broken or unsupported; closing it ends the editor. */
    open fun showLoadingErrorDialogIfNecessary() {
        val loadState = stateHandler.getStateModel(LoadState::class.java)
        if (loadState.isSourceBroken() || loadState.isSourceUnsupported()) {
            AlertDialog.Builder(this)
                .setMessage(if (loadState.isSourceBroken()) R.string.pesdk_editor_text_loadingError else R.string.pesdk_editor_text_sourceUnsupported)
                .setPositiveButton(android.R.string.ok) { _, _ -> onCloseClicked() }
                .setCancelable(false)
                .show()
        }
    }

    /** The current tool is left and its changes are reverted. */
    open fun onCancelClicked() {
        stateHandler.getStateModel(UiStateMenu::class.java).leaveTool(true)
    }

    /** The current tool is left and its changes are kept. */
    open fun onAcceptClicked() {
        stateHandler.getStateModel(UiStateMenu::class.java).leaveTool(false)
    }

    /** The editor ends without a result. */
    open fun onCloseClicked() {
        finishWithResult(EditorSDKResult.Status.CANCELED, null, null)
    }

    /** Once the source is known, the main menu opens. */
    open fun onSourceInfoReady() {
        stateHandler.getStateModel(UiStateMenu::class.java).openMainMenu()
    }

    /** Prepares the output uri and exports into it; the editor ends with the exported result. */
    open fun onSaveClicked() {
        val saveState = stateHandler.getStateModel(EditorSaveState::class.java)
        saveState.prepareOutputUri(this, onError = {}, onSuccess = {
            saveState.startExport(this) { _, sourceUri, resultUri ->
                runOnUiThread { finishWithResult(EditorSDKResult.Status.EXPORT_DONE, sourceUri, resultUri) }
            }
        })
    }

    /** The export goes on in the render service, which broadcasts its end; the editor ends now. */
    open fun onExportRenderingStarts() {
        ly.img.android.pesdk.backend.operator.headless.RenderServiceStarter.start(
            this, stateHandler,
            intent.getStringExtra("BROADCAST_NAME"),
            intent.getStringExtra("BROADCAST_PERMISSION")
        )
        finishWithResult(EditorSDKResult.Status.EXPORT_STARTED, null, null)
    }

    private fun finishWithResult(status: EditorSDKResult.Status, sourceUri: Uri?, resultUri: Uri?) {
        val builder = EditorSDKResult.Builder(status)
        builder.setProduct(stateHandler.product)
        builder.setSourceUri(sourceUri)
        builder.setResultUri(resultUri)
        builder.setSettingsList(stateHandler.copySettingsList())
        setResult(if (status == EditorSDKResult.Status.CANCELED) Activity.RESULT_CANCELED else Activity.RESULT_OK, builder.intent)
        finish()
    }
}
