/*
 * Declares one conversion, from a generic list query into folder-detail request parameters, which
 * QueryMapper implements.
 */
package com.bridato.syncdrive.android.model.mappers;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.CloudAppFolderDetailQueryParameters;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

public interface FolderDetailQueryMapper
{
    CloudAppFolderDetailQueryParameters toFolderDetailParameters(ListQueryDto source);
}
