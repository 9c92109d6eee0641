package androidx.compose.foundation;

import com.minonia.mobilecomponents.android.common.folderitems.Attribute;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;

/**
 * App code that the minifier merged under this package name. Instances serve as a Dagger module
 * of the application graph and as the argument the private folder storage injector takes;
 * callers only pass them through.
 */
public class g implements com.minonia.android.managestorage.plans.analytics.base.PlanAnalyticsBase {

    public g() {
    }

    /** As the storage selection screen's open event: the provisioning get-started screen. */
    @Override
    public int getNameResId() {
        return com.att.personalcloud.R.string.event_provisioning_get_started_screen;
    }

    /** The value of the folder item's attribute of the given name as text; null when it has none. */
    public static String D(FolderItem folderItem, String name) {
        for (Attribute attribute : folderItem.getAttributes()) {
            if (name.equals(attribute.getName())) {
                Object value = attribute.getValue();
                return value == null ? null : value.toString();
            }
        }
        return null;
    }

    /**
     * Splits a file path at its last slash into the parent path and the name:
     * "/a/b/c.jpg" gives ("/a/b", "c.jpg"); a path without a slash gives ("", path).
     */
    public static kotlin.Pair<String, String> H(String path) {
        int index = path.lastIndexOf('/');
        return new kotlin.Pair<>(index < 0 ? "" : path.substring(0, index), path.substring(index + 1));
    }

    /**
     * The repository the folder item is to be uploaded to: its "item_repo_name" transient
     * attribute, which the upload action sets; null when it has none.
     */
    public static String G(FolderItem folderItem) {
        for (Attribute attribute : folderItem.getTransientAttributes()) {
            if ("item_repo_name".equals(attribute.getName())) {
                Object value = attribute.getValue();
                return value == null ? null : value.toString();
            }
        }
        return null;
    }

    /** Whether the folder item was picked for a manual upload: its "is_manual_upload" attribute is true. */
    public static boolean N(FolderItem folderItem) {
        for (Attribute attribute : folderItem.getAttributes()) {
            if ("is_manual_upload".equals(attribute.getName())) {
                return Boolean.TRUE.equals(attribute.getValue());
            }
        }
        return false;
    }

    /**
     * The size in bytes of the folder item's file as the upload reads it: the larger of the
     * recorded and the measured size; the item's own size when the file cannot be read.
     */
    public static long F(FolderItem folderItem, Logger2 logger, DvtTransferSettings settings, FileRequestBodyFactory factory) {
        FileRequestItem requestItem = settings.getFileRequestItem(folderItem);
        try {
            return Math.max(folderItem.getSize(), factory.getFileSize(requestItem.getUri(), requestItem.getContentType(), requestItem.getFileName()));
        } catch (Exception ex) {
            logger.warnWithThrowable("g", "file size of %s not readable", ex, requestItem.getFileName());
            return folderItem.getSize();
        }
    }

    /**
     * Whether the installed app is a debuggable build: it turns on client logging with the log
     * source and shows the test-only settings rows.
     */
    public static boolean L(android.content.Context context) {
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
    /**
     * The app status value that marks provisioning as completed, as the settings database stores
     * it under getFoundationAppStatusSettingsString (the wireless migration writes it for a user
     * who was provisioned in the old app).
     */
    public int getAppStatusCompleted() {
        return 1;
    }

    /** The name of the settings database entry that holds the app status. */
    public String getFoundationAppStatusSettingsString() {
        return "app.status";
    }
}
