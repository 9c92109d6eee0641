/*
 * Holds no state; both constructors do nothing, and the int argument is ignored.
 */
package com.minonia.android.setup.att.ui.view;

public final class AttSetupView {
    public AttSetupView() {
    }

    public AttSetupView(int i) {
    }
}
