/*
 * Reports whether tagging opt-in is supported, enabled and opted into, builds an Intent from a
 * Context, and opens the opt-in flow from the main menu.
 */
package com.minonia.android.tagging.spm;

import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuSupplier;

public interface TaggingSpmHelper {

    boolean isSupported();

    boolean isEnabled();

    boolean isOptedIn();

    Intent createIntent(Context context);

    void openOptIn(MainMenuActivity mainMenuActivity, MainMenuSupplier mainMenuSupplier);
}
