/*
 * Lists the time ranges a restore can offer, from everything down to the last month, and attaches
 * to each one the string resource used for its label.
 */
package com.minonia.android.features.restore;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;

public enum RestoreTimeRangeType implements Constants {
	
	ALL(R.string.restore_time_range_all),
	MONTH(R.string.restore_time_range_last_month),
	THREE_MONTHS(R.string.restore_time_range_last_3_months),
	SIX_MONTHS(R.string.restore_time_range_last_6_months),
	YEAR(R.string.restore_time_range_last_year),
	TWO_YEARS(R.string.restore_time_range_last_2_years);
	
	/**
	 * Each constant's value is fixed by its constructor argument and is only ever read through
	 * getLabelResourceId.
	 */
	private int labelResourceId;
	
	private RestoreTimeRangeType(int labelResourceId) {
		this.labelResourceId = labelResourceId;
	} 
	
	public int getLabelResourceId() {
		return labelResourceId;
	}
}
