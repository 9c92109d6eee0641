/*
 * Base contract for a service query, which carries only an item-type string; it also defines the
 * item-type constants and suffixes the queries use.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import java.io.Serializable;

/**
 * A service query
 */
public interface  QueryDto  extends Serializable {

    /**
     * Starts with an underscore, as TYPE_CACHE does, so it reads as a suffix added to another type
     * name rather than a type of its own.
     */
    public static final String TYPE_SUFFIX_PREVIEW = "_PREVIEW";

    public static final String TYPE_ALL ="ALL";
    public static final String TYPE_CONTACTS ="CONTACTS";
    public static final String TYPE_CALL_LOGS ="CALL_LOGS";
    public static final String TYPE_MESSAGES ="MESSAGES";
    public static final String TYPE_PICTURE ="PICTURE";
    public static final String TYPE_MOVIE ="MOVIE";
    public static final String TYPE_SONG ="SONG";
    public static final String TYPE_DOCUMENT ="DOCUMENT";
    public static final String TYPE_CACHE ="_CACHE";

    public static final String TYPE_GALLERY="GALLERY";


    /**
     * The item type is the one property QueryDtoImpl compares in equals and puts after '#' in its
     * contents string.
     */
    public String getTypeOfItem();

    public void setTypeOfItem(String type);

}
