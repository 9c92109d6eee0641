/*
 * Fragment whose whole view is one inflated loading layout; it keeps no state.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.att.personalcloud.R;

public class SelectDataClassesScanningFragment extends Fragment {
    @Override
    @SuppressLint({"InflateParams"})
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstnace) {
        // A null root leaves attaching the view to the fragment manager but drops the root's
        // layout attributes; the lint check for that is suppressed above.
        return inflater.inflate(R.layout.loading_dataclasses_bottom, null);
    }
}
