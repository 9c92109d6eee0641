/*
 * Converts aggregated items to and from bytes, choosing the codec by content type: the
 * contact-group codec for group items, the vCard codec otherwise. Codec failures are rethrown as
 * DatabaseException carrying the item id. start stores the framework's bundle context in a static
 * field, and getItemBinaryValue passes it to j.e to choose between extended and plain vCard
 * encoding, so that choice depends on start having run.
 */
package com.torsavio.android.sync.glue.database;

import androidx.compose.foundation.lazy.j;

import com.torsavio.dsp.framework.BundleActivator;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.DatabaseException;
import com.torsavio.syncml.sdk.datacodecs.ContentCodecException;
import com.torsavio.syncml.sdk.datacodecs.versit.ContactGroupCodec;
import com.torsavio.syncml.sdk.datacodecs.versit.VCardCodec;

public class AndroidContactUtil implements BundleActivator
{
    /**
     * Static, so one context is shared by every caller; it is null until start runs.
     */
    private static BundleContext bundleContext;

    public static byte[] getItemBinaryValue( final AggregatedDatabaseItem aDBItem) throws DatabaseException
    {
        try
        {
            byte[] bytes;
            // A null content type throws NullPointerException here, and every non-group type, not
            // only text/x-vcard, is encoded as vCard.
            if(aDBItem.getContentType().equals("text/x-f1-mobilecontactgroup")) {
                 bytes = new ContactGroupCodec().encode(aDBItem);}
            else {
                final VCardCodec codec = new VCardCodec();
                codec.initialize();
                if ( j.e(bundleContext) ){
                    bytes = codec.encodeExtended(aDBItem);
                }
                else {
                    bytes = codec.encode(aDBItem);
                }
            }
            return bytes;
        }
        catch (final ContentCodecException exp)
        {
            throw new DatabaseException("failed to encode", exp, aDBItem.getId());
        }
    }

    public static void setItemBinaryValue( final AndroidAggregatedDBItem aDBItem, final byte[] bytes) throws DatabaseException
    {
        try
        {
            if(aDBItem.getContentType().equals("text/x-f1-mobilecontactgroup")) {
                ContactGroupCodec codec = new ContactGroupCodec();
                aDBItem.setDataBaseItemList(codec.decode(bytes));
            }
            else{
                // Unlike encoding, decoding ignores types other than the two known ones and leaves
                // the item untouched.
                if(aDBItem.getContentType().equals("text/x-vcard")) {

                    final VCardCodec codec = new VCardCodec();
                    codec.initialize();
                    codec.decode(bytes, aDBItem);
                }
            }
        } catch (ContentCodecException e) {
            throw new DatabaseException("failed to decode", e, aDBItem.getId());
        }
    }

    @Override
    public void start( final BundleContext context )
    {
        AndroidContactUtil.bundleContext = context;
    }

    public void stop( final BundleContext context ){}


}
