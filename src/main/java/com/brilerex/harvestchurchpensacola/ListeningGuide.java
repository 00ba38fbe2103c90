/*
 * Fragment that shows the listening guide document in a WebView through an embedded online
 * document viewer, hides a loading spinner shortly after the page finishes, and turns horizontal
 * swipes on the WebView into broadcasts. onCreateView inflates the layout; onActivityCreated then
 * finds the WebView through the activity, computes swipe thresholds and installs a touch listener
 * and a WebViewClient. The touch listener records the start point and scroll position on
 * ACTION_DOWN, tracks x on moves, and on ACTION_UP chooses between a left swipe, a right swipe or
 * a scroll, sharing the static scrolling flag and the two scroll fields across events.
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

public class ListeningGuide extends Fragment implements AdapterView.OnItemClickListener,
		View.OnTouchListener, MediaPlayer.OnCompletionListener {
	View view;
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
    /**
     * Static, so it is shared by every instance of this fragment and visible to other classes; it
     * is reset on each ACTION_DOWN and set on cancel or on a large scroll change.
     */
    public static boolean scrolling = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.listening_guide, container, false);
		return view;
	}

	/**
	 * Scroll offsets taken on ACTION_UP and ACTION_DOWN, each measured in whole view heights.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity();
        DisplayMetrics dm = getResources().getDisplayMetrics();
		// Scales density-independent distances to pixels with rounding; at 320 dpi the 120 gives
		// 120 * 320 / 160 + 0.5 = 240.5, truncated to 240.
		REL_SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * dm.densityDpi / 160.0f + 0.5);
		WebView calendar = (WebView) getActivity().findViewById(R.id.webview);
		//Place guide url here!
		final String guideURL = "http://www.congregation.example/files/listening_guide.pdf";
		calendar.getSettings().setJavaScriptEnabled(true);
		calendar.getSettings().setBuiltInZoomControls(true);

		// The document address is appended as the url parameter of the viewer, so the WebView
		// renders the file as a web page.
		calendar.loadUrl("http://docs.google.com/gview?embedded=true&url="+guideURL);

		calendar.setOnTouchListener(new View.OnTouchListener() {
			WebView calendar = (WebView) getActivity().findViewById(R.id.webview);
			private int padding = 0;
			private int initialx = 0;
			private int currentx = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					padding = 0;
					scrolling = false;
					initialx = (int) event.getX();
					currentx = (int) event.getX();
					// Both operands are ints, so the quotient is truncated before it is stored as
					// a float; a scrollY of 2500 with a height of 1000 gives 2.
					oldScroll = calendar.getScrollY()
							/ calendar.getLayoutParams().height;
				}

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					currentx = (int) event.getX();
				}

				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					scrolling = true;
					initialx = 0;
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollPosition = calendar.getScrollY()
							/ calendar.getLayoutParams().height;
                    if(scrolling){
                        Log.v("Scroll Check", "Was Scrolling");
                    }
					// A change of more than 20 view heights between press and release marks the
					// gesture as a scroll, which blocks both swipe branches.
					if (Math.abs(scrollPosition - oldScroll) > 20) {
						scrolling = true;
					}

					if (initialx == 0) {
						Log.v("Returned", "Falsed");
					}
					// A left swipe needs the finger to end more than the threshold left of where
					// it started; with a 240 px threshold, 600 to 300 gives 300 and fires.
					if (initialx - currentx > REL_SWIPE_MIN_DISTANCE
							&& !scrolling) {
						Intent intent = new Intent();
						intent.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(intent);

                        padding = 0;
                        initialx = 0;
                        currentx = 0;
						// Returning true consumes the release so the WebView does not also handle
						// it; every other path returns false and lets the WebView scroll and zoom.
						return true;
					} else if (-initialx
							+ currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
						Log.v("Swiped Right", "Media Swiped Right");
						Intent intent = new Intent();
						intent.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(intent);

                        padding = 0;
                        initialx = 0;
                        currentx = 0;
						return true;
					}
                    if(scrolling) {
                        Log.v("Flipped Scrolling", "Flipped");
                    }
                    padding = 0;
                    initialx = 0;
                    currentx = 0;
				}
				return false;
			}
		});

        calendar.setWebViewClient(new WebViewClient() {



            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    Log.v("URL", "LOADEDED URL: " + url);
                    ProgressBar spinner = (ProgressBar) getActivity().findViewById(R.id.loadingCalendarSpinner);
                    // The spinner is hidden 2.5 seconds after loading finishes; any exception,
                    // such as when the fragment is no longer attached, is caught and only logged
                    // or ignored.
                    spinner.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                ProgressBar spinner = (ProgressBar) getActivity().findViewById(R.id.loadingCalendarSpinner);
                                spinner.setVisibility(View.GONE);
                            } catch (Exception e) {
                                Log.v("Crash Point", "Crasher Point for Calendar");
                            }
                        }
                    }, 2500);
                } catch (Exception e) {

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // Links are loaded into this same WebView rather than handed to another app.
                view.loadUrl(url);

                return false;
            }


        });

	}

    @Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

	}

    /**
     * Does nothing and returns false, so events reaching it are not consumed.
     */
    @Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}
}
