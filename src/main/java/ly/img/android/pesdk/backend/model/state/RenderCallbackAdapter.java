package ly.img.android.pesdk.backend.model.state;

import android.net.Uri;

import java.io.File;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.export.Operator;
import ly.img.android.pesdk.utils.BackgroundExecutor;
import ly.img.android.render.backend.export.request.SourceAnswer;

/**
 * Forwards the render result to the user callback.
 */
class RenderCallbackAdapter implements Operator.RenderResultListener{

    final EditorSaveSettings.SaveCallback callback;

    /**
     * Constructs a new adapter for the given user callback.
     *
     * @param settings the save settings this adapter belongs to
     * @param callback the user callback
     */
    RenderCallbackAdapter(EditorSaveSettings settings, EditorSaveSettings.SaveCallback callback) {
        // The settings argument is not stored; the save settings are looked up from the operator's
        // state handler when the result arrives.
        this.callback = callback;
    }

    @Override
    public void onRenderResult(Operator operator, SourceAnswer answer) {
        operator.getStateHandler();
        StateHandler stateHandler = operator.getStateHandler();
        EditorLoadSettings loadSettings = stateHandler.getStateModel(EditorLoadSettings.class);
        EditorSaveSettings saveSettings = stateHandler.getStateModel(EditorSaveSettings.class);

        Uri sourceUri = loadSettings.getImageUri();
        // getOutputPath is called again here, so the extension matches the current export format;
        // it throws if the state is frozen and has no path.
        Uri outputUri = Uri.fromFile(new File(saveSettings.getOutputPath()));

        BackgroundExecutor.execute(new CallbackRunnable(this, stateHandler, sourceUri, outputUri));
    }
}
