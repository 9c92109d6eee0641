/*
 * Answers the search module's configuration queries from three sources: the search menu
 * controller's live state, feature flags and app config values. Each call fetches its source again
 * through the provider, so answers follow the current state. Several queries map to sources with
 * unrelated names, and the mapping below is the one the code applies.
 */
package com.minonia.android.search.glue

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.features.search.SearchMenuController
import com.minonia.android.search.api.configurations.SearchConfiguration
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import javax.inject.Provider

class SearchConfigurationImpl(private val apiConfigManager: AppConfig, private val featureManagerProvider: Provider<FeatureConfig>, private val placeholderHelper: ResourceFormatter, private val searchManagerProvider: Provider<SearchMenuController>) : SearchConfiguration {

    /**
     * Enhanced search counts as enabled exactly while the search menu controller reports search
     * focus.
     */
    override fun isEnhancedEnabled(): Boolean =
        this.searchManagerProvider.get().hasSearchFocus()

    /**
     * Music search follows whether the search menu is currently expanded.
     */
    override fun isMusicSearchEnabled(): Boolean =
        this.searchManagerProvider.get().isSearchExpanded

    override fun isFinishActionModeAfterDeselectAllEnabled(): Boolean =
        this.featureManagerProvider.get().isFeatureEnabled("finish_action_mode_after_deselect_all")

    /**
     * The configured search suggestion count is used as the maximum result count.
     */
    override fun getMaxResults(): Int =
        this.apiConfigManager.searchSuggestionsCount

    override fun isOfflineSearchEnabled(): Boolean =
        this.featureManagerProvider.get().isFeatureEnabled("searchSuggestionEnabled")

    /**
     * Returns the formatted text of the search_ui_no_network_message resource.
     */
    override fun getSearchLocale(): String =
        this.placeholderHelper.formatResource(R.string.search_ui_no_network_message)

    override fun isCachingEnabled(): Boolean =
        this.featureManagerProvider.get().isFeatureEnabled("searchByDateRange")

    override fun isSuggestionsEnabled(): Boolean =
        this.featureManagerProvider.get().isFeatureEnabled("newFilesUxEnabled")
}
