/*
 * Builds a cloud app list query out of three parts, forwarding each interface to its own part
 * through Kotlin delegation. The secondary constructors set only the list part from a folder path
 * or an existing query; the copy constructor also copies fields into the other two parts.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query

import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.bridato.syncdrive.android.model.network.ConnectionWrapper
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto

/**
 * Each default argument makes a new part per instance, but copy() passes the same part references,
 * so a copy shares mutable state with its source.
 */
public data class CloudAppListQueryDtoImpl(
    private val listQueryDto: ListQueryDto = ListQueryDtoImpl(),
    private val cloudAppQueryDtoSpecific: CloudQueryMetadataDto = CloudAppQueryDtoSpecificImpl(),
    private val cloudAppListQueryDtoSpecific: CloudQueryFilterDto = CloudAppListQueryDtoSpecificImpl()
) : CloudAppListQueryDto,
    CloudQueryMetadataDto by cloudAppQueryDtoSpecific,
    CloudQueryFilterDto by cloudAppListQueryDtoSpecific,
    ListQueryDto by listQueryDto {

    public constructor(folderPath: String?) : this(
        listQueryDto = ListQueryDtoImpl(folderPath)
    )

    /**
     * The primary constructor runs first, so these assignments write through delegation into the
     * freshly created default parts.
     */
    public constructor(typeOfFolder: CloudAppListQueryDto) : this(
        listQueryDto = ListQueryDtoImpl(typeOfFolder)
    ) {
        collectionName = typeOfFolder.collectionName
        genreName = typeOfFolder.genreName
        artistName = typeOfFolder.artistName
        maxAllowedConcurrentQueries = typeOfFolder.maxAllowedConcurrentQueries
        isQuietQuery = typeOfFolder.isQuietQuery
        title = typeOfFolder.title
        repoName = typeOfFolder.repoName
        repoNameList = typeOfFolder.repoNameList
        summaryField = typeOfFolder.summaryField
        isSyncAllowed = typeOfFolder.isSyncAllowed
    }

    /**
     * Only the list part is derived from the given query; the metadata and filter parts keep their
     * defaults.
     */
    public constructor(typeOfFolder: CloudAppQueryDto) : this(
        listQueryDto = ListQueryDtoImpl(typeOfFolder)
    )
}
