package com.bridato.syncdrive.android.model.gui.description.dto.query

/**
 * A query of the cloud app: the item type part and the cloud metadata part are each delegated to
 * their own part object, as CloudAppListQueryDtoImpl does for its parts.
 */
public data class CloudAppQueryDtoImpl(
    private val queryDto: QueryDto = QueryDtoImpl(),
    private val cloudAppQueryDtoSpecific: CloudQueryMetadataDto = CloudAppQueryDtoSpecificImpl()
) : CloudAppQueryDto,
    QueryDto by queryDto,
    CloudQueryMetadataDto by cloudAppQueryDtoSpecific
