/*
 * Fills five fields of a RenameStoryActivity: a dialog factory, a bundle wrapper, an intent
 * factory, a story description helper and a toast maker. Each injectMembers call resolves all five
 * providers with get(), in alphabetical field order, and writes each value through its static
 * setter. The constructor and create only store the providers.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.widget.ToastMaker;

import dagger.MembersInjector;

/**
 * Provider fields are final and set once, so the injector can be reused.
 */
public final class RenameStoryActivityMembersInjector implements MembersInjector<RenameStoryActivity> {
    private final dagger.internal.Provider<DialogFactory> dialogFactoryProvider;
    private final dagger.internal.Provider<BundleWrapper> mBundleFactoryProvider;
    private final dagger.internal.Provider<IntentFactory> mIntentFactoryProvider;
    private final dagger.internal.Provider<StoryDescriptionHelper> mStoryVistorUtilProvider;
    private final dagger.internal.Provider<ToastMaker> mToastFactoryProvider;

    /**
     * Stores the providers without calling them.
     */
    public RenameStoryActivityMembersInjector(dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<BundleWrapper> mBundleFactoryProvider, dagger.internal.Provider<IntentFactory> mIntentFactoryProvider, dagger.internal.Provider<StoryDescriptionHelper> mStoryVistorUtilProvider, dagger.internal.Provider<ToastMaker> mToastFactoryProvider) {
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.mBundleFactoryProvider = mBundleFactoryProvider;
        this.mIntentFactoryProvider = mIntentFactoryProvider;
        this.mStoryVistorUtilProvider = mStoryVistorUtilProvider;
        this.mToastFactoryProvider = mToastFactoryProvider;
    }

    /**
     * Does the same as the constructor with the same arguments.
     */
    public static MembersInjector<RenameStoryActivity> create(dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<BundleWrapper> mBundleFactoryProvider, dagger.internal.Provider<IntentFactory> mIntentFactoryProvider, dagger.internal.Provider<StoryDescriptionHelper> mStoryVistorUtilProvider, dagger.internal.Provider<ToastMaker> mToastFactoryProvider) {
        return new RenameStoryActivityMembersInjector(dialogFactoryProvider, mBundleFactoryProvider, mIntentFactoryProvider, mStoryVistorUtilProvider, mToastFactoryProvider);
    }

    /**
     * If one get() throws, the fields already set stay set and the rest stay empty.
     */
    @Override
    public void injectMembers(RenameStoryActivity instance) {
        injectDialogFactory(instance, dialogFactoryProvider.get());
        injectMBundleFactory(instance, mBundleFactoryProvider.get());
        injectMIntentFactory(instance, mIntentFactoryProvider.get());
        injectMStoryVistorUtil(instance, mStoryVistorUtilProvider.get());
        injectMToastFactory(instance, mToastFactoryProvider.get());
    }

    public static void injectDialogFactory(RenameStoryActivity instance,
            DialogFactory dialogFactory) {
        // Direct assignment, so RenameStoryActivity.dialogFactory must stay visible to this
        // package, as must the other fields below.
        instance.dialogFactory = dialogFactory;
    }

    public static void injectMBundleFactory(RenameStoryActivity instance,
            BundleWrapper mBundleFactory) {
        // A BundleWrapper is stored in the field named mBundleFactory.
        instance.mBundleFactory = mBundleFactory;
    }

    public static void injectMIntentFactory(RenameStoryActivity instance,
            IntentFactory mIntentFactory) {
        // Stores the IntentFactory resolved during injectMembers.
        instance.mIntentFactory = mIntentFactory;
    }

    public static void injectMStoryVistorUtil(RenameStoryActivity instance,
            StoryDescriptionHelper mStoryVistorUtil) {
        // The StoryDescriptionHelper is stored in mStoryVistorUtil; the field name is kept as
        // declared.
        instance.mStoryVistorUtil = mStoryVistorUtil;
    }

    public static void injectMToastFactory(RenameStoryActivity instance,
            ToastMaker mToastFactory) {
        // A ToastMaker is stored in mToastFactory, the same pairing
        // OneTouchUploadActivityMembersInjector uses.
        instance.mToastFactory = mToastFactory;
    }
}
