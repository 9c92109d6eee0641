/*
 * Holds a repository name, taken from a path or set directly, together with a list of item names.
 * Two instances are equal exactly when their names are equal.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class RepositoryInfo {
    /**
     * Defaults to an immutable empty list until setItemNames replaces the reference.
     */
    private List<String> itemNames = Collections.emptyList();
    private String repositoryName;

    public final String getRepositoryName() {
        return this.repositoryName;
    }

    public final List<String> getItemNames() {
        return this.itemNames;
    }

    /**
     * Extracts the path segment that follows "/repository/". For "/a/repository/photos/x" the
     * marker is found at 2, the name starts at 14, the next '/' is at 20, and the result is
     * "photos". A path without the marker, or with the marker at index 0, leaves the current name
     * unchanged. A marker at the very end of the path yields an empty name.
     */
    public final void parseRepositoryName(Path path) {
        try {
            if (path != null && path.getPath() != null) {
                String path2 = path.getPath();
                int index = path2.indexOf("/repository/");
                if (index > 0) {
                    // 12 is the length of "/repository/", so this moves the index to the first
                    // character after the marker.
                    index += 12;
                    // If no '/' follows the name, the name runs to the end of the path.
                    int indexOf = path2.indexOf('/', index);
                    if (indexOf < 0) {
                        indexOf = path2.length();
                    }
                    this.repositoryName = path2.substring(index, indexOf);
                }

            } else {
                // A null Path or a null path string is treated as an error. The catch below
                // rethrows this ModelException itself, not wrapped in another exception.
                throw new ModelException("ERR_DL_0002", "Parameters of repository are not correct");
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void setRepositoryName(String string) {
        this.repositoryName = string;
    }

    public final void setItemNames(List<String> list) {
        this.itemNames = list;
    }

    @Override // java.lang.Object
    public final boolean equals(@Nullable Object obj) {
        boolean equals = false;
        if (obj instanceof RepositoryInfo) {
            String string = ((RepositoryInfo) obj).repositoryName;
            // Compares only repositoryName, not itemNames. A null name equals only a null name.
            // hashCode is overridden to match.
            equals = Objects.equals(this.repositoryName, string);
        }

        return equals;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hashCode(this.repositoryName);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
