package com.bridato.syncdrive.android.ui.gui.fragments

import androidx.recyclerview.widget.RecyclerView

/**
 * Attached to the list's RecyclerView each time the fragment resumes.
 */
interface RecyclerViewHelper {
    fun attach(recyclerView: RecyclerView?)
}
