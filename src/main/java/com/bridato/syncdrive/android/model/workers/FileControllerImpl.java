/*
 * Answers description queries for the GUI by delegating to a FileDescriptionsWorker and a
 * PathResolver, turning their failures into null results. Space checks go to the resolver. List
 * queries run synchronously on the caller's thread through the worker's queryDescriptions, and a
 * failure is logged and reported as null rather than thrown.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.android.util.Logger2;

public class FileControllerImpl implements DescriptionQueryService {
    private final FileDescriptionsWorker descriptionsWorker;
    protected final Logger2 logger;
    protected final PathResolver localStore;

    public FileControllerImpl(Logger2 l, FileDescriptionsWorker db, PathResolver ls) {
        this.logger = l;
        this.descriptionsWorker = db;
        this.localStore = ls;
    }

    /**
     * Neither the descriptions worker nor the path resolver can look an item up by id, so the
     * answer is unknown here: null, which the interface tells callers to allow for.
     */
    @Override
    public Boolean hasItem(long id) {
        this.logger.debug("controler.workers.FileControllerImpl", "hasItem(%d): no lookup by id", new Object[]{id});
        return null;
    }

    /**
     * Returns the resolver's verdict for the given size; any exception, checked or not, is logged
     * as a warning and yields null, so callers must handle three outcomes.
     */
    @Override
    public final Boolean isSizeAllowed(long size) {
        try {
            return this.localStore.hasEnoughSpace(size);
        } catch (Exception e) {
            Object[] objArr = new Object[]{e.getMessage()};
            this.logger.warn("controler.workers.FileControllerImpl", "checkLocalFileSize exception: %s", objArr);
            return null;
        }
    }

    /**
     * Runs the query directly rather than queueing a task, so it blocks until the worker returns;
     * a ModelException is logged through the worker's logger and null is returned.
     */
    @Override
    public DescriptionContainer<DescriptionItem> getDescriptionItems(ListQueryDto query, GuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        FileDescriptionsWorker worker = this.descriptionsWorker;
        DescriptionContainer<DescriptionItem> container;
        try {
            container = worker.queryDescriptions(query);
        } catch (ModelException e) {
            worker.logger.error("q", "getFileDescriptionsItems sync enabled, exc: %s", e, new Object[0]);
            container = null;
        }
        return container;
    }
}
