/*
 * Maps editor event names to CallHandler instances in three static tables: synchronous,
 * main-thread and worker-thread. It also provides one init handler. The mode-based action classes
 * let each class serve two events, one per mode. The maps are built once in the static initializer
 * and shared by every instance.
 */
package ly.img.android.pesdk.ui.activity;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class EditorCallRegistry
implements CallRegistry {
    /**
     * Shared by every registry instance. It checks several of the same events and posts the
     * matching activity calls itself.
     */
    private static EditorStateListener initCall;
    /**
     * TreeMaps keep the event keys in sorted string order, and lookups are by the exact event
     * name.
     */
    private static final TreeMap<String, CallRegistry.CallHandler> mainThreadCalls;
    private static final TreeMap<String, CallRegistry.CallHandler> synchronyCalls;
    private static final TreeMap<String, CallRegistry.CallHandler> workerThreadCalls;

    static {
        synchronyCalls = new TreeMap<>();
        // Saving is the only event registered in the synchronous table.
        EditorCallRegistry.synchronyCalls.put("UiStateMenu.SAVE_CLICKED", new SaveOrExportAction(0));
        mainThreadCalls = new TreeMap<>();
        // Each action class serves two events, and its mode picks the EditorActivity method. For
        // example, IMAGE_RECT uses mode 1, which opens the force tool, while ACCEPT_CLICKED uses
        // mode 0, which accepts.
        EditorCallRegistry.mainThreadCalls.put("EditorSaveState.EXPORT_START_IN_BACKGROUND", new SaveOrExportAction(1));
        EditorCallRegistry.mainThreadCalls.put("EditorShowState.IMAGE_RECT", new AcceptOrForceToolAction(1));
        EditorCallRegistry.mainThreadCalls.put("LoadState.IS_READY", new CancelOrSourceInfoAction(1));
        EditorCallRegistry.mainThreadCalls.put("LoadState.SOURCE_IS_BROKEN", new CloseOrErrorDialogAction(1));
        EditorCallRegistry.mainThreadCalls.put("LoadState.SOURCE_IS_UNSUPPORTED", new MainMenuOrErrorDialogAction(1));
        EditorCallRegistry.mainThreadCalls.put("UIConfigScreenOrientation.ORIENTATION_MODE_CHANGE", new ForceToolOrientationAction(1));
        EditorCallRegistry.mainThreadCalls.put("UiStateMenu.ACCEPT_CLICKED", new AcceptOrForceToolAction(0));
        EditorCallRegistry.mainThreadCalls.put("UiStateMenu.CANCEL_CLICKED", new CancelOrSourceInfoAction(0));
        EditorCallRegistry.mainThreadCalls.put("UiStateMenu.CLOSE_CLICKED", new CloseOrErrorDialogAction(0));
        EditorCallRegistry.mainThreadCalls.put("UiStateMenu.ENTER_GROUND", new MainMenuOrErrorDialogAction(0));
        EditorCallRegistry.mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new ForceToolOrientationAction(0));
        // Left empty, so no event is handled on a worker thread.
        workerThreadCalls = new TreeMap<>();
        initCall = new EditorStateListener();
    }

    @Override
    @NonNull
    public final CallRegistry.CallHandler getInitCall() {
        return initCall;
    }

    @Override
    @NonNull
    public final Map<String, CallRegistry.CallHandler> getMainThreadCalls() {
        // Returns the shared static map itself, so any change a caller makes is seen by every
        // registry instance.
        return mainThreadCalls;
    }

    @Override
    @NonNull
    public final Map<String, CallRegistry.CallHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    @NonNull
    public final Map<String, CallRegistry.CallHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
