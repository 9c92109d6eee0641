/*
 * Shows a reminder about location services, with a close button and header text that carries an
 * underlined span. onCreateView reads the stored dismiss count and builds the styled text, and
 * onViewCreated then obtains the activity-scoped HomeScreenViewModel. Closing hides the reminder
 * through the view model and hands the current time and the raised dismiss count to storiesApi.
 * storiesApi must be set before onCreateView, and homeScreenViewModel exists only once
 * onViewCreated has run.
 */
package com.bridato.syncdrive.android.ui.gui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.style.CharacterStyle
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.uxrefreshia.capsyl.homescreen.HomeScreenViewModel
import com.minonia.android.stories.api.StoryState
import com.minonia.syncdrive.android.ui.util.TextStyleUtils

open class StoriesLocationReminderFragment : BaseInjectableFragment(), View.OnClickListener {

    lateinit var homeScreenViewModel: HomeScreenViewModel
    lateinit var storiesApi: StoryState
    lateinit var activityLauncher: ActivityLauncher
    lateinit var spanHelper: TextStyleUtils
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Seeded in onCreateView from indexOfStory and passed to setVersion after each close. For
     * example, a stored 2 becomes 3 on the next close.
     */
    @JvmField var dismissCount: Int = 0

    final override fun onClick(v: View) {
        v.apply{
            // Only the close image is handled; any other view passed here is ignored.
            when (id) {
                R.id.imageViewClose -> {
                    // Needs onViewCreated to have run, because homeScreenViewModel is assigned
                    // there.
                    homeScreenViewModel.displayStoriesLocationReminder.setValue(false)
                    storiesApi.setLastUpdated(System.currentTimeMillis())
                    dismissCount = (dismissCount.plus(1))
                    storiesApi.setVersion(dismissCount)
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.stories_location_reminder, null)
        view.findViewById<View>(R.id.imageViewClose).setOnClickListener(this)
        // Read before the text is built, so a close tapped on this view increments the stored
        // value and not zero.
        dismissCount = storiesApi.indexOfStory("NOTIFICATION_DISMISS_COUNT")
        val locationServiceReminderContainer =
            view.findViewById<RelativeLayout>(R.id.locationServiceReminderContainer)
        val textLocationServiceReminder =
            view.findViewById<TextView>(R.id.textLocationServiceReminder)

        TextStyleUtils.enableLinkMovement(textLocationServiceReminder)
        val text = activity!!.getString(R.string.stories_location_service_reminder_header_text)
        // Both styles are applied to the text between the "##" markers, so the marked phrase is
        // underlined and also carries LocationSettingSpan, which gets this fragment and the
        // reminder container.
        val ss: Array<CharacterStyle> = arrayOf(UnderlineSpan(), LocationSettingSpan(this,
                locationServiceReminderContainer))
        val spannable =
            TextStyleUtils.styleBetweenMarkers(
                text,
                "##",
                *ss
            )
        textLocationServiceReminder.text = spannable
        ViewCompat.setAccessibilityDelegate(textLocationServiceReminder, NoClickAccessibilityDelegate())

        return view
    }

    final override fun onViewCreated(@NonNull view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().apply {
            // The activity is the owner, so this fragment shares its HomeScreenViewModel with the
            // activity's other fragments.
            homeScreenViewModel = ViewModelProvider(this, viewModelFactory)[HomeScreenViewModel::class]
        }
    }
}
