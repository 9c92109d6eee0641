package com.minonia.mobilecomponents.android.clientsync.helper;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest;
import com.minonia.mobilecomponents.android.clientsync.exception.ClientSyncException;
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Helper to fetch nodes, encode node names and build file names.
 */
public interface ClientSyncHelper {

    /**
     * Method to generate a valid filename for download.
     *
     * @param pFiles {@link Files} the object node of the response.
     * @param pPath {@link String} the path to the node.
     * @return String the valid name of node
     * @throws ModelException - on failure
     */
    String generateFileName(Files pFiles, String pPath) throws ModelException;

    /**
     * Method to encode the name of a node.
     *
     * @param pName {@link String} name of the node.
     * @return String
     */
    String encodeName(String pName);

    /**
     * Get the cache map.
     *
     * @return HashMap
     */
    HashMap getCache();

    /**
     * Method to fetch the nodes.
     *
     * @param pRequest {@link UserRequest} object which configures the request.
     * @param pRequestBuilder {@link String} object contains the method types.
     * @param pRequestBody {@link b0} body for the request.
     * @param pHeaderCreator {@link Map} object contains the headers.
     * @return List, The list of nodes.
     * @throws DvtException - dvtException
     * @throws ClientSyncException when the sync request fails
     */
    List<FileNode> fetchNodes(UserRequest pRequest, String pRequestBuilder,
            RequestBody pRequestBody, Map<String, String> pHeaderCreator)
            throws DvtException, ClientSyncException;
}
