/*
 * Holds one aggregated contact or group: a list of per-source database items plus identifiers,
 * content type, account types, photo bytes and status codes. Its binary form is not stored;
 * setBinaryValue decodes bytes into this object through AndroidContactUtil, and getBinaryValue
 * encodes whichever item is passed in. The content type must be set before setBinaryValue, since
 * the decoder branches on it. The modification and photo status codes are plain ints that the
 * fast-sync enumeration reads and sets.
 */
package com.torsavio.android.sync.glue.database;

import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.DatabaseException;
import com.torsavio.syncml.sdk.database.DatabaseItem;

import java.util.ArrayList;
import java.util.List;

public class AndroidAggregatedDBItem implements AggregatedDatabaseItem {
    /**
     * Starts as an empty ArrayList; the setter swaps the reference and the getter hands out the
     * live list, so changes made through it change this item.
     */
    private List<DatabaseItem> contactItemList;
    private String fContentType;
    private String deviceId;
    private String LUID;
    private String ID;
    private String supportedAccounts;

    // The photo field stores binary data of photo
    private byte[] photoBytes;

    // fields that are required to store modification and photo status.
    private int modification;
    /**
     * Like modification above, defaults to 0; the fast-sync enumeration only returns an aggregate
     * whose modification is non-zero.
     */
    private int photoStatus;

    public AndroidAggregatedDBItem() {
        contactItemList = new ArrayList<DatabaseItem>();
    }

    @Override
    public void addToDataBaseItemList(DatabaseItem dBItem) {
        contactItemList.add(dBItem);
    }

    @Override
    public byte[] getBinaryValue( AggregatedDatabaseItem aDBItem) throws DatabaseException{
        return AndroidContactUtil.getItemBinaryValue( aDBItem);
    }

    @Override
    public String getContentType() {
        return this.fContentType;
    }

    @Override
    public List<DatabaseItem> getDataBaseItemList(){
        return this.contactItemList;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public String getLUID() {
        return LUID;
    }

    @Override
    public byte[] getPhotoBinary() {
        return this.photoBytes;
    }

    @Override
    public int getPhotoStatus(){
        return this.photoStatus;
    }

    @Override
    public String getSupportedAccountTypes(){ return this.supportedAccounts; }

    @Override
    public int modification() {
        return this.modification;
    }

    @Override
    public void setBinaryValue(final byte[] byari) throws DatabaseException {
        // Decoding fills this object in place: group bytes replace the item list, vCard bytes are
        // decoded into it, and any other content type leaves it unchanged.
        AndroidContactUtil.setItemBinaryValue( this, byari);//Setting binary value
    }

    @Override
    public void setContentType( final String contentType) {
        this.fContentType = contentType;
    }

    @Override
    public void setDataBaseItemList(List<DatabaseItem> dataBaseItemList) {
        this.contactItemList = dataBaseItemList;
    }

    @Override
    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setId(final String strId) {
        this.ID = strId;
    }

    @Override
    public void setLUID(final String luid) {
        this.LUID = luid;
    }

    @Override
    public void setModification(final int modification) {
        this.modification = modification;
    }

    @Override
    public void setPhotoBinary(final byte[] photo) {
        this.photoBytes = photo;
    }

    @Override
    public void setPhotoStatus(final int photoStatus){
        this.photoStatus = photoStatus;
    }

    @Override
    public void setSupportedAccountTypes(final String supportedAccounts){
        this.supportedAccounts = supportedAccounts;
    }
}
