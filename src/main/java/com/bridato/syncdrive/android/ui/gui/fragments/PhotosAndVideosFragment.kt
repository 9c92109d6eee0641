package com.bridato.syncdrive.android.ui.gui.fragments

import android.content.Intent

open class PhotosAndVideosFragment : GridListViewPagerFragment() {

    // Carries over the activity's extras and consumes any pending deep link URL
    private val intentProvider by lazy {
        Intent().apply {
            activity?.intent?.let {
                it.extras?.let { extra -> putExtras(extra) }
                if (it.hasExtra("deepLinkUrl")) {
                    it.removeExtra("deepLinkUrl")
                }
            }
            // Set after copying the extras, so this value wins over any adapter_type the activity
            // passed in.
            putExtra("adapter_type", "GALLERY")
        }
    }

    /**
     * Subclasses override this to add a screen qualifier; the result is cached by each subclass's
     * own lazy value.
     */
    open fun getIntent() = intentProvider

    final override fun createAnalyticsIntent() = getIntent()

    // The pages are built from this screen's intent, which names its adapter type.
    final override fun activityIntent() = getIntent()

    /**
     * Does nothing if there is no adapter or no page whose parameter name matches the mapped
     * screen.
     */
    fun selectScreen(screen: String) {
        fragmentAdapter?.apply {
            // These screens are shown under the albums tab
            val s = screen.let {
                when (it) {
                    "PICTURE_SCREENSHOTS_ALBUM", "GALLERY_FAVORITES",
                    "sub_screen_people" -> "GALLERY_ALBUMS"
                    else -> it
                }
            }
            for (position in 0 until count) {
                if (getParamName(position) == s) {
                    viewPager.setCurrentItem(position)
                    break
                }
            }
        }
    }

}
