package ly.img.android.pesdk.ui.utils;

/**
 * Reads how much heap the app can still use and asks the runtime to release unused memory.
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    /**
     * Bytes the heap can still grow by: the maximum heap size less what is in use now.
     */
    public static long getFreeMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    /**
     * Asks the runtime to collect garbage, so memory held by unreachable objects is freed.
     */
    public static void releaseMemory() {
        System.gc();
    }
}
