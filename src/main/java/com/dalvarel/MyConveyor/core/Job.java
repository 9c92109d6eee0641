package com.dalvarel.MyConveyor.core;

/**
 * <pre>
 *     <b>功能：</b>任务执行接口
 *     <b>注意：</b>执行的任务的子线程。
 *
 * </pre>
 */
public interface Job {
    /**
     * 执行的方法（在子线程内部执行）
     */
    public void execute();
}
