/*
 * Accepts a file only when its bare name equals an entry of
 * DataMigrator.OBSOLETE_SESSION_STORE_NAMES.
 */
package com.torsavio.android.sync.service.impl.handler;

import java.io.File;
import java.io.FileFilter;

final class ObsoleteStoreFileFilter implements FileFilter{

   @Override
   public final boolean accept(File file) {

      for (String aOld : DataMigrator.OBSOLETE_SESSION_STORE_NAMES) {
         if (aOld.equals(file.getName())) {
            return true;
         }
      }

      return false;
   }
}
