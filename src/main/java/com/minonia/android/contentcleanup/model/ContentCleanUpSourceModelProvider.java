/*
 * Declares one method that returns the ContentCleanUpSourceModel instances as an array.
 */
package com.minonia.android.contentcleanup.model;

public interface ContentCleanUpSourceModelProvider {
    public abstract ContentCleanUpSourceModel[] getSourceModels();
}
