/*
 * Builds an information page entirely in code: once the activity exists, the fragment records a
 * start location and swipe thresholds, then waits for the first global layout of a host container
 * before it builds a scroll view. That view holds a banner sized from the screen width, service
 * text and six icon-plus-label rows. Each row runs an outside action on click (a broadcast, a web
 * page, email or map directions), while its touch listener measures horizontal drag and broadcasts
 * a left or right swipe action instead. The listeners share the static scrolling flag and the
 * oldScroll and scrollPosition fields, so a gesture that scrolled the page vertically is not taken
 * for a swipe. Orientation changes later show or hide the banner and shift the top container's
 * margins, and a runnable can cross-fade two image views every five seconds until onPause sets
 * hidingFragment.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The visible content is not in the inflated layout; it is added to the container
 * R.id.addToScrollActualVideo, which is looked up through the activity. That container must
 * therefore be in the activity's view tree before onActivityCreated runs, or the lookup returns
 * null and the listener registration fails.
 */
public class InfoFragment extends Fragment {
	

	Button visitSite;
	Button callUs;
	Button emailUs;
	Button requestPrayer;
	Button viewMap;
	Button viewCalendar;
	boolean gotAddress;
	/**
	 * Start point for the directions row, written in onActivityCreated from MainActivity's static
	 * location or from fixed fallback coordinates, and read when that row is clicked.
	 */
	double latitude;
	double longitude;
	boolean wantAddress;
	RelativeLayout rl;
	/**
	 * The rotater fades this view in over backRotater. After each one-second fade it copies the
	 * same picture to backRotater and hides this view, so backRotater ends up showing the picture
	 * that just faded in.
	 */
	ImageView frontRotater;
	ImageView backRotater;
	/**
	 * Index into the rotater's three-entry picture array. It is advanced before use, so starting
	 * from 0 the shown indices run 1, 2, 0, 1 and so on.
	 */
	int pictureInt = 0;
	/**
	 * Set to true by the first rotater run and back to false when a run finds hidingFragment set
	 * and stops rescheduling itself.
	 */
	boolean rotaterCreated = false;
	boolean switching = false;
	/**
	 * Set in onPause and cleared in onResume; the rotater checks it both before fading and before
	 * posting its next run.
	 */
	boolean hidingFragment = false;
	boolean fromPause = false;
	/**
	 * True while a next rotater run is posted five seconds ahead; cleared at the start of each
	 * run's rescheduling step.
	 */
	boolean waitingForRotation = false;
	/**
	 * Vertical scroll readings from the row touch listeners, taken at ACTION_UP (scrollPosition)
	 * and ACTION_DOWN (oldScroll). An absolute difference above 20 marks the gesture as a scroll,
	 * which blocks the swipe broadcasts.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;
	/**
	 * Size bucket chosen in onGlobalLayout: "small", "normal", "large" or "huge". Later sizes,
	 * margins and widths branch on it with equals, so "small", which no text-size branch names,
	 * keeps the TextView default sizes.
	 */
	String screenSizeLocal = "Unknown";
	public View.OnTouchListener gestureListener;
	
	
	
	//**********************************************
		//Members required for swiping between pages
		//Also for seeing if scrolling happened
		//**********************************************
	  int REL_SWIPE_MIN_DISTANCE;
	  /**
	   * Pixel thresholds derived from fixed density-independent values in onActivityCreated.
	   * REL_SWIPE_MIN_DISTANCE is the horizontal travel a gesture must exceed before the touch
	   * listeners broadcast a swipe.
	   */
	  int REL_SWIPE_MAX_OFF_PATH;
	  int REL_SWIPE_THRESHOLD_VELOCITY;
	  /**
	   * Static, so the page's content listener and all six row listeners share one flag. Every
	   * ACTION_DOWN resets it to false, and ACTION_CANCEL or a vertical scroll above 20 sets it to
	   * true for the rest of that gesture.
	   */
	  public static boolean scrolling;
	  /**
	   * Assigned in onGlobalLayout before any row listener exists, so the listeners can read its
	   * scroll offset on every touch.
	   */
	  ScrollView sv;


	/**
	 * Inflates with attachToRoot false because the fragment manager attaches the returned view to
	 * the container itself; adding it here as well would give the view two parents.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
			 View v = inflater.inflate(R.layout.info_fragment, container, false);
	         return v;
	}

	 /**
	  * Defers entirely to Fragment; this class does no visibility-based work here.
	  */
	 @Override   
	    public void setUserVisibleHint(boolean isVisibleToUser) 
	    { 
	        super.setUserVisibleHint(isVisibleToUser); 
	    }

	 
	 /**
	  * Adjusts views that were built or laid out earlier when the orientation changes: the header
	  * images with ids 1501 and 4000 and the top container with id 1500. Views are looked up
	  * through the activity, so it only affects views currently in the activity's tree.
	  */
	 @Override
		public void onConfigurationChanged(Configuration newConfig) { 
		 super.onConfigurationChanged(newConfig);
		 
		 // Converts dp margins to pixels below; at density 2.0 the -30 dp landscape top margin
		 // becomes -60 px and the 20 dp bottom margin becomes 40 px.
		 float scale = getActivity().getResources().getDisplayMetrics().density;


		    // Landscape hides both header images and pulls the container up by 30 dp with a 20 dp
		    // gap below it; any orientation other than landscape or portrait changes nothing.
		    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {   
				// findViewById returns null when an id is not in the tree, for example before
				// onGlobalLayout has added the banner with id 4000. The resulting exception is
				// swallowed, and the steps after the failing lookup are skipped for this change.
				try {
					ImageView header = (ImageView)this.getActivity().findViewById(1501);
					header.setVisibility(View.GONE);
					ImageView infoHeaderHMC = (ImageView)this.getActivity().findViewById(4000);
					infoHeaderHMC.setVisibility(View.GONE);
					RelativeLayout topContainer = (RelativeLayout)this.getActivity().findViewById(1500);
					// New LinearLayout params replace the container's old ones, so only the size,
					// gravity and margins set here apply afterwards.
					LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
					// Gravity value 1 is Gravity.CENTER_HORIZONTAL, centring the container across
					// its parent.
					rlParams.gravity = 1;
					rlParams.setMargins(0, (int)(-30*scale),0,(int)(20*scale));
					topContainer.setLayoutParams(rlParams);
					
				} catch (Exception e) {
					
				}
		    	
		    	
		    }   
		    else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {   
				// Portrait shows both header images again and pulls the container up by 60 dp with
				// no bottom margin, undoing the 20 dp bottom gap set in landscape.
				try {
					ImageView header = (ImageView)this.getActivity().findViewById(1501);
					header.setVisibility(View.VISIBLE);
					ImageView infoHeaderHMC = (ImageView)this.getActivity().findViewById(4000);
					infoHeaderHMC.setVisibility(View.VISIBLE);
					RelativeLayout topContainer = (RelativeLayout)this.getActivity().findViewById(1500);
					LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
					rlParams.gravity = 1;
					rlParams.setMargins(0, (int)(-60*scale),0,0);
					topContainer.setLayoutParams(rlParams);
				} catch (Exception e) {
					
				}
		    }
		
	 }
	 
	 /**
	  * Switches a bitmap background to repeat in both directions. A null background or any
	  * drawable that is not a BitmapDrawable is left unchanged.
	  */
	 public static void fixBackgroundRepeat(View view) {
		    Drawable bg = view.getBackground();
		    if (bg != null) {
		        if (bg instanceof BitmapDrawable) {
		            BitmapDrawable bmp = (BitmapDrawable) bg;
		            bmp.mutate(); // make sure that we aren't sharing state anymore
		            bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		        }
		    }
		}
	
	 
	 /**
	  * Runs once the host activity exists. It fills the location fields and converts swipe
	  * thresholds to pixels, then defers building the page to the first layout pass of the host
	  * container.
	  */
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
	      super.onActivityCreated(savedInstanceState);

Log.v("Firing","HERE");
//here we get the location
getActivity();
// MainActivity's static flag and coordinates decide the directions start point; when no address
// was found, fixed fallback coordinates are used instead.
if (MainActivity.gotAddress == true) {
latitude = MainActivity.latitude;
longitude = MainActivity.longitude;	
} else {
	latitude = 40.153070;
	longitude = -83.0159102;
}
// Each threshold is dp × densityDpi / 160, rounded by adding 0.5 before truncation. At 320 dpi,
// 120 dp gives 240.5, stored as 240 px; 250 dp gives 500 px and 200 dp gives 400 px.
DisplayMetrics dm = getResources().getDisplayMetrics();
					REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
					REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * dm.densityDpi / 160.0f + 0.5);
					REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * dm.densityDpi / 160.0f + 0.5);
				
					// Looked up through the activity, not this fragment's view; a null result
					// makes the next line throw, so the container must already be in the
					// activity's layout.
					RelativeLayout mainT = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);
					
					
					// Building waits for a layout pass because before one the container reports
					// zero height and width, and the page sizes all depend on those measurements.
					ViewTreeObserver vto1 = mainT.getViewTreeObserver(); 
					vto1.addOnGlobalLayoutListener(onGlobalLayoutListenerHere); 

				
			// These assignments run last in this method, so they decide the start point the
			// directions row sends. Without a found address, the second fixed pair applies.
			if (MainActivity.gotAddress == true) {
				latitude = MainActivity.latitude;
				longitude = MainActivity.longitude;	
			} else {
				latitude = 41.703044;
				longitude = -81.246351;
			}
	     
	 }
	 
	 /**
	  * Reports whether a package is installed by asking PackageManager for its info. A
	  * NameNotFoundException means it is absent and gives false; any other exception propagates.
	  */
	 private boolean isAppInstalled(String packageName) {
			  PackageManager pm = getActivity().getPackageManager();
			  boolean installed = false;
			  try {
			       pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			       installed = true;
			  } catch (PackageManager.NameNotFoundException e) {
			       installed = false;
			  }
			  return installed;
			}
	 
	 	/**
	 	 * Cross-fades a new picture over the back image, then reposts itself after five seconds.
	 	 * The cycle ends when a run finds hidingFragment set: it then neither fades nor reposts,
	 	 * and it clears rotaterCreated.
	 	 */
	 	private Runnable rotater = new Runnable() {
	 		
	 		public void run() {
	 			
	 			// Marks the chain as running so onResume can tell a rotation already exists.
	 			rotaterCreated = true;
	 			
				if (!hidingFragment) {
				// All three entries are the same drawable, so each cycle currently fades in an
				// identical image; adding different resources here changes the pictures shown
				// without other edits.
				Integer[] pics = new Integer[] {R.drawable.default_c3, R.drawable.default_c3, R.drawable.default_c3};
				pictureInt = pictureInt + 1;
				// Wraps after index 2 to stay inside the three-entry array; without this the next
				// run would index 3 and throw ArrayIndexOutOfBoundsException.
				if (pictureInt > 2) {
					pictureInt = 0;
				}
					frontRotater.setImageResource(pics[pictureInt]);
					frontRotater.setVisibility(View.VISIBLE);
					// Stays true for the one-second fade and is cleared by the delayed runnable
					// below, matching the animation's duration.
					switching = true;
					AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
			        fadeIn.setDuration(1000);
			        frontRotater.startAnimation(fadeIn);
						// Delayed by the same 1000 ms as the fade, so the back image changes only
						// after the front one is fully opaque. Hiding the front then shows an
						// identical picture and causes no visible jump.
						frontRotater.postDelayed(new Runnable() {
							public void run() {
								switching = false;
								backRotater.setImageResource(pics[pictureInt]);
								frontRotater.setVisibility(View.INVISIBLE);
							}
						}, 1000);

				}
					
					// Cleared first so the flag is true only when this run actually posts a next
					// one.
					waitingForRotation = false;
					if (!hidingFragment) {
						waitingForRotation = true;
						// Posted on frontRotater, so the five-second delay runs on that view's
						// message queue and the UI thread.
						frontRotater.postDelayed(rotater, 5000);
					} else {
						rotaterCreated = false;
					}
	 			

	 		}
	 	};
	      
	 
	/**
	 * Builds the whole page the first time the host container finishes a layout. All sizes come
	 * from that container's measured size and the display size, so the page is laid out for the
	 * screen at that moment.
	 */
	public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() { 
	    @Override 
	    public void onGlobalLayout() { 
			 @SuppressWarnings("deprecation")
			 RelativeLayout r = ((RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo));
			 Log.v("Home Height", "INFOrlrl Content Height: "+r.getHeight());
			// Ensure we call this only once 
			         if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) { 
			        	 // removeGlobalOnLayoutListener is the pre-Jelly Bean name of this call;
			        	 // removeOnGlobalLayoutListener exists only from API 16. Removing the
			        	 // listener before building stops later layout passes from adding a second
			        	 // scroll view.
			        	 r.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListenerHere);
			         } else {
			        	 r.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListenerHere);
			         }
			         
			         float scale = getResources().getDisplayMetrics().density;
					// h ends up as the container's longer side. A 720 × 1280 portrait container
					// keeps h = 1280, and a 1280 × 720 landscape one takes its width, 1280, so
					// vertical margins stay the same in both orientations.
					int  h = r.getHeight();
					 if (h < r.getWidth()) {
						 //landscape
						 h = r.getHeight();
						 h = r.getWidth();
					 }
				
					 // The scroll view fills the container. setFillViewport stretches the content
					 // to the viewport height when it is shorter, so the touch listener on the
					 // content covers the whole visible area.
					 sv = new ScrollView(getActivity());
						sv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						// Color.alpha(0) is the alpha component of the int 0, which is 0, so the
						// background is set to fully transparent.
						sv.setBackgroundColor(Color.alpha(0));
						sv.setVerticalFadingEdgeEnabled(false);
						sv.setFillViewport(true);
						LinearLayout scrollContent = new LinearLayout(getActivity());
						scrollContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						scrollContent.setBackgroundColor(Color.alpha(0));
						scrollContent.setOrientation(LinearLayout.VERTICAL);
						
						// Catches gestures that start on empty parts of the page rather than on a
						// row. It tracks only horizontal travel and broadcasts the same swipe
						// actions as the rows.
						scrollContent.setOnTouchListener(new OnTouchListener() {
							private int padding = 0;

							
							private int initialx = 0;
							private int currentx =0;
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {



								// A new gesture resets the shared scrolling flag and starts
								// tracking from the touch-down x position.
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									padding = 0;
									scrolling = false;
									initialx = (int) event.getX();
									currentx = (int) event.getX();
								}
								if (event.getAction() == MotionEvent.ACTION_MOVE) {
									currentx = (int) event.getX();
									
								}
								// A cancel usually means the parent scroll view took over the
								// gesture, so the flag is set to block any swipe; zeroing initialx
								// also keeps the left-swipe test from firing.
								if (event.getAction() == MotionEvent.ACTION_CANCEL) {
									scrolling = true;
									initialx = 0;
								}
								if (event.getAction() == MotionEvent.ACTION_UP) {
									float offset;
							    	// This listener never updates scrollPosition or oldScroll
							    	// itself, so the offset compares the values last stored by a
							    	// row listener, not the current gesture's scroll.
							    	if (scrollPosition - oldScroll < 0) {
							    		offset = -(scrollPosition - oldScroll);
							    	} else {
							    		offset = scrollPosition - oldScroll;
							    	}
									if (scrolling == true) {
								Log.v("Scroll Check", "Was Scrolling"); 
									}
									if (offset > 20) {
										scrolling = true;
									}
									
									// initialx is zero after a cancel or a reset, or when the
									// touch began at the very left edge; this only logs that case.
									if (initialx == 0) {
										Log.v("Returned", "Falsed");
									}
									
									// Left swipe: the finger moved left more than the threshold.
									// At 320 dpi the threshold is 240 px, so down at x = 600 and
									// up at x = 300 (300 > 240) sends SWIPED_LEFT, but only if no
									// scroll or cancel set the flag.
									if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {
										final Intent intent = new Intent();
										intent.setAction("SWIPED_LEFT");
										getActivity().sendBroadcast(intent);
									padding = 0;
									initialx = 0;
									currentx = 0;
									return true;	
									} 
									// Mirror of the left test: up at x = 600 after down at x = 300
									// gives 300 > 240 and sends SWIPED_RIGHT.
									if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {
										
										Log.v("Swiped Right", "Media Swiped Right");

									final Intent intent = new Intent();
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
									// Clears the tracked positions after a gesture that was not a
									// swipe, so the next gesture starts fresh.
									padding = 0;
									initialx = 0;
									currentx = 0;
									
								}
								// Returning true for every action, ACTION_DOWN included, is what
								// keeps the later MOVE and UP events coming to this listener, so
								// the swipe can be measured.
								return true;
							}
						});
						sv.addView(scrollContent);
						
						
						int screenSize;
						try {
						    // Masks the size bits out of screenLayout; other bits, such as the
						    // long-screen flag, are dropped before the switch.
						    screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
						    // Preset so that if the switch is skipped, the bucket is still "large"
						    // rather than the initial "Unknown".
						    screenSizeLocal = "large";
						    switch (screenSize) {
						        case Configuration.SCREENLAYOUT_SIZE_LARGE:
						            Log.v("LARGE SCREEN", "We have a large screen");
						            screenSizeLocal = "large";
						            break;
						        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
						            Log.v("NORMAL SCREEN", "We have a normal screen");
						            screenSizeLocal = "normal";
						            break;
						        case Configuration.SCREENLAYOUT_SIZE_SMALL:
						        	 Log.v("SMALL SCREEN", "We have a small screen");
						        	 screenSizeLocal = "small";
						            break;
						        // 4 is the value of Configuration.SCREENLAYOUT_SIZE_XLARGE,
						        // written as a literal; it maps to the "huge" bucket.
						        case 4:
						        	Log.v("XLARGE SCREEN", "We have a XLARGE screen");
						        	 screenSizeLocal = "huge";
						        	break;
						        // Undefined or unlisted sizes also fall back to the "large"
						        // bucket.
						        default:
						        	 screenSizeLocal = "large";
						            break;
						    }
						}
						catch (Exception e) {
							
						}
						
						// width and height are stored in portrait terms whatever the current
						// orientation. On a 1080 × 1920 display, portrait gives width 1080, and
						// landscape reports 1920 × 1080, which is swapped back to width 1080.
						Point size = new Point();
						int width = 0;
						int height = 0;
						
						WindowManager w = getActivity().getWindowManager();
				 		// Display.getSize exists from API 13; older releases use getWidth and
				 		// getHeight below, swapped the same way for landscape.
				 		if(Build.VERSION.SDK_INT >= 13){
				 		w.getDefaultDisplay().getSize(size);
				 		
				 		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				 			width = size.x; height = size.y;
				 		} else {
				 			width = size.y; height = size.x;
				 		}
				 		
				 		} else{
				 		Display d = w.getDefaultDisplay(); 
				 		
				 		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				 			width = d.getWidth(); height = d.getHeight();
				 		} else {
				 			width = d.getHeight(); height = d.getWidth();
				 		}
				 		
				 		
				 		}
				 		
				 		
				 		// Banner image at the top of the scroll content.
				 		ImageView infoHeaderHMC = new ImageView(getActivity());
				 		// Height keeps the artwork's 1536:450 ratio against the portrait width,
				 		// plus 2 px. For width 1080: 1080 × 450 / 1536 = 316 with integer
				 		// division, giving 318 px.
				 		LinearLayout.LayoutParams infoHeaderHMCParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((width)*(450)/1536)+2);

				 		// Id 4000 is the id onConfigurationChanged looks up to hide this banner in
				 		// landscape and show it again in portrait.
				 		infoHeaderHMC.setId(4000);
				 		// Negative side margins extend the banner 2 px past each edge of the
				 		// content column.
				 		infoHeaderHMCParams.setMargins(-2, 0, -2, 0);
				 		infoHeaderHMC.setImageResource(R.drawable.more_banner);
						// FIT_XY stretches the image to exactly the computed box, so the banner
						// fills the width even if the ratio differs slightly.
						infoHeaderHMC.setScaleType(ImageView.ScaleType.FIT_XY);
				 		infoHeaderHMC.setAdjustViewBounds(true);
				 		scrollContent.addView(infoHeaderHMC, infoHeaderHMCParams);




				// Title line of the service block; its text size and top margin depend on the size
				// bucket.
				LinearLayout.LayoutParams infoTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						TextView infoTextView = new TextView(getActivity().getBaseContext());
						infoTextView.setTextColor(Color.BLACK);
						infoTextView.setText("Sunday Morning Service");
						
						if (screenSizeLocal.equals("normal")) {
							infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
							// The top margin is 2% of the long side; h = 1920 gives (int)38.4 = 38
							// px.
							infoTextViewParams.setMargins((int)(0*scale), (int)(h*.02), (int)(0*scale), (int)(0*scale));
						}
						
						if (screenSizeLocal.equals("large")) {
							infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
							infoTextViewParams.setMargins((int)(0*scale), (int)(h*.02), (int)(0*scale), (int)(0*scale));
						}
						
						if (screenSizeLocal.equals("huge")) {
							infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 56);
							infoTextViewParams.setMargins((int)(0*scale), (int)(h*.02), (int)(0*scale), (int)(0*scale));
						}
						// Replaces the black set above, so the title is drawn in this blue.
						infoTextView.setTextColor(Color.parseColor("#11568C"));
						// MainActivity.openSans is read when the page is built, so it must be
						// loaded before this layout pass.
						infoTextView.setTypeface(MainActivity.openSans);
						infoTextView.setGravity(Gravity.CENTER);
						
						
						scrollContent.addView(infoTextView, infoTextViewParams);
						

						// Second service line, directly under the title.
						LinearLayout.LayoutParams infoTextPostfixParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						TextView infoTextPostFix = new TextView(getActivity().getBaseContext());
						infoTextPostFix.setTextColor(Color.BLACK);
						infoTextPostFix.setText("9:00 and 10:30 AM");
						
						infoTextPostFix.setTextColor(Color.parseColor("#11568C"));
						if (screenSizeLocal.equals("normal")) {
							infoTextPostFix.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
							// All four margins are zero in every bucket, so this line sits
							// directly under the title.
							infoTextPostfixParams.setMargins((int)(0*scale), (int)(0*h), (int)(0*scale), (int)(0*scale));
						}
						
						if (screenSizeLocal.equals("large")) {
							infoTextPostFix.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
							infoTextPostfixParams.setMargins((int)(0*scale), (int)(0*h), (int)(0*scale), (int)(0*scale));
						}
						
						if (screenSizeLocal.equals("huge")) {
							infoTextPostFix.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
							infoTextPostfixParams.setMargins((int)(0*scale), (int)(0*h), (int)(0*scale), (int)(0*scale));
						}
						infoTextPostFix.setTypeface(MainActivity.openSans);
						infoTextPostFix.setGravity(Gravity.CENTER);


						scrollContent.addView(infoTextPostFix, infoTextPostfixParams);
						
						// Location line of the service block; no margins are set, so it follows
						// the time line directly.
						LinearLayout.LayoutParams infoTextPostfixAddressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						TextView infoTextPostfixAddress = new TextView(getActivity().getBaseContext());
						infoTextPostfixAddress.setTextColor(Color.BLACK);
						infoTextPostfixAddress.setText("at the Example Theatre downtown");
						
						
						infoTextPostfixAddress.setTextColor(Color.parseColor("#11568C"));
						
						if (screenSizeLocal.equals("normal")) {
							infoTextPostfixAddress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
						}
						
						if (screenSizeLocal.equals("large")) {
							infoTextPostfixAddress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
						}
						
						if (screenSizeLocal.equals("huge")) {
							infoTextPostfixAddress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
						}
						infoTextPostfixAddress.setTypeface(MainActivity.openSans);
						infoTextPostfixAddress.setGravity(Gravity.CENTER);
						
						
						scrollContent.addView(infoTextPostfixAddress, infoTextPostfixAddressParams);



						// Horizontal rule 280 dp wide and 1 dp tall, centred, with a top margin of
						// 4% of h, for example 76 px when h = 1920. The same divider separates
						// each later row.
						ImageView infoTextTagDivider = new ImageView(getActivity());
						LinearLayout.LayoutParams infoTextTagDividerParams = new LinearLayout.LayoutParams((int)(280*scale), (int)(1*scale));
						infoTextTagDividerParams.setMargins(0, (int)(0.04 * h), 0, 0);
						infoTextTagDivider.setImageResource(R.drawable.blog_divider);
						infoTextTagDividerParams.gravity = 1;
						scrollContent.addView(infoTextTagDivider, infoTextTagDividerParams);


						//***************************
						//add buttons to this part
						//***************************

						//INFO BUTTON
						RelativeLayout infoTextBtn = new RelativeLayout(getActivity());
						// Each row is a RelativeLayout holding an icon and a label. In the large
						// and huge buckets the row is 73% of the portrait width, for example
						// (int)(1200 × 0.73) = 876 px; in other buckets it wraps its content.
						LinearLayout.LayoutParams infoTextBtnParams = null;
						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							infoTextBtnParams = new LinearLayout.LayoutParams((int) (width * .73f), LinearLayout.LayoutParams.WRAP_CONTENT);
						} else {
							infoTextBtnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						}

						infoTextBtnParams.gravity = 1;

						// A click sends the SHOW_SERMON_NOTES broadcast; acting on it is left to a
						// receiver registered for that action.
						infoTextBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								final Intent intent = new Intent();
								intent.setAction("SHOW_SERMON_NOTES");
								getActivity().sendBroadcast(intent);
							}
						});

						// Same swipe logic as the page listener. Here the vertical scroll of sv is
						// also sampled at down and up, so dragging the page while the finger
						// started on this row counts as scrolling, not swiping.
						infoTextBtn.setOnTouchListener(new OnTouchListener() {
							private int padding = 0;

							
							private int initialx = 0;
							private int currentx =0;
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {


								// Local per event; only the ACTION_UP branch computes and uses it.
								float offset = 0;
								
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									padding = 0;
									scrolling = false;
									initialx = (int) event.getX();
									currentx = (int) event.getX();
									
									// Stores the scroll offset divided by sv's layout height. That
									// height was set to MATCH_PARENT, so the division effectively
									// yields the scroll offset with its sign flipped, and only the
									// difference from the up-time reading matters.
									oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
								}
								if (event.getAction() == MotionEvent.ACTION_MOVE) {
									currentx = (int) event.getX();
									
								}
								if (event.getAction() == MotionEvent.ACTION_CANCEL) {
									scrolling = true;
									initialx = 0;
								}
								if (event.getAction() == MotionEvent.ACTION_UP) {
							    	// Read the same way as oldScroll; a 30 px scroll between down
							    	// and up gives a difference of 30, which is above 20, so the
							    	// gesture is treated as scrolling.
							    	scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
									if (scrollPosition - oldScroll < 0) {
										offset = -(scrollPosition - oldScroll);
									} else {
										offset = scrollPosition - oldScroll;
									}
									if (offset > 20) {
										scrolling = true;
									}
									
									// A qualifying swipe returns true for the up event, so the
									// row's own touch handling never sees the release and its
									// click does not fire.
									if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {
										final Intent intent = new Intent();
										intent.setAction("SWIPED_LEFT");
										getActivity().sendBroadcast(intent);
										padding = 0;
										initialx = 0;
										currentx = 0;
										return true;	
									} 
									if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {

									final Intent intent = new Intent();
									intent.setAction("SWIPED_RIGHT");
									getActivity().sendBroadcast(intent);
									padding = 0;
									initialx = 0;
									currentx = 0;
											return true;	
									}
									// Any other release clears the tracked positions and falls
									// through to return false.
									padding = 0;
									initialx = 0;
									currentx = 0;
									
								}
								// Returning false lets the view's default touch handling run,
								// which keeps the pressed state and delivers the OnClickListener
								// click on an ordinary tap.
								return false;
							}
						});

						// Repeats the centre gravity already set at creation; it changes nothing.
						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							infoTextBtnParams.gravity = 1;
						} 

						if (screenSizeLocal.equals("huge")) {
							// Both branches apply the same top and bottom margin of 1.5% of h; h =
							// 1920 gives (int)28.8 = 28 px.
							infoTextBtnParams.setMargins((int)(0*scale), (int)(0.015 * h), 0, (int)(0.015 * h));

						} else {
							infoTextBtnParams.setMargins((int)(0*scale), (int)(0.015 * h), 0, (int)(0.015 * h));
						}

						infoTextBtn.setBackgroundColor(Color.alpha(0));


						// Id 500 is scoped to this row's RelativeLayout. Every row reuses it, and
						// each label's RIGHT_OF rule resolves against the icon in its own row.
						ImageView infoTextIcon = new ImageView(getActivity());
						infoTextIcon.setId(500);
						RelativeLayout.LayoutParams infoTextIconParams;
						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							// Icons are 90 dp square in the large and huge buckets, which is 180
							// px at density 2.0, with 20 dp left padding; smaller screens get 60
							// dp icons flush left.
							infoTextIconParams = new RelativeLayout.LayoutParams((int)(90*scale), (int)(90*scale));
							infoTextIconParams.setMargins((int)(20*scale), (0), (int)(10*scale), (0));

						} else {
							infoTextIconParams = new RelativeLayout.LayoutParams((int)(60*scale), (int)(60*scale));
							infoTextIconParams.setMargins((0), (0), (int)(10*scale), (0));
						}
						infoTextIcon.setImageResource(R.drawable.reading_plan_info_button);

						infoTextBtn.addView(infoTextIcon, infoTextIconParams);



						// In the normal bucket the label has a fixed width of 225 dp, so long text
						// wraps onto more lines instead of widening the row.
						TextView infoText = new TextView(getActivity());
						RelativeLayout.LayoutParams infoTextParams;
						if (screenSizeLocal.equals("normal")) {
							infoTextParams = new RelativeLayout.LayoutParams((int)(225*scale), LinearLayout.LayoutParams.WRAP_CONTENT);
						} else {
							infoTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						}
						
						infoText.setText("Live Sermon Notes");
						infoText.setBackgroundColor(Color.alpha(0));
						infoText.setTypeface(MainActivity.openSans);
						infoText.setTextColor(Color.parseColor("#0645ad"));
						if (screenSizeLocal.equals("normal")) {
							infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
						}
						if (screenSizeLocal.equals("large")) {
							infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33);
						}
						if (screenSizeLocal.equals("huge")) {
							infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
						}

						// Centres the label vertically against the icon and places it to the
						// icon's right, using the id set on the icon above.
						infoTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
						infoTextParams.addRule(RelativeLayout.RIGHT_OF, 500);

						infoTextBtn.addView(infoText, infoTextParams);


						// The row is added with the LinearLayout params built earlier, so the
						// width, gravity and margins chosen above apply here.
						scrollContent.addView(infoTextBtn, infoTextBtnParams);

						// Divider between the sermon-notes row and the next row: 280 × 1 dp and
						// centred, with no margin.
						ImageView divider1 = new ImageView(getActivity());
						LinearLayout.LayoutParams divider1Params = new LinearLayout.LayoutParams((int)(280*scale), (int)(1*scale));
						divider1.setImageResource(R.drawable.blog_divider);
						divider1Params.gravity = 1;
						scrollContent.addView(divider1, divider1Params);
						
						
						

						//CONNECT BUTTON
						RelativeLayout infoConnectTextBtn = new RelativeLayout(getActivity());
						// Second row, built the same way as the first; only its icon, label sizes
						// and click action differ.
						LinearLayout.LayoutParams infoConnectTextBtnParams = null;
						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							infoConnectTextBtnParams = new LinearLayout.LayoutParams((int) (width * .73f), LinearLayout.LayoutParams.WRAP_CONTENT);
						} else {
							infoConnectTextBtnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						}

						infoConnectTextBtnParams.gravity = 1;

						// Opens the group page in a browser chosen by the user through a system
						// chooser, so no default handler is assumed.
						infoConnectTextBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://connect.church.example/groups/g-groups"));
								startActivity(Intent.createChooser(intent, "View Our Connect Page With..."));
								// Only logs the view's tag; the row's tag is not set in this
								// method, so the message shows null.
								Log.v("Touched Cell", "Tag: " + (Integer)v.getTag());
							}
						});

						// Same gesture logic as the first row, with its own copies of the position
						// fields but the shared scroll fields and scrolling flag.
						infoConnectTextBtn.setOnTouchListener(new OnTouchListener() {
							private int padding = 0;

							
							private int initialx = 0;
							private int currentx =0;
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {


								float offset = 0;
								
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									padding = 0;
									scrolling = false;
									initialx = (int) event.getX();
									currentx = (int) event.getX();
									
									oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
								}
								if (event.getAction() == MotionEvent.ACTION_MOVE) {
									currentx = (int) event.getX();
									
								}
								if (event.getAction() == MotionEvent.ACTION_CANCEL) {
									scrolling = true;
									initialx = 0;
								}
								if (event.getAction() == MotionEvent.ACTION_UP) {
							    	scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
									if (scrollPosition - oldScroll < 0) {
										offset = -(scrollPosition - oldScroll);
									} else {
										offset = scrollPosition - oldScroll;
									}
									if (offset > 20) {
										scrolling = true;
									}
									
									if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {
										final Intent intent = new Intent();
										intent.setAction("SWIPED_LEFT");
										getActivity().sendBroadcast(intent);
										padding = 0;
										initialx = 0;
										currentx = 0;
										return true;	
									} 
									if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {

									final Intent intent = new Intent();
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

						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							infoConnectTextBtnParams.gravity = 1;
						} 

						if (screenSizeLocal.equals("huge")) {
							infoConnectTextBtnParams.setMargins((int)(0*scale), (int)(0.015 * h), 0, (int)(0.015 * h));

						} else {
							infoConnectTextBtnParams.setMargins((int)(0*scale), (int)(0.015 * h), 0, (int)(0.015 * h));
						}

						infoConnectTextBtn.setBackgroundColor(Color.alpha(0));


						ImageView infoConnectTextIcon = new ImageView(getActivity());
						// Reuses id 500 inside this row so the label's RIGHT_OF rule below finds
						// this row's icon.
						infoConnectTextIcon.setId(500);
						RelativeLayout.LayoutParams infoConnectTextIconParams;
						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							infoConnectTextIconParams = new RelativeLayout.LayoutParams((int)(90*scale), (int)(90*scale));
							infoConnectTextIconParams.setMargins((int)(20*scale), (0), (int)(10*scale), (0));

						} else {
							infoConnectTextIconParams = new RelativeLayout.LayoutParams((int)(60*scale), (int)(60*scale));
							infoConnectTextIconParams.setMargins((0), (0), (int)(10*scale), (0));
						}
						infoConnectTextIcon.setImageResource(R.drawable.connect_info_button2);

						infoConnectTextBtn.addView(infoConnectTextIcon, infoConnectTextIconParams);



						TextView infoConnectText = new TextView(getActivity());
						RelativeLayout.LayoutParams infoConnectTextBtnTextParams;
						if (screenSizeLocal.equals("normal")) {
							infoConnectTextBtnTextParams = new RelativeLayout.LayoutParams((int)(225*scale), LinearLayout.LayoutParams.WRAP_CONTENT);
						} else {
							infoConnectTextBtnTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						}
						
						infoConnectText.setText("Connect");
						infoConnectText.setBackgroundColor(Color.alpha(0));
						infoConnectText.setTypeface(MainActivity.openSans);
						infoConnectText.setTextColor(Color.parseColor("#0645ad"));
						if (screenSizeLocal.equals("normal")) {
							infoConnectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
						}
						if (screenSizeLocal.equals("large")) {
							// In the large bucket this label is 31 dp, slightly smaller than the
							// 33 dp used for the first row's label.
							infoConnectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31);
						}
						if (screenSizeLocal.equals("huge")) {
							infoConnectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
						}

						infoConnectTextBtnTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
						infoConnectTextBtnTextParams.addRule(RelativeLayout.RIGHT_OF, 500);

						infoConnectTextBtn.addView(infoConnectText, infoConnectTextBtnTextParams);


						scrollContent.addView(infoConnectTextBtn, infoConnectTextBtnParams);
						
						ImageView divider2 = new ImageView(getActivity());
						LinearLayout.LayoutParams divider2Params = new LinearLayout.LayoutParams((int)(280*scale), (int)(1*scale));
						divider2.setImageResource(R.drawable.blog_divider);
						divider2Params.gravity = 1;
						scrollContent.addView(divider2, divider2Params);
						
						
						
						// Email row: same structure, with a click that composes an email.
						RelativeLayout emailBtn = new RelativeLayout(getActivity());
						LinearLayout.LayoutParams emailBtnParams = null;
						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							emailBtnParams = new LinearLayout.LayoutParams((int) (width * .73f), LinearLayout.LayoutParams.WRAP_CONTENT);
						} else {
							emailBtnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						}

						emailBtnParams.gravity = 1;

						emailBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// ACTION_SENDTO with a mailto URI limits the chooser to email
								// apps, and the subject line is prefilled through EXTRA_SUBJECT.
								Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
								        "mailto","office@church.example", null));
								
								emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Prayer or Question for Our Congregation");
								startActivity(Intent.createChooser(emailIntent, "Send email with..."));
							}
						});

						// Same gesture logic as the rows above; a qualifying swipe cancels the
						// email action for that touch.
						emailBtn.setOnTouchListener(new OnTouchListener() {
							private int padding = 0;

							
							private int initialx = 0;
							private int currentx =0;
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {


								float offset = 0;
								
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									padding = 0;
									scrolling = false;
									initialx = (int) event.getX();
									currentx = (int) event.getX();
									
									oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
								}
								if (event.getAction() == MotionEvent.ACTION_MOVE) {
									currentx = (int) event.getX();
									
								}
								if (event.getAction() == MotionEvent.ACTION_CANCEL) {
									scrolling = true;
									initialx = 0;
								}
								if (event.getAction() == MotionEvent.ACTION_UP) {
							    	scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
									if (scrollPosition - oldScroll < 0) {
										offset = -(scrollPosition - oldScroll);
									} else {
										offset = scrollPosition - oldScroll;
									}
									if (offset > 20) {
										scrolling = true;
									}
									
									if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {
										final Intent intent = new Intent();
										intent.setAction("SWIPED_LEFT");
										getActivity().sendBroadcast(intent);
										padding = 0;
										initialx = 0;
										currentx = 0;
										return true;	
									} 
									if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {

									final Intent intent = new Intent();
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

						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							emailBtnParams.gravity = 1;
						} 

						if (screenSizeLocal.equals("huge")) {
							emailBtnParams.setMargins((int)(0*scale), (int)(0.015 * h), 0, (int)(0.015 * h));

						} else {
							emailBtnParams.setMargins((int)(0*scale), (int)(0.015 * h), 0, (int)(0.015 * h));
						}

						emailBtn.setBackgroundColor(Color.alpha(0));


						ImageView emailImg = new ImageView(getActivity());
						emailImg.setId(500);
						RelativeLayout.LayoutParams emailImgParams;
						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							emailImgParams = new RelativeLayout.LayoutParams((int)(90*scale), (int)(90*scale));
							emailImgParams.setMargins((int)(20*scale), (0), (int)(10*scale), (0));

						} else {
							emailImgParams = new RelativeLayout.LayoutParams((int)(60*scale), (int)(60*scale));
							emailImgParams.setMargins((int)(0*scale), (0), (int)(10*scale), (0));
						}
						emailImg.setImageResource(R.drawable.email_info_button2);

						emailBtn.addView(emailImg, emailImgParams);



						TextView emailText = new TextView(getActivity());
						RelativeLayout.LayoutParams emailTextParams;
						
						if (screenSizeLocal.equals("normal")) {
							emailTextParams = new RelativeLayout.LayoutParams((int)(225*scale), LinearLayout.LayoutParams.WRAP_CONTENT);
						} else {
							emailTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						}
						
						emailText.setText("Prayers Or Questions");
						emailText.setBackgroundColor(Color.alpha(0));
						emailText.setTypeface(MainActivity.openSans);
						emailText.setTextColor(Color.parseColor("#0645ad"));
						if (screenSizeLocal.equals("normal")) {
							emailText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
						}
						if (screenSizeLocal.equals("large")) {
							emailText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31);
						}
						if (screenSizeLocal.equals("huge")) {
							emailText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
						}

						emailTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
						emailTextParams.addRule(RelativeLayout.RIGHT_OF, 500);

						emailBtn.addView(emailText, emailTextParams);


						scrollContent.addView(emailBtn, emailBtnParams);
						
					
						ImageView divider3 = new ImageView(getActivity());
						LinearLayout.LayoutParams divider3Params = new LinearLayout.LayoutParams((int)(280*scale), (int)(1*scale));
						divider3.setImageResource(R.drawable.blog_divider);
						divider3Params.gravity = 1;
						scrollContent.addView(divider3, divider3Params);
						
						
						// Social page row, same structure as the rows above.
						RelativeLayout facebookBtn = new RelativeLayout(getActivity());
						LinearLayout.LayoutParams facebookBtnParams = null;
						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							facebookBtnParams = new LinearLayout.LayoutParams((int) (width * .73f), LinearLayout.LayoutParams.WRAP_CONTENT);
						} else {
							facebookBtnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						}

						facebookBtnParams.gravity = 1;

						facebookBtn.setOnClickListener(new OnClickListener() {
							 
				            @Override
				            public void onClick(View v) {
				                // Opens the page through a chooser with ACTION_VIEW, so any
				                // installed app that handles the link can be picked.
				                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplecongregation"));
				                startActivity(Intent.createChooser(browserIntent, "Open Facebook Page With..."));
				                Log.v("Touched Cell", "Tag: " + (Integer)v.getTag());
				            }
				         
				        });

						// Same gesture logic; swipes that start on this row still change pages
						// instead of opening the link.
						facebookBtn.setOnTouchListener(new OnTouchListener() {
							private int padding = 0;

							
							private int initialx = 0;
							private int currentx =0;
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {


								float offset = 0;
								
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									padding = 0;
									scrolling = false;
									initialx = (int) event.getX();
									currentx = (int) event.getX();
									
									oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
								}
								if (event.getAction() == MotionEvent.ACTION_MOVE) {
									currentx = (int) event.getX();
									
								}
								if (event.getAction() == MotionEvent.ACTION_CANCEL) {
									scrolling = true;
									initialx = 0;
								}
								if (event.getAction() == MotionEvent.ACTION_UP) {
							    	scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
									if (scrollPosition - oldScroll < 0) {
										offset = -(scrollPosition - oldScroll);
									} else {
										offset = scrollPosition - oldScroll;
									}
									if (offset > 20) {
										scrolling = true;
									}
									
									if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {
										final Intent intent = new Intent();
										intent.setAction("SWIPED_LEFT");
										getActivity().sendBroadcast(intent);
										padding = 0;
										initialx = 0;
										currentx = 0;
										return true;	
									} 
									if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {

									final Intent intent = new Intent();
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

						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							facebookBtnParams.gravity = 1;
						} 

						if (screenSizeLocal.equals("huge")) {
							facebookBtnParams.setMargins((int)(0*scale), (int)(0.015 * h), 0, (int)(0.015 * h));

						} else {
							facebookBtnParams.setMargins((int)(0*scale), (int)(0.015 * h), 0, (int)(0.015 * h));
						}

						facebookBtn.setBackgroundColor(Color.alpha(0));


						ImageView facebookImg = new ImageView(getActivity());
						facebookImg.setId(500);
						RelativeLayout.LayoutParams facebookImgParams;
						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							facebookImgParams = new RelativeLayout.LayoutParams((int)(90*scale), (int)(90*scale));
							facebookImgParams.setMargins((int)(20*scale), (0), (int)(10*scale), (0));

						} else {
							facebookImgParams = new RelativeLayout.LayoutParams((int)(60*scale), (int)(60*scale));
							facebookImgParams.setMargins((0), (0), (int)(10*scale), (0));
						}
						facebookImg.setImageResource(R.drawable.facebook_info_button);

						facebookBtn.addView(facebookImg, facebookImgParams);



						TextView facebookTxt = new TextView(getActivity());
						RelativeLayout.LayoutParams facebookTxtParams;
						if (screenSizeLocal.equals("normal")) {
							facebookTxtParams = new RelativeLayout.LayoutParams((int)(225*scale), LinearLayout.LayoutParams.WRAP_CONTENT);
						} else {
							facebookTxtParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						}
						
						facebookTxt.setText("Like Us On Facebook");
						facebookTxt.setBackgroundColor(Color.alpha(0));
						facebookTxt.setTypeface(MainActivity.openSans);
						facebookTxt.setTextColor(Color.parseColor("#0645ad"));
						if (screenSizeLocal.equals("normal")) {
							facebookTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
						}
						if (screenSizeLocal.equals("large")) {
							facebookTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33);
						}
						if (screenSizeLocal.equals("huge")) {
							facebookTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
						}

						facebookTxtParams.addRule(RelativeLayout.CENTER_VERTICAL);
						facebookTxtParams.addRule(RelativeLayout.RIGHT_OF, 500);

						facebookBtn.addView(facebookTxt, facebookTxtParams);


						scrollContent.addView(facebookBtn, facebookBtnParams);
						
						ImageView newDivider = new ImageView(getActivity());
						LinearLayout.LayoutParams newDividerParams = new LinearLayout.LayoutParams((int)(280*scale), (int)(1*scale));
						newDivider.setImageResource(R.drawable.blog_divider);
						newDividerParams.gravity = 1;
						scrollContent.addView(newDivider, newDividerParams);
						
						
						
						// Website row, same structure as the rows above.
						RelativeLayout websiteBtn = new RelativeLayout(getActivity());
						LinearLayout.LayoutParams websiteBtnParams = null;
						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							websiteBtnParams = new LinearLayout.LayoutParams((int) (width * .73f), LinearLayout.LayoutParams.WRAP_CONTENT);
						} else {
							websiteBtnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						}

						websiteBtnParams.gravity = 1;

						websiteBtn.setOnClickListener(new OnClickListener() {
							 
				            @Override
				            public void onClick(View v) {
				                // Opens the site through a chooser, as the social row does.
				                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.church.example"));
				                startActivity(Intent.createChooser(browserIntent, "Open Our Website With..."));
				                Log.v("Touched Cell", "Tag: " + (Integer)v.getTag());
				            }
				         
				        });

						// Same gesture logic as the other rows.
						websiteBtn.setOnTouchListener(new OnTouchListener() {
							private int padding = 0;

							
							private int initialx = 0;
							private int currentx =0;
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {


								float offset = 0;
								
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									padding = 0;
									scrolling = false;
									initialx = (int) event.getX();
									currentx = (int) event.getX();
									
									oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
								}
								if (event.getAction() == MotionEvent.ACTION_MOVE) {
									currentx = (int) event.getX();
									
								}
								if (event.getAction() == MotionEvent.ACTION_CANCEL) {
									scrolling = true;
									initialx = 0;
								}
								if (event.getAction() == MotionEvent.ACTION_UP) {
							    	scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
									if (scrollPosition - oldScroll < 0) {
										offset = -(scrollPosition - oldScroll);
									} else {
										offset = scrollPosition - oldScroll;
									}
									if (offset > 20) {
										scrolling = true;
									}
									
									if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {
										final Intent intent = new Intent();
										intent.setAction("SWIPED_LEFT");
										getActivity().sendBroadcast(intent);
										padding = 0;
										initialx = 0;
										currentx = 0;
										return true;	
									} 
									if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {

									final Intent intent = new Intent();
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

						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							websiteBtnParams.gravity = 1;
						} 

						if (screenSizeLocal.equals("huge")) {
							websiteBtnParams.setMargins((int)(0*scale), (int)(0.015 * h), 0, (int)(0.015 * h));

						} else {
							websiteBtnParams.setMargins((int)(0*scale), (int)(0.015 * h), 0, (int)(0.015 * h));
						}

						websiteBtn.setBackgroundColor(Color.alpha(0));


						ImageView websiteImg = new ImageView(getActivity());
						websiteImg.setId(500);
						RelativeLayout.LayoutParams websiteImgParams;
						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							websiteImgParams = new RelativeLayout.LayoutParams((int)(90*scale), (int)(90*scale));
							websiteImgParams.setMargins((int)(20*scale), (0), (int)(10*scale), (0));

						} else {
							websiteImgParams = new RelativeLayout.LayoutParams((int)(60*scale), (int)(60*scale));
							websiteImgParams.setMargins((0), (0), (int)(10*scale), (0));
						}
						websiteImg.setImageResource(R.drawable.website_button);

						websiteBtn.addView(websiteImg, websiteImgParams);



						TextView websiteTxt = new TextView(getActivity());
						RelativeLayout.LayoutParams websiteTxtParams;
						if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("normal")) {
							// The normal bucket again gets the fixed 225 dp label width; other
							// buckets wrap the label.
							websiteTxtParams = new RelativeLayout.LayoutParams((int)(225*scale), LinearLayout.LayoutParams.WRAP_CONTENT);
						} else {
							websiteTxtParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						}
						
						websiteTxt.setText("Visit Our Website");
						websiteTxt.setBackgroundColor(Color.alpha(0));
						websiteTxt.setTypeface(MainActivity.openSans);
						websiteTxt.setTextColor(Color.parseColor("#0645ad"));
						if (screenSizeLocal.equals("normal")) {
							websiteTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
						}
						if (screenSizeLocal.equals("large")) {
							websiteTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33);
						}
						if (screenSizeLocal.equals("huge")) {
							websiteTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
						}

						websiteTxtParams.addRule(RelativeLayout.CENTER_VERTICAL);
						websiteTxtParams.addRule(RelativeLayout.RIGHT_OF, 500);

						websiteBtn.addView(websiteTxt, websiteTxtParams);


						scrollContent.addView(websiteBtn, websiteBtnParams);
						
						
					
						

						// Divider between the website row and the directions row, the last one in
						// the column.
						ImageView brokenDivider = new ImageView(getActivity());
						LinearLayout.LayoutParams brokenDividerParams = new LinearLayout.LayoutParams((int)(280*scale), (int)(1*scale));
						brokenDivider.setImageResource(R.drawable.blog_divider);
						brokenDividerParams.gravity = 1;
						scrollContent.addView(brokenDivider, brokenDividerParams);
						

						//location button

						
						
						RelativeLayout dirBtn = new RelativeLayout(getActivity());
						// Directions row: the click builds a maps route from the stored start
						// coordinates to a fixed destination.
						LinearLayout.LayoutParams dirBtnParams = null;
						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							dirBtnParams = new LinearLayout.LayoutParams((int) (width * .73f), LinearLayout.LayoutParams.WRAP_CONTENT);
						} else {
							dirBtnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						}

						dirBtnParams.gravity = 1;

						dirBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Flag set before the maps request is launched.
								wantAddress = true;
								// The latitude and longitude fields are joined as Java double
								// text, so whichever pair onActivityCreated stored becomes the
								// route's start.
								Intent intent=new Intent(android.content.Intent.ACTION_VIEW, 
									    Uri.parse("http://maps.google.com?saddr="+latitude+","+longitude+"&daddr="+"0.000000, 0.000000"));
								
								// When the maps app is installed, the intent is pinned to its
								// activity class so the route opens there without a chooser;
								// otherwise it goes to whatever handles the web link.
								if(isAppInstalled("com.google.android.apps.maps")) {
									intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
								}
								startActivity(intent);
							}
						});

						// Same gesture logic as the other rows, so a horizontal drag on this row
						// changes pages instead of opening maps.
						dirBtn.setOnTouchListener(new OnTouchListener() {
							private int padding = 0;

							
							private int initialx = 0;
							private int currentx =0;
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {


								float offset = 0;
								
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									padding = 0;
									scrolling = false;
									initialx = (int) event.getX();
									currentx = (int) event.getX();
									
									oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
								}
								if (event.getAction() == MotionEvent.ACTION_MOVE) {
									currentx = (int) event.getX();
									
								}
								if (event.getAction() == MotionEvent.ACTION_CANCEL) {
									scrolling = true;
									initialx = 0;
								}
								if (event.getAction() == MotionEvent.ACTION_UP) {
							    	scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
									if (scrollPosition - oldScroll < 0) {
										offset = -(scrollPosition - oldScroll);
									} else {
										offset = scrollPosition - oldScroll;
									}
									if (offset > 20) {
										scrolling = true;
									}
									
									if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {
										final Intent intent = new Intent();
										intent.setAction("SWIPED_LEFT");
										getActivity().sendBroadcast(intent);
										padding = 0;
										initialx = 0;
										currentx = 0;
										return true;	
									} 
									if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {

									final Intent intent = new Intent();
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

						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							dirBtnParams.gravity = 1;
						} 

						if (screenSizeLocal.equals("huge")) {
							dirBtnParams.setMargins((int)(0*scale), (int)(0.015 * h), 0, (int)(0.015 * h));

						} else {
							dirBtnParams.setMargins((int)(0*scale), (int)(0.015 * h), 0, (int)(0.015 * h));
						}

						dirBtn.setBackgroundColor(Color.alpha(0));


						ImageView dirMapPin = new ImageView(getActivity());
						dirMapPin.setId(500);
						RelativeLayout.LayoutParams dirMapPinParams;
						if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
							dirMapPinParams = new RelativeLayout.LayoutParams((int)(90*scale), (int)(90*scale));
							dirMapPinParams.setMargins((int)(20*scale), (0), (int)(10*scale), (0));

						} else {
							dirMapPinParams = new RelativeLayout.LayoutParams((int)(60*scale), (int)(60*scale));
							dirMapPinParams.setMargins((0), (0), (int)(10*scale), (0));
						}
						dirMapPin.setImageResource(R.drawable.location_icon);

						dirBtn.addView(dirMapPin, dirMapPinParams);



						TextView dirText = new TextView(getActivity());
						RelativeLayout.LayoutParams dirTextParams;
						if (screenSizeLocal.equals("normal")) {
							dirTextParams = new RelativeLayout.LayoutParams((int)(225*scale), LinearLayout.LayoutParams.WRAP_CONTENT);
						} else {
							dirTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						}
						
						dirText.setText("Get Directions");
						dirText.setBackgroundColor(Color.alpha(0));
						dirText.setTypeface(MainActivity.openSans);
						dirText.setTextColor(Color.parseColor("#0645ad"));
						if (screenSizeLocal.equals("normal")) {
							dirText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
						}
						if (screenSizeLocal.equals("large")) {
							dirText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33);
						}
						if (screenSizeLocal.equals("huge")) {
							dirText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
						}

						dirTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
						dirTextParams.addRule(RelativeLayout.RIGHT_OF, 500);

						dirBtn.addView(dirText, dirTextParams);


						scrollContent.addView(dirBtn, dirBtnParams);
						
					

						// The finished scroll view is attached last, so the container gets the
						// whole tree in one addView call after every child and listener is in
						// place.
						r.addView(sv);

	} 
};
	 

	/**
	 * Clears hidingFragment so a rotater run that is already posted keeps cycling after the
	 * fragment returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		hidingFragment = false;
		// When no rotation exists and none is pending, only the flags change here; this method
		// posts no rotater run itself.
		if (!rotaterCreated && !waitingForRotation) {
			rotaterCreated = false;
			waitingForRotation = true;
		}
	}


	
	/**
	 * Sets hidingFragment so the next rotater run neither fades nor reposts, ending the
	 * five-second cycle while the fragment is paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// stop the image rotation while the fragment is hidden
		hidingFragment = true;
		// Records that the fragment went through onPause.
		fromPause = true;
		
	}
	
	/**
	 * Defers entirely to Fragment; no start-time work is done here.
	 */
	@Override
    public void onStart() {
        super.onStart();
        
    }

}
