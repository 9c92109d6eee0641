/*
 * Turns a two-string callback into a call that hands the member's lcid and display name to the
 * header view.
 */
package com.minonia.android.features.familyshare.ui

import kotlin.jvm.functions.Function2

internal class FamilyShareHeaderViewCallback(
    private val headerView: FamilyShareHeaderView,
) : Function2<String, String, Unit> {
    override fun invoke(lcid: String, displayName: String) = this.headerView.onMemberSelected(lcid, displayName)
}
