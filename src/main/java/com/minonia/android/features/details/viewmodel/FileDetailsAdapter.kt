/*
 * Binds each header/details row map to a file_details_row view, reusing recycled views and
 * applying the view model's typeface to both text fields. Every row reports itself as disabled, so
 * the list only displays data.
 */
package com.minonia.android.features.details.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SimpleAdapter
import android.widget.TextView
import com.att.personalcloud.R

class FileDetailsAdapter(context: Context, private val inflater: LayoutInflater, private val viewModel: DetailsViewModel, list: ArrayList<HashMap<String, String>>, keys: Array<String>, titleIds: IntArray)
    : SimpleAdapter(context, list, R.layout.file_details_row, keys, titleIds) {

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    /**
     *The UI lint static analyzer complains about using null as view's root during inflation.
     */
    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // Reuses the recycled row when one is passed; otherwise it inflates a new row without
        // attaching it to a parent.
        var mapView = convertView ?: inflater.inflate(R.layout.file_details_row, null)

        // Items are the row maps built by the view model. A missing key renders as the text "null"
        // through the string template.
        val item = getItem(position) as HashMap<*, *>

        mapView?.findViewById<TextView>(R.id.text1)?.apply {
            typeface = viewModel.typeface
            text = "${item["header"]}"
        }

        mapView?.findViewById<TextView>(R.id.text2)?.apply {
            typeface = viewModel.typeface
            text = "${item["details"]}"
        }

        return mapView
    }

    override fun isEnabled(position: Int): Boolean {
        return false
    }
}
