/*
 * Shows a static tagging description layout under an action bar that has an up arrow and the
 * settings title. Pressing home runs the normal back action.
 */
package com.minonia.android.tagging.spm.ui.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R

/**
 * [AppCompatActivity] which shows the tagging description layout.
 */
internal class DescriptionActivity : AppCompatActivity() {

    /**
     * The lint check is suppressed because super.onCreate is reached only through the
     * superOnCreate wrapper.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.tagging_spm_settings_title))
        setContentView(R.layout.tagging_spm_description_activity)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
