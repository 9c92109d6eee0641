/*
 * Checks and finalises the contacts data-class settings around applying them, in two stages named
 * by the handler context. In the pre-apply stage of an applyDataclassSettings event, it queries
 * the settings provider for a contacts row, narrowed to the event's account when one is given. It
 * fails with error code 11 when no such row exists. In the post-apply stage of the same event, it
 * marks the matching contacts rows as no longer dirty.
 */
package com.torsavio.android.sync.service.impl.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torsavio.android.exceptions.SyncPlatformServiceException;
import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;
import com.minonia.android.settings.provider.dataclasses.DataClassSettingsUris;

public class AndroidApplySettingsHandler extends BaseEventHandler {

	/**
	 * Stage names are the class name plus a suffix such as /pre_apply, and they are compared with
	 * handlerContext.getStage().
	 */
	public static final String STAGE_PRE_APPLY = AndroidApplySettingsHandler.class.getName() + "/pre_apply";
	public static final String STAGE_POST_APPLY = AndroidApplySettingsHandler.class.getName() + "/post_apply";
	
	public AndroidApplySettingsHandler() {
		// The name is handed to BaseEventHandler; the events this class acts on are matched by
		// name inside handleEventInternal.
		super("sp/action/dataclassSettings/complete");
	}
	
	private Context getAndroidContext() {
		return (Context) ((BundleContextImpl) bundleContext).getService(Context.class.getName());
	}

	@Override
	public void handleEventInternal(ServiceEvent serviceEvent, HandlerContext handlerContext) throws SyncPlatformServiceException {
		if(STAGE_PRE_APPLY.equals(handlerContext.getStage())) {
			// get dataclass contacts settings from provider
			String event = "sp/action/applyDataclassSettings";
			if(event.equals(serviceEvent.getName())) {
				DataClassSettingsUris.Contacts contactsDataClass = null;
				ContentResolver resolver = getAndroidContext().getContentResolver();
				String accountName = (String) serviceEvent.getProperty("accountName");
				Context androidContext = this.androidContext;
				String where;
				String[] values;
				// With an account, both the data-class name and the account must match. Without
				// one, every contacts row qualifies, e.g. values {"contacts"} against
				// dataclass_name=?.
				if(accountName != null) {
					where = "dataclass_name=? and account_name=?";
					values = new String[] { "contacts", accountName};
				} else {
					where = "dataclass_name=? ";
					values = new String[] { "contacts" };
				}
				Cursor cursor = resolver.query(DataClassSettingsUris.Contacts.getContentUri(androidContext), DataClassSettingsUris.Contacts.PROJECTION, where, values, null);
				try {
					// contactsDataClass becomes non-null only when the cursor has at least one
					// row; a null cursor or an empty result leaves it null.
					if(cursor != null && cursor.moveToFirst()) {
						contactsDataClass = new DataClassSettingsUris.Contacts();
						int columnIndex;
						columnIndex = cursor.getColumnIndex("_id");
						cursor.getLong(columnIndex);
						columnIndex = cursor.getColumnIndex("dataclass_name");
						cursor.getString(columnIndex);
						columnIndex = cursor.getColumnIndex("sync_schedule_rule");
						cursor.getString(columnIndex);
						columnIndex = cursor.getColumnIndex("sync_url");
						cursor.getString(columnIndex);
						columnIndex = cursor.getColumnIndex("sync_auto");
						cursor.getInt(columnIndex);
						columnIndex = cursor.getColumnIndex("enabled");
						cursor.getInt(columnIndex);
					}
				} finally {
					if(cursor != null) {
						cursor.close();
					}
				}

				// if dataclass contacts settings is missing, return error
				if(contactsDataClass == null) {
					// Code 11 leaves handleEventInternal through its declared
					// SyncPlatformServiceException.
					throw new SyncPlatformServiceException(11, "dataclass contacts settings missing ");
				}
			}
		} else if(STAGE_POST_APPLY.equals(handlerContext.getStage())) {
			// updates dataclasses settings as not dirty anymore
			String event = "sp/action/applyDataclassSettings";
			
			if(event.equals(serviceEvent.getName())) {
				ContentResolver resolver = getAndroidContext().getContentResolver();
				Context androidContext = this.androidContext;
				
				ContentValues values = new ContentValues();
				// dirty is written as the string "0", and only rows matching the where clause
				// below change.
				values.put("dirty", "0");
				
				// Dirty is cleared for the contacts rows of the event's accountName, or for every contacts row when it carried none.
				String accountName = (String) serviceEvent.getProperty("accountName");
				String where = accountName != null ? "dataclass_name=? and account_name=?" : "dataclass_name=?";
				String[] params = accountName != null ? new String[] { "contacts", accountName } : new String[] { "contacts" };
				
				// The updated row count is not checked, so zero matching rows is not an error
				// here, unlike in the pre-apply stage.
				resolver.update(DataClassSettingsUris.Contacts.getContentUri(androidContext), values, where, params);
			}
		}
	}
}
