/*
 * Creates JobApiBrowser instances from shared browser parameters and a factory for job-status
 * requests. get resolves both providers on each call and passes the values to newInstance, which
 * feeds them to the constructor in that order. The browser can then build JobStatusRequest objects
 * for any job id.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.job;

import com.minonia.mobilecomponents.android.dvapi.apis.base.data.BaseBrowserParams;
import com.minonia.mobilecomponents.android.dvapi.apis.job.get.JobStatusRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobApiBrowser_Factory implements Factory<JobApiBrowser> {
  private final Provider<BaseBrowserParams> paramsProvider;

  /**
   * Holds the assisted factory rather than a finished request, since a status request needs a job
   * id known only at call time.
   */
  private final Provider<JobStatusRequest.Factory> jobStatusRequestFactoryProvider;

  public JobApiBrowser_Factory(Provider<BaseBrowserParams> paramsProvider,
      Provider<JobStatusRequest.Factory> jobStatusRequestFactoryProvider) {
    this.paramsProvider = paramsProvider;
    this.jobStatusRequestFactoryProvider = jobStatusRequestFactoryProvider;
  }

  @Override
  public JobApiBrowser get() {
    return newInstance(paramsProvider.get(), jobStatusRequestFactoryProvider.get());
  }

  public static JobApiBrowser_Factory create(Provider<BaseBrowserParams> paramsProvider,
      Provider<JobStatusRequest.Factory> jobStatusRequestFactoryProvider) {
    return new JobApiBrowser_Factory(paramsProvider, jobStatusRequestFactoryProvider);
  }

  public static JobApiBrowser newInstance(BaseBrowserParams params,
      JobStatusRequest.Factory jobStatusRequestFactory) {
    return new JobApiBrowser(params, jobStatusRequestFactory);
  }
}
