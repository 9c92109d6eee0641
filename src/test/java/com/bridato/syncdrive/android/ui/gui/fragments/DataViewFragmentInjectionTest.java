package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteAction;
import com.minonia.android.common.injection.DependencyInjector;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A data view gets its actions manager, its playlist delete dialogs and the graph's description DTO helper from the app's injector. */
@RunWith(RobolectricTestRunner.class)
public class DataViewFragmentInjectionTest {

    @Test
    public void theAppsInjectorGivesADataViewItsActionsAndDialogs() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();
        DataViewFragment fragment = new DataViewFragment();

        // the app's dispatching injector, as the fragment is injected when its screen opens it
        DependencyInjector.inject(fragment, activity);

        assertNotNull(fragment.getActionsManager());
        assertSame(ApplicationComponentImpl.getDescriptionDtoHelper(AppGraphAccess.component()),
                fragment.getReverseGeocodeRepositoryProvider());
        // both file action dialogs of a data view are the playlist delete action, built for this activity
        assertTrue(fragment.getFileActionsDialog().createDialog(activity) instanceof PlaylistDeleteAction);
        assertTrue(fragment.getFileActionsDialog().create(activity) instanceof PlaylistDeleteAction);
    }
}
