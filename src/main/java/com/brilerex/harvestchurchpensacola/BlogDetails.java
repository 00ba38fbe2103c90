/*
 * Shows one blog post, picked by MainActivity.blogActiveIndex from BlogService's parallel lists of
 * titles, dates, text and images, inside the activity's infoContainer. onActivityCreated registers
 * a global-layout listener on infoContainer. When that listener fires, it removes itself, picks a
 * screen-size class, hides the spinner and builds a scroll view holding the header, title, image
 * and text. The zoom buttons change a string font offset shared through MainActivity, save it to
 * preferences and call refreshFontSizes. refreshFontSizes and showDetails both restyle the text
 * views the listener created, so neither can run before the listener has.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class BlogDetails extends Fragment{
	
	/**
	 * These text views stay null until the layout listener creates them, and showDetails and
	 * refreshFontSizes dereference them.
	 */
	TextView title;
	TextView description, churchNameText, dateText;
	ProgressBar spinner;
	ImageView postImage, imageShadow;
	Button zoomIn;
	Button zoomOut;
	/**
	 * Not assigned in this class; showDetails starts hideBlogDown and slideBlogUp, so both must be
	 * set before it is called.
	 */
	public Animation slideBlogUp, slideBlogDown, hideBlogDown;
	ScrollView sv;
	/**
	 * Holds one of "small", "normal", "large" or "huge". Every sizing block tests the pairs
	 * small/normal and large/huge, so any other value would skip both branches.
	 */
	String screenSizeLocal = "normal";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		// The inflated view is not attached here; the views used later are looked up through the
		// activity with getActivity().findViewById, so they must be part of the activity's
		// hierarchy.
		View view =  inflater.inflate(R.layout.blog_details, container, false);
		
		return view;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v("Firing", "Blog Frag HERE");
        getActivity();
        
        RelativeLayout infoContainer = (RelativeLayout)getActivity().findViewById(R.id.infoContainer);
        // The listener runs after a layout pass, when infoContainer has been measured, and the
        // content is built at that point rather than here.
        ViewTreeObserver vto4 = infoContainer.getViewTreeObserver(); 
        vto4.addOnGlobalLayoutListener(onGlobalLayoutListenerHere); 
        
        TextView blogName = (TextView) getActivity().findViewById(R.id.blogName);
        // blogActiveIndex must be in range for BlogService.titles, otherwise get throws.
        blogName.setText((String) BlogService.titles.get(MainActivity.blogActiveIndex));
        
        zoomIn = (Button) getActivity().findViewById(R.id.zoomIn);
        
		zoomIn.setOnClickListener(new View.OnClickListener()
        { 
		public void onClick(View v)
        {
        	Log.v("Clicked Zoom In Button", "Zoom In Blog");
            
            //only zoom while the blog list is not empty
            if(BlogService.titles.size()>0)
            {
            // The zoom offset is kept as a decimal string: it is parsed, incremented and stored
            // back, so "2" becomes "3". A non-numeric string makes parseInt throw. It is committed
            // synchronously under "blog zoom" before the views are resized.
            MainActivity.zoomLevelBlog = Integer.valueOf(Integer.parseInt(MainActivity.zoomLevelBlog) + 1).toString();
            SharedPreferences settings2 = getActivity().getSharedPreferences("painesvillePrefs", 0);
            SharedPreferences.Editor editor = settings2.edit();
            editor.putString("blog zoom", MainActivity.zoomLevelBlog);
            editor.commit();
            
            refreshFontSizes();
            
            
            }
        }
    });
		
		zoomOut = (Button) getActivity().findViewById(R.id.zoomOut);
		zoomOut.setOnClickListener(new View.OnClickListener()
	        { 
			public void onClick(View v)
	        {
	        	Log.v("Clicked Zoom Out Button", "Zoom Out Blog");				
	            //only zoom while the blog list is not empty
	            if(BlogService.titles.size()>0)
	            {
	            // There is no lower bound on the decrement; starting from "0" gives "-1", and
	            // every text size drops by 1dp with each tap.
	            MainActivity.zoomLevelBlog = Integer.valueOf(Integer.parseInt(MainActivity.zoomLevelBlog) - 1).toString();
	            SharedPreferences settings2 = getActivity().getSharedPreferences("painesvillePrefs", 0);
	            SharedPreferences.Editor editor = settings2.edit();
	            editor.putString("blog zoom", MainActivity.zoomLevelBlog);
	            editor.commit();
	            
	            refreshFontSizes();
	            
	            }
	            
	        }
	    });
		
    }
	
	/**
	 * Only hides the spinner; it loads and redraws nothing.
	 */
	public void reloadBlog()
	{
		spinner = (ProgressBar) getActivity().findViewById(R.id.spinner);
		spinner.setVisibility(View.GONE);
	}
	
	
	/**
	 * Rewrites the texts, margins and sizes of the listener-built views for the current index,
	 * then hides and slides the panel back in.
	 */
	public void showDetails() { 
		
		title.setText((String) BlogService.titles.get(MainActivity.blogActiveIndex));
		churchNameText.setText("People's Church");
		dateText.setText((String) BlogService.dates.get(MainActivity.blogActiveIndex));
		
		// Density converts dp values to pixels; for example, 45dp at density 2.0 gives a 90 px
		// margin.
		final float scale1 = getResources().getDisplayMetrics().density;
		
		LinearLayout.LayoutParams descriptionParams;
		descriptionParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
		        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// These description margins are 45dp or 70dp at the sides, wider than the 20dp or 50dp the
		// layout listener uses.
		if(screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
        {
        	int leftRightMargin = (int) (45 * scale1);
        	int topBottomMargin = (int) (10 * scale1);
        	
        	descriptionParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, (int) (5 * scale1));
        }
		
		if(screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
        {
	       	int leftRightMargin = (int) (70 * scale1);
        	int topBottomMargin = (int) (10 * scale1);
        	
        	descriptionParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, (int) (5 * scale1));
        }
		
		description.setLayoutParams(descriptionParams); 
		description.setText((String) BlogService.lengths.get(MainActivity.blogActiveIndex));
		
		// Each text size is a base value plus the zoom offset: 25/14/14/16 for title, church name,
		// date and text on small or normal screens, and 45/24/24/26 on large or huge ones. A zoom
		// of "3" on a normal screen gives a 28dp title.
		if(screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
        {
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 25+Integer.parseInt(MainActivity.zoomLevelBlog));
			
			churchNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 14+Integer.parseInt(MainActivity.zoomLevelBlog));
			
			dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 14+Integer.parseInt(MainActivity.zoomLevelBlog));
			
        	description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 16+Integer.parseInt(MainActivity.zoomLevelBlog));
        }
		
		if(screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
        {
         
            	
	        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 45+Integer.parseInt(MainActivity.zoomLevelBlog));
			
			churchNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 24+Integer.parseInt(MainActivity.zoomLevelBlog));
			
			dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 24+Integer.parseInt(MainActivity.zoomLevelBlog));
			
        	description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 26+Integer.parseInt(MainActivity.zoomLevelBlog));
        }
		
		Log.v("Attempting", "Attempting actual translation Blog Details");
		
		RelativeLayout infoContainer = (RelativeLayout) getActivity().findViewById(R.id.infoContainer);			    
				
		infoContainer.startAnimation(hideBlogDown); 
		hideBlogDown.setFillAfter(true); //keep the panel in its hidden position after the animation
		
		//show the details a bit later so the animation can play out
		infoContainer.postDelayed(new Runnable() {
            public void run() {
                RelativeLayout infoContainer = (RelativeLayout) getActivity().findViewById(R.id.infoContainer);	
                infoContainer.setVisibility(View.VISIBLE);
                infoContainer.postDelayed(new Runnable() {
	                public void run() {
	                	RelativeLayout infoContainer = (RelativeLayout) getActivity().findViewById(R.id.infoContainer);	
	                	infoContainer.startAnimation(slideBlogUp);
	    		        slideBlogUp.setFillAfter(true);
	                }
		       		}, 20);         
		        }
			}, 10);

    }
	
	/**
	 * Same text and size updates as showDetails, without animation, but the description margins
	 * depend on whether the current post has an image.
	 */
	public void refreshFontSizes() { 
		
		title.setText((String) BlogService.titles.get(MainActivity.blogActiveIndex));
		churchNameText.setText("People's Church");
		dateText.setText((String) BlogService.dates.get(MainActivity.blogActiveIndex));
		
		final float scale1 = getResources().getDisplayMetrics().density;
		
		// An entry that is "N/A", or whose toString lacks "android.graphics.Bitmap", gets the
		// text-only margins. A Bitmap entry, whose toString starts with its class name, takes the
		// else branch and is shown in postImage.
		if(BlogService.seriesImage.get(MainActivity.blogActiveIndex).equals("N/A") || !BlogService.seriesImage.get(MainActivity.blogActiveIndex).toString().contains("android.graphics.Bitmap"))
		{
			LinearLayout.LayoutParams params;
			params = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
			        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			
			if(screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
	        {
	        	int leftRightMargin = (int) (20 * scale1);
	        	
	        	params.setMargins(leftRightMargin, leftRightMargin, leftRightMargin, (int) (5 * scale1));
	        }
			
			if(screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
	        {
		       	int leftRightMargin = (int) (50 * scale1);
	        	
	        	params.setMargins(leftRightMargin, (int) (20 * scale1), leftRightMargin, (int) (5 * scale1));
	        }
			
			description.setLayoutParams(params);
			
		}
		else
		{	
			postImage.setImageBitmap((Bitmap) BlogService.seriesImage.get(MainActivity.blogActiveIndex));
			imageShadow.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params;
			params = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
			        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			
			if(screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
	        {
	        	int leftRightMargin = (int) (20 * scale1);
	        	// The negative top margin, -40dp here and -70dp on large screens, pulls the
	        	// description up over the bottom of the image; at density 2.0 that is -80 px.
	        	int topBottomMargin = (int) (-40 * scale1);
	        	
	        	params.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, (int) (5 * scale1));
	        }
			
			if(screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
	        {
		       	int leftRightMargin = (int) (50 * scale1);
	        	int topBottomMargin = (int) (-70 * scale1);
	        	
	        	params.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, (int) (5 * scale1));
	        }
			
			description.setLayoutParams(params); 
		}
		description.setText((String) BlogService.lengths.get(MainActivity.blogActiveIndex));
		
		if(screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
        {
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 25+Integer.parseInt(MainActivity.zoomLevelBlog));
			
			churchNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 14+Integer.parseInt(MainActivity.zoomLevelBlog));
			
			dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 14+Integer.parseInt(MainActivity.zoomLevelBlog));
			
        	description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 16+Integer.parseInt(MainActivity.zoomLevelBlog));
        }
		
		if(screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
        {
			 
		        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 45+Integer.parseInt(MainActivity.zoomLevelBlog));
				
				churchNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 24+Integer.parseInt(MainActivity.zoomLevelBlog));
				
				dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 24+Integer.parseInt(MainActivity.zoomLevelBlog));
				
	        	description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 26+Integer.parseInt(MainActivity.zoomLevelBlog));
        }

    }
	
    /**
     * Removes itself inside onGlobalLayout by referring to this same field, so the instance
     * removed is the one registered in onActivityCreated.
     */
    public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() { 
    	@Override 
    	public void onGlobalLayout() { 
    		
    		// If getting the configuration throws before the fallback below, screenSizeLocal keeps
    		// its previous value, which starts as "normal".
    		try {
    		int screenLayout = getResources().getConfiguration().screenLayout;
            screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
            
            // Fallback value; it is replaced by the switch for every listed size.
            screenSizeLocal = "large";
            
            // The fourth case and the default both map to "huge", so every size above normal gets
            // the large/huge layout.
            switch (screenLayout) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                   	Log.v("SMALL SCREEN", "We have a small screen");
                   	screenSizeLocal = "small";
                    break;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    Log.v("LARGE SCREEN", "We have a large screen");
                   	screenSizeLocal = "large";
                    break;
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                	Log.v("NORMAL SCREEN", "We have a normal screen");
                   	screenSizeLocal = "normal";
                    break;
                case 4:
                    Log.v("XLARGE SCREEN", "We have a XLARGE screen");
                   	screenSizeLocal = "huge";
                	break;
                default:
                	screenSizeLocal = "huge";
            }
            
    	  
    		}
    		catch (Exception e) {}
    		
    		// The spinner is hidden only once titles has entries; any exception here is swallowed.
    		try {
        		spinner = (ProgressBar) getActivity().findViewById(R.id.spinner); 
        		if(BlogService.titles.size()>0)
        		{
        			spinner.setVisibility(View.GONE);
        		}
        		}
        		catch (Exception e) {}
    		
    		RelativeLayout concatLayout = (RelativeLayout) getActivity().findViewById(R.id.infoContainer);
    		Log.v("Blog Height", "Blog Content Height: "+ concatLayout.getHeight());
    		
    		// Removal comes before any views are built, so the layout pass that adding them
    		// triggers does not run this listener again and add a second scroll view. Below API 16
    		// only the older removeGlobalOnLayoutListener name exists.
    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
    			concatLayout.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListenerHere); 
    		} else {
    			concatLayout.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListenerHere); 
    			}  // Deprecated in API 16
    		
    		final float scale1 = getResources().getDisplayMetrics().density;
    		
    		int height = concatLayout.getHeight();
    		int width = concatLayout.getWidth();
    		
				// Builds a ScrollView containing a vertical LinearLayout, which holds the header
				// row (church name and date), the title row, postImage, imageShadow and the
				// description, in that order.
				sv = new ScrollView(getActivity());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				sv.setLayoutParams(params);
				
				sv.setBackgroundColor(Color.TRANSPARENT);
				sv.setVerticalFadingEdgeEnabled(false);
				
				LinearLayout ll = new LinearLayout(getActivity());
				
				ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(
				        android.view.ViewGroup.LayoutParams.MATCH_PARENT, 
	                    LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.setLayoutParams(contentParams);
				
				ll.setBackgroundColor(Color.TRANSPARENT);
				ll.setOrientation(LinearLayout.VERTICAL);
				
	            sv.addView(ll);
	            
	            LinearLayout.LayoutParams headerParams;
	            
				
				RelativeLayout headerLayout = new RelativeLayout(getActivity());
				headerParams = new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					
				 	// The church name and the date both fill the header's width in the same
				 	// RelativeLayout with no placement rules, so they share one line; the date's
				 	// right gravity places it at the opposite end.
				 	churchNameText = new TextView(getActivity());
				 	RelativeLayout.LayoutParams churchNameParams = new RelativeLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					String story = "People's Church";
					churchNameText.setText(story);
					churchNameText.setTypeface(MainActivity.openSans);
			        
			 	if(screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
		        {
		 			churchNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14+Integer.parseInt(MainActivity.zoomLevelBlog));
		 			int leftRightMargin = (int)(20*scale1);
		 			int topBottomMargin = (int)(20*scale1);
		 			churchNameParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, 0);
		        }
				if(screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
		        {
					churchNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24+Integer.parseInt(MainActivity.zoomLevelBlog));
					int leftRightMargin = (int)(50*scale1);
		 			int topBottomMargin = (int)(50*scale1);
		 			churchNameParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, 0);
		        }
				
				 	churchNameText.setId(999);
					churchNameText.setTextColor(Color.parseColor("#AAAAAA"));
					headerLayout.addView(churchNameText, churchNameParams);
					
				 	dateText = new TextView(getActivity());
				 	RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					// Read at the same index as the title, so dates must line up with titles.
					String date = (String) BlogService.dates.get(MainActivity.blogActiveIndex);
					dateText.setText(date);
					dateText.setTypeface(MainActivity.openSans);
					
					dateText.setGravity(Gravity.RIGHT);
			        
					if(screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
			        {
						dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 14+Integer.parseInt(MainActivity.zoomLevelBlog));
						int leftRightMargin = (int)(20*scale1);
			 			int topBottomMargin = (int)(20*scale1);
			 			dateParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, 0);
			        }
					if(screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
			        {
						dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 24+Integer.parseInt(MainActivity.zoomLevelBlog));
						int leftRightMargin = (int)(50*scale1);
			 			int topBottomMargin = (int)(50*scale1);
			 			dateParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, 0);
			        }
					
					dateText.setId(991);
					dateText.setTextColor(Color.parseColor("#AAAAAA"));
					
					
					headerLayout.addView(dateText, dateParams);
					
					ll.addView(headerLayout, headerParams);
					
					RelativeLayout titleLayout = new RelativeLayout(getActivity());
					LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			
		 	title = new TextView(getActivity());
		 	RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
			        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			title.setBackgroundColor(Color.TRANSPARENT);
			// The story variable is reused, now holding the title.
			story = (String) BlogService.titles.get(MainActivity.blogActiveIndex);
			title.setText(story);
			title.setTextColor(Color.parseColor("#2fb4ac"));
			title.setTypeface(null, Typeface.BOLD);
			
			if(screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
	        {
				title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 25+Integer.parseInt(MainActivity.zoomLevelBlog));
				int leftRightMargin = (int)(20*scale1);
	 			int topBottomMargin = (int)(5*scale1);
	 			titleParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, 0);
	        }
			
			if(screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
	        {
				title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 45+Integer.parseInt(MainActivity.zoomLevelBlog));
				int leftRightMargin = (int)(50*scale1);
	 			int topBottomMargin = (int)(5*scale1);
	 			titleParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, 0);
	        }
			
			titleLayout.addView(title, titleParams);
			ll.addView(titleLayout, titleLayoutParams);

			// The post's picture, once BlogService has downloaded it, sits between the title and
			// the text, with the shadow that refreshFontSizes shows for it.
			postImage = new ImageView(getActivity());
			// With adjustViewBounds, the full-width image's height follows the bitmap's aspect
			// ratio.
			postImage.setAdjustViewBounds(true);
			imageShadow = new ImageView(getActivity());
			imageShadow.setImageResource(R.drawable.clean_top_drop_shadow);
			imageShadow.setVisibility(View.GONE);
			// If the entry is not yet a Bitmap, postImage stays empty and the shadow stays hidden
			// until refreshFontSizes finds one.
			if (BlogService.seriesImage.get(MainActivity.blogActiveIndex) instanceof Bitmap) {
				postImage.setImageBitmap((Bitmap) BlogService.seriesImage.get(MainActivity.blogActiveIndex));
				imageShadow.setVisibility(View.VISIBLE);
			}
			ll.addView(postImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			ll.addView(imageShadow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			description = new TextView(getActivity());
			
			LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(
			        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
			        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			
		// These margins match the ones refreshFontSizes uses when there is no image: 20dp at the
		// sides and top on small/normal screens, 50dp sides and 20dp top on large/huge ones, with
		// a 5dp bottom in both cases.
		if(screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
        {
        	int leftRightMargin = (int) (20 * scale1);
        	int topBottomMargin = (int) (20 * scale1);
        	
        	descriptionParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, (int) (5 * scale1));
        }
		
		if(screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
        {
       	int leftRightMargin = (int) (50 * scale1);
        	int topBottomMargin = (int) (20 * scale1);
        	
        	descriptionParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, (int) (5 * scale1));
        }
					
					description.setText((String) BlogService.lengths.get(MainActivity.blogActiveIndex));
					description.setTypeface(MainActivity.openSans);
					
					if(screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
			        {
						description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 16+Integer.parseInt(MainActivity.zoomLevelBlog));
						
			        }
					
					if(screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
			        {
						description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 26+Integer.parseInt(MainActivity.zoomLevelBlog));
			        }
					
					description.setTextColor(Color.parseColor("#555555"));
					
		        ll.addView(description, descriptionParams);
				
				// The scroll view is added last, so zoomButtons is brought to the front to stay
				// drawn above it. The cast requires that view to be an ImageView.
				concatLayout.addView(sv);
				concatLayout.bringChildToFront((ImageView)getActivity().findViewById(R.id.zoomButtons));
    		
    	} 
    	
    	
    };
    
    public void backIntercepted()
    {
    	// Reuses whatever click handling backToSeriesButton has, through performClick.
    	Button buttonBack = (Button) getActivity().findViewById(R.id.backToSeriesButton);
    	buttonBack.performClick();
    }
    
    public void checkForActive()
    {
    	// Only makes blogMainContainer visible; it does not check any state.
    	RelativeLayout blogMainContainer = (RelativeLayout) getActivity().findViewById(R.id.blogMainContainer);	
    	blogMainContainer.setVisibility(View.VISIBLE);
    }
}
