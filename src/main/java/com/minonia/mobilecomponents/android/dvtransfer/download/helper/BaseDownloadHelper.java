/*
 * Turns lists of description items into download actions, one per item. Under a single class-wide
 * lock, startDownloads removes items that lack a download URL or are already held by the transport
 * holder and totals the remaining sizes. It then sends each item as a bundle to an action from the
 * analytics provider, stopping at the first item whose startDownload returns false.
 * downloadInBackground first checks network, restore and queue state, then runs collectItems and
 * startDownloads on a new thread through ItemsDownloadTask. The ActionListener callbacks return
 * true or do nothing, and the on* hooks are empty for subclasses to fill.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.actions.ActionFilter;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.bundlehelper.BaseBundleHelper;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseDownloadHelper implements ActionListener {
    /**
     * Static, so startDownloads calls from every helper instance and every thread run one at a
     * time.
     */
    private static final Object LOCK = new Object();
    /**
     * Holds the most recent action fetched by startDownload; each call replaces it.
     */
    protected ActionFilter actionListener;
    private final ProviderSwitch analytics;
    private final SaltConfigFactory bundleHelperProvider;
    private final SncConfigManager configuration;
    protected final Context context;
    protected final DownloadQueue downloadManager;
    protected final Logger2 logger;
    private final ReachabilityMonitor reachability;
    protected final ThreadUtils threadUtils;
    private final DownloadDescriptionItemHolder transportManager;

    public BaseDownloadHelper(DownloadDescriptionItemHolder downloadDescriptionItemHolder, SaltConfigFactory bundleHelperProvider2, ProviderSwitch analyticsProvider, DownloadQueue downloadManager2, Logger2 logger2, Context context2, SncConfigManager configuration2, ThreadUtils threadUtils2, ReachabilityMonitor reachabilityMonitor) {
        this.transportManager = downloadDescriptionItemHolder;
        this.bundleHelperProvider = bundleHelperProvider2;
        this.analytics = analyticsProvider;
        this.downloadManager = downloadManager2;
        this.logger = logger2;
        this.context = context2;
        this.configuration = configuration2;
        this.threadUtils = threadUtils2;
        this.reachability = reachabilityMonitor;
    }

    @Override
    public final boolean actionError(ActionFilter a) {
        return true;
    }

    @Override
    public final boolean actionPerformed(ActionFilter action) {
        return true;
    }

    @Override
    public final void actionProgress(ActionFilter a, int progress) {
    }

    /**
     * Reports a message and returns false when the network is not allowed for "Any". While a
     * restore is in progress, only a checkSpace call passes, and it does so without touching the
     * holder. Otherwise a checkSpace call is refused while the download queue is active. A call
     * that passes through the last branch marks the transport holder inactive. Example: network
     * allowed, no restore, checkSpace false gives true and setActive(false).
     */
    final boolean checkPreconditions(boolean checkSpace) {
        if (!this.reachability.isNetworkAllowed("Any")) {
            onErrorMessage("err_file_could_not_be_downloaded");
            return false;
        } else if (this.transportManager.isRestoreInProgress()) {
            if (checkSpace) {
                return true;
            }
            onErrorMessage("cant_download_restore_in_progress");
            return false;
        } else if (!checkSpace || !this.downloadManager.isActive()) {
            this.transportManager.setActive(false);
            return true;
        } else {
            onErrorMessage("cant_restore_download_in_progress");
            return false;
        }
    }

    /**
     * Builds a new list and casts each element to DescriptionItem, so a non-DescriptionItem
     * element throws ClassCastException. Because of the copy, calculateDownloadSize later removes
     * from this list and not from the caller's.
     */
    protected ArrayList collectItems(List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DescriptionItem descriptionItem = (DescriptionItem) it.next();
            arrayList.add(descriptionItem);
        }
        return arrayList;
    }

    public final void startDownloads(List<DescriptionItem> list, boolean checkSpace, boolean wifiOnly) {
        synchronized (LOCK) {
            if (list == null) {
                onItemsEmpty(checkSpace);
            } else if (list.isEmpty()) {
                onItemsEmpty(checkSpace);
            } else {
                boolean onlyFile = 2 > list.size();
                // Must run before size is read, because it removes URL-less and already-queued
                // items from the list. Example: 3 items of which 1 is already on the holder's list
                // give size 2 and a total of the other two sizes.
                long calculateDownloadSize = calculateDownloadSize(list);
                int size = list.size();
                if (size > 0) {
                    boolean isFirst = true;
                    Iterator<DescriptionItem> it = list.iterator();
                    // isFirst is true only for the first item attempted, and the loop ends as soon
                    // as one item is refused.
                    while (it.hasNext() && startDownload(it.next(), isFirst, calculateDownloadSize, size, checkSpace, wifiOnly)) {
                        isFirst = false;
                    }
                } else {
                    onEmptyList(checkSpace, onlyFile);
                }
            }
        }
    }

    // Drops items without a download URL or already queued, and returns the total size of the rest.
    final long calculateDownloadSize(List<DescriptionItem> list) {
        List<DescriptionItem> items = this.transportManager.getItems();
        long j = 0;
        // Walks backward so that removing an entry by index does not shift entries still to be
        // visited.
        for (int size = list.size() - 1; size >= 0; size--) {
            DescriptionItem descriptionItem = list.get(size);
            boolean z = TextUtils.isEmpty(descriptionItem.getDownloadUrl(this.configuration));
            if (!z) {
                // Locks the holder's list for the whole scan, so entries cannot be added or
                // removed by code that locks the same list.
                synchronized (items) {
                    int size2 = items.size() - 1;
                    while (true) {
                        if (size2 < 0) {
                            break;
                        }
                        DescriptionItem descriptionItem2 = items.get(size2);
                        String downloadUrl = descriptionItem.getDownloadUrl(this.configuration);
                        // Removes an explicit 443 port, plain or URL-encoded, from both URLs, so
                        // host:443/path and host/path count as the same item.
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            downloadUrl = downloadUrl.replace("%3A443", "").replace(":443", "");
                        }
                        String downloadUrl2 = descriptionItem2.getDownloadUrl(this.configuration);
                        if (!TextUtils.isEmpty(downloadUrl2)) {
                            downloadUrl2 = downloadUrl2.replace("%3A443", "").replace(":443", "");
                        }
                        if (downloadUrl.equals(downloadUrl2)) {
                            z = true;
                            break;
                        }
                        size2--;
                    }
                }
            }
            if (z) {
                this.logger.debug("f", "getOverallDownloadSize: skipping item already on the list: %s", descriptionItem.getDownloadUrl(this.configuration));
                list.remove(size);
            } else {
                j += descriptionItem.getContentType().getSize();
            }
        }
        return j;
    }

    protected void onEmptyList(boolean restoreAction, boolean onlyFile) {
    }

    protected void onErrorMessage(String str) {
    }

    protected void onItemsEmpty(boolean restoreAction) {
    }

    /**
     * If the preconditions fail, no thread starts; otherwise the items are collected and started
     * off the calling thread.
     */
    public final void downloadInBackground(List<? extends DescriptionItem> list, boolean checkSpace, boolean wifiOnly) {
        if (checkPreconditions(checkSpace)) {
            this.threadUtils.createNewThread(new ItemsDownloadTask(this, list, checkSpace, wifiOnly)).start();
        }
    }

    /**
     * Wraps the single item in a DescriptionContainer inside a bundle from the bundle helper and
     * adds the batch fields. It stores a fresh action from the analytics provider in
     * actionListener and returns whether that action accepts the bundle, with this helper as its
     * listener. The "checkSpace" entry holds the negation of the argument.
     */
    boolean startDownload(DescriptionItem item, boolean isFirst, long overallSize, int batchItemCount, boolean checkSpace, boolean wifiOnly) {
        ArrayList<DescriptionItem> arrayList = new ArrayList<>();
        arrayList.add(item);
        DescriptionContainer<DescriptionItem> descriptionContainer = new DescriptionContainer<>();
        descriptionContainer.setResultList(arrayList);
        Bundle build = ((BaseBundleHelper) this.bundleHelperProvider.get()).createBundle(item);
        build.putSerializable("description_container", descriptionContainer);
        build.putBoolean("is_first", isFirst);
        build.putLong("overall_size", overallSize);
        build.putInt("batch_item_count", batchItemCount);
        build.putBoolean("checkSpace", !checkSpace);
        build.putBoolean("wifiOnly", wifiOnly);
        ActionFilter actionFilter = (ActionFilter) this.analytics.get();
        this.actionListener = actionFilter;
        return actionFilter.accept(build, this);
    }
}
