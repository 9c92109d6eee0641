/*
 * Click listener that, whichever dialog button is pressed, calls StoryPlayer.playStory with a null
 * story, passing the fragment in as the action listener.
 */
package com.minonia.android.features.stories.player

import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment

class StoryDialogClickListener(
        private val storyPlayer: StoryPlayer,
        private val activity: FragmentActivity,
        private val screenName: String?,
        private val fragment: AbstractDataFragment<*>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        storyPlayer.playStory(null, activity, screenName, fragment)
    }
}
