/*
 * Wraps a Job in an anonymous Task tagged TASK_TEXT_HTML and enqueues it on the shared
 * TaskConveyor instance, so callers hand work off without building a Task.
 */
package com.att.halox.common.utils;

import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.MyConveyor.core.TaskConveyor;
import com.dalvarel.MyConveyor.core.Task;
import com.dalvarel.MyConveyor.core.TaskType;

public class HeavyTaskRunner {
    
    public static void runTask(final Job job) {
        TaskConveyor.getInstance().enqueue(new Task() {
            @Override
            public TaskType getTaskType() {
                return TaskType.TASK_TEXT_HTML;
            }

            @Override
            public Job getJob() {
                return job;
            }
        });
    }
}
