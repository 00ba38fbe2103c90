/*
 * Shows a 25-cell grid of photos from MainActivity.bitmapPhotoArray, opens a tapped photo in a
 * full-size overlay that fades in and out, and turns horizontal swipes on the grid into
 * SWIPED_LEFT or SWIPED_RIGHT broadcasts. onCreateView only inflates the layout; every view lookup
 * and listener is set up in onActivityCreated, so refreshPhotos and the touch handlers depend on
 * that having run. Orientation decides whether the top bar shows and, on phones, whether the close
 * button sits right of or below the big photo. Until the array holds at least 25 entries, each
 * cell and the overlay show a loading image.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class PhotoFragment extends Fragment
{
    View view;
    GridView photoGrid;
    ImageView bigPhoto;
    Button closePhoto;
    RelativeLayout fadeInLayout;
    /**
     * Guards the overlay: while true, grid taps are ignored, so a second tap cannot restart the
     * fade-in.
     */
    boolean viewingBigPhoto = false;
    
    // For Gesture Detection
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;
    
    /**
     * Null until onActivityCreated builds it.
     */
    public View.OnTouchListener gestureListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) 
    {
		view = inflater.inflate(R.layout.photo_fragment, container, false);
       
		return view;
	}
	
	
	/**
	 * Used to change ui when orientation of device changes.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{   
	    super.onConfigurationChanged(newConfig);
	    // Only landscape and portrait are handled; any other orientation value leaves the layout
	    // unchanged.
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
	    {
	    	((ImageView)getActivity().findViewById(R.id.photoTopBar)).setVisibility(ImageView.GONE);
	    	// Tablets keep the close button where the layout file puts it.
	    	if(!MainActivity.isTablet)
	    	{
	    	final float scale = getActivity().getResources().getDisplayMetrics().density;
	    	// Button size is 160 by 45 dp turned into pixels; at density 2.0 that is 320 by 90 px.
	    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(160*scale), (int)(45*scale));
	    	Button closeButton = ((Button)getActivity().findViewById(R.id.closePhoto));
	    	// Landscape puts the button beside the big photo, centred vertically, with a 10 dp
	    	// gap; portrait puts it below with a 20 dp gap.
	    	lp.addRule(RelativeLayout.RIGHT_OF, R.id.bigPhoto);
	    	lp.addRule(RelativeLayout.CENTER_VERTICAL);
	    	lp.setMargins((int)(10*scale), 0, 0, 0);
	    	closeButton.setLayoutParams(lp);
	    	}
	    }   
	    else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
	    { 	
	    	((ImageView)getActivity().findViewById(R.id.photoTopBar)).setVisibility(ImageView.VISIBLE);
	    	if(!MainActivity.isTablet)
	    	{
	    	final float scale = getActivity().getResources().getDisplayMetrics().density;
	    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(160*scale), (int)(45*scale));
	    	Button closeButton = ((Button)getActivity().findViewById(R.id.closePhoto));
	    	lp.addRule(RelativeLayout.BELOW, R.id.bigPhoto);
	    	lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	lp.setMargins(0, (int)(20*scale), 0, 0);
	    	closeButton.setLayoutParams(lp);
	    	}
	    }
	}
	
	
	//Once the activity loads up, check for orientation, and change ui based off results
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
    	super.onActivityCreated(savedInstanceState);
		if(getActivity() != null)
		{
    	// The same placement as onConfigurationChanged is applied at start, since that callback
    	// fires only on a later change; portrait leaves the button's layout parameters as
    	// inflated.
    	if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{    
    		((ImageView)getActivity().findViewById(R.id.photoTopBar)).setVisibility(ImageView.VISIBLE);  
        }
    	else
    	{
    		((ImageView)getActivity().findViewById(R.id.photoTopBar)).setVisibility(ImageView.GONE);
    		if(!MainActivity.isTablet)
 	    	{
	    		final float scale = getActivity().getResources().getDisplayMetrics().density;
	    		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(160*scale), (int)(45*scale));
	    		Button closeButton = ((Button)getActivity().findViewById(R.id.closePhoto));
	    		lp.addRule(RelativeLayout.RIGHT_OF, R.id.bigPhoto);
	    		lp.addRule(RelativeLayout.CENTER_VERTICAL);
	    		lp.setMargins((int)(10*scale), 0, 0, 0);
	    		closeButton.setLayoutParams(lp);
 	    	}
    	}
		}
    	
    	// Tiles the background bitmap instead of stretching it.
    	fixBackgroundRepeat((LinearLayout)getActivity().findViewById(R.id.tiledPhotoBackground));
    	
    	viewingBigPhoto = false;
    	
    	bigPhoto = (ImageView)getActivity().findViewById(R.id.bigPhoto);
    	fadeInLayout = (RelativeLayout)getActivity().findViewById(R.id.fadeInPhoto);
		// The overlay starts hidden; a grid tap makes it visible.
		fadeInLayout.setVisibility(ImageView.INVISIBLE);
		
		closePhoto = (Button)getActivity().findViewById(R.id.closePhoto);
		closePhoto.setOnClickListener(new View.OnClickListener() {		
		public void onClick(View v) {	           
				AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.0f );					
				// The view is hidden at 399 ms, just before the 400 ms fade ends, because an
				// AlphaAnimation without fillAfter restores full opacity when it ends and would
				// flash the photo back.
				fadeOut.setDuration(400);
				fadeInLayout.startAnimation(fadeOut);
				fadeInLayout.postDelayed(new Runnable() {
					  public void run() {
						  fadeInLayout.setVisibility(ImageView.INVISIBLE); 
						  // Grid taps are accepted again only once the overlay is hidden.
						  viewingBigPhoto = false;
					  }
				}, 399);
		       }
		});
    	
    	
    	photoGrid = (GridView)getActivity().findViewById(R.id.photoGrid);
		// getCount is fixed at 25, so the grid has 25 cells whatever the array holds.
		photoGrid.setAdapter(new ImageAdapter(getActivity()));
		fixBackgroundRepeat((GridView)photoGrid);
		
		// For Gesture Detection
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts dp to pixels, rounding to nearest: at 320 dpi, 120 * 320 / 160 + 0.5 = 240.5,
		// so a swipe must travel more than 240 px.
		REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * dm.densityDpi / 160.0f + 0.5);
		
		gestureListener = new View.OnTouchListener() {
        	private int padding = 0;
            private int initialx = 0;
            private int currentx = 0;
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
              // Down records the start x, move updates the latest x, and up or cancel compares the
              // two.
              if (event.getAction() == MotionEvent.ACTION_DOWN)
              {
        		padding = 0;
            	initialx = (int)event.getX();
            	currentx = (int)event.getX();
              }
              if (event.getAction() == MotionEvent.ACTION_MOVE)
              {
            	 currentx = (int)event.getX();
              }
              if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
              {
            	// A leftward move gives a positive difference, e.g. start 500 and end 200 gives
            	// 300, past a 240 px threshold.
            	if(initialx - currentx > REL_SWIPE_MIN_DISTANCE)
            	{
            		//User swiped left - go to next fragment
            		Intent i = new Intent();
      		 		i.setAction("SWIPED_LEFT");
      		 		getActivity().sendBroadcast(i);
            		padding = 0;
            		initialx = 0;
            		currentx = 0;
            		// Returning true consumes the up event, so the grid does not also treat the
            		// swipe as an item click.
            		return true;
            	} else if (initialx - currentx < -REL_SWIPE_MIN_DISTANCE)
            	{
            		//User swiped right - go to previous fragment
            		Intent i = new Intent();
      		 		i.setAction("SWIPED_RIGHT");
      		 		getActivity().sendBroadcast(i);
            		padding = 0;
            		initialx = 0;
            		currentx = 0;
            		return true;
            	} else
            	{
            		// Short moves reset the state and fall through to false, letting the grid
            		// handle the touch as a normal tap or scroll.
            		padding = 0;
            		initialx = 0;
            		currentx = 0;
            	}
              }
              // Down and move events also return false, so the grid still scrolls and highlights
              // items.
              return false;
            }
		};
		
		photoGrid.setOnTouchListener(gestureListener);
		photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		    {
		    	if(!viewingBigPhoto)
				{
		    		viewingBigPhoto = true;
		    		// More than 24 entries means positions 0 to 24 all exist; with fewer the
		    		// overlay shows the loading image instead of reading past the list.
		    		if(MainActivity.bitmapPhotoArray.size() > 24)
		    			bigPhoto.setImageBitmap((Bitmap) MainActivity.bitmapPhotoArray.get(position)[1]);
		    		else
		    			bigPhoto.setImageResource(R.drawable.loading_polaroid);
		    		      		
		    		fadeInLayout.setVisibility(ImageView.VISIBLE);
					AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f );					
					fadeIn.setDuration(400);
					fadeInLayout.startAnimation(fadeIn);   				
				}
		    }
		});
    }
    
    public void refreshPhotos()
    {
    	// A new adapter makes the grid rebuild every cell, picking up bitmaps that arrived since;
    	// photoGrid must already be set by onActivityCreated.
    	photoGrid.setAdapter(new ImageAdapter(getActivity()));
    }
    
    public class ImageAdapter extends BaseAdapter {
        private Context context;
 
        public ImageAdapter(Context c) {
            context = c;
        }
 
        public int getCount() {     	
        	// Matches the more-than-24 check in getView and the click handler, which keeps every
        	// position within the array.
        	return 25;
        }
 
        public Object getItem(int position) {
        	return position;
        }
 
        public long getItemId(int position) {
        	return position;
        }
 
        public View getView(int position, View convertView, ViewGroup parent) { 
        	// A cell is 140 dp square with 5 dp padding on each side; at density 1.5 that is 210
        	// px and 7 px after truncation.
        	final float scale = PhotoFragment.this.getResources().getDisplayMetrics().density;
        	
        	ImageView imageView;
        	
        	// Recycled views already carry size, scale type and padding; only new ones are
        	// configured.
        	if (convertView == null) 
            {
        		imageView = new ImageView(context);
        		imageView.setLayoutParams(new AbsListView.LayoutParams((int)(140*scale), (int)(140*scale)));
        		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        		int px = (int)(5 * scale);
        		imageView.setPadding(px, px, px, px);
            } else {
                imageView = (ImageView) convertView;
            }
        	
        	// Each entry is an array whose second element is the Bitmap for that grid position.
        	if(MainActivity.bitmapPhotoArray.size() > 24)
        	{
        		imageView.setImageBitmap((Bitmap) MainActivity.bitmapPhotoArray.get(position)[1]);
        	}
        	else
        	{
        		imageView.setImageResource(R.drawable.loading_polaroid);
        	}
        	
            return imageView;    
        }
    }// close image adapter
    
    /**
     * Makes a bitmap background tile in both directions.
     */
    public static void fixBackgroundRepeat(View view) {
		// Only BitmapDrawable backgrounds are changed; a null or other drawable is left as it is.
		Drawable bg = view.getBackground();
		if (bg != null) { if (bg instanceof BitmapDrawable) {
		BitmapDrawable bmp = (BitmapDrawable) bg;
		bmp.mutate(); // make sure that we aren't sharing state anymore
		bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); }
		}
	}//end fix background repeat
}
