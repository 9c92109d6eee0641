/*
 * Converts query DTOs into request parameter objects. A CloudAppListQueryDto yields either
 * playlist-definition or search parameters, and an ItemQueryDtoImpl yields file-detail parameters.
 * Further mappings are inherited from FolderDetailQueryMapper.
 */
package com.bridato.syncdrive.android.model.mappers;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.SearchQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinitionParameters;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl;

public interface QueryParametersMapper extends FolderDetailQueryMapper {
    PlaylistDefinitionParameters toPlaylistDefinitionParameters(CloudAppListQueryDto queryDto);

    SearchQueryParameters toSearchQueryParameters(CloudAppListQueryDto queryDto);

    FileDetailQueryParameters toFileDetailQueryParameters(ItemQueryDtoImpl itemQueryDto);
}
