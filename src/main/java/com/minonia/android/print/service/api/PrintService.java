package com.minonia.android.print.service.api;

import android.app.Activity;
import android.content.Intent;

/**
 * The print service: whether it is active and set up, and the intents that open it.
 */
public interface PrintService {

    /** True while the print service is active. */
    boolean isActive();

    /** The intent that opens the print service. */
    Intent createLaunchIntent(Activity activity);

    /** True once the print setup was completed. */
    boolean isPrintSetupDone();

    /** The intent that opens the print setup. */
    Intent getSetupIntent(Activity activity);
}
