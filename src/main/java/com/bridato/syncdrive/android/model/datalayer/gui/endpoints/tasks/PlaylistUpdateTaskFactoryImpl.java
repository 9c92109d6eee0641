/*
 * Adapts a PlaylistUpdateTask_Factory to the abstract PlaylistUpdateTask.Factory type by
 * forwarding createTask to its get method. It also offers create, which wraps an instance in an
 * ApplicationInstanceProvider.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.util.ArrayList;

public final class PlaylistUpdateTaskFactoryImpl extends PlaylistUpdateTask.Factory {
    private final PlaylistUpdateTask_Factory delegateFactory;

    PlaylistUpdateTaskFactoryImpl(PlaylistUpdateTask_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    public static ApplicationInstanceProvider create(PlaylistUpdateTask_Factory delegate) {
        return ApplicationInstanceProvider.ofInstance(new PlaylistUpdateTaskFactoryImpl(delegate));
    }

    @Override
    public final PlaylistUpdateTask createTask(ResultCallback arg1, ArrayList arg2) {
        // The callback and parameter list are passed through unchanged, in the same order.
        return delegateFactory.get(arg1, arg2);
    }

}
