package com.bridato.syncdrive.android.model.gui.description.dto.query

/**
 * A search of the cloud app. The search text and the list paging live in a SearchQueryDtoImpl, the
 * cloud metadata in its own part, and the list interface is delegated as CloudAppListQueryDtoImpl
 * does; the folder path and repository searched are kept here.
 */
public class CloudAppSearchQueryDtoImpl private constructor(
    private val searchQueryDto: SearchQueryDtoImpl,
    private val cloudAppListQueryDto: CloudAppListQueryDtoImpl,
    private val path: String?,
    private val repository: String?
) : CloudAppSearchQueryDto, CloudAppListQueryDto by cloudAppListQueryDto {

    private constructor(
        searchQueryDto: SearchQueryDtoImpl,
        metadata: CloudQueryMetadataDto,
        path: String?,
        repository: String?
    ) : this(
        searchQueryDto,
        CloudAppListQueryDtoImpl(listQueryDto = searchQueryDto, cloudAppQueryDtoSpecific = metadata),
        path,
        repository
    )

    /**
     * Searches for the given text, under the given folder path and repository when they are set;
     * the query's metadata (title, collection, connection ...) is taken over from the given query.
     */
    public constructor(
        cloudAppQueryDto: CloudAppQueryDto,
        queryName: String?,
        path: String?,
        repository: String?
    ) : this(SearchQueryDtoImpl(cloudAppQueryDto as QueryDto, queryName), cloudAppQueryDto as CloudQueryMetadataDto, path, repository)

    /**
     * A copy with its own search and list state; the metadata part starts fresh, the caller copies
     * the values it needs.
     */
    public constructor(other: CloudAppSearchQueryDtoImpl) : this(
        SearchQueryDtoImpl(other.searchQueryDto as SearchQueryDto),
        CloudAppQueryDtoSpecificImpl(),
        other.path,
        other.repository
    )

    override fun getQueryName(): String? = searchQueryDto.queryName

    override fun getPath(): String? = path

    override fun getRepository(): String? = repository
}
