package com.minonia.nab.vox.sync.engine.parser;

/**
 * A content type capability (CTCap) that DeviceInfoEncoder writes: the content type and its
 * version, the properties, and the flags that turn into empty tags.
 */
public final class PropertyGroup {
	public DataCommand[] properties;
	public boolean noTruncate;
	public boolean largeObjects;
	public String contentType;
	public boolean fieldLevel;
	public String contentVersion;
}
