package com.torsavio.dsp.framework.impl;

import com.torsavio.dsp.framework.Framework;
import com.torsavio.dsp.framework.FrameworkEventListener;

import java.util.Collection;
import java.util.Hashtable;

/**
 * The system bundle: owns the bundle context, takes the configuration properties and, on start,
 * creates the activators named in "systembundle.activators" and tells the listener set on the
 * context that the framework has started (event type 2).
 */
public class FrameworkImpl implements Framework {

    public static final int EVENT_STARTED = 2;

    private final BundleContextImpl bundleContext = new BundleContextImpl();

    private boolean started;

    public void setConfigProperties(Hashtable<String, Object> configProperties) {
        bundleContext.setProperties(configProperties);
    }

    @Override
    public BundleContextImpl getBundleContext() {
        return bundleContext;
    }

    @Override
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Object activators = bundleContext.getFrameworkProperty("systembundle.activators");
        if (activators instanceof Collection) {
            for (Object activator : (Collection<?>) activators) {
                if (activator instanceof String) {
                    bundleContext.createService((String) activator);
                }
            }
        }
        FrameworkEventListener listener = bundleContext.getSyncManager();
        if (listener != null) {
            listener.bundleEvent(EVENT_STARTED, this, null);
        }
    }
}
