package ly.img.android.pesdk.utils;

/**
 * Runs editor tasks off the main thread, on the editor's worker pool ({@link ThreadUtils}).
 */
public final class BackgroundExecutor {
  private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

  private BackgroundExecutor() {
  }

  public static BackgroundExecutor getInstance() {
    return INSTANCE;
  }

  /** Runs the task on a worker thread. */
  public static void execute(Task task) {
    ThreadUtils.runInBackground(task);
  }

  /** Runs the named task on a worker thread. */
  public void addTask(NamedTask task) {
    execute(task);
  }

  /** A unit of background work. */
  public abstract static class Task implements Runnable {
  }

  /** A unit of background work with the name of what it does (for example its owner's id). */
  public abstract static class NamedTask extends Task {
    private final String name;

    protected NamedTask(String name) {
      this.name = name;
    }

    public final String getName() {
      return name;
    }
  }
}
