/*
 * Action filter that also reports a numeric action type and result Bundle.
 */
package com.bridato.syncdrive.android.model.actions;

import android.os.Bundle;

public interface ActionInfo extends ActionFilter {
    int getActionType();

    Bundle getResultBundle();
}
