package com.torsavio.android.sync.glue.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.provider.ContactsContract.RawContactsEntity;

import com.torsavio.android.sync.glue.dao.AccountToSync;
import com.torsavio.android.sync.glue.dao.mapping.MappingProcessor;
import com.minonia.android.settings.provider.dataclasses.DataClassSettingsUris;

import java.util.Map;
import java.util.Map.Entry;

/**
 * Class for Cursor creation
 */
public final class CursorBuilder {
	
	private CursorBuilder() {
		
	}
	
	/**
	 * Gets the group memberships of all non deleted Google raw contacts.
	 * @param contentResolver This will not be null
	 * @return Will return a Cursor, this can be null if the Search did not find anything, or an error occured.
	 */
	public static Cursor createTempDataCursorForGroupAssociation (final ContentResolver contentResolver) {
		
		// Rows are sorted by raw contact id ascending, so memberships of one raw contact arrive
		// next to each other.
		final String[] projection = {
				Utils.ID,
				GroupMembership.GROUP_ROW_ID
		};
		final String selection = getSelection();
		final String[] selectionArgs = new String[]{
				"com.google",
				GroupMembership.CONTENT_ITEM_TYPE
		};
		// Keeps memberships grouped per raw contact for callers walking the cursor in order.
		final String sortOrder = Utils.ID + " ASC";
		
		final Cursor cursor = contentResolver.query(RawContactsEntity.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
		
		return cursor;
	}
	
	/**
	 * Matches the two selection arguments in order: account type first, then mimetype; only rows
	 * not flagged deleted are returned.
	 */
	static String getSelection() {
		return RawContacts.ACCOUNT_TYPE + " =? and " + Data.MIMETYPE + " =? and " + RawContacts.DELETED + "=0";
	}

	
	/**
	 * Creates a cursor for all Contacts
	 * @param aContentResolver A valid contentResolver
	 * @return A Cursor pointing to all Contacts.
	 */
	public static Cursor createContactsCursor(final ContentResolver aContentResolver) {
		final String[] projection = {
				Utils.ID
		};
		
		// Sorting by id lets callers page through contacts in a stable order.
		final String selection = Utils.ID + " is not null";
		
		final Cursor cursor = aContentResolver.query(Contacts.CONTENT_URI, projection, selection, null, Utils.ID);
		return cursor;
	}
	
	/**
	 * Gets a cursor for the specified raw contact
	 * @param aRawContactId The id of the specific raw contact
	 * @param aMappingProcessor A valid MappingProcessor
	 * @param aContentResolver A valid contentResolver
	 * @return A valid cursor pointing to the entry, this could be null.
	 */
	public static Cursor getDataCursor(final String aRawContactId,
			final MappingProcessor aMappingProcessor,
			final ContentResolver aContentResolver) {
		
		// Uses a bound argument, so the raw contact id needs no quoting.
		final Cursor cursor = aContentResolver.query(Data.CONTENT_URI, aMappingProcessor.getDataProjection(),
				RawContactsEntity.RAW_CONTACT_ID + "=?", new String[]{aRawContactId}, RawContactsEntity.RAW_CONTACT_ID);
		return cursor;
		
	}
	
	/**
	 * Creates a selection ContactProvider can understand, specific to the supported accounts
	 * @return the accounts selection, if any, followed by "contact_id is not null"
	 */
	public static String getContactsWhereStatement(final Map<String, String> aSuportedAccountsList) {
		
		// When no accounts are supplied the builder is empty and only the contact id condition
		// remains.
		final StringBuilder whereStatement = getQueryWithAllSupportedAccounts(aSuportedAccountsList);
		
		if (whereStatement.length() > 0) {
			// The account group ends with ')', so "and " is appended directly; with two accounts
			// the result reads "(a or b)and contact_id is not null".
			whereStatement.append("and ");
		}
		
		whereStatement.append(ContactsContract.RawContacts.CONTACT_ID + " is not null");
		
		return whereStatement.toString();
		
	}
	
	/**
	 * Returns an empty builder for a null or empty map; otherwise every entry, key as name and
	 * value as type, is ORed inside one pair of parentheses.
	 */
	public static StringBuilder getQueryWithAllSupportedAccounts (final Map<String, String> aSuportedAccountsList) {
		final StringBuilder whereStatement = new StringBuilder(128);
		if (aSuportedAccountsList != null && !aSuportedAccountsList.isEmpty()) {
			whereStatement.append('(');
			
			boolean isFirst = true;
			for (final Entry<String, String> entry : aSuportedAccountsList.entrySet()) {
				if (!isFirst) {
					whereStatement.append(" or ");
				}
				whereStatement.append(appendAccountToSelection(entry.getKey(), entry.getValue()));
				isFirst = false;
			}
			whereStatement.append(')');
		}
		return whereStatement;
	}
	
	/**
	 * Gets the Native Contacts queries for the specified accountList list
	 * adds a second subselect to only include deleted Contacts
	 * @param aAccountsToSync An array of accountList names
	 * @return A valid selection query
	 */
	public static String getNativeContactsDeleteQuery(final AccountToSync[] aAccountsToSync) {
		final StringBuilder deletedSelectionQuery = new StringBuilder(64);
		// A null array yields just " and deleted=1" with a leading " and ", so callers must prefix
		// it with a base selection; an empty array yields "() and deleted=1".
		if(aAccountsToSync != null) {
			deletedSelectionQuery.append('(');
			for (int index = 0; index < aAccountsToSync.length; index++) {
				if (index > 0) {
					deletedSelectionQuery.append(" or ");
				}
				//create the selection subquery for the specified accountList
				deletedSelectionQuery.append(appendAccountToSelection(aAccountsToSync[index].getName(), aAccountsToSync[index].getType()));
			}
			deletedSelectionQuery.append(')');
		}
		// Always added, so only raw contacts flagged deleted are selected.
		deletedSelectionQuery.append(" and " + RawContacts.DELETED + "=1");
		return deletedSelectionQuery.toString();
	}
	
	/**
	 * Adds an AccountName and AccountType to the ContactProvider selection statement.
	 * @param aAccountName Valid accountList name or null
	 * @param aAccountType Valid accountList type or null
	 * @return selection statement partial
	 */
	public static String appendAccountToSelection (final String aAccountName, final String aAccountType) {
		
		// Null name and null type select rows whose name and type are both null, not every row.
		if (aAccountName != null) {
			if(aAccountType != null) {
				return createSelectionWithAccountNameAndType(aAccountName, aAccountType);
			}
			return createSelectionWithOnlyAccountName(aAccountName);
		}
		
		if(aAccountType != null) {
			return createSelectionWithOnlyAccountType(aAccountType);
		}
		return "(" + RawContacts.ACCOUNT_TYPE + " is null and " + RawContacts.ACCOUNT_NAME + " is null)";
	}
	
	
	/**
	 * Creates a query selection string with the use of AccountName and AccountType
	 * @param aAccountName accountList name must not be null
	 * @param aAccountType accountList type must not be null
	 * @return a string in the form (account_type='type' and account_name='name')
	 */
	public static String createSelectionWithAccountNameAndType (final String aAccountName, final String aAccountType) {
		// single quotes are doubled so the values stay inside the SQL literals
		return "(" + RawContacts.ACCOUNT_TYPE + "='" + String.valueOf(aAccountType).replace("'", "''") + "' and " + RawContacts.ACCOUNT_NAME + "='" + String.valueOf(aAccountName).replace("'", "''") + "')";
	}

	
	/**
	 * Creates a query selection string with the use of AccountName only
	 * @param aAccountName accountList name must not be null
	 * @return a string in the form account_name='name'
	 */
	public static String createSelectionWithOnlyAccountName (final String aAccountName) {
		// Single quotes are doubled as in the name-and-type variant, so "O'Neil" becomes
		// account_name='O''Neil'.
		return new StringBuilder(RawContacts.ACCOUNT_NAME).append("='").append(String.valueOf(aAccountName).replace("'", "''")).append('\'').toString();
	}
	
	/**
	 * Creates a query selection string with the use of AccountType only
	 * @param aAccountType accountList type must not be null
	 * @return a string in the form account_type='type'
	 */
	public static String createSelectionWithOnlyAccountType (final String aAccountType) {
		return new StringBuilder(RawContacts.ACCOUNT_TYPE).append("='").append(String.valueOf(aAccountType).replace("'", "''")).append('\'').toString();
	}

	
	/**
	 * Gets all contacts which are associated with the provided accountList type
	 * @param aAccountType Valid accountList type
	 * @param aContentResolver Valid ContentResolver
	 * @return a Cursor to a set of contacts.
	 */
	public static Cursor getContactIdsOfCloudContacts(final ContentResolver aContentResolver, final String aAccountType) {
		
		final String[] projection = {
				RawContactsEntity.CONTACT_ID
		};
		
		final String selection = RawContacts.ACCOUNT_TYPE + "=?";
		
		final String[] selectionArgs = new String[]{
				aAccountType
		};
		
		final Cursor aContactIdsAsCursor = aContentResolver.query(RawContacts.CONTENT_URI, projection, selection, selectionArgs, null);
		return aContactIdsAsCursor;
	}
	
	/**
	 * Gets a Cursor to a set of Contacts with the specified Id.
	 * @param aContentResolver valid ContentResolver
	 * @param aContactId valid contactId
	 * @return cursor to a result set, this can be null.
	 */
	public static Cursor getRawContactIdsWithCloud(final ContentResolver aContentResolver, final String aContactId) {
		
		final String[] projection = {
				ContactsContract.RawContacts._ID
		};
		
		final String selection = ContactsContract.RawContacts.CONTACT_ID + "=?";
		final String[] selectionArgs = { aContactId };
		
		final Cursor cursor = aContentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, selection, selectionArgs, null);
		return cursor;
	}
	
	
	public static ContentProviderOperation.Builder getContentProviderOperationForInsert(final Uri contentUri,
			final ContentValues contentValues,
			final String rawContactId,
			final boolean backReferenceDisabled) {
		
		final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(contentUri).withValues(contentValues);
		
		// With no raw contact id the insert refers to the result of operation 0 in the same batch,
		// so the raw contact insert must be first; with back references disabled the raw contact
		// id is left unset.
		if (rawContactId == null && !backReferenceDisabled) {
			builder.withValueBackReference(Data.RAW_CONTACT_ID, 0);
		}
		else if (rawContactId != null) {
			builder.withValue(Data.RAW_CONTACT_ID, rawContactId);
		}
		return builder;
	}
	

	
	/**
	 * Gets the group cursor for the specified GroupName
	 * @param contentResolver
	 * @param groupName
	 * @return A valid Cursor object
	 */
	public static Cursor getGroupCursorForGroupName(final ContentResolver contentResolver, final String groupName) {
		// Adding the id to an empty projection gives a projection of only "_id".
		final String[] projection = Utils.addIDtoProjection(new String[] {});
		final String selection = "" + Groups.TITLE + "=?";
		final String[] selectionArgs = new String[] {groupName};
		final Cursor c = contentResolver.query(Groups.CONTENT_URI, projection, selection, selectionArgs, null);
		return c;
	}
	
	/**
	 * Get the cursor for pending items count
	 * @param aContext valid Context
	 * @return valid cursor object
	 */
	public static Cursor getPendingCountCursor(final Context aContext) {
		final Uri syncMLPendingItemsUri = DataClassSettingsUris.Uris.getSyncMlPendingItemsUri(aContext);
		// The pending count is read from a column of this name in the settings provider.
		final String[] projection = new String[] {"pending_items_count"};
		return aContext.getContentResolver().query(syncMLPendingItemsUri, projection, null, null, null);
	}
	
	
	/**
	 * Appends a contact id range to the given selection.
	 * @param aBaseQuery Valid base selection
	 * @return A valid SelectionQuery
	 */
	public static String getSelectionForRange(final String aBaseQuery) {
		// The result needs two more selection arguments, lower and upper contact id, both
		// inclusive, after the base query's own arguments.
		final StringBuilder rangeStatement = new StringBuilder(128);

		rangeStatement.append(aBaseQuery).append(" and ");
		rangeStatement.append(Data.CONTACT_ID).append(">=? and ");
		rangeStatement.append(Data.CONTACT_ID).append("<=? ");
		return rangeStatement.toString();
	}
	
	/**
	 * Gets an active DataCursor for Contacts on the specified page.
	 * @param aWhereStatement
	 * @param aDataProjection
	 * @param aContentResolver
	 * @return A valid cursor
	 */
	public static Cursor getActiveDataCursor(final String[] aWhereStatement, final String[] aDataProjection, final ContentResolver aContentResolver, final String aSelection) {
		
		// Ordered by contact then raw contact so rows of one contact stay together within a page.
		final String sortOrder = Data.CONTACT_ID + " ASC, " + Data.RAW_CONTACT_ID + " ASC";
		
		final Cursor dataCursor = aContentResolver.query(Data.CONTENT_URI, aDataProjection, aSelection, aWhereStatement, sortOrder);
		return dataCursor;
	}
	
	/**
	 * Gets the active Contacts cursor for the specified page
	 * @param aStartEnd 2 intergers, visible items start end end on the current page
	 * @param aContentResolver A valid ContentResolver
	 * @return A Cursor with all active contacts for the specified page.
	 */
	public static Cursor getActiveContactPageCursor(final String[] aStartEnd, final ContentResolver aContentResolver) {
		// aStartEnd must hold exactly two values, inclusive lower and upper id, matching the two
		// placeholders.
		final String[] projection = new String[] {Utils.ID};
		final String sortOrder = ContactsContract.Contacts._ID;
		
		final Cursor cursor = aContentResolver.query(Contacts.CONTENT_URI, projection, getSelectionForContactsPage(), aStartEnd, sortOrder);
		
		return cursor;
		
	}
	
	private static String getSelectionForContactsPage() {
		final StringBuilder builder = new StringBuilder(128);
		builder.append(Utils.ID).append(">=? and ");
		builder.append(Utils.ID).append("<=? ");
		return builder.toString();
	}
	
	/**
	 * Gets a RawContacts cursor for the specified selection.
	 * @param aWhereStatement The selection arguments
	 * @param aContactProjection The raw contact projection
	 * @param aContentResolver A valid ContentResolver, not null
	 * @param aSelection The selection
	 * @return A raw contact cursor with all Entries of the specified selection
	 */
	public static Cursor getActiveRawContactCursor(final String[] aWhereStatement, final String[] aContactProjection, final ContentResolver aContentResolver, final String aSelection) {
		
		// Same ordering as the data cursor, so raw contacts and data rows can be walked side by
		// side by contact id.
		final String sortOrder = RawContactsEntity.CONTACT_ID + " ASC, " + RawContactsEntity._ID + " ASC";
		
		final Cursor rawContactCursor = aContentResolver.query(RawContacts.CONTENT_URI, aContactProjection, aSelection, aWhereStatement, sortOrder);
		return rawContactCursor;
	}

	/**
	 * Gets the RawContacts uri used for deletions as sync adapter.
	 * @return the RawContacts uri with the sync adapter flag set
	 */
	public static Uri rawContactDeleteUri() {
		// The sync adapter flag is set on deletes so the rows are removed instead of only flagged
		// deleted.
		return RawContacts.CONTENT_URI.buildUpon()
				.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, Boolean.TRUE.toString()).build();
	}

}
