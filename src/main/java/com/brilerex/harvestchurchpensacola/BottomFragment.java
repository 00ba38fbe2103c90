/*
 * Fragment whose view is the bottom_fragment layout, inflated without being attached to the
 * container. Each creation is logged.
 */
package com.brilerex.harvestchurchpensacola;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BottomFragment extends Fragment{

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.d("Bottom","Creating");
		return inflater.inflate(R.layout.bottom_fragment, container, false);
}
	

}
