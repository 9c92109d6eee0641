/*
 * Adapts MoveActionFactory to MoveAction.MoveActionCreator so callers can build a MoveAction from
 * just an activity and a MoveFilesHelper.
 */
package com.minonia.android.features.move.fileactions;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.move.utils.MoveFilesHelper;

public final class MoveActionCreatorAdapter implements MoveAction.MoveActionCreator {
    private final MoveActionFactory factory;

    /**
     * Package-private; code outside the package gets an adapter through provideFactory.
     */
    MoveActionCreatorAdapter(MoveActionFactory moveActionFactory) {
        this.factory = moveActionFactory;
    }

    @Override
    public final MoveAction create(FragmentActivity fragmentActivity, MoveFilesHelper moveFilesHelper) {
        return this.factory.createMoveAction(fragmentActivity, moveFilesHelper);
    }

    public static ApplicationInstanceProvider provideFactory(MoveActionFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new MoveActionCreatorAdapter(factory));
    }
}
