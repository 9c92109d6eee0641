package com.bridato.syncdrive.android.ui.gui.fragments

import android.content.Intent

class DocumentsFragment : GridListViewPagerFragment() {

    /**
     * Built lazily once and reused, so every analytics call shares this single Intent instance.
     */
    private val intentProvider by lazy {
        Intent().apply {
            putExtra("adapter_type", "DOCUMENT")
        }
    }

    override fun createAnalyticsIntent() = intentProvider

    // The pages are built from this screen's intent, which names its adapter type.
    override fun activityIntent() = intentProvider

}
