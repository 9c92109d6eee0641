package com.torsavio.android.sync.glue.dao.mapping;

import com.torsavio.android.exceptions.SyncPlatformServiceException;
import com.torsavio.android.sync.glue.dao.AccountToSync;
import com.torsavio.syncml.sdk.database.DatabaseField;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Source of account and field-mapping configuration for the Android contacts database.
 */
public interface AndroidDBMapping {
	
	/**
	 * pid of the configured mapping
	 */
	public static final String PROPERTIES_PID = AndroidDBMapping.class
			.getName() + "/pid";
	
	/**
	 * Name of the property that holds the XML mapping file.
	 */
	public static final String XML_MAPPING_FILE = "xmlMappingFile";

	/**
	 * return write accounts
	 * @return
	 * @throws SyncPlatformServiceException
	 */
	public AccountToSync[] getWriteAccounts() throws SyncPlatformServiceException;

	/**
	 * return read accounts
	 * @return
	 * @throws SyncPlatformServiceException
	 */
	public AccountToSync[] getReadAccounts() throws SyncPlatformServiceException;

	/**
	 * return default database field
	 * @return
	 * @throws SyncPlatformServiceException
	 */
	public Set<DatabaseField> getDefaultDatabaseFields() throws SyncPlatformServiceException;

	
	/**
	 * get initial contact version
	 * @return
	 * @throws SyncPlatformServiceException
	 */
	public int getInitialContactVersion() throws SyncPlatformServiceException;

	
	public boolean isUsingUtcDates() throws SyncPlatformServiceException;

	/**
	 * Maximum item size the mapping allows.
	 */
	public int getMaxItemSize() throws SyncPlatformServiceException;

	/**
	 * Mapping entries, each tying a field id to a table, mime type and column.
	 */
	public List<AndroidDBMappingItem> getMappingItems() throws SyncPlatformServiceException;

	/**
	 * get mapping info version
	 * @return
	 * @throws SyncPlatformServiceException
	 */
	public int getMappingInfoVersion() throws SyncPlatformServiceException;

	/**
	 * get mime type complexity
	 * @return
	 * @throws SyncPlatformServiceException
	 */
	public Map<String, Boolean> getMimeTypesComplexity() throws SyncPlatformServiceException;

}
