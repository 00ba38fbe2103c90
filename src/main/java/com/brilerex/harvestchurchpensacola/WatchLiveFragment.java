/*
 * Shows a live stream page in a WebView and turns horizontal swipes on it into "SWIPED_LEFT" and
 * "SWIPED_RIGHT" broadcasts. onCreateView inflates the layout. onActivityCreated then computes
 * swipe thresholds scaled to screen density, loads the page, and installs a touch listener and a
 * WebViewClient. The listener records X on ACTION_DOWN, tracks it on ACTION_MOVE, and on ACTION_UP
 * chooses between swipe and scroll using the shared scrolling flag and the scroll fields. The
 * client keeps links inside the WebView and hides a spinner 2.5 seconds after each page finishes
 * loading.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ProgressBar;

public class WatchLiveFragment extends Fragment implements AdapterView.OnItemClickListener, MediaPlayer.OnCompletionListener, View.OnTouchListener {
	View view;
	public View.OnTouchListener gestureListener;
	
	/**
	 * Static, so every instance shares it. It is cleared on ACTION_DOWN and set by ACTION_CANCEL
	 * or by a scroll change above 20 at ACTION_UP, and while set it blocks swipe broadcasts.
	 */
	public static boolean scrolling;

	/**
	 * Both hold getScrollY divided by the WebView's layout height, taken at ACTION_UP and
	 * ACTION_DOWN respectively.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;
	
	 /**
	  * Pixel values filled in onActivityCreated; swipe detection compares against
	  * REL_SWIPE_MIN_DISTANCE.
	  */
	 int REL_SWIPE_MIN_DISTANCE;
     int REL_SWIPE_MAX_OFF_PATH;
     int REL_SWIPE_THRESHOLD_VELOCITY;
	
	// =============================================
	// The Fragments Life Cycle Begins Here
	// =============================================


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.watch_live_fragment, container, false);
		return view;
	}
	
	// =============================================
	// Everything important is run here
	// The activity is done loading at this point
	// =============================================

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//-------------------------------------------------------------------------------------------------
		//Swipe thresholds scaled to screen density
		//-------------------------------------------------------------------------------------------------
		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		// Converts dp to px with rounding: at densityDpi 320, 120 * 320 / 160 + 0.5 = 240.5, cast
		// to 240 px.
		REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
		 REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * metrics.densityDpi / 160.0f + 0.5);
		 REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * metrics.densityDpi / 160.0f + 0.5);

		// The lookup goes through the activity's view tree, which is why this runs in
		// onActivityCreated and not onCreateView.
		WebView webview = (WebView) getActivity().findViewById(R.id.webview);
		webview.loadUrl("http://www.yourstreamlive.com/live/655/hls");
        webview.getSettings().setJavaScriptEnabled(true);
        
        webview.setOnTouchListener(new View.OnTouchListener(){
        	WebView webView = (WebView) getActivity().findViewById(R.id.webview);
        	private int padding = 0;
        	private int initialx = 0;
        	private int currentx = 0;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// A new gesture clears the scroll flag and anchors both X values at the touch
				// point.
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					padding = 0;
					scrolling = false;
					initialx =  (int)event.getX();
					currentx = (int)event.getX();
					
					oldScroll = webView.getScrollY() / webView.getLayoutParams().height;
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					currentx = (int)event.getX();
				}
				// A cancelled gesture is treated as a scroll, so the ACTION_UP check below cannot
				// report a swipe.
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					scrolling = true;
					initialx = 0;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					//=====================
					//Were we scrolling?
					//=====================
					scrollPosition = webView.getScrollY() / webView.getLayoutParams().height;
					if (scrolling == true) {
						Log.v("Scroll Check", "Was Scrolling");
					}
					float change = 0;
					// This takes the absolute value of the scroll change between ACTION_DOWN and
					// ACTION_UP.
					if (scrollPosition - oldScroll < 0) {//abs it
						change = -(scrollPosition - oldScroll);
					}
					else {
						change = scrollPosition - oldScroll;
					}
					
					
					if (change > 20) {
						scrolling = true;
					}
					//==========================
					//End scroll check
					//==========================
					if (initialx == 0) {
						Log.v("Returned", "Falsed");
					}
					// Example: initialx 500, currentx 200 and threshold 240 give 300 > 240, a left
					// swipe. Returning true consumes the ACTION_UP.
					if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {
						//Left Swipe
						//Make sure that the user didn't scroll
						Intent intent = new Intent();
						intent.setAction("SWIPED_LEFT"); 
						getActivity().sendBroadcast(intent);
						
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					}
					// This mirrors the left case: for example, initialx 100 and currentx 400 give
					// 300, a right swipe.
					if (-initialx + currentx  > REL_SWIPE_MIN_DISTANCE && scrolling == false) {
						Log.v("Swiped Right", "Media Swiped Right");
						Intent intent = new Intent();
						intent.setAction("SWIPED_RIGHT"); 
						getActivity().sendBroadcast(intent);
						
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					}
					if (scrolling == true) {
						Log.v("Flipped Scrolling", "Flipped");
					}
						
					//Reset
					padding = 0;
					initialx = 0;
					currentx = 0;
				}
				if (initialx - currentx > padding) {
					//we should track whether it went over
					
				}
				// Returning false leaves every other event to the WebView, so its own scrolling
				// and link taps keep working.
				return false;
			}
        });
        
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of an external browser.
                view.loadUrl(url);
                
                return true;
            }
            
            public void onPageFinished(WebView webView, final String url) {
    			try {
                	Log.v("URL","LOADEDED URL: " + url);
                	if (true) {
                		ProgressBar progressBar = (ProgressBar) getActivity().findViewById(R.id.loadingCalendarSpinner);
                        // After 2500 ms the runnable looks up the spinner again; if the fragment
                        // has left its activity by then, the lookup throws and the catch logs it.
                        progressBar.postDelayed(new Runnable() {
                            public void run() {
                            	try {
                    				ProgressBar progressBar = (ProgressBar) getActivity().findViewById(R.id.loadingCalendarSpinner);
                                    progressBar.setVisibility(View.GONE);
                                }
                                catch(Exception eeeeee) {
                                	Log.v("Crash Point", "Crasher Point for Calendar");
                                }
                                
                            }
                        }, 2500);
                	}
                } catch (Exception ex) {
                } // Just in case
            }
        });

	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {

	}

	

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	

}
