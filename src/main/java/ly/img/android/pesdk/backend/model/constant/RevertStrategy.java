package ly.img.android.pesdk.backend.model.constant;

/**
 * How a setting's value is saved and restored for undo/redo.
 */
public enum RevertStrategy {
    /** Not part of the history. */
    NONE,
    /** The value itself is stored. */
    PRIMITIVE,
    /** A copy of the value is stored and copied back. */
    CLONE_REVERT,
    /** The value saves and restores itself through Revertible. */
    REVERTIBLE_INTERFACE,
    /** A list of settings whose entries are each reverted. */
    SETTINGS_LIST_REVERT
}
