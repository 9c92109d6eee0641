/*
 * Keeps a local SQLite table named cache whose rows are keyed by a hash computed from a file's
 * size and path, and rewrites those hashes after an app update on scoped external storage.
 * updateThumbnail reads three preference flags and the storage mode to decide whether to start the
 * rewrite. The rewrite runs in a BackgroundTask that calls runHashUpdate, which feeds each media
 * category through collectAndReplaceHash. Every database access sits between lockDatabase and
 * unlockDatabase. The flags are the state shared between the check, the background run and
 * isHashUpdateInProgress.
 */
package com.bridato.syncdrive.android.model.thumbnails;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager;
import com.bridato.syncdrive.android.model.gui.description.local.DocumentDescriptionProvider;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Local file hash cache, including the hash migration for scoped storage.
 */
public class QHashMigration extends LocalFileCacheHashDb implements ThumbnailSource {

   /**
    * Dispatcher given to each BackgroundTask built by createHashUpdateTask.
    */
   private final DispatcherProvider taskContext;
   /**
    * Passed to the SlimQueryLoader that runHashUpdate uses to build its item lists.
    */
   private final ExcludePathsHelper excludePathsHelper;
   private final IntentFactory intentFactory;
   private final LocalBroadcastWrapper localBroadcastManager;
   /**
    * Holds the three migration flags, which updateThumbnail and isHashUpdateInProgress read and
    * runHashUpdate writes.
    */
   private final PreferenceStore preferences;

   public QHashMigration(Context context, com.minonia.android.util.Logger2 logger, MessageWrapper itemMessageWrapper,
               String cacheDbName, ExcludePathsHelper excludePathsHelper, LocalBroadcastWrapper localBroadcastManager,
               IntentFactory iceFactory,
               PreferenceStore preferenceStore, PathResolver pathResolver,
               MimeTypeMapper mimeTypeMapper, DispatcherProvider taskContext) {
      // The database-related arguments go to the superclass; only the remaining collaborators are
      // kept here.
      super(context, logger, itemMessageWrapper, cacheDbName, pathResolver, mimeTypeMapper);
      this.excludePathsHelper = excludePathsHelper;
      intentFactory = iceFactory;
      this.localBroadcastManager = localBroadcastManager;
      preferences = preferenceStore;
      this.taskContext = taskContext;
   }


   /**
    * Starts the hash update after an app upgrade on scoped storage, or marks it as done
    * on a fresh install with scoped storage.
    */
   @Override
   public final void updateThumbnail(@NonNull AssetScanningMediaManager mediaManager,
            @NonNull DocumentDescriptionProvider documentDescriptionProvider) {
      PreferencesApi preferencesApi = preferences;
      boolean appUpdateInstalled = preferencesApi.getBoolean2("key_app_update_installed");
      boolean hashUpdatedForQ = preferencesApi.getBoolean2("key_hash_updated_for_q");
      boolean scopedStorage = MediaStoreUtils.isExternalStorageScoped();
      logger.debug("a", "is Hash replacement needed for Q -- upgraded: %b - hashUpdatedForQ: %b - isScopedStorage: %b",
            appUpdateInstalled, hashUpdatedForQ, scopedStorage);
      // There are three outcomes. An upgraded install on scoped storage that has not migrated yet
      // starts the update. A fresh install on scoped storage has no old hashes, so it is marked as
      // migrated without doing any work. In every other case, such as unscoped storage or a
      // finished migration, nothing changes.
      if (appUpdateInstalled && !hashUpdatedForQ && scopedStorage) {
         // Set before the task starts so that isHashUpdateInProgress reports true at once.
         preferencesApi.putBoolean("key_hash_update_for_q_in_progress", true);
         createHashUpdateTask(mediaManager, documentDescriptionProvider).execute();
      } else if (!appUpdateInstalled && scopedStorage) {
         preferencesApi.putBoolean("key_hash_updated_for_q", true);
      }
   }
   
   
   @Override
   @NonNull
   public final List loadThumbnails(@NonNull ArrayList folderItems) {
      // Keyed by hash so that a row found in the cache can remove its item. If two items share a
      // hash, one entry remains, in the first item's position but holding the later item.
      LinkedHashMap<String,FolderItem> filteredFolderItems = new LinkedHashMap<>();

      logger.debug("a", "> filterExistingFolderItems(%d)", folderItems.size());
            try {

         Iterator<FolderItem> iterator = folderItems.iterator();
         lockDatabase();
         SQLiteDatabase db = dbHelper.getReadableDatabase();
         // Each pass queries one batch of up to 999 items, so a statement never binds more than
         // 999 hashes. The map spans all batches.
         while (iterator.hasNext()) {
            StringBuilder whereClause = new StringBuilder("hash IN (");
            String[] selectionArgs = null;
                   // A skipped item still counts toward the 999, so a batch can bind fewer hashes
                   // than the number of items it consumed.
                   for (int index = 0; 999 > index  && iterator.hasNext(); index++) {
               FolderItem file = iterator.next();
                      // An item without a URI path adds neither a separator nor a placeholder.
                      if (file != null && file.getUri() != null && file.getUri().getPath() != null) {
                        String path = file.getUri().getPath();
                     // Built from the size and the URI path, the same inputs collectAndReplaceHash
                     // uses when it computes new hashes.
                     String hash = computeHash(file.getSize(), path);
                  filteredFolderItems.put(hash, file);
                  // A non-null array means a placeholder is already present, so a separator goes
                  // in first.
                  if (selectionArgs != null) {
                     whereClause.append(", ");
                  }
                  whereClause.append("?");
                  String[] lArgs = new String[1];
                  lArgs [0] = hash;
                  // Grows the array by one for each hash, copying the earlier entries, so
                  // placeholders and arguments stay in the same order.
                  if (selectionArgs == null || selectionArgs.length == 0) {
                     selectionArgs = lArgs;
                  } else {
                     String[] nArgs = new String[selectionArgs.length + 1];
                     System.arraycopy(selectionArgs, 0, nArgs, 0, selectionArgs.length);
                     System.arraycopy(lArgs, 0, nArgs, selectionArgs.length, 1);
                     selectionArgs = nArgs;
                  }
               }
            }
            whereClause.append(")");
            Cursor cursor = db.query("cache", new String[]{"hash", "timestamp", "value"},
                    whereClause.toString(), selectionArgs, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
               do {
                  final String hash = cursor.getString(0);
                  // Example: items A, B and C hash to h1, h2 and h3, and only h2 is cached. The
                  // query returns h2, B is removed, and the method returns A and C.
                  if (filteredFolderItems.get(hash) != null) {
                     filteredFolderItems.remove(hash);
                  }
               } while (cursor.moveToNext());
            }
            dbHelper.closeCursor(cursor);
         }
         logger.debug("a", "< filterExistingFolderItems(%d)", filteredFolderItems.size());
            } catch (SQLiteException ex) {
         // A failed query is logged, not thrown. Items whose batch failed or was never queried
         // stay in the map and are returned as uncached.
         logger.error("a", "Catch a SQLiteException : ", ex);
      } finally {
         unlockDatabase();
      }
      return new ArrayList(filteredFolderItems.values());
   }
   
   /**
    * Finds cached records whose value ends with one of the items' local paths
    * and replaces their hash and value.
    */
   final void collectAndReplaceHash(List<? extends DescriptionItem> videoDescItems) {
      // Returns before taking the lock, so a null or empty list never touches the database.
      if(videoDescItems == null || videoDescItems.isEmpty()) {
         // Nothing to do
         logger.debug("a", "No items to update hash");
         return;
      }

      logger.debug("a", "Total items for Q hash update: %d", videoDescItems.size());

      lockDatabase();
      // The lock is released in the finally block at the end of the method.
      try {
      SQLiteDatabase db = getWritableDatabase();
      Iterator<? extends DescriptionItem> iterator = videoDescItems.iterator();

      // Works in batches of up to 999 items, each with its own query, replacement list and
      // transaction. A batch whose update fails is rolled back, while earlier batches stay
      // committed.
      while (iterator.hasNext()) {
         ArrayList<HashReplacement> replacements = new ArrayList<>();
         StringBuilder whereClause = new StringBuilder();
         ArrayList<String> selectionArgsList = new ArrayList<>();
         for (int index = 0; 999 > index && iterator.hasNext(); index++) {
            if (index > 0) {
               whereClause.append(" OR ");
            }
            whereClause.append("value LIKE ?");
            // The leading % makes each pattern match any value ending with the local path; for
            // example, %pics/a.jpg matches /old/root/pics/a.jpg.
            selectionArgsList.add("%" + iterator.next().getLocalFilePath());
         }

         // The above loop will run for every 999 or remaining records
         String[] selectionArgs = selectionArgsList.toArray(new String[0]);
         // SQLite LIKE ignores ASCII case and treats % and _ inside a path as wildcards. A
         // returned row can therefore fail the exact endsWith test below, and then it yields no
         // replacement.
         Cursor cursor = db.query("cache",
                 new String[]{"hash",
                         "value",
                         "size"},
                 whereClause.toString(), selectionArgs, null, null, "value",
                 null);
         if (cursor != null) {
            try {
               // Sorting fixes which path wins when several are suffixes of one value: %a.jpg
               // sorts before %pics/a.jpg, so a value ending in pics/a.jpg is paired with a.jpg.
               Collections.sort(selectionArgsList);
   
               while (cursor.moveToNext()) {
                  String hash = cursor.getString(cursor
                          .getColumnIndex("hash"));
                  String value = cursor.getString(cursor
                          .getColumnIndex("value"));
                  long size = cursor.getLong(cursor.
                          getColumnIndex("size"));
                  
                  for (int index = 0; index < selectionArgsList.size(); ++index) {
                     String suffix = (selectionArgsList.get(index)).substring(1);
                     if (value.endsWith(suffix)) {
                        // Both the new value and the new hash use the local path. For example,
                        // value /old/root/pics/a.jpg with path pics/a.jpg becomes value pics/a.jpg
                        // with hash computeHash(size, "pics/a.jpg").
                        String newHash = computeHash(size, suffix);
                        replacements.add(new HashReplacement(value, hash, suffix, newHash));
   
                        // We have found the filepath, so no need to keep trying to
                        // match
                        selectionArgsList.remove(index);
                        break;
                     }
                  }
               }
            } catch (Exception e) {
               // A read error ends matching for this batch, but the replacements already found are
               // still written below.
               logger.error("a", "collectAndReplaceHash - Exception reading values from Hash: ", e);
            } finally {
               cursor.close();
            }

            int totalUpdates = 0;
            // setTransactionSuccessful is reached only if every update in the batch succeeds;
            // otherwise endTransaction rolls the whole batch back.
            db.beginTransaction();
            try {
               for (HashReplacement replacement : replacements) {
                  // update the hash with the new one
                  ContentValues cv = new ContentValues();
                  cv.put("hash", replacement.getNewHash());
                  cv.put("value", replacement.getSuffix());
                  // The row is located by both its old value and its old hash, so a row already
                  // rewritten no longer matches and counts as zero.
                  totalUpdates += db.update("cache", cv,
                     "value=? AND hash=?",
                     new String[]{replacement.getValue(), replacement.getHash()});
               }
               db.setTransactionSuccessful();
            } catch (Exception e) {
               logger.error("a", "collectAndReplaceHash - Exception updating the Hash: ", e);
               // Rethrown after logging, which stops the remaining batches; runHashUpdate catches
               // the exception and returns false.
               throw e;
            } finally {
               db.endTransaction();
            }
            logger.debug("a", "Q hash update complete - total updates: %d", totalUpdates);
         }
      }
      } finally {
         unlockDatabase();
      }
   }

   /**
    * Returns the description items cached for the given type, size and file path.
    * If no record is found an empty list is returned.
    */
   @NonNull
   public final ArrayList getDescriptionItems(@NonNull String mimeType,
                                               long size,
                                               @NonNull String filePath) {
      ArrayList<DescriptionItem> descriptionItems =
              new ArrayList<DescriptionItem>();
      logger.debug("a", "getDescriptionItems: %s, %s, %d", mimeType, filePath, size);
      lockDatabase();
      Cursor cursor = null;
      try {
         SQLiteDatabase db = dbHelper.getReadableDatabase();
         // Requires an exact match on value, size and type; the size is bound as its decimal
         // string.
         cursor = db.query(
                 "cache",
                 new String[] {"key", 
                         "size",
                         "timestamp"},
                 "value=? AND size=? AND type=?",
                 new String[] {filePath, String.valueOf(size), mimeType},
                 null, null, null);
         if (cursor != null) {
            while (cursor.moveToNext()) {
               // Every row becomes a MovieDescriptionItem whatever the MIME type. The key column
               // becomes the checksum, and the timestamp is read as milliseconds for the Date.
               DescriptionItem s = new MovieDescriptionItem();
               s.setChecksum(cursor.getString(0));
               s.setSize(cursor.getLong(1));
               s.setDateCreated(new Date(cursor.getLong(2)));
               descriptionItems.add(s);
            }
         }
      } finally {
         // Runs on both success and failure. A query error is not caught here and reaches the
         // caller after the lock is released.
         dbHelper.closeCursor(cursor);
         unlockDatabase();
      }
      return descriptionItems;
   }

   public final boolean isHashUpdateInProgress() {
      // Defaults to false if the flag has never been written.
      return preferences.getBooleanPref("key_hash_update_for_q_in_progress", false);
   }

   final Boolean runHashUpdate(AssetScanningMediaManager mediaManager, DocumentDescriptionProvider documentDescriptionProvider) {
      PreferencesApi preferencesApi = preferences;
      Logger2 logger = this.logger;

      // The categories run in sequence on one SlimQueryLoader and reuse itemList, which is cleared
      // before each refill. Documents come straight from documentDescriptionProvider.
      try {
         logger.debug("a", "Photos hash update");
         // We have to do this for each image, video, audio and document
         AssetScanningMediaManager.SlimQueryLoader slimQueryLoader = mediaManager.new SlimQueryLoader(excludePathsHelper);
         ArrayList<DescriptionItem> itemList = new ArrayList<>();
         slimQueryLoader.addSlimAssets(itemList);
         collectAndReplaceHash(itemList);

         logger.debug("a", "Videos hash update");
         itemList.clear();
         slimQueryLoader.addSlimCollections(itemList);
         collectAndReplaceHash(itemList);

         logger.debug("a", "Audio hash update");
         itemList.clear();
         slimQueryLoader.addSlimAudioItems(itemList);
         collectAndReplaceHash(itemList);

         logger.debug("a", "Document hash update");
         collectAndReplaceHash(documentDescriptionProvider.getDocumentDescriptions());

         logger.debug("a", "Hash update completed, refreshing the pending media counts");
         mediaManager.refreshPendingMediaCounts();

         // The flags change only after all four categories succeed. If any step throws,
         // key_app_update_installed stays true, key_hash_updated_for_q stays false and the
         // in-progress flag stays true, so a later updateThumbnail on scoped storage starts the
         // update again.
         preferencesApi.putBoolean("key_hash_updated_for_q", true);
         // The upgrade process is complete
         preferencesApi.putBoolean("key_app_update_installed", false);
         preferencesApi.putBoolean("key_hash_update_for_q_in_progress", false);

         logger.debug("a", "Hash update completed, refreshing the backup icon");
         // Sent after the flags are written, so receivers that read the flags see the finished
         // state.
         Intent broadcastIntent = intentFactory.createIntent("settings_changed", false);
         localBroadcastManager.sendBroadcast(broadcastIntent);


      } catch (Exception e) {
         logger.error("a", "Exception updating hash for Q: ", e);
         return false;
      }

      return true;
   }

   public final BackgroundTask<Boolean> createHashUpdateTask(AssetScanningMediaManager mediaManager,
                                              DocumentDescriptionProvider documentDescriptionProvider) {
      // The task is only built here, on taskContext. The caller must call execute, as
      // updateThumbnail does, and doInBackground returns runHashUpdate's result.
      return new BackgroundTask<Boolean>(taskContext) {
         @Override
         public final Boolean doInBackground() {
            return runHashUpdate(mediaManager, documentDescriptionProvider);
         }
      };
   }

   /**
    * Pairs a row's old value and hash, which locate the row for the update, with the new value
    * (the suffix) and the new hash to write.
    */
   final class HashReplacement {
      private final String value;
      private final String hash;
      private final String suffix;
      private final String newHash;

      HashReplacement(String value, String hash, String suffix, String newHash) {
         this.value = value;
         this.hash = hash;
         this.suffix = suffix;
         this.newHash = newHash;
      }

      final String getHash() {
         return hash;
      }

      final String getValue() {
         return value;
      }

      final String getNewHash() { return newHash; }

      final String getSuffix() { return suffix; }
   }

}
