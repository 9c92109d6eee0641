/*
 * Builds the gallery fragment for a FragmentParams by switching on its adapterType string. Feature
 * flags read from the injected FeatureConfig provider at each call choose between alternative
 * fragment classes. Every call returns a new fragment instance.
 */
package com.minonia.android.views

import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment
import com.bridato.syncdrive.android.ui.gui.fragments.AllSectionFragment
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment
import com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragment
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment
import com.bridato.syncdrive.android.ui.gui.fragments.util.FragmentCreator
import com.bridato.syncdrive.android.ui.gui.fragments.util.FragmentParams
import com.minonia.android.features.flashbacks.views.ServerFlashbacksFragment
import com.minonia.android.features.locations.mapview.view.MapViewFragment
import com.minonia.android.features.stories.views.StoryDataViewFragment
import com.minonia.android.features.stories.views.StoryItemDataViewFragment
import javax.inject.Inject
import javax.inject.Provider

class GalleryFragmentFactory @Inject constructor(
    private val featureManagerProvider: Provider<FeatureConfig>
) : FragmentCreator {
    override fun createFragment(fragmentParam: FragmentParams): AbstractDataFragment<*> {
        // The GALLERY_STORIES type is matched here first, so it always yields
        // StoryDataViewFragment, whatever the advanced-highlights flag says.
        return if ("GALLERY_STORIES" == fragmentParam.adapterType) {
            StoryDataViewFragment()
        } else {
            when (fragmentParam.adapterType) {
                "GALLERY_STORIES" -> {
                    if (featureManagerProvider.get().isAdvancedHighlightsEnabled()) {
                        StoryDataViewFragment()
                    } else {
                        StoryListFragment()
                    }
                }
                "GALLERY_MAP" -> MapViewFragment()
                "GALLERY_FLASHBACKS" -> if (featureManagerProvider.get().isFeatureEnabled("serverFlashbacks")) ServerFlashbacksFragment() else FlashbacksFragment()
                "GALLERY" -> {
                    // The plain gallery tab shows the sectioned "all" fragment only when
                    // allTabWithSectionsEnabled is on. Any other adapter type also falls through
                    // to DataViewFragment.
                    if (featureManagerProvider.get().isFeatureEnabled("allTabWithSectionsEnabled")) AllSectionFragment() else DataViewFragment()
                }
                else -> DataViewFragment()
            }
        }
    }

    /**
     * The story item fragment does not depend on params or flags; a fresh instance is made each
     * time.
     */
    override fun createStoryItemFragment(): StoryItemDataViewFragment {
        return StoryItemDataViewFragment()
    }
}
