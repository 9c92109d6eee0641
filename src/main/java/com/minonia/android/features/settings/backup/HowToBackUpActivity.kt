/*
 * Shows one fragment under an action bar with a back arrow, and tells the caller whether settings
 * changed. onCreate inflates the layout, sets up the action bar and adds the fragment. The
 * settings listener callback flips a flag, and finish turns that flag into RESULT_OK.
 */
package com.minonia.android.features.settings.backup

import android.os.Bundle
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.minonia.android.features.settings.backup.presenter.BackupPresenterContract
import com.minonia.android.features.settings.backup.view.HowToBackUpFragment

class HowToBackUpActivity : BaseActivity(), BackupPresenterContract.SettingsChangeListener {
    /**
     * Toggled rather than set, so an even number of change notifications leaves it false and no
     * result is reported.
     */
    private var settingHasChanged = false
    companion object {
        private const val FRAGMENT_TAG = "HowToBackUpFragmentTag"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)

        setContentView(R.layout.activity_how_to_back_up)
        setUpActionBar()

        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            addHowToBackUpFragment(HowToBackUpFragment())
        }
    }

    override fun onSettingsChanged() {
        settingHasChanged = !settingHasChanged
    }

    private fun setUpActionBar() {
        supportActionBar?.run {
            setActionBarTitle(R.string.how_to_back_up_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.commonux_asset_action_back)
            setHomeActionContentDescription(R.string.back)
            show()
        }
    }

    private fun addHowToBackUpFragment(fragment: HowToBackUpFragment) {
        supportFragmentManager.beginTransaction().run {
            add(R.id.fragment_container, fragment, FRAGMENT_TAG)
            commit()
        }
    }

    override fun finish() {
        // Without a change no result is set, so the caller gets the default cancelled result.
        // setResult must run before super.finish for the result to be delivered.
        if (settingHasChanged)
            setResult(RESULT_OK)

        super.finish()
    }

    internal fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
