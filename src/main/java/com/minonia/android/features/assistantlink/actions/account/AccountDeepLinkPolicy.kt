/*
 * Deep-link policy for assistant account links. It pulls the command and the action token from the
 * URL, resolves the command, and asks each supplied AccountCommandPolicy in turn whether it
 * applies. The outcome is reported to AppIndexingReporter against the token: completed on the
 * first match and failed otherwise. The Boolean result tells the caller whether the link was
 * consumed.
 */
package com.minonia.android.features.assistantlink.actions.account

import android.content.Context
import android.net.Uri
import com.minonia.android.features.assistantlink.actions.account.data.AccountCommandData
import com.minonia.android.features.assistantlink.actions.account.provider.PolicyProvider
import com.minonia.android.features.assistantlink.actions.account.resolver.AssistantCommandResolver
import com.minonia.android.features.assistantlink.actions.account.policies.AccountCommandPolicy
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.android.push.messaging.AppIndexingReporter
import com.minonia.mockable.android.content.IntentFactory

class AccountDeepLinkPolicy(private val firebaseActionNotifier: AppIndexingReporter,
                            private val commandPolicyProvider: PolicyProvider,
                            private val commandParser: AssistantCommandResolver,
                            intentFactory: IntentFactory, uriHelper: DeepLinkResolver,
                            context: Context) : BaseDeepLinkPolicy(intentFactory, context, uriHelper) {
    override fun intercept(url: Uri, options: Map<String, Any?>): Boolean {
        // This is a substring test, so any path containing "assistant/account", such as one ending
        // in "assistant/accounts", is handled; other links return false without any report.
        if (extractPath(url).contains("assistant/account")) {
            val assistantCommand = url.getQueryParameter(COMMAND_KEY)
            // An empty token counts as missing: "?assistant_command=x&actionToken=" yields null,
            // and the link is refused without a report because there is no id to report against.
            val actionUuid = url.getQueryParameter(ACTION_UUID_KEY)?.takeIf { it.isNotEmpty() }
            if (actionUuid == null) {
                return false
            }
            // With a token but no command, the failure is reported before the link is refused.
            if (assistantCommand == null) {
                firebaseActionNotifier.reportFailedAction(actionUuid)
                return false
            }
            val context: Context = context
            val command: AccountCommandData = commandParser.resolve(assistantCommand)
            // Policies are tried in provider order and the first applicable one wins; later
            // policies are not consulted.
            for (policy in commandPolicyProvider.getPolicies()) {
                if (policy.isApplicable(context, command)) {
                    firebaseActionNotifier.reportCompletedAction(actionUuid)
                    return true
                }
            }
            // Reached only when no policy applies; control then falls through to return false.
            firebaseActionNotifier.reportFailedAction(actionUuid)
        }
        return false
    }

    companion object {
        private const val COMMAND_KEY: String = "assistant_command"
        private const val ACTION_UUID_KEY: String = "actionToken"
    }
}
