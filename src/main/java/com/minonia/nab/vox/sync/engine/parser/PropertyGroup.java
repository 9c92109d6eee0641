package com.minonia.nab.vox.sync.engine.parser;

/**
 * Fields that DeviceInfoEncoder writes for each property group; the flags turn into empty tags.
 */
public final class PropertyGroup {
	public DataCommand[] commands;
	public boolean defaultFlag;
	public boolean enabled;
	public String name;
	public boolean supported;
	public String value;
}
