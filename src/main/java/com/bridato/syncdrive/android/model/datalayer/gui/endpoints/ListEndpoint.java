/*
 * Generic contract for loading one list of description items, typed by the item class the
 * implementer chooses.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

public interface ListEndpoint<T extends AbstractDescriptionItem> extends BaseEndpoint {
	/**
	 * Results come back asynchronously through guiCallback, wrapped in a DescriptionContainer of
	 * T.
	 */
	void loadList(ListQueryDto queryDto, GuiCallback<DescriptionContainer<T>> guiCallback);
}
