package androidx.compose.foundation;

import android.net.Uri;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

/**
 * App code merged into this package: the key under which a folder item's upload status is kept.
 */
public final class c0 {

    private c0() {
    }

    /**
     * The item's uri as text, or null when the item has no uri and so cannot be tracked.
     */
    public static String k(FolderItem folderItem) {
        Uri uri = folderItem.getUri();
        return uri != null ? uri.toString() : null;
    }

    /**
     * The names of the data classes flagged in the supported data classes mask (bit 0: contacts).
     */
    public static java.util.List<String> i(int dataClasses) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        if ((dataClasses & 1) != 0) {
            names.add("contacts");
        }
        return names;
    }
}
