/*
 * Starts a sequenced task whose first run throws, waits until that run has begun, then asks for
 * another run. The second run must reach its latch within five seconds; the atomic counter tells
 * the runs apart across threads.
 */
package ly.img.android.pesdk.utils;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** A sequenced background task (text redraw, font and sticker loading) keeps running after one run failed. */
public class ThreadUtilsTest {

    @Test
    public void sequencedTaskRunsAgainAfterARunThrew() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        final CountDownLatch firstRunStarted = new CountDownLatch(1);
        final CountDownLatch secondRun = new CountDownLatch(1);
        ThreadUtils.SequencedRunnable task = new ThreadUtils.SequencedRunnable("ThreadUtilsTest") {
            @Override
            public void run() {
                if (runs.incrementAndGet() == 1) {
                    firstRunStarted.countDown();
                    throw new IllegalStateException("first run fails");
                }
                secondRun.countDown();
            }
        };

        task.runAsync();
        // The second request is made only after the first run has begun, not while it may still be
        // waiting.
        assertTrue(firstRunStarted.await(5, TimeUnit.SECONDS));
        task.runAsync();

        // await gives false if five seconds pass without a second run, which fails the test with
        // this message.
        assertTrue("the task never ran again after one run threw", secondRun.await(5, TimeUnit.SECONDS));
    }
}
