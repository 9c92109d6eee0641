package com.bridato.syncdrive.android.ui.gui.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of the song playing now.
 */
public class PlayNowActivity extends AppCompatActivity {
}
