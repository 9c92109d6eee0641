package com.torsavio.syncml.sdk.database;

import java.util.List;

/**
 * One aggregated record (a contact or a group) made of the items of each source, with its local
 * and server ids, content type, modification state, encoded value and photo.
 */
public interface AggregatedDatabaseItem {

    void addToDataBaseItemList(DatabaseItem dBItem);

    byte[] getBinaryValue(AggregatedDatabaseItem aDBItem) throws DatabaseException;

    String getContentType();

    List<DatabaseItem> getDataBaseItemList();

    String getId();

    String getLUID();

    byte[] getPhotoBinary();

    int getPhotoStatus();

    String getSupportedAccountTypes();

    int modification();

    void setBinaryValue(byte[] value) throws DatabaseException;

    void setContentType(String contentType);

    void setDataBaseItemList(List<DatabaseItem> dataBaseItemList);

    void setDeviceId(String deviceId);

    void setId(String id);

    void setLUID(String luid);

    void setModification(int modification);

    void setPhotoBinary(byte[] photo);

    void setPhotoStatus(int photoStatus);

    void setSupportedAccountTypes(String supportedAccounts);
}
