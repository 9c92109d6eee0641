package com.minonia.android.restorenonmedia

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.att.personalcloud.R

/**
 * Lint is suppressed because the layout is inflated with no parent and attached afterwards with
 * addView.
 */
@SuppressLint("InflateParams")
class AttNonMediaRestoreScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs){
    private val messagesDetails: TextView
    private val callsDetails: TextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflate the restore scanner view
        val view: View = inflater.inflate(R.layout.att_restore_scanner, null)
        messagesDetails = view.findViewById(R.id.messages_details)
        callsDetails = view.findViewById(R.id.calls_details)
        addView(view)
    }

    /**
     * This method sets call details text.
     * @param aText input text to set.
     */
    fun setCallsText(aText: String?) {
        // A null text leaves the view empty.
        callsDetails.text = aText
    }

    /**
     * This method sets messages text.
     * @param aText input text to set.
     */
    fun setMessagesText(aText: String?) {
        messagesDetails.text = aText
    }
}
