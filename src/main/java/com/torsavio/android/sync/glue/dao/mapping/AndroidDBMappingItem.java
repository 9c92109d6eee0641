/*
 * Describes how one sync field maps to an Android table column and MIME type, with its value type,
 * length limit and restrictions. Each item sits in a parent/sub-item hierarchy set by complexity
 * type and parent id. compareTo orders items by id, then parent id, then descending priority, so
 * sorting puts the preferred mapping for an id first. Priority and column index are not set by the
 * constructor; they stay 0 until their setters are called.
 */
package com.torsavio.android.sync.glue.dao.mapping;

import java.util.ArrayList;
import java.util.List;

public class AndroidDBMappingItem implements Comparable<AndroidDBMappingItem>{

	public static final int VALUE_TYPE_STRING = 1;
	public static final int VALUE_TYPE_BOOLEAN = 2;
	public static final int VALUE_TYPE_DATE_3339 = 3;

	public static final int VALUE_TYPE_BINARY = 7;
	public static final int VALUE_TYPE_DATE_MMDDYYYY = 8;
	public static final int VALUE_TYPE_DATE_SAMSUNG = 4;
	public static final int VALUE_TYPE_DATE_LONG = 5;
	public static final int VALUE_TYPE_DATE_YYYYMMDD = 6;

	
	/**
	 * Complexity values: 1 is a standalone item, 2 has sub-items and 3 is itself a sub-item.
	 */
	public static final int SUBITEM = 3;
	public static final int HAS_SUBITEMS = 2;
	public static final int NO_SUBITEMS = 1;
	
	private int fId;

	private int fParentId;
	private int fComplexityType;

	private String fTable;
	private String fColumnName;

	private String fMimeType;

	/**
	 * May be null until appendRestriction creates the list on first use.
	 */
	private List<MappingRestriction> fRestrictions;

	private int fValueType;

	private int fLimit;

	/**
	 * Used only as the last tie-breaker in compareTo; a higher value sorts earlier.
	 */
	private int fPriority;

	private int fColumnIndex;

	
	public AndroidDBMappingItem(int id, String table, String mimeType,
			int complexityType, String columnName, List<MappingRestriction> fRestrictions,
			int valueType, int limit, int parentId) {
		super();
		this.fId = id;
		this.fParentId = parentId;
		this.fTable = table;
		this.fColumnName = columnName;
		this.fMimeType = mimeType;
		this.fComplexityType = complexityType;
		this.fRestrictions = fRestrictions;
		this.fValueType = valueType;
		this.fLimit = limit;
	}

	public int getId() {
		return fId;
	}

	public void setComplexityType(int v) {
		this.fComplexityType = v;
	}

	public boolean hasSubItems() {
		return (HAS_SUBITEMS == fComplexityType);
	}

	/**
	 * True for every complexity value except 3, including values outside 1 to 3.
	 */
	public boolean isNotSubItem() {
		return (SUBITEM != fComplexityType);
	}
	
	public boolean isSubItem() {
		return (SUBITEM == fComplexityType);
	}
	
	public void setValueType(int v) {
		this.fValueType = v;
	}

	public void setPriority(int v) {
		this.fPriority = v;
	}

	public void setColumnIndex(int v) {
		this.fColumnIndex = v;
	}


	public int getColumnIndex() {
		return fColumnIndex;
	}

	/**
	 * Subtracting ints can overflow when ids are far apart in sign and magnitude, so ids and
	 * priorities are assumed to stay in a small range.
	 */
	@Override
	public int compareTo(AndroidDBMappingItem another) {
		//sort by Id
		int result = this.fId - another.fId;

		// then by parent id, then inverse by priority
		if(result == 0) {
			result = this.fParentId - another.fParentId;
			if (result == 0) {
				// Reversed operands give descending order. Example: with id and parent equal,
				// priority 5 against 2 gives 2 − 5 = −3, so the priority-5 item sorts first.
				result = another.fPriority - this.fPriority;
			}
		}

		return result;
	}

	public String getTable() {
		return this.fTable;
	}

	public String getDataColumnName() {
		return this.fColumnName;
	}

	public String getMimeType() {
		return this.fMimeType;
	}


	/**
	 * Returns the stored list itself, which can be null if none was passed in and none appended.
	 */
	public List<MappingRestriction> getRestrictions() {
		return fRestrictions;
	}

	public int getValueType() {
		return this.fValueType;
	}


	public int getLimit() {
		return fLimit;
	}


	public int getParentId() {
		return fParentId;
	}

	public void appendRestriction(MappingRestriction fMappingRestriction) {
		if(this.fRestrictions == null){
			this.fRestrictions = new ArrayList<MappingRestriction>();
		}
		this.fRestrictions.add(fMappingRestriction);			
	}

	public boolean compareMimeType(String mimeType) {
		// Null-safe equality: two nulls match, and a null on only one side never matches.
		return (this.fMimeType == null) ? (mimeType == null) : (fMimeType.equals(mimeType));
	}



}
