/*
 * Carries a permission request made of an int type, a name, a description and permission strings,
 * and moves between Android components as a Parcelable. The builder collects permissions without
 * duplicates, build turns them into an array, and toBuilder goes the other way. equals and
 * hashCode compare sorted copies of the permissions, so order does not matter and the two stay
 * consistent. A Parcel holds the fields in the fixed order type, name, description, permissions.
 */
package com.bridato.syncdrive.android.model.permission;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public final class PermissionRequest implements Parcelable {
    /**
     * Used by the Android Parcelable machinery to rebuild instances through the Parcel constructor
     * and to allocate typed arrays.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel in) {
            return new PermissionRequest(in);
        }

        @Override
        public final Object[] newArray(int size) {
            return new PermissionRequest[size];
        }
    };
    private String description;
    private String name;
    private String[] permissions;
    private int type;

    public static final class PermissionRequestBuilder {
        private String description;
        private String name;
        private ArrayList permissions = new ArrayList();
        private int type;

        public PermissionRequestBuilder(int type) {
            this.type = type;
        }

        /**
         * Adds each string only if it is not already present and keeps first-seen order; for
         * example, adding "A","B" then "B","C" yields A, B, C.
         */
        public final void addPermissions(String... perms) {
            for (String perm : perms) {
                if (!this.permissions.contains(perm)) {
                    this.permissions.add(perm);
                }
            }
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final PermissionRequest build() {
            // Copies the collected list into a fresh array, so later builder changes do not affect
            // the built request.
            return new PermissionRequest(this.type, this.name, this.description, (String[]) this.permissions.toArray(new String[this.permissions.size()]));
        }
    }

    public PermissionRequest(int type, String name, String description, String... permissions) {
        this.type = type;
        this.name = name;
        this.description = description;
        // The given array is stored as is, without copying or removing duplicates, unlike the
        // builder path.
        this.permissions = permissions;
    }

    /**
     * Duplicate permissions in this request collapse to one in the builder, since addPermissions
     * skips repeats.
     */
    public final PermissionRequestBuilder toBuilder() {
        PermissionRequestBuilder builder = new PermissionRequestBuilder(this.type);
        builder.addPermissions(this.permissions);
        builder.setName(this.name);
        builder.setDescription(this.description);
        return builder;
    }

    /**
     * type takes part in hashCode and equals, so changing it while the request sits in a
     * hash-based collection leaves it under the old hash.
     */
    public final void setType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDescription() {
        return this.description;
    }

    /**
     * Returns the internal array itself, so writing into it changes this request.
     */
    public final String[] getPermissions() {
        return this.permissions;
    }

    /**
     * Null name or description adds no entry, and permissions are hashed in sorted order.
     */
    public final int hashCode() {
        ArrayList hashCodes = new ArrayList();
        hashCodes.add(Integer.valueOf(this.type));
        if (this.name != null) {
            hashCodes.add(Integer.valueOf(this.name.hashCode()));
        }
        if (this.description != null) {
            hashCodes.add(Integer.valueOf(this.description.hashCode()));
        }
        // Sorting a clone keeps the stored order intact while making the hash independent of it:
        // permissions {"B","A"} and {"A","B"} give the same list of codes.
        String[] sortedPermissions = this.permissions.clone();
        Arrays.sort(sortedPermissions);
        for (String permission : sortedPermissions) {
            hashCodes.add(Integer.valueOf(permission.hashCode()));
        }
        return Arrays.hashCode(hashCodes.toArray(new Integer[hashCodes.size()]));
    }

    public final boolean equals(Object o) {
        boolean isEqual = false;
        if (o != null) {
            if (o instanceof PermissionRequest) {
                PermissionRequest another = (PermissionRequest) o;
                if (this.type != another.type) {
                    return false;
                }
                boolean isNamesEquals;
                if (this.name != null) {
                    isNamesEquals = this.name.equals(another.name);
                } else if (another.name != null) {
                    // Reached only when this name is null and the other is not, so equals(null)
                    // yields false.
                    isNamesEquals = another.name.equals(this.name);
                } else {
                    isNamesEquals = true;
                }
                if (isNamesEquals) {
                    if (this.description != null) {
                        isNamesEquals = this.description.equals(another.description);
                    } else if (another.description != null) {
                        isNamesEquals = another.description.equals(this.description);
                    } else {
                        isNamesEquals = true;
                    }
                    if (isNamesEquals) {
                        String[] originalPermArray = this.permissions.clone();
                        Arrays.sort(originalPermArray);
                        String[] anotherPermArray = another.permissions.clone();
                        Arrays.sort(anotherPermArray);
                        // Duplicates count here: sorted arrays {"A","A"} and {"A"} differ in
                        // length and so are not equal.
                        if (Arrays.deepEquals(originalPermArray, anotherPermArray)) {
                            isEqual = true;
                        }
                        return isEqual;
                    }
                }
            }
        }
        return false;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.type);
        out.writeString(this.name);
        out.writeString(this.description);
        // Must stay in the same order as the reads in the Parcel constructor, or values would be
        // read into the wrong fields.
        out.writeStringArray(this.permissions);
    }

    public PermissionRequest(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.permissions = in.createStringArray();
    }
}
