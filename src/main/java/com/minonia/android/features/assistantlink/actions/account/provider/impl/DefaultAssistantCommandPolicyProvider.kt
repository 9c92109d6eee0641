/*
 * Supplies the assistant command policies as a list that holds only the search-photos policy.
 */
package com.minonia.android.features.assistantlink.actions.account.provider.impl

import com.minonia.android.features.assistantlink.actions.account.policies.AccountCommandPolicy
import com.minonia.android.features.assistantlink.actions.account.policies.impl.AssistantSearchPhotosPolicy
import com.minonia.android.features.assistantlink.actions.account.provider.PolicyProvider

class DefaultAssistantCommandPolicyProvider(
    private val assistantSearchPhotosCommandHandler: AssistantSearchPhotosPolicy
) : PolicyProvider {

    /**
     * The list is built on first access, and every later getPolicies call returns that same list
     * instance.
     */
    private val lazyPolicies: List<AccountCommandPolicy<*>> by lazy {
        listOf(assistantSearchPhotosCommandHandler)
    }

    override fun getPolicies(): List<AccountCommandPolicy<*>> = lazyPolicies
}
