/*
 * Adds a String path getter to the list query contract.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

public interface CloudAppPathListQueryDto extends CloudAppListQueryDto {

    String getPath();
}
