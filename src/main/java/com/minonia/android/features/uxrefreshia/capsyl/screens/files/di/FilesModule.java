/*
 * An empty final class that declares no fields and no methods.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.di;

public final class FilesModule {
}
