/*
 * Entry points for sharing. createShareAction wraps a DescriptionItem in a no-argument action to
 * run later, with a Boolean callback and a String fallback. shareDirect and shareWithLauncher take
 * an activity, items and text and return a boolean.
 */
package com.minonia.android.share.api;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.ActivityResult;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ShareLauncher {
    Function0<Unit> createShareAction(DescriptionItem descriptionItem, Function1<? super Boolean, Unit> callback, Function1<? super String, Unit> fallback);

    boolean shareDirect(Activity activity, List<?> items, Object data, boolean shareAll, boolean fromDialog, String text);

    /**
     * Unlike shareDirect, this also takes a list of option strings and a Compose result launcher
     * that can start an Intent and receive an ActivityResult.
     */
    boolean shareWithLauncher(Activity activity, List<?> items, Object data, boolean shareAll, boolean fromDialog, String text, List<String> options, ManagedActivityResultLauncher<Intent, ActivityResult> launcher);
}
