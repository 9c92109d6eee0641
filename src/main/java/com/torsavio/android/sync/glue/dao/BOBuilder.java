/*
 * Applies batches of ContentProviderOperations to the contacts provider through a ContentResolver
 * and collects the ids of groups created by them. Callers use isMaxBatchSize to split their work
 * at 490 operations, then call the public executeBatch, which runs the batch and scans the results
 * for group URIs. Provider failures are rethrown as DatabaseException.
 */
package com.torsavio.android.sync.glue.dao;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;

import com.torsavio.syncml.sdk.database.DatabaseException;

import java.util.ArrayList;
import java.util.List;

public class BOBuilder
{
    private ContentResolver contentResolver = null;
    /**
     * Upper bound on operations per batch, checked by isMaxBatchSize.
     */
    private static final int MAX_QUERY_SIZE = 490;

    public BOBuilder(ContentResolver contentResolver)
    {
        this.contentResolver = contentResolver;
    }

    /*
     * Iterate through the results to find the added group ids
     */
    private List<String> findGroupId(ContentProviderResult[] result, List<String> groupIdList)
    {
        String groupStringId = null;
        // Only results whose URI path contains "groups" count; the id is parsed from the URI's
        // last segment, so ".../groups/17" adds "17" to the caller's list.
        for (int index = 0; index < result.length; index++)
        {
            if (result[index].uri != null
                    && result[index].uri.getPath().contains("groups"))
            {
                groupStringId = Long.toString(ContentUris.parseId(result[index].uri));
                groupIdList.add(groupStringId);
            }
        }
        return groupIdList;
    }

    /*
     * Execute batch if batch not empty
     */
    public ArrayList<String> executeBatch(String operationType,
            ArrayList<ContentProviderOperation> contentProviderOperations, ArrayList<String> groupIdList)
                    throws DatabaseException

    {
        // An empty batch returns null without touching the provider, so null does not signal
        // failure.
        if (!contentProviderOperations.isEmpty())
        {
            try
            {
                ContentProviderResult[] results = executeBatch(contentProviderOperations);
                if (results == null)
                {
                    return null;
                }
                else
                {
                    // A null list is replaced by a new one; a given list is appended to in place
                    // and returned.
                    if (groupIdList == null)
                    {
                        groupIdList = new ArrayList<String>();
                    }
                    groupIdList = (ArrayList<String>) findGroupId(results, groupIdList);
                    return groupIdList;
                }
            }
            catch (DatabaseException de)
            {
                // The operation type goes into the message: "add" gives "Batch Operations:Unable
                // to add item in Batch ".
                throw new DatabaseException("Batch Operations:Unable to "
                        + operationType + " item in Batch ", de);
            }
        }
        return null;
    }

    /*
     * Check to find out if max batch size is reached
     */
    public boolean isMaxBatchSize(int index, int contactDeleteSize)
    {
        boolean returnValue = true;
        // Example: index 400 with 90 pending deletes gives 491, over 490, so true; index 399 with
        // 90 gives exactly 490, so false.
        if ((MAX_QUERY_SIZE < index + 1 + contactDeleteSize))
        {
            returnValue = true;
        }
        else
        {
            returnValue = false;
        }
        return returnValue;
    }

    /*
     * Executes the batch
     */
    private ContentProviderResult[] executeBatch(
            ArrayList<ContentProviderOperation> contentProviderOperations)
                    throws DatabaseException
    {
        ContentProviderResult[] contentProviderResults = new ContentProviderResult[0];
        try
        {
            // Runs all operations under the contacts authority; both provider exception types are
            // wrapped so callers handle only DatabaseException.
            contentProviderResults = contentResolver.applyBatch(
                    ContactsContract.AUTHORITY,
                    contentProviderOperations);
        }
        catch (RemoteException re)
        {
            throw new DatabaseException("BatchOperations:Unable to Execute Batch ", re);
        }
        catch (OperationApplicationException re)
        {
            throw new DatabaseException("BatchOperations :Unable to Execute Batch ", re);
        }
        return contentProviderResults;
    }

}
