/*
 * Callback interface for the locations map. It reports a selected position, an item loaded at a
 * position, and a loaded query together with the paging callback to use for it.
 */
package com.minonia.android.features.locations.mapview;

import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;

public interface LocationMapListener {

    public void onPositionSelected(int position);
	public void onItemLoaded(int position);
	public void onQueryLoaded(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback listener);
}
