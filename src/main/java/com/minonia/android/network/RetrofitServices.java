package com.minonia.android.network;

import com.minonia.android.network.utils.NetworkLogger;

import retrofit2.Retrofit;

/**
 * {@link RetrofitServices} is a map holding Branded IDs as the key, and branded client implementations of {@link retrofit2.Retrofit}
 * class as value.
 */
class RetrofitServices extends BaseNetworkServices<retrofit2.Retrofit> {

    /**
     * Constructor method to initialize RetrofitServices class
     *
     * @param log {@link NetworkLogger} instance for Networking Services
     */
    RetrofitServices(final NetworkLogger log) {
        // The top two bytes form the key, so 0x01010000 and 0x0101abcd share one Retrofit.
        super(log, 0xffff0000);
    }

    /**
     * Add the default implementation of Retrofit instances.
     * retrofit Instances are registered with the default retrofit id.
     *
     * @param retrofitInstance {@link retrofit2.Retrofit} object
     */
    void addDefaultRetrofit(final retrofit2.Retrofit retrofitInstance) {
        // The default id sits under the default OkHttp id 0x01000000 and shares its top byte.
        addRetrofit(0x01010000, retrofitInstance);
    }

    /**
     * Adds branded {@link retrofit2.Retrofit} client implementation
     *
     * @param retrofitId       Id to identify specific retrofit implementation
     * @param retrofitInstance {@link retrofit2.Retrofit} object
     */
    void addRetrofit(final int retrofitId,
                            final retrofit2.Retrofit retrofitInstance) {
        // An existing Retrofit under the same masked id is replaced; a null one is ignored.
        put(retrofitId, retrofitInstance);
    }

    /**
     * Clears all the registered retrofits from its local collection
     */
    void clearAllRetrofits() {
        clear();
    }

    /**
     * Get the default implementation of {@link retrofit2.Retrofit} client.
     * Retrofit are registered with the default retrofit id.
     * <br>
     * <b>PS:</b> retrofit client object must have been added using {@link #addDefaultRetrofit(retrofit2.Retrofit)}
     *
     * @return {@link retrofit2.Retrofit} implementation for default retrofit client
     */
    retrofit2.Retrofit getDefaultRetrofit() {
        // Returns null when no default Retrofit has been added.
        return getRetrofit(0x01010000);
    }

    /**
     * Get the retrofit client registered with provided Id.
     * <p>
     * <b>PS:</b> {@link retrofit2.Retrofit} client object must have been added using {@link #addRetrofit(int, retrofit2.Retrofit)}
     *
     * @param retrofitId Branded Id to identify specific {@link retrofit2.Retrofit} client implementation
     * @return {@link retrofit2.Retrofit} implementation object
     */
    retrofit2.Retrofit getRetrofit(final int retrofitId) {
        return get(retrofitId);
    }

    /**
     * Checks if the default retrofit client exists
     *
     * @return boolean
     */
    boolean isDefaultRetrofitExists() {
        return isRetrofitExists(0x01010000);
    }

    /**
     * Checks to see if provided retrofit exists ...
     *
     * @param retrofitId retrofit Id
     * @return boolean
     */
    boolean isRetrofitExists(final int retrofitId) {
        return containsKey(retrofitId);
    }

    /**
     * Removes the retrofit provided {@link retrofit2.Retrofit} client implementation from collection
     *
     * @param retrofitId Branded Id to identify specific {@link retrofit2.Retrofit} client implementation
     */
    void removeRetrofit(final int retrofitId) {
        remove(retrofitId);
    }
}
