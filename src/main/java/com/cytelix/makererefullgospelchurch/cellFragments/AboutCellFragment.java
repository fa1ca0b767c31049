/*
 * Shows the static fragment_about_cell layout with no data or listeners; the view is returned
 * unattached so the fragment manager places it in the container.
 */
package com.cytelix.makererefullgospelchurch.cellFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cytelix.makererefullgospelchurch.R;

public class AboutCellFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflate the view
        return inflater.inflate(R.layout.fragment_about_cell,container,false);
    }
}
