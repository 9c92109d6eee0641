package ly.img.android;

import android.support.v8.renderscript.RenderScript;

/**
 * Hands out the one RenderScript context of the app, made on first use from the application
 * context; the export operations share it.
 */
public final class RenderScriptProvider {

    private static RenderScript renderScript;

    private RenderScriptProvider() {
    }

    public static synchronized RenderScript getRenderScript() {
        if (renderScript == null) {
            renderScript = RenderScript.create(AppContext.getAppContext());
        }
        return renderScript;
    }
}
