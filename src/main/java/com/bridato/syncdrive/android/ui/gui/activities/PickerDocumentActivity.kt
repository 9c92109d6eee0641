/*
 * A document picker built on AllFilesActivity that takes its title from the "name" extra and
 * defaults its result to canceled.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

class PickerDocumentActivity : AllFilesActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreatePickerDocumentActivity(savedInstanceState)
        // Stops setup when the inherited exited flag was set during super.onCreate, so a screen
        // already closing gets no title or result.
        if (exited) {
            return
        }

        val intent = getIntent()
        if (intent != null) {
            val name = intent.getStringExtra("name")
            if (name != null) {
                setActionBarTitle(name)
            }
        }
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.elevation = 10f
        }
        // The caller sees RESULT_CANCELED unless a later setResult replaces it.
        setResult(Activity.RESULT_CANCELED, null)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 21 closes the picker once the base class has handled the result.
        if (21 == requestCode) {
            finish()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Every back key event, down or up, is offered to mFragment first; the event then
            // still reaches super in every case.
            mFragment.consumeBackKey()
        }
        return superDispatchKeyEventPickerDocumentActivity(event)
    }

    public override fun onResume() {
        superOnResumePickerDocumentActivity()
        // Rebuilds the options menu on each resume.
        supportInvalidateOptionsMenu()
    }

    private fun superDispatchKeyEventPickerDocumentActivity(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    fun superOnCreatePickerDocumentActivity(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    fun superOnResumePickerDocumentActivity() {
        super.onResume()
    }

    companion object
}
