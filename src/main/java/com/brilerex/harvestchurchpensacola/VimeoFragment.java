/*
 * Builds a scrolling list of video rows from VimeoService.videoArray inside the activity's
 * addToScrollActualVideo container: a banner on top, then one tappable row per entry showing its
 * bitmap, title and date. onActivityCreated builds the list once if VimeoService.gotAllVideoInfo
 * is set, refreshVideos rebuilds it and replaces the container's content, blankVideos empties it
 * and shows the spinner, and changeImages re-applies bitmaps to the image views saved during the
 * last build. Touch listeners on the list and on each row turn long horizontal drags into
 * SWIPED_LEFT or SWIPED_RIGHT broadcasts, and the shared static scrolling flag plus two scroll
 * snapshots suppress them when the list moved vertically. The banner (id 4000) and the first row's
 * shadow (id 1501) are visible only in portrait, both when built and after onConfigurationChanged.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares item-click and touch listener methods whose bodies do nothing; all working touch
 * handling is in the anonymous listeners attached while the list is built.
 */
public class VimeoFragment extends Fragment implements AdapterView.OnItemClickListener, OnTouchListener {
    /**
     * Root inflated in onCreateView; the list parts are found through getActivity().findViewById
     * rather than through this view.
     */
    View view;
    

    Button backToSermonsButton;
    /**
     * Looked up again each time it is shown or hidden, so it always refers to the spinner
     * currently in the activity.
     */
    ProgressBar loadingSpinner;
    /**
     * Vertical scroll snapshots taken at ACTION_UP (scrollPosition) and ACTION_DOWN (oldScroll);
     * every listener writes them, so only their difference within one gesture is meaningful.
     */
    float scrollPosition = 0;
    float oldScroll = 0;
    
    /**
     * Replaced on each build; the listeners read this field when an event arrives, so they always
     * measure the newest ScrollView.
     */
    ScrollView sv;
    /**
     * Counts rows during a build in step with the loop counter, so each row's tag equals its index
     * in VimeoService.videoArray.
     */
    int sermonTag;
    
    /**
     * Set by ACTION_CANCEL or by vertical travel over 20 pixels, cleared on each ACTION_DOWN;
     * swipes are broadcast only while it is false. Being static, one flag is shared by every
     * listener and every instance.
     */
    public static boolean scrolling = false;

    /**
     * Pixel thresholds computed from dp values during each build; REL_SWIPE_MIN_DISTANCE is the
     * horizontal travel a drag needs before it counts as a swipe.
     */
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;
    
    public OnTouchListener gestureListener;
    
    /**
     * Thumbnail views kept in the same order as VimeoService.videoArray so changeImages can pair
     * them by index; recreated in onActivityCreated and cleared at the start of refreshVideos.
     */
    public static List<ImageView> vimeoImageViews;
    
    Handler handler = new Handler();

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved)
    {
        // Only inflates the layout; building waits until onActivityCreated, when the fragment's
        // views are attached and can be found through the activity.
        view = inflater.inflate(R.layout.vimeo_fragment, container, false);

        

        return view;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Keeps the orientation rule applied at build time true after rotation by toggling the
        // views with ids 4000 and 1501 that the build created.
        super.onConfigurationChanged(newConfig);

        /*hide the shadow and banner in landscape, show them in portrait*/
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
        	// Each lookup has its own try, so a missing view (findViewById returns null before any
        	// list exists, and calling setVisibility on it throws) only logs and does not skip the
        	// other toggle.
        	try
        	{
        		// findViewById returns the first match in the hierarchy; only the first row
        		// carries id 1501, so this reaches that row's shadow.
        		ImageView shadow = (ImageView)getActivity().findViewById(1501);
        		shadow.setVisibility(View.GONE);
        	}
        	catch (Exception e)
        	{
        		Log.v("Couldn't hide shadow", "No shadow hidden");
        	}
        	
        	try
        	{
        		ImageView banner = (ImageView)getActivity().findViewById(4000);
        		banner.setVisibility(View.GONE);
        	}
        	catch (Exception e)
        	{
        		Log.v("Couldn't use banner", "No Banner");
        	}
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	try
        	{
        		ImageView shadow = (ImageView)getActivity().findViewById(1501);
        		shadow.setVisibility(View.VISIBLE);
        	}
        	catch (Exception e)
        	{
        		Log.v("Couldn't unhide shadow", "No shadow unhidden");
        	}
        	
        	try
        	{
        		ImageView banner = (ImageView)getActivity().findViewById(4000);
        		banner.setVisibility(View.VISIBLE);
        	}
        	catch (Exception e)
        	{
        		Log.v("Couldn't use banner", "No Banner");
        	}
        }
    }
    
    @Override
    public void onActivityCreated(Bundle bundle)
    {
    	super.onActivityCreated(bundle);
    	
    	getActivity();
    	
    	// A fresh list on every activity creation, even when no rows get built, so refreshVideos
    	// can call clear and changeImages can read it without a null check.
    	vimeoImageViews = new ArrayList<ImageView>();

    	
    	// Without the video info nothing is built here and the spinner keeps its layout state;
    	// refreshVideos is the path that builds the list later.
    	if (VimeoService.gotAllVideoInfo)
    	{
    		loadingSpinner = (ProgressBar)getActivity().findViewById(R.id.vimeoSpinner);
            loadingSpinner.setVisibility(View.INVISIBLE);
    		         
            //gestures setup
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Converts 120 dp to pixels with rounding: at densityDpi 320 this is 120 * 320 / 160 +
            // 0.5 = 240.5, truncated to 240 pixels.
            REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
            // Same dp-to-pixel conversion for 250 and 200; at densityDpi 320 these give 500 and
            // 400 pixels.
            REL_SWIPE_MAX_OFF_PATH = (int)(250 * dm.densityDpi / 160.0f + 0.5);
            REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * dm.densityDpi / 160.0f + 0.5);

            
    		// Container that receives the ScrollView; it is part of the activity's view hierarchy,
    		// which is why the build runs after the activity exists.
    		RelativeLayout in = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);
        	    		
    		sv = new ScrollView(getActivity());
    		sv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    		sv.setBackgroundColor(Color.TRANSPARENT);
    		sv.setVerticalFadingEdgeEnabled(false);
    		        		    	    		    

    		
	    	// The ScrollView's single child: a vertical stack holding the banner followed by one
	    	// row per video.
	    	LinearLayout lv = new LinearLayout(getActivity());
    		lv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    		lv.setBackgroundColor(Color.TRANSPARENT);
    		lv.setOrientation(LinearLayout.VERTICAL);
    		// Gesture tracker for touches that reach the list itself; it returns true for every
    		// event, so after consuming a DOWN it keeps receiving that gesture's MOVE and UP.
    		lv.setOnTouchListener(new OnTouchListener(){
    				private int padding = 0;
		            // Per-listener gesture state: x where the finger went down and its latest x,
		            // both in this view's coordinates.
		            private int initialx = 0;
		            private int currentx = 0;

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN)
		    			{
		            			padding = 0;
		            			// Clears the shared flag at the start of each gesture so an
		            			// earlier scroll does not block this one.
		            			scrolling = false;
		      		        	initialx = (int) event.getX();
		      		        	currentx = (int) event.getX();
		      		        	
		      		        	// The ScrollView's layout height is MATCH_PARENT, which is -1, so
		      		        	// this integer division only negates getScrollY; oldScroll holds
		      		        	// minus the scroll offset in pixels, e.g. -100 at scrollY 100.
		      		        	oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
		      		    }
		            	    
		            	    
		            // Only MOVE updates the end point, so the swipe distance uses the last
		            // position seen before UP.
		            if (event.getAction() == MotionEvent.ACTION_MOVE)
		            {
		      		  	currentx = (int)event.getX();
		      		 }
		            	    
		            
		        	
		            // The ScrollView sends CANCEL to its child when it takes over a vertical drag;
		            // the flag then blocks any swipe until the next DOWN.
		            if (event.getAction() == MotionEvent.ACTION_CANCEL)
		            {
		            	scrolling = true;
		      		  	initialx = 0;
		            }
		            
		            if (event.getAction() == MotionEvent.ACTION_UP)
		            {
		      		  	
		      		  	// Same negated pixel value as oldScroll, so the difference below is the
		      		  	// vertical distance scrolled during this gesture.
		      		  	scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
		      		  	
		      		  	if (scrolling)
		      		  		Log.v("Scroll Check", "Was Scrolling");
		      		  	// Absolute difference above 20 pixels: oldScroll -100 and scrollPosition
		      		  	// -130 give 30, so the gesture counts as a scroll and no swipe fires.
		      		  	if ((scrollPosition - oldScroll < 0) ? (-(scrollPosition - oldScroll) > 20) : ((scrollPosition - oldScroll) > 20))
		      		  		scrolling = true;
		      		  	
		      		  	if (initialx == 0)
		      		  		Log.v("Returned", "Falsed");
		      		  	// Leftward drag: initialx 400 and currentx 100 give 300, above a 240-pixel
		      		  	// minimum at densityDpi 320, so SWIPED_LEFT is broadcast and the state
		      		  	// reset.
		      		  	if (initialx - (currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling)
		      		  	{
		      		  		
		      		  		Intent intent = new Intent();
		      		  	    intent.setAction("SWIPED_LEFT");
		      		  	    getActivity().sendBroadcast(intent);
		      		  	    padding = 0;
		      		  	  	initialx = 0;
		      		  	  	currentx = 0;
		      		  		return true;
		      		  	}
		      		  	else if ((-initialx) + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling)
		      		  	{
		      		  		
		      		  		Log.v("Swiped Right", "Media Swiped Right");
		      		  		
		      		  		Intent intent = new Intent();
		      		  	    intent.setAction("SWIPED_RIGHT");
		      		  	    getActivity().sendBroadcast(intent);
		      		  	    padding = 0;
		      		  	  	initialx = 0;
		      		  	  	currentx = 0;
		      		  		return true;
		      		  	}
		      		  	else if (scrolling)
		      		  		Log.v("Flipped Scrolling", "Flipped");
		      		  	
		      		  	
		      		  	// Every UP ends with zeroed x values, so a new gesture takes its start
		      		  	// point only from its own DOWN.
		      		  	padding = 0;
		      		  	initialx = 0;
		      		  	currentx = 0;
		            }
		            
		            return true;
					}

    			});
	    	
	    	sv.addView(lv);
	    	
	    	Point size = new Point();
	        int height = 0;
	        int width = 0;
	        
	        WindowManager wm = (WindowManager)getActivity().getWindowManager();
	        
	        // Display.getSize exists from API level 13; older versions read getWidth and getHeight
	        // of the same Display.
	        if (android.os.Build.VERSION.SDK_INT >= 13)
	        {
	        	
	        	wm.getDefaultDisplay().getSize(size);
	        	
	        	// The names are swapped in portrait: height gets the x extent in portrait and the
	        	// y extent in landscape, which is the shorter side in both cases on a display that
	        	// is taller in portrait.
	        	if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
	        	{
	        		height = size.x;
	        		width = size.y;
	        	}
	        	else
	        	{
	        		height = size.y;
	        		width = size.x;
	        	}
	        }
	        else 
	        {
	        	Display display = wm.getDefaultDisplay(); 
	        	
	        	
	        	if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 
	        	{
	        		height = display.getWidth();
	        		width = display.getHeight();
	        	}
	        	else
	        	{
	        		height = display.getHeight();
	        		width = display.getWidth();
	        	}
	        }
	        
	        ImageView banner = new ImageView(getActivity());
			LinearLayout.LayoutParams imageViewParams = null;
			
			// Banner height scales that side by 400/1536 in integer math, plus one pixel: 1080
			// gives 432000 / 1536 = 281, then 282.
			imageViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (height * 400/1536) + 1);
	        
	        // Negative side margins stretch the banner one pixel past each edge of the list.
	        imageViewParams.setMargins(-1, 0, -1, 0);
	        
	        banner.setScaleType(ScaleType.FIT_XY);
	        
	        banner.setAdjustViewBounds(true);
	        
	        // Visibility follows the orientation at build time; onConfigurationChanged updates it
	        // after later rotations.
	        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
	        	banner.setVisibility(ImageView.VISIBLE);
	        else
	        	banner.setVisibility(ImageView.GONE);
	    	        
	    	// Id 4000 is the value onConfigurationChanged looks up to find this banner.
	    	banner.setId(4000);
	        
	    	lv.addView(banner, imageViewParams);
        	
    		        	
        	// Pixels per dp, used for every row measurement below; at density 2.0, 80 dp becomes
        	// 160 pixels.
        	final float scale = getActivity().getResources().getDisplayMetrics().density;
        		    		
    		sermonTag = 0;
    		
    		// Each row's picture, title, date and link come from the same VimeoService.videoArray
    		// entry.
    		for (int counter = 0; counter < VimeoService.videoArray.size(); counter++)
    		{
    			//Creates the RelativeLayout for the sermon cell
        		
        		RelativeLayout rl = new RelativeLayout(getActivity());
        		
        		// Row height is 80 dp on phones and 120 dp on tablets, e.g. 160 or 240 pixels at
        		// density 2.0.
        		if (!MainActivity.isTablet)
        			rl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * scale)));
        		else
        			rl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (120 * scale)));
        		// The first row, directly under the banner, gets a different background drawable
        		// from the rows after it.
        		if (counter == 0)
    			{
    				rl.setBackgroundResource(R.drawable.podcast_cell_no_sides);
    			}
        		else
        		{
        			//Sets the background to the correct resource
        			rl.setBackgroundResource(R.drawable.podcast_cell_fixed);
        		}
        		
        		// The click listener reads this tag back as the row's index into
        		// VimeoService.videoArray.
        		rl.setTag(sermonTag);
        		                		
        		//Creates an ImageView to contain the series image
        		ImageView iv = new ImageView(getActivity());
				final RelativeLayout.LayoutParams imageLayout;
				
				
				// Ids 1400 and 400 repeat in every row, but a RelativeLayout resolves RIGHT_OF and
				// BELOW only among its own children, so each row's title and date align to that
				// row's image and title.
				iv.setId(1400);
			
				// Thumbnail box of 107 by 79.5 dp on phones and 160 by 119.5 dp on tablets, each
				// just under the row height.
				if (!MainActivity.isTablet)
        			imageLayout =  new RelativeLayout.LayoutParams((int) (107 * scale), (int) (79.5 * scale));
				else
					imageLayout =  new RelativeLayout.LayoutParams((int) (160 * scale), (int) (119.5 * scale));
        		
        		
        		// These margins are raw pixels, not dp, so they stay the same size on every
        		// density.
        		imageLayout.setMargins(-4, 0, 5, 0);
        		// The map value is cast to Bitmap; a null value leaves the image view empty.
        		iv.setImageBitmap((Bitmap) VimeoService.videoArray.get(counter).get("bitmap"));
        		// Added in row order, so position i here matches entry i of videoArray, which
        		// changeImages depends on.
        		vimeoImageViews.add(iv);
        		
        		rl.addView(iv, imageLayout);
        		
        		//Creates a TextView to for the sermon title
        		TextView sermonTitle = new TextView(getActivity().getBaseContext());
        		
        		RelativeLayout.LayoutParams sermonTitleParams;
        		
        		// Title box of 40 dp on phones and 60 dp on tablets, placed to the right of the
        		// thumbnail.
        		if (!MainActivity.isTablet)
        			sermonTitleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * scale));
        		else
        			sermonTitleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * scale));

        		
        		sermonTitle.setId(400);
        		sermonTitle.setTextColor(Color.BLACK);
        		if (!MainActivity.isTablet)
        			sermonTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
        		else
        		{
        			sermonTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
        			int padding = (int) (10 * scale);
        			sermonTitle.setPadding(padding, 0, padding, 0);
        		}
        		// Long titles stay on one line and end with an ellipsis instead of wrapping into
        		// the date.
        		sermonTitle.setSingleLine(true);
        		sermonTitle.setEllipsize(TruncateAt.END);
        		Log.v("Setting Title", "Title is: " + VimeoService.videoArray.get(counter).get("title").toString());
        		// toString is called on the map value, so every entry needs non-null title and
        		// date values (and id for the click), or the call throws a NullPointerException.
        		sermonTitle.setText(VimeoService.videoArray.get(counter).get("title").toString());
        		sermonTitle.setTypeface(MainActivity.openSans);
        		sermonTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        		
        		if (!MainActivity.isTablet)
        			sermonTitleParams.setMargins((int) (10 * scale), (int) (8 * scale), (int) (10 * scale), 0);
        		else
        			sermonTitleParams.setMargins((int) (10 * scale), (int) (8 * scale), (int) (10 * scale), 0);
        		
        		// Places the title in the space right of the thumbnail with id 1400 in the same
        		// row.
        		sermonTitleParams.addRule(RelativeLayout.RIGHT_OF, 1400);
        		
        		rl.addView(sermonTitle, sermonTitleParams);

        		//Creates a TextView to for the sermon date
        		TextView sermonDate = new TextView(getActivity().getBaseContext());
				
				RelativeLayout.LayoutParams sermonDateParams;
				
				if (!MainActivity.isTablet)
					sermonDateParams =  new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * scale));
				else 
					sermonDateParams =  new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * scale));

	
        		sermonDate.setTextColor(Color.GRAY);
        		if (!MainActivity.isTablet)
        			sermonDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        		else
        		{
        			sermonDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        			int padding = (int)(10 * scale);
        			sermonDate.setPadding(padding, 0, padding, 0);
        		}
        		sermonDate.setText(VimeoService.videoArray.get(counter).get("date").toString());
        		sermonDate.setTypeface(MainActivity.openSans);
        		sermonDate.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        		// The -15 dp top margin pulls the date up into the lower part of the title's box,
        		// e.g. -30 pixels at density 2.0.
        		if (!MainActivity.isTablet)
        			sermonDateParams.setMargins((int) (10 * scale), (int) (-15 * scale), 0, 0);
        		else
        			sermonDateParams.setMargins((int) (10 * scale), (int) (-15 * scale), 0, 0);

        		// Stacks the date under the title (id 400) and beside the thumbnail (id 1400) of
        		// this row.
        		sermonDateParams.addRule(RelativeLayout.BELOW, 400);
        		sermonDateParams.addRule(RelativeLayout.RIGHT_OF, 1400);

        		rl.addView(sermonDate, sermonDateParams);
        		
        		// Only the first row gets the drop shadow, so one view with id 1501 exists per
        		// build.
        		if (counter == 0)
    			{
        			//Creates a drop shadow along the top of the first cell
	        		View cellRes = new ImageView(getActivity());
	
	        		RelativeLayout.LayoutParams cellResParams;
	        		
	        		if (!MainActivity.isTablet)
	        			cellResParams =  new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        		else
	        			cellResParams =  new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

	
	        		// Id 1501 is what onConfigurationChanged searches for; like the banner, the
	        		// shadow starts visible only in portrait.
	        		cellRes.setId(1501);
	        		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
	    	        	cellRes.setVisibility(ImageView.VISIBLE);
	    	        else
	    	        	cellRes.setVisibility(ImageView.GONE);
	        		((ImageView)cellRes).setImageResource(R.drawable.clean_top_drop_shadow);
	        		((ImageView)cellRes).setScaleType(ScaleType.FIT_XY);   
	        		((ImageView)cellRes).setAdjustViewBounds(true);
	        		
	        		// One dp down from the row's top edge.
	        		cellResParams.setMargins(0, (int) (1 * scale), 0, 0);
	
	        		rl.addView(cellRes, cellResParams);
    			}
        		
        		// A tap opens a chooser for an ACTION_VIEW intent on a watch URL built from the
        		// tagged entry's id, read from the list as it is at click time.
        		rl.setOnClickListener(new OnClickListener() 
        		{
					@Override
					public void onClick(View v) {
						

						int tagNumber = (Integer)v.getTag();
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://m.youtube.com/watch?v=" + VimeoService.videoArray.get(tagNumber).get("id").toString()));
						startActivity(Intent.createChooser(intent, "View video with..."));
						
						Log.v("Touched Cell", "Tag: " + (Integer)v.getTag());
						
					}
        			
        		});
        		
        		// Row gesture tracker with the same swipe rules as the list's listener, but it
        		// returns false unless a swipe is broadcast: false lets the row's own touch
        		// handling run so a tap still reaches the click listener, while true on a swipe
        		// keeps that UP from also counting as a click.
        		rl.setOnTouchListener(new OnTouchListener(){
    				
    				private int padding = 0;
    	            private int initialx = 0;
    	            private int currentx = 0;

    					@Override
    					public boolean onTouch(View v, MotionEvent event) {
    						if (event.getAction() == MotionEvent.ACTION_DOWN)
    		    			{
		    		            			padding = 0;
		    		            			scrolling = false;
		    		      		        	initialx = (int) event.getX();
		    		      		        	currentx = (int) event.getX();
		    		      		        	
		    		      		          	  // Same scroll snapshot as in the list's listener:
		    		      		          	  // minus the scroll offset in pixels.
		    		      		          	  oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
		    		      		    }
    		            	    
    		            	    
		    		            
		    		            if (event.getAction() == MotionEvent.ACTION_MOVE)
		    		            {
		    		      		  	currentx = (int)event.getX();
		    		      		 }
    		            	    
		    		            // Vertical scrolling cancels the row's gesture, marking it as a
		    		            // scroll so no swipe or click follows from it.
		    		            if (event.getAction() == MotionEvent.ACTION_CANCEL)
		    		            {
		    		            	scrolling = true;
		    		      		  	initialx = 0;
		    		            }
    		            	 
		    		            if (event.getAction() == MotionEvent.ACTION_UP)
		    		            {
		    		      		  	scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
		    		      		  	
		    		      		  	// A vertical move of more than 20 pixels during the gesture
		    		      		  	// overrides any horizontal travel.
		    		      		  	if ((scrollPosition - oldScroll < 0) ? (-(scrollPosition - oldScroll) > 20) : ((scrollPosition - oldScroll)> 20))
		    		      		  		scrolling = true;
		    		      		  	
		    		      		  	if (initialx - (currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling)
		    		      		  	{
		    		      		  		Intent intent = new Intent();
		    		      		  	    intent.setAction("SWIPED_LEFT");
		    		      		  	    getActivity().sendBroadcast(intent);
		    		      		  	    padding = 0;
		    		      		  	  	initialx = 0;
		    		      		  	  	currentx = 0;
		    		      		  		return true;
		    		      		  	}
		    		      		  	else if ((-initialx) + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling)
		    		      		  	{
		    		      		  		Intent intent = new Intent();
		    		      		  	    intent.setAction("SWIPED_RIGHT");
		    		      		  	    getActivity().sendBroadcast(intent);
		    		      		  	    padding = 0;
		    		      		  	  	initialx = 0;
		    		      		  	  	currentx = 0;
		    		      		  		return true;
		    		      		  	}
		    		      			
		    		      		  	
		    		      		  	padding = 0;
		    		      		  	initialx = 0;
		    		      		  	currentx = 0;
		    		            }
    		            	    
    		            // Returning false on DOWN, MOVE and CANCEL leaves those events to the
    		            // row's default handling as well.
    		            return false;
    					}

        			});
        		
        		// Rows are appended below the banner in videoArray order.
        		lv.addView(rl);

	    		sermonTag++;
    		}
    		

	    	// Adds the ScrollView without clearing the container first, unlike refreshVideos.
	    	in.addView(sv);
    	}
    	
    	
    	
    }
    
    /**
     * Empties the ScrollView and shows the spinner; sv is null until onActivityCreated or
     * refreshVideos has built a list, so calling this earlier throws.
     */
    public void blankVideos()
    {
        sv.removeAllViews();
              
        loadingSpinner = (ProgressBar)getActivity().findViewById(R.id.vimeoSpinner);
        loadingSpinner.setVisibility(View.VISIBLE);
    }
    
    /**
     * Rebuilds the whole list from VimeoService.videoArray when the info is ready, and otherwise
     * just shows the spinner. Each rebuild creates a new ScrollView that replaces the container's content.
     */
    public void refreshVideos()
    {
    	if (!VimeoService.gotAllVideoInfo)
    	{
    		loadingSpinner = (ProgressBar)getActivity().findViewById(R.id.vimeoSpinner);
            loadingSpinner.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		
    		loadingSpinner = (ProgressBar)getActivity().findViewById(R.id.vimeoSpinner);
            loadingSpinner.setVisibility(View.INVISIBLE);
    		
            // Emptied before the rebuild so the indices of the new image views again line up with
            // videoArray.
            vimeoImageViews.clear();
            
    		
    		
    		//gestures setup
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Thresholds are recomputed on every rebuild with the same 120, 250 and 200 dp values
            // as in onActivityCreated.
            REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
            REL_SWIPE_MAX_OFF_PATH = (int)(250 * dm.densityDpi / 160.0f + 0.5);
            REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * dm.densityDpi / 160.0f + 0.5);

            
    		RelativeLayout in = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);
        	
    		
    		// A new ScrollView replaces the field, so the listeners, which read sv when an event
    		// arrives, measure this one from now on.
    		sv = new ScrollView(getActivity());
    		sv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    		sv.setBackgroundColor(Color.TRANSPARENT);
    		sv.setVerticalFadingEdgeEnabled(false);
    		
	    	LinearLayout lv = new LinearLayout(getActivity());
    		lv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    		lv.setBackgroundColor(Color.TRANSPARENT);
    		lv.setOrientation(LinearLayout.VERTICAL);
    		// Same list gesture rules as in onActivityCreated; each rebuild attaches a new
    		// listener with fresh start and end points.
    		lv.setOnTouchListener(new OnTouchListener(){
    				private int padding = 0;
		            private int initialx = 0;
		            private int currentx = 0;

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN)
		    			{
		            			padding = 0;
		            			scrolling = false;
		      		        	initialx = (int) event.getX();
		      		        	currentx = (int) event.getX();
		      		        	
		      		        	oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
		      		    }
		            	    
		            	    
		            if (event.getAction() == MotionEvent.ACTION_MOVE)
		            {
		      		  	currentx = (int)event.getX();
		      		 }
		            	    
		            
		        	
		            if (event.getAction() == MotionEvent.ACTION_CANCEL)
		            {
		            	scrolling = true;
		      		  	initialx = 0;
		            }
		            
		            if (event.getAction() == MotionEvent.ACTION_UP)
		            {
		      		  	
		      		  	scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
		      		  	
		      		  	if (scrolling)
		      		  		Log.v("Scroll Check", "Was Scrolling");
		      		  	if ((scrollPosition - oldScroll < 0) ? (-(scrollPosition - oldScroll) > 20) : ((scrollPosition - oldScroll) > 20))
		      		  		scrolling = true;
		      		  	
		      		  	if (initialx == 0)
		      		  		Log.v("Returned", "Falsed");
		      		  	if (initialx - (currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling)
		      		  	{
		      		  		
		      		  		Intent intent = new Intent();
		      		  	    intent.setAction("SWIPED_LEFT");
		      		  	    getActivity().sendBroadcast(intent);
		      		  	    padding = 0;
		      		  	  	initialx = 0;
		      		  	  	currentx = 0;
		      		  		return true;
		      		  	}
		      		  	else if ((-initialx) + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling)
		      		  	{
		      		  		
		      		  		Log.v("Swiped Right", "Media Swiped Right");
		      		  		
		      		  		Intent intent = new Intent();
		      		  	    intent.setAction("SWIPED_RIGHT");
		      		  	    getActivity().sendBroadcast(intent);
		      		  	    padding = 0;
		      		  	  	initialx = 0;
		      		  	  	currentx = 0;
		      		  		return true;
		      		  	}
		      		  	else if (scrolling)
		      		  		Log.v("Flipped Scrolling", "Flipped");
		      		  	
		      		  	
		      		  	padding = 0;
		      		  	initialx = 0;
		      		  	currentx = 0;
		            }
		            
		            return true;
					}

    			});
	    	
	    	sv.addView(lv);
	    	
	    	Point size = new Point();
	        int height = 0;
	        int width = 0;
	        
	        WindowManager wm = (WindowManager)getActivity().getWindowManager();
	        
	        // Screen side selection and banner sizing follow the same rules as the first build, so
	        // a rebuild after rotation sizes the banner from the current orientation.
	        if (android.os.Build.VERSION.SDK_INT >= 13)
	        {
	        	
	        	wm.getDefaultDisplay().getSize(size);
	        	
	        	if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
	        	{
	        		height = size.x;
	        		width = size.y;
	        	}
	        	else
	        	{
	        		height = size.y;
	        		width = size.x;
	        	}
	        }
	        else 
	        {
	        	Display display = wm.getDefaultDisplay(); 
	        	
	        	
	        	if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 
	        	{
	        		height = display.getWidth();
	        		width = display.getHeight();
	        	}
	        	else
	        	{
	        		height = display.getHeight();
	        		width = display.getWidth();
	        	}
	        }
	        
	        ImageView banner = new ImageView(getActivity());
			LinearLayout.LayoutParams imageViewParams = null;
			
			// Banner height is the selected side times 400/1536 plus one pixel, e.g. 1080 gives
			// 282.
			imageViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (height * 400/1536) + 1);
	        
	        imageViewParams.setMargins(-1, 0, -1, 0);
	        
	        banner.setScaleType(ScaleType.FIT_XY);
	        
	        banner.setAdjustViewBounds(true);
	        
	        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
	        	banner.setVisibility(ImageView.VISIBLE);
	        else
	        	banner.setVisibility(ImageView.GONE);
	    	        
	    	banner.setId(4000);
	        
	    	lv.addView(banner, imageViewParams);
        	
    		
        	
        	final float scale = getActivity().getResources().getDisplayMetrics().density;
        	
    		    		
    		sermonTag = 0;
    		
    		// Builds one row per entry exactly as onActivityCreated does, with the tag again equal
    		// to the loop index.
    		for (int counter = 0; counter < VimeoService.videoArray.size(); counter++)
    		{
    			//Creates the RelativeLayout for the sermon cell
        		
        		RelativeLayout rl = new RelativeLayout(getActivity());
        		
        		if (!MainActivity.isTablet)
        			rl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * scale)));
        		else
        			rl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (120 * scale)));
        		if (counter == 0)
    			{
    				rl.setBackgroundResource(R.drawable.podcast_cell_no_sides);
    			}
        		else
        		{
        			//Sets the background to the correct resource
        			rl.setBackgroundResource(R.drawable.podcast_cell_fixed);
        		}
        		
        		rl.setTag(sermonTag);
        		                		
        		//Creates an ImageView to contain the video image
        		ImageView iv = new ImageView(getActivity());
				final RelativeLayout.LayoutParams imageLayout;
				
				
				iv.setId(1400);
			
				if (!MainActivity.isTablet)
        			imageLayout =  new RelativeLayout.LayoutParams((int) (107 * scale), (int) (79.5 * scale));
				else
					imageLayout =  new RelativeLayout.LayoutParams((int) (160 * scale), (int) (119.5 * scale));
        		
        		
        		imageLayout.setMargins(-4, 0, 5, 0);
        		iv.setImageBitmap((Bitmap) VimeoService.videoArray.get(counter).get("bitmap"));
        		vimeoImageViews.add(iv);
        		
        		rl.addView(iv, imageLayout);
        		
        		//Creates a TextView to for the sermon title
        		TextView sermonTitle = new TextView(getActivity().getBaseContext());
        		
        		RelativeLayout.LayoutParams sermonTitleParams;
        		
        		if (!MainActivity.isTablet)
        			sermonTitleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * scale));
        		else
        			sermonTitleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * scale));

        		
        		sermonTitle.setId(400);
        		sermonTitle.setTextColor(Color.BLACK);
        		if (!MainActivity.isTablet)
        			sermonTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
        		else
        		{
        			sermonTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
        			int padding = (int) (10 * scale);
        			sermonTitle.setPadding(padding, 0, padding, 0);
        		}
        		sermonTitle.setSingleLine(true);
        		sermonTitle.setEllipsize(TruncateAt.END);
        		sermonTitle.setText(VimeoService.videoArray.get(counter).get("title").toString());
        		sermonTitle.setTypeface(MainActivity.openSans);
        		sermonTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        		
        		if (!MainActivity.isTablet)
        			sermonTitleParams.setMargins((int) (10 * scale), (int) (8 * scale), (int) (10 * scale), 0);
        		else
        			sermonTitleParams.setMargins((int) (10 * scale), (int) (8 * scale), (int) (10 * scale), 0);
        		
        		sermonTitleParams.addRule(RelativeLayout.RIGHT_OF, 1400);
        		
        		rl.addView(sermonTitle, sermonTitleParams);

        		//Creates a TextView to for the sermon date
        		TextView sermonDate = new TextView(getActivity().getBaseContext());
				
				RelativeLayout.LayoutParams sermonDateParams;
				
				if (!MainActivity.isTablet)
					sermonDateParams =  new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * scale));
				else 
					sermonDateParams =  new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * scale));

	
        		sermonDate.setTextColor(Color.GRAY);
        		if (!MainActivity.isTablet)
        			sermonDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        		else
        		{
        			sermonDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        			int padding = (int)(10 * scale);
        			sermonDate.setPadding(padding, 0, padding, 0);
        		}
        		sermonDate.setText(VimeoService.videoArray.get(counter).get("date").toString());
        		sermonDate.setTypeface(MainActivity.openSans);
        		sermonDate.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        		if (!MainActivity.isTablet)
        			sermonDateParams.setMargins((int) (10 * scale), (int) (-15 * scale), 0, 0);
        		else
        			sermonDateParams.setMargins((int) (10 * scale), (int) (-15 * scale), 0, 0);

        		sermonDateParams.addRule(RelativeLayout.BELOW, 400);
        		sermonDateParams.addRule(RelativeLayout.RIGHT_OF, 1400);

        		rl.addView(sermonDate, sermonDateParams);
        		
        		// The first row again receives the single id-1501 shadow, replacing the one
        		// removed with the old ScrollView.
        		if (counter == 0)
    			{
        			//Creates a drop shadow along the top of the first cell
	        		View cellRes = new ImageView(getActivity());
	
	        		RelativeLayout.LayoutParams cellResParams;
	        		
	        		if (!MainActivity.isTablet)
	        			cellResParams =  new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        		else
	        			cellResParams =  new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

	
	        		cellRes.setId(1501);
	        		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
	    	        	cellRes.setVisibility(ImageView.VISIBLE);
	    	        else
	    	        	cellRes.setVisibility(ImageView.GONE);
	        		((ImageView)cellRes).setImageResource(R.drawable.clean_top_drop_shadow);
	        		((ImageView)cellRes).setScaleType(ScaleType.FIT_XY);   
	        		((ImageView)cellRes).setAdjustViewBounds(true);
	        		
	        		cellResParams.setMargins(0, (int) (1 * scale), 0, 0);
	
	        		rl.addView(cellRes, cellResParams);
    			}
        		
        		// Same tap behaviour: the tag selects the entry whose id is appended to the watch
        		// URL.
        		rl.setOnClickListener(new OnClickListener() 
        		{
					@Override
					public void onClick(View v) {
						

						int tagNumber = (Integer)v.getTag();
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://m.youtube.com/watch?v=" + VimeoService.videoArray.get(tagNumber).get("id").toString()));
						startActivity(Intent.createChooser(intent, "View video with..."));
						
						Log.v("Touched Cell", "Tag: " + (Integer)v.getTag());
						
					}
        			
        		});
        		
        		// Same row swipe rules; returns true only when a swipe broadcast was sent.
        		rl.setOnTouchListener(new OnTouchListener(){
    				
    				private int padding = 0;
    	            private int initialx = 0;
    	            private int currentx = 0;

    					@Override
    					public boolean onTouch(View v, MotionEvent event) {
    						if (event.getAction() == MotionEvent.ACTION_DOWN)
    		    			{
		    		            			padding = 0;
		    		            			scrolling = false;
		    		      		        	initialx = (int) event.getX();
		    		      		        	currentx = (int) event.getX();
		    		      		        	
		    		      		          	  oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
		    		      		    }
    		            	    
    		            	    
		    		            
		    		            if (event.getAction() == MotionEvent.ACTION_MOVE)
		    		            {
		    		      		  	currentx = (int)event.getX();
		    		      		 }
    		            	    
		    		            if (event.getAction() == MotionEvent.ACTION_CANCEL)
		    		            {
		    		            	scrolling = true;
		    		      		  	initialx = 0;
		    		            }
    		            	 
		    		            if (event.getAction() == MotionEvent.ACTION_UP)
		    		            {
		    		      		  	scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
		    		      		  	
		    		      		  	if ((scrollPosition - oldScroll < 0) ? (-(scrollPosition - oldScroll) > 20) : ((scrollPosition - oldScroll)> 20))
		    		      		  		scrolling = true;
		    		      		  	
		    		      		  	if (initialx - (currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling)
		    		      		  	{
		    		      		  		Intent intent = new Intent();
		    		      		  	    intent.setAction("SWIPED_LEFT");
		    		      		  	    getActivity().sendBroadcast(intent);
		    		      		  	    padding = 0;
		    		      		  	  	initialx = 0;
		    		      		  	  	currentx = 0;
		    		      		  		return true;
		    		      		  	}
		    		      		  	else if ((-initialx) + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling)
		    		      		  	{
		    		      		  		Intent intent = new Intent();
		    		      		  	    intent.setAction("SWIPED_RIGHT");
		    		      		  	    getActivity().sendBroadcast(intent);
		    		      		  	    padding = 0;
		    		      		  	  	initialx = 0;
		    		      		  	  	currentx = 0;
		    		      		  		return true;
		    		      		  	}
		    		      			
		    		      		  	
		    		      		  	padding = 0;
		    		      		  	initialx = 0;
		    		      		  	currentx = 0;
		    		            }
    		            	    
    		            return false;
    					}

        			});
        		
        		lv.addView(rl);

	    		sermonTag++;
    		}
    		

	    	// Clearing first means a rebuild replaces the previous ScrollView instead of stacking
	    	// a second one on top of it.
	    	in.removeAllViews();
	    	in.addView(sv);
    	}
    	
    	
    	
    }

    
    /**
     * Re-applies bitmaps to the existing image views without rebuilding rows; views and entries
     * are paired by index, so if videoArray has grown past vimeoImageViews since the last build,
     * get throws IndexOutOfBoundsException.
     */
    public void changeImages()
    {
    	for (int counter = 0; counter < VimeoService.videoArray.size(); counter++)
    	{
			((ImageView)vimeoImageViews.get(counter)).setImageBitmap((Bitmap) VimeoService.videoArray.get(counter).get("bitmap"));

    	}
    }

	/**
	 * Does nothing; no code in this class registers the fragment as an item-click listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {

		
	}



	/**
	 * Returns false so any event routed here is left unconsumed for the view's own handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
