/*
 * Builds a fill-in visitor card inside a fragment and sends it out as an email. Once the host
 * container has been laid out, the code builds the whole form inside a scroll view: toggles drawn
 * as images, text fields and a send button. Choices are kept in boolean fields and typed text in
 * string fields; click, focus, Done-key and pre-IME key handlers write them, and the send button
 * reads them all to compose a plain-text body for an email app. Views find each other through
 * fixed numeric ids looked up on the activity, so those ids must be unique there. Horizontal
 * swipes are broadcast as intents, and the orientation stays locked while the fragment is
 * attached.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ConnectCard extends Fragment {

	/**
	 * Guest-type pair. Each click handler keeps at most one of the two true, and tapping the one
	 * already set clears it, so both may also be false.
	 */
	boolean firstTimeGuestBool;
	boolean repeatGuestBool;
	
	/**
	 * Marital-status group of four. Setting any one through its click handler clears the other
	 * three flags and their images, so at most one reaches the email.
	 */
	boolean singleBool;
	boolean singleWKidsBool;
	boolean marriedBool;
	boolean marriedWKidsBool;
	
	/**
	 * Independent toggle. When true, the email gets a line asking for the sender's details to be
	 * updated.
	 */
	boolean updateMyInfoBool;
	
	/**
	 * Age-group flags, together with the four a few lines below. Each AgeGroupRadios handler that
	 * sets one clears the six others, so at most one age line is written.
	 */
	boolean sevenToNineBool;
	boolean kToSixBool;
	boolean tenToTwelveBool;
	
	boolean nineteenToTwentyNineBool;
	boolean thirtyToThirtyNineBool;
	boolean fourtyToFiftyNineBool;
	boolean sixtyPlusBool;
	
	/**
	 * Independent toggle flipped by the church-home row and read only while the email body is
	 * built.
	 */
	boolean activelyLookingBool;
	
	/**
	 * Twelve independent more-information flags, each flipped by its own row in MoreInfoRadios. If
	 * any is true the email gets a heading and one line for each true flag; none of them clears
	 * another.
	 */
	boolean offeringEnvelopesBool;
	boolean gettingSavedBool;
	boolean baptismBool;
	boolean membershipBool;
	boolean connectGroupsBool;
	boolean servingBool;
	boolean counselingBool;
	boolean preschoolMinistryBool;
	boolean childrensMinistryBool;
	boolean studentsMinistryBool;
	boolean adultMinistryBool;
	boolean callFromPastorBool;
	
	/**
	 * Set by the form's touch listener when a gesture turns out to be a scroll, and any true value
	 * blocks the swipe broadcast. It is static, so every instance and every other class share one
	 * value.
	 */
	public static boolean scrolling;
	public View.OnTouchListener gestureListener;
	/**
	 * Swipe distances in pixels, scaled from the display density in onActivityCreated before the
	 * form exists. The touch listener compares the horizontal travel of a gesture against the
	 * minimum distance.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	/**
	 * Display size in pixels, filled in by onGlobalLayout before any view is sized. Most widths
	 * and margins in the form are fractions of these values; for example, each grid cell is half
	 * of Measuredwidth, 360 px on a 720 px display.
	 */
	int Measuredwidth;
	int Measuredheight;
	RelativeLayout rl;
	ScrollView sv;
	/**
	 * Read when the finger lifts. If the two values differ by more than 20, the gesture counts as
	 * a scroll and no swipe is broadcast.
	 */
	float scrollPosition=0;
	float oldScroll=0;
	/**
	 * Screen-size class chosen in onGlobalLayout: "small", "normal", "large" or "huge". Text sizes
	 * and some margins are chosen by comparing against this string. Any other value, including
	 * this starting one, matches none of those branches, so the views keep their default sizes.
	 */
	String screenSizeLocal="Unknown";
	/**
	 * Set to true when any text field gains focus, and set back to false only in onKeyPreIme.
	 * While it is true, touches on the scroll view leave focus where it is.
	 */
	boolean keyboardOpen;
	
	/**
	 * Last saved text of each field. They start empty so the length checks and string joins never
	 * meet null. Focus loss and the Done key write a value only when the text is non-empty, while
	 * onKeyPreIme always writes. The stored value is put back into a new field when the form is
	 * rebuilt.
	 */
	public String nameString="";
	public String birthdayString="";
	public String phoneString="";
	public String addressOneString="";
	public String addressTwoString="";
	public String addressThreeString="";
	public String addressFourString="";
	public String emailString="";
	public String prayerString="";
	/**
	 * Email body, rebuilt from its fixed heading on every tap of the send button.
	 */
	public String wholeEmail="";
	
	/**
	 * Created near the end of onGlobalLayout. Focus handlers make it 270 dp tall; the Done
	 * handlers and onKeyPreIme set it back to 5 by 5 dp. The focus handlers call methods on it, so
	 * it has to exist before any field can take focus.
	 */
	RelativeLayout resizingMargin;
	
	/**
	 * Locks the orientation to NOSENSOR before inflating, so turning the device no longer rotates
	 * the card; onDetach undoes the lock. The inflated layout is not where the form goes: the form
	 * is built later into a container found on the activity. attachToRoot is false because the
	 * fragment manager adds the returned view to its container.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		return inflater.inflate(R.layout.connect_card,container, false);
	}
	
	@Override
	public void onDetach() {
		//Lets the orientation follow the sensor again once the card is closed.
		Log.v("Return Sensor", "Orientation Can Change");
		getActivity().setRequestedOrientation
		(ActivityInfo.SCREEN_ORIENTATION_SENSOR);		
		
		super.onDetach();
	}

	/**
	 * Rearranges the header around the card when the orientation changes. Portrait shows the two
	 * images with ids 1501 and 4000 and pulls container 1500 up by 60 dp. Landscape hides both
	 * images and uses a 30 dp pull-up with a 20 dp bottom margin. Each branch has its own
	 * catch-all, so a missing view ends that branch silently and keeps the steps already done. Any
	 * other orientation value changes nothing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
			
			// Density turns dp into pixels; for example, 60 dp at density 1.5 is 90 px.
			final float scale = this.getActivity().getResources().getDisplayMetrics().density;

	        //THIS IS PORTRAIT
	        if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
	        	try{
					ImageView ivTop = (ImageView) getActivity().findViewById(1501);
					ivTop.setVisibility(View.VISIBLE);
					
					ImageView logoPlaceHolder = (ImageView) getActivity().findViewById(4000);
					logoPlaceHolder.setVisibility(View.VISIBLE);
					
					RelativeLayout master = (RelativeLayout) getActivity().findViewById(1500);
					LinearLayout.LayoutParams LPPortraitList =
							new LinearLayout.LayoutParams
							(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
							android.widget.LinearLayout.LayoutParams.FILL_PARENT);
					LPPortraitList.gravity=Gravity.CENTER_HORIZONTAL;
					// The cast truncates toward zero. At density 1.33, -60 × 1.33 = -79.8 becomes
					// -79 px; at density 2.0 the margin is -120 px.
					LPPortraitList.setMargins(0, (int) (-60*scale), 0, 0);
					master.setLayoutParams(LPPortraitList);
				}catch(Exception e){}
	        }
	       //THIS IS LANDSCAPE
	        else if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
	        	try{
	        		ImageView ivTop = (ImageView) getActivity().findViewById(1501);
					ivTop.setVisibility(View.GONE);
					ImageView logoPlaceHolder = (ImageView) getActivity().findViewById(4000);
					logoPlaceHolder.setVisibility(View.GONE);
					
					RelativeLayout master = (RelativeLayout) getActivity().findViewById(1500);
					LinearLayout.LayoutParams LPLandscape =
						new LinearLayout.LayoutParams
						(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
						android.widget.LinearLayout.LayoutParams.FILL_PARENT);
					LPLandscape.gravity=Gravity.CENTER_HORIZONTAL;
					// At density 2.0 this gives a -60 px top margin and a 40 px bottom margin.
					LPLandscape.setMargins(0, (int) (-30*scale), 0, (int) (20*scale));
					master.setLayoutParams(LPLandscape);
	        	}catch(Exception e){}
				
	        }

	}
	
	/**
	 * Scales three swipe distances from 160-dpi base values, then waits for the container's first
	 * layout before building the form. The container's width and height may still be zero at this
	 * point, and the form needs them. The container is looked up on the activity, so the
	 * activity's views must already exist, which is the case once super.onActivityCreated has
	 * returned.
	 */
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
         super.onActivityCreated(savedInstanceState);

			DisplayMetrics dm = 
			getResources().getDisplayMetrics();
			
			// Adding 0.5 before the int cast rounds to the nearest pixel. At densityDpi 320: 120 ×
			// 320 / 160 + 0.5 = 240.5, stored as 240 px. The next two lines give 500 and 400 px on
			// the same display.
			REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
			REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * dm.densityDpi / 160.0f + 0.5);
			REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * dm.densityDpi / 160.0f + 0.5);
			
			((RelativeLayout) this.getActivity().findViewById(R.id.addToScrollActualVideo)).
				getViewTreeObserver().addOnGlobalLayoutListener
				(onGlobalLayoutListenerHere);
         
    }
	
/**
 * Builds the entire form the first time the container reports a layout. The same listener object
 * held in this field is used both to register and to remove it.
 */
public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere
=
new ViewTreeObserver.OnGlobalLayoutListener() {
 
  @Override
  public void onGlobalLayout() {
   
	   // The same container that onActivityCreated registered on; the finished scroll view is
	   // added to it at the end of this method.
	   RelativeLayout relativeLayout = (RelativeLayout) getActivity()
	   .findViewById(R.id.addToScrollActualVideo);
   
	   Log.v("Home Height", "INFOrlrl Content Height: " + relativeLayout.getHeight() );
   
   // Ensure you call it only once : 
   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
    // The listener removes itself on its first call. Otherwise every later layout pass would build
    // another scroll view and stack it on top. Builds before Jelly Bean only have the older method
    // name.
    relativeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
   }
   else {
    relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
   }

   // Converts dp to pixels in the code below; at density 2.0, a 25 dp image is 50 px.
   float scale =
		getResources().getDisplayMetrics().density;

	//getting screen size, the longer side of the container
	int screenHeight=relativeLayout.getHeight();
	// Taking the longer side makes the value the same in either orientation: a 720 by 1280
	// container gives 1280. The title's top margin is 2 percent of it, 25 px here.
	if(screenHeight<relativeLayout.getWidth()){
		screenHeight=relativeLayout.getWidth();
	}

    // The scroll view is the form's root and is kept in sv so the focus handlers can scroll it.
    // FillViewport stretches the inner column to at least the viewport height when the form is
    // shorter than the screen.
    sv=new ScrollView(getActivity());
	sv.setLayoutParams(new ViewGroup.LayoutParams
					(android.widget.LinearLayout.LayoutParams.FILL_PARENT,
					android.widget.LinearLayout.LayoutParams.FILL_PARENT));
	sv.setBackgroundColor(Color.TRANSPARENT);
	sv.setVerticalFadingEdgeEnabled(false);
	sv.setFillViewport(true);
	
	// The scroll view can take focus in touch mode, and it asks for focus before its children do,
	// so it can hold focus itself and take it away from a field.
	sv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	sv.setFocusable(true);
	sv.setFocusableInTouchMode(true);
	sv.setOnTouchListener(new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// After onKeyPreIme has cleared keyboardOpen, a touch makes the scroll view take
			// focus. That pulls focus off any field still holding it and runs that field's
			// focus-loss save. While a field is being typed in, touches leave focus alone. Both
			// paths return false so the scroll view still scrolls.
			if(!keyboardOpen){
			    v.requestFocusFromTouch();
				return false;
			}
			return false;
		}
	});
	
	// Vertical column that holds every section in order: title, guest and marital grid, update
	// row, name, birthday and phone row, address, city row, email, church-home row, age groups,
	// more-info block, send button and spacer.
	LinearLayout ll=new LinearLayout(getActivity());
	ll.setLayoutParams(new ViewGroup.LayoutParams
					(android.widget.LinearLayout.LayoutParams.FILL_PARENT,
					android.widget.LinearLayout.LayoutParams.FILL_PARENT));
	ll.setBackgroundColor(Color.TRANSPARENT);
	ll.setOrientation(LinearLayout.VERTICAL);
	//Horizontal swipes are broadcast so the activity can change pages.
	ll.setOnTouchListener(new View.OnTouchListener() {
		// Gesture state for one touch sequence: the x position at touch-down and the latest x.
		// Only this listener sets or reads these fields.
		private int initialx=0;
		private int currentx=0;
		private int padding=0;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			// getAction() is compared without masking, so events from a second finger match none
			// of these branches and are ignored.
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				padding=0;
				scrolling=false;
				initialx=(int)event.getX();
				currentx=(int)event.getX();
			}
			// Only the latest x is kept; the path in between does not matter to the swipe test.
			if(event.getAction()==MotionEvent.ACTION_MOVE){
				currentx=(int)event.getX();
			}
			// A ScrollView sends CANCEL to its child when it takes over a vertical drag. A
			// cancelled gesture is therefore marked as a scroll and cannot fire a swipe on
			// release.
			if(event.getAction()==MotionEvent.ACTION_CANCEL){
				scrolling=true;
				initialx=0;
			}
			// On release, the order is: decide whether this was a scroll, then test for a left
			// swipe, then a right swipe, then reset the state.
			if(event.getAction()==MotionEvent.ACTION_UP){
				
				if(scrolling){
					Log.v("Scroll Check", "Was Scrolling");
				}
				
				// Absolute value of the scroll change. For example, positions 130 and 100 give 30,
				// which is more than 20 and marks the gesture as a scroll.
				float scrollDif = (scrollPosition-oldScroll<0) ? -(scrollPosition-oldScroll): scrollPosition-oldScroll;
				
				if(scrollDif>20){
					scrolling=true;
				}
				
				if(initialx==0){
					Log.v("Returned", "Falsed");
				}
				
				// A left swipe needs the finger to travel more than the minimum distance to the
				// left. With a 240 px minimum, touching down at x 600 and lifting at x 300 travels
				// 300 px and broadcasts SWIPED_LEFT; lifting at x 400 travels 200 px and falls
				// through. Vertical travel is not checked.
				if(
						(initialx-currentx)>REL_SWIPE_MIN_DISTANCE 
						&& !scrolling){
					Intent intent = new Intent();
					intent.setAction("SWIPED_LEFT");
					getActivity().sendBroadcast(intent);
					
					initialx=0;
					currentx=0;
					padding=0;
					// The release is consumed, and the state is cleared first so the next gesture
					// starts from zero.
					return true;
				}
				else if(
						(-initialx+currentx) >REL_SWIPE_MIN_DISTANCE 
						&& !scrolling){
					Log.v("Swiped Right","Media Swiped Right");

					// Mirror of the left test: x at release minus x at touch-down must exceed the
					// minimum. For example, going from 100 to 400 is 300 px to the right.
					Intent intent = new Intent();
					intent.setAction("SWIPED_RIGHT");
					getActivity().sendBroadcast(intent);

					initialx=0;
					currentx=0;
					padding=0;
					return true;
				}
				
				if(scrolling){
					Log.v("Flipped Scrolling", "Flipped");
				}
				// No swipe fired. The state is reset so old x values cannot carry over into the
				// next gesture.
				initialx=0;
				currentx=0;
				padding=0;
			}
			
		// Returning true for every event keeps this column receiving the whole gesture, including
		// the MOVE and UP events the swipe test needs. The scroll view can still take the gesture
		// over and send CANCEL.
		return true;
		}
		
	});
	
	// The column is the scroll view's only child; a ScrollView accepts just one.
	sv.addView(ll);
   
	try{
		// Masks the screen-layout bits down to the size class alone. The string is set to "large"
		// before the switch, so an unrecognised class also becomes "large". "small" is recognised
		// but matches none of the size branches below, so small screens keep the default text
		// sizes and title margin.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		screenSizeLocal="large";
		switch(screenSize) {
		    case Configuration.SCREENLAYOUT_SIZE_SMALL:
		        Log.v("SMALL SCREEN", "We have a small screen");
		        screenSizeLocal="small";
		        break;
		    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
		        Log.v("NORMAL SCREEN", "We have a normal screen");
		        screenSizeLocal="normal";
		        break;
		    case Configuration.SCREENLAYOUT_SIZE_LARGE:
		        Log.v("LARGE SCREEN", "We have a large screen");
		        screenSizeLocal="large";
		        break;
		    case 4: //Configuration.SCREENLAYOUT_SIZE_XLARGE is API >= 9
		        Log.v("XLARGE SCREEN", "We have a XLARGE screen");
		        screenSizeLocal="huge";
		        break;
		    default:
		        screenSizeLocal="large";
		}
	
	}
	catch(Exception e){
		
	}
	
	// From API 13 the size comes from getSize in the current orientation. Older builds read the
	// display directly and swap the two values in landscape, so there Measuredwidth holds the
	// shorter side in both orientations. For example, a 480 by 800 display in landscape reports a
	// width of 800, and 480 is stored as the width.
	Measuredwidth = 0;
	Measuredheight = 0;

	Point size = new Point();
	WindowManager w = getActivity().getWindowManager();

	if(Build.VERSION.SDK_INT>=13){
	    w.getDefaultDisplay().getSize(size);
	    Measuredwidth = size.x;
	    Measuredheight = size.y;
	}
	else{
	    Display d = w.getDefaultDisplay();  
	   
	    Configuration config = getActivity().getResources().getConfiguration();
	    if(config.orientation==Configuration.ORIENTATION_PORTRAIT){
	        Measuredwidth = d.getWidth(); 
	        Measuredheight = d.getHeight();
	    }
	    else{
	         Measuredwidth = d.getHeight(); 
	         Measuredheight = d.getWidth();
	    }
	}
	
	/*
	* FIRST PART OF THE CONNECT CARD*/
	LinearLayout.LayoutParams LPName =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	
	// The title uses 36, 46 or 56 dip for normal, large and huge. Each of those branches also sets
	// the 2 percent top margin, so for any other class the title's params keep zero margins.
	TextView dropMenuTitle = new TextView(getActivity().getBaseContext());
	dropMenuTitle.setTextColor(Color.WHITE);
	dropMenuTitle.setText("Connect Card");
	
	if(screenSizeLocal.equals("normal")){
    	dropMenuTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,36);
    	
    	LPName.setMargins((int)(0*scale), (int)(0.02*screenHeight), (int)(0*scale), (int)(0*scale));
    
    }
    if(screenSizeLocal.equals("large")){
    	dropMenuTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,46);
    	
    	LPName.setMargins((int)(0*scale), (int)(0.02*screenHeight), (int)(0*scale), (int)(0*scale));
    
    }
    if(screenSizeLocal.equals("huge")){
    	dropMenuTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,56);
    	
    	LPName.setMargins((int)(0*scale), (int)(0.02*screenHeight), (int)(0*scale), (int)(0*scale));
    
    }
	dropMenuTitle.setTypeface(MainActivity.openSans);
	dropMenuTitle.setGravity(Gravity.CENTER);
	ll.addView(dropMenuTitle , LPName);
	
	/*
	* INTERIOR 2 SIDED DIVIDER: GUEST AND MARITAL STATUS*/
	LinearLayout.LayoutParams LPDouble =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	// Space above the grid is 2.5 percent of the display height, 32 px on a 1280 px high display.
	LPDouble.setMargins(0, (int)(0.025*Measuredheight), 0, 0);
	
	// Two-column grid for the guest row and the two marital rows. Cells are placed by RIGHT_OF and
	// BELOW rules that point at the ids of the left-column cells.
	RelativeLayout doubleSides = new RelativeLayout(getActivity());
	doubleSides.setBackgroundColor(Color.TRANSPARENT);
	
	//1st time guest
	RelativeLayout.LayoutParams LPRight1 =
			new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
	// Left cell of the guest row. Its id 5100 is what the right cell's RIGHT_OF rule and both
	// cells of the next row's BELOW rules point at.
	RelativeLayout checkBoxLL = new RelativeLayout(getActivity());
	checkBoxLL.setId(5100);
	checkBoxLL.setBackgroundColor(Color.TRANSPARENT);
	// Tapping anywhere in the cell toggles it, not only the image. Setting it clears the
	// repeat-guest flag and image; tapping it again clears only itself. Both images are found by
	// id on the activity, which works once the form has been attached. Any exception is swallowed,
	// and steps already done stay done.
	checkBoxLL.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ImageView firstTimer = (ImageView) getActivity().findViewById(5101);
			try{
				
				if(!firstTimeGuestBool){
					firstTimer.setImageResource(R.drawable.white_radio_filled);
					firstTimeGuestBool=true;
					
					//FALSE OTHERS
					ImageView repeater = (ImageView) getActivity().findViewById(5201);
					repeater.setImageResource(R.drawable.white_radio_unfilled);
					repeatGuestBool=false;
				}
				else{
					firstTimer.setImageResource(R.drawable.white_radio_unfilled);
					firstTimeGuestBool=false;
				}
				
			}catch(Exception e){}
		}
	});
	
	ImageView rb1=new ImageView(getActivity());
	RelativeLayout.LayoutParams LPRB1 =
			new RelativeLayout.LayoutParams((int)(25*scale),(int)(25*scale));
	// Images are 25 dp square. Left-column images sit 10 percent of the width in, 72 px at 720.
	// Right-column images use 3.5 percent, because their cell already starts at the middle.
	LPRB1.setMargins((int)(Measuredwidth*0.1f), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
	// The image starts from the flag, so a rebuilt form shows a choice that is already held in the
	// field.
	if(!firstTimeGuestBool){
		rb1.setImageResource(R.drawable.white_radio_unfilled);
	}
	else{
		rb1.setImageResource(R.drawable.white_radio_filled);
	}
	LPRB1.addRule(RelativeLayout.CENTER_VERTICAL);
	LPRB1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	rb1.setId(5101);
	checkBoxLL.addView(rb1, LPRB1);
	
	RelativeLayout.LayoutParams LPDate =
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
	TextView date = new TextView(getActivity().getBaseContext());
	date.setTextColor(Color.WHITE);
	date.setText("1st Time Guest");
	LPDate.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
	// The label sits to the right of its image through id 5101 and is centred vertically in the
	// cell. Size is 15, 25 or 35 dip by class.
	LPDate.addRule(RelativeLayout.RIGHT_OF, 5101);
	LPDate.addRule(RelativeLayout.CENTER_VERTICAL);
	if(screenSizeLocal.equals("normal")){
		date.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
  	}
  	if(screenSizeLocal.equals("large")){
  		date.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
  	}
  	if(screenSizeLocal.equals("huge")){
  		date.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
  	}
	date.setTypeface(MainActivity.openSans);
	checkBoxLL.addView(date, LPDate);
	// Each cell is added with its own half-width params, which carry the rules that place it in
	// the grid.
	doubleSides.addView(checkBoxLL, LPRight1);
	
	//repeat guest
	RelativeLayout.LayoutParams LPRight2 =
			new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
	RelativeLayout checkBoxLL2 = new RelativeLayout(getActivity());
	// RIGHT_OF the left cell puts this cell in the second column. It needs no id because no other
	// view is positioned against it.
	LPRight2.addRule(RelativeLayout.RIGHT_OF, 5100);
	checkBoxLL2.setBackgroundColor(Color.TRANSPARENT);
	checkBoxLL2.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Mirror of the first-time handler with the roles swapped: its own image is 5201 and
			// the one it clears is 5101.
			ImageView firstTimer = (ImageView) getActivity().findViewById(5201);
			try{
				
				if(!repeatGuestBool){
					firstTimer.setImageResource(R.drawable.white_radio_filled);
					repeatGuestBool=true;
					
					//FALSE OTHERS
					ImageView repeater = (ImageView) getActivity().findViewById(5101);
					repeater.setImageResource(R.drawable.white_radio_unfilled);
					firstTimeGuestBool=false;
				}
				else{
					firstTimer.setImageResource(R.drawable.white_radio_unfilled);
					repeatGuestBool=false;
				}
				
			}catch(Exception e){}
		}
	});
	
	ImageView rb2=new ImageView(getActivity());
	RelativeLayout.LayoutParams LPRB2 =
			new RelativeLayout.LayoutParams((int)(25*scale),(int)(25*scale));
	// Right-column inset of 3.5 percent: 25 px at 720 (25.2 truncated).
	LPRB2.setMargins((int)(0.035*Measuredwidth), (int)(10*scale), (int)(Measuredwidth*0.015), (int)(10*scale));
	if(!repeatGuestBool){
		rb2.setImageResource(R.drawable.white_radio_unfilled);
	}
	else{
		rb2.setImageResource(R.drawable.white_radio_filled);
	}
	LPRB2.addRule(RelativeLayout.CENTER_VERTICAL);
	LPRB2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	rb2.setId(5201);
	checkBoxLL2.addView(rb2, LPRB2);
	
	RelativeLayout.LayoutParams LPRepTimeDate =
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
	TextView statusTV2 = new TextView(getActivity().getBaseContext());
	statusTV2.setTextColor(Color.WHITE);
	statusTV2.setText("Repeat Guest");
	LPRepTimeDate.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
	LPRepTimeDate.addRule(RelativeLayout.RIGHT_OF, 5201);
	LPRepTimeDate.addRule(RelativeLayout.CENTER_VERTICAL);
	if(screenSizeLocal.equals("normal")){
		statusTV2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
  	}
  	if(screenSizeLocal.equals("large")){
  		statusTV2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
  	}
  	if(screenSizeLocal.equals("huge")){
  		statusTV2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
  	}
	statusTV2.setTypeface(MainActivity.openSans);
	checkBoxLL2.addView(statusTV2,LPRepTimeDate);
	doubleSides.addView(checkBoxLL2, LPRight2);
	
	//single
	RelativeLayout.LayoutParams LPLeft1 =
			new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
	RelativeLayout checkBoxLLM = new RelativeLayout(getActivity());
	// Second row, anchored under the guest row by BELOW 5100. Its own id 5120 anchors the third
	// row and the cell to its right.
	checkBoxLLM.setId(5120);
	LPLeft1.addRule(RelativeLayout.BELOW, 5100);
	checkBoxLLM.setBackgroundColor(Color.TRANSPARENT);
	// First of a four-way group whose images are 5121 (single), 5221 (single with kids), 5131
	// (married) and 5231 (married with kids). Setting one clears the other three flags and images;
	// tapping the one already set clears only that one.
	checkBoxLLM.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ImageView firstTimer = (ImageView) getActivity().findViewById(5121);
			try{
				
				if(!singleBool){
					firstTimer.setImageResource(R.drawable.white_radio_filled);
					singleBool=true;
					
					//FALSE OTHERS
					ImageView seventh = (ImageView) getActivity().findViewById(5221);
					seventh.setImageResource(R.drawable.white_radio_unfilled);
					singleWKidsBool = false;
					
					ImageView repeater = (ImageView) getActivity().findViewById(5131);
					repeater.setImageResource(R.drawable.white_radio_unfilled);
					marriedBool = false;
					
					ImageView sevenTo = (ImageView) getActivity().findViewById(5231);
					sevenTo.setImageResource(R.drawable.white_radio_unfilled);
					marriedWKidsBool=false;
				}
				else{
					firstTimer.setImageResource(R.drawable.white_radio_unfilled);
					singleBool=false;
				}
				
			}catch(Exception e){}
		}
	});
	ImageView rb3=new ImageView(getActivity());
	RelativeLayout.LayoutParams LPRB3 =
			new RelativeLayout.LayoutParams((int)(25*scale),(int)(25*scale));
	LPRB3.setMargins((int)(Measuredwidth*0.1f), (int)(10*scale), (int)(Measuredwidth*0.015), (int)(10*scale));
	if(!singleBool){
		rb3.setImageResource(R.drawable.white_radio_unfilled);
	}
	else{
		rb3.setImageResource(R.drawable.white_radio_filled);
	}
	LPRB3.addRule(RelativeLayout.CENTER_VERTICAL);
	LPRB3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	rb3.setId(5121);
	checkBoxLLM.addView(rb3, LPRB3);
	
	RelativeLayout.LayoutParams LPStatus1 =
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
	TextView statusTV1 = new TextView(getActivity().getBaseContext());
	statusTV1.setTextColor(Color.WHITE);
	statusTV1.setText("Single");
	LPStatus1.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
	LPStatus1.addRule(RelativeLayout.RIGHT_OF, 5121);
	LPStatus1.addRule(RelativeLayout.CENTER_VERTICAL);
	if(screenSizeLocal.equals("normal")){
		statusTV1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
  	}
  	if(screenSizeLocal.equals("large")){
  		statusTV1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
  	}
  	if(screenSizeLocal.equals("huge")){
  		statusTV1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
  	}
	statusTV1.setTypeface(MainActivity.openSans);
	statusTV1.setId(5122);
	checkBoxLLM.addView(statusTV1, LPStatus1);
	doubleSides.addView(checkBoxLLM, LPLeft1);
	
	//single with kids
	RelativeLayout.LayoutParams LPRight3 =
			new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
	RelativeLayout checkBoxLLM2 = new RelativeLayout(getActivity());
	// RIGHT_OF the single cell and BELOW the guest row together place this cell beside the single
	// cell in the second row.
	LPRight3.addRule(RelativeLayout.RIGHT_OF, 5120);
	LPRight3.addRule(RelativeLayout.BELOW, 5100);
	checkBoxLLM2.setBackgroundColor(Color.TRANSPARENT);
	checkBoxLLM2.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Own image 5221; setting it clears 5121, 5131 and 5231 together with their flags.
			ImageView firstTimer = (ImageView) getActivity().findViewById(5221);
			try{
				
				if(!singleWKidsBool){
					firstTimer.setImageResource(R.drawable.white_radio_filled);
					singleWKidsBool=true;
					
					//FALSE OTHERS
					ImageView seventh = (ImageView) getActivity().findViewById(5121);
					seventh.setImageResource(R.drawable.white_radio_unfilled);
					singleBool = false;
					
					ImageView repeater = (ImageView) getActivity().findViewById(5131);
					repeater.setImageResource(R.drawable.white_radio_unfilled);
					marriedBool = false;
					
					ImageView sevenTo = (ImageView) getActivity().findViewById(5231);
					sevenTo.setImageResource(R.drawable.white_radio_unfilled);
					marriedWKidsBool=false;
				}
				else{
					firstTimer.setImageResource(R.drawable.white_radio_unfilled);
					singleWKidsBool=false;
				}
				
			}catch(Exception e){}
		}
	});
	
	ImageView rb4=new ImageView(getActivity());
	RelativeLayout.LayoutParams LPRB4 =
			new RelativeLayout.LayoutParams((int)(25*scale),(int)(25*scale));
	LPRB4.setMargins((int)(Measuredwidth*0.035), (int)(10*scale), (int)(Measuredwidth*0.015), (int)(10*scale));
	if(!singleWKidsBool){
		rb4.setImageResource(R.drawable.white_radio_unfilled);
	}
	else{
		rb4.setImageResource(R.drawable.white_radio_filled);
	}
	LPRB4.addRule(RelativeLayout.CENTER_VERTICAL);
	LPRB4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	rb4.setId(5221);
	checkBoxLLM2.addView(rb4, LPRB4);
	
	RelativeLayout.LayoutParams LPRightStatus =
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
	TextView statusTV4 = new TextView(getActivity().getBaseContext());
	statusTV4.setTextColor(Color.WHITE);
	statusTV4.setText("Single w/ Kids");
	LPRightStatus.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
	LPRightStatus.addRule(RelativeLayout.RIGHT_OF, 5221);
	LPRightStatus.addRule(RelativeLayout.CENTER_VERTICAL);
	if(screenSizeLocal.equals("normal")){
		statusTV4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
  	}
	if(screenSizeLocal.equals("large")){
		statusTV4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("huge")){
		statusTV4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	statusTV4.setTypeface(MainActivity.openSans);
	checkBoxLLM2.addView(statusTV4, LPRightStatus);
	doubleSides.addView(checkBoxLLM2, LPRight3);
	
	//married
	RelativeLayout.LayoutParams LPLeft2 =
			new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
	RelativeLayout checkBoxLLM3 = new RelativeLayout(getActivity());
	// Third row, anchored under the single row (5120). Its id 5130 anchors the married-with-kids
	// cell.
	checkBoxLLM3.setId(5130);
	LPLeft2.addRule(RelativeLayout.BELOW, 5120);
	checkBoxLLM3.setBackgroundColor(Color.TRANSPARENT);
	checkBoxLLM3.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Own image 5131; setting it clears 5221, 5121 and 5231 together with their flags.
			ImageView firstTimer = (ImageView) getActivity().findViewById(5131);
			try{
				
				if(!marriedBool){
					firstTimer.setImageResource(R.drawable.white_radio_filled);
					marriedBool=true;
					
					//FALSE OTHERS
					ImageView seventh = (ImageView) getActivity().findViewById(5221);
					seventh.setImageResource(R.drawable.white_radio_unfilled);
					singleWKidsBool = false;
					
					ImageView repeater = (ImageView) getActivity().findViewById(5121);
					repeater.setImageResource(R.drawable.white_radio_unfilled);
					singleBool = false;
					
					ImageView sevenTo = (ImageView) getActivity().findViewById(5231);
					sevenTo.setImageResource(R.drawable.white_radio_unfilled);
					marriedWKidsBool=false;
				}
				else{
					firstTimer.setImageResource(R.drawable.white_radio_unfilled);
					marriedBool=false;
				}
				
			}catch(Exception e){}
		}
	});
	ImageView rb5=new ImageView(getActivity());
	RelativeLayout.LayoutParams LPRB5 =
			new RelativeLayout.LayoutParams((int)(25*scale),(int)(25*scale));
	LPRB5.setMargins((int)(Measuredwidth*0.1f), (int)(10*scale), (int)(Measuredwidth*0.015), (int)(10*scale));
	if(!marriedBool){
		rb5.setImageResource(R.drawable.white_radio_unfilled);
	}
	else{
		rb5.setImageResource(R.drawable.white_radio_filled);
	}
	LPRB5.addRule(RelativeLayout.CENTER_VERTICAL);
	LPRB5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	rb5.setId(5131);
	checkBoxLLM3.addView(rb5, LPRB5);
	
	RelativeLayout.LayoutParams LPStat2 =
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
	TextView statusTV5 = new TextView(getActivity().getBaseContext());
	statusTV5.setTextColor(Color.WHITE);
	statusTV5.setText("Married");
	LPStat2.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
	LPStat2.addRule(RelativeLayout.RIGHT_OF, 5131);
	LPStat2.addRule(RelativeLayout.CENTER_VERTICAL);
	if(screenSizeLocal.equals("normal")){
		statusTV5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	}
	if(screenSizeLocal.equals("large")){
		statusTV5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("huge")){
		statusTV5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	statusTV5.setTypeface(MainActivity.openSans);
	statusTV5.setId(5132);
	checkBoxLLM3.addView(statusTV5,LPStat2);
	doubleSides.addView(checkBoxLLM3, LPLeft2);
	
	//married with kids
	RelativeLayout.LayoutParams LPRight4 =
			new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
	RelativeLayout checkBoxLLM4 = new RelativeLayout(getActivity());
	// Second column, third row: to the right of 5130 and below 5120.
	LPRight4.addRule(RelativeLayout.RIGHT_OF, 5130);
	LPRight4.addRule(RelativeLayout.BELOW, 5120);
	checkBoxLLM4.setBackgroundColor(Color.TRANSPARENT);
	checkBoxLLM4.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Own image 5231; setting it clears 5121, 5131 and 5221 together with their flags.
			ImageView firstTimer = (ImageView) getActivity().findViewById(5231);
			try{
				
				if(!marriedWKidsBool){
					firstTimer.setImageResource(R.drawable.white_radio_filled);
					marriedWKidsBool=true;
					
					//FALSE OTHERS
					ImageView seventh = (ImageView) getActivity().findViewById(5121);
					seventh.setImageResource(R.drawable.white_radio_unfilled);
					singleBool = false;
					
					ImageView repeater = (ImageView) getActivity().findViewById(5131);
					repeater.setImageResource(R.drawable.white_radio_unfilled);
					marriedBool = false;
					
					ImageView sevenTo = (ImageView) getActivity().findViewById(5221);
					sevenTo.setImageResource(R.drawable.white_radio_unfilled);
					singleWKidsBool=false;
				}
				else{
					firstTimer.setImageResource(R.drawable.white_radio_unfilled);
					marriedWKidsBool=false;
				}
				
			}catch(Exception e){}
		}
	});
	
	ImageView rb6=new ImageView(getActivity());
	RelativeLayout.LayoutParams LPRB6 =
			new RelativeLayout.LayoutParams((int)(25*scale),(int)(25*scale));
	LPRB6.setMargins((int)(0.035*Measuredwidth), (int)(10*scale), (int)(Measuredwidth*0.015), (int)(10*scale));
	if(!marriedWKidsBool){
		rb6.setImageResource(R.drawable.white_radio_unfilled);
	}
	else{
		rb6.setImageResource(R.drawable.white_radio_filled);
	}
	LPRB6.addRule(RelativeLayout.CENTER_VERTICAL);
	LPRB6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	rb6.setId(5231);
	checkBoxLLM4.addView(rb6, LPRB6);
	
	RelativeLayout.LayoutParams LPRightStatus1 =
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
	TextView statusTV6 = new TextView(getActivity().getBaseContext());
	statusTV6.setTextColor(Color.WHITE);
	statusTV6.setText("Married w/ Kids");
	LPRightStatus1.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
	LPRightStatus1.addRule(RelativeLayout.RIGHT_OF, 5231);
	LPRightStatus1.addRule(RelativeLayout.CENTER_VERTICAL);
	if(screenSizeLocal.equals("normal")){
		statusTV6.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	}
	if(screenSizeLocal.equals("large")){
		statusTV6.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("huge")){
		statusTV6.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	statusTV6.setTypeface(MainActivity.openSans);
	checkBoxLLM4.addView(statusTV6,LPRightStatus1);
	doubleSides.addView(checkBoxLLM4, LPRight4);
	
	// The grid is finished and becomes one row of the column.
	ll.addView(doubleSides , LPDouble);
	
	/*UPDATE MY INFO*/
	LinearLayout.LayoutParams LPUpdate =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	RelativeLayout updateLL = new RelativeLayout(getActivity());
	// Top margin of 1.5 percent of the display height, 19 px at 1280 (19.2 truncated).
	LPUpdate.setMargins(0, (int)(Measuredheight*0.015), 0, 0);
	updateLL.setGravity(Gravity.CENTER);
	updateLL.setBackgroundColor(Color.TRANSPARENT);
	// Independent toggle with image 6001; no other flag is cleared. The row's centre gravity
	// places the image and label in the middle, and the image has no left margin.
	updateLL.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ImageView updateRadio = (ImageView) getActivity().findViewById(6001);
			try{
				if(!updateMyInfoBool){
					updateRadio.setImageResource(R.drawable.white_radio_filled);
					updateMyInfoBool=true;
				}
				else{
					updateRadio.setImageResource(R.drawable.white_radio_unfilled);
					updateMyInfoBool=false;
				}
			}catch(Exception e){}
		}
	});
	ImageView rbUpdate=new ImageView(getActivity());
	RelativeLayout.LayoutParams LPRBUpdate =
			new RelativeLayout.LayoutParams((int)(25*scale),(int)(25*scale));
	LPRBUpdate.setMargins(0, (int)(10*scale), (int)(Measuredwidth*0.015), (int)(10*scale));
	if(!updateMyInfoBool){
		rbUpdate.setImageResource(R.drawable.white_radio_unfilled);
	}
	else{
		rbUpdate.setImageResource(R.drawable.white_radio_filled);
	}
	LPRBUpdate.addRule(RelativeLayout.CENTER_VERTICAL);
	LPRBUpdate.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	rbUpdate.setId(6001);
	updateLL.addView(rbUpdate, LPRBUpdate);
	
	RelativeLayout.LayoutParams LPUpdateText =
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
	TextView updateText = new TextView(getActivity().getBaseContext());
	updateText.setTextColor(Color.WHITE);
	updateText.setText("Update My Info");
	LPUpdateText.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
	LPUpdateText.addRule(RelativeLayout.RIGHT_OF, 6001);
	LPUpdateText.addRule(RelativeLayout.CENTER_VERTICAL);
	if(screenSizeLocal.equals("normal")){
		updateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	}
	if(screenSizeLocal.equals("large")){
		updateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("huge")){
		updateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	updateText.setTypeface(MainActivity.openSans);
	updateText.setId(5122);
	updateLL.addView(updateText, LPUpdateText);
	ll.addView(updateLL, LPUpdate);
	
	/*NAME*/
	LinearLayout.LayoutParams LPNameTitle =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	TextView nameTitle = new TextView(getActivity().getBaseContext());
	nameTitle.setTextColor(Color.WHITE);
	nameTitle.setText("Name");
	// Field titles line up with the 10 percent left inset that the boxes below use. Titles are 25,
	// 35 or 45 dip, 10 dip larger than box text.
	LPNameTitle.setMargins((int)(Measuredwidth*0.1f), (int)(10*scale), 0, (int)(5*scale));
	if(screenSizeLocal.equals("normal")){
		nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("large")){
		nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	if(screenSizeLocal.equals("huge")){
		nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,45);
	}
	nameTitle.setTypeface(MainActivity.openSans);
	ll.addView(nameTitle, LPNameTitle);
	
	LinearLayout.LayoutParams LPNameEdit =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	// Name box. Id 1900 is what onKeyPreIme matches to write nameString. On focus gain it marks
	// the keyboard open, makes the spacer 270 dp tall and scrolls so the box's top sits 100 dp
	// below the top of the view: at density 2.0, a box at y 900 scrolls to 700.
	WatchableEditText nameEdit = new WatchableEditText(getActivity().getBaseContext());
	nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				Log.v("Got Focus", "Name Got Focus");
				float scale = getResources().getDisplayMetrics().density;
				//OPEN KEYBOARD BOOLEAN!!
				keyboardOpen=true;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(270*scale)));
				// The box's parent is the column itself, so its own getTop is already measured in
				// the scroll view's content.
				sv.scrollTo(0, v.getTop()+(int)(-100*scale));
			}
			else{
				// On focus loss the text is copied only when non-empty, so clearing the box and
				// leaving it keeps the old saved value.
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					nameString = currentTextView.getText().toString();
				}
			}
		}
	});
	// Puts the saved text back when the form is rebuilt. Empty strings are not set, so the box
	// stays empty.
	if(nameString.length()>0){
		Log.v("Had Name", "Had Name String: "+nameString);
		nameEdit.setText(nameString);
	}
	nameEdit.setId(1900);
	nameEdit.setSingleLine(true);
	// Single line with a Done action, so the keyboard offers Done instead of a new line.
	nameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
	nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    // The action mask removes flag bits so only the action itself is compared. On Done,
		    // non-empty text is saved and the spacer shrinks back to 5 dp; keyboardOpen stays true
		    // until onKeyPreIme runs.
		    if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) { 
		    	Log.v("Got Done", "GOT DONE!");
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					Log.v("Saved Name", "Saved Name: "+currentTextView.getText().toString());
					nameString = currentTextView.getText().toString();
				}
				float scale = getResources().getDisplayMetrics().density;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(5*scale)));
		    }
		    // Returning false lets the TextView's own handling of the action run as well.
		    return false;
		}
	});
	// Green text on a white box, 15, 25 or 35 dip by class, with side margins of 10 percent of the
	// width.
	nameEdit.setTextColor(Color.parseColor("#81BB00"));
	nameEdit.setBackgroundColor(Color.WHITE);
	LPNameEdit.setMargins((int)(Measuredwidth*0.1f), (int)(0*scale), (int)(Measuredwidth*0.1f), (int)(5*scale));
	if(screenSizeLocal.equals("normal")){
		nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	}
	if(screenSizeLocal.equals("large")){
		nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("huge")){
		nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	nameEdit.setTypeface(MainActivity.openSans);
	ll.addView(nameEdit, LPNameEdit);
	
	/*BIRTHDAY AND PHONE*/
	LinearLayout.LayoutParams LPBirthdayRow =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	// Row of two columns, each 35 percent wide. At 720 px the birthday title spans 72 to 324 px
	// and the phone title 396 to 648 px, because each column has a 72 px left inset.
	RelativeLayout birthdayRow = new RelativeLayout(getActivity());
	birthdayRow.setBackgroundColor(Color.TRANSPARENT);
	
	RelativeLayout.LayoutParams LPBirthdayTitle =
			new RelativeLayout.LayoutParams((int)(0.35*Measuredwidth), RelativeLayout.LayoutParams.WRAP_CONTENT);
	TextView birthdayTitle = new TextView(getActivity().getBaseContext());
	birthdayTitle.setTextColor(Color.WHITE);
	birthdayTitle.setText("Birthday");
	// Id 1230 anchors the phone title (RIGHT_OF) and both boxes (BELOW).
	birthdayTitle.setId(1230);
	LPBirthdayTitle.setMargins((int)(Measuredwidth*0.1f), (int)(5*scale), 0, (int)(5*scale));
	if(screenSizeLocal.equals("normal")){
		birthdayTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("large")){
		birthdayTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	if(screenSizeLocal.equals("huge")){
		birthdayTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,45);
	}
	birthdayTitle.setTypeface(MainActivity.openSans);
	birthdayRow.addView(birthdayTitle, LPBirthdayTitle);
	
	RelativeLayout.LayoutParams LPBirthdayEdit =
			new RelativeLayout.LayoutParams((int)(0.35*Measuredwidth), RelativeLayout.LayoutParams.WRAP_CONTENT);
	WatchableEditText birthdayEdit = new WatchableEditText(getActivity().getBaseContext());
	// Same focus scheme as the name box, writing birthdayString; id 1901 is matched by
	// onKeyPreIme.
	birthdayEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				Log.v("Got Focus", "Birthday Got Focus");
				float scale = getResources().getDisplayMetrics().density;
				keyboardOpen=true;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(270*scale)));
				// The box sits inside the row, so its own getTop is measured from the row and
				// would be near zero. The row's top within the column is used instead.
				sv.scrollTo(0, ((View) v.getParent()).getTop()+(int)(-100*scale));
			}
			else{
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					birthdayString = currentTextView.getText().toString();
				}
			}
		}
	});
	if(birthdayString.length()>0){
		birthdayEdit.setText(birthdayString);
	}
	birthdayEdit.setId(1901);
	birthdayEdit.setSingleLine(true);
	birthdayEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
	birthdayEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) { 
		    	Log.v("Got Done", "GOT DONE!");
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					birthdayString = currentTextView.getText().toString();
				}
				float scale = getResources().getDisplayMetrics().density;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(5*scale)));
		    }
		    return false;
		}
	});
	birthdayEdit.setTextColor(Color.parseColor("#81BB00"));
	birthdayEdit.setBackgroundColor(Color.WHITE);
	// BELOW the birthday title puts the box on the row's second line, under its title.
	LPBirthdayEdit.addRule(RelativeLayout.BELOW, 1230);
	LPBirthdayEdit.setMargins((int)(Measuredwidth*0.1f), (int)(0*scale), (int)(Measuredwidth*0.1f), (int)(5*scale));
	if(screenSizeLocal.equals("normal")){
		birthdayEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	}
	if(screenSizeLocal.equals("large")){
		birthdayEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("huge")){
		birthdayEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	birthdayEdit.setTypeface(MainActivity.openSans);
	birthdayRow.addView(birthdayEdit, LPBirthdayEdit);
	
	RelativeLayout.LayoutParams LPPhoneTitle =
			new RelativeLayout.LayoutParams((int)(0.35*Measuredwidth), RelativeLayout.LayoutParams.WRAP_CONTENT);
	TextView phoneTitle = new TextView(getActivity().getBaseContext());
	phoneTitle.setTextColor(Color.WHITE);
	phoneTitle.setText("Phone #");
	phoneTitle.setId(1231);
	// Right of the birthday title, which ends at 45 percent of the width. The 10 percent margin
	// starts this column at 55 percent.
	LPPhoneTitle.addRule(RelativeLayout.RIGHT_OF, 1230);
	LPPhoneTitle.setMargins((int)(Measuredwidth*0.1f), (int)(5*scale), 0, (int)(5*scale));
	if(screenSizeLocal.equals("normal")){
		phoneTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("large")){
		phoneTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	if(screenSizeLocal.equals("huge")){
		phoneTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,45);
	}
	phoneTitle.setTypeface(MainActivity.openSans);
	birthdayRow.addView(phoneTitle, LPPhoneTitle);
	
	RelativeLayout.LayoutParams LPPhoneEdit =
			new RelativeLayout.LayoutParams((int)(0.35*Measuredwidth), RelativeLayout.LayoutParams.WRAP_CONTENT);
	// Phone box: the same scheme again, writing phoneString, with id 1902 matched by onKeyPreIme.
	WatchableEditText phoneEdit = new WatchableEditText(getActivity().getBaseContext());
	phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				Log.v("Got Focus", "Phone Got Focus");
				float scale = getResources().getDisplayMetrics().density;
				keyboardOpen=true;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(270*scale)));
				// The row's top is used for the same reason as for the birthday box.
				sv.scrollTo(0, ((View) v.getParent()).getTop()+(int)(-100*scale));
			}
			else{
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					phoneString = currentTextView.getText().toString();
				}
			}
		}
	});
	if(phoneString.length()>0){
		phoneEdit.setText(phoneString);
	}
	phoneEdit.setId(1902);
	phoneEdit.setSingleLine(true);
	phoneEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
	phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) { 
		    	Log.v("Got Done", "GOT DONE!");
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					phoneString = currentTextView.getText().toString();
				}
				float scale = getResources().getDisplayMetrics().density;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(5*scale)));
		    }
		    return false;
		}
	});
	phoneEdit.setTextColor(Color.parseColor("#81BB00"));
	phoneEdit.setBackgroundColor(Color.WHITE);
	// BELOW plus RIGHT_OF the birthday title places the box under the phone title, in the second
	// column.
	LPPhoneEdit.addRule(RelativeLayout.BELOW, 1230);
	LPPhoneEdit.addRule(RelativeLayout.RIGHT_OF, 1230);
	LPPhoneEdit.setMargins((int)(Measuredwidth*0.1f), (int)(0*scale), (int)(Measuredwidth*0.1f), (int)(5*scale));
	if(screenSizeLocal.equals("normal")){
		phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	}
	if(screenSizeLocal.equals("large")){
		phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("huge")){
		phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	phoneEdit.setTypeface(MainActivity.openSans);
	birthdayRow.addView(phoneEdit, LPPhoneEdit);
	ll.addView(birthdayRow, LPBirthdayRow);
	
	/*ADDRESS*/
	LinearLayout.LayoutParams LPAddressTitle =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	TextView addressTitle = new TextView(getActivity().getBaseContext());
	addressTitle.setTextColor(Color.WHITE);
	addressTitle.setText("Address");
	// The address title is followed by the street box, then the city, state and zip row.
	LPAddressTitle.setMargins((int)(Measuredwidth*0.1f), (int)(10*scale), 0, (int)(5*scale));
	if(screenSizeLocal.equals("normal")){
		addressTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("large")){
		addressTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	if(screenSizeLocal.equals("huge")){
		addressTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,45);
	}
	addressTitle.setTypeface(MainActivity.openSans);
	ll.addView(addressTitle, LPAddressTitle);
	
	LinearLayout.LayoutParams LPStreetEdit =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	// Street box. Its parent is the column, so it scrolls by its own top; id 1903 maps to
	// addressOneString in onKeyPreIme.
	WatchableEditText streetEdit = new WatchableEditText(getActivity().getBaseContext());
	streetEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				Log.v("Got Focus", "Address One Got Focus");
				float scale = getResources().getDisplayMetrics().density;
				keyboardOpen=true;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(270*scale)));
				sv.scrollTo(0, v.getTop()+(int)(-100*scale));
			}
			else{
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					addressOneString = currentTextView.getText().toString();
				}
			}
		}
	});
	if(addressOneString.length()>0){
		streetEdit.setText(addressOneString);
	}
	streetEdit.setId(1903);
	streetEdit.setSingleLine(true);
	streetEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
	streetEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) { 
		    	Log.v("Got Done", "GOT DONE!");
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					addressOneString = currentTextView.getText().toString();
				}
				float scale = getResources().getDisplayMetrics().density;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(5*scale)));
		    }
		    return false;
		}
	});
	// The hint shows while the box is empty, which is also why empty saved strings are not
	// restored into it.
	streetEdit.setHint("Street");
	streetEdit.setTextColor(Color.parseColor("#81BB00"));
	streetEdit.setBackgroundColor(Color.WHITE);
	LPStreetEdit.setMargins((int)(Measuredwidth*0.1f), (int)(0*scale), (int)(Measuredwidth*0.1f), (int)(5*scale));
	if(screenSizeLocal.equals("normal")){
		streetEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	}
	if(screenSizeLocal.equals("large")){
		streetEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("huge")){
		streetEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	streetEdit.setTypeface(MainActivity.openSans);
	ll.addView(streetEdit, LPStreetEdit);
	
	LinearLayout.LayoutParams LPCityRow =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	// City, state and zip share one row, chained left to right by RIGHT_OF. At 720 px: city 72 to
	// 360 px (40 percent), state 378 to 486 px (15 percent) and zip 504 to 648 px (20 percent),
	// with an 18 px gap between boxes.
	RelativeLayout cityRow = new RelativeLayout(getActivity());
	cityRow.setBackgroundColor(Color.TRANSPARENT);
	
	RelativeLayout.LayoutParams LPCityEdit =
			new RelativeLayout.LayoutParams((int)(0.4*Measuredwidth), RelativeLayout.LayoutParams.WRAP_CONTENT);
	WatchableEditText cityEdit = new WatchableEditText(getActivity().getBaseContext());
	// Writes addressTwoString on focus loss and scrolls by the row's top, because the box sits
	// inside the row.
	cityEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				Log.v("Got Focus", "Birthday Got Focus");
				float scale = getResources().getDisplayMetrics().density;
				keyboardOpen=true;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(270*scale)));
				// The same row-top scroll target is shared by all three boxes in this row.
				sv.scrollTo(0, ((View) v.getParent()).getTop()+(int)(-100*scale));
			}
			else{
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					addressTwoString = currentTextView.getText().toString();
				}
			}
		}
	});
	if(addressTwoString.length()>0){
		cityEdit.setText(addressTwoString);
	}
	cityEdit.setId(1904);
	cityEdit.setSingleLine(true);
	cityEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
	cityEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    // Done saves the city text to addressTwoString when it is non-empty.
		    if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) { 
		    	Log.v("Got Done", "GOT DONE!"+v.getText());
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					addressTwoString = currentTextView.getText().toString();
				}
				float scale = getResources().getDisplayMetrics().density;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(5*scale)));
		    }
		    return false;
		}
	});
	cityEdit.setHint("City");
	cityEdit.setTextColor(Color.parseColor("#81BB00"));
	cityEdit.setBackgroundColor(Color.WHITE);
	// Replaces the 1904 set above. The state field's RIGHT_OF rule and onKeyPreIme use 321.
	cityEdit.setId(321);
	LPCityEdit.setMargins((int)(0.1*Measuredwidth), (int)(5*scale), 0, (int)(5*scale));
	if(screenSizeLocal.equals("normal")){
		cityEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	}
	if(screenSizeLocal.equals("large")){
		cityEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("huge")){
		cityEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	cityEdit.setTypeface(MainActivity.openSans);
	cityRow.addView(cityEdit, LPCityEdit);
	
	RelativeLayout.LayoutParams LPStateEdit =
			new RelativeLayout.LayoutParams((int)(0.15*Measuredwidth), RelativeLayout.LayoutParams.WRAP_CONTENT);
	// State box, writing addressThreeString by focus loss, Done and onKeyPreIme.
	WatchableEditText stateEdit = new WatchableEditText(getActivity().getBaseContext());
	stateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				Log.v("Got Focus", "Birthday Got Focus");
				float scale = getResources().getDisplayMetrics().density;
				keyboardOpen=true;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(270*scale)));
				sv.scrollTo(0, ((View) v.getParent()).getTop()+(int)(-100*scale));
			}
			else{
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					addressThreeString = currentTextView.getText().toString();
				}
			}
		}
	});
	if(addressThreeString.length()>0){
		stateEdit.setText(addressThreeString);
	}
	stateEdit.setId(1905);
	stateEdit.setSingleLine(true);
	stateEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
	stateEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) { 
		    	Log.v("Got Done", "GOT DONE!");
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					addressThreeString = currentTextView.getText().toString();
				}
				float scale = getResources().getDisplayMetrics().density;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(5*scale)));
		    }
		    return false;
		}
	});
	stateEdit.setHint("St");
	stateEdit.setTextColor(Color.parseColor("#81BB00"));
	stateEdit.setBackgroundColor(Color.WHITE);
	// Replaces the 1905 set above. The zip field's RIGHT_OF rule and onKeyPreIme use 322.
	stateEdit.setId(322);
	// Chained to the city box, whose id changes to 321 before layout happens.
	LPStateEdit.addRule(RelativeLayout.RIGHT_OF, 321);
	LPStateEdit.setMargins((int)(0.025*Measuredwidth), (int)(5*scale), 0, (int)(5*scale));
	if(screenSizeLocal.equals("normal")){
		stateEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	}
	if(screenSizeLocal.equals("large")){
		stateEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("huge")){
		stateEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	stateEdit.setTypeface(MainActivity.openSans);
	cityRow.addView(stateEdit, LPStateEdit);
	
	RelativeLayout.LayoutParams LPZipEdit =
			new RelativeLayout.LayoutParams((int)(0.2*Measuredwidth), RelativeLayout.LayoutParams.WRAP_CONTENT);
	// Zip box. It keeps id 1906, which onKeyPreIme maps to addressFourString.
	WatchableEditText zipEdit = new WatchableEditText(getActivity().getBaseContext());
	zipEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				Log.v("Got Focus", "Birthday Got Focus");
				float scale = getResources().getDisplayMetrics().density;
				keyboardOpen=true;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(270*scale)));
				sv.scrollTo(0, ((View) v.getParent()).getTop()+(int)(-100*scale));
			}
			else{
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					// Like the other boxes, leaving the zip box empty does not replace a value
					// saved earlier.
					addressFourString = currentTextView.getText().toString();
				}
			}
		}
	});
	if(addressFourString.length()>0){
		zipEdit.setText(addressFourString);
	}
	zipEdit.setId(1906);
	zipEdit.setSingleLine(true);
	zipEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
	zipEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) { 
		    	Log.v("Got Done", "GOT DONE!");
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					addressFourString = currentTextView.getText().toString();
				}
				float scale = getResources().getDisplayMetrics().density;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(5*scale)));
		    }
		    return false;
		}
	});
	zipEdit.setHint("Zip");
	zipEdit.setTextColor(Color.parseColor("#81BB00"));
	zipEdit.setBackgroundColor(Color.WHITE);
	// Chained to the state box through its replacement id 322.
	LPZipEdit.addRule(RelativeLayout.RIGHT_OF, 322);
	LPZipEdit.setMargins((int)(0.025*Measuredwidth), (int)(5*scale), 0, (int)(5*scale));
	if(screenSizeLocal.equals("normal")){
		zipEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	}
	if(screenSizeLocal.equals("large")){
		zipEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("huge")){
		zipEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	zipEdit.setTypeface(MainActivity.openSans);
	cityRow.addView(zipEdit, LPZipEdit);
	ll.addView(cityRow, LPCityRow);
	
	/*EMAIL*/
	LinearLayout.LayoutParams LPEmailTitle =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	TextView emailTitle = new TextView(getActivity().getBaseContext());
	emailTitle.setTextColor(Color.WHITE);
	emailTitle.setText("Email Address");
	LPEmailTitle.setMargins((int)(Measuredwidth*0.1f), (int)(10*scale), 0, (int)(5*scale));
	if(screenSizeLocal.equals("normal")){
		emailTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("large")){
		emailTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	if(screenSizeLocal.equals("huge")){
		emailTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,45);
	}
	emailTitle.setTypeface(MainActivity.openSans);
	ll.addView(emailTitle, LPEmailTitle);
	
	LinearLayout.LayoutParams LPEmailEdit =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	// Email box with id 1907. Its parent is the column, so it scrolls by its own top.
	WatchableEditText emailEdit = new WatchableEditText(getActivity().getBaseContext());
	emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				Log.v("Got Focus", "Name Got Focus");
				float scale = getResources().getDisplayMetrics().density;
				keyboardOpen=true;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(270*scale)));
				sv.scrollTo(0, v.getTop()+(int)(-100*scale));
			}
			else{
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					emailString = currentTextView.getText().toString();
				}
			}
		}
	});
	if(emailString.length()>0){
		emailEdit.setText(emailString);
	}
	emailEdit.setId(1907);
	emailEdit.setSingleLine(true);
	emailEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
	emailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) { 
		    	Log.v("Got Done", "GOT DONE!");
				EditText currentTextView = (EditText) v;
				if(currentTextView.getText().length()>0){
					emailString = currentTextView.getText().toString();
				}
				float scale = getResources().getDisplayMetrics().density;
				resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(5*scale)));
		    }
		    return false;
		}
	});
	emailEdit.setTextColor(Color.parseColor("#81BB00"));
	emailEdit.setBackgroundColor(Color.WHITE);
	// Same 10 percent side margins as the name and street boxes.
	LPEmailEdit.setMargins((int)(Measuredwidth*0.1f), (int)(0*scale), (int)(0.1f*Measuredwidth), (int)(5*scale));
	if(screenSizeLocal.equals("normal")){
		emailEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	}
	if(screenSizeLocal.equals("large")){
		emailEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("huge")){
		emailEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	emailEdit.setTypeface(MainActivity.openSans);
	ll.addView(emailEdit, LPEmailEdit);
	
	/*ACTIVELY LOOKING*/
	LinearLayout.LayoutParams LPLooking =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	// Independent toggle with image 7151. Its row is centred horizontally.
	RelativeLayout lookingLL = new RelativeLayout(getActivity());
	lookingLL.setBackgroundColor(Color.TRANSPARENT);
	lookingLL.setGravity(Gravity.CENTER_HORIZONTAL);
	lookingLL.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ImageView lookingRadio = (ImageView) getActivity().findViewById(7151);
			try{
				if(!activelyLookingBool){
					lookingRadio.setImageResource(R.drawable.white_radio_filled);
					activelyLookingBool=true;
				}
				else{
					lookingRadio.setImageResource(R.drawable.white_radio_unfilled);
					activelyLookingBool=false;
				}
			}catch(Exception e){}
		}
	});
	ImageView rbLooking=new ImageView(getActivity());
	RelativeLayout.LayoutParams LPRBLooking =
			new RelativeLayout.LayoutParams((int)(25*scale),(int)(25*scale));
	// The image's top margin is 5 percent of the display height, 64 px at 1280, which adds space
	// above this row.
	LPRBLooking.setMargins(0, (int)(0.05*Measuredheight), (int)(Measuredwidth*0.015), 0);
	if(!activelyLookingBool){
		rbLooking.setImageResource(R.drawable.white_radio_unfilled);
	}
	else{
		rbLooking.setImageResource(R.drawable.white_radio_filled);
	}
	LPRBLooking.addRule(RelativeLayout.CENTER_VERTICAL);
	LPRBLooking.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	rbLooking.setId(7151);
	lookingLL.addView(rbLooking, LPRBLooking);
	
	RelativeLayout.LayoutParams LPLookingText =
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
	TextView lookingText = new TextView(getActivity().getBaseContext());
	lookingText.setTextColor(Color.WHITE);
	lookingText.setText("Actively Looking For a Church Home");
	LPLookingText.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
	LPLookingText.addRule(RelativeLayout.RIGHT_OF, 7151);
	LPLookingText.addRule(RelativeLayout.CENTER_VERTICAL);
	if(screenSizeLocal.equals("normal")){
		lookingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	}
	if(screenSizeLocal.equals("large")){
		lookingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
	}
	if(screenSizeLocal.equals("huge")){
		lookingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
	}
	lookingText.setTypeface(MainActivity.openSans);
	lookingLL.addView(lookingText, LPLookingText);
	ll.addView(lookingLL, LPLooking);

	/*AGE GROUP TITLE!!!*/
	LinearLayout.LayoutParams LPDateTitle =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	
	// One percent of the display height above the age-group title: 12 px at 1280 (12.8 truncated).
	LPDateTitle.setMargins(0, (int)(0.01*Measuredheight), 0, (int)(0*scale));
	TextView ageGroupTitle = new TextView(getActivity().getBaseContext());
	
	ageGroupTitle.setTextColor(Color.WHITE);
	ageGroupTitle.setText("Age Group");
	ageGroupTitle.setGravity(Gravity.CENTER);
	
	if(screenSizeLocal.equals("normal")){
		ageGroupTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
  	}
  	if(screenSizeLocal.equals("large")){
  		ageGroupTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
  	}
  	if(screenSizeLocal.equals("huge")){
  		ageGroupTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,45);
  	}
	ageGroupTitle.setTypeface(MainActivity.openSans);
	ll.addView(ageGroupTitle, LPDateTitle);
	
	LinearLayout.LayoutParams LPSecondary =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	// The age grid starts 2.5 percent of the display height below its title.
	LPSecondary.setMargins(0, (int)(0.025*Measuredheight), 0, 0);
	// Built here, after Measuredwidth and screenSizeLocal have been set, because its constructor
	// sizes everything from them.
	AgeGroupRadios ageGroups = new AgeGroupRadios(getActivity());
	ageGroups.setBackgroundColor(Color.TRANSPARENT);
	ll.addView(ageGroups, LPSecondary);
	
	/*MORE INFO AND PRAYER*/
	LinearLayout.LayoutParams LPThird =
			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
			android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	LPThird.setMargins(0, (int)(0.05*Measuredheight), 0, (int)(0.025*Measuredheight));
	// Same ordering need: its prayer box and twelve rows read those fragment fields too.
	MoreInfoRadios moreInfo = new MoreInfoRadios(getActivity());
	moreInfo.setBackgroundColor(Color.TRANSPARENT);
	ll.addView(moreInfo, LPThird);
	
	/*SEND EMAIL BUTTON!!!*/
	ImageView sendCardButton = new ImageView(getActivity());
	
	LinearLayout.LayoutParams LPSend;
	
    // Huge screens get a 118 dp square button. Other classes use half the display width, with the
    // height following the image.
    if(screenSizeLocal.equals("huge")){
		LPSend =
				new LinearLayout.LayoutParams((int)(118*scale),(int)(118*scale));
	}
	else{
		LPSend =
				new LinearLayout.LayoutParams((int)(Measuredwidth*0.5),android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	LPSend.setMargins(0, 0, 0, (int)(15*scale));
	// With the width fixed and the height set to wrap, adjustViewBounds lets the height follow the
	// image's aspect ratio; FIT_XY then fills those bounds.
	sendCardButton.setAdjustViewBounds(true);
	sendCardButton.setScaleType(ImageView.ScaleType.FIT_XY);
	
	LPSend.gravity=Gravity.CENTER;
	sendCardButton.setImageResource(R.drawable.send_connect_email_button);

	// Builds the body in this order: heading, guest and marital lines for the flags that are set,
	// the update request, then the contact block, which is always written (empty fields give empty
	// values). After that come church-home interest, age group, the more-info list and the prayer
	// text, with blank lines between sections.
	sendCardButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A field still in focus has not saved its text: it is saved as closing the keyboard does.
			View focused = sv.findFocus();
			if (focused instanceof WatchableEditText) {
				((WatchableEditText) focused).onKeyPreIme(KeyEvent.KEYCODE_BACK, null);
			}
			// Reset on every tap so repeated sends do not pile up text.
			wholeEmail = "Connect Card Email";
			if(firstTimeGuestBool){
				wholeEmail+="\n\nFirst Time Guest: YES";
			}
			if(repeatGuestBool){
				wholeEmail+="\n\nRepeat Guest: YES";
			}
			if(singleBool){
				wholeEmail+="\n\nMarital Status: Single";
			}
			if(singleWKidsBool){
				wholeEmail+="\n\nMarital Status: Single with Children";
			}
			if(marriedBool){
				wholeEmail+="\n\nMarital Status: Married";
			}
			if(marriedWKidsBool){
				wholeEmail+="\n\nMarital Status: Married with Children";
			}
			if(updateMyInfoBool){
				wholeEmail+="\n\n**I would like my information updated**";
			}
			
			// The address is written as the street line, then "city, state zip" on the next line,
			// using the four saved strings in that order.
			wholeEmail+="\n\nName: "+nameString+"\nBirthday: "+birthdayString
					+"\nPhone #: "+phoneString
					+"\nAddress:\n"+addressOneString+"\n"
					+addressTwoString+", "+addressThreeString+" "+addressFourString
					+"\n\nEmail Address: "+emailString;
			if(activelyLookingBool){
				wholeEmail+="\n\n**I am actively looking for a church home**";
			}
			// The age lines follow this order, not the grid's on-screen order. The grid keeps at
			// most one of them set.
			if(kToSixBool){
				wholeEmail+="\n\nMy Age Group is: K - 6th Grade";
			}
			if(sevenToNineBool){
				wholeEmail+="\n\nMy Age Group is: 7th - 9th Grade";
			}
			if(tenToTwelveBool){
				wholeEmail+="\n\nMy Age Group is: 10th - 12th Grade";
			}
			if(nineteenToTwentyNineBool){
				wholeEmail+="\n\nMy Age Group is: 19 - 29";
			}
			if(thirtyToThirtyNineBool){
				wholeEmail+="\n\nMy Age Group is: 30 - 39";
			}
			if(fourtyToFiftyNineBool){
				wholeEmail+="\n\nMy Age Group is: 40 - 59";
			}
			if(sixtyPlusBool){
				wholeEmail+="\n\nMy Age Group is: 60+";
			}
			// The heading is written only when at least one of the twelve flags is set, so an
			// empty list never appears.
			if(gettingSavedBool||
					baptismBool||
					membershipBool||
					connectGroupsBool||
					servingBool||
					counselingBool||
					offeringEnvelopesBool||
					preschoolMinistryBool||
					childrensMinistryBool||
					studentsMinistryBool||
					adultMinistryBool||
					callFromPastorBool)
					{
				
				wholeEmail+="\n\nI would like more information about:";
				
				// The items are written in this order, which puts offering envelopes after
				// counseling and preschool before children's; the screen lists them in a different
				// order.
				if(gettingSavedBool){
					wholeEmail+="\nBecoming a Christian";
				}
				if(baptismBool){
					wholeEmail+="\nBaptism";
				}
				if(membershipBool){
					wholeEmail+="\nBecoming a Member";
				}
				if(connectGroupsBool){
					wholeEmail+="\nConnect Groups";
				}
				if(servingBool){
					wholeEmail+="\nServing Opportunities";
				}
				if(counselingBool){
					wholeEmail+="\nCounseling";
				}
				if(offeringEnvelopesBool){
					wholeEmail+="\nOffering Envelopes";
				}
				if(preschoolMinistryBool){
					wholeEmail+="\nPreschool Ministries";
				}
				if(childrensMinistryBool){
					wholeEmail+="\nChildren's Ministries";
				}
				if(studentsMinistryBool){
					wholeEmail+="\nStudent Ministries";
				}
				if(adultMinistryBool){
					wholeEmail+="\nAdult Ministries";
				}
				if(callFromPastorBool){
					wholeEmail+="\nI would like a call from the pastor";
				}
				
			}
			// Prayer text is included only when it is longer than five characters: "Thanks" (6)
			// goes in, "Pray" (4) does not.
			if(prayerString.length()>5){
				wholeEmail+="\n\nI would like to share something about prayer:\n"
						+prayerString;
			}
			
			// ACTION_SENDTO with a mailto URI limits the choices to apps that handle mailto.
			// Subject and body go as extras.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, 
			Uri.fromParts("mailto","connect@church.example", null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Connect Card from Android App");
			emailIntent.putExtra(Intent.EXTRA_TEXT, wholeEmail);
			// The chooser asks the user to pick an app on every send instead of using a saved
			// default.
			startActivity(Intent.createChooser(emailIntent, "Send email with..."));
			
		}
	});
	
	// The button goes in before the spacer, so the spacer stays the last child of the column.
	ll.addView(sendCardButton, LPSend);
	
	//Spacer that grows while the keyboard is open so the focused field can scroll above it.
	resizingMargin=new RelativeLayout(getActivity());
	// Because it is the last child, making it taller lengthens the scrollable area below the send
	// button.
	resizingMargin.setBackgroundColor(Color.TRANSPARENT);
	LinearLayout.LayoutParams LPPadding =
			new LinearLayout.LayoutParams((int)(5*scale),(int)(5*scale));
	// After this the scroll view is attached to the container. Only then can the activity-wide id
	// lookups in the click handlers find these views.
	ll.addView(resizingMargin, LPPadding);
	
	((RelativeLayout) getActivity()
			.findViewById
			(R.id.addToScrollActualVideo)).addView(sv);
 
  }
};
	
	//METHOD BACK WHEN BACKPRESSED
    public void backPressedInConnect(){
		// Sends a CLOSE_CONNECT_CARD broadcast through the activity and does nothing else here.
		// The card closes only if something registered for that action responds.
		Intent intent = new Intent();
		intent.setAction("CLOSE_CONNECT_CARD");
		getActivity().sendBroadcast(intent);
    }
	
	//Prayer box on the right, more information check boxes on the left
	public class MoreInfoRadios extends RelativeLayout{

	       /**
	        * Builds two half-width columns with a divider between them. As an inner class it reads
	        * Measuredwidth, screenSizeLocal, the flags and the saved strings of the enclosing
	        * fragment. Unqualified OnClickListener and OnFocusChangeListener resolve to View's
	        * nested types because this class extends a View.
	        */
	       public MoreInfoRadios(Context context) {
		super(context);

		final float scale =
				getResources().getDisplayMetrics().density;

        // Each column is half the display width, 360 px at 720.
        RelativeLayout.LayoutParams LPLeft =
				new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
        LPLeft.setMargins(0, 0, 0, 0);
		
		LinearLayout prayerFrame = 
				new LinearLayout(getActivity());
		
		prayerFrame.setBackgroundColor(Color.TRANSPARENT);
		prayerFrame.setOrientation(LinearLayout.VERTICAL);
		// Id 999 is what the right column's RIGHT_OF rule points at.
		prayerFrame.setId(999);
		addView(prayerFrame, LPLeft);
		
		RelativeLayout.LayoutParams LPRight =
				new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
		LPLeft.setMargins(0, 0, 0, 0);
		
		LinearLayout prayerFrame2 = 
				new LinearLayout(getActivity());
		// Putting it right of the left column puts the prayer column in the second half.
		LPRight.addRule(RelativeLayout.RIGHT_OF, 999);
		prayerFrame2.setBackgroundColor(Color.TRANSPARENT);
		prayerFrame2.setOrientation(LinearLayout.VERTICAL);

		//PRAYER REQUEST!?
		LinearLayout.LayoutParams LPTextInst =
				new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView prayerStatement = new TextView(getActivity().getBaseContext());
		prayerStatement.setTextColor(Color.WHITE);
		
		prayerStatement.setGravity(Gravity.CENTER_HORIZONTAL);
		prayerStatement.setText("Prayer requests, recently answered prayers, or other info you would like to share:");
		
		// Side margins of 2.5 percent of the width: 18 px at 720.
		LPTextInst.setMargins((int)((Measuredwidth*0.1f)/4), (int) (10*scale), (int)((Measuredwidth*0.1f)/4), (int) (10*scale));
		
		if(screenSizeLocal.equals("normal")){
			prayerStatement.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	  	}
	  	if(screenSizeLocal.equals("large")){
	  		prayerStatement.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);
	  	}
	  	if(screenSizeLocal.equals("huge")){
	  		prayerStatement.setTextSize(TypedValue.COMPLEX_UNIT_DIP,38);
	  	}
		prayerStatement.setTypeface(MainActivity.openSans);
		prayerFrame2.addView(prayerStatement, LPTextInst);
		
		// The prayer box is 350 dp tall (700 px at density 2.0) and allows several lines. It has
		// no Done listener, so its text is saved by focus loss, by onKeyPreIme or by the send
		// button.
		LinearLayout.LayoutParams LPEdit =
				new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				(int)(350*scale));
		
		WatchableEditText prayerRequestEdit = new WatchableEditText(getActivity().getBaseContext());
		// Same focus scheme as the other boxes, except for the scroll target and the saved field,
		// prayerString.
		prayerRequestEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					Log.v("Got Focus", "Prayer Got Focus");
					float scale =
							getResources().getDisplayMetrics().density;
					
					//OPEN KEYBOARD BOOLEAN!!
					keyboardOpen=true;
					
					resizingMargin.setLayoutParams(new LinearLayout.LayoutParams((int)(5*scale),(int)(270*scale)));
					// The parent is the right column and the grandparent is this whole block, so
					// the scroll goes to the block's top plus 150 dp. For example, a block at y
					// 2000 at density 2.0 scrolls to 2300.
					sv.scrollTo(0, ((View) v.getParent().getParent()).getTop()+(int) (150*scale));
				}
				else{
					
					EditText currentTextView = (EditText) v;
					if(currentTextView.getText().length()>0){
						prayerString = currentTextView.getText().toString();
					}
					
				}
				
			}
		});
		if(prayerString.length()>0){
			prayerRequestEdit.setText(prayerString);
		}
		// Id 1908 is what onKeyPreIme maps to prayerString.
		prayerRequestEdit.setId(1908);
		
		prayerRequestEdit.setTextColor(Color.parseColor("#81BB00"));
		prayerRequestEdit.setBackgroundColor(Color.WHITE);
		// Side margins of 5 percent of the width, 36 px at 720.
		LPEdit.setMargins((int)((Measuredwidth*0.1f)/2), (int)(0*scale), (int)((Measuredwidth*0.1f)/2), (int)(5*scale));
		if(screenSizeLocal.equals("normal")){
			prayerRequestEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		}
		if(screenSizeLocal.equals("large")){
			prayerRequestEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
		}
		if(screenSizeLocal.equals("huge")){
			prayerRequestEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
		}
		prayerRequestEdit.setTypeface(MainActivity.openSans);
		prayerFrame2.addView(prayerRequestEdit, LPEdit);
		addView(prayerFrame2, LPRight);
				
			LinearLayout.LayoutParams LPYesNo =
					new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView infoTitle = new TextView(getActivity().getBaseContext());
			infoTitle.setTextColor(Color.WHITE);
			
			infoTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			infoTitle.setText("I would like more information about:");
			
			// The heading of the check list sits at the top of the left column.
			LPYesNo.setMargins(0,(int)(10*scale),0 ,(int)(10*scale));
			if(screenSizeLocal.equals("normal")){
				infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		  	}
		  	if(screenSizeLocal.equals("large")){
		  		infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);
		  	}
		  	if(screenSizeLocal.equals("huge")){
		  		infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,38);
		  	}
			infoTitle.setTypeface(MainActivity.openSans);
			prayerFrame.addView(infoTitle, LPYesNo);
			
			/*buttons for more info*/
			
			TextView verticalDivider = new TextView(getActivity().getBaseContext());
			// A 2 by 500 dp white line centred in the block between the two columns. Its height is
			// fixed, not matched to the columns.
			RelativeLayout.LayoutParams LPDivider =
					new RelativeLayout.LayoutParams((int)(2*scale),(int)(500*scale));
			verticalDivider.setBackgroundColor(Color.WHITE);
			LPDivider.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(verticalDivider, LPDivider);
			
			// One params object is shared by all twelve rows, so changing it changes every row.
			RelativeLayout.LayoutParams LPCheckLL2 =
					new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        RelativeLayout checkBoxLL = new RelativeLayout(getActivity());
        	checkBoxLL.setBackgroundColor(Color.TRANSPARENT);
        	// First of twelve independent toggles. Each is a transparent row whose click flips one
        	// flag and swaps its image, found by id: 8101 to 9101 in steps of 100, then 9111. No
        	// row clears another.
        	checkBoxLL.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView firstTimer = (ImageView) getActivity().findViewById(8101);
					try{
						
						if(!gettingSavedBool){
							firstTimer.setImageResource(R.drawable.white_radio_filled);
							gettingSavedBool=true;
						}
						else{
							firstTimer.setImageResource(R.drawable.white_radio_unfilled);
							gettingSavedBool=false;
						}
						
					}catch(Exception e){}
				}
			});
        	
        	ImageView rb1=new ImageView(getActivity());
			
			RelativeLayout.LayoutParams LPRB1 =
					new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
			// The image inset is 5 percent of the width, half the main form's inset, because this
			// column is already half width.
			LPRB1.setMargins((int)(Measuredwidth*0.1f/2), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
			
			if(!gettingSavedBool){
				rb1.setImageResource(R.drawable.white_radio_unfilled);
			}
			else{
				rb1.setImageResource(R.drawable.white_radio_filled);
			}
			LPRB1.addRule(RelativeLayout.CENTER_VERTICAL);
			LPRB1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			rb1.setId(8101);
			checkBoxLL.addView(rb1, LPRB1);
			
			TextView date = new TextView(getActivity().getBaseContext());
			date.setTextColor(Color.WHITE);
			date.setText("Getting Saved");
			
			RelativeLayout.LayoutParams LPDate =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LPDate.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
			LPDate.addRule(RelativeLayout.RIGHT_OF, 8101);
			LPDate.addRule(RelativeLayout.CENTER_VERTICAL);
			
			if(screenSizeLocal.equals("normal")){
				date.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		  	}
		  	if(screenSizeLocal.equals("large")){
		  		date.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
		  	}
		  	if(screenSizeLocal.equals("huge")){
		  		date.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
		  	}
			date.setTypeface(MainActivity.openSans);
			date.setId(7142);
			checkBoxLL.addView(date, LPDate);
			// Rows stack downward because the left column is a vertical LinearLayout.
			prayerFrame.addView(checkBoxLL, LPCheckLL2);
			
			RelativeLayout checkBoxLL2 = new RelativeLayout(getActivity());
        	checkBoxLL2.setBackgroundColor(Color.TRANSPARENT);
        	
        	// Baptism row; its image id is 8201.
        	checkBoxLL2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView firstTimer = (ImageView) getActivity().findViewById(8201);
					try{
						
						if(!baptismBool){
							firstTimer.setImageResource(R.drawable.white_radio_filled);
							baptismBool=true;
						}
						else{
							firstTimer.setImageResource(R.drawable.white_radio_unfilled);
							baptismBool=false;
						}
						
					}catch(Exception e){}
				}
			});
			
			ImageView rb2=new ImageView(getActivity());
			
			RelativeLayout.LayoutParams LPRB2 =
					new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
			LPRB2.setMargins((int)(Measuredwidth*0.1f/2), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
			
			if(!baptismBool){
				rb2.setImageResource(R.drawable.white_radio_unfilled);
			}
			else{
				rb2.setImageResource(R.drawable.white_radio_filled);
			}
			LPRB2.addRule(RelativeLayout.CENTER_VERTICAL);
			LPRB2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			rb2.setId(8201);
			checkBoxLL2.addView(rb2, LPRB2);
			
			TextView date2 = new TextView(getActivity().getBaseContext());
			date2.setTextColor(Color.WHITE);
			date2.setText("Baptism");
			
			RelativeLayout.LayoutParams LPDate2 =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LPDate2.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
			LPDate2.addRule(RelativeLayout.RIGHT_OF, 8201);
			LPDate2.addRule(RelativeLayout.CENTER_VERTICAL);
			
			if(screenSizeLocal.equals("normal")){
				date2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		  	}
		  	if(screenSizeLocal.equals("large")){
		  		date2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
		  	}
		  	if(screenSizeLocal.equals("huge")){
		  		date2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
		  	}
			date2.setTypeface(MainActivity.openSans);
			checkBoxLL2.addView(date2, LPDate2);
			prayerFrame.addView(checkBoxLL2, LPCheckLL2);
			
			RelativeLayout checkBoxLL4 = new RelativeLayout(getActivity());
			checkBoxLL4.setBackgroundColor(Color.TRANSPARENT);
			// Membership row; its image id is 8301.
			checkBoxLL4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView firstTimer = (ImageView) getActivity().findViewById(8301);
					try{
						
						if(!membershipBool){
							firstTimer.setImageResource(R.drawable.white_radio_filled);
							membershipBool=true;
						}
						else{
							firstTimer.setImageResource(R.drawable.white_radio_unfilled);
							membershipBool=false;
						}
						
					}catch(Exception e){}
				}
			});
			
        	ImageView rb3=new ImageView(getActivity());
			
			RelativeLayout.LayoutParams LPRB3 =
					new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
			LPRB3.setMargins((int)(0.1f*Measuredwidth/2), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
			
			if(!membershipBool){
				rb3.setImageResource(R.drawable.white_radio_unfilled);
			}
			else{
				rb3.setImageResource(R.drawable.white_radio_filled);
			}
			LPRB3.addRule(RelativeLayout.CENTER_VERTICAL);
			LPRB3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			rb3.setId(8301);
			checkBoxLL4.addView(rb3, LPRB3);
			
			TextView date3 = new TextView(getActivity().getBaseContext());
			date3.setTextColor(Color.WHITE);
			date3.setText("Membership");
			
			RelativeLayout.LayoutParams LPDate3 =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LPDate3.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
			LPDate3.addRule(RelativeLayout.RIGHT_OF, 8301);
			LPDate3.addRule(RelativeLayout.CENTER_VERTICAL);
			
			if(screenSizeLocal.equals("normal")){
				date3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		  	}
		  	if(screenSizeLocal.equals("large")){
		  		date3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
		  	}
		  	if(screenSizeLocal.equals("huge")){
		  		date3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
		  	}
			date3.setTypeface(MainActivity.openSans);
			checkBoxLL4.addView(date3, LPDate3);
			prayerFrame.addView(checkBoxLL4, LPCheckLL2);
			
			RelativeLayout checkBoxLL6 = new RelativeLayout(getActivity());
			checkBoxLL6.setBackgroundColor(Color.TRANSPARENT);
			// Connect-groups row; its image id is 8401.
			checkBoxLL6.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView firstTimer = (ImageView) getActivity().findViewById(8401);
					try{
						
						if(!connectGroupsBool){
							firstTimer.setImageResource(R.drawable.white_radio_filled);
							connectGroupsBool=true;
						}
						else{
							firstTimer.setImageResource(R.drawable.white_radio_unfilled);
							connectGroupsBool=false;
						}
						
					}catch(Exception e){}
				}
			});
			
        	ImageView rb4=new ImageView(getActivity());
			
			RelativeLayout.LayoutParams LPRB4 =
					new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
			LPRB4.setMargins((int)(0.1f*Measuredwidth/2), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
			
			if(!connectGroupsBool){
				rb4.setImageResource(R.drawable.white_radio_unfilled);
			}
			else{
				rb4.setImageResource(R.drawable.white_radio_filled);
			}
			LPRB4.addRule(RelativeLayout.CENTER_VERTICAL);
			LPRB4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			rb4.setId(8401);
			checkBoxLL6.addView(rb4, LPRB4);
			
			TextView date4 = new TextView(getActivity().getBaseContext());
			date4.setTextColor(Color.WHITE);
			date4.setText("Connect Groups");
			
			RelativeLayout.LayoutParams LPDate4 =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LPDate4.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
			LPDate4.addRule(RelativeLayout.RIGHT_OF, 8401);
			LPDate4.addRule(RelativeLayout.CENTER_VERTICAL);
			
			if(screenSizeLocal.equals("normal")){
				date4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		  	}
		  	if(screenSizeLocal.equals("large")){
		  		date4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
		  	}
		  	if(screenSizeLocal.equals("huge")){
		  		date4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
		  	}
			date4.setTypeface(MainActivity.openSans);
			checkBoxLL6.addView(date4, LPDate4);
			prayerFrame.addView(checkBoxLL6, LPCheckLL2);
						
			RelativeLayout checkBoxLL8 = new RelativeLayout(getActivity());
			checkBoxLL8.setBackgroundColor(Color.TRANSPARENT);
			// Serving row; its image id is 8501.
			checkBoxLL8.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView firstTimer = (ImageView) getActivity().findViewById(8501);
					try{
						
						if(!servingBool){
							firstTimer.setImageResource(R.drawable.white_radio_filled);
							servingBool=true;
						}
						else{
							firstTimer.setImageResource(R.drawable.white_radio_unfilled);
							servingBool=false;
						}
						
					}catch(Exception e){}
				}
			});
			
        	ImageView rb5=new ImageView(getActivity());
			
			RelativeLayout.LayoutParams LPRB5 =
					new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
			LPRB5.setMargins((int)(0.1f*Measuredwidth/2), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
			
			if(!servingBool){
				rb5.setImageResource(R.drawable.white_radio_unfilled);
			}
			else{
				rb5.setImageResource(R.drawable.white_radio_filled);
			}
			LPRB5.addRule(RelativeLayout.CENTER_VERTICAL);
			LPRB5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			rb5.setId(8501);
			checkBoxLL8.addView(rb5, LPRB5);
			
			TextView date5 = new TextView(getActivity().getBaseContext());
			date5.setTextColor(Color.WHITE);
			date5.setText("Serving");
			
			RelativeLayout.LayoutParams LPDate5 =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LPDate5.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
			LPDate5.addRule(RelativeLayout.RIGHT_OF, 8501);
			LPDate5.addRule(RelativeLayout.CENTER_VERTICAL);
			
			if(screenSizeLocal.equals("normal")){
				date5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		  	}
		  	if(screenSizeLocal.equals("large")){
		  		date5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
		  	}
		  	if(screenSizeLocal.equals("huge")){
		  		date5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
		  	}
			date5.setTypeface(MainActivity.openSans);
			checkBoxLL8.addView(date5, LPDate5);
			prayerFrame.addView(checkBoxLL8, LPCheckLL2);
						
			RelativeLayout checkBoxLL10 = new RelativeLayout(getActivity());
			checkBoxLL10.setBackgroundColor(Color.TRANSPARENT);
			// Counseling row; its image id is 8601.
			checkBoxLL10.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView firstTimer = (ImageView) getActivity().findViewById(8601);
					try{
						
						if(!counselingBool){
							firstTimer.setImageResource(R.drawable.white_radio_filled);
							counselingBool=true;
						}
						else{
							firstTimer.setImageResource(R.drawable.white_radio_unfilled);
							counselingBool=false;
						}
						
					}catch(Exception e){}
				}
			});
			
        	ImageView rb6=new ImageView(getActivity());
			
			RelativeLayout.LayoutParams LPRB6 =
					new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
			LPRB6.setMargins((int)(0.1f*Measuredwidth/2), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
			
			if(!counselingBool){
				rb6.setImageResource(R.drawable.white_radio_unfilled);
			}
			else{
				rb6.setImageResource(R.drawable.white_radio_filled);
			}
			LPRB6.addRule(RelativeLayout.CENTER_VERTICAL);
			LPRB6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			rb6.setId(8601);
			checkBoxLL10.addView(rb6, LPRB6);
			
			TextView date6 = new TextView(getActivity().getBaseContext());
			date6.setTextColor(Color.WHITE);
			date6.setText("Counseling");
			
			RelativeLayout.LayoutParams LPDate6 =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LPDate6.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
			LPDate6.addRule(RelativeLayout.RIGHT_OF, 8601);
			LPDate6.addRule(RelativeLayout.CENTER_VERTICAL);
			
			if(screenSizeLocal.equals("normal")){
				date6.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		  	}
		  	if(screenSizeLocal.equals("large")){
		  		date6.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
		  	}
		  	if(screenSizeLocal.equals("huge")){
		  		date6.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
		  	}
			date6.setTypeface(MainActivity.openSans);
			checkBoxLL10.addView(date6, LPDate6);
			prayerFrame.addView(checkBoxLL10, LPCheckLL2);
			
			RelativeLayout checkBoxLL11 = new RelativeLayout(getActivity());
			checkBoxLL11.setBackgroundColor(Color.TRANSPARENT);
			// Offering-envelopes row; its image id is 8701.
			checkBoxLL11.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView firstTimer = (ImageView) getActivity().findViewById(8701);
					try{
						
						if(!offeringEnvelopesBool){
							firstTimer.setImageResource(R.drawable.white_radio_filled);
							offeringEnvelopesBool=true;
						}
						else{
							firstTimer.setImageResource(R.drawable.white_radio_unfilled);
							offeringEnvelopesBool=false;
						}
						
					}catch(Exception e){}
				}
			});
			
        	ImageView rb7=new ImageView(getActivity());
			
			RelativeLayout.LayoutParams LPRB7 =
					new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
			LPRB7.setMargins((int)(0.1f*Measuredwidth/2), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
			
			if(!offeringEnvelopesBool){
				rb7.setImageResource(R.drawable.white_radio_unfilled);
			}
			else{
				rb7.setImageResource(R.drawable.white_radio_filled);
			}
			LPRB7.addRule(RelativeLayout.CENTER_VERTICAL);
			LPRB7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			rb7.setId(8701);
			checkBoxLL11.addView(rb7, LPRB7);
			
			TextView date7 = new TextView(getActivity().getBaseContext());
			date7.setTextColor(Color.WHITE);
			date7.setText("Offering Envelopes");
			
			RelativeLayout.LayoutParams LPDate7 =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LPDate7.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
			LPDate7.addRule(RelativeLayout.RIGHT_OF, 8701);
			LPDate7.addRule(RelativeLayout.CENTER_VERTICAL);
			
			if(screenSizeLocal.equals("normal")){
				// Several of the longer labels in this column use 14, 24 or 34 dip, one step
				// smaller than the usual 15, 25 or 35.
				date7.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		  	}
		  	if(screenSizeLocal.equals("large")){
		  		date7.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
		  	}
		  	if(screenSizeLocal.equals("huge")){
		  		date7.setTextSize(TypedValue.COMPLEX_UNIT_DIP,34);
		  	}
			date7.setTypeface(MainActivity.openSans);
			checkBoxLL11.addView(date7, LPDate7);
			prayerFrame.addView(checkBoxLL11, LPCheckLL2);
						
			RelativeLayout checkBoxLL12 = new RelativeLayout(getActivity());
			checkBoxLL12.setBackgroundColor(Color.TRANSPARENT);
			// Children's-ministry row; its image id is 8801.
			checkBoxLL12.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView firstTimer = (ImageView) getActivity().findViewById(8801);
					try{
						
						if(!childrensMinistryBool){
							firstTimer.setImageResource(R.drawable.white_radio_filled);
							childrensMinistryBool=true;
						}
						else{
							firstTimer.setImageResource(R.drawable.white_radio_unfilled);
							childrensMinistryBool=false;
						}
						
					}catch(Exception e){}
				}
			});
			
        	ImageView rb8=new ImageView(getActivity());
			
			RelativeLayout.LayoutParams LPRB8 =
					new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
			LPRB8.setMargins((int)(0.1f*Measuredwidth/2), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
			
			if(!childrensMinistryBool){
				rb8.setImageResource(R.drawable.white_radio_unfilled);
			}
			else{
				rb8.setImageResource(R.drawable.white_radio_filled);
			}
			LPRB8.addRule(RelativeLayout.CENTER_VERTICAL);
			LPRB8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			rb8.setId(8801);
			checkBoxLL12.addView(rb8, LPRB8);
			
			TextView date8 = new TextView(getActivity().getBaseContext());
			date8.setTextColor(Color.WHITE);
			date8.setText("Children's Ministry");
			
			RelativeLayout.LayoutParams LPDate8 =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LPDate8.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
			LPDate8.addRule(RelativeLayout.RIGHT_OF, 8801);
			LPDate8.addRule(RelativeLayout.CENTER_VERTICAL);
			
			if(screenSizeLocal.equals("normal")){
				date8.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		  	}
		  	if(screenSizeLocal.equals("large")){
		  		date8.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
		  	}
		  	if(screenSizeLocal.equals("huge")){
		  		date8.setTextSize(TypedValue.COMPLEX_UNIT_DIP,34);
		  	}
			date8.setTypeface(MainActivity.openSans);
			checkBoxLL12.addView(date8, LPDate8);
			prayerFrame.addView(checkBoxLL12, LPCheckLL2);
						
			RelativeLayout checkBoxLL13 = new RelativeLayout(getActivity());
			checkBoxLL13.setBackgroundColor(Color.TRANSPARENT);
			// Preschool-ministry row; its image id is 8901.
			checkBoxLL13.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView firstTimer = (ImageView) getActivity().findViewById(8901);
					try{
						
						if(!preschoolMinistryBool){
							firstTimer.setImageResource(R.drawable.white_radio_filled);
							preschoolMinistryBool=true;
						}
						else{
							firstTimer.setImageResource(R.drawable.white_radio_unfilled);
							preschoolMinistryBool=false;
						}
						
					}catch(Exception e){}
				}
			});
			
        	ImageView rb9=new ImageView(getActivity());
			
			RelativeLayout.LayoutParams LPRB9 =
					new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
			LPRB9.setMargins((int)(0.1f*Measuredwidth/2), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
			
			if(!preschoolMinistryBool){
				rb9.setImageResource(R.drawable.white_radio_unfilled);
			}
			else{
				rb9.setImageResource(R.drawable.white_radio_filled);
			}
			LPRB9.addRule(RelativeLayout.CENTER_VERTICAL);
			LPRB9.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			rb9.setId(8901);
			checkBoxLL13.addView(rb9, LPRB9);
			
			TextView date9 = new TextView(getActivity().getBaseContext());
			date9.setTextColor(Color.WHITE);
			date9.setText("Preschool Ministry");
			
			RelativeLayout.LayoutParams LPDate9 =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LPDate9.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
			LPDate9.addRule(RelativeLayout.RIGHT_OF, 8901);
			LPDate9.addRule(RelativeLayout.CENTER_VERTICAL);
			
			if(screenSizeLocal.equals("normal")){
				date9.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		  	}
		  	if(screenSizeLocal.equals("large")){
		  		date9.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
		  	}
		  	if(screenSizeLocal.equals("huge")){
		  		date9.setTextSize(TypedValue.COMPLEX_UNIT_DIP,34);
		  	}
			date9.setTypeface(MainActivity.openSans);
			checkBoxLL13.addView(date9, LPDate9);
			prayerFrame.addView(checkBoxLL13, LPCheckLL2);
						
			RelativeLayout checkBoxLL14 = new RelativeLayout(getActivity());
			checkBoxLL14.setBackgroundColor(Color.TRANSPARENT);
			// Student-ministry row; its image id is 9001.
			checkBoxLL14.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView firstTimer = (ImageView) getActivity().findViewById(9001);
					try{
						
						if(!studentsMinistryBool){
							firstTimer.setImageResource(R.drawable.white_radio_filled);
							studentsMinistryBool=true;
						}
						else{
							firstTimer.setImageResource(R.drawable.white_radio_unfilled);
							studentsMinistryBool=false;
						}
						
					}catch(Exception e){}
				}
			});
			
        	ImageView rb10=new ImageView(getActivity());
			
			RelativeLayout.LayoutParams LPRB10 =
					new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
			LPRB10.setMargins((int)(0.1f*Measuredwidth/2), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
			
			if(!studentsMinistryBool){
				rb10.setImageResource(R.drawable.white_radio_unfilled);
			}
			else{
				rb10.setImageResource(R.drawable.white_radio_filled);
			}
			LPRB10.addRule(RelativeLayout.CENTER_VERTICAL);
			LPRB10.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			rb10.setId(9001);
			checkBoxLL14.addView(rb10, LPRB10);
			
			TextView date10 = new TextView(getActivity().getBaseContext());
			date10.setTextColor(Color.WHITE);
			date10.setText("Student Ministry");
			
			RelativeLayout.LayoutParams LPDate10 =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LPDate10.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
			LPDate10.addRule(RelativeLayout.RIGHT_OF, 9001);
			LPDate10.addRule(RelativeLayout.CENTER_VERTICAL);
			
			if(screenSizeLocal.equals("normal")){
				date10.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		  	}
		  	if(screenSizeLocal.equals("large")){
		  		date10.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
		  	}
		  	if(screenSizeLocal.equals("huge")){
		  		date10.setTextSize(TypedValue.COMPLEX_UNIT_DIP,34);
		  	}
			date10.setTypeface(MainActivity.openSans);
			checkBoxLL14.addView(date10, LPDate10);
			prayerFrame.addView(checkBoxLL14, LPCheckLL2);
									
			RelativeLayout checkBoxLL15 = new RelativeLayout(getActivity());
			checkBoxLL15.setBackgroundColor(Color.TRANSPARENT);
			// Adult-ministry row; its image id is 9101 and its label uses the usual 15, 25 or 35
			// dip.
			checkBoxLL15.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView firstTimer = (ImageView) getActivity().findViewById(9101);
					try{
						
						if(!adultMinistryBool){
							firstTimer.setImageResource(R.drawable.white_radio_filled);
							adultMinistryBool=true;
						}
						else{
							firstTimer.setImageResource(R.drawable.white_radio_unfilled);
							adultMinistryBool=false;
						}
						
					}catch(Exception e){}
				}
			});
			
        	ImageView rb11=new ImageView(getActivity());
			
			RelativeLayout.LayoutParams LPRB11 =
					new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
			LPRB11.setMargins((int)(0.1f*Measuredwidth/2), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
			
			if(!adultMinistryBool){
				rb11.setImageResource(R.drawable.white_radio_unfilled);
			}
			else{
				rb11.setImageResource(R.drawable.white_radio_filled);
			}
			LPRB11.addRule(RelativeLayout.CENTER_VERTICAL);
			LPRB11.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			rb11.setId(9101);
			checkBoxLL15.addView(rb11, LPRB11);
			
			TextView date11 = new TextView(getActivity().getBaseContext());
			date11.setTextColor(Color.WHITE);
			date11.setText("Adult Ministry");
			
			RelativeLayout.LayoutParams LPDate11 =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LPDate11.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
			LPDate11.addRule(RelativeLayout.RIGHT_OF, 9101);
			LPDate11.addRule(RelativeLayout.CENTER_VERTICAL);
			
			if(screenSizeLocal.equals("normal")){
				date11.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		  	}
		  	if(screenSizeLocal.equals("large")){
		  		date11.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
		  	}
		  	if(screenSizeLocal.equals("huge")){
		  		date11.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
		  	}
			date11.setTypeface(MainActivity.openSans);
			checkBoxLL15.addView(date11, LPDate11);
			prayerFrame.addView(checkBoxLL15, LPCheckLL2);
						
			RelativeLayout checkBoxLL16 = new RelativeLayout(getActivity());
			checkBoxLL16.setBackgroundColor(Color.TRANSPARENT);
			// Call-from-pastor row; its image id is 9111, which breaks the steps of 100.
			checkBoxLL16.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView firstTimer = (ImageView) getActivity().findViewById(9111);
					try{
						
						if(!callFromPastorBool){
							firstTimer.setImageResource(R.drawable.white_radio_filled);
							callFromPastorBool=true;
						}
						else{
							firstTimer.setImageResource(R.drawable.white_radio_unfilled);
							callFromPastorBool=false;
						}
						
					}catch(Exception e){}
				}
			});
			
        	ImageView rb12=new ImageView(getActivity());
			
			RelativeLayout.LayoutParams LPRB12 =
					new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
			LPRB12.setMargins((int)(0.1f*Measuredwidth/2), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
			
			if(!callFromPastorBool){
				rb12.setImageResource(R.drawable.white_radio_unfilled);
			}
			else{
				rb12.setImageResource(R.drawable.white_radio_filled);
			}
			LPRB12.addRule(RelativeLayout.CENTER_VERTICAL);
			LPRB12.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			rb12.setId(9111);
			checkBoxLL16.addView(rb12, LPRB12);
			
			TextView date12 = new TextView(getActivity().getBaseContext());
			date12.setTextColor(Color.WHITE);
			date12.setText("I would like a call from the pastor");
			
			RelativeLayout.LayoutParams LPDate12 =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LPDate12.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
			LPDate12.addRule(RelativeLayout.RIGHT_OF, 9111);
			LPDate12.addRule(RelativeLayout.CENTER_VERTICAL);
			
			if(screenSizeLocal.equals("normal")){
				date12.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		  	}
		  	if(screenSizeLocal.equals("large")){
		  		date12.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
		  	}
		  	if(screenSizeLocal.equals("huge")){
		  		date12.setTextSize(TypedValue.COMPLEX_UNIT_DIP,34);
		  	}
			date12.setTypeface(MainActivity.openSans);
			checkBoxLL16.addView(date12, LPDate12);
			// Last row added to the left column.
			prayerFrame.addView(checkBoxLL16, LPCheckLL2);
				}

	   }
	
	//Age group choices, only one can be selected at a time
	public class AgeGroupRadios extends RelativeLayout{

		/**
		 * Builds a two-column grid of seven single-choice rows. Row one holds K-6 and 30-39, row
		 * two 7-9 and 40-59, row three 10-12 and 60+, and row four 19-29 alone. Left cells carry
		 * ids 7100, 7120, 7130 and 7140, which the BELOW and RIGHT_OF rules use. Every handler
		 * that sets a flag clears the six others.
		 */
		public AgeGroupRadios(Context context) {
	        super(context);	
	        
	        final float scale =
	    			getResources().getDisplayMetrics().density;
	        
	        // Cells are half the display width, so the two columns fill the row.
	        RelativeLayout.LayoutParams LPRight1 =
					new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
	        
	        	RelativeLayout checkBoxLL = new RelativeLayout(getActivity());
	        	checkBoxLL.setId(7100);
	        	checkBoxLL.setBackgroundColor(Color.TRANSPARENT);
	        	// Own image 7101. Setting it clears 7201, 7121, 7221, 7131, 7231 and 7141 together
	        	// with their flags; tapping it again clears only itself.
	        	checkBoxLL.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ImageView firstTimer = (ImageView) getActivity().findViewById(7101);
						try{
							
							if(!kToSixBool){
								firstTimer.setImageResource(R.drawable.white_radio_filled);
								kToSixBool=true;
								
								//FALSE OTHERS
								ImageView repeater = (ImageView) getActivity().findViewById(7201);
								repeater.setImageResource(R.drawable.white_radio_unfilled);
								thirtyToThirtyNineBool = false;
								
								ImageView sevenTo = (ImageView) getActivity().findViewById(7121);
								sevenTo.setImageResource(R.drawable.white_radio_unfilled);
								sevenToNineBool=false;
								
								ImageView fourTo = (ImageView) getActivity().findViewById(7221);
								fourTo.setImageResource(R.drawable.white_radio_unfilled);
								fourtyToFiftyNineBool = false;
								
								ImageView tenTo = (ImageView) getActivity().findViewById(7131);
								tenTo.setImageResource(R.drawable.white_radio_unfilled);
								tenToTwelveBool = false;
								
								ImageView sixty = (ImageView) getActivity().findViewById(7231);
								sixty.setImageResource(R.drawable.white_radio_unfilled);
								sixtyPlusBool = false;
								
								ImageView nineteenTo = (ImageView) getActivity().findViewById(7141);
								nineteenTo.setImageResource(R.drawable.white_radio_unfilled);
								nineteenToTwentyNineBool = false;
							}
							else{
								firstTimer.setImageResource(R.drawable.white_radio_unfilled);
								kToSixBool=false;
							}
							
						}catch(Exception e){}
					}
				});
	        	
	        	ImageView rb1=new ImageView(getActivity());
				
				RelativeLayout.LayoutParams LPRB1 =
						new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
				// Left-column images are inset 10 percent, right-column images 3.5 percent, as in
				// the marital grid.
				LPRB1.setMargins((int)(Measuredwidth*0.1f), (int)(10*scale),(int)(Measuredwidth*0.015), (int)(10*scale));
				
				if(!kToSixBool){
					rb1.setImageResource(R.drawable.white_radio_unfilled);
				}
				else{
					rb1.setImageResource(R.drawable.white_radio_filled);
				}
				LPRB1.addRule(RelativeLayout.CENTER_VERTICAL);
				LPRB1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				
				rb1.setId(7101);
				checkBoxLL.addView(rb1, LPRB1);
				
				RelativeLayout.LayoutParams LPDate =
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				TextView date = new TextView(getActivity().getBaseContext());
				date.setTextColor(Color.WHITE);
				date.setText("K-6th Grade");
				LPDate.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
				LPDate.addRule(RelativeLayout.RIGHT_OF, 7101);
				LPDate.addRule(RelativeLayout.CENTER_VERTICAL);
				
				if(screenSizeLocal.equals("normal")){
					date.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
			  	}
			  	if(screenSizeLocal.equals("large")){
			  		date.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
			  	}
			  	if(screenSizeLocal.equals("huge")){
			  		date.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
			  	}
				date.setTypeface(MainActivity.openSans);
				checkBoxLL.addView(date, LPDate);
				// First row, left cell. Later cells are placed against its id 7100.
				addView(checkBoxLL, LPRight1);
				
		        RelativeLayout.LayoutParams LPRight2 =
						new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
		        
				RelativeLayout checkBoxLL2 = new RelativeLayout(getActivity());
				// Right column of the first row.
				LPRight2.addRule(RelativeLayout.RIGHT_OF, 7100);
				
				checkBoxLL2.setBackgroundColor(Color.TRANSPARENT);
				// Own image 7201; the six others are cleared the same way.
				checkBoxLL2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ImageView firstTimer = (ImageView) getActivity().findViewById(7201);
						try{
							
							if(!thirtyToThirtyNineBool){
								firstTimer.setImageResource(R.drawable.white_radio_filled);
								thirtyToThirtyNineBool=true;
								
								//FALSE OTHERS
								ImageView seventh = (ImageView) getActivity().findViewById(7101);
								seventh.setImageResource(R.drawable.white_radio_unfilled);
								kToSixBool = false;
								
								ImageView sevenTo = (ImageView) getActivity().findViewById(7121);
								sevenTo.setImageResource(R.drawable.white_radio_unfilled);
								sevenToNineBool=false;
								
								ImageView fourTo = (ImageView) getActivity().findViewById(7221);
								fourTo.setImageResource(R.drawable.white_radio_unfilled);
								fourtyToFiftyNineBool = false;
								
								ImageView tenTo = (ImageView) getActivity().findViewById(7131);
								tenTo.setImageResource(R.drawable.white_radio_unfilled);
								tenToTwelveBool = false;
								
								ImageView sixty = (ImageView) getActivity().findViewById(7231);
								sixty.setImageResource(R.drawable.white_radio_unfilled);
								sixtyPlusBool = false;
								
								ImageView nineteenTo = (ImageView) getActivity().findViewById(7141);
								nineteenTo.setImageResource(R.drawable.white_radio_unfilled);
								nineteenToTwentyNineBool = false;
							}
							else{
								firstTimer.setImageResource(R.drawable.white_radio_unfilled);
								thirtyToThirtyNineBool=false;
							}
							
						}catch(Exception e){}
					}
				});
				
				ImageView rb2=new ImageView(getActivity());
				
				RelativeLayout.LayoutParams LPRB2 =
						new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
				LPRB2.setMargins((int)(0.035*Measuredwidth), (int)(10*scale), (int)(Measuredwidth*0.015), (int)(10*scale));
				
				if(!thirtyToThirtyNineBool){
					rb2.setImageResource(R.drawable.white_radio_unfilled);
				}
				else{
					rb2.setImageResource(R.drawable.white_radio_filled);
				}
				LPRB2.addRule(RelativeLayout.CENTER_VERTICAL);
				LPRB2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				
				rb2.setId(7201);
				checkBoxLL2.addView(rb2, LPRB2);
				
				RelativeLayout.LayoutParams LPRepTimeDate =
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				TextView statusTV2 = new TextView(getActivity().getBaseContext());
				statusTV2.setTextColor(Color.WHITE);
				statusTV2.setText("30 - 39");
				LPRepTimeDate.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
				LPRepTimeDate.addRule(RelativeLayout.RIGHT_OF, 7201);
				LPRepTimeDate.addRule(RelativeLayout.CENTER_VERTICAL);
				if(screenSizeLocal.equals("normal")){
					statusTV2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
			  	}
			  	if(screenSizeLocal.equals("large")){
			  		statusTV2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
			  	}
			  	if(screenSizeLocal.equals("huge")){
			  		statusTV2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
			  	}
				statusTV2.setTypeface(MainActivity.openSans);
				checkBoxLL2.addView(statusTV2,LPRepTimeDate);
				addView(checkBoxLL2, LPRight2);
				
	        	//CALL IT LEFT
				RelativeLayout.LayoutParams LPLeft1 =
						new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout checkBoxLLM = new RelativeLayout(getActivity());
		        checkBoxLLM.setId(7120);
				// Second row under 7100. Its id 7120 anchors row three and the 40-59 cell.
				LPLeft1.addRule(RelativeLayout.BELOW, 7100);
				checkBoxLLM.setBackgroundColor(Color.TRANSPARENT);
				// Own image 7121; the six others are cleared the same way.
				checkBoxLLM.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ImageView firstTimer = (ImageView) getActivity().findViewById(7121);
						try{
							
							if(!sevenToNineBool){
								firstTimer.setImageResource(R.drawable.white_radio_filled);
								sevenToNineBool=true;
								
								//FALSE OTHERS
								ImageView seventh = (ImageView) getActivity().findViewById(7101);
								seventh.setImageResource(R.drawable.white_radio_unfilled);
								kToSixBool = false;
								
								ImageView repeater = (ImageView) getActivity().findViewById(7201);
								repeater.setImageResource(R.drawable.white_radio_unfilled);
								thirtyToThirtyNineBool = false;
								
								ImageView fourTo = (ImageView) getActivity().findViewById(7221);
								fourTo.setImageResource(R.drawable.white_radio_unfilled);
								fourtyToFiftyNineBool = false;
								
								ImageView tenTo = (ImageView) getActivity().findViewById(7131);
								tenTo.setImageResource(R.drawable.white_radio_unfilled);
								tenToTwelveBool = false;
								
								ImageView sixty = (ImageView) getActivity().findViewById(7231);
								sixty.setImageResource(R.drawable.white_radio_unfilled);
								sixtyPlusBool = false;
								
								ImageView nineteenTo = (ImageView) getActivity().findViewById(7141);
								nineteenTo.setImageResource(R.drawable.white_radio_unfilled);
								nineteenToTwentyNineBool = false;
							}
							else{
								firstTimer.setImageResource(R.drawable.white_radio_unfilled);
								sevenToNineBool=false;
							}
							
						}catch(Exception e){}
					}
				});
				ImageView rb3=new ImageView(getActivity());
				
				RelativeLayout.LayoutParams LPRB3 =
						new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
				LPRB3.setMargins((int)(Measuredwidth*0.1f), (int)(10*scale), (int)(Measuredwidth*0.015), (int)(10*scale));
				
				if(!sevenToNineBool){
					rb3.setImageResource(R.drawable.white_radio_unfilled);
				}
				else{
					rb3.setImageResource(R.drawable.white_radio_filled);
				}
				LPRB3.addRule(RelativeLayout.CENTER_VERTICAL);
				LPRB3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				
				rb3.setId(7121);
				checkBoxLLM.addView(rb3, LPRB3);
				
				RelativeLayout.LayoutParams LPStatus1 =
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				TextView statusTV1 = new TextView(getActivity().getBaseContext());
				statusTV1.setTextColor(Color.WHITE);
				statusTV1.setText("7th-9th Grade");
				LPStatus1.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
				LPStatus1.addRule(RelativeLayout.RIGHT_OF, 7121);
				LPStatus1.addRule(RelativeLayout.CENTER_VERTICAL);
				if(screenSizeLocal.equals("normal")){
					statusTV1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
			  	}
			  	if(screenSizeLocal.equals("large")){
			  		statusTV1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
			  	}
			  	if(screenSizeLocal.equals("huge")){
			  		statusTV1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
			  	}
				statusTV1.setTypeface(MainActivity.openSans);
				statusTV1.setId(7122);
				checkBoxLLM.addView(statusTV1,LPStatus1);
				addView(checkBoxLLM, LPLeft1);
				
				//btn STATUS COL 2 RIGHT
				RelativeLayout.LayoutParams LPRight3 =
						new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout checkBoxLLM2 = new RelativeLayout(getActivity());
				// To the right of 7120 and below 7100: the second row's right cell.
				LPRight3.addRule(RelativeLayout.RIGHT_OF, 7120);
				LPRight3.addRule(RelativeLayout.BELOW, 7100);
				checkBoxLLM2.setBackgroundColor(Color.TRANSPARENT);
				// Own image 7221; the six others are cleared the same way.
				checkBoxLLM2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ImageView firstTimer = (ImageView) getActivity().findViewById(7221);
						try{
							
							if(!fourtyToFiftyNineBool){
								firstTimer.setImageResource(R.drawable.white_radio_filled);
								fourtyToFiftyNineBool=true;
								
								//FALSE OTHERS
								ImageView seventh = (ImageView) getActivity().findViewById(7101);
								seventh.setImageResource(R.drawable.white_radio_unfilled);
								kToSixBool = false;
								
								ImageView repeater = (ImageView) getActivity().findViewById(7201);
								repeater.setImageResource(R.drawable.white_radio_unfilled);
								thirtyToThirtyNineBool = false;
								
								ImageView sevenTo = (ImageView) getActivity().findViewById(7121);
								sevenTo.setImageResource(R.drawable.white_radio_unfilled);
								sevenToNineBool=false;
								
								ImageView tenTo = (ImageView) getActivity().findViewById(7131);
								tenTo.setImageResource(R.drawable.white_radio_unfilled);
								tenToTwelveBool = false;
								
								ImageView sixty = (ImageView) getActivity().findViewById(7231);
								sixty.setImageResource(R.drawable.white_radio_unfilled);
								sixtyPlusBool = false;
								
								ImageView nineteenTo = (ImageView) getActivity().findViewById(7141);
								nineteenTo.setImageResource(R.drawable.white_radio_unfilled);
								nineteenToTwentyNineBool = false;
							}
							else{
								firstTimer.setImageResource(R.drawable.white_radio_unfilled);
								fourtyToFiftyNineBool=false;
							}
							
						}catch(Exception e){}
					}
				});
				
				ImageView rb4=new ImageView(getActivity());
				
				RelativeLayout.LayoutParams LPRB4 =
						new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
				LPRB4.setMargins((int)(0.035*Measuredwidth), (int)(10*scale), (int)(Measuredwidth*0.015), (int)(10*scale));
				
				if(!fourtyToFiftyNineBool){
					rb4.setImageResource(R.drawable.white_radio_unfilled);
				}
				else{
					rb4.setImageResource(R.drawable.white_radio_filled);
				}
				LPRB4.addRule(RelativeLayout.CENTER_VERTICAL);
				LPRB4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				
				rb4.setId(7221);
				checkBoxLLM2.addView(rb4, LPRB4);
				
				RelativeLayout.LayoutParams LPRightStatus4 =
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				TextView statusTV4 = new TextView(getActivity().getBaseContext());
				statusTV4.setTextColor(Color.WHITE);
				statusTV4.setText("40 - 59");
				LPRightStatus4.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
				LPRightStatus4.addRule(RelativeLayout.RIGHT_OF, 7221);
				LPRightStatus4.addRule(RelativeLayout.CENTER_VERTICAL);
				if(screenSizeLocal.equals("normal")){
					statusTV4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
			  	}
				if(screenSizeLocal.equals("large")){
					statusTV4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
				}
				if(screenSizeLocal.equals("huge")){
					statusTV4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
				}
				statusTV4.setTypeface(MainActivity.openSans);
				checkBoxLLM2.addView(statusTV4,LPRightStatus4);
				addView(checkBoxLLM2, LPRight3);
				
				//CALL IT LEFT
				RelativeLayout.LayoutParams LPLeft2 =
						new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout checkBoxLLM3 = new RelativeLayout(getActivity());
		        checkBoxLLM3.setId(7130);
				// Third row under 7120. Its id 7130 anchors row four and the 60+ cell.
				LPLeft2.addRule(RelativeLayout.BELOW, 7120);
				checkBoxLLM3.setBackgroundColor(Color.TRANSPARENT);
				// Own image 7131; the six others are cleared the same way.
				checkBoxLLM3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ImageView firstTimer = (ImageView) getActivity().findViewById(7131);
						try{
							
							if(!tenToTwelveBool){
								firstTimer.setImageResource(R.drawable.white_radio_filled);
								tenToTwelveBool=true;
								
								//FALSE OTHERS
								ImageView seventh = (ImageView) getActivity().findViewById(7101);
								seventh.setImageResource(R.drawable.white_radio_unfilled);
								kToSixBool = false;
								
								ImageView repeater = (ImageView) getActivity().findViewById(7201);
								repeater.setImageResource(R.drawable.white_radio_unfilled);
								thirtyToThirtyNineBool = false;
								
								ImageView sevenTo = (ImageView) getActivity().findViewById(7121);
								sevenTo.setImageResource(R.drawable.white_radio_unfilled);
								sevenToNineBool=false;
								
								ImageView fourTo = (ImageView) getActivity().findViewById(7221);
								fourTo.setImageResource(R.drawable.white_radio_unfilled);
								fourtyToFiftyNineBool = false;
								
								ImageView sixty = (ImageView) getActivity().findViewById(7231);
								sixty.setImageResource(R.drawable.white_radio_unfilled);
								sixtyPlusBool = false;
								
								ImageView nineteenTo = (ImageView) getActivity().findViewById(7141);
								nineteenTo.setImageResource(R.drawable.white_radio_unfilled);
								nineteenToTwentyNineBool = false;
							}
							else{
								firstTimer.setImageResource(R.drawable.white_radio_unfilled);
								tenToTwelveBool=false;
							}
							
						}catch(Exception e){}
					}
				});
				ImageView rb5=new ImageView(getActivity());
				
				RelativeLayout.LayoutParams LPRB5 =
						new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
				LPRB5.setMargins((int)(Measuredwidth*0.1f), (int)(10*scale), (int)(Measuredwidth*0.015), (int)(10*scale));
				
				if(!tenToTwelveBool){
					rb5.setImageResource(R.drawable.white_radio_unfilled);
				}
				else{
					rb5.setImageResource(R.drawable.white_radio_filled);
				}
				LPRB5.addRule(RelativeLayout.CENTER_VERTICAL);
				LPRB5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				
				rb5.setId(7131);
				checkBoxLLM3.addView(rb5, LPRB5);
				
				RelativeLayout.LayoutParams LPStat2 =
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				TextView statusTV5 = new TextView(getActivity().getBaseContext());
				statusTV5.setTextColor(Color.WHITE);
				statusTV5.setText("10th-12th Grade");
				LPStat2.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
				LPStat2.addRule(RelativeLayout.RIGHT_OF, 7131);
				LPStat2.addRule(RelativeLayout.CENTER_VERTICAL);
				if(screenSizeLocal.equals("normal")){
					statusTV5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
				}
				if(screenSizeLocal.equals("large")){
					statusTV5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
				}
				if(screenSizeLocal.equals("huge")){
					statusTV5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
				}
				statusTV5.setTypeface(MainActivity.openSans);
				statusTV5.setId(7132);
				checkBoxLLM3.addView(statusTV5,LPStat2);
				addView(checkBoxLLM3, LPLeft2);
							
				//btn STATUS COL 2 RIGHT
				RelativeLayout.LayoutParams LPRight4 =
						new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout checkBoxLLM4 = new RelativeLayout(getActivity());
				// To the right of 7130 and below 7120: the third row's right cell.
				LPRight4.addRule(RelativeLayout.RIGHT_OF, 7130);
				LPRight4.addRule(RelativeLayout.BELOW, 7120);
				checkBoxLLM4.setBackgroundColor(Color.TRANSPARENT);
				// Own image 7231; the six others are cleared the same way.
				checkBoxLLM4.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ImageView firstTimer = (ImageView) getActivity().findViewById(7231);
						try{
							
							if(!sixtyPlusBool){
								firstTimer.setImageResource(R.drawable.white_radio_filled);
								sixtyPlusBool=true;
								
								//FALSE OTHERS
								ImageView seventh = (ImageView) getActivity().findViewById(7101);
								seventh.setImageResource(R.drawable.white_radio_unfilled);
								kToSixBool = false;
								
								ImageView repeater = (ImageView) getActivity().findViewById(7201);
								repeater.setImageResource(R.drawable.white_radio_unfilled);
								thirtyToThirtyNineBool = false;
								
								ImageView sevenTo = (ImageView) getActivity().findViewById(7121);
								sevenTo.setImageResource(R.drawable.white_radio_unfilled);
								sevenToNineBool=false;
								
								ImageView fourTo = (ImageView) getActivity().findViewById(7221);
								fourTo.setImageResource(R.drawable.white_radio_unfilled);
								fourtyToFiftyNineBool = false;
								
								ImageView tenTo = (ImageView) getActivity().findViewById(7131);
								tenTo.setImageResource(R.drawable.white_radio_unfilled);
								tenToTwelveBool = false;
								
								ImageView nineteenTo = (ImageView) getActivity().findViewById(7141);
								nineteenTo.setImageResource(R.drawable.white_radio_unfilled);
								nineteenToTwentyNineBool = false;
							}
							else{
								firstTimer.setImageResource(R.drawable.white_radio_unfilled);
								sixtyPlusBool=false;
							}
							
						}catch(Exception e){}
					}
				});
				
				ImageView rb6=new ImageView(getActivity());
				
				RelativeLayout.LayoutParams LPRB6 =
						new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
				LPRB6.setMargins((int)(0.035*Measuredwidth), (int)(10*scale), (int)(Measuredwidth*0.015), (int)(10*scale));
				
				if(!sixtyPlusBool){
					rb6.setImageResource(R.drawable.white_radio_unfilled);
				}
				else{
					rb6.setImageResource(R.drawable.white_radio_filled);
				}
				LPRB6.addRule(RelativeLayout.CENTER_VERTICAL);
				LPRB6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				
				rb6.setId(7231);
				checkBoxLLM4.addView(rb6,LPRB6);
				
				RelativeLayout.LayoutParams LPStat3 =
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				TextView statusTV6 = new TextView(getActivity().getBaseContext());
				statusTV6.setTextColor(Color.WHITE);
				statusTV6.setText("60+");
				LPStat3.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
				LPStat3.addRule(RelativeLayout.RIGHT_OF, 7231);
				LPStat3.addRule(RelativeLayout.CENTER_VERTICAL);
				if(screenSizeLocal.equals("normal")){
					statusTV6.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
				}
				if(screenSizeLocal.equals("large")){
					statusTV6.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
				}
				if(screenSizeLocal.equals("huge")){
					statusTV6.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
				}
				statusTV6.setTypeface(MainActivity.openSans);
				checkBoxLLM4.addView(statusTV6,LPStat3);
				addView(checkBoxLLM4, LPRight4);
				
				//CALL IT LEFT
				RelativeLayout.LayoutParams LPLeft3 =
						new RelativeLayout.LayoutParams((int) (Measuredwidth*0.5),RelativeLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout checkBoxLLM5 = new RelativeLayout(getActivity());
		        checkBoxLLM5.setId(7140);
				// Fourth row under 7130. It has no right-hand partner.
				LPLeft3.addRule(RelativeLayout.BELOW, 7130);
				checkBoxLLM5.setBackgroundColor(Color.TRANSPARENT);
				// Own image 7141; the six others are cleared the same way.
				checkBoxLLM5.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ImageView firstTimer = (ImageView) getActivity().findViewById(7141);
						try{
							
							if(!nineteenToTwentyNineBool){
								firstTimer.setImageResource(R.drawable.white_radio_filled);
								nineteenToTwentyNineBool=true;
								
								//FALSE OTHERS
								ImageView seventh = (ImageView) getActivity().findViewById(7101);
								seventh.setImageResource(R.drawable.white_radio_unfilled);
								kToSixBool = false;
								
								ImageView repeater = (ImageView) getActivity().findViewById(7201);
								repeater.setImageResource(R.drawable.white_radio_unfilled);
								thirtyToThirtyNineBool = false;
								
								ImageView sevenTo = (ImageView) getActivity().findViewById(7121);
								sevenTo.setImageResource(R.drawable.white_radio_unfilled);
								sevenToNineBool=false;
								
								ImageView fourTo = (ImageView) getActivity().findViewById(7221);
								fourTo.setImageResource(R.drawable.white_radio_unfilled);
								fourtyToFiftyNineBool = false;
								
								ImageView tenTo = (ImageView) getActivity().findViewById(7131);
								tenTo.setImageResource(R.drawable.white_radio_unfilled);
								tenToTwelveBool = false;
								
								ImageView sixty = (ImageView) getActivity().findViewById(7231);
								sixty.setImageResource(R.drawable.white_radio_unfilled);
								sixtyPlusBool = false;
							}
							else{
								firstTimer.setImageResource(R.drawable.white_radio_unfilled);
								nineteenToTwentyNineBool=false;
							}
							
						}catch(Exception e){}
					}
				});
				ImageView rb7=new ImageView(getActivity());
				
				RelativeLayout.LayoutParams LPRB7 =
						new RelativeLayout.LayoutParams((int) (25*scale),(int)(25*scale));
				LPRB7.setMargins((int)(Measuredwidth*0.1f), (int)(10*scale), (int)(Measuredwidth*0.015), (int)(10*scale));
				
				if(!nineteenToTwentyNineBool){
					rb7.setImageResource(R.drawable.white_radio_unfilled);
				}
				else{
					rb7.setImageResource(R.drawable.white_radio_filled);
				}
				LPRB7.addRule(RelativeLayout.CENTER_VERTICAL);
				LPRB7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				
				rb7.setId(7141);
				checkBoxLLM5.addView(rb7, LPRB7);
				
				RelativeLayout.LayoutParams LPStat4 =
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				TextView statusTV7 = new TextView(getActivity().getBaseContext());
				statusTV7.setTextColor(Color.WHITE);
				statusTV7.setText("19 - 29");
				LPStat4.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
				LPStat4.addRule(RelativeLayout.RIGHT_OF, 7141);
				LPStat4.addRule(RelativeLayout.CENTER_VERTICAL);
				if(screenSizeLocal.equals("normal")){
					statusTV7.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
				}
				if(screenSizeLocal.equals("large")){
					statusTV7.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
				}
				if(screenSizeLocal.equals("huge")){
					statusTV7.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
				}
				statusTV7.setTypeface(MainActivity.openSans);
				statusTV7.setId(7142);
				checkBoxLLM5.addView(statusTV7,LPStat4);
				// Last cell; the grid's height comes from these four rows.
				addView(checkBoxLLM5, LPLeft3);
		}
	}
    
  //KEYBOARD CLOSES CAN SCROLL
    public class WatchableEditText extends EditText {

        /**
         * A plain EditText apart from its pre-IME hook, which saves text and resets the keyboard
         * state. The fragment creates it with the activity's base context.
         */
        public WatchableEditText(Context context) {
            super(context);
        }

        /**
         * Runs for every key event that reaches the box before the input method, such as Back
         * while the keyboard is up. The send button also calls it directly with a null event,
         * which this method never reads.
         */
        @Override
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        	Log.v("CLOSED", "CLOSED EDIT TEXT");
        	// Clearing the flag lets the scroll view's touch handler take focus again.
        	keyboardOpen = false;
        	// The backing string is chosen by view id: 1900 to 1908, with 321 and 322 for the city
        	// and state fields.
        	if(this.getId()==1900){
        		// Copies the text even when it is empty, unlike the focus-loss and Done paths, so
        		// this is the one path that can clear a saved value.
        		Log.v("name","Name Backed");
        		nameString=getText().toString();
        	}
        	
        	if(this.getId()==1901){
        		birthdayString=getText().toString();
        	}
        	
        	if(this.getId()==1902){
        		phoneString=getText().toString();
        	}

        	if(this.getId()==1903){
        		addressOneString=getText().toString();
        	}

        	if(this.getId()==321){
        		addressTwoString=getText().toString();
        	}

        	if(this.getId()==322){
        		addressThreeString=getText().toString();
        	}

        	if(this.getId()==1906){
        		addressFourString=getText().toString();
        	}

        	if(this.getId()==1907){
        		emailString=getText().toString();
        	}

        	if(this.getId()==1908){
        		prayerString=getText().toString();
        	}
        	
            // The spacer goes back to 5 dp, so the extra scroll room disappears once the keyboard
            // is dismissed.
            float scale =
            		getResources().getDisplayMetrics().density;
            
            LinearLayout.LayoutParams LPPadding =
        			new LinearLayout.LayoutParams((int)(5*scale),(int)(5*scale));
        	resizingMargin.setLayoutParams(LPPadding);
        	
            // Returning false lets the key continue on its normal path; for example, Back still
            // reaches the input method.
            return false;
        }
    }
	
}
