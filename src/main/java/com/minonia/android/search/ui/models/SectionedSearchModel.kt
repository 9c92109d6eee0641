package com.minonia.android.search.ui.models

import android.content.res.Resources
import com.minonia.android.search.api.configurations.SearchConfiguration
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.api.ui.SearchUiActions
import com.minonia.android.search.ui.adapters.sections.Section
import com.minonia.android.search.ui.db.SearchDatabase
import com.minonia.android.search.ui.manager.SearchProvidersManager
import com.minonia.android.search.ui.views.SearchBaseView
import com.minonia.android.util.Logger2

/**
 * @param T The model type of the underlying search items shown in the search UI
 */
abstract class SectionedSearchModel<T : SearchBaseItem>(
    providerManager: SearchProvidersManager,
    searchActions: SearchUiActions,
    searchBaseView: SearchBaseView,
    searchDatabase: SearchDatabase,
    resources: Resources,
    log: Logger2,
    config: SearchConfiguration
) : SearchModel<T>(providerManager, searchActions, searchBaseView, searchDatabase, resources, log, config)
{

    /**
     * Returns the section that this item belong to or null if the item belongs to current section.
     * 
     * @param currentSection  The currently active section.
     * @param item  The search item under test.
     * @return  A new section where the given item belongs to, or null if the item is in current section.
     */
    abstract fun getSectionFor(currentSection: Section?, item: T): Section?

    /** Returns true if this section should have a header. */
    abstract fun hasSectionHeader(section: Section?): Boolean

    /** Called when a new Section object is about to be attached. */
    open fun onSectionAttached(section: Section) {}

    /** Called when a Section object is about to be detached. */
    open fun onSectionDetached(section: Section) {}
}
