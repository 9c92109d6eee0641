/*
 * Base for parcelable backup types: subclasses supply writeFields, which writeToParcel forwards
 * to, and a ParcelCreator that rebuilds the object and reports it to a listener held in a static
 * field shared by every creator.
 */
package com.minonia.mobilecomponents.android.backup.application;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridato.syncdrive.android.model.application.BackupEventListener;
import com.minonia.mobilecomponents.android.backup.BackupCompletionParcelable;

import java.lang.reflect.Array;

public abstract class BackupParcelable implements Parcelable {
    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    protected abstract void writeFields(Parcel parcel, int i);

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        writeFields(dest, flags);
    }

    /**
     * Each object read is passed to helper, so setHelper must be called before any unparcelling,
     * and readFromParcel must return a BackupCompletionParcelable.
     */
    public static abstract class ParcelCreator<T> implements Parcelable.Creator<T> {
        static BackupEventListener helper;
        private final Class<T> elementClass;

        public ParcelCreator(Class<T> clazz) {
            this.elementClass = clazz;
        }

        public static void setHelper(BackupEventListener backupEventListener) {
            helper = backupEventListener;
        }

        @Override // android.os.Parcelable.Creator
        public final T createFromParcel(Parcel source) {
            T t = (T) readFromParcel(source);
            helper.onBackupEvent((BackupCompletionParcelable) t);
            return t;
        }

        protected abstract <T> T readFromParcel(Parcel parcel);

        @Override // android.os.Parcelable.Creator
        public final T[] newArray(int size) {
            // Array.newInstance gives an array whose runtime type is elementClass, so callers
            // expecting a T[] get one rather than an Object[].
            return (T[]) Array.newInstance(this.elementClass, size);
        }
    }
}
