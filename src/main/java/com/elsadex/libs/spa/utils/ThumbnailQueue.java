/*
 * A deque of jobs is shared by threadCount worker threads, which start() creates once. addImage
 * appends jobs and enqueue pushes them to the front. Before each job, a worker waits while paused,
 * then takes the next job. It either broadcasts a request or decodes the file with subsampling,
 * and calls the listener from the worker thread. finish sets a flag and queues one STOP marker per
 * worker behind existing jobs, so each worker drains earlier work and then exits.
 */
package com.elsadex.libs.spa.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elsadex.libs.spa.FFImage;
import com.elsadex.libs.spa.listeners.ThumbnailListener;
import com.elsadex.libs.spa.models.ImageRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Makes thumbnails for the page on a few worker threads. A local image is decoded and scaled
 * here and handed to the listener as a JPEG data URL; with broadcasts, an "ACTION_GET_IMAGE"
 * request (type 1) is sent to the host app instead. enqueue puts an image before those waiting.
 */
public class ThumbnailQueue {
    /**
     * Smallest side a subsampled decode may shrink to; see process.
     */
    private static final int THUMBNAIL_SIZE = 300;
    private static final int REQUEST_TYPE_THUMBNAIL = 1;
    /**
     * Sentinel compared by identity; finish queues one per worker and each marker ends exactly one
     * worker.
     */
    private static final Job STOP = new Job(null, null, false);

    private final int threadCount;
    private final boolean useBroadcast;
    private final ThumbnailListener listener;
    private final LinkedBlockingDeque<Job> jobs = new LinkedBlockingDeque<>();
    private final List<Thread> workers = new ArrayList<>();
    private final Object pauseLock = new Object();
    /**
     * Read and written only while holding pauseLock.
     */
    private boolean paused;
    /**
     * Volatile so workers see finish without locking; once set, a worker finding the deque empty
     * exits instead of blocking.
     */
    private volatile boolean finishing;

    public ThumbnailQueue(int threadCount, boolean useBroadcast, ThumbnailListener listener) {
        this.threadCount = threadCount;
        this.useBroadcast = useBroadcast;
        this.listener = listener;
    }

    /**
     * Synchronized, and it returns early when workers exist, so repeated calls start no extra
     * threads; the list is never cleared, so workers are not restarted after finish.
     */
    public synchronized void start() {
        if (!workers.isEmpty()) {
            return;
        }
        for (int i = 0; i < threadCount; i++) {
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    work();
                }
            }, "ThumbnailQueue-" + i);
            workers.add(worker);
            worker.start();
        }
    }

    public void addImage(Context context, FFImage image, boolean shouldActualSizeThumbnail) {
        jobs.addLast(new Job(context, image, shouldActualSizeThumbnail));
    }

    /**
     * Front insertion: of two enqueued jobs the later one runs first, and both run before any
     * appended job.
     */
    public void enqueue(Context context, FFImage image, boolean shouldActualSizeThumbnail) {
        jobs.addFirst(new Job(context, image, shouldActualSizeThumbnail));
    }

    /**
     * Workers check the flag only before taking a job, so a job already being processed still
     * completes.
     */
    public void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            // Wakes every worker blocked in pauseLock.wait.
            pauseLock.notifyAll();
        }
    }

    /** Lets the workers end once the images already queued are done. */
    public void finish() {
        // The flag keeps idle workers from blocking on an empty deque, while the markers wake
        // workers already blocked in takeFirst.
        finishing = true;
        for (int i = 0; i < threadCount; i++) {
            jobs.addLast(STOP);
        }
        // Paused workers would otherwise never reach their STOP markers and would wait forever.
        resume();
    }

    private void work() {
        while (true) {
            // The pause check runs once per job, so pausing takes effect between jobs.
            synchronized (pauseLock) {
                while (paused) {
                    try {
                        pauseLock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends this worker.
                        return;
                    }
                }
            }
            // pollFirst does not block, so the finishing flag can be checked; only an empty deque
            // while not finishing blocks in takeFirst.
            Job job = jobs.pollFirst();
            if (job == null) {
                if (finishing) {
                    return;
                }
                try {
                    job = jobs.takeFirst();
                } catch (InterruptedException e) {
                    return;
                }
            }
            // The marker is not put back; an enqueue after finish goes ahead of the markers and is
            // still processed.
            if (job == STOP) {
                return;
            }
            process(job);
        }
    }

    private void process(Job job) {
        // In broadcast mode no thumbnail is made here and the listener is not called by this
        // class.
        if (useBroadcast) {
            Intent intent = new Intent("ACTION_GET_IMAGE");
            // The shouldActualSizeThumbnail flag travels as the request's metadata, with type 1.
            intent.putExtra("EXTRA_IMAGE_REQUEST", new ImageRequest<Boolean>(job.image, REQUEST_TYPE_THUMBNAIL,
                    job.shouldActualSizeThumbnail));
            LocalBroadcastManager.getInstance(job.context).sendBroadcast(intent);
            return;
        }
        // An image with no path gets no thumbnail and no listener call.
        if (job.image.path == null) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only the dimensions into bounds, without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(job.image.path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while both halved sides stay at least 300. A 4000x3000 image
        // goes 2, 4, then 8, and stops because 4000/16 = 250 < 300, so it decodes to 500x375;
        // images under 600 px on a side keep sample size 1.
        while (bounds.outWidth / (options.inSampleSize * 2) >= THUMBNAIL_SIZE
                && bounds.outHeight / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(job.image.path, options);
        // An undecodable file yields null, and the job ends with no listener call.
        if (bitmap == null) {
            return;
        }
        String thumbnail = "data:image/jpeg;base64," + NetworkUtils.bitmapToBase64(bitmap);
        // Frees the pixels once encoded; the string already holds the JPEG data.
        bitmap.recycle();
        // Called on the worker thread, so listeners that touch the UI must switch threads
        // themselves.
        listener.onFinishedCreatingThumbnail(job.image, thumbnail, job.shouldActualSizeThumbnail);
    }

    /**
     * Immutable job record; STOP is one with null context and image.
     */
    private static final class Job {
        final Context context;
        final FFImage image;
        final boolean shouldActualSizeThumbnail;

        Job(Context context, FFImage image, boolean shouldActualSizeThumbnail) {
            this.context = context;
            this.image = image;
            this.shouldActualSizeThumbnail = shouldActualSizeThumbnail;
        }
    }
}
