/*
 * Fills a DeepLinkRouter with the injected interceptor policies and then the PWA policy, each time
 * registerPolicies is called.
 */
package com.minonia.android.features.deeplinks

import com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor
import com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkRouter
import com.minonia.mobilecomponents.android.pwalauncher.snc.PwaDeepLinkPolicy

internal class DeepLinkPolicyRegistry(
    private val deepLinkPolicies: DeepLinkRouter,
    private val deepLinkPolicySet: @JvmSuppressWildcards Set<DeepLinkInterceptor>,
    private val pwaDeepLinkPolicy: PwaDeepLinkPolicy
) {

    fun registerPolicies() {
        // Adds each interceptor in the order the injected set iterates.
        deepLinkPolicySet.forEach(deepLinkPolicies::addPolicy)

        // The PWA policy is added after all the set's policies.
        deepLinkPolicies.addPolicy(pwaDeepLinkPolicy)
    }
}
