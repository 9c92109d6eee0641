package com.minonia.android.features.move.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that picks the folder files are moved to.
 */
public class FoldersAndFilesSelectionActivity extends AppCompatActivity {
}
