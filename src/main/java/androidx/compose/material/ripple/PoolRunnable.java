package androidx.compose.material.ripple;

/**
 * The app's own runnable type that AsyncTask.executeOnPool hands to the shared pool.
 */
public interface PoolRunnable extends Runnable {
}
