package com.torsavio.dsp.framework.impl;

import java.util.Hashtable;

/**
 * One service registered under an interface name: either an object or the name of a class the
 * context creates on first use, with its properties, its priority (higher first) and, for managed
 * services, its PID.
 */
public class ServiceRegistrationImpl {

    private final BundleContextImpl context;

    private final String interfaceName;

    private final String pid;

    private final Hashtable<String, Object> properties = new Hashtable<>();

    private Object service;

    private final String className;

    private int priority;

    private final long order;

    ServiceRegistrationImpl(BundleContextImpl context, String interfaceName, Object serviceOrClassName, String pid,
            int priority, long order) {
        this.context = context;
        this.interfaceName = interfaceName;
        this.pid = pid;
        this.priority = priority;
        this.order = order;
        if (serviceOrClassName instanceof String) {
            this.className = (String) serviceOrClassName;
        } else {
            this.className = serviceOrClassName != null ? serviceOrClassName.getClass().getName() : null;
            this.service = serviceOrClassName;
        }
    }

    public void setProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public String getPid() {
        return pid;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    String getClassName() {
        return className;
    }

    long getOrder() {
        return order;
    }

    /**
     * The service object, created (and started) by the context on first use.
     */
    public synchronized Object getService() {
        if (service == null && className != null) {
            service = context.createService(className);
        }
        return service;
    }
}
