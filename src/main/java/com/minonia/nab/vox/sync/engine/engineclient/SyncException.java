package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * Sync failure carrying a numeric code and an optional item id.
 */
public class SyncException extends BCoreException 
{
    private static final long serialVersionUID = 1L;

    /**
     * Codes are distinct small integers; 16 is never assigned, so new codes should avoid reusing
     * existing values.
     */
    public static final int SECURITY_ERROR              = 1;
    public static final int LOGIN_MISSING               = 2;
    public static final int PWD_MISSING                 = 3;
    public static final int URL_MISSING                 = 4;    
    public static final int DATABASE_OPEN_ERROR			= 5; // opening database error
    public static final int LIST_IDS_ERROR				= 6; // get the list of ids
    public static final int DATABASE_NOT_FOUND 			= 7;
    public static final int DATABASE_CLOSE_ERROR		= 8; // Error while closing the database 
    public static final int ITEM_INVALID            	= 9; // Item invalid 
    public static final int ITEM_PARSING_ERROR          = 10; // Item is not formatted properly
    public static final int ITEM_NOT_FOUND              = 11; // Item is not found
    public static final int ITEM_ACCESS_ERROR           = 12; // Error while accessing an item
    public static final int ITEM_ALREADY_EXISTS         = 13; // Item already exists.
    public static final int ITEM_CREATION_ERROR         = 14; // Error while creating an item
    public static final int SYNC_RESULTS_ERROR          = 15; // Error on Sync results
    public static final int NO_RESPONSE                 = 17;
    public static final int DATABASE_FULL_ERROR			= 18; // Database full
    public static final int ITEM_INVALID_SIZE           = 19; // Item invalid
    public static final int BAD_FORMAT           = 20;
    public static final int ITEM_LEAVE_FILTER   = 21;
    public static final int CONNECTOR_NOT_FOUND = 22;
    public static final int CALENDAR_NOT_SELECTED = 23;
    public static final int CALENDAR_NOT_AVAILABLE = 24;
    public static final int MEDIA_STORAGE_ACCESS_ERROR = 25;
    public static final int RESUME_DATA_CORRUPTED = 26;



    /**
     * Id of the item the failure relates to; null unless the three-argument constructor supplies
     * one.
     */
    private String _id;

    public SyncException(int code) 
    {
        super(code);
        _id = null;    
    }

    public SyncException(int code, String msg) 
    {
        super(code, msg);
        _id = null;
    }
    
    /**
     * Use this form when the error concerns a specific item, so callers can report which one
     * failed.
     */
    public SyncException(int code, String msg, String id) 
    {
	    super(code, msg);
	    _id = id;
	}

    public String getId()
    {
        return _id;
    }

}
