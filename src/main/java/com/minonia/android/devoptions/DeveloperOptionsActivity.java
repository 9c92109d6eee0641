/*
 * Activity that runs the base AppCompatActivity setup and then finishes itself at once, so
 * launching it closes it straight away.
 */
package com.minonia.android.devoptions;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.minonia.android.appconfigs.AppConfigManager;

public class DeveloperOptionsActivity extends AppCompatActivity {

    public AppConfigManager getAppConfigManagerInstance() {
        return null;
    }

    /**
     * The lint check for a missing super call is silenced because super.onCreate is reached
     * indirectly, through superOnCreate.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        superOnCreate(savedInstanceState);
        finish();
    }

    public final void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
