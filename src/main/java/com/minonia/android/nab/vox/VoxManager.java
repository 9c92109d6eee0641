package com.minonia.android.nab.vox;

/**
 * The Vox contacts feature's manager binding; ScopedProviderFactory hands it out after a null
 * check. Its callers use only the type.
 */
public class VoxManager {
}
