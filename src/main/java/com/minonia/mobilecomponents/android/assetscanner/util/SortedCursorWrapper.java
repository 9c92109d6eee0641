package com.minonia.mobilecomponents.android.assetscanner.util;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import com.minonia.android.util.Logger2;

import java.io.Serializable;

public final class SortedCursorWrapper implements Cursor {

    private Logger2 mLogger;
    CursorWrapper mCursorA;
    CursorWrapper mCursorB;

    // Set to true if the currently being used cursor is mCursorA, false otherwise.

    private boolean mIsCurrentACursor = true;

    // Set to true after a backward step, when the other cursor sits one row past the last row it
    // gave.
    private boolean mIsOtherAhead = false;

    private long mLastMoveTime = System.currentTimeMillis();

    private int mSortingColNum;
    private SortingColumnType mSortingType;
    private boolean mSortA2Z;

    public SortedCursorWrapper(Logger2 logger, Cursor a, Cursor b, String sortingCol,
            SortingColumnType sortingColType, boolean sortingA2Z) {

        mLogger = logger;
        mCursorA = new CursorWrapper(a);
        mCursorB = new CursorWrapper(b);
        mSortA2Z = sortingA2Z;
        mLogger.d("SortedCursorWrapper", "c{A, B}: {%d, %d}, s{n, t, d}: {%s, %s, %b}",
                a.getCount(), b.getCount(), sortingCol, sortingColType, sortingA2Z);

        // The sorting column index is looked up in cursor A only and reused for B, so both cursors
        // must share the same column layout.
        mSortingColNum = mCursorA.getColumnIndex(sortingCol);
        if (mSortingColNum < 0)
            throw new IllegalStateException("can't find sorting column: " + sortingCol);
        mSortingType = sortingColType;
    }

    @Override
    public void close() {
        mCursorA.close();
        mCursorB.close();
    }

    @Override
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        if (mIsCurrentACursor)
            mCursorA.copyStringToBuffer(columnIndex, buffer);
        else
            mCursorB.copyStringToBuffer(columnIndex, buffer);
    }

    @Override
    public void deactivate() {
        mCursorA.deactivate();
        mCursorB.deactivate();
    }

    public void moveToPositionHelper(int targetPos) {

        mLastMoveTime = System.currentTimeMillis();

        // this method is designed to move to any pos of the merged cursor

        int currentPos = getPosition();
        int count = getCount();

        // From either end, the cursors jump to the other end when the target is closer to it,
        // which shortens the step loop.
        if (currentPos == 0) {
            if (Math.abs(targetPos) > Math.abs(count - targetPos)) {
                moveToLast();
            }
        } else if (currentPos == (count - 1)) {
            if (Math.abs(targetPos - currentPos) < Math.abs(count - targetPos)) {
                moveToFirst();
            }
        }

        if (getPosition() < targetPos) {
            // move forward
            mLogger.d("SortedCursorWrapper", "moveToPositionHelper, move forward detected");
            // When both cursors are on their first rows, the position reads 1 without a chosen
            // row. Stepping both back puts the position at -1, so moveToNext rebuilds the order
            // from the start.
            if (mCursorA.isFirst() && mCursorB.isFirst()) {
                mCursorA.moveToPrevious();
                mCursorB.moveToPrevious();
            }
            while (getPosition() < targetPos)
                moveToNext();
        } else {
            // move backward
            mLogger.d("SortedCursorWrapper", "moveToPositionHelper, move backward detected");
            // This is the same rebuild for backward walks: both cursors step past their ends, and
            // moveToPrevious then picks from the last rows.
            if (mCursorA.isLast() && mCursorB.isLast()) {
                mCursorA.moveToNext();
                mCursorB.moveToNext();
            }
            while (getPosition() > targetPos)
                moveToPrevious();
        }
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        if (mIsCurrentACursor)
            return mCursorA.getBlob(columnIndex);
        else
            return mCursorB.getBlob(columnIndex);
    }

    @Override
    public int getColumnCount() {
        // Column metadata and getType come from cursor A only.
        return mCursorA.getColumnCount();
    }

    @Override
    public int getColumnIndex(String columnName) {
        return mCursorA.getColumnIndex(columnName);
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        return mCursorA.getColumnIndexOrThrow(columnName);
    }

    @Override
    public String getColumnName(int column) {
        return mCursorA.getColumnName(column);
    }

    @Override
    public String[] getColumnNames() {
        return mCursorA.getColumnNames();
    }

    @Override
    public int getCount() {
        int countA = mCursorA.getCount();
        // The merged count is the sum of both counts, and no rows are dropped as duplicates.
        return countA + mCursorB.getCount();
    }

    @Override
    public double getDouble(int columnIndex) {
        if (mIsCurrentACursor)
            return mCursorA.getDouble(columnIndex);
        else
            return mCursorB.getDouble(columnIndex);
    }

    @Override
    public Bundle getExtras() {
        Bundle bundle = new Bundle();
        // B's entries are put last, so they replace A's on equal keys.
        bundle.putAll(mCursorA.getExtras());
        bundle.putAll(mCursorB.getExtras());
        return bundle;
    }

    @Override
    public float getFloat(int columnIndex) {
        if (mIsCurrentACursor)
            return mCursorA.getFloat(columnIndex);
        else
            return mCursorB.getFloat(columnIndex);
    }

    @Override
    public int getInt(int columnIndex) {
        if (mIsCurrentACursor)
            return mCursorA.getInt(columnIndex);
        else
            return mCursorB.getInt(columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        if (mIsCurrentACursor)
            return mCursorA.getLong(columnIndex);
        else
            return mCursorB.getLong(columnIndex);
    }

    @Override
    public Uri getNotificationUri() {
        return null;
    }

    @Override
    public int getPosition() {
        // The merged position is the number of rows consumed from both cursors, minus one. The
        // current cursor points at the current row, and the other points at the last row it gave,
        // with -1 meaning none, or one row past it after a backward step, which is subtracted.
        // For example, A at 2 and B at 4 means 3 rows from A plus 5 from B, which is position 7.
        return mCursorA.getPosition() + 1 + mCursorB.getPosition() - (mIsOtherAhead ? 1 : 0);
    }

    @Override
    public short getShort(int columnIndex) {
        if (mIsCurrentACursor)
            return mCursorA.getShort(columnIndex);
        else
            return mCursorB.getShort(columnIndex);
    }

    @Override
    public String getString(int columnIndex) {
        if (mIsCurrentACursor)
            return mCursorA.getString(columnIndex);
        else
            return mCursorB.getString(columnIndex);
    }

    @Override
    public int getType(int columnIndex) {
        return mCursorA.getType(columnIndex);
    }

    @Override
    public boolean getWantsAllOnMoveCalls() {
        return mCursorA.getWantsAllOnMoveCalls() && mCursorB.getWantsAllOnMoveCalls();
    }

    @Override
    public boolean isAfterLast() {
        return mCursorA.isAfterLast() && mCursorB.isAfterLast();
    }

    @Override
    public boolean isBeforeFirst() {
        return mCursorA.isBeforeFirst() && mCursorB.isBeforeFirst();
    }

    @Override
    public boolean isClosed() {
        return mCursorA.isClosed() && mCursorB.isClosed();
    }

    @Override
    public boolean isFirst() {
        return mCursorA.isFirst() && mCursorB.isFirst();
    }

    @Override
    public boolean isLast() {
        return mCursorA.isLast() && mCursorB.isLast();
    }

    @Override
    public boolean isNull(int columnIndex) {
        if (mIsCurrentACursor)
            return mCursorA.isNull(columnIndex);
        else
            return mCursorB.isNull(columnIndex);
    }

    @Override
    public boolean move(int offset) {

        // The offset is relative to the current position, which is -1 before the first row.
        offset += getPosition();
        mLogger.d("SortedCursorWrapper", "move, position: %d", offset);

        if (getCount() > offset && offset >= 0) {
            moveToPosition(offset);
            return true;
        } else
            return false;
    }

    @Override
    public boolean moveToFirst() {
        if (mCursorA.getCount() == 0 && mCursorB.getCount() == 0)
            return false;

        // if there isn't any record in both cursor A and cursor B, then return false;

        mCursorA.moveToFirst();
        mCursorB.moveToFirst();
        Serializable valueA = readSortingValue(mCursorA);
        Serializable valueB = readSortingValue(mCursorB);

        // After both cursors move to their first rows, the position would be 1. Stepping the
        // losing cursor back to -1 brings it to 0.
        stepBackward(valueA, valueB);
        return true;
    }

    @Override
    public boolean moveToLast() {
        if (mCursorA.getCount() == 0 && mCursorB.getCount() == 0)
            return false;

        mCursorA.moveToLast();
        mCursorB.moveToLast();
        Serializable valueA = readSortingValue(mCursorA);
        Serializable valueB = readSortingValue(mCursorB);

        // Both cursors sit on their last rows. Stepping the loser past its end keeps the position
        // at count - 1.
        stepForward(valueA, valueB);
        return true;
    }

    @Override
    public boolean moveToNext() {
        // After a backward step the other cursor already sits on its next row; step it back so
        // both cursors move forward together below.
        if (mIsOtherAhead) {
            (mIsCurrentACursor ? mCursorB : mCursorA).moveToPrevious();
            mIsOtherAhead = false;
        }

        // any one cursor is at afterLast, then return other cursor's move result
        if (mCursorB.isAfterLast() && mCursorA.isAfterLast())
            return false;
        else if (mCursorB.isAfterLast())
            return mCursorA.moveToNext();
        else if (mCursorA.isAfterLast())
            return mCursorB.moveToNext();

        // when both are not afterLast, then move to next for both and pick one by sorting value
        Serializable valueA = null, valueB = null;
        // Each call moves both cursors forward one row and then steps one back. For example,
        // positions (a, b) become (a+1, b+1), then one of them returns by one, so the merged
        // position grows by exactly 1.
        if (mCursorA.moveToNext())
            valueA = readSortingValue(mCursorA);
        if (mCursorB.moveToNext())
            valueB = readSortingValue(mCursorB);

        // Both cursors ran out on this step, so neither sorting value exists and no cursor is
        // stepped back.
        if (valueA == null && valueB == null) {
            mLogger.w("SortedCursorWrapper", "moveToNext, both now reach afterLast");
            return false;
        }
        stepBackward(valueA, valueB);
        return true;
    }

    @Override
    public boolean moveToPosition(int position) {
        mLastMoveTime = System.currentTimeMillis();
        mLogger.d("SortedCursorWrapper", "-->moveToPosition.called, position: %d", position);
        if (getCount() > position && position >= 0) {
            if (getPosition() == position)
                return true;
            // Position 0 goes through moveToFirst, because the step loop cannot rebuild the merged
            // order from a cleared state.
            if (position == 0)
                return moveToFirst();

            // step both cursors to the target position of the merged cursor
            moveToPositionHelper(position);

            mLogger.d(
                    "SortedCursorWrapper",
                    "<--moveToPosition, t: %dms, {cPos, ePos, ASelected, APos, BPos}: {%d, %d, %b, %d, %d}",
                    System.currentTimeMillis() - mLastMoveTime, getPosition(), position,
                    mIsCurrentACursor, mCursorA.getPosition(), mCursorB.getPosition());
            return true;
        } else
            return false;
    }

    @Override
    public boolean moveToPrevious() {
        if (mCursorB.isBeforeFirst() && mCursorA.isBeforeFirst())
            return false;
        // After a forward step the other cursor sits on the last row it gave, which is still a
        // candidate; step it forward so both cursors move backward together below.
        if (!mIsOtherAhead) {
            (mIsCurrentACursor ? mCursorB : mCursorA).moveToNext();
            mIsOtherAhead = true;
        }
        if (mCursorB.isBeforeFirst())
            return mCursorA.moveToPrevious();
        else if (mCursorA.isBeforeFirst())
            return mCursorB.moveToPrevious();

        Serializable valueA = null, valueB = null;
        if (mCursorA.moveToPrevious())
            valueA = readSortingValue(mCursorA);
        if (mCursorB.moveToPrevious())
            valueB = readSortingValue(mCursorB);

        if (valueA == null && valueB == null) {
            mLogger.w("SortedCursorWrapper", "moveToPrevious, both now reach BeforeFirst");
            mIsOtherAhead = false;
            return false;
        }
        stepForward(valueA, valueB);
        return true;
    }

    @Override
    public void registerContentObserver(ContentObserver observer) {
        mCursorA.registerContentObserver(observer);
        mCursorB.registerContentObserver(observer);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mCursorA.registerDataSetObserver(observer);
        mCursorB.registerDataSetObserver(observer);
    }

    @Override
    public boolean requery() {
        // If A's requery fails, the && stops and B is not requeried.
        return (mCursorA.requery() && mCursorB.requery());
    }

    @Override
    public Bundle respond(Bundle extras) {
        return null;
    }

    @Override
    public void setExtras(Bundle extras) {
    }

    @Override
    public void setNotificationUri(ContentResolver cr, Uri uri) {
        mCursorA.setNotificationUri(cr, uri);
        mCursorB.setNotificationUri(cr, uri);
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer) {
        mCursorA.unregisterContentObserver(observer);
        mCursorB.unregisterContentObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mCursorA.unregisterDataSetObserver(observer);
        mCursorB.unregisterDataSetObserver(observer);
    }

    // reads the sorting column value of the cursor's current row
    // does not change the underlying cursor position
    private Serializable readSortingValue(CursorWrapper cursor) {
        // This returns null outside the rows, and the comparisons treat null as the losing side.
        if (cursor.isAfterLast() || cursor.isBeforeFirst()) {
            mLogger.w("SortedCursorWrapper",
                    "readCurrentSortingColumnValue, wrapper {aL, bF}: {%b, %b}",
                    cursor.isAfterLast(), cursor.isBeforeFirst());
            return null;
        }
        if (SortingColumnType.FIELD_TYPE_BLOB == mSortingType) {
            return cursor.getBlob(mSortingColNum);
        } else if (SortingColumnType.FIELD_TYPE_FLOAT == mSortingType) {
            return cursor.getFloat(mSortingColNum);
        } else if (SortingColumnType.FIELD_TYPE_INTEGER == mSortingType) {
            return cursor.getInt(mSortingColNum);
        } else if (SortingColumnType.FIELD_TYPE_STRING == mSortingType) {
            return cursor.getString(mSortingColNum);
        } else if (SortingColumnType.FIELD_TYPE_LONG == mSortingType) {
            return cursor.getLong(mSortingColNum);
        }
        return null;
    }

    /**
     * Step backward based on the sorting column type and sorting direction.
     *
     * The currently effective cursor is chosen from the two sorting values and the other
     * cursor moves backward.
     */
    private void stepBackward(Serializable a1, Serializable b1) {
        mIsOtherAhead = false;
        if (mSortA2Z) {
            if (isGreaterOrEqual(a1, b1)) {
                mIsCurrentACursor = true;
                mCursorB.moveToPrevious();
            } else {
                mIsCurrentACursor = false;
                mCursorA.moveToPrevious();
            }
        } else {
            if (isLessOrEqual(a1, b1)) {
                mIsCurrentACursor = true;
                mCursorB.moveToPrevious();
            } else {
                mIsCurrentACursor = false;
                mCursorA.moveToPrevious();
            }
        }
    }

    /**
     * Step forward based on the sorting column type and ordering direction.
     *
     * The currently effective cursor is chosen from the two sorting values and the other
     * cursor moves forward.
     */
    private void stepForward(Serializable a1, Serializable b1) {
        // B is taken on equal values, as it comes later; a cursor without a row is never taken.
        mIsOtherAhead = true;
        if (mSortA2Z) {
            if (!isLessOrEqual(b1, a1)) {
                mIsCurrentACursor = true;
                mCursorB.moveToNext();
            } else {
                mIsCurrentACursor = false;
                mCursorA.moveToNext();
            }
        } else {
            if (!isGreaterOrEqual(b1, a1)) {
                mIsCurrentACursor = true;
                mCursorB.moveToNext();
            } else {
                mIsCurrentACursor = false;
                mCursorA.moveToNext();
            }
        }
    }

    /**
     * A null value comes from a cursor outside its rows, and it always loses here. A null b1 with
     * a non-null a1 always counts as true. Values of different classes, and blobs, compare as
     * false, so the other branch of the caller is taken.
     */
    private boolean isGreaterOrEqual(Serializable a1, Serializable b1) {
        if (a1 == null)
            return false;

        if (b1 == null)
            return true;

        // if they aren't the same type
        if (!a1.getClass().getName().equalsIgnoreCase(b1.getClass().getName()))
            return false;

        if (a1 instanceof byte[]) {
            mLogger.w("SortedCursorWrapper", "value not comparable!");
            return false;

        } else if (a1 instanceof Float) {
            return ((Float) a1).floatValue() >= ((Float) b1).floatValue();

        } else if (a1 instanceof Integer) {
            return ((Integer) a1).intValue() >= ((Integer) b1).intValue();

        } else if (a1 instanceof String) {
            return ((String) a1).compareToIgnoreCase((String) b1) >= 0;

        } else if (a1 instanceof Long) {
            return ((Long) a1).longValue() >= ((Long) b1).longValue();
        }
        return false;
    }

    /**
     * The null and type rules match isGreaterOrEqual, so a cursor with no row loses in both sort
     * directions.
     */
    private boolean isLessOrEqual(Serializable a1, Serializable b1) {
        if (a1 == null)
            return false;

        if (b1 == null)
            return true;

        // if they aren't the same type
        if (!a1.getClass().getName().equalsIgnoreCase(b1.getClass().getName()))
            return false;

        if (a1 instanceof byte[]) {
            mLogger.w("SortedCursorWrapper", "value not comparable!");
            return false;

        } else if (a1 instanceof Float) {
            return ((Float) a1).floatValue() <= ((Float) b1).floatValue();

        } else if (a1 instanceof Integer) {
            return ((Integer) a1).intValue() <= ((Integer) b1).intValue();

        } else if (a1 instanceof String) {
            return ((String) a1).compareToIgnoreCase((String) b1) <= 0;

        } else if (a1 instanceof Long) {
            return ((Long) a1).longValue() <= ((Long) b1).longValue();
        }
        return false;
    }

    /**
     * Possible Sorting Column Type.
     */
    public static enum SortingColumnType {
        // Any type of blob data
        FIELD_TYPE_BLOB,
        // Any type of float data
        FIELD_TYPE_FLOAT,
        // Any type of int data
        FIELD_TYPE_INTEGER,
        // Any type of long data
        FIELD_TYPE_LONG,
        // Any type of string data
        FIELD_TYPE_STRING
    };
}
