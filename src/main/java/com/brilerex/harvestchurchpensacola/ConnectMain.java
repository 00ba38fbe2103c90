/*
 * Builds the Connect screen at runtime inside a container taken from the activity's layout: a
 * banner, then one tappable cell for each entry in connectChoices, all inside a ScrollView.
 * onCreateView inflates the base layout, and onActivityCreated then fills it, so it relies on the
 * activity views existing by then. Per-cell click listeners dispatch on each entry's "Action"
 * value. The listening-guide action checks for a PDF viewer, downloads the guide with
 * DownloadPDFTask and opens it in OpenPdf. Two touch listeners share the static scrolling flag and
 * the scroll fields to tell horizontal swipes, which are sent as broadcasts, from vertical
 * scrolling. onConfigurationChanged shows or hides the banner and shadow by the fixed ids given
 * them during the build.
 */
package com.brilerex.harvestchurchpensacola;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/*
 * This fragment shows the Connect screen: a banner followed by a list of cells
 * for the listening guide, the connect card and upcoming events.
 */
public class ConnectMain extends Fragment implements OnItemClickListener, OnTouchListener  {

	
	/**
	 * Swipe distances in pixels, set from the screen's densityDpi in onActivityCreated; the touch
	 * listeners compare horizontal finger travel against REL_SWIPE_MIN_DISTANCE.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	Button backToSermonsButton;
	public OnTouchListener gestureListener;
	int sermonTag;
	/**
	 * Static and public, so every instance and both touch listeners share one flag: each
	 * ACTION_DOWN clears it, and a cancelled gesture or a scroll change over 20 sets it, which
	 * blocks swipe broadcasts.
	 */
	static public boolean scrolling;

	ProgressBar loadingSpinner;

	/**
	 * Scroll offsets captured at ACTION_DOWN (oldScroll) and ACTION_UP (scrollPosition); their
	 * absolute difference decides whether the gesture was a scroll.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;

	View view;
	Handler handler = new Handler();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) 
	{
		Log.d("Connect","Creating Connect");
		view = inflater.inflate(R.layout.connect_main, group,false);

		return view;
	}

	// Hides the banner and its shadow in landscape and shows them again in portrait
	@Override	
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		// Views are found by the ids 1501 (drop shadow) and 4000 (banner) given in
		// onActivityCreated; if either is absent, findViewById returns null and the resulting
		// exception is caught and only logged.
		if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE)
		{

			try
			{
				ImageView hideShadow; // Tries to remove the drop shadow under the banner image
				hideShadow = (ImageView)getActivity().findViewById(1501);
				hideShadow.setVisibility(View.GONE);
			}

			catch(Exception e)
			{
				Log.v("Couldn't hide shadow","No shadow hidden");
			}
			try
			{
				ImageView hideBanner; // Tries hide the banner image

				hideBanner = (ImageView)getActivity().findViewById(4000);
				hideBanner.setVisibility(View.GONE);



			}
			catch(Exception e)
			{
				Log.v("Couldn't use banner","No Banner");
			}
		}


		else if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT)
		{
			try
			{
				ImageView hideShadow; // Tries to show drop shadow under banner after it is hidden following a rotation
				hideShadow = (ImageView)getActivity().findViewById(1501);
				hideShadow.setVisibility(View.VISIBLE);
			}

			catch(Exception e)
			{
				Log.v("Couldn't unhide shadow","No shadow unhidden");
			}

			try
			{
				ImageView showBanner; // Tries to show the banner if the phone is held in portrait
				showBanner = (ImageView)getActivity().findViewById(4000);
				showBanner.setVisibility(View.VISIBLE);



			}
			catch(Exception e)
			{
				Log.v("Couldn't use banner","No Banner");
			}
		}



	}
	/**
	 * One map per cell with the keys "Main Title", "Second Title" and "Action"; the list index
	 * matches the cell tag minus 1000.
	 */
	ArrayList<HashMap<String, String>> connectChoices = new ArrayList<HashMap<String, String>>();
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// densityDpi is a dots-per-inch value, scaled against 160; at 320 dpi the minimum swipe
		// becomes (int)(120 * 320 / 160 + 0.5) = 240 px.
		float density = dm.densityDpi;
		//Initialize Swipe

		REL_SWIPE_MIN_DISTANCE = (int)(120.0f * density / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * density / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * density / 160.0f + 0.5);



		LinearLayout.LayoutParams params ;


		// Container from the activity layout; the finished ScrollView is added to it only at the
		// end of this method.
		RelativeLayout addToMusic = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);


		// Created before the touch listeners because both read its scroll offset and layout
		// params.
		sv = new ScrollView(getActivity());
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT) ;
		sv.setLayoutParams(parms);
		sv.setBackgroundColor(Color.TRANSPARENT);
		sv.setVerticalFadingEdgeEnabled(false);



		LinearLayout addToScrollView = new LinearLayout(getActivity());
		parms = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT) ;
		addToScrollView.setLayoutParams(parms);
		addToScrollView.setBackgroundColor(Color.TRANSPARENT);
		addToScrollView.setOrientation(LinearLayout.VERTICAL);



		// Listener on the cell container; every branch returns true, so it consumes each event it
		// receives.
		addToScrollView.setOnTouchListener(new OnTouchListener()
		{
			private int padding = 0;

			private int initialx = 0;
			private int currentx = 0;



			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					padding = 0;

					scrolling = false;
					initialx = (int)event.getX();
					currentx = (int)event.getX();
					// sv was given MATCH_PARENT height, which is -1, so this integer division
					// yields the negated scroll offset in pixels; a scroll of 300 px stores -300.
					oldScroll = sv.getScrollY()/sv.getLayoutParams().height;					
				} 
				if(event.getAction() == MotionEvent.ACTION_MOVE )
				{
					currentx = (int)event.getX();

				}
				if(event.getAction() == MotionEvent.ACTION_CANCEL )
				{

					scrolling = true;

					initialx = 0;
				}	
				if( event.getAction() == MotionEvent.ACTION_UP)
				{
					// Same conversion as at ACTION_DOWN; moving from 300 to 330 px gives -330, and
					// the absolute difference below is 30.
					scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;

					if(scrolling == true)
					{
						Log.v("Scroll Check","Was Scrolling");
					}



					// Calculate absolute difference:
					float diff = scrollPosition-oldScroll;
					if(diff<0)
					{
						// If diff is negative, make it positive:
						diff = -diff;
					}


					// A vertical scroll of more than 20 px during the gesture marks it as
					// scrolling, so a diagonal drag does not count as a swipe.
					if( diff>20.0 )
					{
						scrolling = true;
					}


					if(initialx==0)
					{


						Log.v("Returned","Falsed");
					}
					// Finger moved left: with a 240 px threshold, down at x=600 and up at x=300
					// gives 300 > 240, so SWIPED_LEFT is broadcast and the positions are reset.
					if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false )
					{

						Intent intent = new Intent();
						intent.setAction("SWIPED_LEFT");

						getActivity().sendBroadcast(intent);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;

					}
					else if( (( - initialx + currentx )  > REL_SWIPE_MIN_DISTANCE) && (scrolling==false) )
					{


						Log.v("Swiped Right","Media Swiped Right");
						Intent intent = new Intent();
						intent.setAction("SWIPED_RIGHT");

						getActivity().sendBroadcast(intent);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;

					}
					if(scrolling== true)
					{
						Log.v("Flipped Scrolling","Flipped");
					}








					initialx = 0;
					currentx = 0;
					padding = 0;

					return true;
				}
				return true;
			}

		});




		// Determine the screen width for the current orientation
		Display display;
		int windowWidth = 0;
		int windowHeight = 0;
		WindowManager windowManager = (WindowManager)getActivity().getWindowManager();
		// getSize is available from HONEYCOMB_MR2 onward; older releases fall back to
		// getWidth/getHeight. Both branches swap in landscape so windowWidth always holds the
		// portrait-orientation width.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			Point size = new Point();
			windowManager.getDefaultDisplay().getSize(size);
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				windowWidth = size.x;
				windowHeight = size.y;
			}
			else
			{
				windowWidth = size.y;
				windowHeight = size.x;
			}
		} else
		{
			display = windowManager.getDefaultDisplay();

			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				windowWidth = display.getWidth();
				windowHeight = display.getHeight();
			}
			else
			{
				windowWidth = display.getHeight();
				windowHeight = display.getWidth();
			}
		}



		//Create a new ImageView to be dynamically added at beginning of view
		ImageView banner;
		banner = new ImageView(getActivity());

		// Banner height keeps a 400:1536 aspect against the portrait width; a 1080 px width gives
		// 432000 / 1536 = 281, plus 1 = 282 px.
		params = new LinearLayout.LayoutParams(

				LinearLayout.LayoutParams.MATCH_PARENT, ((windowWidth*400/1536)+1));
		params.setMargins(-1, 0, -1, 0);
		
		if (MainActivity.isTablet == true)
			banner.setImageResource(R.drawable.connect_banner);
		else
			banner.setImageResource(R.drawable.connect_banner);

		banner.setScaleType(ImageView.ScaleType.FIT_XY);
		banner.setAdjustViewBounds(true);
		// Initial visibility follows the current orientation, matching what onConfigurationChanged
		// does later via id 4000.
		if(getActivity().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT)
			banner.setVisibility(View.VISIBLE);
		else
			banner.setVisibility(View.GONE);
		
		banner.setId(4000); 
		addToScrollView.addView(banner,params);


		RelativeLayout.LayoutParams dropShadowParams;


		//Calculate Density for dynamic pixel assignments
		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		// density is reused and now holds the scale factor (for example 2.0) rather than the dpi
		// used for swipes; all cell dimensions below are dp values multiplied by it.
		density = metrics.density;



		// Cleared first so re-running onActivityCreated does not append the three entries again
		// and build duplicate cells.
		connectChoices.clear();


		HashMap<String, String> listeningGuideItem = new HashMap<String, String>();
		listeningGuideItem.put( "Main Title", "Listening Guide" );
		listeningGuideItem.put( "Second Title", "View our weekly listening guide" );
		listeningGuideItem.put( "Action", "openListeningGuide" );
		connectChoices.add( listeningGuideItem );

		HashMap<String, String> connectCardItem = new HashMap<String, String>();
		connectCardItem.put( "Main Title", "Connect Card" );
		connectCardItem.put( "Second Title", "Connect with Riverside Fellowship" );
		connectCardItem.put( "Action", "openConnectCard" );
		connectChoices.add( connectCardItem );

		HashMap<String, String> upcomingEventsItem = new HashMap<String, String>();
		upcomingEventsItem.put( "Main Title", "Upcoming Events" );
		upcomingEventsItem.put( "Second Title", "Find out what's coming" );
		upcomingEventsItem.put( "Action", "openUpcomingEvents" );
		connectChoices.add( upcomingEventsItem );






		//Create and populate individual cells




		for(int i = 0; i < connectChoices.size(); i++ )
		{
			// Each pass builds one cell: icon, main title, subtitle, an optional shadow on the
			// first cell, then click and touch listeners. The cell height is 80 dp on phones and
			// 120 dp on tablets, so 160 px at density 2.0.
			RelativeLayout.LayoutParams cellParams;
			RelativeLayout relativeLayout;


			relativeLayout = new RelativeLayout(getActivity());

			// Determine appropriate cell height for device
			if(MainActivity.isTablet != true )
			{
				cellParams = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, (int)(80 * density));
				relativeLayout.setLayoutParams(cellParams);

			}
			else
			{
				cellParams = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, (int)(120 * density));
				relativeLayout.setLayoutParams(cellParams);



			}

			






			// Only the first cell, under the banner, uses the background without sides.
			if(i==0)
				relativeLayout.setBackgroundResource(R.drawable.podcast_cell_no_sides);	
			else
				relativeLayout.setBackgroundResource(R.drawable.podcast_cell_fixed);



			// Add tag for cell selection in click events
			relativeLayout.setTag(1000 + i);


			ImageView iv;


			iv = new ImageView(getActivity());
			// Id 1400 is the anchor for the RIGHT_OF rules on both text views; RelativeLayout
			// resolves ids among its own children, so repeating it in every cell works.
			iv.setId(1400);

			// Icon is twice the dp width and half a dp shorter than the cell; at density 2.0 a
			// phone icon is 160 x 159 px.
			if(MainActivity.isTablet != true)
				cellParams = new RelativeLayout.LayoutParams((int)(40 * density * 2), (int)(density*79.5)); 
			else
				cellParams = new RelativeLayout.LayoutParams((int)(60 * density * 2), (int)(density*119.5)); 

			// Small negative left margin pulls the icon flush against the cell's left edge.
			cellParams.setMargins(-4, 0, 5, 0);

			if(i==0)
			{
			    iv.setImageResource(R.drawable.listening_guide_list_box);
			}
			else if(i==1)
			{
			    iv.setImageResource(R.drawable.connect_card_list_box);
			}
			else
			{
			    iv.setImageResource(R.drawable.upcoming_events_list_box);
			}


			 
            relativeLayout.addView(iv,cellParams);


			// Add Main Category Text
			TextView leftMainTextView;


			leftMainTextView = new TextView(getActivity().getBaseContext());
			// The subtitle's BELOW rule refers to this id.
			leftMainTextView.setId(400); // Needed to alter order of views

			if(MainActivity.isTablet != true )
				cellParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40 * density));

			else
				cellParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60 * density));

			leftMainTextView.setTextColor(Color.BLACK);

			// Determine main text size by device
			if(MainActivity.isTablet != true )
				leftMainTextView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 23);
			else
			{
				leftMainTextView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 40);
				int paddingAroundText = (int)(10 * density);
				leftMainTextView.setPadding(paddingAroundText, 0, paddingAroundText, 0);

			}

			leftMainTextView.setSingleLine(true);
			leftMainTextView.setEllipsize(TextUtils.TruncateAt.END);

			leftMainTextView.setText(connectChoices.get(i).get("Main Title"));


			leftMainTextView.setTypeface(MainActivity.openSans);

			leftMainTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT );


			// Both device branches give 10 dp side margins and an 8 dp top margin, so at density
			// 2.0 the title sits 16 px from the cell top.
			if(MainActivity.isTablet != true )
			{
				int horizontalPadding = (int)(10 * density);
				int topPadding = (int)(8 * density);
				int bottomPadding = (int)(0 * density);

				cellParams.setMargins(horizontalPadding, topPadding, horizontalPadding , bottomPadding );
			}
			else
			{
				int horizontalPadding2 = (int)(10 * density);
				int topPadding = (int)(8 * density);
				int bottomPadding = (int)(0 * density);

				cellParams.setMargins(horizontalPadding2, topPadding, horizontalPadding2 , bottomPadding );
			}


			cellParams.addRule(RelativeLayout.RIGHT_OF,1400);
			relativeLayout.addView(leftMainTextView,cellParams);



			// Add Second Text line

			TextView leftSecondTextView;

			leftSecondTextView = new TextView(getActivity().getBaseContext());

			if(MainActivity.isTablet != true)
				cellParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40 * density));
			else
				cellParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, (int)(60 * density));

			leftSecondTextView.setTextColor(Color.GRAY);


			if(MainActivity.isTablet != true)
				leftSecondTextView.setTextSize( TypedValue.COMPLEX_UNIT_DIP,  15);
			else
			{
				leftSecondTextView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 26);
				int horizontalPadding = (int)(10 * density);
				leftSecondTextView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
			}



			leftSecondTextView.setText(connectChoices.get(i).get("Second Title"));
			leftSecondTextView.setTypeface(MainActivity.openSans);
			
			leftSecondTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT );

			if(MainActivity.isTablet != true)
			{
				int secondLineHorizontalPadding = (int)(10 * density);

				int secondLineBottomPadding=0;
				// A -15 dp top margin pulls the subtitle up under the 40 dp or 60 dp title box; at
				// density 2.0 that is -30 px.
				int offset = (int)(-15 * density);
				int secondLineTopPadding=offset;
				cellParams.setMargins(secondLineHorizontalPadding, secondLineTopPadding, 0 , secondLineBottomPadding);
			}
			else
			{
				int secondLineHorizontalPadding = (int)(10 * density);

				int secondLineBottomPadding2=0;
				int offset2 = (int)(-15 * density);
				int secondLineTopPadding2 = offset2;
				cellParams.setMargins(secondLineHorizontalPadding, secondLineTopPadding2, 0 , secondLineBottomPadding2);

			}
			// Placed below the title (id 400) and beside the icon (id 1400) in the same cell.
			cellParams.addRule(RelativeLayout.BELOW, 400);
			cellParams.addRule(RelativeLayout.RIGHT_OF,1400);
			relativeLayout.addView(leftSecondTextView,cellParams);


			// Add shadow to top of first cell

			if(i==0)
			{
				ImageView dropShadow = new ImageView(getActivity());

				if(MainActivity.isTablet != true)
					dropShadowParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				else
					dropShadowParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				// Id 1501 lets onConfigurationChanged find the shadow; it is added last so it
				// draws over the first cell's other views.
				dropShadow.setId(1501);	
				if(getActivity().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT)
					dropShadow.setVisibility(View.VISIBLE);
				else
					dropShadow.setVisibility(View.GONE);
				dropShadow.setImageResource(R.drawable.clean_top_drop_shadow	);
				dropShadow.setScaleType(ImageView.ScaleType.FIT_XY);
				dropShadow.setAdjustViewBounds(true);
				dropShadowParams.setMargins(0, (int)(0*density), 0, -0);
				relativeLayout.addView(dropShadow,dropShadowParams);

			}





			// Add click listener to each cell

			relativeLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Tags are 1000 + index, so cell tag 1001 maps back to connectChoices index 1,
					// the connect card.
					final int cellNumber= (Integer) v.getTag();
					try
					{




						int playlistNumber = cellNumber - 1000;

						// Dispatch is by the entry's "Action" string, so reordering connectChoices
						// needs no change here.
						if(connectChoices.get(playlistNumber).get("Action").equals("openListeningGuide"))
						{
							Log.v("Open", "Should Open Listening Guide");

							
						

							// Determine if a pdf reader is installed; if not, offer to open the guide in a browser

							boolean isPDFCompatible;

							PackageManager packageManager = getActivity().getPackageManager();
							Intent testIntent = new Intent(Intent.ACTION_VIEW);
							testIntent.setType("application/pdf");
							// Any activity able to handle ACTION_VIEW for application/pdf counts
							// as a reader.
							if (packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
								isPDFCompatible=true;
								Log.v("PDF IS GOOD","We have a PDF Reader");

							} else {
								isPDFCompatible=false;
								Log.v("PDF NOT GOOD","No PDF Reader found");

							}


							try
							{
								if(isPDFCompatible == true)
								{

							// The spinner stays visible until OpenPdf hides it two seconds after
							// the download completes.
							loadingSpinner = (ProgressBar) 	getActivity().findViewById(R.id.listeningSpinner);

							loadingSpinner.setVisibility(View.VISIBLE);


							// doInBackground runs one pass per argument and each pass fetches the
							// guide from its own fixed address, so this single argument yields one
							// download.
							new DownloadPDFTask().execute("https://gdata.youtube.com/feeds/api/users/YOUR_CHANNEL_ID/uploads?alt=json");

								}
								else
								{
									// Without a PDF reader, the dialog offers to open the guide
									// through a web viewer in the browser, or to close.
									AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
									
									alert.setCancelable(true);



									alert.setTitle("Your device does not have a PDF reader installed.");
									alert.setMessage("Download a free PDF Reader from Google Play for a smoother Listening Guide experience.");
									alert.setPositiveButton("Use Browser", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											
											Intent newCalendarIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://docs.google.com/gview?embedded=true&url=http://www.riverside-fellowship.example/Websites/riverside/listening_guide.pdf"));
											startActivity(Intent.createChooser(newCalendarIntent, "View Listening Guide with..."));


										}
									});
									alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											dialog.dismiss();
										}
									});
									alert.create().show();
								}
							}catch(Exception e)
							{
								Log.v("Error","Error at ALERT BOX");
							}
						}
						else if(connectChoices.get(playlistNumber).get("Action").equals("openConnectCard"))
						{
							Log.v("Open", "Should Open Connect Card");
							Intent intent = new Intent();
							intent.setAction("OPEN_CONNECT_CARD");

							getActivity().sendBroadcast(intent);

						}

						else if(connectChoices.get(playlistNumber).get("Action").equals("openUpcomingEvents"))
						{
							Log.v("Open", "Should Open Upcoming Events");



							// Events are shown through a chooser of apps that can view the page.
							Intent newCalendarIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.riverside-fellowship.example/events"));
							startActivity(Intent.createChooser(newCalendarIntent, "View Upcoming Events with ..."));
						}
					}catch(Exception e)
					{

					}



					int tagValue=(Integer) v.getTag();
					Log.v("Touched Cell","Tag: "+tagValue);
				}

			});



			// Same swipe logic as the container listener, but a non-swipe returns false, so the
			// view's own handling still delivers taps to the click listener above.
			relativeLayout.setOnTouchListener(new OnTouchListener()
			{
				private int padding = 0;

				private int initialx = 0;
				private int currentx = 0;



				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{
						padding = 0;

						scrolling = false;
						initialx = (int)event.getX();
						currentx = (int)event.getX();
						// Same conversion as the container listener: the MATCH_PARENT height of -1
						// turns this into the negated scroll offset.
						oldScroll = sv.getScrollY()/sv.getLayoutParams().height;					
					} 
					if(event.getAction() == MotionEvent.ACTION_MOVE )
					{
						currentx = (int)event.getX();

					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL )
					{

						scrolling = true;

						initialx = 0;
					}	
					if( event.getAction() == MotionEvent.ACTION_UP)
					{
						scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;



						// Calculate absolute difference:
						float diff = scrollPosition-oldScroll;
						if(diff<0)
						{
							// If diff is negative, make it positive:
							diff = -diff;
						}


						if( diff>20.0 )
						{
							scrolling = true;
						}


						// Returning true for a swipe consumes ACTION_UP, so the cell's click
						// listener does not also fire.
						if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false )
						{

							Intent intent = new Intent();
							intent.setAction("SWIPED_LEFT");

							getActivity().sendBroadcast(intent);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;

						}
						else if( (( - initialx + currentx )  > REL_SWIPE_MIN_DISTANCE) && (scrolling==false) )
						{


							Intent intent = new Intent();
							intent.setAction("SWIPED_RIGHT");

							getActivity().sendBroadcast(intent);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;

						}








						// Reset for the next gesture before the event is passed on.
						initialx = 0;
						currentx = 0;
						padding = 0;
					}
					// Let the click listener handle taps that were not swipes
					return false;
				}

			});



			addToScrollView.addView(relativeLayout);
		}


		// Hidden until a listening-guide tap shows it.
		loadingSpinner = (ProgressBar) 	getActivity().findViewById(R.id.listeningSpinner);
		loadingSpinner.setVisibility(View.INVISIBLE);
		
		// The scroll view is attached only after all cells are built, and then placed in the
		// activity container.
		sv.addView(addToScrollView);
		addToMusic.addView(sv);
	}
	
	
	
	/**
	 * Called from DownloadPDFTask.onPostExecute on the UI thread; it schedules the spinner to hide
	 * after 2000 ms and starts a viewer for the downloaded file. It relies on getActivity() still
	 * being attached.
	 */
	private void OpenPdf()
	{
		try
		{
			

			loadingSpinner = (ProgressBar) 	getActivity().findViewById(R.id.listeningSpinner);

			// Hiding is delayed so the spinner stays up while the viewer launches; the runnable
			// looks the view up again and catches errors if the activity has gone.
			loadingSpinner.postDelayed(new Runnable() {
				public void run() 
				{
					try
					{
						loadingSpinner = (ProgressBar) 	getActivity().findViewById(R.id.listeningSpinner);
						loadingSpinner.setVisibility(View.INVISIBLE);
						
					}
					catch(Exception e)
					{
						Log.v("Crash Point","Crasher Point for Calendar");
					}
				}
			}, 2000);

			
		}catch(Exception e)
		{
		}
		
		
		
		// Same Downloads-relative path that DownloadPDFTask writes to.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Riverside_Fellowship/Listening_Guide.pdf");
		
		Intent newCalendarIntent = new Intent();
		newCalendarIntent.setAction(android.content.Intent.ACTION_VIEW);
		
		newCalendarIntent.setDataAndType(Uri.fromFile(folder), "application/pdf");
		
		startActivity(newCalendarIntent);
	}













	/**
	 * Empty; the cells use their own click listeners.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{

	}





	/**
	 * Set in onActivityCreated and read by both touch listeners to compute scroll offsets.
	 */
	ScrollView sv;










	/**
	 * Downloads the listening guide to public Downloads storage off the UI thread; onPostExecute
	 * then opens it.
	 */
	private class DownloadPDFTask extends AsyncTask<String, Bitmap, String> {
		@Override
		protected String doInBackground(String... urls) {

			for(int i=0;i<urls.length;i++)
			{
				try
				{
					// Create a folder to store the PDF


					String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
					// mkdir only creates the last folder level, and its result is not checked; an
					// existing folder is fine.
					File guideFolder = new File(root, "Riverside_Fellowship");
					guideFolder.mkdir();
					File imageFile = new File(guideFolder,"Listening_Guide.pdf");
					// The previous copy is deleted and an empty file created, so a failed download
					// leaves an empty or partial file in its place.
					if(imageFile.exists()==true)
					{
						imageFile.delete();

					}
					try {
						imageFile.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}


					DefaultHttpClient httpClient = new DefaultHttpClient();  
					HttpGet request = new HttpGet("http://www.riverside-fellowship.example/Websites/riverside/listening_guide.pdf");  
					HttpResponse response = httpClient.execute(request);  
					HttpEntity entity = response.getEntity();  
					InputStream is = entity.getContent();  


					FileOutputStream os = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"/Riverside_Fellowship/Listening_Guide.pdf"));  

					byte[] buffer = new byte[1024];  
					int bytesRead = 0;  
					// read returns -1 at end of stream, so the loop stops there; each pass copies
					// up to 1024 bytes.
					while ((bytesRead = is.read(buffer)) > 0) {  
						os.write(buffer, 0, bytesRead);  
					}  
					is.close();  
					os.close();
				}
				catch (Exception e) {
					// Failures are only logged; onPostExecute still runs and tries to open
					// whatever file is present.
					Log.v("CAN't","CANNOT DOWNLOAD HERE!!!");
					e.printStackTrace();

				}
			}
			return "";
		}

		/**
		 * Runs on the UI thread after doInBackground returns, whether or not the download
		 * succeeded.
		 */
		@Override
		protected void onPostExecute(String result) {
			OpenPdf();
		}

		@Override
		protected void onProgressUpdate(Bitmap... bitmaps) {

		}
	}


	/**
	 * Returns false, leaving any event it receives for other handlers.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
