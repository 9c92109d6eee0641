/*
 * Shows SourceItemModel entries as rows, each with a title and a checkbox, and reports every
 * checkbox toggle. onBindViewHolder fills a row and attaches a listener tied to that row's
 * position. When the box is toggled, the listener calls notifyItemChecked, which writes the new
 * state into the model and passes the model to the onItemChecked callback. updateItems replaces
 * the list that every later count and bind reads from.
 */
package com.minonia.android.features.refinepaths.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.minonia.android.features.refinepaths.model.SourceItemModel

class SourceItemAdapter(
    sourceItemModelList: List<SourceItemModel>,
    private val onItemChecked: (SourceItemModel) -> Unit) :
        RecyclerView.Adapter<SourceItemAdapter.SourceItemViewHolder>() {

    private var sourceItems: List<SourceItemModel> = sourceItemModelList

    class SourceItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.sourceItemTv)!!
        val checkBox: CheckBox = itemView.findViewById(R.id.sourceItemCheckBox)!!
    }

    fun notifyItemChecked(position : Int, isChecked : Boolean) {
        // This changes the model in place, so a later bind restores this state and the callback
        // receives the updated object.
        sourceItems[position].selected = isChecked
        onItemChecked(sourceItems[position])
    }

    override fun getItemCount(): Int {
        return sourceItems.size
    }

    override fun onBindViewHolder(holder: SourceItemViewHolder, position: Int) {
        // The old listener is cleared first because a recycled holder still carries the previous
        // row's listener. Otherwise, setting isChecked below would fire that listener and write
        // this row's state into the other position.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.titleView.text = sourceItems[position].sourceItem.name
        holder.checkBox.isChecked = sourceItems[position].selected
        holder.checkBox.setOnCheckedChangeListener(RefinePathsCheckedListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.source_seleciton_list_item, parent, false)
        return SourceItemViewHolder(view)
    }

    private class RefinePathsCheckedListener(
        private val adapter: SourceItemAdapter,
        private val itemPosition: Int
    ) : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                adapter.notifyItemChecked(itemPosition, isChecked)
            }
    }

    fun updateItems(sourceItemModelList: List<SourceItemModel>){
        sourceItems = sourceItemModelList
    }
}
