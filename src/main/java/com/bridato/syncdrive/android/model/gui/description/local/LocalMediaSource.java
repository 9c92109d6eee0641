package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.database.Cursor;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

/**
 * The media source of the device's media store: a cursor for a query, and an item per row.
 */
public interface LocalMediaSource extends MediaSource {

    Cursor query(Context context, ListQueryDto query) throws ModelException;

    DescriptionItem createItem(Cursor cursor, ListQueryDto query, Context context, boolean withDetails);
}
