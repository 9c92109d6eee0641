/*
 * Checks that DownloadHelper.download, given a folder item, queues exactly one PrepareListTask
 * whose query lists that folder by path and repository. The logger and the reachability monitor
 * are interface proxies, and the monitor always allows the network. ThreadUtils is overridden so
 * the task is captured instead of running on a thread. The helper's other collaborators are passed
 * as null.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDto;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Downloading a folder lists the items of that folder, in its repository. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadHelperTest {

    @Test
    public void aFolderIsListedByItsPathAndRepository() {
        // Every logger call returns null, so logging does nothing here; only logger methods with
        // an object or void result can be called this way.
        Logger2 log = (Logger2) Proxy.newProxyInstance(Logger2.class.getClassLoader(), new Class<?>[] {Logger2.class},
                (proxy, method, args) -> null);
        // Only isNetworkAllowed answers true; any other monitor method returns null.
        ReachabilityMonitor online = (ReachabilityMonitor) Proxy.newProxyInstance(ReachabilityMonitor.class.getClassLoader(),
                new Class<?>[] {ReachabilityMonitor.class}, (proxy, method, args) -> "isNetworkAllowed".equals(method.getName()) ? true : null);
        // the listing task is kept instead of being run on its own thread
        List<Runnable> tasks = new ArrayList<>();
        // createNewThread records the Runnable and returns a thread with an empty body. Starting
        // it runs nothing, so the task stays in the list untouched for inspection.
        ThreadUtils threads = new ThreadUtils() {
            @Override
            public Thread createNewThread(Runnable runnable) {
                tasks.add(runnable);
                return new Thread(() -> { });
            }
        };
        DownloadHelper helper = new DownloadHelper(new DownloadDescriptionItemHolder(log, null, null), null, null, null, null,
                null, null, log, null, RuntimeEnvironment.getApplication(), null, threads, Looper.getMainLooper(), online);

        FolderDescriptionItem folder = new FolderDescriptionItem(FolderDescriptionItem.MODE_FOLDER, false);
        folder.setParentPath("/Documents");
        folder.setTitle("Trips");
        folder.setRepoName("Mobile Photos");
        // The folder's parent path, title and repository name are the inputs the queued query is
        // expected to carry.
        helper.download(folder);

        assertEquals(1, tasks.size());
        // The cast fails if the captured Runnable is not a PrepareListTask. Its query field is
        // read directly, which works because this test is in the same package.
        PrepareListTask task = (PrepareListTask) tasks.get(0);
        assertTrue(task.query instanceof CloudAppPathListQueryDto);
        CloudAppPathListQueryDto query = (CloudAppPathListQueryDto) task.query;
        // The parent "/Documents" and the title "Trips" are joined with a slash, and the path ends
        // with a trailing slash: "/Documents/Trips/".
        assertEquals("/Documents/Trips/", query.getPath());
        assertEquals("Mobile Photos", query.getRepoName());
        // The query's item type is "ALL", not a single kind of item.
        assertEquals("ALL", query.getTypeOfItem());
    }
}
