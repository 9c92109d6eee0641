package com.bridato.syncdrive.android.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list's context menu is picked by the list's type and shows, for the selection, only the actions that apply to it. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the helper comes from it as the list fragments get it.
public class MenuVisibilityHelperTest {

    private static final int[] ITEMS = {R.id.context_open, R.id.context_info, R.id.context_delete,
            R.id.context_download, R.id.context_favorite, R.id.context_unfavorite, R.id.context_make_private};

    private final Context context = RuntimeEnvironment.getApplication();
    private final MenuVisibilityHelper helper =
            ApplicationComponentImpl.getMenuVisibilityHelper(AppGraphAccess.component()).get();

    private static DocumentDescriptionItem document(boolean favorite) {
        DocumentDescriptionItem item = new DocumentDescriptionItem();
        item.setFavorite(favorite);
        return item;
    }

    /** The ids of the visible items, after the helper has set the menu up for this selection. */
    private String visibleFor(String type, Object... selection) {
        MenuBuilder menu = new MenuBuilder(context);
        for (int id : ITEMS) {
            menu.add(Menu.NONE, id, Menu.NONE, context.getResources().getResourceEntryName(id));
        }
        helper.inflateContextMenu(menu, type, new ArrayList<>(Arrays.asList(selection)), null, null, null, null);
        StringBuilder visible = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                visible.append(visible.length() == 0 ? "" : " ").append(menu.getItem(i).getTitle());
            }
        }
        return visible.toString();
    }

    @Test
    public void theMenuFitsTheListTypeAndTheSelection() {
        assertEquals(R.menu.documents_context_menu, helper.getMenuResourceId("DOCUMENT", false));
        assertEquals(R.menu.files_context_menu, helper.getMenuResourceId("ALL", false));
        assertEquals(R.menu.songs_context_menu, helper.getMenuResourceId("SONG", false));
        // none while uploading, none for a type without one
        assertEquals(-1, helper.getMenuResourceId("DOCUMENT", true));
        assertEquals(-1, helper.getMenuResourceId("NO_SUCH_TYPE", false));

        // several documents: open and info apply to one item only; favorite unless all are favorites already; make private
        // with the private folder on
        assertEquals("context_delete context_download context_favorite context_make_private",
                visibleFor("DOCUMENT", document(true), document(false)));
        assertEquals("context_delete context_download context_unfavorite context_make_private",
                visibleFor("DOCUMENT", document(true), document(true)));
        // a folder in the selection takes neither favorite action
        String withFolder = visibleFor("DOCUMENT", document(false), new FolderDescriptionItem(FolderDescriptionItem.MODE_FOLDER, false));
        assertFalse(withFolder, withFolder.contains("favorite"));
        assertTrue(withFolder, withFolder.contains("context_delete"));
        // nothing selected: nothing to act on
        assertEquals("", visibleFor("DOCUMENT"));
        // in the favorites list every selected item can be unfavorited
        assertTrue(visibleFor("DOCUMENT_FAVORITES", document(true)).contains("context_unfavorite"));
    }
}
