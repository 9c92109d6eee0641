package sdk.plugin.util.scan.listener;

/**
 * Called when a scan runs, with the object the scan works on.
 */
public interface ScanListener<T> {

    void onScan(T t);
}
