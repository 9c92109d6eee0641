package com.minonia.android.network;

import com.minonia.android.network.utils.NetworkLogger;

import okhttp3.OkHttpClient;

/**
 * {@link OkHttpClientServices} is a map holding Branded IDs as the key, and branded client implementations of interfaces
 * as value.
 */
class OkHttpClientServices extends BaseNetworkServices<OkHttpClient> {

    /**
     * Constructor method to initialize OkHttpClientServices class
     *
     * @param log {@link NetworkLogger} instance for Networking Services
     */
    OkHttpClientServices(final NetworkLogger log) {
        // Clients are keyed by top byte only, so one client serves every id in that byte.
        super(log, 0xff000000);
    }

    /**
     * Add the default implementation of okHttpClient instances.
     * okHttp Clients  are assigned with NSID_OKHTTP_DEFAULT.
     *
     * @param okHttpClient okHttp client object
     */
    void addDefaultOkHttpClient(final OkHttpClient okHttpClient) {
        // Under the 0xff000000 mask this also answers to any id whose top byte is 0x01.
        addOkHttpClient(0x01000000, okHttpClient);
    }

    /**
     * Adds branded {@link OkHttpClient} client implementation
     *
     * @param okHttpClientId       Id to identify specific okHttpClient implementation
     * @param okHttpClientInstance {@link OkHttpClient} okHttpClient client object
     */
    void addOkHttpClient(final int okHttpClientId,
                                final OkHttpClient okHttpClientInstance) {
        // Adding a client under an id that is already held replaces the previous client; a null
        // client is ignored.
        put(okHttpClientId, okHttpClientInstance);
    }

    /**
     * Clears all the okHttpClients from its local collection
     */
    void clearAllOkHttpClients() {
        clear();
    }

    /**
     * Get the default implementation of okHttpClient.
     * okHttpClient are registered with NSID_OKHTTP_DEFAULT.
     * <br>
     * <b>PS:</b> Client object must have been added using {@link #addDefaultOkHttpClient(OkHttpClient)}
     *
     * @return {@link OkHttpClient} implementation for default okHttpClientId
     */
    OkHttpClient getDefaultOkHttpClient() {
        return getOkHttpClient(0x01000000);
    }

    /**
     * Get the okHttpClient registered with provided Id.
     *
     * <b>PS:</b> Client object must have been added using {@link #addOkHttpClient(int, OkHttpClient)}
     *
     * @param okHttpClientId Branded Id to identify specific okHttpClient implementation
     * @return {@link OkHttpClient} implementation object
     */
    OkHttpClient getOkHttpClient(final int okHttpClientId) {
        // Returns null when nothing is stored under the masked id.
        return get(okHttpClientId);
    }

    /**
     * Checks if the default okHttp client exists
     *
     * @return boolean
     */
    boolean isDefaultOkHttpClientExists() {
        return isOkHttpClientExists(0x01000000);
    }

    /**
     * Checks to see if provided okHttpClient exists ...
     *
     * @param okHttpClientId okHttpClient Id
     *
     * @return boolean
     */
    boolean isOkHttpClientExists(final int okHttpClientId) {
        return containsKey(okHttpClientId);
    }

    /**
     * Removes the provided {@link OkHttpClient} client implementation from collection
     *
     * @param okHttpClientId Branded Id to identify specific okHttpClient implementation
     */
    void removeOkHttpClient(final int okHttpClientId) {
        remove(okHttpClientId);
    }
}
