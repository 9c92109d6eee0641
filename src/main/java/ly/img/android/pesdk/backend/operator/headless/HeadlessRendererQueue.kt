/*
 * Runs queued render jobs one at a time on a shared GL render thread and reports each step to
 * registered listeners. Jobs sit in a SparseArray keyed by id, while pendingIds sets the order and
 * jobList is a copy rebuilt for listeners. processQueue runs as renderTask on the render thread:
 * it takes the head pending job, either reports progress or removes it, and then requeues itself
 * or shuts the thread down. All access to jobs, pendingIds and jobIds goes through queueLock.
 */
package ly.img.android.pesdk.backend.operator.headless

import android.os.PowerManager
import android.util.SparseArray
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import android.content.Context
import ly.img.android.AppContext
import ly.img.android.opengl.egl.GlThread
import ly.img.android.pesdk.utils.ListenerList
import ly.img.android.pesdk.utils.LockedList
import ly.img.android.pesdk.utils.LockedListAccess
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.withLock

/**
 * Queue for rendering jobs
 */
class HeadlessRendererQueue private constructor() {
    /** The Global Render Queue Singleton handler. It can create an new [HeadlessRendererQueue] if missing. */
    companion object {
        val instance = SingletonReference<HeadlessRendererQueue> {
            HeadlessRendererQueue()
        }

        /**
         * Clears and refills the listener copy in SparseArray index order, which is ascending key
         * order, so ids 7 then 3 end up listed as 3, 7.
         */
        private fun syncJobList(queue: HeadlessRendererQueue) {
            queue.jobList.withLock {
                clear()
                val jobsArray = queue.jobs
                val size = jobsArray.size()
                for (i in 0 until size) {
                    add(jobsArray.valueAt(i))
                }
            }
        }

        // Processes the next pending job and schedules the following one, or stops the render thread when nothing is left.
        private fun processQueue(queue: HeadlessRendererQueue) {
            queue.callbackPending.set(false)
            queue.wakeLock.let {
                // acquire(10 000 ms) adds a reference to this reference-counted lock, and the
                // release when it was already held takes one back, so processing more jobs does
                // not raise the count.
                val hint = it.isHeld
                it.acquire(1000 * 10)
                if (hint) {
                    it.release()
                }
            }

            val jobList = queue.jobList
            val onJobListChanged = queue.onJobListChanged
            val jobIds = queue.jobIds
            val queueLock = queue.queueLock
            queueLock.lock()
            val jobsArray = queue.jobs
            val pendingJobs = queue.pendingIds
            val renderThread = queue.renderThread
            val job = try {
                // Only the head of pendingIds is considered; an id missing from jobsArray yields
                // null, and then no job runs this round.
                pendingJobs.firstOrNull()?.let { jobsArray[it] }
            } finally {
                queueLock.unlock()
            }

            var hasNextJob = false
            if (job != null) {
                try {
                    // A continuous job stays at the head of the queue and is only reported, so the
                    // next round picks it again.
                    if (job.isContinuous()) {
                        queue.onJobProgressChanged(job)
                        hasNextJob = true
                    } else {
                        queueLock.lock()
                        try {
                            jobsArray.remove(job.renderJobId)
                            pendingJobs.remove(job.renderJobId)
                            jobIds.remove(job.renderJobId)
                            queue.onJobDone(job)
                            onJobListChanged(jobList)
                            hasNextJob = pendingJobs.firstOrNull() != null
                        } finally {
                            queueLock.unlock()
                        }
                    }
                } catch (t: Throwable) {
                    queue.onJobError(job, t)
                    val jobInternal: JobImp
                    queueLock.withLock {
                        // Read before removal so cleanUp can still be queued to the render thread
                        // after the job leaves every collection.
                        jobInternal = jobsArray[job.renderJobId]
                        jobsArray.remove(job.renderJobId)
                        pendingJobs.remove(job.renderJobId)
                        jobIds.remove(job.renderJobId)
                        hasNextJob = pendingJobs.firstOrNull() != null
                    }
                    val action: () -> Unit = { jobInternal.cleanUp() }
                    renderThread.getIfExistsAndValid()?.queueEvent(action)
                    onJobListChanged(jobList)
                }
            }

            if (hasNextJob) {
                queueLock.lock()
                try {
                    // callbackPending is cleared at the start of each round, so this lets at most
                    // one renderTask wait on the thread at a time.
                    if (queue.callbackPending.compareAndSet(false, true)) {
                        renderThread.getIfExistsAndValid()?.queueEvent(queue.renderTask)
                    }
                } finally {
                    queueLock.unlock()
                }
            } else {
                queueLock.lock()
                try {
                    // With nothing left, the queue is marked as not running and the render thread
                    // is destroyed under the lock.
                    queue.running.set(false)
                    renderThread.destroy()
                } finally {
                    queueLock.unlock()
                }
            }
        }
    }

    /**
     * The three lambdas check that a thread is not terminated, copy its context factory into
     * glContextFactory, and build and start a new GlThread from that factory.
     */
    val renderThread = SingletonReference<GlThread>(
        { !it.isTerminated() },
        { glContextFactory = it.getContextFactory() },
        { GlThread(glContextFactory, true).also { it.start() } }
    )

    /**
     * A fair lock hands the lock to waiting threads in arrival order.
     */
    private val queueLock = ReentrantLock(true)
    private val jobs = SparseArray<JobImp>()
    /**
     * The head of this list is the job processed next.
     */
    private val pendingIds = LinkedList<Int>()
    private val jobIds = LinkedList<Int>()
    private val jobList = LockedList<RenderJob>(ArrayList())
    private val listeners = ListenerList<RenderQueueListener>()

    /**
     * Adds a listener to receive events from this queue.
     */
    fun addListener(listener: RenderQueueListener) {
        listeners.add(listener)
    }

    private val onDone: () -> Unit = {
        for (listener in listeners) {
            // Each listener returns a function, which is then called.
            listener.onDone()()
        }
    }
    private var onJobDone: (RenderJob) -> Unit = {
        for (listener in listeners) {
            listener.onJobDone()(it)
        }
    }
    private var onJobError: (RenderJob, Throwable) -> Unit = { job, it ->
        for (listener in listeners) {
            listener.onJobError()(job, it)
        }
    }
    private var onJobProgressChanged: (RenderJob) -> Unit = {
        for (listener in listeners) {
            listener.onJobProgressChanged()(it)
        }
    }
    /**
     * The copy is rebuilt before listeners are called so they see the current jobs.
     */
    private var onJobListChanged: (LockedListAccess<RenderJob>) -> Unit = {
        syncJobList(this)
        for (listener in listeners) {
            listener.onJobListChanged()(it)
        }
    }

    private val callbackPending = AtomicBoolean(false)
    private val renderTask = Runnable {
        processQueue(this)
    }

    private var glContextFactory = GlThread.ContextFactory()
    private val wakeLock by lazy {
        val powerManager = AppContext.getAppContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        // The tag carries the current time in milliseconds, and reference counting pairs each
        // acquire with one release.
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RenderService_" + System.currentTimeMillis()).apply { setReferenceCounted(true) }
    }

    private val running = AtomicBoolean(false)

}
