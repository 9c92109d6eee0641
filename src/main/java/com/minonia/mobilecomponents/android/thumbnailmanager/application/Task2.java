package com.minonia.mobilecomponents.android.thumbnailmanager.application;

/**
 * Single-method task contract; implementations run their work when execute is called.
 */
public interface Task2 {
	/**
	 * Execute the task.
	 */
	void execute();
}
