/*
 * Serves both folder content and folder state requests by forwarding every call to one
 * CloudAppFolderProvider, and it holds no state beyond that reference. Four lookups go through
 * buildSearchResult and differ only in the repository info and matcher they pass. Only
 * getFolderState forwards the caller's repository info, and only getFolderItemsMatched forwards a
 * caller matcher; the other two pass null and Matcher.DEFAULT. getFolderItemsState,
 * getFolderDetailState and searchItems use other provider queries.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.NodePage
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FolderContentApi
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FolderStateApi
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.SearchQueryParameters
import com.minonia.mobilecomponents.android.clientsync.common.ListSource
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher

class DvQueryHandler(private val queryEngine: CloudAppFolderProvider) : FolderContentApi, FolderStateApi {
    /**
     * This is the same object as queryEngine, so calls through either name reach the same
     * provider.
     */
    private val queryFacade: CloudAppFolderProvider = queryEngine
    override fun getFolderState(repositoryInfo: RepositoryInfo?, queryParameters: FolderDetailQueryParameters): NodePage<FileNode> =
        queryEngine.buildSearchResult(repositoryInfo, queryParameters, Matcher.DEFAULT)

    /**
     * Unlike getFolderItemsMatched, this sends the matcher to queryFolderPageWithMatcher rather
     * than to buildSearchResult.
     */
    override fun getFolderItemsState(queryParameters: FolderDetailQueryParameters, matcher: MediaMatcher): NodePage<FileNode> =
        queryFacade.queryFolderPageWithMatcher(queryParameters, matcher)

    override fun searchItems(queryParameters: SearchQueryParameters): ListSource<*> =
        queryFacade.queryItems(queryParameters)

    /**
     * Makes the same call as getFolderUpdates, so the two return results built from identical
     * arguments.
     */
    override fun getFolderSnapshot(queryParameters: FolderDetailQueryParameters): NodePage<FileNode> =
        queryEngine.buildSearchResult(null, queryParameters, Matcher.DEFAULT)

    override fun getFolderItemsMatched(
        queryParameters: FolderDetailQueryParameters,
        matcher: MediaMatcher,
    ): NodePage<FileNode> = queryFacade.buildSearchResult(null, queryParameters, matcher)

    override fun getFolderDetailState(queryParameters: FolderDetailQueryParameters): NodePage<FileNode> =
        queryFacade.queryFolderPage(queryParameters)

    override fun getFolderUpdates(queryParameters: FolderDetailQueryParameters): NodePage<FileNode> =
        queryEngine.buildSearchResult(null, queryParameters, Matcher.DEFAULT)
}
