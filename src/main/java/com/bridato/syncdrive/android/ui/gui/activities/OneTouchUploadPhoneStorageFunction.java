/*
 * Adapts OneTouchUploadActivity.getPhoneStorageUri to a Kotlin Function1: invoke casts its
 * argument to Class, so another non-null type throws ClassCastException.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

public final class OneTouchUploadPhoneStorageFunction implements kotlin.jvm.functions.Function1
{

    public final OneTouchUploadActivity activity;

    public OneTouchUploadPhoneStorageFunction(OneTouchUploadActivity onetouchuploadactivity)
    {
        activity = onetouchuploadactivity;
    }

    @Override
    public final Object invoke(Object obj)
    {
        return activity.getPhoneStorageUri((Class)obj);
    }
}
