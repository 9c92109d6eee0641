/*
 * Shows a two-button alert over a transparent activity, with texts taken from intent extras.
 * Button handlers are looked up in a static map keyed by the dialog id plus "_OK" or "_CANCEL".
 * Callers register handlers with addListeners before starting the activity. onCreate wraps them so
 * a click runs the handler, drops both entries and finishes without animation. Leaving without a
 * click is judged by timing: onPause after 500 ms runs the cancel handler, and onStop within 1000
 * ms restarts the activity with the same intent.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractActivity;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

import java.util.HashMap;

public class AlertActivity extends AbstractActivity {

	private static final String LOG_TAG = "gui.dialogs.factory.AlertActivity";

	public static final String TITLE = "title";
	public static final String MESSAGE = "message";
	public static final String ACTION_ID = "id";
	public static final String IS_MSG_STRING_RECEIVED = "ismsgstringreceived";
	public static final String ACTION_BUTTON_TEXT = "actionbuttontext";
	public static final String CANCEL_BUTTON_TEXT = "cancelbuttontext";
	private static final String SUFFIX_OK = "_OK";
	private static final String SUFFIX_CANCEL = "_CANCEL";
	protected androidx.appcompat.app.AlertDialog alertDialog;
	private long firstCreate;
	private boolean isClicked;

	/**
	 * Static, so entries outlive any one activity instance and are shared by all of them until a
	 * click or a late pause removes them.
	 */
	private static HashMap<String, DialogInterface.OnClickListener> listeners = new HashMap<String, DialogInterface.OnClickListener>();

    DialogFactory dialogFactory;

	public static void addListeners(String id, DialogInterface.OnClickListener ok_listener, DialogInterface.OnClickListener cancel_listener) {
		// Registering the same id again replaces both earlier handlers; null handlers are stored
		// and later skipped.
		listeners.put(id + SUFFIX_OK, ok_listener);
		listeners.put(id + SUFFIX_CANCEL, cancel_listener);
	}

	private DialogInterface.OnClickListener attachPositiveListener(final String id) {
		// The handler is read once, when the dialog is built; the id passed in already carries its
		// suffix.
		final DialogInterface.OnClickListener positiveListener = listeners.get(id);
		return (dialogInterface, i) -> {
          if (positiveListener != null) {
            positiveListener.onClick(dialogInterface, i);
          }
          // Setting isClicked stops onPause from firing the cancel handler and stops onStop from
          // restarting the activity.
          isClicked = true;
          AlertActivity.removeListeners(id);
          AlertActivity.this.finish();
		  overridePendingTransition(0, 0);
        };
	}

	private DialogInterface.OnClickListener attachNegativeListener(final String id) {
		final DialogInterface.OnClickListener negativeListener = listeners.get(id);
		return (dialogInterface, i) -> {
          if (negativeListener != null) {
            negativeListener.onClick(dialogInterface, i);
          }
          isClicked = true;
          AlertActivity.removeListeners(id);
          AlertActivity.this.finish();
		  overridePendingTransition(0, 0);
        };
	}

	/**
	 * Finds a cancellation listener
	 */
	private DialogInterface.OnClickListener getNagativeListener() {
		Bundle extras = getIntent().getExtras();
		// With no extras the key is null and no entry matches; a missing ACTION_ID extra gives the
		// key "null_CANCEL".
		String cancelKey = extras != null ? extras.getString(ACTION_ID) + SUFFIX_CANCEL : null;
		if (listeners != null && !listeners.isEmpty()) {
			for (String key : listeners.keySet()) {
				// Returns the cancel listener registered for the dialog on screen.
				if (!TextUtils.isEmpty(key) && key.equals(cancelKey)) {
					return listeners.get(key);
				}
			}
		}
		return null;
	}

	private static void removeListeners(String id) {
		// id must end with one of the suffixes, or indexOf returns -1 and substring throws.
		// Example: "upload_CANCEL" becomes "upload", and both "upload_OK" and "upload_CANCEL" are
		// removed.
		if (id.endsWith(SUFFIX_OK)) {
			id = id.substring(0, id.indexOf(SUFFIX_OK));
		} else {
            id = id.substring(0, id.indexOf(SUFFIX_CANCEL));
		}
		listeners.remove(id + SUFFIX_OK);
		listeners.remove(id + SUFFIX_CANCEL);
	}

	void alertSuperOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	void alertSuperOnStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		alertSuperOnCreate(savedInstanceState);
		log.debug(LOG_TAG, "onCreate()");
		// Start time for the 500 ms window in onPause and the 1000 ms window in onStop; each new
		// instance, including a reloaded one, starts its own clock.
		firstCreate = System.currentTimeMillis();
		isClicked = false;
		setContentView(R.layout.transparent_activity);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String title = getString(bundle.getInt(TITLE));
			String message = null;
			// Only the presence of the flag key matters: if present, MESSAGE is read as a ready
			// string, otherwise as a string resource id.
			if (bundle.containsKey(IS_MSG_STRING_RECEIVED)) {
				message = bundle.getString(MESSAGE);
			} else {
				message = getString(bundle.getInt(MESSAGE));
			}
			String actionBtnStr = null;
			String cancelBtnStr = null;
			int actionBtnRes = bundle.getInt(ACTION_BUTTON_TEXT);
			// A missing extra reads as 0, so that button gets null text.
			if (actionBtnRes != 0) {
				actionBtnStr = getString(actionBtnRes);
			}
			int cancelBtnRes = bundle.getInt(CANCEL_BUTTON_TEXT);
			if (cancelBtnRes != 0) {
				cancelBtnStr = getString(cancelBtnRes);
			}

            if (alertDialog != null) {
                dialogFactory.dismissOnUiThread(this, alertDialog);
                alertDialog = null;
            }
			alertDialog = dialogFactory.createAlertDialogWithTwoButtons(this, title, message, actionBtnStr, cancelBtnStr,
					attachPositiveListener(bundle.getString(ACTION_ID) + SUFFIX_OK),
					attachNegativeListener(bundle.getString(ACTION_ID) + SUFFIX_CANCEL));

			alertDialog.setOwnerActivity(this);
			// Back presses and outside touches cannot dismiss the dialog, so it ends only through
			// a button or the activity's lifecycle.
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
            dialogFactory.postDismissOnUiThread(this, alertDialog);

		} else {
			log.error(LOG_TAG, "Bundle is null. Finishing the activity.");
			finish();
		}
	}

	@Override
	protected void onPause() {
		log.debug(LOG_TAG, "onPause(), isClicked: %b", isClicked);
		super.onPause();
		long now = System.currentTimeMillis();
		long delta = now - firstCreate;
		// Pausing without a click after the first 500 ms counts as cancelling: this dialog's cancel
		// listener runs and this dialog's listeners are dropped.
		if (!isClicked && 500 < delta) {
			final DialogInterface.OnClickListener negativeListener = getNagativeListener();
			if (negativeListener != null){
                log.debug(LOG_TAG, "onPause(), onClick())");
				negativeListener.onClick(null, 0);
			}
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				removeListeners(extras.getString(ACTION_ID) + SUFFIX_CANCEL);
			}
		}
		// The activity finishes on every pause, clicked or not.
		finish();
	}

	@Override
	protected void onStop() {
		long now = System.currentTimeMillis();
		long delta = now - firstCreate;
		log.debug(LOG_TAG, "onStop(), delta: %d", delta);
		// Example: with no click, a pause and stop at 300 ms skip the cancel handler, keep the
		// listeners and start the activity again, while a stop at 1200 ms just lets it end.
		if (!isClicked && 1000 > delta) {
			reloadActivity();
		}
		alertSuperOnStop();
	}

	void reloadActivity() {
		log.debug(LOG_TAG, "reloadActivity()");
		Intent intent = getIntent();
		// Transitions are suppressed before and after finish, and the intent is flagged
		// NO_ANIMATION, so the restart shows no animation. Reusing the same intent keeps the same
		// extras, so the new instance looks up the same listeners.
		overridePendingTransition(0, 0);
		intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}
}
