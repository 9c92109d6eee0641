package androidx.compose.foundation;

import android.content.ContentResolver;
import android.os.Bundle;

/**
 * App helper merged into this package: reads the sync settings bundle from the sync provider
 * (ContentResolver.call by authority, Android Q and later).
 */
public final class SyncProviderSettings {
    private SyncProviderSettings() {
    }

    /**
     * @return the settings bundle of the "com.minonia.android.sync.provider" provider; empty when it
     * returns none
     */
    public static Bundle read(ContentResolver contentResolver) {
        Bundle bundle = contentResolver.call("com.minonia.android.sync.provider", "getSettings", null, null);
        return bundle != null ? bundle : new Bundle();
    }
}
