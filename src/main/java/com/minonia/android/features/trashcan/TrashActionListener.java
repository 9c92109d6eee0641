/*
 * Callback that receives an action's parameter bundle together with its result string.
 */
package com.minonia.android.features.trashcan;

import android.os.Bundle;

public interface TrashActionListener {
    void onActionResult(Bundle params, String result);
}
