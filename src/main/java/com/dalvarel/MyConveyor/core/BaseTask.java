/*
 * Fixes the task type to TASK_TEXT_HTML; subclasses supply only getJob.
 */
package com.dalvarel.MyConveyor.core;

/**
 * <pre>
 *      <b>功能：</b>任务队列统一处理的任务类
 * </pre>
 *
 */
public abstract class BaseTask implements Task {
    @Override
    public final TaskType getTaskType() {
        return TaskType.TASK_TEXT_HTML;
    }
}
