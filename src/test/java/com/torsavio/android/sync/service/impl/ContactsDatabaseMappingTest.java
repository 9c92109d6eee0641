/*
 * Registers the sync services on a fresh FrameworkImpl, takes the MappingProcessor and
 * MappingManager back out of its bundle context, and reads a one-row cursor of structured-name
 * data through the manager. The cursor's columns come from the processor's own data projection, so
 * the row lines up with the columns the mapping reads. The result must be a single composite field
 * with id 1 whose two subfields hold the family name under id 2 and the given name under id 3.
 */
package com.torsavio.android.sync.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.networkmanager.reachability.ReachabilityChecker;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.torsavio.android.sync.glue.dao.mapping.MappingManager;
import com.torsavio.android.sync.glue.dao.mapping.MappingProcessor;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.framework.impl.FrameworkImpl;
import com.torsavio.syncml.sdk.database.DatabaseField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The contacts sync reads a contact's name row into its name field through the registered database mapping. */
@RunWith(RobolectricTestRunner.class)
public class ContactsDatabaseMappingTest {

    @Test
    public void aNameRowReadsAsTheNameFieldWithItsLastAndFirstName() throws Exception {
        // The application graph supplies the log, analytics, system info, app config, reachability
        // and thread utility objects that initServices takes; every other argument is passed as
        // null.
        ApplicationComponentImpl component = AppGraphAccess.component();
        // The services the sync manager registers, without a manager to start events on them.
        FrameworkImpl framework = new FrameworkImpl();
        SystemRegistration.initServices(framework, RuntimeEnvironment.getApplication(), null,
                ApplicationComponentImpl.logProvider(component).get(),
                ApplicationComponentImpl.getAnalyticsServiceProvider(component).get(), null,
                ApplicationComponentImpl.getSystemInfoProvider(component).get(), null,
                ApplicationComponentImpl.getAppConfigsProvider(component).get(),
                (ReachabilityChecker) ApplicationComponentImpl.getReachabilityProvider(component).get(),
                ApplicationComponentImpl.getThreadUtilsProvider(component).get(), null);
        // Everything initServices registered is looked up below by class name through this
        // context.
        BundleContextImpl context = framework.getBundleContext();

        MappingProcessor processor = (MappingProcessor) context.getService(MappingProcessor.class.getName());
        // The processor is initialized before its mimetype check, write accounts and projection
        // are read.
        processor.init();
        assertTrue(processor.isComplexMimetype(StructuredName.CONTENT_ITEM_TYPE));
        // Exactly one write account must be present after init.
        assertEquals(1, processor.getWriteAccounts().length);

        // The lookups below need the mimetype and the three name columns in this projection;
        // indexOf returns -1 for a missing column and the array store would then throw.
        String[] projection = processor.getDataProjection();
        List<String> columns = Arrays.asList(projection);
        // Every column not set below stays null in the row.
        Object[] row = new Object[projection.length];
        row[columns.indexOf("mimetype")] = StructuredName.CONTENT_ITEM_TYPE;
        row[columns.indexOf(StructuredName.DISPLAY_NAME)] = "Ada Lovelace";
        row[columns.indexOf(StructuredName.GIVEN_NAME)] = "Ada";
        row[columns.indexOf(StructuredName.FAMILY_NAME)] = "Lovelace";
        MatrixCursor cursor = new MatrixCursor(projection);
        cursor.addRow(row);
        // A MatrixCursor starts before its first row, so it is moved onto the row the manager is
        // to read.
        cursor.moveToFirst();

        MappingManager manager = (MappingManager) context.getService(MappingManager.class.getName());
        // The mimetype tells the manager which mapping to apply; the third argument is left null
        // here.
        List<DatabaseField> fields = manager.readAndroidDataToDatabaseField(cursor, StructuredName.CONTENT_ITEM_TYPE, null);
        cursor.close();

        // The display name column is filled in the row but yields no field or subfield of its own:
        // only the family and given names come back.
        assertEquals(1, fields.size());
        DatabaseField name = fields.get(0);
        assertEquals(1, name.getId());
        assertEquals(2, name.getSubFields().size());
        // Subfields come back family name first, with id 2, then given name, with id 3.
        assertEquals(2, name.getSubFields().get(0).getId());
        assertEquals("Lovelace", name.getSubFields().get(0).getValue());
        assertEquals(3, name.getSubFields().get(1).getId());
        assertEquals("Ada", name.getSubFields().get(1).getValue());
    }
}
