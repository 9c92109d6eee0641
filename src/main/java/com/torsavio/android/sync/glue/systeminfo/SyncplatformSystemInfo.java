package com.torsavio.android.sync.glue.systeminfo;

import com.torsavio.android.systeminfo.SystemInfo;

/**
 * Property ids are key strings looked up through getProperty; the software type id has no
 * "syncplatform_" prefix, so keys do not share one prefix.
 */
public interface SyncplatformSystemInfo extends SystemInfo {

    /**
     * Property id - Model description.
     */
    String SYNCPLATFORM_DEVICE_MODEL = "syncplatform_device_model";

    /**
     * Property id - Base model description.
     */
    String SYNCPLATFORM_DEVICE_BASE_MODEL = "syncplatform_device_base_model";

    /**
     * Property id - Software version.
     */
    String SYNCPLATFORM_DEVICE_SOFTWARE_VERSION = "syncplatform_device_software_version";

    /**
     * Property id - Software type.
     */
    String SYNCPLATFORM_DEVICE_SOFTWARE_TYPE = "device_software_type";


    /**
     * Property id - Platform issuing the sync request.
     */
    String DEVICE_PLATFORM = "platform";

    /**
     * Property id - sync manager connection url
     */
    String SM_CONNECTION_URL = "sm_connection_url";

    /**
     * Property id - wsg connection url
     */
    String WSG_CONNECTION_URL = "wsg_connection_url";

    /**
     * Redeclared here so callers pass the property id constants of this interface as well as those
     * inherited from SystemInfo.
     */
    @Override
    String getProperty(String propertyId);
}
