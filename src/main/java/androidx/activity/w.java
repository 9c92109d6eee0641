package androidx.activity;

/**
 * App code that the minifier merged under this package name: an empty-text check and the
 * SyncML sync-mode helpers of the contact sync engine (alert codes 200 two-way, 201 slow,
 * 202/203 one-way and refresh from client, 204/205 one-way and refresh from server).
 */
public final class w {

    private w() {
    }

    /** Whether {@code text} is null or empty. */
    public static boolean j(String text) {
        return text == null || text.length() == 0;
    }

    /** Whether the mode exchanges the full data set (slow sync or a refresh). */
    public static boolean k(int syncMode) {
        return syncMode == 201 || syncMode == 203 || syncMode == 205;
    }

    /** The full-data-set counterpart of a mode: two-way becomes slow, one-way becomes refresh. */
    public static int r(int syncMode) {
        switch (syncMode) {
            case 200:
                return 201;
            case 202:
                return 203;
            case 204:
                return 205;
            default:
                return syncMode;
        }
    }
}
