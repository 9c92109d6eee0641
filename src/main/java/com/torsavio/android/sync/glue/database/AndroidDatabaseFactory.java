/*
 * Service factory and bundle activator that creates the contact and group databases, using the
 * bundle context saved in start.
 */
package com.torsavio.android.sync.glue.database;

import com.torsavio.dsp.framework.BundleActivator;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.ServiceFactory;

public class AndroidDatabaseFactory implements ServiceFactory, BundleActivator {
    private BundleContext context;

    @Override
    public Object getInstance(String name) {
        // The name is ignored and a new ContactDatabase is built on every call. start must have
        // run first, or the database receives a null context.
        return new ContactDatabase(context);
    }

    @Override
    public Object getInstance(String type, String subtype) {
        // Both arguments are ignored; every call returns a new GroupDatabase.
        return new GroupDatabase(context);
    }

    @Override
    public void start(BundleContext context) {
        this.context = context;
    }

    public void stop(BundleContext context) {

    }
}
