/*
 * Query contract that combines a cloud-app list query with a search query, adding a path and a
 * repository.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

public interface CloudAppSearchQueryDto
        extends CloudAppListQueryDto, SearchQueryDto {

    String getPath();

    String getRepository();
}
