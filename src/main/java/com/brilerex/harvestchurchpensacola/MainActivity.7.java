package com.brilerex.harvestchurchpensacola;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.List;

public class MainActivity extends FragmentActivity


{

	public static String CALLBACKURL = "x-oauthflow://painesvilleCallback";
	static SocialFragment socialFragment;

	static FacebookLoginFragment facebookLoginFragment;
	static SermonFragment sermonFragment;
	static F260ReadingFragment f260ReadingFragment;
	static F260ReadingDetails f260ReadingDetails;
	static CalendarFragment calendarFragment;
public static SermonNotesListFragment sermonNotesListFragment;

	static VimeoFragment vimeoFragment;
	static MediaFragment mediaFragment;

	Variables variables = new Variables();

	public static long lastUpdate;

	public static boolean failedToGetPodcasts = false;

	public static String zoomLevel = "0";
	public static int zoomLevelReading;

 

	Animation moveFlipperUp;
	private boolean isResumed = false;

	public String currentTab;

	 

	IntentFilter intentFilterNoSermon;
	IntentFilter intentFilterFailedSermon;
	IntentFilter intentFilter;
	IntentFilter intentFilterFacebook;
	IntentFilter intentFilterVimeo;
	IntentFilter intentFilterRSS;
	IntentFilter intentFilterF260Retrieved;
	IntentFilter intentFilterRSSImage;
	IntentFilter intentFilterVimeoImage;
	IntentFilter intentFilterPhoto;
	IntentFilter intentFilterSermon;
	IntentFilter intentFilterSwipeRight;
	IntentFilter intentFilterSwipeLeft;
	IntentFilter intentFilterSermonChoice;
	IntentFilter intentFilterSermonSeriesChosen;
	IntentFilter intentFilterRenewFailed;
	IntentFilter intentFilterStartServices;
	IntentFilter intentFilterSermonDetails;
	IntentFilter intentFilterListeningGuideOpen;
	IntentFilter intentFilterListeningGuideClose;
	IntentFilter intentFilterConnectCardOpen;
	IntentFilter intentFilterConnectCardClose;
	IntentFilter intentFilterWatchLive;
	IntentFilter intentFilterCalendar;
	IntentFilter intentFilterBlogDetails;
	IntentFilter intentFilterBackToBlogList;
	IntentFilter intentFilterShowSermonNotes;
	IntentFilter intentFilterSermonNotesList;
	IntentFilter intentFilterClickedSermonObject;
	IntentFilter intentFilterLoadReadingPlan;
	IntentFilter intentFilterChoseScripture;
	IntentFilter intentFilterRequestNotesPermission;
	public static boolean sermonShowing = false;

	public static int currentReadingInt;
	boolean flippingSocial = false;
	boolean facebookShowing = false;
	boolean socialShowing = false;
	boolean podcastsShowing = false;
	boolean infoShowing = false;
	public static  boolean memoryVerseChosen = false;
	public static  boolean notFirstRun = false;
 

	public static List<Integer[]> tagContents;

	ImageView imageToFlip;
	ImageView imageToFlip2;

	public static boolean callingBackFromTwitter = false;
	public static boolean authenticatingTwitter = false;

/**
 * Starts the feed services at most once until notFirstRun is cleared again. VimeoService starts
 * only when variables.hasVimeo is set.
 */
public void startServices()
{
	Log.v("Trying to start", "Trying to starting services");
	
	if (!notFirstRun)
	{
		notFirstRun = true;
		
		Log.v("Starting", "STARTING SERVICES Move on from");
		startService(new Intent(getBaseContext(), PodcastService.class));
		startService(new Intent(getBaseContext(), MemoryVerseService.class));
		startService(new Intent(getBaseContext(), CalendarService.class));
		if (variables.hasVimeo) {
			startService(new Intent(getBaseContext(), VimeoService.class));
		}
		
		
		
	}
}

public void loadNow ()
{
	 
		
	startService(new Intent(getBaseContext(), F260ReadingService.class));
	
	 
}

public void zoomInReadingPlan(View v)
{
	Log.v("Zooming", "Zooming 0.5: " + zoomLevelReading);
	f260ReadingDetails.zoomIn();
}

public void zoomOutReadingPlan(View v)
{
	f260ReadingDetails.zoomOut();
}

 

/**
 * Steps back one passage only when a plan passage is open and it is not the first. At index 0, or
 * when a memory verse was chosen, it returns to the reading list.
 */
public void previousPassageReadingPlan(View v)
{
	if (currentReadingInt > 0 && !memoryVerseChosen)
	{
		f260ReadingDetails.previousPassage();
	}
	else
	{
		try
		{
			// Errors from the fragment swap are ignored, so the button does nothing instead of
			// crashing.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
			ft.replace(R.id.replaceThisSilly, f260ReadingFragment);
			ft.commit();
		}
		catch (Exception e)
		{
			
		}
	}
}

public void nextPassageReadingPlan(View v)
{
	// The last valid index is scriptures.size() - 1. On the last passage, or with a memory verse,
	// it returns to the reading list instead.
	if (currentReadingInt < F260ReadingService.scriptures.size()-1 && !memoryVerseChosen)
	{
		f260ReadingDetails.nextPassage();
	}
	else
	{
		try
		{
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
			ft.replace(R.id.replaceThisSilly, f260ReadingFragment);
			ft.commit();
		}
		catch (Exception e)
		{
			
		}
	}
}
 
 

/**
 * zoomLevel is kept as a decimal string and has no upper or lower limit. A value that is not a
 * whole number makes parseInt throw.
 */
public void zoomInNotesPressed(View v) {
	// Make the text bigger
	zoomLevel = Integer.valueOf(Integer.parseInt(zoomLevel) + 1)
			.toString();
	SharedPreferences zoomPrefs = getBaseContext().getSharedPreferences(
			"mosaicCincyPrefs", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = zoomPrefs.edit();
	// Saved under "zoom" in "mosaicCincyPrefs" before the list is redrawn. commit writes
	// synchronously, so the value is stored when the redraw happens.
	editor.putString("zoom", zoomLevel);
	editor.commit();
	sermonNotesListFragment.gotTwitterFeed();

}

public void zoomOutNotesPressed(View v) {
	// Make the text smaller
	zoomLevel = Integer.valueOf(Integer.parseInt(zoomLevel) - 1)
			.toString();
	SharedPreferences zoomPrefs = getBaseContext().getSharedPreferences(
			"mosaicCincyPrefs", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = zoomPrefs.edit();
	editor.putString("zoom", zoomLevel);
	editor.commit();
	sermonNotesListFragment.gotTwitterFeed();
}

public void backToReadingFragment(View v)
{
	try
	{
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
		ft.replace(R.id.replaceThisSilly, f260ReadingFragment);
		ft.commit();
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}

public void emailNotesPressed(View v) {
	// Allow to email notes
	try
	{
		// Errors are swallowed, so a notes fragment that does not exist yet or a failed email
		// leaves the screen as it was.
		sermonNotesListFragment.emailNotes();
	}
	catch (Exception e)
	{
		
	}

}

public void saveNotesPressed(View v) {
	// Save the notes to a file
	try
	{
		// Errors are swallowed, so a failed save shows nothing to the user.
		sermonNotesListFragment.saveNotesToFile();
	}
	catch (Exception e)
	{
		
	}
}

public void showFlipperOne()
{
	imageToFlip.setVisibility(View.VISIBLE);
}

public void showFlipperTwo()
{
	imageToFlip2.setVisibility(View.VISIBLE);
}

/**
 * Slides the Facebook login screen into the shared container.
 */
public void PassThis(View v)
{
	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

	
	ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

	ft.replace(R.id.replaceThisSilly, facebookLoginFragment);

		ft.commit();
	
}

/**
 * Slides the social screen back into the shared container, using the same animations as PassThis.
 */
public void PassBack(View v)
{
	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

	
	ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

	ft.replace(R.id.replaceThisSilly, socialFragment);

		ft.commit();
	
}

public boolean connected = false;
public boolean waitingForConnection = false;

public boolean failedToRetrieveSermon = false; 

@Override
public void onResume() {
	// Asks for a collection before the rest of the resume work and the many receiver
	// registrations.
	System.gc();
	super.onResume();
	
	// Announce that you've received the tweet feed (call the handling method)
	intentFilter = new IntentFilter();
	intentFilter.addAction("TWITTER_RETRIEVED");
	registerReceiver(intentReceiver, intentFilter);

	Uri uri = this.getIntent().getData();
	// The Twitter callback is handled only when the launch data starts with CALLBACKURL and no
	// Facebook, podcast or info screen is showing.
	if (uri != null && uri.toString().startsWith(CALLBACKURL) && facebookShowing == false && podcastsShowing == false && infoShowing == false) {
		// Process user token
		 authenticatingTwitter = false;
		socialShowing = true;
		
		callingBackFromTwitter = true;
		LinearLayout barLinLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
		// Tab icons are found by their index tag. Element [1] of each tagContents entry is the tab
		// number, and only tab 2 keeps its icon visible. This assumes tagContents is filled and
		// every tag has an ImageView.
		for (int i = 0; i < tagContents.size();i++)
		{
			ImageView imageView = (ImageView)barLinLayout.findViewWithTag(i);
			int tab = tagContents.get(i)[1];
			
			if (tab == 2)
			{
				imageView.setVisibility(View.VISIBLE);
			}
			else
			{
				imageView.setVisibility(View.INVISIBLE);
			}
			
		}
		currentTab = "Social";

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		// Replace the contents of the container with the new fragment
		
		ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);

		ft.replace(R.id.replaceThisSilly, socialFragment);

		// Complete the changes added above

		ft.commit();
		
		// The flip animation starts 400 ms after the fragment swap. flippingSocial is cleared 400
		// ms after that, 800 ms after the swap.
		imageToFlip2.postDelayed(new Runnable(){
			 public void run() {
				 imageToFlip2.setVisibility(View.VISIBLE);
 					findViewById(R.id.flippingImage2).startAnimation(moveFlipperUp);
 					imageToFlip2.postDelayed(new Runnable(){
 						 public void run() {
 							flippingSocial = false;
 							imageToFlip2.setVisibility(View.VISIBLE);
 						 }
 					}, 400);
			 }
			 
				}, 400);
		
		 

		
		
		// Finish the Twitter authentication with the callback data
		new TwitterCallbackTask().execute(uri);
		

	}
	
	isResumed = true;

	// Start broadcast receivers
	// This will watch for a finished retrieval of facebook feed
	// Call another handling method if it gets it
	
	intentFilterFacebook = new IntentFilter();
	intentFilterFacebook.addAction("FACEBOOK_RETRIEVED");
	registerReceiver(intentReceiverFacebook,
			intentFilterFacebook);

	intentFilterVimeo = new IntentFilter();
	intentFilterVimeo.addAction("VIMEO_RETRIEVED");
	registerReceiver(intentReceiverVimeo,
			intentFilterVimeo);

	// This will watch for a RSS feed retrieval completion
	// Call a new method if it retrieves it
	intentFilterRSS = new IntentFilter();
	intentFilterRSS.addAction("RSS_RETRIEVED");
	registerReceiver(intentReceiverRSS,
			intentFilterRSS);
		// Watch to see if the f260 reading plan is retrieved
		intentFilterF260Retrieved = new IntentFilter();
		intentFilterF260Retrieved.addAction("F260_RETRIEVED");
		registerReceiver(intentReceiverF260Retrieved,
				intentFilterF260Retrieved);

	intentFilterRSSImage = new IntentFilter();
	intentFilterRSSImage.addAction("GOT_NEW_RSS_IMAGE");
	registerReceiver(intentReceiverRSSImage,
			intentFilterRSSImage);

	intentFilterVimeoImage = new IntentFilter();
	intentFilterVimeoImage.addAction("GOT_NEW_VIMEO_IMAGE");
	registerReceiver(intentReceiverVimeoImage,
			intentFilterVimeoImage);

	intentFilterPhoto = new IntentFilter();
	intentFilterPhoto.addAction("PHOTO_RETRIEVED");
	registerReceiver(intentReceiverPhoto,
			intentFilterPhoto);

	intentFilterSermon = new IntentFilter();
	intentFilterSermon.addAction("SERMON_RETRIEVED");
	registerReceiver(intentReceiverSermon,
			intentFilterSermon);

		// Watch for if there is no sermon to retrieve
		intentFilterNoSermon = new IntentFilter();
		intentFilterNoSermon.addAction("NO_SERMON_TO_RETRIEVED");
		registerReceiver(intentReceiverNoSermon,
				intentFilterNoSermon);

		// Watch for a failed sermon request
		intentFilterFailedSermon = new IntentFilter();
		intentFilterFailedSermon.addAction("FAILED_TO_RETRIEVE_SERMON");
		registerReceiver(intentReceiverFailedSermon,
				intentFilterFailedSermon);
	
	intentFilterSwipeRight = new IntentFilter();
	intentFilterSwipeRight.addAction("SWIPED_RIGHT");
	registerReceiver(intentReceiverSwipeRight,
			intentFilterSwipeRight);

	intentFilterSwipeLeft = new IntentFilter();
	intentFilterSwipeLeft.addAction("SWIPED_LEFT");
	registerReceiver(intentReceiverSwipeLeft,
			intentFilterSwipeLeft);

	// Watch for a sermon choice
	intentFilterSermonChoice = new IntentFilter();
	intentFilterSermonChoice.addAction("CHOOSE_SERMON");
	registerReceiver(intentReceiverSermonChoice,
			intentFilterSermonChoice);

	// After a sermon series is chosen and added, start the actual retrieval
	// process
	intentFilterSermonSeriesChosen = new IntentFilter();
	intentFilterSermonSeriesChosen.addAction("CHOSE_SERIES");
	registerReceiver(intentReceiverSermonSeriesChosen,
			intentFilterSermonSeriesChosen);

	intentFilterRenewFailed = new IntentFilter();
	intentFilterRenewFailed.addAction("RENEWAL_FAILED");
	registerReceiver(intentReceiverRenewFailed,
			intentFilterRenewFailed);

	intentFilterStartServices = new IntentFilter();
	intentFilterStartServices.addAction("START_SERVICES");
	registerReceiver(intentReceiverStartServices,
			intentFilterStartServices);

	intentFilterSermonDetails = new IntentFilter();
	intentFilterSermonDetails.addAction("SERMON_DETAILS");
	registerReceiver(intentReceiverSermonDetails,
			intentFilterSermonDetails);

	intentFilterListeningGuideOpen = new IntentFilter();
	intentFilterListeningGuideOpen.addAction("OPEN_LISTENING_GUIDE");
	registerReceiver(intentReceiverListeningGuideOpen,
			intentFilterListeningGuideOpen);

	intentFilterListeningGuideClose = new IntentFilter();
	intentFilterListeningGuideClose.addAction("CLOSE_LISTENING_GUIDE");
	registerReceiver(intentReceiverListeningGuideClose,
			intentFilterListeningGuideClose);
	
	intentFilterConnectCardOpen = new IntentFilter();
	intentFilterConnectCardOpen.addAction("OPEN_CONNECT_CARD");
	registerReceiver(intentReceiverConnectCardOpen, intentFilterConnectCardOpen);
	
	intentFilterWatchLive = new IntentFilter();
	intentFilterWatchLive.addAction("WATCH_LIVE");
	registerReceiver(intentReceiverWatchLive, intentFilterWatchLive);
	
	intentFilterCalendar = new IntentFilter();
	intentFilterCalendar.addAction("CALENDAR_RETRIEVED");
	registerReceiver(intentReceiverCalendar, intentFilterCalendar);
	
	intentFilterBlogDetails = new IntentFilter();
	intentFilterBlogDetails.addAction("SHOW_BLOG_DETAILS");
	registerReceiver(intentReceiverBlogDetails, intentFilterBlogDetails);
	
	intentFilterBackToBlogList = new IntentFilter();
	intentFilterBackToBlogList.addAction("BACK_TO_BLOG_LIST");
	registerReceiver(intentReceiverBackToBlogList, intentFilterBackToBlogList);
	
	intentFilterShowSermonNotes = new IntentFilter();
	intentFilterShowSermonNotes.addAction("SHOW_SERMON_NOTES");
	registerReceiver(intentReceiverShowSermonNotes, intentFilterShowSermonNotes);
	
	intentFilterConnectCardClose = new IntentFilter();
	intentFilterConnectCardClose.addAction("CLOSE_CONNECT_CARD");
	registerReceiver(intentReceiverConnectCardClose, intentFilterConnectCardClose);
	
	intentFilterClickedSermonObject = new IntentFilter();
	intentFilterClickedSermonObject.addAction("CLICKED_SERMON_ROW");
	registerReceiver(intentReceiverClickedSermonObject, intentFilterClickedSermonObject);
	
	intentFilterSermonNotesList = new IntentFilter();
	intentFilterSermonNotesList.addAction("SERMON_NOTES_NEW_RETRIEVED");
	registerReceiver(intentReceiverSermonNotesList, intentFilterSermonNotesList);
	
	intentFilterLoadReadingPlan = new IntentFilter();
	intentFilterLoadReadingPlan.addAction("LOAD_READING_PLAN");
	registerReceiver(intentReceiverLoadReadingPlan, intentFilterLoadReadingPlan);
	
	intentFilterChoseScripture = new IntentFilter();
	intentFilterChoseScripture.addAction("CHOSE_SCRIPTURE");
	registerReceiver(intentReceiverChoseScripture,
			intentFilterChoseScripture);
	
	intentFilterRequestNotesPermission = new IntentFilter();
	intentFilterRequestNotesPermission.addAction("NOTES_PERMISSION");
	registerReceiver(intentReceiverRequestNotesPermission,
			intentFilterRequestNotesPermission);
	// Register a network state reciever
	IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	registerReceiver(networkStateReceiver, filter);

	// lastUpdate is static and starts at 0, so the first resume in a process always sees a huge
	// elapsed time and runs the refresh branch below.
	long elapsedTime = System.currentTimeMillis() - lastUpdate;
	Log.v("Elapsed Time", "Elapsed Time: " + String.valueOf(elapsedTime));
	// If the previous update was > 2 hours ago, check server for new material
	// Check if connected
	if (elapsedTime > 7200000) {
		ConnectivityManager connMgr = (ConnectivityManager) getBaseContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr.getActiveNetworkInfo() != null
				&& connMgr.getActiveNetworkInfo().isConnected()) {
			connected = true;
		} else {
			connected = false;
		}

		// Check for any updates
		if (connected == true) {
			waitingForConnection = false;
			
			// startServices only runs its body while notFirstRun is false, so clearing it here
			// lets the two-hour refresh start the feed services again.
			notFirstRun = false;
			
			// Set last update
			lastUpdate = System.currentTimeMillis();
			
			failedToRetrieveSermon = false;

			// Check for a new you version reading plan
			startService(new Intent(getBaseContext(), NewYouVersionService.class));
			startServices();
			
			
			// Each fragment is a static that may not have been created yet; a failure blanking one
			// must not stop the others from being blanked.
			try
			{
				mediaFragment.blankList();
			}
			catch (Exception e)
			{
				
			}
			try
			{
				sermonFragment.blankSermon();
			}
			catch (Exception e)
			{
				
			}
			try
			{
				vimeoFragment.blankVideos();
			}
			catch (Exception e)
			{
				
			}
			try
			{
				calendarFragment.blankCalendar();
			}
			catch (Exception e)
			{
				
			}
			
			// Only an open sermon screen is told to refresh; otherwise the blanked sermon stays
			// empty until it is shown.
			if (sermonShowing)
			{
				try {
	 
				sermonFragment.refreshingAfterElapsedTime();
			}
				catch (Exception e) {
				
			}
			}
			
		}
		// If not connected at this point, set waiting for connection true to
		// display a waiting for connection pop up
		else if (connected == false) {
			// The timestamp is moved forward even without a connection, so the next refresh
			// attempt from onResume waits another two hours.
			lastUpdate = System.currentTimeMillis();
			waitingForConnection = true;
			

			}
	}
	// If two hours haven't passed yet, reset the podcast failure flag
	else {
		// Inside the two-hour window only the podcast failure flag is reset, so the next screen
		// that reads it can try again.
		if (failedToGetPodcasts == true
				) {
			failedToGetPodcasts = false;
		}

	}
}

	
	
	private BroadcastReceiver intentReceiverClickedSermonObject = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
    	try
    	{
    		// Errors are printed, not rethrown, because sermonNotesListFragment may not exist when
    		// a row click is broadcast.
    		sermonNotesListFragment.clickedRow();
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
	   	
    }
};

private BroadcastReceiver intentReceiverSermonNotesList = new BroadcastReceiver() {
	public void onReceive(Context context, Intent intent) {
	try
	{
		// SERMON_NOTES_NEW_RETRIEVED redraws the notes list through the same method the zoom
		// buttons use.
		sermonNotesListFragment.gotTwitterFeed();
	}
	catch (Exception e)
	{
		
	}	 
}
};

private BroadcastReceiver intentReceiverLoadReadingPlan = new BroadcastReceiver() {
	public void onReceive(Context context, Intent intent) {
	try {
    // LOAD_READING_PLAN starts the reading plan service the same way loadNow does.
    startService(new Intent(getBaseContext(), F260ReadingService.class));
 }
	catch (Exception e) {
	
}
}
};

	private BroadcastReceiver intentReceiverSermon = new BroadcastReceiver() {
		// A sermon was retrieved; show it if the sermon screen is open
		public void onReceive(Context context, Intent intent) {
			// The retrieving flag is cleared whether or not the sermon screen is open, so a later
			// request is not blocked.
			SermonService.retrievingSermon = false;
			if (sermonShowing) {
				try {
				sermonFragment.gotSermon();
			}
				catch (Exception e) {
				
			}
			}
				
				
				
			
		}
	};

 

 

	// Do this when you get a sermon choice
		private BroadcastReceiver intentReceiverSermonChoice = new BroadcastReceiver() {
			// Start retrieving the sermon
			public void onReceive(Context context, Intent intent) {
				
				Log.v("Use YouVersion", "Scipt not working, Bypassing");
				 
						// Every CHOOSE_SERMON broadcast starts SermonService, with no check of
						// SermonService.retrievingSermon.
						startService(new Intent(getBaseContext(), SermonService.class));
			 
			}
		};

 
		private BroadcastReceiver intentReceiverRSS = new BroadcastReceiver() {
			// Refresh the imageview in podcasts, etc.
			public void onReceive(Context context, Intent intent) {
				try
				{
				// Errors are printed, not rethrown, because mediaFragment may not exist when
				// RSS_RETRIEVED arrives.
				mediaFragment.refreshPlayer();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
}
