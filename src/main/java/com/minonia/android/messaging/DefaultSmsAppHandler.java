/*
 * DefaultSmsAppManager saves and reads the previous default SMS package through this interface;
 * the other methods look up labels, start intents and finish the host.
 */
package com.minonia.android.messaging;

import android.content.Intent;

public interface DefaultSmsAppHandler {

    void setDefaultSmsPackage(String defaultSmsPackage);

    String getDefaultSmsPackage();

    String getAppLabel(String packageName);

    void startActivityForIntent(Intent startActivityForIntent);

    void finishHost();
}
