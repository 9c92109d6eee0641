package com.minonia.android.analytics.service.localytics

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.localytics.androidx.InboxCampaign
import com.minonia.android.common.injection.DependencyInjector

/**
 * Detail screen of one inbox campaign. The inbox list hands the campaign over in the
 * "bundleExtras" bundle under "campaign"; the screen shows its title and summary.
 */
class LocalyticsInboxDetailActivity : AppCompatActivity() {

    /** Set by LocalyticsInboxDetailMembersInjector. */
    @JvmField
    var analyticsService: LocalyticsService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DependencyInjector.inject(this, this)
        val campaign = intent.getBundleExtra("bundleExtras")?.getParcelable<InboxCampaign>("campaign")
        title = campaign?.title
        setContentView(TextView(this).apply { text = campaign?.summary })
    }
}
