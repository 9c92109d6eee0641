/*
 * Runs Task jobs on background threads, sending each task by its TaskType to one of five queues,
 * each with its own worker pool. The single shared instance starts every pool on the first
 * enqueue. enqueue adds the task under that queue's lock and wakes one waiting worker, which
 * removes the head and calls getJob().execute() outside the lock. Log, download, upload and html
 * tasks run in arrival order, while generic tasks are put at the front, so the newest runs first.
 */
package com.dalvarel.MyConveyor.core;

import java.util.Vector;

/**
 * 任务队列（线程处理）统一化管理器
 *
 *
 */
public final class TaskConveyor {
    /*Singleton*/
    private final static TaskConveyor INSTANCE = new TaskConveyor();

    /*Task queue*/
    private final Vector<Task> genericQueue = new Vector<Task>(); // 普通任务列表无限制
    private final Vector<Task> downloadQueue = new Vector<Task>();
    private final Vector<Task> uploadQueue = new Vector<Task>();
    private final Vector<Task> htmlQueue = new Vector<Task>();
    private final Vector<Task> logQueue = new Vector<Task>();

    /*Worker*/
    private WorkerThread[] genericWorkers = null;
    private WorkerThread[] downloadWorkers = null;
    private WorkerThread[] logWorkers = null;
    private WorkerThread uploadWorker = null;
    private WorkerThread htmlWorker = null;

    private TaskConveyor() {
    }

    public static TaskConveyor getInstance() {
        return INSTANCE;
    }

    /**
     * Builds each pool only while its field is null, so repeat calls do nothing, and enqueue holds
     * synchronized(this) so two first calls cannot build a pool twice. The pools hold 6 log, 9
     * generic and 9 download workers, and one worker each for upload and html, which therefore run
     * one task at a time.
     */
    private void startWorkers() {
        if (logWorkers == null) {
            logWorkers = new WorkerThread[6];
            for (int i = 0; i < logWorkers.length; i++) {
                logWorkers[i] = new WorkerThread(logQueue);
                logWorkers[i].start();
            }
        }
        if (genericWorkers == null) {
            genericWorkers = new WorkerThread[9];
            for (int i = 0; i < genericWorkers.length; i++) {
                genericWorkers[i] = new WorkerThread(genericQueue);
                genericWorkers[i].start();
            }
        }
        if (downloadWorkers == null) {
            downloadWorkers = new WorkerThread[9];
            for (int i = 0; i < downloadWorkers.length; i++) {
                downloadWorkers[i] = new WorkerThread(downloadQueue);
                downloadWorkers[i].setPriority(Thread.NORM_PRIORITY);
                downloadWorkers[i].start();
            }
        }
        if (uploadWorker == null) {
            uploadWorker = new WorkerThread(uploadQueue);
            uploadWorker.start();
        }
        if (htmlWorker == null) {
            htmlWorker = new WorkerThread(htmlQueue);
            htmlWorker.start();
        }
    }

    public final void enqueue(Task task) {
        synchronized (this) {
            startWorkers();
        }
        // Each branch adds under the queue's own monitor, the one WorkerThread waits on; calling
        // notify without holding it would throw IllegalMonitorStateException.
        if (TaskType.TASK_LOG == task.getTaskType()) {
            synchronized (logQueue) {
                logQueue.addElement(task);
                logQueue.notify();
            }
        } else if (TaskType.TASK_IMG_DOWNLOAD == task.getTaskType()) {
            synchronized (downloadQueue) {
                downloadQueue.addElement(task);
                downloadQueue.notify();
            }
        } else if (TaskType.TASK_IMG_UPLOAD == task.getTaskType()) {
            synchronized (uploadQueue) {
                uploadQueue.addElement(task);
                uploadQueue.notify();
            }
        } else if (TaskType.TASK_TEXT_HTML == task.getTaskType()) {
            synchronized (htmlQueue) {
                htmlQueue.addElement(task);
                htmlQueue.notify();
            }
        } else {
            synchronized (genericQueue) {
                // Inserting at index 0 makes this queue last-in first-out: if A and then B are
                // waiting, B runs first.
                genericQueue.insertElementAt(task, 0);
                genericQueue.notify();
            }
        }
    }

    /**
     * 操作处理的子线程（静态内部类）
     *
     */
    static final class WorkerThread extends Thread {
        private Vector<Task> queue;
        protected boolean running = true;

        public WorkerThread(Vector<Task> queue) {
            this.queue = queue;
            this.setPriority(Thread.NORM_PRIORITY);
        }

        @Override
        public final void run() {
            Task task = null;
            while (running) {
                synchronized (queue) {
                    if (queue.size() > 0) {
                        task = queue.firstElement();
                        queue.removeElementAt(0);
                    } else {
                        try {
                            // After waking, continue re-checks the size under the lock, so a
                            // wake-up with nothing queued just waits again.
                            queue.wait();
                            continue;
                        } catch (InterruptedException e) {
                        }
                    }
                }

                // Task execute (async task)
                if (task != null) {
                    try {
                        // Runs outside the queue lock so enqueue and other workers are not
                        // blocked; catching RuntimeException, including the NullPointerException
                        // from a null Job, keeps the thread alive for later tasks.
                        task.getJob().execute();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
