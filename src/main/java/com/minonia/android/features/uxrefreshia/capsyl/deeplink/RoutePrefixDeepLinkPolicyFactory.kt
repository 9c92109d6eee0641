package com.minonia.android.features.uxrefreshia.capsyl.deeplink

import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy

/**
 * The deep link modules cast their provider to this name; it is the factory declared on
 * RoutePrefixDeepLinkPolicy.
 */
typealias RoutePrefixDeepLinkPolicyFactory = RoutePrefixDeepLinkPolicy.Factory
