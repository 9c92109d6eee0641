package androidx.compose.animation.core;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

/**
 * App code that the minifier merged under this package name: the Dagger module and clients
 * factory object that the graph and the AT&T authentication take (made with or without a kind;
 * callers only pass it through), and small static helpers on folder items and sizes.
 */
public class n implements com.minonia.android.managestorage.plans.analytics.base.PlanAnalyticsBase {

    /** Distinguishes the instances made with a kind; callers only pass it through. */
    private final int kind;

    public n() {
        this(0);
    }

    public n(int kind) {
        this.kind = kind;
    }

    /** As the storage selection screen's offer-shown event: the provisioning static offer. */
    @Override
    public int getNameResId() {
        return com.att.personalcloud.R.string.event_provisioning_static_offer;
    }

    /** The name of the folder item, which the delete calls send for it. */
    public static String M(FolderItem folderItem) {
        return folderItem.getName();
    }

    /** Checks that a size is not negative. */
    public static void e(int size) {
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
    }
}
