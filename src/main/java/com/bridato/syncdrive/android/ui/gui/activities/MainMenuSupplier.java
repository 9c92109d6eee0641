/*
 * Wraps MainMenuActivity.runPostOptInChecks as a Kotlin no-argument function: each invoke runs the
 * checks on the held activity and returns Unit.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import kotlin.jvm.functions.Function0;

public final class MainMenuSupplier implements Function0 {
    public final MainMenuActivity activity;

    public MainMenuSupplier(MainMenuActivity mainMenuActivity) {
        this.activity = mainMenuActivity;
    }

    @Override
    public final Object invoke() {
        MainMenuActivity.runPostOptInChecks(activity);
        return kotlin.Unit.INSTANCE;
    }
}
