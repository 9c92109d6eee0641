/*
 * Empty DialogFragment subclass used as the parent of OptOutErrorDialog.
 */
package com.minonia.android.tagging.spm.dialogs;

import androidx.fragment.app.DialogFragment;

public class TaggingBaseDialog extends DialogFragment {
}
