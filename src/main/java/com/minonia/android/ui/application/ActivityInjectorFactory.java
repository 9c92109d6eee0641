/*
 * Picks, by the index fixed at construction, which single screen, fragment or receiver type this
 * factory serves. create checks its argument against that type and returns an injector bound to
 * the shared component. Index 2 gets a dedicated injector class. Every other index yields a
 * GetSecretTask whose number is 14 plus the index, minus one for indexes above 2: for example 0
 * gives 14 and 7 gives 20.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.TermsHeaderFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.ToolsFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;
import com.bridato.syncdrive.android.ui.receiver.UpdateInstalledReceiver;
import com.minonia.android.features.storage.view.StorageInfoFragment;
import com.minonia.android.features.stories.views.StoryItemDataViewFragment;
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowActivity;
import com.minonia.android.uservalidation.view.UserValidationActivity;

import dagger.android.AndroidInjector;

final class ActivityInjectorFactory implements AndroidInjector.Factory {
    /**
     * Set once by the constructor, so a factory serves one type for its whole life. Values 0 to 7
     * pick a named case; any other value, including 8 or a negative number, falls to the default
     * branch.
     */
    public final int index;
    private final ApplicationComponentImpl component;

    public ActivityInjectorFactory(ApplicationComponentImpl component, int i) {
        index = i;
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        // In each branch the cast plus getClass() rejects bad input before an injector is built. A
        // mismatched type throws ClassCastException, and null passes the cast but throws
        // NullPointerException on getClass().
        switch (index) {
            case 0:
                ((StorageInfoFragment) obj).getClass();
                // The numbers 14 to 21 select a member-injection branch inside
                // GetSecretTask, so they must stay in step with that class.
                return new GetSecretTask(component, 14);
            case 1:
                ((StorageSelectionFlowActivity) obj).getClass();
                return new GetSecretTask(component, 15);
            case 2:
                ((StoryItemDataViewFragment) obj).getClass();
                // StoryItemDataViewFragment has its own injector class, so no
                // GetSecretTask index is spent on it.
                return new StoryItemDataViewFragmentMembersInjector(component);
            case 3:
                ((TermsHeaderFragment) obj).getClass();
                return new GetSecretTask(component, 16);
            case 4:
                ((ToolsFragment) obj).getClass();
                return new GetSecretTask(component, 17);
            case 5:
                ((WebViewFragment) obj).getClass();
                return new GetSecretTask(component, 18);
            case 6:
                ((UpdateInstalledReceiver) obj).getClass();
                return new GetSecretTask(component, 19);
            case 7:
                ((UserValidationActivity) obj).getClass();
                return new GetSecretTask(component, 20);
            // Example: index 8 lands here, so the argument must be a WarningActivity and the
            // result is GetSecretTask with 21.
            default:
                ((WarningActivity) obj).getClass();
                return new GetSecretTask(component, 21);
        }
    }
}
