package com.minonia.mobilecomponents.android.clientsync.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minonia.mockable.android.net.NetWrapper;

public final class VaultUris {

    private final Context context;
    private final NetWrapper uriHelper;

    public VaultUris(final Context context, final NetWrapper uriHelper) {
        this.context = context;
        this.uriHelper = uriHelper;
    }

    /**
     * Parsed again on each call; the result has only the authority and no path.
     */
    public final Uri getBaseUri() {
        return Uri.parse("content://" + getAuthority());
    }
    /**
     * VaultProvider registers all its paths under this value, so any URI built here must use the
     * same authority to be matched.
     */
    public final String getAuthority() {
        return context.getPackageName() + ".vault.sync";
    }

    public static final class FileUris implements BaseColumns {
        private final VaultUris vaultUris;

        public FileUris(final VaultUris vaultUris) {
            this.vaultUris = vaultUris;
        }

        public final Uri getFileUri() {
            return vaultUris.getBaseUri()
                    .buildUpon()
                    .appendPath("file")
                    .build();
        }

        public final Uri getPrivateFileUri() {
            return vaultUris.getBaseUri()
                    .buildUpon()
                    .appendPath("privateFile")
                    .build();
        }

        public final Uri getPrintFolderUri() {
            return vaultUris.getBaseUri()
                    .buildUpon()
                    .appendPath("filePrintFolder")
                    .build();
        }

        public final Uri getSecureFileUri() {
            return vaultUris.getBaseUri()
                    .buildUpon()
                    .appendPath("secureFile")
                    .build();
        }
    }


    /**
     * getType and getAuthority return a and b, which VaultProvider places in "a._id = b.file_id".
     * Its table string "file a, print_folder b" is fixed, so these letters must not change on
     * their own.
     */
    public static final class PrintFolderContract implements BaseColumns, VaultContract {
        private final VaultUris vaultUris;

        public PrintFolderContract(final VaultUris vaultUris) {
            this.vaultUris = vaultUris;
        }
        @Nullable
        @Override
        public final String getAuthority() {
            return "b";
        }
        @NonNull
        @Override
        public final Uri getContentUri() {
            // The filePrintFolder path maps to code 7, the same URI that
            // FileUris.getPrintFolderUri builds.
            return vaultUris.getBaseUri()
                    .buildUpon()
                    .appendPath("filePrintFolder")
                    .build();
        }
        @Nullable
        @Override
        public final String getType() {
            return "a";
        }
    }

    /**
     * Gives the aliases a and b for the file and screenshots join, and a content URI without a
     * trailing segment, which maps to code 8.
     */
    public static final class ScreenshotsContract implements VaultContract {
        private final VaultUris vaultUris;

        public ScreenshotsContract(final VaultUris vaultUris) {
            this.vaultUris = vaultUris;
        }

        @Nullable
        @Override
        public final String getAuthority() {
            return "b";
        }

        @NonNull
        @Override
        public final Uri getContentUri() {
            return vaultUris.getBaseUri()
                    .buildUpon()
                    .appendPath("screenshots")
                    .build();
        }

        @Nullable
        @Override
        public final String getType() {
            return "a";
        }
    }

    /**
     * Here getType gives c for repository and getAuthority gives d for
     * repository_client_attributes. These match the LEFT OUTER JOIN table string in VaultProvider,
     * and the content URI maps to code 11.
     */
    public static final class RepositoryClientAttributesContract implements BaseColumns, VaultContract {
        private final VaultUris vaultUris;

        public RepositoryClientAttributesContract(final VaultUris vaultUris) {
            this.vaultUris = vaultUris;
        }

        @Nullable
        @Override
        public final String getAuthority() {
            return "d";
        }

        @Override
        public final Uri getContentUri() {
            return vaultUris.getBaseUri()
                    .buildUpon()
                    .appendPath("repositoryClientAttributes")
                    .build();
        }
        @Nullable
        @Override
        public final String getType() {
            return "c";
        }
    }

    /**
     * Gives the aliases a and b for the file and scan_path_albums join. The content URI has no
     * trailing segment, so it maps to code 14.
     */
    public static final class ScanPathAlbumsContract implements VaultContract {
        private final VaultUris vaultUris;

        public ScanPathAlbumsContract(final VaultUris vaultUris) {
            this.vaultUris = vaultUris;
        }

        @Nullable
        @Override
        public final String getAuthority() {
            return "b";
        }

        @NonNull
        @Override
        public final Uri getContentUri() {
            return vaultUris.getBaseUri()
                    .buildUpon()
                    .appendPath("scanpathalbums")
                    .build();
        }

        @Nullable
        @Override
        public final String getType() {
            return "a";
        }
    }

    /**
     * Gives the aliases a and b for the file and clientgenerated join. The content URI has no
     * trailing segment, so it maps to code 16.
     */
    public static final class ClientGeneratedContract implements VaultContract {
        private final VaultUris vaultUris;

        public ClientGeneratedContract(final VaultUris vaultUris) {
            this.vaultUris = vaultUris;
        }

        @Nullable
        @Override
        public final String getAuthority() {
            return "b";
        }

        @NonNull
        @Override
        public final Uri getContentUri() {
            return vaultUris.getBaseUri()
                    .buildUpon()
                    .appendPath("clientgenerated")
                    .build();
        }

        @Nullable
        @Override
        public final String getType() {
            return "a";
        }
    }

    /**
     * Builds the same repositoryClientAttributes URI as
     * RepositoryClientAttributesContract.getContentUri, without the alias methods.
     */
    public static final class RepositoryClientAttributesUris implements BaseColumns {
        private final VaultUris vaultUris;

        public RepositoryClientAttributesUris(final VaultUris vaultUris) {
            this.vaultUris = vaultUris;
        }

        public final Uri getRepositoryClientAttributesUri() {
            return vaultUris.getBaseUri()
                    .buildUpon()
                    .appendPath("repositoryClientAttributes")
                    .build();
        }
    }

}
