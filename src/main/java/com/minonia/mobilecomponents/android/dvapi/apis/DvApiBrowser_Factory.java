/*
 * Dagger factory that builds a DvApiBrowser from a file API browser and a job API browser. get
 * resolves both providers, file first, and passes them to newInstance, which only calls the
 * constructor; create wraps the two providers in a new factory.
 */
package com.minonia.mobilecomponents.android.dvapi.apis;

import com.minonia.mobilecomponents.android.dvapi.apis.file.FileApiBrowser;
import com.minonia.mobilecomponents.android.dvapi.apis.job.JobApiBrowser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DvApiBrowser_Factory implements Factory<DvApiBrowser> {

    private final Provider<FileApiBrowser> fileApiBrowserProvider;
    private final Provider<JobApiBrowser> jobApiBrowserProvider;

    public DvApiBrowser_Factory(Provider<FileApiBrowser> fileApiBrowserProvider,
            Provider<JobApiBrowser> jobApiBrowserProvider) {
        this.fileApiBrowserProvider = fileApiBrowserProvider;
        this.jobApiBrowserProvider = jobApiBrowserProvider;
    }

    @Override
    public DvApiBrowser get() {
        // Each call makes a new DvApiBrowser; whether the two browsers inside it are also new
        // depends on how their providers are bound.
        return newInstance(fileApiBrowserProvider.get(), jobApiBrowserProvider.get());
    }

    public static DvApiBrowser_Factory create(Provider<FileApiBrowser> fileApiBrowserProvider,
            Provider<JobApiBrowser> jobApiBrowserProvider) {
        return new DvApiBrowser_Factory(fileApiBrowserProvider, jobApiBrowserProvider);
    }

    public static DvApiBrowser newInstance(FileApiBrowser fileApiBrowser,
            JobApiBrowser jobApiBrowser) {
        return new DvApiBrowser(fileApiBrowser, jobApiBrowser);
    }
}
