package com.brilerex.harvestchurchpensacola;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

public class MainActivity extends FragmentActivity{

	public static Typeface openSans;
	int width;

	public static String chosenSermonTitle = "";
	public static String chosenSermonDate = "";
	public static String chosenSermonSpeaker = "";
	public static String chosenSermonNotes = "";
	public static String chosenSermonVideo = "";
	public static String chosenSermonAudio = "";
	public static String chosenSeriesDescription = "";
	public static String chosenSeries;
	public static int chosenSeriesInt;
	public static String choseBlogLink = "";
	/**
	 * Zoom levels are kept as strings starting at "0", while the reading zoom is an int.
	 */
	public static String zoomLevel = "0";
	public static String zoomLevelBlog = "0";
	public static int zoomLevelReading;

	public static int currentReadingDay;
	public static int currentReadingInt;
	public static int currentReadingWeek;
	public static String todayReadingString;

	public static int selectedSermonNotesCell;
	public static boolean hasLoggedIntoTwitter = false;
	public static boolean callingBackFromTwitter = false;
	public static boolean authenticatingTwitter = false;
	public static boolean sermonShowing = false;

	public static String twitterKey = "YOUR_TWITTER_CONSUMER_KEY";
	public static String twitterSecret = "YOUR_TWITTER_CONSUMER_SECRET";
	public static String twitterUserKey = "";
	public static String twitterUserSecret = "";
	/**
	 * Callback URI that Twitter redirects to after sign-in; an intent filter for this scheme and
	 * host must be declared for the app to receive it.
	 */
	public static String CALLBACKURL = "x-oauthflow://painesvilleCallback";

	/**
	 * The consumer is built once at class load from twitterKey and twitterSecret, so changing
	 * those fields later does not affect it.
	 */
	public static CommonsHttpOAuthConsumer httpOauthConsumer = new CommonsHttpOAuthConsumer(MainActivity.twitterKey,
			MainActivity.twitterSecret);

	/**
	 * Twitter OAuth 1.0a endpoints for request token, access token and user authorization, in the
	 * order the provider expects.
	 */
	public static OAuthProvider httpOauthProvider = new DefaultOAuthProvider("https://api.twitter.com/oauth/request_token",
			"https://api.twitter.com/oauth/access_token", "https://api.twitter.com/oauth/authorize");

	public static boolean renewalFailed = false;
	public static int blogActiveIndex;
	public static boolean notFirstRun = false;
	public static boolean notFacebookFirstRun = false;

	public static boolean isTablet = false;
	public static boolean whiteBackground = true;
	public static boolean useWebsite = false;
	public static String websiteToUse = "";
	public static boolean lowMemoryDevice = false;

	public static boolean sermonsInSeriesShowing = false;
	public static boolean failedToGetPodcasts;
	public static boolean noSermonAvailable;
	public static String sermonIdToUse;
	public static String sermonNameToUse;
	public static List<Integer[]> tagContents;
	static Context twitterArrayContext;
	public static int Measuredwidth;
	public static int Measuredheight;
	public static View selectedNotesView;
	public static boolean memoryVerseChosen = false;
	public static boolean photosShowing = false;
	/**
	 * Entries are untyped Object arrays; readers must agree on the element order and types stored
	 * in each entry.
	 */
	public static List<Object[]> bitmapPhotoArray = new ArrayList<Object[]>();
	public static List<Object[]> bitmapArray = new ArrayList<Object[]>();

	static boolean gotAddress;
	static boolean hasPhone;
	static double latitude;
	static double longitude;

	public List<Object> tabList;
	FragmentTransaction ft;

	public static boolean playingSermon = false;

	Variables variables = new Variables();
	private ViewGroup m_contentView = null;
	private boolean isResumed = false;

	public List<String> facebookPic = new ArrayList<String>();

	public static long lastUpdate;
	Animation moveFlipperUp;
	Animation moveFlipperDown;
	Animation flip;
	Animation flipBack;
	ImageView imageToFlip;
	ImageView imageToFlip2;

	boolean flippingSocial = false;
	boolean secondTransaction = false;
	public String currentTab;
	static SermonFragment sermonFragment;
	static PhotoFragment photoFragment;
	static VimeoFragment vimeoFragment;
	static MediaFragment mediaFragment;
	static MediaSermonsFragment mediaSermonsFragment;
	static MediaSermonDetails mediaSermonDetails;
	public static SermonNotesListFragment sermonNotesListFragment;
	static ListeningGuide listeningGuide;

	static BlogFragment blogFragment;
	static BlogDetails blogDetailsFragment;
	static FacebookFragment facebookFragment;
	static CalendarFragment calendarFragment;

	static F260ReadingFragment f260ReadingFragment;
	static F260ReadingDetails f260ReadingDetails;

	static TwitterLoginFragment twitterLoginFragment;
	static FacebookLoginFragment facebookLoginFragment;
	static SocialFragment socialFragment;
	static DailyFragment dailyFragment;
	static ConnectCard connectCard;
	static InfoFragment infoFragment;
	static BlankFragment blankFragment;
	static ConnectMain connectMain;
	static WatchLiveFragment watchLiveFragment;
	static TimeHopFragment timeHopFragment;

	public static List<Object[]> seriesBitmapArray = new ArrayList<Object[]>();
	public static List<Object[]> vimeoArray = new ArrayList<Object[]>();
	/**
	 * Keyed by a string, with a list of string entries per key; shared statically across the
	 * activity and its fragments.
	 */
	public static HashMap<String, ArrayList<String>> readingPlanProgress = new HashMap<String, ArrayList<String>>();
	boolean facebookShowing = false;
	boolean socialShowing = false;
	boolean podcastsShowing = false;
	boolean infoShowing = false;
	IntentFilter intentFilter;
	IntentFilter intentFilterRSS;
	IntentFilter intentFilterSermon;
	IntentFilter intentFilterSermonDetails;
	IntentFilter intentFilterShowSermonNotes;
	IntentFilter intentFilterCalendar;
	IntentFilter intentFilterPhoto;
	IntentFilter intentFilterBlogDetails;
	IntentFilter intentFilterBackToBlogList;
	IntentFilter intentFilterStartServices;
	IntentFilter intentFilterFacebook;
	IntentFilter intentFilterRenewFailed;
	IntentFilter filter;
	IntentFilter intentFilterClickedSermonObject;
	IntentFilter intentFilterSermonNotesList;
	IntentFilter intentFilterRSSImage;
	IntentFilter intentFilterChoseScripture;
	IntentFilter intentFilterLoadReadingPlan;
	IntentFilter intentFilterF260Retrieved;
	IntentFilter intentFilterSwipeLeft;
	IntentFilter intentFilterSwipeRight;
	IntentFilter intentFilterConnectCardOpen;
	IntentFilter intentFilterConnectCardClose;
	IntentFilter intentFilterListeningGuideOpen;
	IntentFilter intentFilterListeningGuideClose;
	IntentFilter intentFilterWatchLive;
	IntentFilter intentFilterSermonSeriesChosen;
	IntentFilter intentFilterSermonChoice;
	IntentFilter intentFilterFailedSermon;
	IntentFilter intentFilterNoSermon;
	IntentFilter intentFilterRequestNotesPermission;

	IntentFilter intentFilterVimeo;
	IntentFilter intentFilterVimeoImage;
	public int facebookFeedImageCount = 0;
	public int facebookAlbumImageCount = 0;
	public boolean updatingViaResumed = false;
	public boolean connected = false;
	public boolean waitingForConnection = false;
	public boolean failedToRetrieveSermon = false;


	private BroadcastReceiver intentReceiverSermonNotesList = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Any exception, including a null fragment before it is created, is dropped
				// without logging, so the broadcast is simply ignored.
				sermonNotesListFragment.gotTwitterFeed();

			}catch (Exception e){
			}
		}
	};

	private BroadcastReceiver intentReceiverClickedSermonObject = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				sermonNotesListFragment.clickedRow();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};

	private BroadcastReceiver intentReceiverRequestNotesPermission = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Request code 2 is what the permission result callback sees for this storage
				// request; another request must not reuse it if the two results are to be told
				// apart.
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};



	private BroadcastReceiver intentReceiverLoadReadingPlan = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Loading the reading plan is handed to F260ReadingService; its result comes back
				// through a later broadcast, not here.
				Intent ten = new Intent(getBaseContext(), F260ReadingService.class);
				startService(ten);
			}catch (Exception e){}
		}
	};



	private BroadcastReceiver intentReceiverChoseScripture = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Uses a local transaction that hides the ft field, so the field is left
				// unchanged.
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				// Swaps the reading details into the replaceThisSilly container with a slide-in
				// from the right; exceptions, such as committing after state is saved, are
				// dropped.
				ft.replace(R.id.replaceThisSilly, f260ReadingDetails);
				ft.commit();
			}catch (Exception e){}
		}
	};

	// Reloads the feeds once a connection is back after waiting or a failed sermon fetch
	private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo() returns null when no network is active, so the null check
			// must come first or the isConnected() call throws.
			if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {

				connected = true;
				// A reload runs only when something is pending, either a wait for connection or a
				// failed sermon fetch; a plain reconnect with neither flag set does nothing beyond
				// marking connected.
				if(connected && (waitingForConnection || failedToRetrieveSermon)) {
					// The waiting flag is cleared before the services start, so a second
					// connectivity broadcast arriving during the reload does not start them again.
					waitingForConnection = false;
					// Resets the refresh clock to now, so this reload counts as the latest update.
					lastUpdate = System.currentTimeMillis();
					if(hasLoggedIntoTwitter) {
						Intent six = new Intent(getBaseContext(), TwitterService.class);
						startService(six);
					}
					if(variables.hasVimeo){
						Intent sixthis = new Intent(getBaseContext(), VimeoService.class);
						startService(sixthis);
					}
					// Cleared before the sermon services start; if they fail again,
					// intentReceiverFailedSermon sets it back and the next reconnect retries.
					failedToRetrieveSermon = false;

					Intent intent1 = new Intent(getBaseContext(), NewYouVersionService.class);
					startService(intent1);

					startServices();

					// The fragment is told only while it is on screen; otherwise it picks up the
					// new data when shown.
					if(sermonShowing){
						sermonFragment.refreshingAfterElapsedTime();
					}
				}
			}else{
				connected = false;
			}
		}
	};


	private BroadcastReceiver intentReceiverSermon = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Clears the in-progress flag whether or not the fragment is showing, so a later
			// request is not blocked by a finished fetch.
			SermonService.retrievingSermon = false;
			if(sermonShowing) {
				try {
					sermonFragment.gotSermon();
				}catch (Exception e){}
			}
		}
	};


	/**
	 * Starts SermonService directly whenever this broadcast arrives; the log line records that the
	 * YouVersion path was skipped.
	 */
	private BroadcastReceiver intentReceiverSermonChoice = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			Log.v("Use YouVersion", "Scipt not working, Bypassing");
			Intent three = new Intent(getBaseContext(), SermonService.class);
			startService(three);
		}
	};

	private BroadcastReceiver intentReceiverFailedSermon = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

      failedToRetrieveSermon = true;
      // Clears the in-progress flag on failure too, so the retry on reconnect can start a new
      // fetch.
      SermonService.retrievingSermon = false;
      // Only a visible sermon fragment has a loading wheel to hide.
      if(sermonShowing){
        sermonFragment.hideLoadingWheel();
      }

    }
  };


}
