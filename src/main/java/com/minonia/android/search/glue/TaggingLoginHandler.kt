/*
 * On each auth token it runs the enough-people check, but only if search is expanded, no positive
 * enough-people result is stored yet, and the configured time lapse has passed since the last
 * check. isStale reports just the first two of these conditions.
 */
package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.authentication.atp.AtpListener
import com.minonia.android.tagging.management.EnoughPeopleChecker

class TaggingLoginHandler(private val taggingCheckEnoughPeople: EnoughPeopleChecker, private val apiConfigManager: AppConfig, private val searchManagerImpl: SearchTaggingManager) : AtpListener {

    override fun onAuthToken(accessToken: String) {
        // If no check time is stored, the default 0 makes the elapsed time the whole current epoch
        // time, so the first check runs as soon as the other two conditions hold.
        if (this.searchManagerImpl.isSearchExpanded && !this.taggingCheckEnoughPeople.preferences.getBoolean("tagging-management-enough-people", false) && System.currentTimeMillis() - this.taggingCheckEnoughPeople.preferences.getLong("tagging-management-last-check-time", 0) >= this.apiConfigManager.enoughPeopleTimelapse2) {
            this.taggingCheckEnoughPeople.checkEnoughPeople()
        }
    }

    override fun isStale(): Boolean =
        this.searchManagerImpl.isSearchExpanded && !this.taggingCheckEnoughPeople.preferences.getBoolean("tagging-management-enough-people", false)
}
