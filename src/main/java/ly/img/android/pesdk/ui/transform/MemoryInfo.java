package ly.img.android.pesdk.ui.transform;

/**
 * The memory the export plans its tiles with.
 */
public final class MemoryInfo {

    private MemoryInfo() {
    }

    /** Bytes the app's heap may grow to at most. */
    public static long getTotalMemory() {
        return Runtime.getRuntime().maxMemory();
    }
}
