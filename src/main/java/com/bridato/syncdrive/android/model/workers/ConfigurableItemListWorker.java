/*
 * Extends RepositoryQueryController but overrides only getAccountIds, so the account ids always
 * begin with the private repository name from AppConfig and continue with the parent's ids.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.mappers.FolderDetailQueryMapper;
import com.bridato.syncdrive.android.ui.application.DvUserProvider;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;

public final class ConfigurableItemListWorker extends RepositoryQueryController {
    private final AppConfig appConfig;

    public ConfigurableItemListWorker(FolderDetailQueryMapper folderDetailQueryMapper, AppConfig appConfig, DvUserProvider dvUserProvider, Logger2 logger2, PageSizeResolver pageSizeResolver, DispatcherProvider dispatcherProvider) {
        super(folderDetailQueryMapper, appConfig, dvUserProvider, logger2, pageSizeResolver, dispatcherProvider);
        this.appConfig = appConfig;
    }

    @Override
    protected final ArrayList getAccountIds() {
        ArrayList arrayList = new ArrayList();
        // Adding this before the parent's ids puts it at index 0: a name p with parent ids [a, b]
        // gives [p, a, b]. Duplicates are not removed.
        arrayList.add(this.appConfig.getPrivateRepoName());
        arrayList.addAll(super.getAccountIds());
        return arrayList;
    }
}
