/*
 * Extends DescriptionQueryService with one call that turns a list of item queries into repository
 * paths, declaring ModelException for failures.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.util.ArrayList;

public interface ItemsLoader extends DescriptionQueryService {
    ArrayList<Path> fetchItems(ArrayList<ItemQueryDto> nodes, boolean firstRun) throws ModelException;
}
