/*
 * Declares the playlist definition operations: syncing a playlist, adding and removing items,
 * building a request list from parameters, fetching a definition, and a callback-based lookup by
 * uid. Four of them take a base URL, an msisdn and header and parameter maps, and every method but
 * get declares ModelException.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dvext.user;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinitionParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppRequestList;
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface PlaylistDefinitionService
{
    /**
     * Here headers is a Map and parameters a HashMap, while fetchPlaylist takes them in the
     * opposite order with the types swapped, so check argument order at each call site.
     */
    PlaylistDefinitionModel syncPlaylist(String baseURL, String msisdn, List<String> items, boolean b, Map<String, String> headers, HashMap<String, String> parameters) throws ModelException;

    void addPlaylistItems(String baseURL, String msisdn, String name, List<String> items, Map<String, String> headers, HashMap<String, String> parameters) throws ModelException;

    void removePlaylistItems(String baseURL, String msisdn, String name, List<String> items, Map<String, String> headers, HashMap<String, String> parameters) throws ModelException;

    CloudAppRequestList getPlaylistDefinitionRequest(PlaylistDefinitionParameters playlistDefinitionParameters) throws ModelException;

    /**
     * Gets the playlist definition with this uid; the callback receives the uid and the
     * definition, or null when it could not be read.
     */
    void get(String uid, kotlin.jvm.functions.Function2<? super String, ? super PlaylistDefinitionModel, kotlin.Unit> callback);

    PlaylistDefinitionModel fetchPlaylist(String baseURL, String msisdn, Map<String, String> parameters, HashMap<String, String> headers, String nonEmptyPlaylistUri) throws ModelException;
}
