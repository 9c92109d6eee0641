/*
 * Saves objects under string keys and reads them back typed; reads may return null.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import androidx.annotation.Nullable;

public interface JsonStore {

     @Nullable
     <T >T getObject( String key, Class<T> typeOfObject);

    void putObject(String key, Object object);
}
