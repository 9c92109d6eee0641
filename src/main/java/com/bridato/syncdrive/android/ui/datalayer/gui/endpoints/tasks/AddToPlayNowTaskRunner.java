package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;

/**
 * The play and song tasks of a data view: each loads the songs of its query or song group, adds them
 * to Play Now and has the music service play them from the position it is started at.
 */
public final class AddToPlayNowTaskRunner implements FileTaskRunner {

    private final AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory taskFactory;

    public AddToPlayNowTaskRunner(AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory taskFactory) {
        this.taskFactory = taskFactory;
    }

    @Override
    public AlbumTaskHandler createPlayTask(Object caller, CloudAppQueryDto query) {
        return handlerOf(taskFactory.create((PagingActivityCallbacks) caller, (CloudAppListQueryDto) query, null));
    }

    @Override
    public AlbumTaskHandler createSongGroupTask(Object caller, SongGroupsDescriptionItem songGroup) {
        return handlerOf(taskFactory.create((PagingActivityCallbacks) caller, null, songGroup));
    }

    @Override
    public AlbumTaskHandler createSongTask(Object caller, CloudAppQueryDto query) {
        return createPlayTask(caller, query);
    }

    private static AlbumTaskHandler handlerOf(AddCollectionToPlayNowTask task) {
        return new AlbumTaskHandler() {
            @Override
            public void start(int position) {
                task.startWithIndex(position);
            }

            @Override
            public void execute(int position) {
                task.startWithIndex(position);
            }

            @Override
            public void cancel() {
                task.cancel();
            }
        };
    }
}
