/*
 * Presents the current sync settings as a read-only cursor of at most one row, with columns _id,
 * dbId and syncMode. Only getInt on dbId and syncMode and getLong on _id return values; every
 * other typed read, isNull included, throws UnsupportedOperationException.
 */
package com.minonia.nab.vox.sync.provider;

import android.database.AbstractCursor;

public final class SyncSettingsCursor extends AbstractCursor {

	private SyncProvider.SyncSettings settings;

	public SyncSettingsCursor(SyncProvider.SyncSettings settings) {
		this.settings = settings;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] {
				"_id",
				"dbId",
				"syncMode"
		};
	}

	@Override
	public int getCount() {
		// A null settings object gives an empty cursor, which is what the provider returns when no
		// current settings exist.
		if (settings != null) {
			return 1;
		}
		return 0;
	}

	@Override
	public double getDouble(int column) {
		throw new UnsupportedOperationException("getDouble is not supported");
	}

	@Override
	public float getFloat(int column) {
		throw new UnsupportedOperationException("getFloat is not supported");
	}

	@Override
	public int getInt(int column) {
		// Column numbers follow getColumnNames; on an empty cursor settings is null, so reading
		// column 1 or 2 throws NullPointerException.
		SyncProvider.SyncSettings currentSettings = settings;
		switch(column) {
			case 1:
				return currentSettings.dbId;
			case 2:
				return currentSettings.syncMode;
			default:
				throw new UnsupportedOperationException("getInt is not supported");
		}
	}

	@Override
	public long getLong(int column) {
		switch(column) {
			// _id is always 0 for the single row.
			case 0:
				return 0;
			default:
				throw new UnsupportedOperationException("getLong is not supported");
		}
	}

	@Override
	public short getShort(int column) {
		throw new UnsupportedOperationException("getShort is not supported");
	}

	@Override
	public String getString(int column) {
		throw new UnsupportedOperationException("getString is not supported");
	}

	@Override
	public boolean isNull(int column) {
		throw new UnsupportedOperationException("isNull is not supported");
	}
}
