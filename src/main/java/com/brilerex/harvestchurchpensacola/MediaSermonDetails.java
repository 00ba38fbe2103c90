/*
 * Builds a sermon detail screen entirely in code: a title, a row with an icon, speaker and date,
 * the series artwork in a bordered frame, and buttons that pass the sermon's audio, video or notes
 * address to other apps through ACTION_VIEW intents. Everything shown is read from static fields
 * of MainActivity, and phone or tablet sizes are chosen from MainActivity.isTablet. The inflated
 * layout is only a shell; onActivityCreated builds a ScrollView and adds it to a RelativeLayout
 * looked up through the activity. A touch listener on the scroll content tells horizontal swipes
 * from vertical scrolls and broadcasts SWIPED_LEFT or SWIPED_RIGHT. onDestroy tears the built tree
 * down through unbindDrawables.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MediaSermonDetails extends Fragment implements OnItemClickListener, OnTouchListener {

	View view;
	Handler handler = new Handler();
	ScrollView sv;
	Button backToSermonsButton;
	int sermonTag;
	/**
	 * Static, so one flag is shared by every instance and readable from other classes; the touch
	 * listener clears it on ACTION_DOWN and sets it on ACTION_CANCEL or when the scroll offset
	 * moved far enough between down and up.
	 */
	public static boolean scrolling;
	/**
	 * The three swipe limits are pixel values filled in by onActivityCreated; within this class
	 * only REL_SWIPE_MIN_DISTANCE is read, by the touch listener.
	 */
	int REL_SWIPE_THRESHOLD_VELOCITY;
    int REL_SWIPE_MAX_OFF_PATH ;
    int REL_SWIPE_MIN_DISTANCE;
    /**
     * Decoded again on each onActivityCreated and shown in the speaker and date row.
     */
    Bitmap churchIcon;
    public OnTouchListener gestureListener;

	// scroll positions used to tell a swipe from a scroll
	float scrollPosition = 0;
	/**
	 * oldScroll is captured on ACTION_DOWN and scrollPosition on ACTION_UP; their gap decides
	 * whether the gesture counts as a scroll.
	 */
	float oldScroll = 0;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment machinery; the real content is
		// added later to a view found through the activity.
		view = inflater.inflate(R.layout.media_sermon_details, container, false);
		return view;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@SuppressWarnings("deprecation")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Context context = getActivity();
		
		churchIcon = BitmapFactory.decodeResource(getResources(), R.drawable.android_icon);
		
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.densityDpi;
	       // densityDpi / 160 is the dp-to-pixel factor and the added 0.5 rounds; for example at
	       // 320 dpi 120 * 320 / 160 + 0.5 = 240.5, truncated to 240 pixels.
	       REL_SWIPE_MIN_DISTANCE = (int)(120.0f * density / 160.0f + 0.5);
	       REL_SWIPE_MAX_OFF_PATH = (int)(250 * density / 160.0f + 0.5);
	       REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * density / 160.0f + 0.5);

		RelativeLayout parentLayout = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualMediaSermons);

		// A ScrollView holds a single direct child, so every widget below goes into the vertical
		// LinearLayout added to it.
		sv = new ScrollView(getActivity());
		RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		sv.setLayoutParams(scrollLayoutParams);
		sv.setBackgroundColor(0);
		sv.setVerticalFadingEdgeEnabled(false);

		LinearLayout layout = new LinearLayout(getActivity());
		RelativeLayout.LayoutParams floaterParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(floaterParams);
		layout.setBackgroundColor(0);
		layout.setOrientation(android.widget.LinearLayout.VERTICAL);

		sv.addView(layout);
		
		TextView seriesNameTextView = (TextView) getActivity().findViewById(R.id.seriesName);
		
		seriesNameTextView.setSingleLine(true);
		seriesNameTextView.setEllipsize(TextUtils.TruncateAt.END);

		seriesNameTextView.setText(MainActivity.chosenSermonTitle);

		// density is the dp-to-pixel factor, for example 2.0 on a 320 dpi screen; each (int)(n *
		// scale) below converts n dp to pixels by truncating.
		final float scale = getActivity().getResources().getDisplayMetrics().density;

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		layout.setOnTouchListener(new OnTouchListener(){
			private int padding = 0, initialx = 0, currentx = 0;
			public boolean onTouch(final View v, MotionEvent event) {
				int action = event.getAction();
				// A new gesture resets the pointer positions and the shared scrolling flag, and
				// records the starting scroll offset.
				if (action == MotionEvent.ACTION_DOWN){ 
					padding = 0;
					scrolling = false;
					initialx = (int) event.getX();
					currentx = (int) event.getX();
					// Both operands are ints, so the quotient is truncated to a whole number
					// before being stored in the float.
					oldScroll = (sv.getScrollY()/sv.getLayoutParams().height);
				}

				if(action == MotionEvent.ACTION_MOVE){
					currentx = (int) event.getX();
				}

				// The ScrollView sends ACTION_CANCEL to its child when it takes over the gesture
				// to scroll, so a cancel marks the gesture as a scroll.
				if(action ==  MotionEvent.ACTION_CANCEL){
					scrolling = true;
					initialx = 0;
				}

				if(action == MotionEvent.ACTION_UP){ 
					scrollPosition = (sv.getScrollY()/sv.getLayoutParams().height);
					boolean scrolledFromOriginal = scrolling;
					float difference;
					
					// Takes the absolute value of the change in scroll offset between down and up.
					if(scrollPosition - oldScroll < 0){
						difference = -(scrollPosition - oldScroll);
					}else{
						difference = (scrollPosition - oldScroll); 
					}
					
					// A change above 20 in those truncated units counts as a scroll and blocks
					// both swipe branches below.
					if(difference > 20f){
						scrolledFromOriginal = true;
						scrolling = true;
					}

					int initialX_Calculation = initialx;
					// A left swipe needs the finger to end more than REL_SWIPE_MIN_DISTANCE left
					// of where it started; for example initialx 500, currentx 200 and a limit of
					// 240 gives 300 > 240, so SWIPED_LEFT is broadcast.
					if (initialx-currentx > REL_SWIPE_MIN_DISTANCE && !scrolling){
						Intent intent = new Intent();
						intent.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(intent);
						padding = 0;
						initialx = 0;
						currentx = 0;	
						return true;
					}else if (-initialx+currentx > REL_SWIPE_MIN_DISTANCE && !scrolling){
						Intent intent = new Intent();
						intent.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(intent);
						padding = 0;
						initialx = 0;
						currentx = 0;	
						return true;
					}else{
						boolean scrolledNow = scrolling;
					}

					// Positions are cleared so the next gesture starts from zero even when no
					// swipe fired.
					scrolledFromOriginal = scrolling;
					padding = 0;
					initialx = 0;
					currentx = 0;	
				}

				// padding is only ever assigned 0, so the listener reports every event as handled
				// and the layout keeps receiving the MOVE and UP events of the gesture.
				if (padding == 1){
					return false;
				}

				if (padding == 0) return true; else return true;
			}
		});
		
		TextView actualSermonTitle = new TextView(getActivity().getBaseContext());
		// The ids 400 to 403 let the RelativeLayout rules below refer to these views; 401 is the
		// icon and 402 the speaker name.
		actualSermonTitle.setId(400);
		actualSermonTitle.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams seriesTitleParams = null;
		
		// Phone and tablet differ only in text size here; the layout params are the same.
		if (!MainActivity.isTablet){
			seriesTitleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			actualSermonTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
		}else{
			seriesTitleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			actualSermonTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 47);
		}
		
		actualSermonTitle.setText(MainActivity.chosenSermonTitle);
		actualSermonTitle.setTypeface(MainActivity.openSans);
		actualSermonTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// With scale 2.0 the title gets 20 px left, right and bottom margins and a 60 px top
		// margin.
		int scaledVerticalPadding1 = (int)(10 * scale);
		int verticalMargins = (int)(30 * scale);
		seriesTitleParams.setMargins(scaledVerticalPadding1, verticalMargins, scaledVerticalPadding1, scaledVerticalPadding1);
		layout.addView(actualSermonTitle, seriesTitleParams);
		
		// create relative layout to hold the speaker name and the date
		RelativeLayout topDetails = new RelativeLayout(getActivity());
		// Wrapping content and centering horizontally keeps the icon, speaker and date row
		// centered as a block.
		LinearLayout.LayoutParams topDetailsParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		topDetailsParams.gravity = Gravity.CENTER_HORIZONTAL;
		topDetails.setBackgroundColor(0);
		
		//church icon
		ImageView icon = new ImageView(getActivity());		
		icon.setId(401);
		RelativeLayout.LayoutParams churchIconParams = null;
		// Both branches give a 48 dp square icon, vertically centered in the row.
		if (MainActivity.isTablet){
			int pixels = (int) (48 * scale);
			churchIconParams = new RelativeLayout.LayoutParams(pixels, pixels);
		}else{
			int pixels = (int) (48 * scale);
			churchIconParams = new RelativeLayout.LayoutParams(pixels, pixels);
		}
		icon.setImageBitmap(churchIcon);
		icon.setScaleType(ScaleType.FIT_CENTER);
		icon.setAdjustViewBounds(true);
		
		churchIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		topDetails.addView(icon, churchIconParams);

		//actual speaker name text view
		TextView actualSpeakerNameTxtVw = new TextView(getActivity().getBaseContext());
		actualSpeakerNameTxtVw.setId(402);
		actualSpeakerNameTxtVw.setTextColor(Color.DKGRAY);
		RelativeLayout.LayoutParams actualSpeakerNameTxtVwParams = null;
		
		if (!MainActivity.isTablet){
			actualSpeakerNameTxtVwParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			actualSpeakerNameTxtVw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			int scaledVerticalPadding = (int)(5 * scale);
			int scaledHorizontalPadding = (int)(0 * scale);
			// setMargins takes left, top, right, bottom, so the 5 dp value lands on the left and
			// bottom and 0 on the top and right.
			actualSpeakerNameTxtVwParams.setMargins(scaledVerticalPadding, scaledHorizontalPadding, scaledHorizontalPadding, scaledVerticalPadding);
		}else{
			actualSpeakerNameTxtVwParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			actualSpeakerNameTxtVw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
			int scaledVerticalPadding = (int)(5 * scale);
			int scaledHorizontalPadding = (int)(0 * scale);
			actualSpeakerNameTxtVwParams.setMargins(scaledVerticalPadding, scaledHorizontalPadding, scaledHorizontalPadding, scaledVerticalPadding);
		}
		actualSpeakerNameTxtVw.setSingleLine(true);
		actualSpeakerNameTxtVw.setEllipsize(TextUtils.TruncateAt.END);
		actualSpeakerNameTxtVw.setText(MainActivity.chosenSermonSpeaker);
		actualSpeakerNameTxtVw.setTypeface(MainActivity.openSans);
		actualSpeakerNameTxtVw.setGravity(Gravity.LEFT);
		// Places the speaker name to the right of the icon (id 401).
		actualSpeakerNameTxtVwParams.addRule(RelativeLayout.RIGHT_OF, 401);
		topDetails.addView(actualSpeakerNameTxtVw, actualSpeakerNameTxtVwParams);

		//actual date text view
		TextView actualDateTxtVw = new TextView(getActivity().getBaseContext());
		actualDateTxtVw.setId(403);
		actualDateTxtVw.setTextColor(Color.DKGRAY);
		RelativeLayout.LayoutParams actualDateTxtVwParams = null;
		if (!MainActivity.isTablet){
			actualDateTxtVwParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			actualDateTxtVw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			int scaledVerticalPadding = (int)(5 * scale);
			int scaledHorizontalPadding = (int)(0 * scale);
			actualDateTxtVwParams.setMargins(scaledVerticalPadding, scaledHorizontalPadding, scaledHorizontalPadding, scaledVerticalPadding);
		}else{
			actualDateTxtVwParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			actualDateTxtVw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
			int scaledVerticalPadding = (int)(5 * scale);
			int scaledHorizontalPadding = (int)(0 * scale);
			actualDateTxtVwParams.setMargins(scaledVerticalPadding, scaledHorizontalPadding, scaledHorizontalPadding, scaledVerticalPadding);
		}
		actualDateTxtVw.setSingleLine(true);
		actualDateTxtVw.setEllipsize(TextUtils.TruncateAt.END);
		actualDateTxtVw.setText(MainActivity.chosenSermonDate);
		actualDateTxtVw.setTypeface(MainActivity.openSans);
		actualDateTxtVw.setGravity(Gravity.LEFT);
		actualDateTxtVwParams.addRule(RelativeLayout.RIGHT_OF, 401);
		// The date sits right of the icon and below the speaker name (id 402), so the two text
		// lines stack beside the icon.
		actualDateTxtVwParams.addRule(RelativeLayout.BELOW, 402);
		topDetails.addView(actualDateTxtVw, actualDateTxtVwParams);
		/////////////////////////////////////////////////////////////////
		
		// image and white shadow, then the play, video and notes buttons
		layout.addView(topDetails, topDetailsParams);

		// Any exception while building the artwork is swallowed; if the bitmap lookup fails
		// nothing of the frame is added, and a failure in the shadow leaves the frame in place.
		try{
			RelativeLayout pic = new RelativeLayout(getActivity());
			LinearLayout.LayoutParams sermonSeriesImageParams;
			
			// The frame is larger than the image inside it (tablet 380x225 dp against 350x195 dp,
			// phone 240x139 dp against 230x128 dp), and the image is centered, so the white
			// bordered background shows around it.
			if (MainActivity.isTablet){
				int newWidth = (int)(380 * scale);
				int newHeight = (int)(225 * scale);
				sermonSeriesImageParams = new LinearLayout.LayoutParams(newWidth, newHeight);
			}else{
				int newWidth = (int)(240 * scale);
				int newHeight = (int)(139 * scale);
				sermonSeriesImageParams = new LinearLayout.LayoutParams(newWidth, newHeight);
			}

			sermonSeriesImageParams.setMargins(0, scaledVerticalPadding1, 0, 0);
			sermonSeriesImageParams.gravity = Gravity.CENTER_HORIZONTAL;
			pic.setBackgroundResource(R.drawable.white_bordered_box);

			ImageView roundedCorner = new ImageView(getActivity());

			RelativeLayout.LayoutParams roundedCornerParams;
			
			if (MainActivity.isTablet){
				int newRoundedWidth = (int)(350 * scale);
				int newRoundedHeight = (int)(195 * scale);
				roundedCornerParams = new RelativeLayout.LayoutParams(newRoundedWidth, newRoundedHeight);
			}else{
				int newRoundedWidth = (int)(230 * scale);
				int newRoundedHeight = (int)(128 * scale);
				roundedCornerParams = new RelativeLayout.LayoutParams(newRoundedWidth, newRoundedHeight);
			}

			//for bitmap image
			roundedCorner.setImageBitmap((Bitmap) MainActivity.seriesBitmapArray.get(MainActivity.chosenSeriesInt)[1]);
			// The bitmap is element 1 of the entry at MainActivity.chosenSeriesInt, cast from the
			// array.
			roundedCornerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			roundedCorner.setAdjustViewBounds(true);
			// FIT_XY stretches the bitmap to the exact box size, ignoring its aspect ratio.
			roundedCorner.setScaleType(ScaleType.FIT_XY);

			pic.addView(roundedCorner, roundedCornerParams);
			layout.addView(pic, sermonSeriesImageParams);

			ImageView shadow = new ImageView(getActivity());
			LinearLayout.LayoutParams shadowParams;
			if (MainActivity.isTablet){
				// The shadow width matches the frame width for each device type so it lines up
				// beneath the artwork.
				int shadowHeight = (int)(380 * scale);
				shadowParams = new LinearLayout.LayoutParams(shadowHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
			}else{
				int shadowHeight = (int)(240 * scale);
				shadowParams = new LinearLayout.LayoutParams(shadowHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			shadow.setImageResource(R.drawable.clean_top_drop_shadow);
			shadowParams.gravity = Gravity.CENTER_HORIZONTAL;
			shadow.setScaleType(ScaleType.FIT_XY);
			shadow.setAdjustViewBounds(true);
			layout.addView(shadow, shadowParams);
		}catch(Exception e){}

		LinearLayout buttonLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams buttonLayoutParams;
		
		// The button column is 350 dp wide on tablets and 250 dp on phones, centered in the scroll
		// content.
		if (MainActivity.isTablet){
			int buttonLayoutParamsWidth = (int)(350 * scale);
			buttonLayoutParams = new LinearLayout.LayoutParams(buttonLayoutParamsWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		}else{
			int buttonLayoutParamsWidth = (int)(250 * scale);
			buttonLayoutParams = new LinearLayout.LayoutParams(buttonLayoutParamsWidth, ViewGroup.LayoutParams.WRAP_CONTENT);			
		}
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		buttonLayout.setBackgroundColor(0);
		buttonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

		Button playButton = new Button(getActivity());
		LinearLayout.LayoutParams playButtonParams;
		
		if (MainActivity.isTablet){
			int playButtonParamsWidth = (int)(350 * scale);
			int playButtonParamsHeight = (int)(55 * scale);
			playButtonParams = new LinearLayout.LayoutParams(playButtonParamsWidth, playButtonParamsHeight);
			playButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,23);
		}else{
			int playButtonParamsWidth = (int)(230 * scale);
			int playButtonParamsHeight = (int)(36 * scale);
			playButtonParams = new LinearLayout.LayoutParams(playButtonParamsWidth, playButtonParamsHeight);	
			playButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);		
		}
		playButton.setTextColor(Color.WHITE);
		playButton.setTypeface(MainActivity.openSans);
		playButton.setBackgroundResource(R.drawable.audio_white_button);
		playButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
		// This 5 dp value is the gap around buttons; the play button itself gets the 10 dp top
		// margin from the title section.
		int scaledVerticalPadding = (int)(5 * scale);
		playButtonParams.setMargins(0, scaledVerticalPadding1, 0, scaledVerticalPadding);
		
		playButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(MainActivity.chosenSermonAudio), "audio/*");
				startActivity(intent);
			}
		});
		buttonLayout.addView(playButton, playButtonParams);
		
		//only shown when a video url is available
		if (!MainActivity.chosenSermonVideo.equals("N/A")){
			// The video button is built only when chosenSermonVideo is not the text "N/A".
			Button videoButton = new Button(getActivity());
			LinearLayout.LayoutParams videoButtonParams;
			if (MainActivity.isTablet){
				int videoButtonParamsWidth = (int)(350 * scale);
				int videoButtonParamsHeight = (int)(55 * scale);
				videoButtonParams = new LinearLayout.LayoutParams(videoButtonParamsWidth, videoButtonParamsHeight);
				videoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,23);
			}else{
				int videoButtonParamsWidth = (int)(230 * scale);
				int videoButtonParamsHeight = (int)(36 * scale);
				videoButtonParams = new LinearLayout.LayoutParams(videoButtonParamsWidth, videoButtonParamsHeight);	
				videoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);		
			}
			videoButton.setTextColor(Color.WHITE);
			videoButton.setTypeface(MainActivity.openSans);
			videoButton.setBackgroundResource(R.drawable.video_white_button);
			videoButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
			videoButtonParams.setMargins(0, scaledVerticalPadding, 0, scaledVerticalPadding);
			
			videoButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.chosenSermonVideo));
					// A chooser is shown so the user picks which app opens the video address.
					startActivity(Intent.createChooser(i, "View video with..."));
				}
			});
			buttonLayout.addView(videoButton, videoButtonParams);
		}

		//only shown when a notes url is available
		if (!MainActivity.chosenSermonNotes.equals("N/A")){
			// Likewise, the notes button appears only when chosenSermonNotes is not "N/A".
			Button notesButton = new Button(getActivity());
			LinearLayout.LayoutParams notesButtonParams;
			if (MainActivity.isTablet){
				int notesButtonParamsWidth = (int)(350 * scale);
				int notesButtonParamsHeight = (int)(55 * scale);
				notesButtonParams = new LinearLayout.LayoutParams(notesButtonParamsWidth, notesButtonParamsHeight);
				notesButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,23);
			}else{
				int notesButtonParamsWidth = (int)(230 * scale);
				int notesButtonParamsHeight = (int)(36 * scale);
				notesButtonParams = new LinearLayout.LayoutParams(notesButtonParamsWidth, notesButtonParamsHeight);
				notesButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);		
			}
			notesButton.setTextColor(Color.WHITE);
			notesButton.setTypeface(MainActivity.openSans);
			notesButton.setBackgroundResource(R.drawable.notes_white_button);
			notesButtonParams.setMargins(0, scaledVerticalPadding, 0, scaledVerticalPadding);
			notesButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
			notesButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// The notes address is opened with a plain ACTION_VIEW and no chooser or type.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.chosenSermonNotes));
					startActivity(intent);
				}
			});
			buttonLayout.addView(notesButton, notesButtonParams);
		}
		
		layout.addView(buttonLayout, buttonLayoutParams);

		// The ScrollView is attached last, after its whole tree is built.
		parentLayout.addView(sv);
	}

	@Override
 	public void onDestroy() {
 		super.onDestroy();
        // Clears drawable callbacks and detaches all children of the built tree, then asks the VM
        // to collect garbage.
        unbindDrawables(sv);
        System.gc();
 	}
	
	/**
	 * Walks the view tree depth first: each view's background drawable loses its callback, and
	 * each ViewGroup has its children processed before they are removed.
	 */
	public static void unbindDrawables(View view) {
    	if (view.getBackground() != null) {
        	view.getBackground().setCallback(null);
    	}
    	
        // Children are visited before removeAllViews, since after removal the loop would find
        // none.
        if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        
	        ((ViewGroup) view).removeAllViews();
        }
    }
	
	/**
	 * Performs a click on the activity's back-to-series button, so a back press runs the same
	 * handler as tapping that button.
	 */
	public void backIntercepted(){
		Button backButton = (Button) getActivity().findViewById(R.id.backToSeriesButton);
		backButton.performClick();
	}
	
	/**
	 * Required by OnItemClickListener; does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * The fragment's own OnTouchListener reports no event as handled; swipe handling lives in the
	 * listener set on the layout.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
