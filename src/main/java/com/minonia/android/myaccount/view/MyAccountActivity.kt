/*
 * Hosts the My Account screens. The "name" extra, or the default My Account title when it is
 * missing, both sets the action bar title and chooses the fragment. onCreate inflates the
 * container layout through Compose view binding. On a fresh start it commits the chosen fragment
 * under that title as its tag; after recreation it finds the fragment again by the same tag. The
 * FragmentReplacer entry swaps in a new fragment built from a bundle and records it in the
 * fragment field.
 */
package com.minonia.android.myaccount.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.compose.setContent
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentReplacer
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity
import com.minonia.android.myaccount.databinding.ActivityMyAccountContainerBinding

class MyAccountActivity : BaseActivity(), FragmentReplacer {
    /**
     * Tracks the fragment currently shown. replaceFragment() dereferences it with !!, so it must
     * be set before that call, as onCreate does.
     */
    var fragment: Fragment? = null

    /**
     * Builds the transaction but does not commit it, so the caller must commit. The tag is the
     * same name-or-default string that onCreate later uses to find the fragment again.
     */
    fun replaceFragment(): FragmentTransaction {
        val transaction = supportFragmentManager.beginTransaction()
        val name = intent.getStringExtra("name")
        transaction.replace(R.id.fragment_container_grid_list_viewPager, fragment!!, if (name.isNullOrEmpty()) getString(R.string.settings_my_account) else name)
        return transaction
    }

    /**
     * Commits straight away with no tag and leaves the fragment field unchanged, so a restore by
     * tag will not find this fragment.
     */
    fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container_grid_list_viewPager, fragment)
        transaction.commit()
    }

    override fun replaceFragment(fragmentData: Bundle?) {
        // The intent's extras are replaced so that later reads of "name", such as onCreate after
        // recreation, see this bundle.
        intent.replaceExtras(fragmentData)
        // A null bundle keeps the default title. A bundle whose "name" is null or empty gives "",
        // and that string is also used as the tag.
        var string: String? = getString(R.string.settings_my_account)
        if (fragmentData != null) {
            string = fragmentData.getString("name")
            // A bundle without a name gives an empty title
            if (TextUtils.isEmpty(string)) {
                string = ""
            }
        }
        setActionBarTitle(string)
        val fragmentForBundle = getFragmentForBundle(fragmentData)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        transaction.replace(R.id.fragment_container_grid_list_viewPager, fragmentForBundle, string)
        transaction.setReorderingAllowed(true)
        transaction.commit()
        // The fragment tracked before is removed in a second transaction after the replace has
        // been committed. The field then points at the new fragment.
        if (this.fragment != null) {
            val removeTransaction = supportFragmentManager.beginTransaction()
            removeTransaction.remove(this.fragment!!)
            removeTransaction.commit()
        }
        this.fragment = fragmentForBundle
    }

    /**
     * Only a "name" exactly equal to the default My Account title picks the web view fragment. Any
     * other name, a missing name or a null bundle gives MyAccountFragment. In every case the
     * bundle, possibly null, becomes the fragment's arguments.
     */
    fun getFragmentForBundle(fragmentData: Bundle?): Fragment {
        var fragmentForBundle: Fragment? = null
        if (fragmentData != null) {
            val titleText = fragmentData.getString("name")
            if (getString(R.string.settings_my_account) == titleText) {
                fragmentForBundle = instantiateWebViewFragment()
            }
        }
        if (fragmentForBundle == null) {
            fragmentForBundle = instantiateMyAccountFragment()
        }
        fragmentForBundle.arguments = fragmentData
        return fragmentForBundle
    }

    fun goToHomeScreen() {
        val intent = Intent(this, BottomBarActivity::class.java)
        // These flags clear the current task, so the home screen starts as the only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    fun instantiateMyAccountFragment(): MyAccountFragment {
        return MyAccountFragment()
    }

    fun instantiateWebViewFragment(): MyAccountWebViewFragment {
        return MyAccountWebViewFragment(featureManagerProvider)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(bundle: Bundle?) {
        // super.onCreate is reached through this wrapper, which is why the missing-super-call lint
        // is suppressed.
        superOnCreate(bundle)
        var stringExtra = intent.getStringExtra("name")
        if (stringExtra == null || stringExtra.length == 0) {
            stringExtra = getString(R.string.settings_my_account)
        }
        setActionBarTitle(stringExtra)
        setComposableContent()
        // The container only exists once setComposableContent has inflated the binding. If it is
        // absent, no fragment is added or restored.
        if (findViewById<View>(R.id.fragment_container_grid_list_viewPager) != null) {
            if (bundle == null) {
                fragment = getFragmentForBundle(intent.extras)
                replaceFragment().commit()
            } else {
                // Restoring by tag relies on the tag given in replaceFragment() matching this
                // name-or-default title.
                fragment = supportFragmentManager.findFragmentByTag(stringExtra)
            }
        }
    }

    fun setComposableContent() {
        setContent {
            AndroidViewBinding(ActivityMyAccountContainerBinding::inflate)
        }
    }

    fun setTitle(title: String) {
        setActionBarTitle(title)
    }

    fun superOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }
}
