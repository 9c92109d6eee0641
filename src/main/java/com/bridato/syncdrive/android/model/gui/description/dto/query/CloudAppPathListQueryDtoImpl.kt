package com.bridato.syncdrive.android.model.gui.description.dto.query

/**
 * A list query for the items at a path; every other value is kept by the list query it delegates
 * to.
 */
public class CloudAppPathListQueryDtoImpl(
    private val folderPath: String,
    private val listQueryDto: CloudAppListQueryDto = CloudAppListQueryDtoImpl(folderPath)
) : CloudAppPathListQueryDto, CloudAppListQueryDto by listQueryDto {

    override fun getPath(): String = folderPath
}
