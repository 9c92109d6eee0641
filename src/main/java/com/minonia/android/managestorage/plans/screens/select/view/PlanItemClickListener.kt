/*
 * Forwards a tap on a row of the fragment's plan list to the presenter by row position.
 */
package com.minonia.android.managestorage.plans.screens.select.view

import android.view.View
import android.widget.AdapterView

class PlanItemClickListener(val fragment: SelectPlanFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.presenter.onPlanClicked(position)
    }
}
