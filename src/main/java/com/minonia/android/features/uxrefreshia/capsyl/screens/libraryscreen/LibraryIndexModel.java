/*
 * Holds two immutable values, an int and a flag, with value-based equality, hashing and a readable
 * string form.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen;

public final class LibraryIndexModel {
    private final int displayDescription;
    private final boolean useNavController;

    public LibraryIndexModel(int displayDescription, boolean useNavController) {
        this.displayDescription = displayDescription;
        this.useNavController = useNavController;
    }

    public final int getDisplayDescription() {
        return displayDescription;
    }

    public final boolean getUseNavController() {
        return useNavController;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof LibraryIndexModel)) {
            return false;
        }
        LibraryIndexModel otherModel = (LibraryIndexModel) other;
        // Both fields must match for equality. The order of the checks only affects how soon a
        // mismatch returns.
        if (displayDescription != otherModel.displayDescription) {
            return false;
        }
        if (useNavController != otherModel.useNavController) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both fields with the multiplier 31. For example, displayDescription 5 and
        // useNavController true give 5 * 31 + 1231 = 1386, since Boolean.hashCode(true) is 1231.
        int result = Integer.hashCode(displayDescription);
        result = result * 31 + Boolean.hashCode(useNavController);
        return result;
    }

    @Override
    public final String toString() {
        return "LibraryIndexModel(displayDescription=" + displayDescription + ", useNavController=" + useNavController + ")";
    }
}
