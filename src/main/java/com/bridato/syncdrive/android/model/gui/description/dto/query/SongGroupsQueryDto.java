/*
 * Cloud-app list query that builds up a list of song group names one at a time.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import java.util.List;

public interface SongGroupsQueryDto
        extends CloudAppListQueryDto {

    public void addSongGroupName(String songGroupName);

    public List<String> getSongGroupNames();
}
