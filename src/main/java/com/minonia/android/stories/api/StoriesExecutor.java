package com.minonia.android.stories.api;

import java.util.concurrent.Executor;

/**
 * Runs the work of the stories feature off the caller's thread.
 */
public interface StoriesExecutor extends Executor {
}
