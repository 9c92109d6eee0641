/*
 * Dagger members injector that fills an AllSectionFragment's dependency fields from four
 * providers. injectMembers calls each provider's get() in a fixed order and passes each result to
 * a matching static inject method. Those static methods can also be called on their own with
 * ready-made instances. Whether get() returns a new or a shared object depends on how each
 * provider was bound.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.util.sync.clientsync.ClientSyncQueryBuilder;
import com.bridato.syncdrive.android.ui.gui.helpers.SectionsHelper;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.features.sectiontitle.SectionTitleFormatter;

import dagger.MembersInjector;

public final class ContentFragmentMembersInjector implements MembersInjector<AllSectionFragment> {
    private final dagger.internal.Provider<SectionsHelper> typeHelperProvider;
    private final dagger.internal.Provider<SectionTitleFormatter> sectionTitleBinderProvider;
    private final dagger.internal.Provider<ClientSyncQueryBuilder> syncMemberProvider;
    private final dagger.internal.Provider<LocalContentManager> localContentManagerProvider;

    public ContentFragmentMembersInjector(dagger.internal.Provider<SectionsHelper> typeHelperProvider, dagger.internal.Provider<SectionTitleFormatter> sectionTitleBinderProvider, dagger.internal.Provider<ClientSyncQueryBuilder> syncMemberProvider, dagger.internal.Provider<LocalContentManager> localContentManagerProvider) {
        this.typeHelperProvider = typeHelperProvider;
        this.sectionTitleBinderProvider = sectionTitleBinderProvider;
        this.syncMemberProvider = syncMemberProvider;
        this.localContentManagerProvider = localContentManagerProvider;
    }

    /**
     * Static factory with the same effect as the constructor; the providers are stored, not
     * called, so no dependency is created until injectMembers runs.
     */
    public static MembersInjector<AllSectionFragment> create(dagger.internal.Provider<SectionsHelper> typeHelperProvider, dagger.internal.Provider<SectionTitleFormatter> sectionTitleBinderProvider, dagger.internal.Provider<ClientSyncQueryBuilder> syncMemberProvider, dagger.internal.Provider<LocalContentManager> localContentManagerProvider) {
        return new ContentFragmentMembersInjector(typeHelperProvider, sectionTitleBinderProvider, syncMemberProvider, localContentManagerProvider);
    }

    @Override
    public void injectMembers(AllSectionFragment instance) {
        injectTypeHelper(instance, typeHelperProvider.get());
        injectSectionTitleBinder(instance, sectionTitleBinderProvider.get());
        injectSyncMember(instance, syncMemberProvider.get());
        injectLocalContentManager(instance, localContentManagerProvider.get());
    }

    /**
     * The SectionsHelper lands in the fragment's helper field; field names differ from method
     * names, so trace a dependency by the field it writes.
     */
    public static void injectTypeHelper(AllSectionFragment allSectionFragment, SectionsHelper sectionsHelper) {
        allSectionFragment.helper = sectionsHelper;
    }

    public static void injectSectionTitleBinder(AllSectionFragment allSectionFragment, SectionTitleFormatter sectionTitleFormatter) {
        allSectionFragment.sectionTitleProvider = sectionTitleFormatter;
    }

    public static void injectSyncMember(AllSectionFragment allSectionFragment, ClientSyncQueryBuilder clientSyncQueryBuilder) {
    }

    /**
     * Plain assignment with no null check; passing null clears the fragment's localContentManager.
     */
    public static void injectLocalContentManager(AllSectionFragment allSectionFragment, LocalContentManager localContentManager) {
        allSectionFragment.localContentManager = localContentManager;
    }
}
