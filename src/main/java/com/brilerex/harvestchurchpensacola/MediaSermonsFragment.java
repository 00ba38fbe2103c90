/*
 * Builds the scrolling list of sermons for the series chosen in MainActivity and adds it to the
 * fragment's layout once the activity exists. onActivityCreated puts a header image sized from the
 * portrait screen width, a divider and one tappable row per matching entry of VimeoSeriesService's
 * lists into a LinearLayout held in a ScrollView. Tapping a row opens that sermon's link through a
 * chooser. A horizontal drag on the list or on a row sends a SWIPED_LEFT or SWIPED_RIGHT broadcast
 * unless the ScrollView moved. Both touch handlers share the static scrolling flag and the
 * scrollPosition and oldScroll fields, and each ACTION_DOWN resets them.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MediaSermonsFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnTouchListener {
	
	/**
	 * Public and static, and written by both touch handlers. It is cleared on ACTION_DOWN and set
	 * on ACTION_CANCEL or when the ScrollView moved more than 20 between down and up. While it is
	 * true, no swipe broadcast is sent.
	 */
	public static boolean scrolling = false;
	
	/**
	 * Pixel values computed from the screen density in onActivityCreated; the touch handlers
	 * compare horizontal travel against REL_SWIPE_MIN_DISTANCE.
	 */
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	
	int sermonTag;
	
	View view;
	Button backToSermonsButton;   
	
	Handler handler = new Handler();
	
	public View.OnTouchListener gestureListener;

	/**
	 * Created in onActivityCreated; the touch handlers read its scroll offset and layout height,
	 * so it must exist before any touch arrives.
	 */
	ScrollView sv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.media_sermons_fragment, container, false);
		return view;
	}
	
	/**
	 * Hides the header image in landscape and shows it in portrait, matching the choice made when
	 * the list was built. It finds the image through the id 4000 given to it in onActivityCreated.
	 */
	@Override public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	ImageView iv = (ImageView) getActivity().findViewById(4000);
	    	iv.setVisibility(View.GONE);
	    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	    	ImageView iv = (ImageView) getActivity().findViewById(4000);
	    	iv.setVisibility(View.VISIBLE);		    
	    }
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Converts dp to pixels with rounding: at 320 dpi, 120 * 320 / 160 + 0.5 = 240.5, which
		// the int cast truncates to 240 pixels.
		REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * metrics.densityDpi / 160.0f + 0.5);
		
		int widthTo;
		
		// The ScrollView is attached to this container only at the end of the method, after every
		// row has been built.
		RelativeLayout rl2 = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualMediaSermons);
		sv = new ScrollView(getActivity());
		sv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));	
		sv.setBackgroundColor(0x00000000);
		sv.setVerticalFadingEdgeEnabled(false);

		LinearLayout ll = new LinearLayout(getActivity());
		ll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));	
		ll.setBackgroundColor(0x00000000);
		ll.setOrientation(LinearLayout.VERTICAL);
		
		sv.addView(ll);
		
		TextView seriesName = (TextView) getActivity().findViewById(R.id.seriesName);
		seriesName.setSingleLine(true);
		seriesName.setEllipsize(TextUtils.TruncateAt.END);
		// chosenSeries must be set before this runs, because it is both the title shown here and
		// the key matched against VimeoSeriesService.series below.
		seriesName.setText(MainActivity.chosenSeries);
		
		float scale = getActivity().getResources().getDisplayMetrics().density;
		
		// Width of the screen as seen in portrait orientation, in pixels
		if(Build.VERSION.SDK_INT >= 13) {
			Point size = new Point();
			@SuppressWarnings("deprecation")
			Display display = getActivity().getWindowManager().getDefaultDisplay(); 
			display.getSize(size);
			if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				widthTo = size.x;
			} else {
				// In landscape the screen's height is its portrait width, so y is taken instead of
				// x.
				widthTo = size.y;
			}
		}
		else {
			@SuppressWarnings("deprecation")
			Display display = getActivity().getWindowManager().getDefaultDisplay(); 
			if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				widthTo = display.getWidth(); // deprecated
			} else {
				widthTo = display.getHeight(); // deprecated
			}
		}

		ImageView image = new ImageView(getActivity());
		// Gives the header a 16:9 height from the portrait width using integer math: for widthTo
		// 1080, 1080 * 1080 / 1920 = 607 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1080 * widthTo / 1920);
		// onConfigurationChanged finds the image through this id, so the two values must stay
		// equal.
		image.setId(4000);
		image.setAdjustViewBounds(true);
		image.setScaleType(ImageView.ScaleType.FIT_XY);			
		params.setMargins(-1,0,-1,0);
		// The bitmap is picked by MainActivity.chosenSeriesInt, and the list element is cast to
		// Bitmap.
		image.setImageBitmap((Bitmap) VimeoSeriesService.seriesImageBitmaps.get(MainActivity.chosenSeriesInt));
		if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			image.setVisibility(View.VISIBLE);
		else
			image.setVisibility(View.GONE);
		
		// Handles touches on the list body outside the rows. It always returns true, so it keeps
		// receiving the rest of a gesture after ACTION_DOWN.
		ll.setOnTouchListener(new View.OnTouchListener() {
			private int padding = 0;
			private int initialx = 0;
			private int currentx = 0;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					padding = 0;
					scrolling = false;
					initialx = (int) event.getX();
					currentx = (int) event.getX();
					// The ScrollView's layout height is MATCH_PARENT (-1), so this quotient equals
					// minus the scroll offset. As a result, oldScroll and scrollPosition differ by
					// the pixels scrolled during the gesture.
					oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
				}
				if(event.getAction() == MotionEvent.ACTION_MOVE) {
					currentx = (int) event.getX();
				}
				// A cancel arrives when the parent ScrollView takes over a vertical drag. Marking
				// scrolling here stops the later up event from counting as a swipe.
				if(event.getAction() == MotionEvent.ACTION_CANCEL) {
					scrolling = true;
					initialx = 0;
				}
				if(event.getAction() == MotionEvent.ACTION_UP) {
					scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
					if(scrolling) Log.v("Scroll Check", "Was Scrolling");
					// Absolute change in scroll: a move from offset 0 to 35 gives 35, which is
					// above 20, so the gesture counts as a scroll and no swipe is sent.
					if((scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : scrollPosition - oldScroll) > 20) {
						scrolling = true;
					}
					if(initialx == 0) Log.v("Returned", "Falsed");
					// Left swipe: the finger ended more than REL_SWIPE_MIN_DISTANCE pixels left of
					// where it went down. For example, down at 500 and up at 200 gives 300, which
					// passes a 240-pixel threshold.
					if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
						Intent i = new Intent();
						i.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(i);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					}
					if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
						Log.v("Swiped Right", "Media Swiped Right");
						Intent i = new Intent();
						i.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(i);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					}
					if(scrolling) Log.v("Flipped Scrolling", "Flipped");
					padding = 0;
					initialx = 0;
					currentx = 0;
				}
				return true;
			}
		});
		
		ll.addView(image, params);
		
		View headerDivider = new View(getActivity());
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		headerDivider.setBackgroundColor(Color.LTGRAY);
		ll.addView(headerDivider, dividerParams);
		
		// Each entry is an Object array of title, a fixed fellowship name, date, full link, two
		// "none" strings and description. Only indexes 0 to 3 are read below.
		final List<Object[]> seriesSermons = new ArrayList<Object[]>();
		
		for(int i = 0;i<VimeoSeriesService.series.size();i++) {
			// Relies on VimeoSeriesService.series, titles, dates, links and descriptions being
			// parallel lists indexed alike. If no entry matches, seriesSermons is empty and only the header
			// and divider are shown.
			if(MainActivity.chosenSeries.equals(VimeoSeriesService.series.get(i))) {
				Log.v("Vimeo Link Count", "Count: " + VimeoSeriesService.speaker.size());
				
				// The link is built by prefixing the stored value with the Vimeo address.
				seriesSermons.add(new Object[] {VimeoSeriesService.titles.get(i), "Example Fellowship", VimeoSeriesService.dates.get(i), "https://vimeo.com/" + VimeoSeriesService.links.get(i), "none", "none", VimeoSeriesService.descriptions.get(i)});
			}
		}
		
		
		sermonTag = 0;
		for(int i = 0; i<seriesSermons.size();i++) {
			RelativeLayout sermonCell = new RelativeLayout(getActivity());
			// Phones get 80 dp rows and tablets 120 dp rows, converted to pixels with the density
			// scale.
			if(!MainActivity.isTablet) {
				sermonCell.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80 * scale)));
			}
			else {
				sermonCell.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(120 * scale)));
			}
			sermonCell.setBackgroundColor(0xFFFFFFFF);
			
			// The tag is the row's index into seriesSermons. The click handler uses it to find the link, so
			// sermonTag must advance once per row, in step with i.
			sermonCell.setTag(sermonTag);
			
			TextView mediaTitle = new TextView(getActivity().getBaseContext());
			// The date view is placed BELOW this id. Each row is its own RelativeLayout, so
			// reusing 400 in every row does not clash within a cell.
			mediaTitle.setId(400);
			mediaTitle.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams titleParams;
			if(!MainActivity.isTablet) {
				titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40 * scale));
				mediaTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
				titleParams.setMargins((int)(10 * scale), (int)(8 * scale), (int)(10 * scale), 0);
			}
			else {
				titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60 * scale));
				mediaTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
				titleParams.setMargins((int)(10 * scale), (int)(8 * scale), (int)(10 * scale), 0);		
			}
			mediaTitle.setSingleLine(true);
			mediaTitle.setEllipsize(TextUtils.TruncateAt.END);
			mediaTitle.setText((String) seriesSermons.get(i)[0]);
			mediaTitle.setTypeface(MainActivity.openSans);
	        mediaTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	        sermonCell.addView(mediaTitle, titleParams);
			
			TextView mediaDate = new TextView(getActivity().getBaseContext());
			mediaDate.setTextColor(Color.GRAY);
			RelativeLayout.LayoutParams dateParams;
			if(!MainActivity.isTablet) {
				dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40 * scale));
				mediaDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				dateParams.setMargins((int)(10 * scale), (int)(-15 * scale), 0, 0);
			}
			else {
				dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60 * scale));
				mediaDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
				dateParams.setMargins((int)(10 * scale), (int)(-15 * scale), 0, 0);			
			}
			
			// If the fellowship element is not a String, the cast throws and a fixed name is shown
			// instead.
			try {
				mediaDate.setText((String) seriesSermons.get(i)[2] + " | " + (String) seriesSermons.get(i)[1]);
			}
			catch (Exception e) {
				mediaDate.setText((String) seriesSermons.get(i)[2] + " | Sample Fellowship");
			}
			
			mediaDate.setTypeface(MainActivity.openSans);
	        mediaDate.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			dateParams.addRule(RelativeLayout.BELOW, 400);
	        sermonCell.addView(mediaDate, dateParams);	        
	        
	        sermonCell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.v("Viewing", "Video to view: " + (String) seriesSermons.get((Integer) v.getTag())[3]);
					// The link is found through the cell's tag rather than the loop variable,
					// which the listener cannot capture and which has moved on by the time a click
					// arrives.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse((String) seriesSermons.get((Integer) v.getTag())[3]));
					startActivity(Intent.createChooser(i, "View Sermon With..."));
				}
			});
			
	        View rowDivider = new View(getActivity());
			RelativeLayout.LayoutParams rowDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
			// Pins a 1-pixel line to the bottom of each cell as the row separator.
			rowDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rowDivider.setBackgroundColor(Color.LTGRAY);
			sermonCell.addView(rowDivider, rowDividerParams);	
			
			// Uses the same swipe detection as the list body's listener, but the non-swipe path
			// returns false. That lets the cell's own handling run, so a tap reaches the click
			// listener. A swipe returns true, which keeps the click from firing.
			sermonCell.setOnTouchListener(new View.OnTouchListener() {
				private int padding = 0;
				private int initialx = 0;
				private int currentx = 0;
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();
						oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
					}
					if(event.getAction() == MotionEvent.ACTION_MOVE) {
						currentx = (int) event.getX();
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL) {
						scrolling = true;
						initialx = 0;
					}
					if(event.getAction() == MotionEvent.ACTION_UP) {
						scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
						if((scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : scrollPosition - oldScroll) > 20) {
							scrolling = true;
						}							
						if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;	
							currentx = 0;
							return true;
						} else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;	
							currentx = 0;
							return true;
						} else {
							padding = 0;
							initialx = 0;	
							currentx = 0;
						}	
					}
					return false;
				}
			});
	        
	        ll.addView(sermonCell);			
			sermonTag++;
		}
	
		// The fully built ScrollView is attached last, so the container receives the list only
		// once every row exists.
		rl2.addView(sv);
	}
	
	/**
	 * Scroll measurements written on down and up by both touch handlers. As fields, they are
	 * shared between all rows and the list body.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;	
	
	/**
	 * Empty: rows take clicks through their own listeners, not through an AdapterView.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	/**
	 * Handles back by simulating a click on the activity's back-to-series button, so that button's
	 * listener decides what back does. The button must be present in the activity's current
	 * layout.
	 */
	public void backIntercepted() {
		Button btn = (Button) getActivity().findViewById(R.id.backToSeriesButton);
		btn.performClick();
	}	
}
