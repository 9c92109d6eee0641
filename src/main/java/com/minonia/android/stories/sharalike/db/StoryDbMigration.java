/*
 * Moves a Room database from schema version 2 to 3 by creating two flashback tables and an index;
 * every statement uses IF NOT EXISTS, so existing ones are left as they are.
 */
package com.minonia.android.stories.sharalike.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration of {@link StoryDb} to schema version 3, which adds the flashback tables (created the
 * same way as in StoryDb_Impl's createAllTables).
 */
public class StoryDbMigration extends Migration {

    public StoryDbMigration() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `flashback_description` (`year` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `title` TEXT)");
        // Deleting a flashback_description row cascades to its items, and with mediaId as primary
        // key a media item has at most one row here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `flashback_description_item` (`mediaId` TEXT NOT NULL, `storyId` INTEGER NOT NULL, `creationDate` INTEGER NOT NULL, PRIMARY KEY(`mediaId`), FOREIGN KEY(`storyId`) REFERENCES `flashback_description`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_flashback_description_item_storyId` ON `flashback_description_item` (`storyId`)");
    }
}
