/*
 * Shows the bundled Notice.txt asset in a text view under a localized license title. If the asset
 * can't be read, the error is logged and the view keeps whatever text the layout gave it.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.os.Bundle
import android.widget.TextView
import com.att.personalcloud.R
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class LicensesInfoActivity : BaseActivity() {

    internal val NOTICE_FILENAME = "Notice.txt"
    internal val LOGTAG = "LicensesInfoActivity"


    internal fun loadLicenseTextFromTextFile(licencesTextView: TextView) {
        try {
            // readLines drops the line breaks, so the lines are joined back with "\n"; an empty
            // file yields empty text.
            val stringBuilder = BufferedReader(InputStreamReader(assets.open(NOTICE_FILENAME))).readLines()
                    .joinToString("\n")
            licencesTextView.text = stringBuilder
        } catch (e: IOException) {
            log.error(LOGTAG, "error loading notice file", e)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)
        setContentView(R.layout.activity_licenses_info)
        setActionBarTitle(resources.getString(R.string.license))
        val licencesTextView: TextView = findViewById(R.id.licenses_text)
        loadLicenseTextFromTextFile(licencesTextView)
    }

    internal fun superOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }
}
