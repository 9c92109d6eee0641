package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders;

import com.minonia.android.features.refinepaths.model.RefinePathFolder;

import java.util.Objects;

/**
 * One scanned device folder in the device folders list, with its selection for backup and the
 * info line (file counts) shown under its name.
 */
public class DeviceFolderItem {
    private final RefinePathFolder folder;
    private boolean selected;
    private String info = "";

    public DeviceFolderItem(RefinePathFolder folder, boolean selected) {
        this.folder = folder;
        this.selected = selected;
    }

    public RefinePathFolder getFolder() {
        return folder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Hash of what the list shows for this folder: its path, selection and info line.
     */
    public int contentHash() {
        return Objects.hash(folder.getPath(), selected, info);
    }
}
