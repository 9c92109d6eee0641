/*
 * Memory configuration that also reports a maximum length and a DPI value.
 */
package com.bridato.syncdrive.android.model.configuration;

public interface DisplayInfo
        extends MemoryConfig
{
    int getMaxLength();
    
    int getDpi();
}
