package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * Tells its listener of a change after a delay, on the main thread. Scheduling again before the
 * delay has passed moves the call, so a burst of changes ends in one call.
 *
 * @param <T> type of the value passed to the listener
 */
public class DelayedUpdater<T> {

    /** Receives the delayed change. */
    public interface ChangeListener<T> {
        void onChanged(T value);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private final T value;
    @Nullable
    private ChangeListener<T> listener;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            ChangeListener<T> current = listener;
            if (current != null) {
                current.onChanged(value);
            }
        }
    };

    /**
     * @param value the value passed to the listener
     */
    public DelayedUpdater(@Nullable T value) {
        this.value = value;
    }

    public void setListener(@Nullable ChangeListener<T> listener) {
        this.listener = listener;
    }

    /** Calls the listener after the delay, replacing a call that is still waiting. */
    public void scheduleUpdate(long delayInMilliseconds) {
        handler.removeCallbacks(update);
        handler.postDelayed(update, delayInMilliseconds);
    }
}
