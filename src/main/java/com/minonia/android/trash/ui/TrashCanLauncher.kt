/*
 * Opens the trash can screen in one of two ways: as its own activity, using an Intent from the
 * injected factory, or inside Compose by inflating the fragment container layout.
 */
package com.minonia.android.trash.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.minonia.android.features.trashcan.TrashScreenEntry
import com.minonia.android.trash.ui.databinding.TrashCanFragmentContainerBinding
import com.minonia.android.trash.ui.view.TrashCanActivity
import com.minonia.mockable.android.content.IntentFactory

/**
 * Class that implements the interface responsible to open the Trash Can screen.
 */
class TrashCanLauncher(private val intentFactory: IntentFactory) : TrashScreenEntry {
    override fun createIntent(context: Context): Intent = intentFactory.createIntent(context, TrashCanActivity::class.java)

    @Composable
    override fun Content() {
        // AndroidViewBinding inflates the container binding and hosts its root view inside the
        // composition.
        AndroidViewBinding(TrashCanFragmentContainerBinding::inflate)
    }
}
