package com.torsavio.dsp.framework;

/**
 * A registered service that hands each consumer the object it stands for: by default itself, or
 * an object of its own making (for example a fresh instance per consumer), or one built for a
 * given name or type.
 */
public interface ServiceFactory {

    /**
     * @return the object a consumer looking the service up receives
     */
    default Object getService() {
        return this;
    }

    default Object getInstance(String name) {
        return getService();
    }

    default Object getInstance(String type, String subtype) {
        return getInstance(type);
    }
}
