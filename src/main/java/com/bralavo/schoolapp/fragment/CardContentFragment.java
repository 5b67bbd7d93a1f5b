/*
 * Shows a static placeholder screen by inflating one layout; it holds no state and loads no data.
 */
package com.bralavo.schoolapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralavo.schoolapp.R;

public class CardContentFragment extends Fragment {

    /**
     * Passes false for attachToRoot because the fragment manager attaches the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.under_create_fragment, container, false);
    }
}
