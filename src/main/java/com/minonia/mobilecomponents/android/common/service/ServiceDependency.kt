package com.minonia.mobilecomponents.android.common.service

/**
 * A service that a capability needs before it can run. Capabilities list theirs through
 * getDependencies; the default list is empty.
 */
interface ServiceDependency
