/*
 * Adapts an ActionCreator to the abstract ActionFactory: createProvider wraps a new instance in an
 * ApplicationInstanceProvider, and create forwards its four arguments unchanged to the creator and
 * returns its action.
 */
package com.bridato.syncdrive.android.ui.actions.factories;

import android.content.Context;

import com.bridato.syncdrive.android.ui.actions.ActionCreator;
import com.bridato.syncdrive.android.ui.actions.UiUploadFileAction;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class ActionFactoryImpl extends ActionFactory {
    private final ActionCreator actionCreator;

    /**
     * Package-private, so code outside this package obtains instances only through createProvider.
     */
    ActionFactoryImpl(ActionCreator actionCreator) {
        this.actionCreator = actionCreator;
    }

    /**
     * Each call builds a separate factory around the given creator; the creator itself is shared,
     * not copied.
     */
    public static ApplicationInstanceProvider createProvider(ActionCreator actionCreator) {
        return ApplicationInstanceProvider.ofInstance(new ActionFactoryImpl(actionCreator));
    }

    @Override
    public final UiUploadFileAction create(Context uiContext, boolean uiAssetScannerOn,
            boolean uiInstantMediaUploadOn, boolean uiPauseAllOn) {
        return actionCreator.create(uiContext, uiAssetScannerOn, uiInstantMediaUploadOn, uiPauseAllOn);
    }
}
