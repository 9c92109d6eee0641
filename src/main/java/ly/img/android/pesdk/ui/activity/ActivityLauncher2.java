/*
 * Subclass of ActivityBuilder that adds nothing to its parent constructor.
 */
package ly.img.android.pesdk.ui.activity;

import android.app.Activity;

public class ActivityLauncher2 extends ActivityBuilder {
    public ActivityLauncher2(Activity activity, Class cls) {
        super(activity, cls);
    }
}
