package com.brilerex.harvestchurchpensacola;

import android.support.v4.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class BlankFragment extends Fragment {


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public BlankFragment() {
        // Required empty public constructor
    }

}
