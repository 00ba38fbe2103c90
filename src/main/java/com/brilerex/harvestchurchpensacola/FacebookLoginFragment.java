/*
 * Inflates the login pane and sets the weight of the spacing view, which has zero height, for the
 * current orientation. In portrait the weight is 5; in landscape it is 4 on phones and 5.2 on
 * tablets, decided by MainActivity.isTablet. onActivityCreated applies this on first display, and
 * onConfigurationChanged repeats the same choice when the orientation changes. The static
 * hideTwitterButton flag decides whether the Twitter button on the login pane is shown.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FacebookLoginFragment extends Fragment
{
	/**
	 * Read each time the fragment's activity is created, so a change here takes effect only the
	 * next time that happens.
	 */
	public static boolean hideTwitterButton = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    		// new view for login button pane
    		return inflater.inflate(R.layout.facebook_login, container, false);
    }
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		// The spacing view is looked up through the activity, so this only works once the
		// fragment's layout is attached to it.
		if (getActivity() != null){
    		if ((getActivity()).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
    			// A height of 0 with a weight lets the weight alone decide how much vertical space
    			// the spacing takes in its LinearLayout.
    			ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
    			LinearLayout spacing = ((LinearLayout)getActivity().findViewById(R.id.facebookLoginSpacing));
    			((LinearLayout.LayoutParams)layoutParams).weight = 5;
    			spacing.setLayoutParams(layoutParams);
    		}
    		else{
    			ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
    			LinearLayout spacing = ((LinearLayout)getActivity().findViewById(R.id.facebookLoginSpacing));
    			if (!MainActivity.isTablet){
    				((LinearLayout.LayoutParams)layoutParams).weight = 4;
    			}
    			else {
    				((LinearLayout.LayoutParams)layoutParams).weight = 5.2f;
    			}
    			spacing.setLayoutParams(layoutParams);
    		}
		}
		
		// Both branches set the visibility explicitly, so a reused view cannot keep a stale state.
		if (hideTwitterButton){
			((ImageView)getActivity().findViewById(R.id.twitterButtonOnLogin)).setVisibility(View.GONE);
		}
		else{
			((ImageView)getActivity().findViewById(R.id.twitterButtonOnLogin)).setVisibility(View.VISIBLE);
		}
        
    }
	
	@Override
	public void onConfigurationChanged(Configuration config){
		// The system only calls this when the activity handles configuration changes itself;
		// otherwise the activity is recreated and onActivityCreated runs again.
		super.onConfigurationChanged(config);
		
		// Checks the orientation of the screen, and sets the spacing weight depending on orientation
    	if (config.orientation == Configuration.ORIENTATION_LANDSCAPE ){
			ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			LinearLayout spacing = ((LinearLayout)getActivity().findViewById(R.id.facebookLoginSpacing));
			if (!MainActivity.isTablet){
			((LinearLayout.LayoutParams)layoutParams).weight = 4;
			}
			else{
			((LinearLayout.LayoutParams)layoutParams).weight = 5.2f;
			}
			spacing.setLayoutParams(layoutParams);
		}
    	else {
			ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			LinearLayout spacing = ((LinearLayout)getActivity().findViewById(R.id.facebookLoginSpacing));
			((LinearLayout.LayoutParams)layoutParams).weight = 5;
			spacing.setLayoutParams(layoutParams);
		}
	}
}
