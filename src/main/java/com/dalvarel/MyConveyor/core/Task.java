package com.dalvarel.MyConveyor.core;

/**
 * <pre>
 *     任务队列统一处理的任务类
 *
 *
 * </pre>
 */
public interface Task {
    /**
     * 获取任务类型
     *
     * @return 任务类型
     */
    public TaskType getTaskType();

    /**
     * 获取执行的任务
     *
     * @return 任务
     */
    public Job getJob();
}
