package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl;

import java.util.ArrayList;

/**
 * The typed list endpoint for DescriptionItem (which is also its ListEndpoint), so
 * implementations answer loadList through one method.
 */
public interface SongGroupsEndpoint extends CloudAppListEndpoint<DescriptionItem>{

	/**
	 * Deletes the items matching a song groups query.
	 */
	void deleteSearchQuery(SongGroupsQueryDtoImpl query, ResultCallback guiCallback, boolean bLocalDeleteMandatory);

	/**
	 * Deletes playlists.
	 */
	void deletePlaylist2(ResultCallback  guiCallback, ArrayList  previousItemList);



}
