/*
 * Wraps a resumable uploader so that an upload ends with a single create-and-finalize call. The
 * constructor passes most of its dependencies to ResumableUploader. It also keeps the auth
 * session, the DV API factory and the upload-service provider in fields of its own. uploadFiles
 * asks that provider for an UploadApi on every call and forwards all five arguments to its
 * createFinalize. The resulting file-node list and any DvtException therefore come straight from
 * that service.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.passcodeprompt.PasscodePromptFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.UploadApi;
import com.minonia.mobilecomponents.android.storage.io.FileInputStreamFactory;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.RequestBody;

public class DvUploadApi extends com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ResumableUploader {
    protected final AtpAuthSession authSession;
    protected final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApi;
    private final dagger.internal.Provider uploadServiceProvider;

    public DvUploadApi(Logger2 log, AtpAuthSession authSession, dagger.internal.Provider settings, ThreadUtils threadUtils,
            DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApi, dagger.internal.Provider network,
            FileRequestBodyFactory transferDataStore, FileInputStreamFactory fileInputStreamFactory,
            Provider dvApiWrapperProvider, PasscodePromptFactory passcodePromptFactory,
            dagger.internal.Provider uploadServiceProvider, FeatureChecker featureProvider) {
        // authSession is not among the superclass arguments, and the slot after dvApi receives
        // null; the session is held only in this class's own field.
        super(log, settings, threadUtils, dvApi, null, network, transferDataStore, fileInputStreamFactory,
                passcodePromptFactory, dvApiWrapperProvider, uploadServiceProvider, featureProvider);
        this.authSession = authSession;
        this.dvApi = dvApi;
        this.uploadServiceProvider = uploadServiceProvider;
    }

    public final List<FileNode> uploadFiles(String baseUrl, String fields, String md5String, RequestBody body,
            Map<String, String> metaData) throws DvtException {
        // No UploadApi is cached, so each call resolves the provider again. The cast throws
        // ClassCastException if the provider yields a different type.
        return ((UploadApi) this.uploadServiceProvider.get()).createFinalize(baseUrl, fields, md5String, body,
                metaData);
    }
}
