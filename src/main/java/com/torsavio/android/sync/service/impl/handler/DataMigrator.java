/*
 * Moves a legacy session store under the name "session" when this handler runs.
 * handleEventInternal ignores its event and context and calls migrateSessionStore, which lists the
 * matching files in the files directory, renames the first and deletes the rest.
 */
package com.torsavio.android.sync.service.impl.handler;

import android.content.Context;

import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;

import java.io.File;

public class DataMigrator extends BaseEventHandler {

   private static final String LOG_TAG = "DataMigrator";
   /**
    * Names are matched exactly by ObsoleteStoreFileFilter; their order here does not decide which
    * file is renamed, since that follows the listFiles order.
    */
   static final String[] OBSOLETE_SESSION_STORE_NAMES = new String[]{"fm","fp"} ;

   public DataMigrator() {
      super("sp/action/sessionManagement/resp");
   }

   @Override
   protected void handleEventInternal(ServiceEvent paramServiceEvent, HandlerContext paramHandlerContext) {
      migrateSessionStore();
   }

   // Renames the first obsolete session store ("fm" or "fp") to "session" and deletes any others.
   private void migrateSessionStore() {
      Context context = (Context) ((BundleContextImpl) bundleContext).getService(Context.class.getName());

      File[] fileList = context.getFilesDir().listFiles(new ObsoleteStoreFileFilter());
      // The flag lets only one file become "session": with both "fm" and "fp" present, the first
      // one listed is renamed and the second is deleted.
      boolean isMigrated=false;
      for (File file : fileList){
         if(!isMigrated){
            log.i(LOG_TAG,"Migrating data from obsolete sessionManagement storage is %s  to  %s ",file.getName(),"session");
            file.renameTo(new File(context.getFilesDir(),"session"));
            isMigrated=true;
         }else{
            log.i(LOG_TAG,"Deleting obsolete sessionManagement storage file name is %s ",file.getName());
            file.delete();
         }
      }

   }


}
