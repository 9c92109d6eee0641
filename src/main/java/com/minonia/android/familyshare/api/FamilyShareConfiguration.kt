package com.minonia.android.familyshare.api

import java.net.URL

/**
 * Where the family share folder lives: its service address, owner, repository and the account it
 * belongs to. clear forgets all of it, as on sign-out.
 */
interface FamilyShareConfiguration {
    fun familyShareUrl(): URL

    fun ownerId(): String

    fun repoName(): String

    fun accountId(): String

    fun clear()
}
