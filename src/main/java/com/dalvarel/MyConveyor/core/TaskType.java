package com.dalvarel.MyConveyor.core;

/**
 * Which queue of the conveyor a task goes to.
 */
public enum TaskType {
    TASK_GENERIC, TASK_LOG, TASK_IMG_DOWNLOAD, TASK_IMG_UPLOAD, TASK_TEXT_HTML
}
