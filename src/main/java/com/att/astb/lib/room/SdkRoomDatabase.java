/*
 * Builds one Room database named haloc_sdk_database on first request, reuses it afterwards, and
 * exposes its JsonWebKeyDao. It also offers a shared two-thread executor for database work.
 */
package com.att.astb.lib.room;

import android.content.Context;

import androidx.room.Room;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SdkRoomDatabase extends androidx.room.RoomDatabase {

    public abstract JsonWebKeyDao jsonWebKeyDao();

    private static volatile SdkRoomDatabase INSTANCE;

    // main point of entry
    public static SdkRoomDatabase getDatabase(Context context) {
        // Only the first caller's context builds the database; contexts passed later are ignored.
        if (INSTANCE == null) {
            synchronized (SdkRoomDatabase.class) //thread safety
            {
                if (INSTANCE == null) {
                    // Without allowMainThreadQueries, Room throws on DAO calls made from the main
                    // thread, so those calls need a background thread.
                    INSTANCE = Room.databaseBuilder( // with Context, DB, name
                            context,
                                    SdkRoomDatabase.class,
                                    "haloc_sdk_database"
                            )
                            .build(); // instruct room to create it
                }
            }
        }
        return INSTANCE;
    }

    // shared pool for database work
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(2);
}
