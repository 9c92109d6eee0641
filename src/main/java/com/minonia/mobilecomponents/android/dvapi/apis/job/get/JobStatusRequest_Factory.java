/*
 * Builds JobStatusRequest objects for a caller-supplied job id, pairing it with a configuration
 * resolved from the provider on each get call. JobStatusRequest_Factory_Impl adapts it to
 * JobStatusRequest.Factory.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.job.get;

import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable;

import javax.inject.Provider;

public final class JobStatusRequest_Factory {
  private final Provider<DvConfigurable> configurationProvider;

  public JobStatusRequest_Factory(Provider<DvConfigurable> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  public JobStatusRequest get(String jobId) {
    return newInstance(jobId, configurationProvider.get());
  }

  public static JobStatusRequest_Factory create(Provider<DvConfigurable> configurationProvider) {
    return new JobStatusRequest_Factory(configurationProvider);
  }

  /**
   * The job id is passed on unchecked, so a null or empty id reaches the request as given.
   */
  public static JobStatusRequest newInstance(String jobId, DvConfigurable configuration) {
    return new JobStatusRequest(jobId, configuration);
  }
}
