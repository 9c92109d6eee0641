package com.elsadex.spa.verizonsdk;

import android.app.Activity;
import android.util.SparseBooleanArray;

import com.elsadex.spa.verizonsdk.models.ThumbnailContent;

import java.util.ArrayList;

/** Holds the handler that receives the Verizon Cloud picker's result. */
public final class PickerResultDispatcher {
    private PickerResultDispatcher() {
    }

    /** Receives the picked images, or the error that ended the picker. */
    public interface ResultHandler {
        void onImagesPicked(ArrayList<ThumbnailContent> contents, SparseBooleanArray selectedIndexes);

        void onError(Activity activity, FujifilmSDKErrorCode errorCode);
    }

    public static ResultHandler resultHandler;
}
