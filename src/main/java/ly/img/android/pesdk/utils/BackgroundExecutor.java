package ly.img.android.pesdk.utils;

/**
 * Runs tasks on the editor's worker threads.
 */
public final class BackgroundExecutor {

    /**
     * A task for the worker threads.
     */
    public abstract static class Task implements Runnable {
    }

    /**
     * A task known by a name, such as the id of the operator it renders for.
     */
    public abstract static class NamedTask extends Task {
        protected final String name;

        public NamedTask(String name) {
            this.name = name;
        }

        public final String getName() {
            return name;
        }
    }

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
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

    public void addTask(Task task) {
        post(task);
    }
}
