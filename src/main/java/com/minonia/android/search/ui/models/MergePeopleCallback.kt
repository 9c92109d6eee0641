/*
 * Finishes a merge-people request by dismissing the optional progress dialog and recording the
 * merge step for tracking on either outcome. On success it refreshes the screen and shows a
 * success toast. On failure it shows an error dialog.
 */
package com.minonia.android.search.ui.models

import com.att.personalcloud.R
import com.minonia.android.search.api.provider.SearchErrorCodeResult
import com.minonia.android.search.ui.dialogs.MergePeopleErrorDialogFragment
import com.minonia.android.search.ui.dialogs.ProgressDialogFragment
import com.minonia.android.search.ui.fragments.PeopleSearchFragment
import com.minonia.android.ui.interfaces.ResultCallback

class MergePeopleCallback(
    private val dialog: ProgressDialogFragment?,
    private val model: MostUsedPersonModel
) : ResultCallback<SearchErrorCodeResult> {

    override fun onResponse(obj: SearchErrorCodeResult?) {
        // The non-null cast throws on a null response, so the success path needs a result object.
        obj as SearchErrorCodeResult
        dialog?.dismiss()
        model.searchBaseView.refreshScreen()
        model.trackMergeStep("Success")
        (MostUsedPersonModel.getFragment(model) as PeopleSearchFragment?)?.let {
            it.widgetHelper.makeToastFromText(1, it.getString(R.string.search_ui_merge_people_success_message)).show()
        }
    }

    override fun onError(t: Throwable) {
        dialog?.dismiss()
        model.trackMergeStep("Failed")
        (MostUsedPersonModel.getFragment(model) as PeopleSearchFragment?)?.fragmentManager?.let {
            MergePeopleErrorDialogFragment().show(
                it,
                "MergePeopleErrorDialogTag"
            )
        }
    }
}
