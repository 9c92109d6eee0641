/*
 * Declares one lookup that turns a cloud app list query into item counts keyed by string.
 */
package com.bridato.syncdrive.android.ui.gui.helpers;

import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;

import java.util.Map;

public interface CloudAppCountProvider {
    Map<String, Integer> getItemCounts(CloudAppListQueryDto query);
}
