/*
 * Hosts the authorization screen. It launches the intent passed in EXTRA_AUTH_INTENT for a result
 * and hands the returned intent to the injected PrivateFolderCallbacks. On destruction it cancels
 * the flow, unless a result was delivered or the activity is only being recreated.
 */
package com.minonia.android

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.util.Logger2

class Id3Activity : AppCompatActivity() {

    lateinit var id3Authenticator: PrivateFolderCallbacks

    lateinit var log: Logger2

    private var authorizationCompleted = false

    val authIntent: Intent?
        get() = intent.getParcelableExtra<Intent>(EXTRA_AUTH_INTENT)

    fun inject() {
        ManageStorageUtils.injectActivity(this)
    }

    @SuppressLint("MissingSuperCall")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log.debug(LOG_TAG, "onActivityResult requestCode: ${requestCode}, resultCode: ${resultCode}")
        // Only an auth result carrying an intent for the authenticator counts as completed; any
        // other result leaves onDestroy to report the cancellation.
        authorizationCompleted = requestCode == REQ_CODE_AUTH && data != null
        if (requestCode == REQ_CODE_AUTH) {
            data?.let { id3Authenticator.handleIntent(it, this) }
            overridePendingTransition(0,0)
        }
        // A canceled result finishes the screen for any request code.
        if (resultCode == RESULT_CANCELED) {
            finish()
        }
    }

    @SuppressLint("MissingSuperCall")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run first, since log and id3Authenticator are lateinit and are used
        // below.
        inject()
        onId3SuperOnCreate(savedInstanceState)
        setContentView(R.layout.activity_id3_layout)
        log.debug(LOG_TAG, "onCreate")
        val authIntent = authIntent
        // A saved state means the activity was recreated, so the request is not launched again.
        if (authIntent != null && savedInstanceState == null) {
            startActivityForResult(authIntent, REQ_CODE_AUTH)
        }
    }

    @SuppressLint("MissingSuperCall")
    public override fun onDestroy() {
        // The isChangingConfigurations check keeps a rotation from cancelling the flow.
        if (!authorizationCompleted && !isChangingConfigurations) {
            log.debug(LOG_TAG, "onDestroy handleAuthorizationAborted")
            id3Authenticator.cancel()
        }
        onId3SuperOnDestroy()
    }

    /**
     * onCreate and onDestroy reach the AppCompatActivity implementations only through these two
     * wrappers.
     */
    fun onId3SuperOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun onId3SuperOnDestroy() {
        super.onDestroy()
    }

    companion object {
        const val EXTRA_AUTH_INTENT = "extra_auth_intent"
        const val REQ_CODE_AUTH: Int = 0
        const val LOG_TAG: String = "Id3Activity"
    }
}
