/*
 * Adapts PlaylistTaskCreator to the PlaylistDefinitionFetchTask.Factory interface by forwarding
 * each createTask call unchanged, and can wrap an instance in an ApplicationInstanceProvider for
 * registration.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlaylistFetchTaskFactoryImpl implements PlaylistDefinitionFetchTask.Factory {
    private final PlaylistTaskCreator delegateCreator;

    PlaylistFetchTaskFactoryImpl(PlaylistTaskCreator taskBuilder) {
        this.delegateCreator = taskBuilder;
    }

    /**
     * Builds a new adapter around the given creator and returns it wrapped by
     * ApplicationInstanceProvider.ofInstance.
     */
    public static ApplicationInstanceProvider create(PlaylistTaskCreator taskBuilder) {
        return ApplicationInstanceProvider.ofInstance(new PlaylistFetchTaskFactoryImpl(taskBuilder));
    }

    @Override
    public final PlaylistDefinitionFetchTask createTask(String arg1, String arg2, List<String> arg3, boolean arg4,
            Map<String, String> arg5, HashMap<String, String> arg6, ResultCallback arg7) {
        // Arguments pass through in the same order, and nothing is checked here.
        return delegateCreator.createFetchTask(arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

}
