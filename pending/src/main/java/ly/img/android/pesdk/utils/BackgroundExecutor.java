package ly.img.android.pesdk.utils;

/**
 * Runs tasks on the editor's worker threads.
 */
public final class BackgroundExecutor {

    /**
     * A task for the worker threads.
     */
    public interface Task extends Runnable {
    }

    private BackgroundExecutor() {
    }

    /**
     * Runs the task on a worker thread; returns at once.
     */
    public static void post(Task task) {
        ThreadUtils.getThreadPool().execute(task);
    }

    public static void execute(Task task) {
        post(task);
    }
}
