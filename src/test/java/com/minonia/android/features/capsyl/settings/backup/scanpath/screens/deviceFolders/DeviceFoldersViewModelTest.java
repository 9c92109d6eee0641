package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.features.refinepaths.model.RefinePathFolder;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device folders screen backs up the folders switched on among the media types backed up, and a choice left as it was is not saved again. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the view model comes from it as the device folders screen gets it.
public class DeviceFoldersViewModelTest {

    @After
    public void forgetTheSettingsDatabase() {
        AppGraphAccess.forgetSettings();
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final ApplicationComponentImpl component = AppGraphAccess.component();
    private final DeviceFoldersViewModel viewModel = ApplicationComponentImpl.getDeviceFoldersViewModel(component);

    private static DeviceFolderScreenState folder(String path, int id, boolean enabled) {
        return new DeviceFolderScreenState(new RefinePathFolder(path, path.substring(path.lastIndexOf('/') + 1), id, null), "", enabled);
    }

    @Test
    public void theFoldersSwitchedOnAreBackedUpAndAnUnchangedChoiceIsNotSaved() {
        // the folders are looked for among the media types whose backup is on
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(0, "videos.sync");
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(0, "photos.sync");
        assertEquals(Collections.emptyList(), viewModel.loadSyncFolders());
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(1, "videos.sync");
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(1, "photos.sync");
        assertEquals(Arrays.asList("photos.sync", "videos.sync"), viewModel.loadSyncFolders());

        DeviceFolderScreenState camera = folder("/storage/emulated/0/DCIM/Camera", 1, true);
        DeviceFolderScreenState download = folder("/storage/emulated/0/Download", 2, false);
        DeviceFolderScreenState screenshots = folder("/storage/emulated/0/Pictures/Screenshots", 3, true);
        // as the first scan lists the folders and takes the choice it started from
        viewModel.setSelectedFolders(Arrays.asList(camera, download, screenshots));
        viewModel.setSelectionHashcode(viewModel.computeSelectionHashcode());
        assertEquals(Arrays.asList(camera.getModel().getPath(), screenshots.getModel().getPath()), viewModel.collectSelectedPaths());

        // switched off and on again: the same choice, so saving ends at once without writing
        boolean[] done = {false};
        viewModel.setFolderSelection(camera, false, "Device folders");
        viewModel.setFolderSelection(camera, true, "Device folders");
        viewModel.saveFolders(() -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        assertTrue(done[0]);

        // a changed choice is a new selection
        viewModel.setFolderSelection(camera, false, "Device folders");
        assertNotEquals(viewModel.getSelectionHashcode(), viewModel.computeSelectionHashcode());
        assertEquals(Collections.singletonList(screenshots.getModel().getPath()), viewModel.collectSelectedPaths());
        viewModel.selectAllFolders();
        assertTrue(camera.getEnabled() && download.getEnabled() && screenshots.getEnabled());
        assertEquals(3, viewModel.collectSelectedPaths().size());
    }
}
