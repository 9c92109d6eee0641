package com.minonia.android.push.messaging

import android.content.Context

/**
 * Wrapper for reporting successful or failed actions to App Indexing.
 */
class AppIndexingReporter(context: Context) {

    /**
     * One indexer per reporter, created from the given context and reused for every report.
     */
    private val appIndexer: com.google.firebase.appindexing.FirebaseUserActions = com.google.firebase.appindexing.FirebaseUserActions.getInstance(context)

    /**
     * Reports the action as failed; a null id is passed on as is.
     */
    fun reportFailedAction(actionId: String?) {
        val builder = com.google.firebase.appindexing.builders.AssistActionBuilder()
        builder.setActionToken(actionId)
        builder.setActionStatus("http://schema.org/FailedActionStatus")
        val action = builder.build()
        appIndexer.end(action)
    }

    /**
     * Same as the failed report but with the completed status.
     */
    fun reportCompletedAction(actionId: String?) {
        val builder = com.google.firebase.appindexing.builders.AssistActionBuilder()
        builder.setActionToken(actionId)
        builder.setActionStatus("http://schema.org/CompletedActionStatus")
        val action = builder.build()
        appIndexer.end(action)
    }
}
