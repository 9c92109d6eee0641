package ly.img.android.pesdk.backend.operator.headless;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.EditorActivity;

/**
 * Starts the headless render service from the editor, if that service is available.
 */
public final class RenderServiceStarter {
    private static final Class<?> renderServiceClass;
    private static final boolean hasRenderService;

    // RenderService is optional; it is only started when the class is present.
    static {
        // The lookup is by name, so a build without RenderService still loads; the class is then
        // null and start() does nothing.
        Class<?> clazz;
        try {
            clazz = Class.forName("ly.img.android.pesdk.backend.operator.headless.RenderService");
        } catch (ClassNotFoundException e) {
            clazz = null;
        }
        renderServiceClass = clazz;
        hasRenderService = renderServiceClass != null;
    }

    /**
     * Does nothing when RenderService is absent. The state handler is passed by id in the intent,
     * not as an object.
     */
    public static final void start(EditorActivity context, StateHandler stateHandler,
                               String broadcastAction,  String broadcastPermission) {
        if (hasRenderService) {
            Intent intent = new Intent(context, renderServiceClass);
            intent.putExtra("STATE_HANDLER_ID", stateHandler.getId());
            intent.putExtra("BROADCAST_ACTION", broadcastAction);
            intent.putExtra("BROADCAST_PERMISSION", broadcastPermission);
            // As a foreground service, the started service must promote itself to the foreground
            // soon after it starts.
            ContextCompat.startForegroundService(context, intent);
        }
    }
}
