/*
 * Converts values between Android content-provider rows and SyncML DatabaseField objects, using
 * each AndroidDBMappingItem's value type to choose the conversion. constructDataBaseField reads a
 * cursor column into a field, and populateContentValuesBasedOnType writes a field back into
 * ContentValues. Both switch on value types 1 to 8 and throw for any other type.
 * compareFieldValues uses the mapping processor to decide between a sub-field comparison and a
 * per-id value comparison. The remaining helpers build supported-field lists from the mapping
 * table and look up or create rows in ContactsContract.Groups; the class holds no state of its
 * own.
 */
package com.torsavio.android.sync.glue.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.format.Time;

import androidx.activity.w;

import com.torsavio.android.sync.glue.dao.mapping.AndroidDBMappingItem;
import com.torsavio.android.sync.glue.dao.mapping.MappingProcessor;
import com.torsavio.android.sync.glue.utils.CursorBuilder;
import com.torsavio.android.sync.glue.utils.DateFormatUtils;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.SimpleDatabaseField;
import com.torsavio.syncml.sdk.database.SupportedField;
import com.torsavio.syncml.sdk.datacodecs.versit.VersitValueList;
import com.torsavio.syncml.sdk.utils.VersitDate;
import com.minonia.android.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class DAOUtil
{
  public static final String LOG_TAG = "DAOUtil";

  /**
   * Private so that the static-only helper class cannot be instantiated.
   */
  private DAOUtil()
  {

  }

  /**
   * Builds one "_id = ?" term per id, joined by OR, so the caller can bind each id as a selection
   * argument; for example, size 3 yields three terms separated by two ORs.
   */
  private static String buildGroupSelection(int size)
  {
    StringBuilder selection = new StringBuilder();

    for (int i = 0; i < size; i++)
    {
      if (i > 0)
      {
        selection.append(" OR ");
      }
      selection.append(ContactsContract.Groups._ID + " = ? ");
    }

    return selection.toString();
  }

  /**
   * Adds at most one entry per item, because the two conditions exclude each other on hasSubItems:
   * a top-level leaf gets an empty child array, and any item with sub-items gets its child ids
   * from getChildren. Sub-items that have no children of their own are skipped, since they are
   * reported through their parent.
   */
  public static List<SupportedField> buildSupportedFields(Collection<AndroidDBMappingItem> mappingTable)
  {
    List<SupportedField> fields = new ArrayList<SupportedField>();

    for (AndroidDBMappingItem mappingItem : mappingTable)
    {
      if (mappingItem.isNotSubItem() && !mappingItem.hasSubItems())
      {
        fields.add(new SupportedField(mappingItem.getId(), new int[0], 0, mappingItem.getLimit()));
      }

      if (mappingItem.hasSubItems())
      {
        int[] subItems = getChildren(mappingItem, mappingTable);

        fields.add(new SupportedField(mappingItem.getId(), subItems, 0, mappingItem.getLimit()));
      }
    }

    return fields;
  }

  /**
   * The date is set into a Time in the device's current zone, and gmtoff is filled from that
   * zone's raw offset converted from milliseconds to seconds; for example, 3600000 ms becomes
   * 3600.
   */
  private static Time calculateTimeFromZone(DatabaseField dataField)
  {
    // always use the current time zone.
    TimeZone referenceTimeZone = TimeZone.getTimeZone(Time.getCurrentTimezone());
    long timeMilliseconds = dataField.getDateValue().getTime();
    Time time = new Time(referenceTimeZone.getID());
    time.set(timeMilliseconds);
    time.gmtoff = referenceTimeZone.getRawOffset() / 1000;

    return time;
  }

  /**
   * The mapping item is looked up from the target field's id, but the per-value rules below branch
   * on the source field's id.
   */
  public static boolean compareFieldValues(DatabaseField sourceField, DatabaseField targetField,
      MappingProcessor mappingProcessor)
  {
    AndroidDBMappingItem mappingItem = mappingProcessor.convertFieldIdToAndroidDBMappingItem(
        targetField.getId(),
        0);

    // Sub-fields match when both lists are present with equal sizes and every target sub-field
    // finds a source sub-field with the same id and an equal string value, where two nulls count
    // as equal. Because each target sub-field is searched for, order does not matter.
    if (mappingItem.hasSubItems())
    {
      List<DatabaseField> targetFields = targetField.getSubFields();
      List<DatabaseField> sourceFields = sourceField.getSubFields();

      if (sourceFields == null || targetFields == null || sourceFields.size() != targetFields.size())
      {
        return false;
      }

      for (DatabaseField targetSubField : targetFields)
      {
        boolean found = false;

        for (DatabaseField sourceSubField : sourceFields)
        {
          if (targetSubField.getId() == sourceSubField.getId())
          {
            if ((targetSubField.getStringValue() == null) ? (sourceSubField.getStringValue() == null) :
                targetSubField
                .getStringValue().equals(
                    sourceSubField.getStringValue()))
            {
              found = true;
              break;
            }
          }
        }

        if (!found)
        {
          return false;
        }
      }

      return true;
    }
    else
    {
      // Field 501 is compared byte by byte with Arrays.equals; two null values count as equal.
      if (501 == sourceField.getId())
      {
        return (targetField.getBinaryValue() == null) ? (sourceField.getBinaryValue() == null) : (Arrays.equals(targetField
            .getBinaryValue(),
            sourceField.getBinaryValue()));
      }
      else if ((7 == sourceField.getId()) || (12 == sourceField.getId()))
      {
        return targetField.getDateValue() == null
            ? sourceField.getDateValue() == null
            : targetField.getDateValue().equals(sourceField.getDateValue());
      }
      else if (502 == sourceField.getId())
      {
        VersitValueList sourcePhotoSignature = sourceField.getValueList();
        VersitValueList targetPhotoSignature = targetField.getValueList();

        List<String> source = (sourceField.getValueList() != null) ? sourcePhotoSignature.getValues() : null;
        List<String> target = (targetField.getValueList() != null) ? targetPhotoSignature.getValues() : null;

        if (source != null && target != null && source.size() == target.size())
        {
          for (int i = 0; i < target.size(); i++)
          {
            if (!source.contains(target.get(i)))
            {
              return false;
            }
          }

          return true;
        }
        else
        {
          return false;
        }
      }
      else
      {
        // All other fields fall back to comparing string values, null-safe on the target side.
        return (targetField.getStringValue() == null) ? (sourceField.getStringValue() == null) : targetField
            .getStringValue().equals(
                sourceField.getStringValue());
      }
    }
  }

  /**
   * Builds a field carrying the given id from the column named by the mapping item. The result is
   * null only when a type 5 read throws.
   */
  public static DatabaseField constructDataBaseField(Logger logger, int id, Cursor cursor,
      AndroidDBMappingItem mappingItem)
  {
    DatabaseField dataBaseField = null;
    String dateOrTime = null;

    // The raw string is read for every type except 7 (blob) and 5 (long); types 3, 4, 6 and 8
    // parse it as a date.
    if (7 != mappingItem.getValueType() && 5 != mappingItem.getValueType())
    {
      dateOrTime = cursor.getString(mappingItem.getColumnIndex());
    }

    switch (mappingItem.getValueType())
    {
      case 1:
        String stringValue = handleValueForStringType(cursor, mappingItem);

        dataBaseField = new SimpleDatabaseField(id, stringValue);
        break;
      case 2:
        // A column value of exactly "1" becomes "TRUE"; anything else, null included, becomes
        // "FALSE".
        Boolean booleanValue = "1".equals(cursor.getString(mappingItem.getColumnIndex()))
            ? Boolean.TRUE : Boolean.FALSE;

        dataBaseField = new SimpleDatabaseField(id,
            booleanValue.toString().toUpperCase(Locale.US));
        break;
      case 3:
        VersitDate value3339 = DateFormatUtils.getValueforDateType3339(dateOrTime);

        dataBaseField = new SimpleDatabaseField(id, value3339);
        break;
      case 4:
        VersitDate valueForDateTypeSamsung = DateFormatUtils.getValueForDateTypeSamsung(logger,
            dateOrTime);

        dataBaseField = new SimpleDatabaseField(id, valueForDateTypeSamsung);
        break;
      case 5:
        // If the long read fails, the exception is logged and dataBaseField stays null.
        try
        {
          Long time = cursor.getLong(mappingItem.getColumnIndex());
          dataBaseField = new SimpleDatabaseField(id,
              new VersitDate(time, true));
        }
        catch (Exception e)
        {
          logger.e(LOG_TAG, "Exception ", e);
        }
        break;
      case 6:
        VersitDate yyyymmdd = DateFormatUtils.getValueForDateTypeYYYYMMDD(dateOrTime);

        dataBaseField = new SimpleDatabaseField(id, yyyymmdd);
        break;
      case 7:
        byte[] blobValue = cursor.getBlob(mappingItem.getColumnIndex());

        dataBaseField = new SimpleDatabaseField(id, blobValue);
        break;
      case 8:
        VersitDate mmddyyyy = DateFormatUtils.getValueForDateTypeMMDDYYYY(dateOrTime, logger);

        dataBaseField = new SimpleDatabaseField(id, mmddyyyy);
        break;
      default:
        // Value types outside 1 to 8 are rejected rather than producing a field.
        throw new IllegalArgumentException("unsupported value type: " + mappingItem.getValueType());
    }

    return dataBaseField;
  }

  /**
   * A date in year 1650 is written as month and day only, and any other year uses the caller's
   * pattern. For example, pattern "yyyyMMdd" on March 5, 2020 gives "20200305", while March 5,
   * 1650 gives "--03-05".
   */
  private static void formatDatePostDefaultCheck(VersitDate date, ContentValues contentValues,
      AndroidDBMappingItem mappingItem, String dateFormat)
  {
    String strDate = null;

    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    int year = cal.get(Calendar.YEAR);

    if (1650 == year)
    {
      SimpleDateFormat sdfmmdd = DateFormatUtils.getSimpelDateFormat("--MM-dd", true);
      strDate = sdfmmdd.format(date);
    }
    else
    {
      SimpleDateFormat sdf = DateFormatUtils.getSimpelDateFormat(dateFormat, true);
      strDate = sdf.format(date);
    }

    contentValues.put(mappingItem.getDataColumnName(), strDate);
  }

  /**
   * Collects the ids of items flagged as sub-items whose parent id equals the given item's id, in
   * the collection's iteration order. Returns an empty array when there are none.
   */
  static int[] getChildren(AndroidDBMappingItem androidDBMappingItem2,
      Collection<AndroidDBMappingItem> androidDBMappingList)
  {
    List<AndroidDBMappingItem> childProps = new ArrayList<AndroidDBMappingItem>();
    for (AndroidDBMappingItem childProp : androidDBMappingList)
    {
      if (childProp.isSubItem() && (androidDBMappingItem2.getId() == childProp.getParentId()))
      {
        childProps.add(childProp);
      }
    }

    int[] childPropIds = new int[childProps.size()];

    for (int j = 0; j < childProps.size(); j++)
    {
      childPropIds[j] = childProps.get(j).getId();
    }

    return childPropIds;
  }

  /**
   * Returns the first field whose id matches, or null when the list is null or has no match.
   */
  public static DatabaseField getDatabaseFieldById(int id, List<DatabaseField> dbFields)
  {
    if (dbFields != null)
    {
      for (DatabaseField field : dbFields)
      {
        if (id == field.getId())
        {
          return field;
        }
      }
    }

    return null;
  }

  /**
   * Queries the title of each group whose _id is in the list and returns the titles in cursor
   * order. The result is empty when the cursor is null, and null when the query throws
   * IllegalArgumentException.
   */
  public static List<Object> getGroupNameById(List groupIds, ContentResolver cr)
  {
    List<Object> theGroupNames = new ArrayList<Object>();// we make sure this won't be null.

    String selection = buildGroupSelection(groupIds.size());
    // The ids are copied into a String[], so every element must be a String or toArray throws
    // ArrayStoreException.
    String[] selectionArgs = (String[]) groupIds.toArray(new String[groupIds.size()]);
    String[] projection = new String[] { ContactsContract.Groups.TITLE };

    // an IllegalArgumentException from the query results in null
    try
    {
      Cursor cursor = cr
          .query(ContactsContract.Groups.CONTENT_URI, projection, selection, selectionArgs, null);

      if (cursor != null)
      {
        try
        {
          while (cursor.moveToNext())
          {
            theGroupNames.add(cursor.getString(0));
          }
        }
        finally
        {
          // Closing in finally releases the cursor even if reading a row throws.
          cursor.close();
        }
      }
      return theGroupNames;
    }
    catch (IllegalArgumentException e)
    {
      return null;
    }
  }

  /**
   * Returns the id in column 0 of the first row found for the name. Otherwise it inserts a visible
   * group under the account's name and type and returns the id parsed from the inserted row's Uri.
   */
  public static long getOrCreateGroupId(String groupName, ContentResolver cr,
      AccountToSync contactsAccount)
  {
    Cursor groupCursor = CursorBuilder.getGroupCursorForGroupName(cr, groupName);
    try
    {
      if (null != groupCursor && groupCursor.moveToNext())
      {
        // if the result is not empty, then it means that the group exists.
        return groupCursor.getLong(0);
      }

      // not found so create one.
      final ContentValues values = new ContentValues();

      values.put("account_name", contactsAccount.getName());
      values.put("account_type", contactsAccount.getType());
      values.put("group_visible", "1");
      values.put("title", groupName);

      final Uri result = cr.insert(ContactsContract.Groups.CONTENT_URI, values);

      return ContentUris.parseId(result);
    }
    finally
    {
      // The lookup cursor is closed on both the found path and the insert path.
      if (groupCursor != null)
      {
        groupCursor.close();
      }
    }
  }

  static String handleValueForStringType(Cursor cursor, AndroidDBMappingItem mappingItem)
  {
    String stringValue = cursor.getString(mappingItem.getColumnIndex());
    // The column value is replaced by null when w.j returns true for it; otherwise it is returned
    // unchanged.
    return w.j(stringValue) ? null : stringValue;
  }

  /**
   * Calls init only when the processor reports that it is not yet initialized. Exceptions from
   * init are logged and swallowed, so the processor can remain uninitialized after this returns.
   */
  public static void initializeMappingProcess(MappingProcessor mappingProcessor, Logger logger)
  {
    if (!mappingProcessor.isMappingProcessorInitialized())
    {
      try
      {
        mappingProcessor.init();
      }
      catch (Exception e)
      {
        logger.e(LOG_TAG, "Exception ", e);
      }
    }
  }

  /**
   * Writes the field into the mapping item's data column, mirroring the type codes read by
   * constructDataBaseField.
   */
  public static void populateContentValuesBasedOnType(ContentValues contentValues, DatabaseField dataField,
      AndroidDBMappingItem mappingItem, int actionCommandType, Logger logger)
  {
    switch (mappingItem.getValueType())
    {
      case 1:
        contentValues.put(mappingItem.getDataColumnName(), dataField.getStringValue());
        break;
      case 2:
        // "true" in any letter case becomes "1"; any other value, null included, becomes "0".
        String yesOrNo = "true".equalsIgnoreCase(dataField.getStringValue()) ? "1" : "0";
        contentValues.put(mappingItem.getDataColumnName(), yesOrNo);
        break;
      case 3:
        Time time = calculateTimeFromZone(dataField);
        // Stores an RFC 3339 string that includes the time of day, because allDay is false.
        contentValues.put(mappingItem.getDataColumnName(), time.format3339(false));
        break;
      case 4:
        formatDatePostDefaultCheck(dataField.getDateValue(),
            contentValues,
            mappingItem,
            "yyyy-MM-dd");
        break;

      case 5:
        // Type 5 stores the date as epoch milliseconds, matching the getLong read in
        // constructDataBaseField.
        contentValues.put(mappingItem.getDataColumnName(), dataField.getDateValue().getTime());
        break;
      case 6:
        formatDatePostDefaultCheck(dataField.getDateValue(),
            contentValues,
            mappingItem,
            "yyyyMMdd");
        break;
      case 7:
        logger.d(LOG_TAG, "modification is %d, dataField id is %d",
            actionCommandType,
            dataField.getId());
        // When the action type is 6 and the field id is 501, the blob is not put, so that column
        // is left out of the values entirely.
        if ((6 == actionCommandType) && (501 == dataField
            .getId()))
        {
          logger.d(LOG_TAG, "addNativeField :: dataField.getId() == 501 ");
        }
        else
        {
          contentValues.put(mappingItem.getDataColumnName(), dataField.getBinaryValue());
        }
        break;
      case 8:
        formatDatePostDefaultCheck(dataField.getDateValue(),
            contentValues,
            mappingItem,
            "MM/dd/yyyy");
        break;

      default:
        // Unknown value types throw, so no column is silently skipped.
        throw new IllegalArgumentException("unsupported value type: " + mappingItem
            .getValueType());
    }
  }
}
