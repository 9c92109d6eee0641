/*
 * Contract for handing out the account command policies as a list, with each policy's type
 * argument left open by the wildcard.
 */
package com.minonia.android.features.assistantlink.actions.account.provider;

import com.minonia.android.features.assistantlink.actions.account.policies.AccountCommandPolicy;

import java.util.List;

public interface PolicyProvider {
    List<AccountCommandPolicy<?>> getPolicies();
}
