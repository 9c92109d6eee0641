package com.minonia.mobilecomponents.android.common.capabilities.background;

import com.minonia.mobilecomponents.android.common.service.MobileService;

/**
 * Mobile Components Background Tasks capability.
 */
public interface BackgroundCapability extends MobileService {

    /**
     * Gets a string tag to find the worker.
     * @return Tag
     */
    String getTag();

    /**
     * Gets Constraints that determine under what conditions the background task
     * should be executed.
     *
     * @return BackgroundConstraints
     */
    BackgroundConstraints getConstraints();

    /**
     * Gets an interval at which the task is repeated.
     * @return repeat Interval millis
     */
    long getRepeatIntervalMillis();

    /**
     * Gets delay before the capability is executed.
     * @return Delay in milliseconds before the background Worker is executed
     */
    long getDelayMillis();

    /**
     * Gets a unique name of the work.
     * @return Name of the work
     */
    String getWorkName();
}
