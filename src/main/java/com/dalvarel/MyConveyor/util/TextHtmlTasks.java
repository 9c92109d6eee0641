/*
 * Wraps a job in an anonymous task of type TASK_TEXT_HTML, whose getJob returns that job, and
 * enqueues it on the conveyor returned by TaskConveyor.getInstance().
 */
package com.dalvarel.MyConveyor.util;

import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.MyConveyor.core.TaskConveyor;
import com.dalvarel.MyConveyor.core.Task;
import com.dalvarel.MyConveyor.core.TaskType;

public final class TextHtmlTasks {
	public static void register(final Job job) {
		TaskConveyor.getInstance().enqueue(new Task() {

			@Override
			public final TaskType getTaskType() {
				return TaskType.TASK_TEXT_HTML;
			}

			@Override
			public final Job getJob() {
				return job;
			}
		});

	}
}
