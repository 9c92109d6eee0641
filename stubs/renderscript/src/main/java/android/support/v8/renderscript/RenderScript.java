/*
 * Stand-in for the support RenderScript library (android.support.v8.renderscript), which ships
 * only with the Android build tools and no registry here serves. A plain version of the members
 * the app calls: an allocation shares its bitmap, as a USAGE_SHARED allocation does.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private final Context context;

    protected RenderScript(Context context) {
        this.context = context;
    }

    public static RenderScript create(Context context) {
        return new RenderScript(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public final Context getApplicationContext() {
        return context;
    }

    public void destroy() {
    }
}
