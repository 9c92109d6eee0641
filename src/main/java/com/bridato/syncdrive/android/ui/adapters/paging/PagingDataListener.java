/*
 * Callback for paging results: a plain change notice, a page of description items with its total
 * count and append flag, or a failure with its exception.
 */
package com.bridato.syncdrive.android.ui.adapters.paging;

import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;

public interface PagingDataListener<T extends AbstractDescriptionItem> {
    void dataSetChanged();

    void dataSetChanged(boolean isfirstPage, int totalNumber, DescriptionContainer<T> descriptionContainer,
                        boolean appendData);

    void dataSetNotProvided(Exception e, boolean b);
}
