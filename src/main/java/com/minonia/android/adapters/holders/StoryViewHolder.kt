/*
 * Holds the title, subtitle, selection and hero image views of a story row, looked up once by id
 * when the holder is created.
 */
package com.minonia.android.adapters.holders

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.att.personalcloud.R

class StoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each cast is to a nullable type, so a layout lacking one of these ids leaves that property
     * null instead of throwing.
     */
    val title: TextView? = view.findViewById<View>(R.id.title) as TextView?
    val subTitle: TextView? = view.findViewById<View>(R.id.subTitle) as TextView?
    val selection: View? = view.findViewById<View>(R.id.selection)
    val storyHero: ImageView? = view.findViewById<View>(R.id.story_hero) as ImageView?

    init {
        val storyLayout = view.findViewById<View>(R.id.story_layout) as RelativeLayout?
        val mainLayout = view.findViewById<View>(R.id.main_layout) as RelativeLayout?
    }
}
