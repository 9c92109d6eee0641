/*
 * Routes a deep-link URI and its options to registered interceptors until one claims it; adding
 * and dispatching lock the same set.
 */
package com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink

import android.net.Uri
import java.util.Collections
import java.util.HashSet

class DeepLinkRouter {
    private val policies = Collections.synchronizedSet(HashSet<DeepLinkInterceptor>())
    fun dispatch(url: Uri, options: Map<String, Any?>) : Boolean
    {
        synchronized(policies)
        {
            // HashSet order, not insertion order, decides which interceptor is asked first; false
            // means none claimed the link.
            for (policy in policies)
            {
                if (policy.intercept(url, options))
                    return true
            }
        }
        return false
    }

    fun addPolicy(policy: DeepLinkInterceptor)
    {
        synchronized(policies)
        {
            policies.add(policy)
        }
    }
}
