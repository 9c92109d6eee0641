/*
 * Builds the list adapter for a file-details dialog from a serialized map in a Bundle, and also
 * serves as the dialog's button listener, dismissing it on any click. The adapter reads this view
 * model's typeface when it binds each row.
 */
package com.minonia.android.features.details.viewmodel

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader

class DetailsViewModel(fontUtil: TypefaceLoader):ViewModel(), DialogInterface.OnClickListener{

    /**
     * Loaded once per view model, so every row the adapter binds shares this one Typeface.
     */
    internal val typeface: Typeface= fontUtil.loadTypeface("RobotoRegular.ttf")
    fun createAdapter(bundle: Bundle?, context: Context, inflater:LayoutInflater):FileDetailsAdapter {
        val map = bundle?.getSerializable("description_hash_map")
        val list = ArrayList<HashMap<String, String>>()
        val keys: Array<String>
        val ids: IntArray

        // A null bundle, a missing key or a non-map value leaves the list empty. Otherwise each
        // entry becomes one row map; for example, "Size" to 2048 gives header "Size" and details
        // "2048".
        if (map is HashMap<*, *>) {
            for (entry in map.entries) {
                val entryMap = HashMap<String, String>()
                entryMap["header"] = entry.key.toString()
                entryMap["details"] = entry.value.toString()
                list.add(entryMap)
            }
        }
        keys = arrayOf("header", "details")
        ids = intArrayOf(R.id.text1, R.id.text2)

        return FileDetailsAdapter(context, inflater, this, list, keys, ids)
    }

    /**
     * Click callback for the alert dialog
     * @param di ,dialog interface to be dismissed
     * @param which ,button that was clicked
     */
    override fun onClick(di: DialogInterface?, which: Int) {
        di?.dismiss()
    }

}
