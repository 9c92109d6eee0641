/*
 * Runs a full export on the calling thread. It takes a state handler and loads the source. It then
 * builds a render operator with the export operation stack read from a resource array and starts
 * export progress. It renders frames until the save state stops reporting an export. Finally it
 * hands the callback, state handler, source Uri and output Uri to an ApplyStateTask that runs in
 * the background.
 */
package ly.img.android.pesdk.backend.model.state

import com.att.personalcloud.R

import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.operator.rox.RoxOperator
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.utils.ReflectionUtils
import ly.img.android.pesdk.utils.ThreadUtils

import com.minonia.mobilecomponents.android.snc.network.SncNetworkUtils

class ExportTask(
    private val saveState: EditorSaveState,
    private val activity: EditorActivity,
    private val callback: ExportCallbackAdapter
) : Runnable {

    override fun run() {
        // Reuses the save state's handler when it has one. Otherwise it builds a new handler from
        // the save state's settings list and product.
        val editorStateHandler = saveState.stateHandler
            ?: (EditorSaveState.getSettings(saveState) as SettingsList).run {
                StateHandler(activity, product, this)
            }

        editorStateHandler.getStateModel(LoadState::class).loadSource()

        editorStateHandler.getStateModel(EditorShowState::class).setViewBounds(0, 0, 1000, 1000)

        // The operator is built before ProgressState.startExport, so the export operations are in
        // place when progress begins.
        val operator = RoxOperator(editorStateHandler, true)
        operator.addExportOperations(
            *ReflectionUtils.recursiveClassArrayLoad(
                R.array.imgly_operator_export_stack,
                RoxOperation::class.java
            )
        )
        editorStateHandler.getStateModel(ProgressState::class).startExport()

        SncNetworkUtils.logAll("Renderer", "start rendering")
        // The do-while loop always renders at least one frame, even if isExporting is already
        // false. Only saveState.isExporting turning false ends the loop, so run blocks until then.
        do {
            SncNetworkUtils.logAll("Renderer", "render frame")
            operator.render(false)
            SncNetworkUtils.logAll("Renderer", "after render frame")
        } while (saveState.isExporting)
        SncNetworkUtils.logAll("Renderer", "render done")
        // The source Uri is read from LoadSettings after rendering, and the output Uri comes from
        // the save state at the same point.
        ThreadUtils.runInBackground(
            ApplyStateTask(
                callback,
                editorStateHandler,
                editorStateHandler.getStateModel(LoadSettings::class).getSourceUri(),
                saveState.getOutputUri()
            )
        )
    }
}
