package com.minonia.android.network;

import com.minonia.android.network.utils.NetworkLogger;

import java.util.LinkedHashMap;

/**
 * This {@link LinkedHashMap} serves as a wrapper for the map which is meant to include all of the registered objects
 * that are meant to be used while building needed objects to perform a network request.
 *
 * It is intended to apply AND-Bit operation to the provided (or "masked") identifier
 * passed to always work with a predictable key for map.
 *
 * @param <T> any object being needed to build subsequent object level
 */
@SuppressWarnings("squid:MaximumInheritanceDepth")
class BaseNetworkServices<T> extends LinkedHashMap<Integer, T> {
    /**
     * {@link NetworkLogger} instance to provide abstraction for the {@link BaseNetworkServices}
     */
    protected final NetworkLogger log;

    /**
     * Instance variable holding the Network Service Id mask which will be applied during registering new network objects
     */
    private final int networkServiceIdMask;


    /**
     * Constructor method to initialize the class, holding the Logger instance and network service id masking bits
     *
     * @param log {@link NetworkLogger} instance for networking services
     * @param networkServiceIdMask Service Id for masking
     */
    BaseNetworkServices(final NetworkLogger log,
                        final int networkServiceIdMask) {
        this.log = log;
        this.networkServiceIdMask = networkServiceIdMask;
    }

    /**
     * Checks whether an entry exists for the masked service id
     */
    public boolean containsKey(final int serviceId) {
        // These overloads take an int, so the masked key is always used; calling the inherited
        // Object methods with a boxed Integer skips the mask.
        return super.containsKey(getMaskedNetworkServiceId(serviceId));
    }

    /**
     * Returns the entry stored for the masked service id
     */
    public T get(final int serviceId) {
        return super.get(getMaskedNetworkServiceId(serviceId));
    }

    /**
     * provides a Id for calling networking services
     * @param serviceId network service id
     * @return masked id
     */
    public int getMaskedNetworkServiceId(final int serviceId) {
        // Ids that differ only in masked-off bits share an entry: with mask 0xff000000, ids
        // 0x01000000 and 0x01234567 both map to 0x01000000.
        return (serviceId & this.networkServiceIdMask);
    }

    /**
     * Stores the object under the masked service id; null objects are ignored
     */
    public void put(final int serviceId, final T object) {
        // A null object never replaces an existing entry and never removes it.
        if (object == null) {
            return;
        }
        super.put(getMaskedNetworkServiceId(serviceId), object);
    }

    /**
     * Removes the entry stored for the masked service id
     */
    public void remove(final int serviceId) {
        super.remove(getMaskedNetworkServiceId(serviceId));
    }
}
