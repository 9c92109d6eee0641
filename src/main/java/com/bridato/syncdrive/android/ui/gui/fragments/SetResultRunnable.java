/*
 * Deferred step that returns a picked file to the caller: it builds a share intent from the path's
 * URI and path string, sets it as an OK result and finishes the activity.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;

public final class SetResultRunnable implements Runnable {

	public final DataViewFragment fragment;

	public final FragmentActivity activity;

	public final Path path;

	public SetResultRunnable(DataViewFragment fragment, Path path, FragmentActivity activity) {
		this.fragment = fragment;
		this.path = path;
		this.activity = activity;
	}

	@Override
	public final void run() {
		FileUriIntentFactory fileUriIntentFactory = fragment.fileUriIntentFactory;
		String filePath = path.getPath();
		Intent intent = fileUriIntentFactory.createShareIntent(path.getUri(), filePath);
		// The result must be set before finish() for the caller to receive it.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
