package com.torsavio.dsp.framework;

import com.torsavio.dsp.framework.impl.ServiceRegistrationImpl;

/**
 * One registration as seen by the code that uses it: its service, its properties and its stage
 * (the PID it was registered under).
 */
public class HandlerContext {

    private final ServiceRegistrationImpl registration;

    public HandlerContext(ServiceRegistrationImpl registration) {
        this.registration = registration;
    }

    /**
     * @return the registered service, or what it hands out when it is a {@link ServiceFactory}
     */
    public Object getService() {
        Object service = registration.getService();
        return service instanceof ServiceFactory ? ((ServiceFactory) service).getService() : service;
    }

    public Object getProperty(String name) {
        return registration.getProperty(name);
    }

    public String getStage() {
        return registration.getPid();
    }

    /**
     * Asks the registered factory for the database of the given user directory.
     */
    public Object createDatabase(String userDirectory) {
        Object service = registration.getService();
        return service instanceof ServiceFactory ? ((ServiceFactory) service).getInstance(userDirectory) : null;
    }

    /**
     * Asks the registered factory for the named database of the given user directory.
     */
    public Object createDatabase(String userDirectory, String name) {
        Object service = registration.getService();
        return service instanceof ServiceFactory ? ((ServiceFactory) service).getInstance(userDirectory, name) : null;
    }
}
