package com.minonia.mobilecomponents.android.clientsync.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The vault provider, injected by the app on its first query, answers the private files path from the private folder database. */
@RunWith(RobolectricTestRunner.class)
public class VaultProviderPrivateFilesTest {

    private final Uri vault = Uri.parse("content://" + RuntimeEnvironment.getApplication().getPackageName() + ".vault.sync");

    @Test
    public void privateFilesComeFromThePrivateFolderDatabaseOnly() {
        ContentValues file = new ContentValues();
        file.put("repository", "private");
        file.put("parentPath", "/");
        file.put("name", "secret.jpg");
        file.put("file", 1);
        file.put("databaseVersion", 1);
        ApplicationComponentImpl.queryHandler(AppGraphAccess.component()).get().getWritableDatabase().insertOrThrow("file", null, file);

        // the manifest's provider, reached through the app's content resolver as the private folder screens reach it
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.withAppendedPath(vault, "privateFile"), new String[] {"name"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("secret.jpg", cursor.getString(0));
            assertEquals(1, cursor.getCount());
        }
        assertEquals("vnd.android.cursor.dir/vnd.vaultsyncadapter.file",
                RuntimeEnvironment.getApplication().getContentResolver().getType(Uri.withAppendedPath(vault, "privateFile")));
        // the main vault database does not hold it
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.withAppendedPath(vault, "file"), new String[] {"name"}, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        // the api path lists only files with a checksum, whatever the caller's selection
        ApplicationComponentImpl.vaultDatabaseHelperProvider(AppGraphAccess.component()).get().getWritableDatabase().insertOrThrow("file", null, file);
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.withAppendedPath(vault, "api"), new String[] {"name"}, "name = 'other.jpg' OR name = 'secret.jpg'", null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
