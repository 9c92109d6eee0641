/*
 * Integer action codes shared as interface constants.
 */
package com.bridato.syncdrive.android.model.nab.utils;

public interface NabActions {
    int RESET_APP                    = 9;
    int GET_ACCOUNT_PROPERTIES       = 26;
}
