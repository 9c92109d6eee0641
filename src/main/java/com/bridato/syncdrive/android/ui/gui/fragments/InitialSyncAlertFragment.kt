/*
 * Shows a first-time backup alert banner that the user can close. onCreateView inflates the
 * layout, picks tablet or phone wording and sets the line height, and then onViewCreated obtains
 * the activity-scoped HomeScreenViewModel. Tapping close clears the view model's
 * displayInitialSyncAlert flag and stores a dismissed preference. preferences and viewModelFactory
 * must be assigned before onViewCreated and before the first click.
 */
package com.bridato.syncdrive.android.ui.gui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.NonNull
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.minonia.android.features.uxrefreshia.capsyl.homescreen.HomeScreenViewModel
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView

open class InitialSyncAlertFragment : BaseInjectableFragment(), View.OnClickListener {

    lateinit var preferences: PreferencesApi
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var homeScreenViewModel: HomeScreenViewModel
    lateinit var alertText: FontTextView

    /**
     * Only the close image gets this listener, so any click here means dismiss. The live flag
     * hides the banner now, and the preference records the dismissal apart from the view model.
     */
    final override fun onClick(v: View) {
        homeScreenViewModel.displayInitialSyncAlert.setValue(false)
        preferences.putBoolean("user_battery_message_dismissed", true)
    }

    @SuppressLint("InflateParams")
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) : View? {
        // Inflating with a null root means the XML root's layout params are not resolved against a
        // container, which is why InflateParams is suppressed.
        val view = inflater.inflate(R.layout.notification_sync_alert, null)
        alertText = view.findViewById(R.id.text)
        view.findViewById<ImageView>(R.id.imageViewClose)?.setOnClickListener(this)
        // The wording depends on the device form factor, as decided by showTabletUI.
        if (showTabletUI()) {
            alertText.setText(R.string.first_time_backup_alert_tablet)
        } else {
            alertText.setText(R.string.first_time_backup_alert)
        }
        TextViewCompat.setLineHeight(alertText, resources
                .getDimensionPixelSize(R.dimen.sync_alert_notification_line_height))
        return view
    }

    final override fun onViewCreated(@NonNull view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().apply {
            // The activity is the owner here, so fragments of the same activity that ask for
            // HomeScreenViewModel get this same instance.
            homeScreenViewModel = ViewModelProvider(this, viewModelFactory)[HomeScreenViewModel::class]
        }
    }

}
