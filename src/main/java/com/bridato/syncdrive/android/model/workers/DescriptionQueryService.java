/*
 * Declares three lookups over description items: whether an item with a given id exists, whether a
 * given size is allowed, and a list query driven by a ListQueryDto that also takes a GuiCallback
 * typed to the same DescriptionContainer it returns.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

public interface DescriptionQueryService {
    Boolean hasItem(long id);

    Boolean isSizeAllowed(long size);

    DescriptionContainer<DescriptionItem> getDescriptionItems(ListQueryDto listQueryDto, GuiCallback<DescriptionContainer<DescriptionItem>> guiCallback);
}
