package com.bridato.syncdrive.android.ui.nab.util;

/**
 * Completion callback that LocalContentsTaskFactory.create accepts (nullable) for the task it
 * builds.
 */
public interface ILocalContentsTaskCompleted {
}
