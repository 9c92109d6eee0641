package com.bridato.syncdrive.android.model.datalayer.api.dvext.user;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinitionParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppDataPage;
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel;

/**
 * Contract for creating, updating and reading playlist definitions by playlist URI.
 */
public interface PlaylistDefinitionManager
{
    CloudAppDataPage createPlaylistDefinition(PlaylistDefinitionParameters playlistDefinitionParameters);

    void updatePlaylistDefinition(PlaylistDefinitionParameters playlistDefinitionParameters) throws ModelException;

    /**
     * Declared to throw ModelException, unlike the create call, so lookup failures
     * reach the caller as checked errors.
     */
    PlaylistDefinitionModel get(String playlistUri) throws ModelException;

}
