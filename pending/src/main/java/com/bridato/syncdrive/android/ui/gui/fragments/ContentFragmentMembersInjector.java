package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.util.sync.clientsync.ClientSyncQueryBuilder;
import com.bridato.syncdrive.android.ui.gui.helpers.SectionsHelper;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.features.sectiontitle.SectionTitleFormatter;

import dagger.MembersInjector;

/**
 * Dagger member injection helpers that assign dependencies directly to AllSectionFragment fields,
 * so those fields must not be private.
 */
public final class ContentFragmentMembersInjector implements MembersInjector<AllSectionFragment> {
    public static void injectTypeHelper(AllSectionFragment allSectionFragment, SectionsHelper sectionsHelper) {
        allSectionFragment.helper = sectionsHelper;
    }

    public static void injectSectionTitleBinder(AllSectionFragment allSectionFragment, SectionTitleFormatter sectionTitleFormatter) {
        allSectionFragment.sectionTitleProvider = sectionTitleFormatter;
    }

    /**
     * The builder is accepted but not assigned to any field.
     */
    public static void injectSyncMember(AllSectionFragment allSectionFragment, ClientSyncQueryBuilder clientSyncQueryBuilder) {
    }

    public static void injectLocalContentManager(AllSectionFragment allSectionFragment, LocalContentManager localContentManager) {
        allSectionFragment.localContentManager = localContentManager;
    }
}
