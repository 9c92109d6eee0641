package com.bridato.syncdrive.android.model.actions;

import android.os.Bundle;

/**
 * An action filter that accepts every listener.
 */
public final class AcceptAllActionFilter implements ActionFilter {

    /**
     * Always returns true, so no listener is ever filtered out.
     */
    @Override
    public final boolean accept(Bundle actionArguments, ActionListener listener) {
        return true;
    }
}
