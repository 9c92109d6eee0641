/*
 * Abstracts fragment construction: DataFragmentFactory passes it one FragmentParams and configures
 * whatever AbstractDataFragment it returns.
 */
package com.bridato.syncdrive.android.ui.gui.fragments.util;

import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.minonia.android.features.stories.views.StoryItemDataViewFragment;

public interface FragmentCreator {
    AbstractDataFragment<?> createFragment(FragmentParams fragmentParams);

    StoryItemDataViewFragment createStoryItemFragment();
}
