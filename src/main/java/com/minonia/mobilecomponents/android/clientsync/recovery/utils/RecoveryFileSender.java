/*
 * Uploads a generated recovery file and hands the resulting file nodes to a callback.
 * sendFileCreate has the helper write the file and wraps it in an OkHttp request body typed from
 * the configured accept header. It then sends the body with the user's encoded request key and the
 * helper's cache, and passes the returned nodes to callback.onFileNodes. The local file is deleted
 * afterwards, whether or not the send succeeded.
 */
package com.minonia.mobilecomponents.android.clientsync.recovery.utils;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest;
import com.minonia.mobilecomponents.android.clientsync.exception.ClientSyncException;
import com.minonia.mobilecomponents.android.clientsync.helper.ClientSyncHelper;
import com.minonia.mobilecomponents.android.clientsync.recovery.RecoveryRunnable;
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;

import java.io.File;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public final class RecoveryFileSender {

    private final ClientSyncConfigurable configuration;
    private final ClientSyncHelper helper;
    private final Logger2 logger;
    /**
     * Evaluates to "RecoveryRecoveryFileSender"; used both as the log tag and as an argument to
     * generateFileName.
     */
    public final String logTag = "Recovery".concat(RecoveryFileSender.class.getSimpleName());

    RecoveryFileSender(Logger2 logger, ClientSyncConfigurable configuration,
                       ClientSyncHelper helper) {
        this.logger = logger;
        this.configuration = configuration;
        this.helper = helper;
    }

    public void sendFileCreate(Files recoveryFiles, RecoveryRunnable callback, UserRequest user) throws ModelException, ClientSyncException, DvtException {
        logger.b(logTag, "> sendFileCreate()");
        configuration.isEnabled();
        String path = helper.generateFileName(recoveryFiles, logTag);
        File file = new File(path);
        try {
            String key = helper.encodeName(user.getRequestKey());
            String accept = configuration.getHeaderAcceptValueDv();
            // If the configured value is not a valid media type, OkHttp's parse returns null and
            // the body carries no content type.
            MediaType mediaType = MediaType.Companion.parse(accept);
            RequestBody fileBody = RequestBody.create(mediaType, file);

            callback.onFileNodes(helper.fetchNodes(user, key, fileBody, helper.getCache()));
        } catch (ClientSyncException e) {
            logger.a(logTag,"exception while sendFileCreate ", e);
            throw e;
        } finally {
            boolean removed = file.delete();
            logger.b(logTag, "DC Recovery - File Create, removed: %b, file: %s", removed, file.getName());
        }
    }
}
