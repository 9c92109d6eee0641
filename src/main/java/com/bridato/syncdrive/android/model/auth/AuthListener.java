/*
 * Callback interface with one argument-less completion notice, onCompleted.
 */
package com.bridato.syncdrive.android.model.auth;

public interface AuthListener
{
    void onCompleted();
}
