package com.minonia.android.network;

import com.minonia.android.network.utils.NetworkLogger;

import java.util.Set;

/**
 * {@link RetrofitApiServices} is a map holding Branded IDs as the key, and branded client implementations of
 * Retrofit interfaces as value.
 */
class RetrofitApiServices extends BaseNetworkServices<Object> {

    /**
     * Constructor method to initialize RetrofitApiServices class
     *
     * @param log {@link NetworkLogger} instance for Networking Services
     */
    RetrofitApiServices(final NetworkLogger log) {
        // The low byte is dropped, so ids that differ only in the last byte share one api object.
        super(log, 0xffffff00);
    }

    /**
     * Adds branded Retrofit Api implementation
     *
     * @param retrofitApiId       Id to identify specific Retrofit api implementation
     * @param retrofitInstanceApi Retrofit Api object
     */
    void addRetrofitApi(final int retrofitApiId,
                               final Object retrofitInstanceApi) {
        // A second add with the same masked id replaces the earlier api object.
        put(retrofitApiId, retrofitInstanceApi);
    }

    /**
     * Clears all
     */
    void clearAllRetrofitApis() {
        clear();
    }

    /**
     * Get the retrofitApi registered with provided Id.
     *
     * <b>PS:</b> Retrofit Api implementation object must have been added before
     *
     * @param retrofitApiId Branded Id to identify specific Retrofit Api interface implementation
     * @return Retrofit Api implementation object
     */
    Object getRetrofitApi(final int retrofitApiId) {
        return get(retrofitApiId);
    }

    /**
     * Check if Retrofit Api exists with provided retrofitApiId
     *
     * @param retrofitApiId Retrofit API service identifier
     * @return boolean
     */
    boolean isRetrofitApiExists(final int retrofitApiId) {
        return containsKey(retrofitApiId);
    }

    /**
     * Removes the provided Retrofit Api implementation from collection
     *
     * @param retrofitApiId Branded Id to identify specific Retrofit Api interface implementation
     */
    void removeRetrofitApi(final int retrofitApiId) {
        remove(retrofitApiId);
    }

    /**
     * Removes the provided set of Retrofit Api implementation from collection
     *
     * @param retrofitApiSrviceIdSet Branded set of Id to identify specific Retrofit
     *                               Api interface implementation
     */
    void removeRetrofitApis(final Set<Integer> retrofitApiSrviceIdSet) {
        // A null set does nothing, and null entries inside the set are skipped.
        if (retrofitApiSrviceIdSet == null) {
            return;
        }
        for (final Integer retrofitApiId : retrofitApiSrviceIdSet) {
            if (retrofitApiId != null) {
                remove(retrofitApiId.intValue());
            }
        }
    }
}
