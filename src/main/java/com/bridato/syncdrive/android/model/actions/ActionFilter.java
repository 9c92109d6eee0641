package com.bridato.syncdrive.android.model.actions;

import android.os.Bundle;

/**
 * Decides per listener whether an action event is delivered, based on the action's arguments.
 */
public interface ActionFilter {

    /**
     * returns true if the ActionListener passed should be notified.
     */
    public boolean accept(final Bundle actionArguments,
            final ActionListener listener);
}
