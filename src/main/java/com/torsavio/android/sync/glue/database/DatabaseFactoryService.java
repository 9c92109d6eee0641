/*
 * Serves Database instances for named sources from the handlers registered in the bundle context,
 * and opens each one before returning it. start stores the context that getDatabase reads, so
 * start must run first. The context must be a BundleContextImpl for the cast to work.
 */
package com.torsavio.android.sync.glue.database;

import com.torsavio.dsp.framework.BundleActivator;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.syncml.sdk.database.Database;
import com.torsavio.syncml.sdk.database.DatabaseException;
import com.torsavio.syncml.sdk.database.DatabaseFactory;

public class DatabaseFactoryService implements DatabaseFactory, BundleActivator {

    public static final String SOURCE = "source";

    private BundleContext fContext;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torsavio.syncml.sdk.database.DatabaseFactory#getDatabase(java.lang.String,
     * java.lang.String)
     */
    public Database getDatabase(String dbName, String userDirectory) throws DatabaseException {
        Database result = null;
        // A null or empty name skips the search, and the method returns null with nothing opened.
        if (dbName != null && !dbName.isEmpty()) {
            HandlerContext[] allHandlers = ((BundleContextImpl)fContext).getHandlers(Database.class.getName());
            for (HandlerContext handler : allHandlers) {
                if (dbName.equals(handler.getProperty(SOURCE))) {
                    result = (Database)handler.createDatabase(userDirectory);
                    if (result != null) {
                        break;
                    }
                } else if(dbName.equals("groups"))  {
                    result = (Database)handler.createDatabase(userDirectory, dbName);
                    if(result != null) {
                        break;
                    }
                }
            }
        }
        if (result != null){
            result.open(dbName,userDirectory);
        }
        return result;
     }

    public void start(BundleContext context) {
        fContext = context;
    }

    public void stop(BundleContext context) {
    }

}
