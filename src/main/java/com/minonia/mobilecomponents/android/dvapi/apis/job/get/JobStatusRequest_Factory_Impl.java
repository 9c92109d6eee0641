/*
 * Adapts JobStatusRequest_Factory to JobStatusRequest.Factory, forwarding each create call's job
 * id to the delegate's get. The two static methods each wrap a new adapter via
 * ApplicationInstanceProvider.ofInstance. They differ only in whether the result is typed as a
 * javax.inject or a dagger.internal Provider.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.job.get;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import javax.inject.Provider;

public final class JobStatusRequest_Factory_Impl implements JobStatusRequest.Factory {
  private final JobStatusRequest_Factory delegateFactory;

  JobStatusRequest_Factory_Impl(JobStatusRequest_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public JobStatusRequest create(String jobId) {
    return delegateFactory.get(jobId);
  }

  public static Provider<JobStatusRequest.Factory> create(JobStatusRequest_Factory delegateFactory) {
    return ApplicationInstanceProvider.ofInstance(new JobStatusRequest_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<JobStatusRequest.Factory> createFactoryProvider(
      JobStatusRequest_Factory delegateFactory) {
    return ApplicationInstanceProvider.ofInstance(new JobStatusRequest_Factory_Impl(delegateFactory));
  }
}
