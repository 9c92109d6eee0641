/*
 * Hosts the support screen. On first creation it sets the layout and action bar, then fills the
 * fragment container with a fragment from the injected provider.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.Constants
import javax.inject.Inject
import javax.inject.Provider

class SupportActivity : AbstractLauncherActivity() {
    @SuppressLint("FieldSiteTargetOnQualifierAnnotation")
    @Inject
    internal lateinit var fragmentScreenProvider : Provider<Fragment>

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate is reached only through superOnCreateSupportActivity, which is why the
        // missing-super-call lint warning is suppressed.
        superOnCreateSupportActivity(savedInstanceState)
        setContentView(R.layout.all_files_activity)
        setActionBarTitle(R.string.home_btn_support)
        setupActionBar()
        // A fragment is added only when the container is empty, so a recreated activity keeps its
        // restored fragment instead of getting a second one.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fragment = fragmentScreenProvider.get()
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, null).commit()
        }
    }

    override fun setUpViews(stage: Constants.AuthResponseStage?, needRefresh: Boolean) = Unit
    override fun refreshViews(isNewSearch: Boolean) = Unit

    fun superOnCreateSupportActivity(bundle: Bundle?) {
        super.onCreate(bundle)
    }
}
