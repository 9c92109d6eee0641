/*
 * A DataClassHelper whose isShowDataClassBeforeLogin always answers false.
 */
package com.bridato.syncdrive.android.ui.nab.model;

public final class DefaultDataClassHelper implements DataClassHelper {

    public static final int $stable = 0;

    @Override public boolean isShowDataClassBeforeLogin() {
        return false;
    }
}
