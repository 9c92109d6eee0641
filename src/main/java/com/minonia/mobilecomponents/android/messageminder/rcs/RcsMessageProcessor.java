/*
 * Collects, in its constructor, every collaborator the RCS message processing works with and
 * stores each one in a final field. Nothing else happens in the shown class, so it has no
 * behaviour or mutable state of its own.
 */
package com.minonia.mobilecomponents.android.messageminder.rcs;

import android.content.ContentResolver;

import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.util.Log;
import com.minonia.mobilecomponents.android.messageminder.ThreadIdHelper;
import com.minonia.mobilecomponents.android.messageminder.io.FileOutputStreamFactory;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mockable.android.net.NetWrapper;

/**
 * RCS message processor, built by PrivateFolderComponentFactory with its dependencies. The
 * configuration factory (the LocalFileCacheProvider the other message stores take) is kept unresolved, unlike the other dependencies.
 */
public class RcsMessageProcessor {
    private final Log log;
    private final ContentResolver contentResolver;
    private final FileOutputStreamFactory fileOutputStreamFactory;
    private final MessageMinderApi messageMinderApi;
    private final NetWrapper netWrapper;
    /**
     * SmsMessageStore receives the same provider type and casts each get() result to ContentValues
     * before filling it for one row.
     */
    private final LocalFileCacheProvider configFactory;
    private final RcsFeatureChecker featureChecker;
    private final MediaDurationReader mediaDurationReader;
    private final ThreadIdHelper threadIdHelper;
    private final RcsMessageHelper rcsMessageHelper;

    /**
     * Each of the ten parameters has its own type, so a call with misordered arguments fails to
     * compile instead of mixing up dependencies; no argument is checked for null here.
     */
    public RcsMessageProcessor(Log log, ContentResolver contentResolver, FileOutputStreamFactory fileOutputStreamFactory,
            MessageMinderApi messageMinderApi, NetWrapper netWrapper, LocalFileCacheProvider configFactory,
            RcsFeatureChecker featureChecker, MediaDurationReader mediaDurationReader, ThreadIdHelper threadIdHelper,
            RcsMessageHelper rcsMessageHelper) {
        // Every field is final and assigned once here, so no dependency can be swapped after
        // construction.
        this.log = log;
        this.contentResolver = contentResolver;
        this.fileOutputStreamFactory = fileOutputStreamFactory;
        this.messageMinderApi = messageMinderApi;
        this.netWrapper = netWrapper;
        this.configFactory = configFactory;
        this.featureChecker = featureChecker;
        this.mediaDurationReader = mediaDurationReader;
        this.threadIdHelper = threadIdHelper;
        this.rcsMessageHelper = rcsMessageHelper;
    }
}
