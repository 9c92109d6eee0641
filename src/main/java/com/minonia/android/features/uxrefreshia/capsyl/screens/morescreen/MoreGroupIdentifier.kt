/*
 * Names four menu groups by string key; as a data class, two instances with the same identifier
 * compare equal, whatever object holds them.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen

data class MoreGroupIdentifier(var identifier: String) {

    companion object {
        val helpAndFeedback = MoreGroupIdentifier(identifier = "help_and_feedback")
        val accountAndContentTools = MoreGroupIdentifier(identifier = "account_and_content_tools")
        val desktop = MoreGroupIdentifier(identifier = "desktop")
        val more = MoreGroupIdentifier(identifier = "more")
    }
}
