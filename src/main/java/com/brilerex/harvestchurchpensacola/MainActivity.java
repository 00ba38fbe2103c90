/*
 * Runs the app's tabbed interface from one activity. onCreate builds a bottom tab bar from the
 * feature flags in Variables, creates each content fragment once into static fields, and swaps
 * them into the replaceThisSilly container on taps, swipe broadcasts and other broadcast actions.
 * onResume registers one receiver per action and onPause unregisters them, so broadcasts reach the
 * fragments only while the activity is in front. Screen state lives in shared flags such as
 * currentTab, socialShowing, facebookShowing and flippingSocial, which tab switches update and
 * delayed flipper animations clear. Settings, Twitter tokens and reading-plan progress are kept in
 * the painesvillePrefs preferences and notes in mosaicCincyNotes; feed and album images download
 * on AsyncTasks, Twitter OAuth runs through Signpost, and a nested Firebase service posts push
 * notifications.
 */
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pushwoosh.Pushwoosh;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import android.graphics.BitmapFactory;
import android.widget.ProgressBar;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import android.graphics.Point;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.view.Menu;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

@SuppressWarnings("unchecked")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity{

	/**
	 * Loaded once from the app's assets in onCreate; it is public and static so fragments can
	 * share this one instance instead of reading the font file again.
	 */
	public static Typeface openSans;
	/**
	 * Set in onCreate to twice the display's pixel width as reported by DisplayMetrics.
	 */
	int width;

	/**
	 * Details of the sermon the user picked, filled in elsewhere. sharePressed builds its share
	 * text from the title and from the video link, or from the audio link when the video field is
	 * exactly "N/A".
	 */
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
	 * Notes text size step, held as a decimal string because it is stored as a string under "zoom"
	 * in painesvillePrefs. zoomInNotesPressed and zoomOutNotesPressed parse it, add or subtract
	 * one, and write it back. It starts as "0", and onCreate replaces it with the stored value
	 * when one exists.
	 */
	public static String zoomLevel = "0";
	/**
	 * Blog text size step, handled like zoomLevel but stored under "blog zoom"; onCreate loads it
	 * or writes "0" when nothing is stored.
	 */
	public static String zoomLevelBlog = "0";
	/**
	 * Reading-plan text size, read from "zoomLevelReading" in onCreate, or 0 with "0" written back
	 * when the key is empty.
	 */
	public static int zoomLevelReading;

	/**
	 * Reading-plan position: the day runs 1 to 5 within a week and the week runs 1 to 52, wrapped
	 * by nextDayReading and previousDayReading. Both start from painesvillePrefs in onCreate, with
	 * week 1, day 1 as the default.
	 */
	public static int currentReadingDay;
	/**
	 * Index of the passage shown in the reading details; the previous and next passage handlers
	 * compare it with 0 and with the last index of F260ReadingService.scriptures.
	 */
	public static int currentReadingInt;
	public static int currentReadingWeek;
	/**
	 * Defaults to "1-1" together with day 1 of week 1 when no reading data is stored yet.
	 */
	public static String todayReadingString;

	public static int selectedSermonNotesCell;
	/**
	 * True when onCreate finds a non-empty stored token and secret, or after TwitterCallbackTask
	 * saves new ones. It decides whether the social tab shows socialFragment or the login screen,
	 * and whether TwitterService is started.
	 */
	public static boolean hasLoggedIntoTwitter = false;
	/**
	 * Set in onResume once the OAuth callback URI arrives.
	 */
	public static boolean callingBackFromTwitter = false;
	/**
	 * True from twitterLoginPressed until the callback is handled in onResume or until the
	 * request-token step fails in TwitterLoginTask.
	 */
	public static boolean authenticatingTwitter = false;
	/**
	 * True while the sermon notes list is on screen. The sermon receivers only call into
	 * sermonFragment when it is set, and onBackPressed uses it to route Back to the note editor.
	 */
	public static boolean sermonShowing = false;

	/**
	 * Consumer credentials passed to the shared OAuth consumer below; because that consumer is
	 * built in a static initialiser, it holds whatever these fields contain when the class loads.
	 */
	public static String twitterKey = "YOUR_TWITTER_CONSUMER_KEY";
	public static String twitterSecret = "YOUR_TWITTER_CONSUMER_SECRET";
	public static String twitterUserKey = "";
	public static String twitterUserSecret = "";
	/**
	 * Callback target sent with the request token. onResume recognises the return from the browser
	 * by this prefix on the intent's data URI.
	 */
	public static String CALLBACKURL = "x-oauthflow://painesvilleCallback";

	/**
	 * Shared by TwitterLoginTask and TwitterCallbackTask. The request token and secret that
	 * retrieveRequestToken stores in this consumer must still be there when retrieveAccessToken
	 * exchanges the verifier, so both tasks must use this same static instance.
	 */
	public static CommonsHttpOAuthConsumer httpOauthConsumer = new CommonsHttpOAuthConsumer(MainActivity.twitterKey,
			MainActivity.twitterSecret);

	/**
	 * Signpost provider with the request-token, access-token and authorize endpoints, shared by
	 * both OAuth steps for the same reason as the consumer.
	 */
	public static OAuthProvider httpOauthProvider = new DefaultOAuthProvider("https://api.twitter.com/oauth/request_token",
			"https://api.twitter.com/oauth/access_token", "https://api.twitter.com/oauth/authorize");

	/**
	 * Set by the RENEWAL_FAILED receiver just before it shows its blocking dialog.
	 */
	public static boolean renewalFailed = false;
	/**
	 * Index into BlogService.links and BlogService.titles of the article that shareBlogPressed
	 * shares.
	 */
	public static int blogActiveIndex;
	/**
	 * Guard for startServices: while it is false, the next call starts the fetch services and sets
	 * it true. Callers that want a full reload (networkStateReceiver, and onResume after two
	 * hours) set it back to false first. Being static, it survives activity recreation inside one
	 * process, so a new onCreate does not restart the services.
	 */
	public static boolean notFirstRun = false;
	public static boolean notFacebookFirstRun = false;

	/**
	 * True for large and xlarge screen layouts; onCreate leaves the previous value when the size
	 * class is undefined.
	 */
	public static boolean isTablet = false;
	/**
	 * Taken from the "background" preference, and true only when that value is exactly "white".
	 */
	public static boolean whiteBackground = true;
	/**
	 * When true, a notes request opens NewYouVersionService's link in a browser instead of showing
	 * the in-app notes list.
	 */
	public static boolean useWebsite = false;
	public static String websiteToUse = "";
	/**
	 * Set in onCreate when the VM heap limit is under 50,000,000 bytes. In that case the Photo tab
	 * is not built and Facebook picture links keep their small form.
	 */
	public static boolean lowMemoryDevice = false;

	/**
	 * True while mediaSermonsFragment is shown after a CHOSE_SERIES broadcast.
	 */
	public static boolean sermonsInSeriesShowing = false;
	/**
	 * Cleared by onResume when less than two hours have passed since lastUpdate.
	 */
	public static boolean failedToGetPodcasts;
	/**
	 * Checked together with SermonService.retrievingSermon when notes are requested: when this is
	 * set and no retrieval is running, a "no live sermons" dialog appears instead of the notes.
	 */
	public static boolean noSermonAvailable;
	public static String sermonIdToUse;
	public static String sermonNameToUse;
	/**
	 * One Integer[4] row per tab in tab-bar order. A row's list index equals the tag on that tab's
	 * ImageView, which is how the icon loops find each view with findViewWithTag(index).
	 */
	public static List<Integer[]> tagContents;
	/**
	 * Context of the most recent TWITTER_RETRIEVED broadcast.
	 */
	static Context twitterArrayContext;
	/**
	 * Screen size measured in onCreate as if the device were in portrait: in landscape the two
	 * axes are swapped before they are stored.
	 */
	public static int Measuredwidth;
	public static int Measuredheight;
	public static View selectedNotesView;
	public static boolean memoryVerseChosen = false;
	public static boolean photosShowing = false;
	/**
	 * {URL, Bitmap} pairs added by DownloadPhoto, one per album link, in download order. The list
	 * is cleared on each PHOTO_RETRIEVED, and the Bitmap is null for a link that failed.
	 */
	public static List<Object[]> bitmapPhotoArray = new ArrayList<Object[]>();
	/**
	 * {URL, Bitmap} pairs from DownloadImage for the feed pictures, cleared on each
	 * FACEBOOK_RETRIEVED; failed downloads leave a null Bitmap.
	 */
	public static List<Object[]> bitmapArray = new ArrayList<Object[]>();

	static boolean gotAddress;
	/**
	 * Set in onCreate: false when TelephonyManager reports PHONE_TYPE_NONE, true otherwise.
	 */
	static boolean hasPhone;
	static double latitude;
	static double longitude;

	/**
	 * Tab names in the same left-to-right order as the tab bar and tagContents. The swipe
	 * receivers look up currentTab here and step to a neighbour, wrapping at both ends. Info is
	 * always the last entry.
	 */
	public List<Object> tabList;
	FragmentTransaction ft;

	/**
	 * Cleared by tab switches and by the exit dialog.
	 */
	public static boolean playingSermon = false;

	/**
	 * Feature flags such as hasCalendar, hasVimeo and hasPhotos that decide which tabs onCreate
	 * builds and which services start, plus the Facebook login state (loggedIntoFacebook,
	 * loggingIntoFacebook).
	 */
	Variables variables = new Variables();
	/**
	 * Root view captured by the setContentView overrides so onDestroy can walk the hierarchy and
	 * drop its drawables.
	 */
	private ViewGroup m_contentView = null;
	/**
	 * True between onResume and onPause.
	 */
	private boolean isResumed = false;

	/**
	 * Picture links gathered by the FACEBOOK_RETRIEVED receiver before they are handed to
	 * DownloadImageTask.
	 */
	public List<String> facebookPic = new ArrayList<String>();

	/**
	 * Time in milliseconds of the last full refresh. onResume reloads everything when more than
	 * 7,200,000 ms (two hours) have passed; onCreate and networkStateReceiver also reset it.
	 */
	public static long lastUpdate;
	/**
	 * Loaded in onCreate. The up and down animations slide a social flipper image in or out; flip
	 * and flipBack rotate one away, and their listeners hide imageToFlip or imageToFlip2 when they
	 * end.
	 */
	Animation moveFlipperUp;
	Animation moveFlipperDown;
	Animation flip;
	Animation flipBack;
	/**
	 * imageToFlip is the flippingImage view shown while facebookShowing is true; imageToFlip2 is
	 * flippingImage2, shown for the Twitter side.
	 */
	ImageView imageToFlip;
	ImageView imageToFlip2;

	/**
	 * True while a Facebook/Twitter flip is animating. facebookPressed and twitterPressed set it,
	 * and a delayed runnable clears it about 800 ms later (two 400 ms posts). Tab taps and swipes
	 * do nothing while it is true.
	 */
	boolean flippingSocial = false;
	/**
	 * False until the first tab tap. That first tap leaves the splash image showing; later taps,
	 * with this set, clear and hide it.
	 */
	boolean secondTransaction = false;
	/**
	 * Name of the tab on screen, matching a tabList entry. It is null until the first switch, so
	 * swipes made before then match no tab and do nothing.
	 */
	public String currentTab;
	/**
	 * Fragment instances kept in static fields. onCreate creates them once per process while
	 * socialFragment is null, and later activity instances reuse them. Receivers call into them
	 * inside try blocks because a given fragment may not be attached when its broadcast arrives.
	 */
	static SermonFragment sermonFragment;
	static PhotoFragment photoFragment;
	static VimeoFragment vimeoFragment;
	static MediaFragment mediaFragment;
	static MediaSermonsFragment mediaSermonsFragment;
	static MediaSermonDetails mediaSermonDetails;
	/**
	 * The same object as sermonFragment (onCreate aliases the two), typed as the notes-list
	 * subclass so the notes calls compile.
	 */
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
	 * Restored in onCreate from the JSON stored under "readingPlanProgress", when that key exists.
	 */
	public static HashMap<String, ArrayList<String>> readingPlanProgress = new HashMap<String, ArrayList<String>>();
	/**
	 * Section flags: facebookShowing separates the Facebook side of the social tab from the
	 * Twitter side and decides which flipper image a tab switch lowers; socialShowing is true
	 * while the social tab is up.
	 */
	boolean facebookShowing = false;
	boolean socialShowing = false;
	boolean podcastsShowing = false;
	boolean infoShowing = false;
	/**
	 * Filters rebuilt in every onResume, one per broadcast action, before their receivers are
	 * registered.
	 */
	IntentFilter intentFilterTwitter;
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
	/**
	 * Download counters, reset to zero at the start of each image task and stepped up before and
	 * down after each image.
	 */
	public int facebookFeedImageCount = 0;
	public int facebookAlbumImageCount = 0;
	public boolean updatingViaResumed = false;
	/**
	 * Updated by networkStateReceiver and by the two-hour check in onResume.
	 */
	public boolean connected = false;
	/**
	 * Set when the two-hour check in onResume finds no network; networkStateReceiver reloads all
	 * content on the next connected broadcast and then clears it.
	 */
	public boolean waitingForConnection = false;
	/**
	 * Set on FAILED_TO_RETRIEVE_SERMON. A later connected broadcast then reloads content, which
	 * retries the sermon.
	 */
	public boolean failedToRetrieveSermon = false;


	/**
	 * Handles SERMON_NOTES_NEW_RETRIEVED by redrawing the notes list. Any exception, for example
	 * when the fragment has no view yet, is ignored.
	 */
	private BroadcastReceiver intentReceiverSermonNotesList = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				sermonNotesListFragment.refreshNotes();

			}catch (Exception e){
			}
		}
	};

	/**
	 * Handles CLICKED_SERMON_ROW by passing the tap to the notes list.
	 */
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

	/**
	 * Handles NOTES_PERMISSION by asking for external storage write access; request code 2 is
	 * answered in onRequestPermissionsResult, which reports the grant to the notes list.
	 */
	private BroadcastReceiver intentReceiverRequestNotesPermission = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};



	/**
	 * Handles LOAD_READING_PLAN by starting F260ReadingService, which is the same work loadNow
	 * does.
	 */
	private BroadcastReceiver intentReceiverLoadReadingPlan = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Intent readingPlanIntent = new Intent(getBaseContext(), F260ReadingService.class);
				startService(readingPlanIntent);
			}catch (Exception e){}
		}
	};



	/**
	 * Handles CHOSE_SCRIPTURE by sliding in the passage detail fragment over the reading list.
	 */
	private BroadcastReceiver intentReceiverChoseScripture = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				ft.replace(R.id.replaceThisSilly, f260ReadingDetails);
				ft.commit();
			}catch (Exception e){}
		}
	};

	// Reloads the feeds once a connection is back after waiting or a failed sermon fetch
	private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
		// Only a connected state counts. When the activity was waiting for a network or a sermon
		// fetch had failed, the whole content reload below runs once and the flags are cleared.
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active, so the null check must
			// come before isConnected.
			if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {

				connected = true;
				if(connected && (waitingForConnection || failedToRetrieveSermon)) {
					waitingForConnection = false;
					// Resetting lastUpdate here restarts the two-hour window that onResume checks.
					lastUpdate = System.currentTimeMillis();
					// TwitterService only runs once a token is stored; startServices below applies
					// the same condition again.
					if(hasLoggedIntoTwitter) {
						Intent twitterIntent = new Intent(getBaseContext(), TwitterService.class);
						startService(twitterIntent);
					}
					if(variables.hasVimeo){
						Intent vimeoIntent = new Intent(getBaseContext(), VimeoService.class);
						startService(vimeoIntent);
					}
					failedToRetrieveSermon = false;

					// NewYouVersionService runs outside startServices, so it is started here
					// directly.
					Intent youVersionIntent = new Intent(getBaseContext(), NewYouVersionService.class);
					startService(youVersionIntent);

					// startServices only acts while notFirstRun is false, so it is cleared first
					// to force every service to start again.
					notFirstRun = false;
					startServices();

					// If the notes view is on screen, it is refreshed right away instead of
					// waiting for the next resume.
					if(sermonShowing){
						sermonFragment.refreshingAfterElapsedTime();
					}
				}
			}else{
				// Losing the network only clears the flag; pending waits stay set until a
				// connected broadcast arrives.
				connected = false;
			}
		}
	};


	/**
	 * Handles SERMON_RETRIEVED. Clearing retrievingSermon lets a later notes request show the "no
	 * live sermons" dialog when nothing came back.
	 */
	private BroadcastReceiver intentReceiverSermon = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			SermonService.retrievingSermon = false;
			if(sermonShowing) {
				try {
					sermonFragment.gotSermon();
				}catch (Exception e){}
			}
		}
	};


	/**
	 * Handles CHOOSE_SERMON by starting SermonService, which goes straight to the sermon fetch.
	 */
	private BroadcastReceiver intentReceiverSermonChoice = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			Log.v("Use YouVersion", "Scipt not working, Bypassing");
			Intent sermonIntent = new Intent(getBaseContext(), SermonService.class);
			startService(sermonIntent);
		}
	};

	/**
	 * Handles FAILED_TO_RETRIEVE_SERMON: the flag makes the next connected broadcast reload
	 * content, and the notes view stops its loading wheel.
	 */
	private BroadcastReceiver intentReceiverFailedSermon = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

      failedToRetrieveSermon = true;
      SermonService.retrievingSermon = false;
      if(sermonShowing){
        sermonFragment.hideLoadingWheel();
      }

    }
  };

	// handle the swipe-right broadcast
	private BroadcastReceiver intentReceiverSwipeRight = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
            // Handles SWIPED_RIGHT by moving to the tab before currentTab in tabList, wrapping
            // from the first tab to the last.
            Log.v("Received Swipe", "Passed Swipe Right");

			// get the current tab and switch it to the previous one in the list
			boolean isFinished = false;
			// isFinished lets only the first match act. It is needed because a branch changes
			// currentTab: with tabs [Calendar, Social, Media, Info] and currentTab Calendar at
			// index 0, next wraps to 3 and currentTab becomes Info. Index 3 would then match as
			// well and move again to Media without the flag.
			for (int i = 0; i < tabList.size(); i++) {
				// String.valueOf turns each list entry into its name for the comparison; a null
				// currentTab matches nothing.
				if (String.valueOf(tabList.get(i)).equals(currentTab)
						&& !isFinished) {
					int next;
					// Index 0 wraps to the last tab, which is always Info, since onCreate appends
					// Info last.
					if (i == 0) {
						next = tabList.size() - 1;
					} else {
						next = i - 1;
					}
					// Connect and Photo have no branch below: their tab's own tap switches to them.
					if (tabList.get(next).equals("Connect") || tabList.get(next).equals("Photo")) {
						// performClick runs that tab's own listener, which sets currentTab, the
						// icons and the fragment itself.
						findViewById(R.id.tabBarLinearLayout).findViewWithTag(next).performClick();
					}
					if (tabList.get(next).equals("Sermon")) {
						// The swipe route to the Sermon tab shows dailyFragment, while a tap on
						// the Sermon tab shows f260ReadingFragment.
						if (!flippingSocial) {
                            // store the variable
                            variables.loggingIntoFacebook = false;
                            // get default image and hide it
                            ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
                            // The splash image is released and hidden on every swipe to this tab,
                            // whereas taps keep it on the very first switch.
                            defaultImage.setImageDrawable(null);
                            defaultImage.setVisibility(View.GONE);
                            // get the linear layout on screen
                            currentTab = "Sermon";
                            LinearLayout tabBarLinearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            // Highlights the row whose type code is 1, which onCreate gives to the
                            // Sermon tab, and puts every other row back on its stroke icon.
                            for (int ii = 0; ii < tagContents.size(); ii++) {
                                ImageView image = (ImageView) tabBarLinearLayout
                                        .findViewWithTag(ii);
                                if (tagContents.get(ii)[1] == 1) {
                                    image.setImageResource(tagContents.get(ii)[3]);
                                } else {
                                    image.setImageResource(tagContents.get(ii)[2]);
                                }
                            }
                            // switch the fragment
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            // Swipes to the right enter with show_twitter and leave with
                            // hide_facebook; left swipes use the slide_in_right pair instead.
                            ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                            ft.replace(R.id.replaceThisSilly, dailyFragment);
                            ft.commit();
                            // run animations
                            SermonFragment.takingNote = false;
                            // Every section flag is cleared, so receivers stop updating the tab
                            // that was left.
                            photosShowing = false;
                            infoShowing = false;
                            podcastsShowing = false;
                            sermonShowing = false;
                            sermonsInSeriesShowing = false;
                            playingSermon = false;
                            // If the social panel was up, the flipper image on screen is lowered.
                            // After 400 ms the down animation starts, and after another 400 ms the
                            // image is hidden and flippingSocial is cleared.
                            if (socialShowing) {
                                socialShowing = false;
                                if (!facebookShowing) {
                                    // animate hiding the twitter
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The view is looked up again by id at run time, but
                                            // it is the same view as imageToFlip2.
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
                                } else {
                                    // With the Facebook side up, the Facebook flipper
                                    // (imageToFlip) is lowered instead.
                                    facebookShowing = false;
                                    // animate hiding the facebook
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.GONE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
                                }
                            }
                        }
                    } else if (tabList.get(next).equals("Vimeo")) {
                        // The Vimeo branch follows the tap handlers for the splash image: the very
                        // first switch keeps it, and later ones hide it.
                        if (!flippingSocial) {
                            // store the variable
                            variables.loggingIntoFacebook = false;
                            if (!secondTransaction) {
                                secondTransaction = true;
                            } else {
                                // get default image and hide it
                                ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
                                defaultImage.setImageDrawable(null);
                                defaultImage.setVisibility(View.GONE);
                            }
                            // get the linear layout on screen
                            currentTab = "Vimeo";
                            LinearLayout tabBarLinearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int ii = 0; ii < tagContents.size(); ii++) {
                                ImageView image = (ImageView) tabBarLinearLayout
                                        .findViewWithTag(ii);
                                // Type code 8 is the Vimeo row built in onCreate.
                                if (tagContents.get(ii)[1] == 8) {
                                    image.setImageResource(tagContents.get(ii)[3]);
                                } else {
                                    image.setImageResource(tagContents.get(ii)[2]);
                                }
                            }
                            // switch the fragment
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                            // vimeoFragment is the same static instance the Vimeo tab tap shows.
                            ft.replace(R.id.replaceThisSilly, vimeoFragment);
                            ft.commit();
                            // run animations
                            photosShowing = false;
                            sermonShowing = false;
                            infoShowing = false;
                            podcastsShowing = false;
                            sermonsInSeriesShowing = false;
                            playingSermon = false;
                            if (socialShowing) {
                                socialShowing = false;
                                if (!facebookShowing) {
                                    // animate hiding the twitter
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
                                } else {
                                    facebookShowing = false;
                                    // animate hiding the facebook
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.GONE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
                                }
                            }
                        }
                    } else if (tabList.get(next).equals("Social")) {
						// The social tab only switches when it is not already up, so swiping onto
						// it twice does not restart its animation.
						if (!socialShowing) {
							socialShowing = true;
							// While a flip is running, only socialShowing changes and the screen
							// stays as it is.
							if (!flippingSocial) {
                                // store the variable
                                variables.loggingIntoFacebook = false;
                                // The Facebook flipper is hidden at once; the branch below decides
                                // which flipper rises.
                                imageToFlip.setVisibility(View.GONE);
                                // get default image and hide it
                                ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
                                defaultImage.setImageDrawable(null);
                                defaultImage.setVisibility(View.GONE);
                                // get the linear layout on screen
								currentTab = "Social";
								LinearLayout tabBarLinearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
								for (int ii = 0; ii < tagContents.size(); ii++) {
									ImageView image = (ImageView) tabBarLinearLayout
											.findViewWithTag(ii);
									// Type code 2 is the social row.
									if (tagContents.get(ii)[1] == 2) {
										image.setImageResource(tagContents.get(ii)[3]);
									} else {
										image.setImageResource(tagContents.get(ii)[2]);
									}
								}
								// switch the fragment
								FragmentManager fm = getSupportFragmentManager();
								FragmentTransaction ft = fm.beginTransaction();
								ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
								// Content choice: with a Twitter token, socialFragment; otherwise,
								// with Facebook logged in, facebookFragment; otherwise the Twitter
								// login screen.
								if (hasLoggedIntoTwitter) {
									ft.replace(R.id.replaceThisSilly, socialFragment);
								} else if (variables.loggedIntoFacebook) {
									ft.replace(R.id.replaceThisSilly, facebookFragment);
								} else {
									ft.replace(R.id.replaceThisSilly, twitterLoginFragment);
								}
								ft.commit();
								// run animations
								photosShowing = false;
								sermonShowing = false;
								sermonsInSeriesShowing = false;
                                playingSermon = false;
								// Chained assignment clears both flags.
								infoShowing = podcastsShowing = false;
								// The Facebook flipper only rises when Facebook is the one active
								// login; in every other case the Twitter flipper rises, even over
								// the login screen.
								if(!hasLoggedIntoTwitter && variables.loggedIntoFacebook) {
									facebookShowing = true;
                                    // animate showing the facebook
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The image is made visible before its up animation
                                            // starts, so the animation has something to draw.
                                            imageToFlip.setVisibility(View.VISIBLE);
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperUp);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.VISIBLE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
								} else {
                                    // animate showing the twitter
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageToFlip2.setVisibility(View.VISIBLE);
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperUp);
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.VISIBLE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
								}
							}
						}
					} else if (tabList.get(next).equals("Media")) {
                        // Media branch: after the swap, the podcast flag is set so onResume and
                        // onConfigurationChanged treat the media list as the screen in front.
                        if (!flippingSocial) {
                            // store the variable
                            variables.loggingIntoFacebook = false;
                            // get default image and hide it
                            ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
                            defaultImage.setImageDrawable(null);
                            defaultImage.setVisibility(View.GONE);
                            // get the linear layout on screen
                            currentTab = "Media";
                            LinearLayout tabBarLinearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int ii = 0; ii < tagContents.size(); ii++) {
                                ImageView image = (ImageView) tabBarLinearLayout
                                        .findViewWithTag(ii);
                                // Type code 3 is the media row.
                                if (tagContents.get(ii)[1] == 3) {
                                    image.setImageResource(tagContents.get(ii)[3]);
                                } else {
                                    image.setImageResource(tagContents.get(ii)[2]);
                                }
                            }
                            // switch the fragment
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                            ft.replace(R.id.replaceThisSilly, mediaFragment);
                            ft.commit();
                            // run animations
                            photosShowing = false;
                            sermonShowing = false;
                            infoShowing = false;
                            // Media is the one target in this receiver that sets podcastsShowing
                            // true.
                            podcastsShowing = true;
                            sermonsInSeriesShowing = false;
                            playingSermon = false;
                            if (socialShowing) {
                                socialShowing = false;
                                if (!facebookShowing) {
                                    // animate hiding the twitter
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
                                } else {
                                    facebookShowing = false;
                                    // animate hiding the facebook
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.GONE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
                                }
                            }
                        }
					} else if (tabList.get(next).equals("Blog")) {
						// Blog branch, with the same flag clearing and social teardown as the
						// other targets.
						if (!flippingSocial) {
                            // store the variable
                            variables.loggingIntoFacebook = false;
                            // get default image and hide it
                            ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
                            defaultImage.setImageDrawable(null);
                            defaultImage.setVisibility(View.GONE);
                            // get the linear layout on screen
                            currentTab = "Blog";
                            LinearLayout tabBarLinearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int ii = 0; ii < tagContents.size(); ii++) {
                                ImageView image = (ImageView) tabBarLinearLayout
                                        .findViewWithTag(ii);
                                // Type code 4 is the blog row.
                                if (tagContents.get(ii)[1] == 4) {
                                    image.setImageResource(tagContents.get(ii)[3]);
                                } else {
                                    image.setImageResource(tagContents.get(ii)[2]);
                                }
                            }
                            // switch the fragment
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                            ft.replace(R.id.replaceThisSilly, blogFragment);
                            ft.commit();
                            // run animations
                            photosShowing = false;
                            sermonShowing = false;
                            infoShowing = false;
                            podcastsShowing = false;
                            sermonsInSeriesShowing = false;
                            playingSermon = false;
                            if (socialShowing) {
                                socialShowing = false;
                                if (!facebookShowing) {
                                    // animate hiding the twitter
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
                                } else {
                                    facebookShowing = false;
                                    // animate hiding the facebook
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.GONE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
                                }
                            }
                        }
					} else if (tabList.get(next).equals("Calendar")) {
						// Calendar branch; calendarFragment is reloaded through
						// CALENDAR_RETRIEVED, not here.
						if (!flippingSocial) {
                            // store the variable
                            variables.loggingIntoFacebook = false;
                            // get default image and hide it
                            ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
                            defaultImage.setImageDrawable(null);
                            defaultImage.setVisibility(View.GONE);
                            // get the linear layout on screen
                            currentTab = "Calendar";
                            LinearLayout tabBarLinearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int ii = 0; ii < tagContents.size(); ii++) {
                                ImageView image = (ImageView) tabBarLinearLayout
                                        .findViewWithTag(ii);
                                // Type code 5 is the calendar row.
                                if (tagContents.get(ii)[1] == 5) {
                                    image.setImageResource(tagContents.get(ii)[3]);
                                } else {
                                    image.setImageResource(tagContents.get(ii)[2]);
                                }
                            }
                            // switch the fragment
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                            ft.replace(R.id.replaceThisSilly, calendarFragment);
                            ft.commit();
                            // run animations
                            photosShowing = false;
                            sermonShowing = false;
                            infoShowing = false;
                            podcastsShowing = false;
                            sermonsInSeriesShowing = false;
                            playingSermon = false;
                            if (socialShowing) {
                                socialShowing = false;
                                if (!facebookShowing) {
                                    // animate hiding the twitter
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
                                } else {
                                    facebookShowing = false;
                                    // animate hiding the facebook
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.GONE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
                                }
                            }
                        }
					} else if (tabList.get(next).equals("Info")) {
						// Info branch: the one target here that sets infoShowing.
						if (!flippingSocial) {
                            // store the variable
                            variables.loggingIntoFacebook = false;
                            // get default image and hide it
                            ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
                            defaultImage.setImageDrawable(null);
                            defaultImage.setVisibility(View.GONE);
                            // get the linear layout on screen
                            currentTab = "Info";
                            LinearLayout tabBarLinearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int ii = 0; ii < tagContents.size(); ii++) {
                                ImageView image = (ImageView) tabBarLinearLayout
                                        .findViewWithTag(ii);
                                // Type code 6 is the Info row, which onCreate always appends last.
                                if (tagContents.get(ii)[1] == 6) {
                                    image.setImageResource(tagContents.get(ii)[3]);
                                } else {
                                    image.setImageResource(tagContents.get(ii)[2]);
                                }
                            }
                            // switch the fragment
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                            ft.replace(R.id.replaceThisSilly, infoFragment);
                            ft.commit();
                            // run animations
                            photosShowing = false;
                            sermonShowing = false;
                            infoShowing = true;
                            podcastsShowing = false;
                            sermonsInSeriesShowing = false;
                            playingSermon = false;
                            if (socialShowing) {
                                socialShowing = false;
                                if (!facebookShowing) {
                                    // animate hiding the twitter
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
                                } else {
                                    facebookShowing = false;
                                    // animate hiding the facebook
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.GONE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
                                }
                            }
                        }
					} else if (tabList.get(next).equals("Giving")) {
						// Giving changes neither the fragment, the icons nor currentTab; it only
						// offers to open an external page in a browser.
						if (!flippingSocial) {
							variables.loggingIntoFacebook = false;
							ContextThemeWrapper contextThemeWrapper;
							// The Holo dialog theme needs API 11 (HONEYCOMB); older systems get
							// Theme_Light_NoTitleBar.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								contextThemeWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
							} else {
								contextThemeWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
                            // Cancelable, so Back or a tap outside closes the dialog the same way
                            // Cancel does.
                            builder.setCancelable(true);
                            builder.setTitle("Visit the Riverside Fellowship giving page?");
                            builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                                    // ACTION_VIEW with an https URI hands the page to whichever
                                    // app handles web links.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://riverside-fellowship.example/giving"));
                                    startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
					}
					// Marks the swipe as handled so the scan does not act on a later match.
					isFinished = true;
				}
			}
		}
	};

    // Swipe left: switch to the tab after the current one, wrapping around to the first tab.
    private BroadcastReceiver intentReceiverSwipeLeft = new BroadcastReceiver() {
        // Handles SWIPED_LEFT by moving to the tab after currentTab, wrapping from the last tab to
        // the first.
        @Override
        public void onReceive(Context context, Intent intent) {

            // Plays the role isFinished does for right swipes. Example: tabs [Calendar, Social,
            // Info] with currentTab Calendar: index 0 matches and the Social branch sets
            // currentTab to Social, then index 1 matches Social and reaches the break, so the
            // swipe moves only one tab.
            boolean hasSentHone = false;

            for (int i = 0; i < tabList.size(); i++) {

                if (String.valueOf(tabList.get(i)).equals(currentTab)) {
                    if (hasSentHone) {
                        break;
                    }
                    hasSentHone = true;

                    int currentTabIndex = i;
                    // The last index wraps to 0.
                    if (currentTabIndex == tabList.size() - 1) {
                        currentTabIndex = 0;
                    } else {
                        currentTabIndex = currentTabIndex + 1;
                    }

                    // Photo has no branch below: its tab's own tap switches to it.
                    if (tabList.get(currentTabIndex).equals("Photo")) {
                        findViewById(R.id.tabBarLinearLayout).findViewWithTag(currentTabIndex).performClick();
                    }
                    // As with the right swipe, the Sermon target shows dailyFragment.
                    if (tabList.get(currentTabIndex).equals("Sermon")) {
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;

                            // The splash image is cleared and hidden each time for this target.
                            ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                            imageView.setImageDrawable(null);
                            imageView.setVisibility(View.GONE);

                            currentTab = "Sermon";

                            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int x = 0; x < tagContents.size(); x++) {

                                ImageView current = (ImageView) linearLayout.findViewWithTag(x);
                                // Type code 1 marks the Sermon row.
                                if (tagContents.get(x)[1] == 1) {
                                    current.setImageResource(tagContents.get(x)[3]);
                                } else {
                                    current.setImageResource(tagContents.get(x)[2]);
                                }
                            }

                            // Left swipes slide the new fragment in from the right.
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            ft.replace(R.id.replaceThisSilly, dailyFragment);
                            ft.commit();

                            // Ends note-taking in the sermon view so a later Back is not routed to
                            // the editor.
                            SermonFragment.takingNote = false;
                            // Every section flag is cleared in one chained assignment;
                            // sermonsInSeriesShowing appears twice and still ends up false.
                            photosShowing = sermonsInSeriesShowing = infoShowing = podcastsShowing = sermonsInSeriesShowing = playingSermon = sermonShowing = false;

                            // Lowers whichever social flipper is up, using the same two 400 ms
                            // steps as the right swipe.
                            if (socialShowing == true) {
                                socialShowing = false;
                                if (!facebookShowing) {

                                    // The first delay lets the fragment transition start before
                                    // the flipper leaves.
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);

                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // flippingSocial is cleared only after the image is
                                                    // gone, so taps and swipes resume from here on.
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);

                                                }
                                            }, 400);
                                        }
                                    }, 400);

                                } else {
                                    facebookShowing = false;

                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);

                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.GONE);

                                                }
                                            }, 400);

                                        }
                                    }, 400);
                                }
                            }
                        }
                    } else if (tabList.get(currentTabIndex).equals("Vimeo")) {
                        // The Vimeo target uses secondTransaction, so the splash image stays on a
                        // very first switch.
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;

                            if (!secondTransaction) {
                                secondTransaction = true;
                            } else {
                                ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                                imageView.setImageDrawable(null);
                                imageView.setVisibility(View.GONE);
                            }

                            currentTab = "Vimeo";

                            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int x = 0; x < tagContents.size(); x++) {

                                ImageView current = (ImageView) linearLayout.findViewWithTag(x);
                                // Type code 8 is the Vimeo row.
                                if (tagContents.get(x)[1] == 8) {
                                    current.setImageResource(tagContents.get(x)[3]);
                                } else {
                                    current.setImageResource(tagContents.get(x)[2]);
                                }
                            }

                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            ft.replace(R.id.replaceThisSilly, vimeoFragment);
                            ft.commit();

                            photosShowing = sermonShowing = infoShowing = podcastsShowing = sermonsInSeriesShowing = playingSermon = false;

                            if (socialShowing == true) {
                                socialShowing = false;

                                if (!facebookShowing) {

                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);

                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);

                                                }
                                            }, 400);
                                        }
                                    }, 400);

                                } else {
                                    facebookShowing = false;

                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);

                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.GONE);

                                                }
                                            }, 400);

                                        }
                                    }, 400);
                                }
                            }
                        }
                    } else if (tabList.get(currentTabIndex).equals("Connect")) {
                        // Left swipes have their own Connect branch; right swipes reach Connect
                        // through its tab's performClick.
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;
                            if (!secondTransaction) {
                                secondTransaction = true;
                            } else {
                                ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                                imageView.setImageDrawable(null);
                                imageView.setVisibility(View.GONE);
                            }

                            currentTab = "Connect";

                            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int x = 0; x < tagContents.size(); x++) {

                                ImageView current = (ImageView) linearLayout.findViewWithTag(x);
                                // Type code 10 is the Connect row.
                                if (tagContents.get(x)[1] == 10) {
                                    current.setImageResource(tagContents.get(x)[3]);
                                } else {
                                    current.setImageResource(tagContents.get(x)[2]);
                                }
                            }

                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            // connectMain is the screen that CLOSE_CONNECT_CARD and
                            // backToConnectMainPressed also return to.
                            ft.replace(R.id.replaceThisSilly, connectMain);
                            ft.commit();

                            photosShowing = sermonShowing = infoShowing = podcastsShowing = sermonsInSeriesShowing = playingSermon = false;

                            if (socialShowing == true) {
                                socialShowing = false;
                                if (!facebookShowing) {

                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);

                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);

                                                }
                                            }, 400);
                                        }
                                    }, 400);

                                } else {
                                    facebookShowing = false;

                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);

                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.GONE);

                                                }
                                            }, 400);

                                        }
                                    }, 400);
                                }
                            }
                        }

                    } else if (tabList.get(currentTabIndex).equals("Social")) {
                        // The social target only acts when the panel is not already up;
                        // socialShowing is set before the flip check.
                        if (!socialShowing) {
                            socialShowing = true;
                            if (!flippingSocial) {
                                variables.loggingIntoFacebook = false;

                                // The Facebook flipper is hidden immediately, and the chosen
                                // flipper rises below.
                                imageToFlip.setVisibility(View.GONE);

                                ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                                imageView.setImageDrawable(null);
                                imageView.setVisibility(View.GONE);

                                currentTab = "Social";

                                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                                for (int x = 0; x < tagContents.size(); x++) {

                                    ImageView current = (ImageView) linearLayout.findViewWithTag(x);
                                    // Type code 2 marks the social row.
                                    if (tagContents.get(x)[1] == 2) {
                                        current.setImageResource(tagContents.get(x)[3]);
                                    } else {
                                        current.setImageResource(tagContents.get(x)[2]);
                                    }
                                }

                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                                // Same content choice as a social tap: Twitter feed, then Facebook
                                // feed, then the Twitter login screen.
                                if (hasLoggedIntoTwitter) {
                                    ft.replace(R.id.replaceThisSilly, socialFragment);
                                } else if (variables.loggedIntoFacebook) {
                                    ft.replace(R.id.replaceThisSilly, facebookFragment);
                                } else {
                                    ft.replace(R.id.replaceThisSilly, twitterLoginFragment);
                                }

                                ft.commit();

                                photosShowing = sermonShowing = sermonsInSeriesShowing = playingSermon = false;

                                // The Facebook flipper rises only when Facebook is the one active
                                // login.
                                if (!hasLoggedIntoTwitter && variables.loggedIntoFacebook) {
                                    facebookShowing = true;
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            imageToFlip.setVisibility(View.VISIBLE);
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperUp);

                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.VISIBLE);

                                                }
                                            }, 400);

                                        }
                                    }, 400);
                                } else {
                                    // In every other case the Twitter flipper rises after 400 ms.
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            imageToFlip2.setVisibility(View.VISIBLE);
                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperUp);

                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.VISIBLE);

                                                }
                                            }, 400);

                                        }
                                    }, 400);
                                }
                            }
                        }
                    } else if (tabList.get(currentTabIndex).equals("Media")) {
                        // Media target; after the swap, podcastsShowing is the one flag left true.
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;

                            ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                            imageView.setImageDrawable(null);
                            imageView.setVisibility(View.GONE);

                            currentTab = "Media";

                            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int x = 0; x < tagContents.size(); x++) {

                                ImageView current = (ImageView) linearLayout.findViewWithTag(x);
                                // Type code 3 marks the media row.
                                if (tagContents.get(x)[1] == 3) {
                                    current.setImageResource(tagContents.get(x)[3]);
                                } else {
                                    current.setImageResource(tagContents.get(x)[2]);
                                }
                            }

                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            ft.replace(R.id.replaceThisSilly, mediaFragment);
                            ft.commit();

                            photosShowing = sermonShowing = infoShowing = sermonsInSeriesShowing = playingSermon = false;
                            // Set after the chained clear so the media screen counts as showing.
                            podcastsShowing = true;

                            if (socialShowing == true) {
                                socialShowing = false;
                                if (!facebookShowing) {

                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);

                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);

                                                }
                                            }, 400);
                                        }
                                    }, 400);

                                } else {
                                    facebookShowing = false;

                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);

                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.GONE);

                                                }
                                            }, 400);

                                        }
                                    }, 400);
                                }
                            }

                        }
                    } else if (tabList.get(currentTabIndex).equals("Blog")) {
                        // Blog target, which clears all section flags.
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;

                            ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                            imageView.setImageDrawable(null);
                            imageView.setVisibility(View.GONE);

                            currentTab = "Blog";

                            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int x = 0; x < tagContents.size(); x++) {

                                ImageView current = (ImageView) linearLayout.findViewWithTag(x);
                                // Type code 4 marks the blog row.
                                if (tagContents.get(x)[1] == 4) {
                                    current.setImageResource(tagContents.get(x)[3]);
                                } else {
                                    current.setImageResource(tagContents.get(x)[2]);
                                }
                            }

                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            ft.replace(R.id.replaceThisSilly, blogFragment);
                            ft.commit();

                            photosShowing = sermonShowing = infoShowing = podcastsShowing = sermonsInSeriesShowing = playingSermon = false;

                            if (socialShowing == true) {
                                socialShowing = false;

                                if (!facebookShowing) {

                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);

                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);

                                                }
                                            }, 400);
                                        }
                                    }, 400);

                                } else {
                                    facebookShowing = false;

                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);

                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.GONE);

                                                }
                                            }, 400);

                                        }
                                    }, 400);
                                }

                            }

                        }
                    } else if (tabList.get(currentTabIndex).equals("Calendar")) {
                        // Calendar target.
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;

                            ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                            imageView.setImageDrawable(null);
                            imageView.setVisibility(View.GONE);

                            currentTab = "Calendar";
                            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int x = 0; x < tagContents.size(); x++) {

                                ImageView current = (ImageView) linearLayout.findViewWithTag(x);

                                // Type code 5 marks the calendar row.
                                if (tagContents.get(x)[1] == 5) {
                                    current.setImageResource(tagContents.get(x)[3]);
                                } else {
                                    current.setImageResource(tagContents.get(x)[2]);
                                }
                            }

                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            variables.loggingIntoFacebook = false;
                            ft.replace(R.id.replaceThisSilly, calendarFragment);
                            ft.commit();

                            photosShowing = sermonShowing = infoShowing = podcastsShowing = sermonsInSeriesShowing = playingSermon = false;

                            if (socialShowing == true) {
                                socialShowing = false;
                                if (!facebookShowing) {

                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);

                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);

                                                }
                                            }, 400);
                                        }
                                    }, 400);

                                } else {
                                    facebookShowing = false;

                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);

                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.GONE);

                                                }
                                            }, 400);

                                        }
                                    }, 400);
                                }

                            }
                        }
                    } else if (tabList.get(currentTabIndex).equals("Info")) {
                        // Info target, which leaves infoShowing as the one flag set.
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;
                            ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                            imageView.setImageDrawable(null);
                            imageView.setVisibility(View.GONE);

                            currentTab = "Info";
                            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int x = 0; x < tagContents.size(); x++) {

                                ImageView current = (ImageView) linearLayout.findViewWithTag(x);

                                // Type code 6 marks the Info row.
                                if (tagContents.get(x)[1] == 6) {
                                    current.setImageResource(tagContents.get(x)[3]);
                                } else {
                                    current.setImageResource(tagContents.get(x)[2]);
                                }
                            }

                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            ft.replace(R.id.replaceThisSilly, infoFragment);
                            ft.commit();

                            photosShowing = sermonShowing = podcastsShowing = sermonsInSeriesShowing = playingSermon = false;
                            // Set after the chained clear so the Info screen counts as showing.
                            infoShowing = true;

                            if (socialShowing == true) {
                                socialShowing = false;
                                if (!facebookShowing) {

                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);

                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);

                                                }
                                            }, 400);
                                        }
                                    }, 400);

                                } else {
                                    facebookShowing = false;

                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);

                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    imageToFlip.setVisibility(View.GONE);

                                                }
                                            }, 400);

                                        }
                                    }, 400);
                                }
                            }
                        }
                    } else if (tabList.get(currentTabIndex).equals("Giving")) {

                        // Giving target: it shows a dialog only, and currentTab stays on the
                        // previous tab.
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;
                            Context fixedContext;
                            // 11 is the API level of HONEYCOMB, where the Holo dialog theme
                            // begins.
                            if (Build.VERSION.SDK_INT >= 11) {
                                fixedContext = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                            } else {
                                fixedContext = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                            }


                            AlertDialog.Builder adb = new AlertDialog.Builder(fixedContext);
                            adb.setCancelable(true);
                            adb.setTitle("Visit the Example Congregation giving page?");
                            // Continue closes the dialog before the browser intent starts.
                            adb.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://congregation.example/giving"));
                                    startActivity(intent);
                                }
                            });
                            adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });

                            // The builder creates and shows the dialog in one step; no reference
                            // to it is kept.
                            adb.create().show();

                        }
                    }

                }
            }

        }
    };
	/**
	 * Handles NO_SERMON_TO_RETRIEVED. When the notes view is on screen, the user is told there is
	 * no live sermon and the app moves to the Info tab.
	 */
	private BroadcastReceiver intentReceiverNoSermon = new BroadcastReceiver() {
		@Override
        public void onReceive(Context context, Intent intent) {
			// Cleared in every case so a later notes request can show its "no live sermons" dialog
			// instead of treating the fetch as still running.
			SermonService.retrievingSermon = false;
			
			// Skipped during a social flip, as all tab changes are.
			if(!flippingSocial){
				// Only reacts when the notes view is up; otherwise the broadcast just ends the
				// retrieval.
				if(sermonShowing){
					currentTab = "Info";
					ContextThemeWrapper ctw;
					if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar ); // or custom style
					} else {
						ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Light_NoTitleBar );
					}

					AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
					// Cancelable, with a single Close button that only dismisses.
					alert.setCancelable(true);
					
					alert.setTitle("There are currently no Live sermons.");
					alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.create().show();

					// Always true here, because the outer check already required it.
					if(!flippingSocial){
						variables.loggingIntoFacebook = false;
						// The splash image is released before the Info fragment replaces the notes
						// view.
						ImageView defaultImage = (ImageView)findViewById(R.id.defaultImage);
						defaultImage.setImageDrawable(null);
						defaultImage.setVisibility(ImageView.GONE);
						currentTab = "Info";
						LinearLayout linearLayout = (LinearLayout)findViewById(R.id.tabBarLinearLayout);
						ImageView temp;
						for(int i = 0;i<tagContents.size();i++){
							temp = (ImageView)linearLayout.findViewWithTag(i);
							// Type code 6 highlights the Info tab.
							if(tagContents.get(i)[1]==6){
								temp.setImageResource(tagContents.get(i)[3]);
							}
							else{
								temp.setImageResource(tagContents.get(i)[2]);
							}
						}
						
						// Uses the right-swipe animation pair (show_twitter / hide_facebook).
						FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		 		 		ft.setCustomAnimations(R.anim.show_twitter,R.anim.hide_facebook);
		 		 		ft.replace(R.id.replaceThisSilly, infoFragment);
		 		 		ft.commit();
		 		 		photosShowing = false;
		 		 		sermonShowing = false;
		 		 		// Info becomes the one section flag set.
		 		 		infoShowing = true;
		 		 		podcastsShowing = false;
		 		 		sermonsInSeriesShowing = false;
		 		 		playingSermon =false;
								// Lowers a raised social flipper with the usual two 400 ms steps.
								if(socialShowing){
									socialShowing = false;
									if(!facebookShowing){
										imageToFlip2.postDelayed(new Runnable() {
										    @Override  
										    public void run() {
										    	findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
										    	imageToFlip2.postDelayed(new Runnable() {
												    @Override  
												    public void run() {
												    	flippingSocial = false;
												    	imageToFlip2.setVisibility(View.GONE);
												    }
												}, 400L);
										    }
										}, 400L);
								    	
							    	}
									else{
										facebookShowing = false;
										imageToFlip.postDelayed(new Runnable() {
										    @Override  
										    public void run() {
										    	findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
										    	imageToFlip.postDelayed(new Runnable() {
												    @Override  
												    public void run() {
												    	flippingSocial = false;
												    	imageToFlip.setVisibility(View.GONE);
												    }
												}, 400L);
										    }
										}, 400L);
									}
								}
					}
				}
			}
		
		}
	};
	
	 /**
	  * Handles TWITTER_RETRIEVED, passing the new feed to socialFragment only while the Twitter
	  * side of the social tab is showing.
	  */
	 private BroadcastReceiver intentReceiverTwitter = new BroadcastReceiver() {
	         @Override
	         public void onReceive(Context context, Intent intent) {
	        	 // The context of each arrival is kept in a static field, even when no fragment is
	        	 // updated.
	        	 twitterArrayContext = context;
	        	 if(!facebookShowing && socialShowing){
	        		 socialFragment.gotTwitterFeed();
	        	 }
	         }
	 };
	 

	 /**
	  * Handles VIMEO_RETRIEVED by refreshing the video lists in both the blog and the Vimeo
	  * fragments; each call has its own try, so a detached fragment does not stop the other
	  * refresh.
	  */
	 private BroadcastReceiver intentReceiverVimeo = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
        	 try{
        		 blogFragment.refreshVideos();
        	 }
        	 catch(Exception e){
        		 Log.v("Vimeo View Closed", "Not opened to won't refresh");
        	 }
        	 try{
        		 vimeoFragment.refreshVideos();
        	 }
        	 catch(Exception e){
        		 Log.v("Vimeo View Closed", "Not opened to won't refresh");
        	 }
        	
         }
 };
 
 
 
 /**
  * Handles F260_RETRIEVED by redrawing the reading-plan list; failures are only logged.
  */
 private BroadcastReceiver intentReceiverF260Retrieved = new BroadcastReceiver() {
  @Override
  public void onReceive(Context context, Intent intent) {
 	 try{
 		 f260ReadingFragment.refreshVideos();
 	 }
 	 catch(Exception e){
 		 Log.v("Vimeo View Closed", "Not opened to won't refresh");
 	 }
 	
  }
};

 
 /**
  * Handles RSS_RETRIEVED by reloading the media player list.
  */
 private BroadcastReceiver intentReceiverRSS = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 
    	 try {
			mediaFragment.refreshPlayer();
		} catch (Exception e) {
			e.printStackTrace();
		}
     }
 };
 /**
  * Handles GOT_NEW_RSS_IMAGE by updating the media artwork.
  */
 private BroadcastReceiver intentReceiverRSSImage = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 
    	 try {
    		 Log.v("Should change image", "Image Fail NOT");
			mediaFragment.changeImages();
		}  catch (Exception e) {
			 Log.v("Failed with image", "Image Fail");
			e.printStackTrace();
		}
     }
 };
 /**
  * Handles GOT_NEW_VIMEO_IMAGE by updating the Vimeo thumbnails.
  */
 private BroadcastReceiver intentReceiverVimeoImage = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
 
 
    	 try {
			vimeoFragment.changeImages();
		} catch (Exception e) {
			e.printStackTrace();
		}
     }	
 };
 
 /**
  * Handles CHOSE_SERIES by sliding in the list of sermons in the chosen series.
  */
 private BroadcastReceiver intentReceiverSermonSeriesChosen = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try {
             FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
             ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		       ft.replace(R.id.replaceThisSilly, mediaSermonsFragment);
		          ft.commit();
		          photosShowing = false;
		          sermonShowing = false;
		          infoShowing = false;
		          socialShowing = false;
		          // Marks the series list as showing; backToSermonsFragmentPressed and
		          // backToSeriesPressed clear it again.
		          sermonsInSeriesShowing = true;
		}  catch (Exception e) {
			e.printStackTrace();
		}
     }
 };
 
 //start services
 private BroadcastReceiver intentReceiverStartServices = new BroadcastReceiver() {
     // Handles START_SERVICES. startServices only acts while notFirstRun is false, so after the
     // first start this broadcast does nothing.
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try{
        	 startServices();
         }
         catch (Exception e){
        	 Log.v("Failed", "Failed to starting Services");
         }
     }
 };
 
 /**
  * Handles SERMON_DETAILS by showing mediaSermonDetails and clearing the section flags.
  */
 private BroadcastReceiver intentReceiverSermonDetails = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try {
             FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
             ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		       ft.replace(R.id.replaceThisSilly, mediaSermonDetails);
		          ft.commit();
		          photosShowing = false;
		          sermonShowing = false;
		          infoShowing = false;
		          socialShowing = false;
		}  catch (Exception e) {
			e.printStackTrace();
		}
     }
 };
 /**
  * Handles OPEN_LISTENING_GUIDE without changing any section flag.
  */
 private BroadcastReceiver intentReceiverListeningGuideOpen = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try {
             FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
             ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		       ft.replace(R.id.replaceThisSilly, listeningGuide);
		          ft.commit();
		}  catch (Exception e) {
			e.printStackTrace();
		}
     }
 };
 /**
  * Handles CLOSE_LISTENING_GUIDE by returning to the sermon details screen.
  */
 private BroadcastReceiver intentReceiverListeningGuideClose = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try {
             FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
             ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		       ft.replace(R.id.replaceThisSilly, mediaSermonDetails);
		          ft.commit();
		          photosShowing = false;
		          sermonShowing = false;
		          infoShowing = false;
		          socialShowing = false;
		}  catch (Exception e) {
			e.printStackTrace();
		}
     }
 };
 
 
 /**
  * Handles WATCH_LIVE by sliding in watchLiveFragment.
  */
 private BroadcastReceiver intentReceiverWatchLive = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try {
             FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
             ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		       ft.replace(R.id.replaceThisSilly, watchLiveFragment);
		          ft.commit();
		}  catch (Exception e) {
			e.printStackTrace();
		}
     }
 };
 
 
 /**
  * Handles CALENDAR_RETRIEVED by redrawing the calendar list.
  */
 private BroadcastReceiver intentReceiverCalendar = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try {
    		 Log.v("Fired Refesh", "Fired Refresh Calendar IN Main");
			calendarFragment.refreshCalendar();
		} catch (Exception e) {
			e.printStackTrace();
		}
  
     }	
 	
 };
 
 
 /**
  * Handles BACK_TO_BLOG_LIST, which does the same work as backToBlogListPressed.
  */
 private BroadcastReceiver intentReceiverBackToBlogList = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try{
             FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
             ft.setCustomAnimations(R.anim.show_twitter,R.anim.hide_facebook);
		     ft.replace(R.id.replaceThisSilly, blogFragment);
		     ft.commit();
		     photosShowing = false;
		     sermonShowing = false;
		     infoShowing = false;
		     socialShowing = false;
		     sermonsInSeriesShowing = false;
    	 }catch(Exception e){
    		 e.printStackTrace();
    	 }
     }
 };
 
 /**
  * Handles SHOW_SERMON_NOTES. It chooses between the in-app notes list, a browser link, a
  * "retrieving" message and a "no notes" message, from NewYouVersionService's link flags and this
  * activity's flags.
  */
 private BroadcastReceiver intentReceiverShowSermonNotes = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try{
    		 
    		 // foundLink means NewYouVersionService has a notes link to use.
    		 if(NewYouVersionService.foundLink){
	    		 // In-app notes are used unless useWebsite asks for the browser.
	    		 if(!useWebsite){
	    			 // No sermon available and no fetch running: nothing can be shown, so the user
	    			 // is told.
	    			 if(noSermonAvailable && !SermonService.retrievingSermon){
		    			 ContextThemeWrapper ctw;
		    				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    					ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar ); // or custom style
		    				} else {
		    					ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Light_NoTitleBar );
		    				}

		    				AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
		    				alert.setCancelable(true);
		    				
		    				alert.setTitle("There are currently no Live sermons.");
		    				alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
		    					public void onClick(DialogInterface dialog, int which) {
		    						dialog.dismiss();
		    					}
		    				});
		    				alert.create().show();
	    			 }
		    		 else if(!flippingSocial){
		    			 variables.loggingIntoFacebook = false;
		    			 // tagContents always holds at least the Info row, so get(0) has an entry
		    			 // to log.
		    			 Log.v("Size", String.valueOf(tagContents.size()));
		    			 Log.v("Int", String.valueOf(tagContents.get(0)[2]));
		    			 FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		    			 ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		    			 // sermonNotesListFragment is the same instance as sermonFragment.
		    			 ft.replace(R.id.replaceThisSilly, sermonNotesListFragment);
		    			 ft.commit();
		    			 // Starts the notes view outside note-editing mode, so Back is not routed
		    			 // to the editor.
		    			 SermonFragment.takingNote = false;
		    			 photosShowing = false;
		    			 infoShowing = false;
		    			 podcastsShowing = false;
		    			 // Setting sermonShowing lets later SERMON_RETRIEVED and
		    			 // FAILED_TO_RETRIEVE_SERMON broadcasts reach this view.
		    			 sermonShowing = true;
		    			 // Lowers a raised social flipper, as a tab switch would.
		    			 if(socialShowing){
		    				socialShowing = false;
		    				if(!facebookShowing){
		    					imageToFlip2.postDelayed(new Runnable() {
		    						@Override  
		    						public void run() {
		    							findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
		    							imageToFlip2.postDelayed(new Runnable() {
		    								@Override  
		    								public void run() {
		    									flippingSocial = false;
		    									imageToFlip2.setVisibility(View.GONE);
		    								}
		    							}, 400L);
		    						}
		    					}, 400L);
		    				}
		    				else{
		    					facebookShowing = false;
		    					imageToFlip.postDelayed(new Runnable() {
		    						@Override  
		    						public void run() {
		    							findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
		    							imageToFlip.postDelayed(new Runnable() {
		    								@Override  
		    								public void run() {
		    									flippingSocial = false;
		    									imageToFlip.setVisibility(View.GONE);
		    								}
		    							}, 400L);
		    						}
		    					}, 400L);
		    				}
		    			 }
		    		 }	    		 
	    		 
	    	 }
	    	 else if(NewYouVersionService.foundLink){
	    			// With useWebsite set, the notes link opens in whichever app handles it.
	    			Intent browseOpen = new Intent(Intent.ACTION_VIEW, Uri.parse(NewYouVersionService.newYouVersionLinkToUse)); 
	    			startActivity(browseOpen);
				}
	    	 else if(NewYouVersionService.findingLink){
				 ContextThemeWrapper ctw;
						if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar ); // or custom style
						} else {
							ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Light_NoTitleBar );
						}

						AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
						alert.setCancelable(true);
						
						alert.setTitle("Retrieving Notes");
						alert.setMessage("Notes are being retrieved. Please try again in a few seconds.");
						alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						alert.create().show();
	    	 }
			else{
				 ContextThemeWrapper ctw;
					if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar ); // or custom style
					} else {
						ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Light_NoTitleBar );
					}

					AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
					alert.setCancelable(true);
					
					alert.setTitle("No Notes Available");
					alert.setMessage("There are currently no live sermon notes available.");
					alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.create().show();
			}
    		 }
    		 else if(NewYouVersionService.findingLink){
				 // No link yet but a search is running: the user is asked to try again shortly.
				 ContextThemeWrapper ctw;
						if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar ); // or custom style
						} else {
							ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Light_NoTitleBar );
						}

						AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
						alert.setCancelable(true);
						
						alert.setTitle("Retrieving Notes");
						alert.setMessage("Notes are being retrieved. Please try again in a few seconds.");
						alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						alert.create().show();
    		 }
    		 else{
				 // No link and no search running: the user is told no notes are available.
				 ContextThemeWrapper ctw;
					if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar ); // or custom style
					} else {
						ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Light_NoTitleBar );
					}

					AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
					alert.setCancelable(true);
					
					alert.setTitle("No Notes Available");
					alert.setMessage("There are currently no live sermon notes available.");
					alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.create().show();
    		 }
    		 
    	 }
    	 catch(Exception e)
    	 {
    		 // Any exception in the choices above is only printed, so a failed request just leaves
    		 // the screen unchanged.
    		 e.printStackTrace();
    	 }
     }
 
	
 };

	/**
	 * Downloads album photos in the background: it takes URLs, publishes nothing, and returns an
	 * empty string.
	 */
	private class DownloadPhotoTask extends AsyncTask<String, Bitmap, String> {
		@Override
		protected String doInBackground(String... strings) {
			// The result stays empty; onPostExecute does not read it.
			String result = "";
			try {
				// Reset here, then stepped up before and down inside each DownloadPhoto call.
				// Downloads run one after another, so the count goes 1 then 0 around each image,
				// and each image can trigger a refresh while photos are showing.
				facebookAlbumImageCount = 0;
				for (int i = 0; i < strings.length; i++) {
					facebookAlbumImageCount++;
					DownloadPhoto(strings[i]);
				}
			} catch (Exception e) {
				// DownloadPhoto catches IOException itself; any other exception ends the loop here
				// and the remaining links are not fetched.
				Log.v("Photo exception", e.toString());
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Bitmap... bm) {

		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after the last download and refreshes once more if the photo
			// tab is still up.
			if (photosShowing)
				photoFragment.refreshPhotos();
		}
	}

	/**
	 * Inflating with a null parent means the root's layout_ attributes are not applied; the view
	 * then goes through the override below so its root is kept.
	 */
	public void setContentView(int layoutResID) {
		setContentView((ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null));
	}

	/**
	 * Keeps the root so onDestroy can clear drawables; the cast fails with ClassCastException if
	 * the root is not a ViewGroup.
	 */
	public void setContentView(View view) {
		super.setContentView(view);
		m_contentView = (ViewGroup) view;
	}

	/**
	 * Same as above for callers that pass layout parameters.
	 */
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		m_contentView = (ViewGroup) view;
	}

	/**
	 * Downloads the feed pictures in the background and tells facebookFragment when all are done.
	 */
	private class DownloadImageTask extends AsyncTask<String, Bitmap, String> {

		@Override
		protected String doInBackground(String... strings) {
			// Stepped up before and down inside each DownloadImage call, so with sequential
			// downloads it returns to 0 after every image, and each image can trigger a feed
			// refresh.
			facebookFeedImageCount = 0;
			for (int i = 0; i < strings.length; i++) {
				facebookFeedImageCount++;
				DownloadImage(strings[i]);
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// One last feed refresh on the UI thread, only while the Facebook side of the social
			// tab is up.
			if (facebookShowing && socialShowing)
				facebookFragment.gotFacebookFeed();
		}

		@Override
		protected void onProgressUpdate(Bitmap... bm) {

		}
	}

	/**
	 * Handles SHOW_BLOG_DETAILS by sliding in the article view and clearing the section flags.
	 */
	private BroadcastReceiver intentReceiverBlogDetails = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				ft.replace(R.id.replaceThisSilly, blogDetailsFragment);
				ft.commit();
				photosShowing = false;
				sermonShowing = false;
				infoShowing = false;
				socialShowing = false;
				sermonsInSeriesShowing = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Handles OPEN_CONNECT_CARD by sliding in the card form over connectMain.
	 */
	private BroadcastReceiver intentReceiverConnectCardOpen = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				ft.replace(R.id.replaceThisSilly, connectCard);
				ft.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Handles CLOSE_CONNECT_CARD by going back to connectMain with the reverse animation pair.
	 */
	private BroadcastReceiver intentReceiverConnectCardClose = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				ft.replace(R.id.replaceThisSilly, connectMain);
				ft.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Handles RENEWAL_FAILED with a dialog that cannot be closed by the user.
	 */
	private BroadcastReceiver intentReceiverRenewFailed = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				renewalFailed = true;
				Context ctw = null;
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
					ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
				else
					ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
				AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
				// Not cancelable, so taps outside the dialog do nothing; there are no buttons
				// either.
				builder.setCancelable(false);
				builder.setTitle("Example Congregation app is currently disabled.");
				// The key listener returns true for every key, Back included, so key presses never
				// dismiss the dialog.
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						Log.v("Fail", "Fail");
						return true;
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Handles PHOTO_RETRIEVED by downloading every link in PhotoService.links into
	 * bitmapPhotoArray.
	 */
	private BroadcastReceiver intentReceiverPhoto = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Cleared before the new downloads start, so the list only holds the current album.
			bitmapPhotoArray.clear();
			try {
				// Links are turned into strings with toString because the task takes String
				// arguments.
				String[] values = new String[PhotoService.links.size()];
				for (int i = 0; i < PhotoService.links.size(); i++) {
					values[i] = PhotoService.links.get(i).toString();
				}
				new DownloadPhotoTask().execute(values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Handles FACEBOOK_RETRIEVED: it picks out the page's own posts that carry a picture, rewrites
	 * their links, and downloads the pictures.
	 */
	private BroadcastReceiver intentReceiverFacebook = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Old bitmaps and links are dropped before the feed is read again.
			bitmapArray.clear();
			facebookPic.clear();
			// The visible feed is redrawn at once, before the new pictures arrive.
			if (facebookShowing)
				if (socialShowing)
					facebookFragment.gotFacebookFeed();
			try {
				for (int i = 0; i < FacebookService.jsonArrayFacebook.length(); i++) {
					// Only posts whose author name contains the page's name are kept.
					if (FacebookService.jsonArrayFacebook.getJSONObject(i).getJSONObject("from").getString("name")
							.contains("Example Community Church")) {
						// Posts without a "picture" field are skipped.
						if (!FacebookService.jsonArrayFacebook.getJSONObject(i).isNull("picture")) {
							String pictureLink = FacebookService.jsonArrayFacebook.getJSONObject(i).getString("picture");
							// On low-memory devices the link is kept in its original small form.
							if (!lowMemoryDevice) {
								// switch to the larger image variant and add a 320x320 size segment after the fourth path part
								pictureLink = pictureLink.replace("_s.", "_n.");
								String[] linkAfter = pictureLink.split("/");
								for (int j = 0; j < linkAfter.length; j++) {
									if (j == 0) {
										pictureLink = linkAfter[0];
									} else if (j == 3) {
										pictureLink = pictureLink + "/" + linkAfter[j] + "/s320x320";
									} else if (j != 3) {
										pictureLink = pictureLink + "/" + linkAfter[j];
									}
								}
							}
							// Added in feed order, which is also the download order.
							facebookPic.add(pictureLink);
						}
					}
				}
			} catch (Exception e) {
				// A JSON error ends the scan, but links gathered before it are still downloaded
				// below.
				e.printStackTrace();
			}
			String[] values = new String[facebookPic.size()];
			for (int i = 0; i < facebookPic.size(); i++) {
				values[i] = facebookPic.get(i);
			}
			// A new task runs for each broadcast; its counter reset covers only its own links.
			new DownloadImageTask().execute(values);
		}
	};

	/**
	 * Builds the whole screen in order: window styling, notification channel, preferences, the
	 * low-memory check, the fragments, and the tab bar. It starts the background services only
	 * when notFirstRun is still false.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.M)
	@SuppressWarnings("ResultOfMethodCallIgnored")
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch that is not the task's root and arrives as a launcher MAIN intent is a second
		// copy. It finishes before any state is set up or any service is started.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
				Log.v("Trying to Start Second Instance", "App is attempting to start second instance on initial build");
				finish();
				return;
			}
		}
		//noinspection ConstantConditions
		if (Build.VERSION.SDK_INT >= 23) {
			Window window = getWindow();
			// Drawing its own system bar backgrounds is required before the status and navigation
			// bar colours take effect.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (Build.VERSION.SDK_INT >= 23) {
				// White status bar and light grey navigation bar.
				window.setStatusBarColor(Color.parseColor("#ffffff"));
				window.setNavigationBarColor(Color.parseColor("#efefef"));
			} else {
				window.setStatusBarColor(ContextCompat.getColor(MainActivity.this, R.color.overflow_blue));
				window.setNavigationBarColor(ContextCompat.getColor(MainActivity.this, R.color.overflow_blue));
			}
		}

        // DARK ICONS ON THE LIGHT STATUS AND NAVIGATION BARS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Light-bar flags draw dark icons so they stay visible on the light bars set above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

		// Registers this install with Pushwoosh for push notifications on every create.
		Pushwoosh pushwoosh = Pushwoosh.getInstance();
		pushwoosh.registerForPushNotifications();
		
	    openSans = Typeface.createFromAsset(this.getAssets(), "fonts/OpenSans-Light.ttf");
		Log.d("Here", "WHAT!");
		if(notFirstRun){
			Log.v("Not first run", "???");
		}
		Log.v("Memory Usage Before", "Total Memory: " + Runtime.getRuntime().totalMemory() + "  Allocated Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());
		// Goes through the override above, so m_contentView holds the inflated root.
		setContentView(R.layout.activity_main_second);

		// CHECK FOR ANDROID 8
		NotificationManager mNotificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The id of the channel.
		String id = "my_notification_channel";

		// The user-visible name of the channel.
		CharSequence name = "My Notifications";

		// The user-visible description of the channel.
		String description = "Channel description";

		// IMPORTANCE_MAX is the highest channel importance, so messages can appear as heads-up
		// notifications.
		int importance = NotificationManager.IMPORTANCE_MAX;

		// Notification channels exist from API 26. MyFirebaseMessagingService creates a channel
		// with the same id, and creating an existing id again does not reset the settings already
		// on that channel.
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			NotificationChannel mChannel = new NotificationChannel(id, name, importance);

			// Configure the notification channel.
			mChannel.setDescription(description);

			mChannel.enableLights(true);
			// Sets the notification light color for notifications posted to this
			// channel, if the device supports this feature.
			mChannel.setLightColor(Color.RED);

			// Pattern values are milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
			mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
			mChannel.enableVibration(true);

			mNotificationManager.createNotificationChannel(mChannel);
		}
		// END CHECK FOR ANDROID 8

        Log.v("Memory Usage Content View Created", "Total Memory: " + Runtime.getRuntime().totalMemory() + "  Allocated Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());

        // PRINT KEYHASH
        try {
            // Logs a Base64 SHA-1 digest of each signing certificate of this package. Both
            // failures are ignored, so the log line is simply missing when they occur.
            PackageInfo info = getPackageManager().getPackageInfo("com.brilerex.harvestchurchpensacola", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }

		// CHECK IF LOW MEMORY DEVICE
		try{ 
			Runtime runtime = Runtime.getRuntime();
			long maxMemory = runtime.maxMemory();
			// maxMemory is in bytes: heaps under 50,000,000 bytes (about 47.7 MiB) count as low
			// memory.
			if(maxMemory < 50000000){
				Log.v("Memory Too Low", "Use Small Photos");
				lowMemoryDevice = true;
				// This must come before the tab bar is built below, because the Photo tab is only
				// added while hasPhotos is true.
				variables.hasPhotos = false;
			}
		} catch (Exception e){
			Log.v("Issue Reading Memory", "Couldn't read Memory");
		}
		// A new list for each activity instance; tabs are appended below in bar order.
		tabList = new ArrayList<>();

		// CHECK IF USING PHONE OR TABLET
		int screenSize = getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK;
		// LARGE and XLARGE count as tablets; the default case leaves the static value as it was.
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			isTablet = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			isTablet = false;
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			isTablet = false;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			isTablet = true;
			break;
		default:
			break;
		}

		// CHECK BACKGROUND COLOR
		SharedPreferences prefs = getSharedPreferences("painesvillePrefs",MODE_PRIVATE);
		String restoredText = prefs.getString("background", "");
		// Any stored value other than exactly "white", the empty default included, selects the
		// non-white background.
		if (restoredText.equals("white")) {
			whiteBackground = true;
		} else {
			whiteBackground = false;
		}
		Log.v("Zoom Level", "Zoom Level: " + prefs.getString("zoom", ""));

		// PUT ZOOM AND READING PLAN INFO INTO MEMORY
		if(prefs.getString("zoom", "").length() < 1){
			// An empty or absent "zoom" gets "0" written; zoomLevel then keeps its initial "0".
			Log.v("We have no zoom", "Set Zoom to 0");
			Editor edit = prefs.edit();
			edit.putString("zoom", "0");
			edit.commit();
		} else{
			zoomLevel = prefs.getString("zoom", "");
		}
		if(prefs.getString("blog zoom", "").length() < 1){
			Log.v("We have no zoom", "Set Blog Zoom to 0");
			Editor edit = prefs.edit();
			edit.putString("blog zoom", "0");
			edit.commit();
		} else{
			zoomLevelBlog = prefs.getString("blog zoom", "");
		}

		// The reading-plan zoom is parsed with Integer.parseInt, which assumes only numeric
		// strings are ever stored under "zoomLevelReading".
		if(prefs.getString("zoomLevelReading", "").length() < 1){
			Log.v("We have no zoom", "Set Zoom to 0");
			zoomLevelReading = 0;
			Editor edit = prefs.edit();
			edit.putString("zoomLevelReading", "0");
			edit.commit();
		} else{
			zoomLevelReading = Integer.parseInt(prefs.getString("zoomLevelReading", ""));
		}
		// "readingWeek" is the key that marks stored plan data. The default branch writes week,
		// day and "todayReadingString" together, so the else branch expects all three to be
		// present.
		if(prefs.getString("readingWeek", "").length() < 1){
			Log.v("We have no reading plan data", "Set plan to day 1");
			currentReadingDay = 1;
			currentReadingWeek = 1;
			todayReadingString = "1-1";
			Editor edit = prefs.edit();
			edit.putString("readingWeek", "1");
			edit.putString("readingDay", "1");
			edit.putString("todayReadingString", "1-1");
			edit.commit();
		} else{
			todayReadingString = prefs.getString("todayReadingString", "");
			currentReadingDay = Integer.parseInt(prefs.getString("readingDay", ""));
			currentReadingWeek = Integer.parseInt(prefs.getString("readingWeek", ""));
		}
		// The "oopsDintWork" fallback is never used, because the key is checked first. Gson
		// rebuilds the map through the TypeToken so the values come back as ArrayList<String>.
		if(prefs.contains("readingPlanProgress")){
			Gson gson = new Gson();
			String hashMapString = prefs.getString("readingPlanProgress","oopsDintWork");
			java.lang.reflect.Type type = new TypeToken<HashMap<String, ArrayList<String>>>(){}.getType();
			readingPlanProgress = gson.fromJson(hashMapString, type);
			Log.v("Check", "Checking Stored Hashmap: " + readingPlanProgress.size());
		}
		
		twitterUserKey = prefs.getString("user_key", "");
		twitterUserSecret = prefs.getString("user_secret", "");
		// A stored login needs both parts to be non-empty.
		if(twitterUserKey.length()>0 && twitterUserSecret.length()>0){
			hasLoggedIntoTwitter = true;
		} else {
			hasLoggedIntoTwitter = false;
		}
		// Starting the clock here makes the first onResume see almost no elapsed time, so it does
		// not reload everything again.
		lastUpdate = System.currentTimeMillis();

		// Kept for the screen measurement further down, which uses the same orientation.
		Configuration config = getBaseContext().getResources().getConfiguration();
		
		// SET INITIAL SPLASH FOR THE ORIENTATION
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Splash image for the starting orientation; onConfigurationChanged swaps it when the
			// device turns.
			ImageView imageResize = (ImageView) findViewById(R.id.defaultImage);
			imageResize.setImageResource(R.drawable.android_splash);
		} else {
			ImageView imageResize = (ImageView) findViewById(R.id.defaultImage);
			imageResize.setImageResource(R.drawable.android_splash_landscape);
		}

		// Attached as the touch listener of the fragment container.
		ActivitySwipeDetector swipeDetector = new ActivitySwipeDetector(this);
		LinearLayout replace = (LinearLayout) findViewById(R.id.replaceThisSilly);
		replace.setOnTouchListener(swipeDetector);

		// Both branches below read the phone type the same way.
		TelephonyManager tm = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		int type;
		// Checking if hasPhone or TabletDevice
		if (Build.VERSION.SDK_INT >= 11) {
			type = tm.getPhoneType();
			if(type ==TelephonyManager.PHONE_TYPE_NONE) {
				hasPhone = false; 
			} else {
				hasPhone = true; 
			}
		} else {
			type = tm.getPhoneType();
			if(type ==TelephonyManager.PHONE_TYPE_NONE) {
				hasPhone = false; 
			} else {
				hasPhone = true;
			}
		}
		imageToFlip = (ImageView) findViewById(R.id.flippingImage);
		imageToFlip2 = (ImageView) findViewById(R.id.flippingImage2);
		// Both flippers start hidden; only the social tab and the flip buttons show them.
		imageToFlip.setVisibility(View.GONE);
		imageToFlip2.setVisibility(View.GONE);

		moveFlipperUp = AnimationUtils.loadAnimation(this, R.anim.show_flipper);
		moveFlipperDown = AnimationUtils.loadAnimation(this, R.anim.hide_flipper);
		flip = AnimationUtils.loadAnimation(this, R.anim.rotate_right);
		// When flip ends, imageToFlip is hidden; twitterPressed runs flip on that view.
		flip.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				imageToFlip.clearAnimation();
				imageToFlip.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

		});
		// flipBack hides imageToFlip2 when it ends; facebookPressed runs it on that view.
		flipBack = AnimationUtils.loadAnimation(this, R.anim.rotate_left);
		flipBack.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				imageToFlip2.clearAnimation();
				imageToFlip2.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

		});
		final RelativeLayout resize = (RelativeLayout) findViewById(R.id.resizeThis);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;	
		// Double the pixel width from the default display's metrics.
		width = width*2;

		Log.v("Memory Usage Before Creating Fragments", "Total Memory Before Creating Fragments: " + Runtime.getRuntime().totalMemory() + "  Allocated Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		// Fragments are built only on the first onCreate in a process, because socialFragment and
		// the rest are static.
		if(socialFragment == null){
			socialFragment = new SocialFragment();
			vimeoFragment = new VimeoFragment();
			calendarFragment = new CalendarFragment();
			blogFragment = new BlogFragment();
			blogDetailsFragment = new BlogDetails();
			dailyFragment = new DailyFragment();
			connectMain = new ConnectMain();
			listeningGuide = new ListeningGuide();
			connectCard = new ConnectCard();
            watchLiveFragment = new WatchLiveFragment();
			mediaSermonsFragment = new MediaSermonsFragment();
			f260ReadingFragment = new F260ReadingFragment();
			f260ReadingDetails = new F260ReadingDetails();
			timeHopFragment = new TimeHopFragment();
			infoFragment = new InfoFragment();
			facebookLoginFragment = new FacebookLoginFragment();
			facebookFragment = new FacebookFragment();
			
			if(mediaFragment==null){
				Log.v("HAD NULL MEDIA", "HAD NULL MEDIA FRAGMENT");
				mediaFragment = new MediaFragment();
			}
			
			photoFragment = new PhotoFragment();
			
			// The assignment compiles because SermonNotesListFragment is a subclass of
			// SermonFragment.
			if(sermonFragment==null){
				Log.v("HAD NULL SERMON", "HAD NULL SERMON FRAGMENT");
				sermonFragment = new SermonNotesListFragment();
			}
			twitterLoginFragment = new TwitterLoginFragment();
			mediaSermonDetails = new MediaSermonDetails();
			// This cast succeeds when sermonFragment holds the SermonNotesListFragment created
			// just above; after it, both fields point to one object.
			sermonNotesListFragment = (SermonNotesListFragment) sermonFragment;
			blankFragment = new BlankFragment();
		}
		
		// A blank fragment fills the container until a tab is chosen, with the splash image still
		// showing.
		transaction.replace(R.id.replaceThisSilly, blankFragment);
		transaction.commit();
		Log.v("Memory Usage After Creating Fragments", "Total Memory After Creating Fragments: " + Runtime.getRuntime().totalMemory() + "  Allocated Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());

		final LinearLayout move = (LinearLayout) findViewById(R.id.moveThis);

		// Raises that layout above its siblings in drawing order.
		resize.bringToFront();

		final LinearLayout tabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);

		// Next view tag; tabs get 0, 1, 2... in the order they are added.
		Integer tagValue = 0;
		tagContents = new ArrayList<>();

		// IF YOU HAVE CALENDAR EVENTS
		if(variables.hasCalendar){
			// Calendar tab, built only when the feature flag is set.
			ImageView calendarImage = new ImageView(this);
			calendarImage.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					// Ignored during a social flip, so a tab switch cannot start while a flip is
					// still animating.
					if(!flippingSocial){
						variables.loggingIntoFacebook=false;
						// The first tab switch in this activity keeps the splash image; later ones
						// release and hide it.
						if(!secondTransaction){
							secondTransaction = true;
						} else{
							ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
							defaultImage.setImageDrawable(null);
							defaultImage.setVisibility(View.GONE);
						}

						currentTab = "Calendar";

						LinearLayout tabBarMove = (LinearLayout)findViewById(R.id.tabBarLinearLayout);

						// tagContents rows hold {tag + 1, tab type code, unselected drawable,
						// selected drawable}. Only the type code in [1] picks the highlighted tab.
						for(int i = 0; i<tagContents.size();i++){
							ImageView view = (ImageView) tabBarMove.findViewWithTag(i);
							// The type code in row slot [1] picks which tab shows its filled icon.
							if(tagContents.get(i)[1] == 5){  // IF IS THIS TAB SET TO FILL
								view.setImageResource(tagContents.get(i)[3]);
							} else{
								view.setImageResource(tagContents.get(i)[2]);  // SET EMPTY TABS
							}
						}

						FragmentManager fm = getSupportFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.setCustomAnimations(
								R.anim.slide_in_right,  // enter
								R.anim.slide_out_left // exit
								);
						transaction.replace(R.id.replaceThisSilly, calendarFragment);
						transaction.commit();
						
						// Leaving the social tab lowers its visible flipper, as the swipe
						// receivers do.
						if(socialShowing){
							socialShowing=false;

							if(!facebookShowing){
								imageToFlip2.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage2);
										flip.startAnimation(moveFlipperDown);

										imageToFlip2.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip2.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							} else{
								facebookShowing=false;
								imageToFlip.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage);
										flip.startAnimation(moveFlipperDown);

										imageToFlip.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							}
						}
					}
				};
			});
			calendarImage.setImageResource(R.drawable.events_tab_stroke);
			// Weight 1 with the other tabs gives each tab an equal share of the bar's width.
			calendarImage.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					1f
					));
			// The view's tag is the count before adding, which equals this row's index in
			// tagContents.
			calendarImage.setTag(tagValue);
			tagValue = tagValue + 1;
			// Slot [0] is the tag plus one. Example: when Calendar is the first tab, its view gets
			// tag 0 and its row is {1, 5, stroke, fill}.
			Integer[] calendar = {tagValue, 5,
					R.drawable.events_tab_stroke,
					R.drawable.events_tab_fill
			};
			tagContents.add(calendar);
			tabBar.addView(calendarImage);

			// tabList gets the same position as the tag, so the swipe receivers and the icon loops
			// stay in step.
			tabList.add("Calendar");
		}
		// One social tab covers both Twitter and Facebook.
		if(variables.hasTwitter||variables.hasFacebook){
			// The media fragment is marked hidden when there is a social tab; the podcast block
			// below sets it back to false when that feature is on, since it runs later.
			mediaFragment.fragmentHidden = true;
			ImageView socialImage = new ImageView(this);
			socialImage.setOnClickListener(new OnClickListener(){
				@SuppressWarnings({ "unused", "unused" })
				public void onClick(View v) {
					// Tapping the social tab again while it is up does nothing.
					if(!socialShowing){
						socialShowing=true;
						if(!flippingSocial){
							variables.loggingIntoFacebook=false;
							// The Facebook flipper is hidden at once; the branch below chooses
							// which flipper to raise.
							imageToFlip.setVisibility(View.GONE);
							if(!secondTransaction){
								secondTransaction = true;
							} else{
								ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
								defaultImage.setImageDrawable(null);
								defaultImage.setVisibility(View.GONE);
							}

							currentTab = "Social";

							LinearLayout tabBarMove = (LinearLayout)findViewById(R.id.tabBarLinearLayout);

							for(int i = 0; i<tagContents.size();i++){
								ImageView view = (ImageView) tabBarMove.findViewWithTag(i);
								if(tagContents.get(i)[1] == 2){  // IF IS THIS TAB SET TO FILL
									view.setImageResource(tagContents.get(i)[3]);
								} else{
									view.setImageResource(tagContents.get(i)[2]);  // SET EMPTY TABS
								}
							}

							FragmentManager fm = getSupportFragmentManager();
							FragmentTransaction transaction = fm.beginTransaction();
							transaction.setCustomAnimations(
									R.anim.slide_in_right,  // enter
									R.anim.slide_out_left // exit
									);
							// Twitter login takes priority, then Facebook, then the Twitter login
							// screen.
							if(hasLoggedIntoTwitter){

								transaction.replace(R.id.replaceThisSilly, socialFragment);

							} else if(variables.loggedIntoFacebook){
								transaction.replace(R.id.replaceThisSilly, facebookFragment);

							} else{

								transaction.replace(R.id.replaceThisSilly, twitterLoginFragment);
							}
							transaction.commit();
							photosShowing = false;
							sermonShowing = false;
							infoShowing = false;
							podcastsShowing = false;
							
							sermonsInSeriesShowing = false;
							playingSermon = false;
							// The Facebook flipper rises only when Facebook is the one active
							// login.
							if(hasLoggedIntoTwitter==false&&variables.loggedIntoFacebook){
								facebookShowing = true;
								imageToFlip.postDelayed(new Runnable(){
									public void run(){
										imageToFlip.setVisibility(View.VISIBLE);
										ImageView flip = (ImageView) findViewById(R.id.flippingImage);
										flip.startAnimation(moveFlipperUp);

										imageToFlip.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip.setVisibility(View.VISIBLE);
											}
										}, 400);
									}
								}, 400);
							} else{
								imageToFlip2.postDelayed(new Runnable(){
									public void run(){
										imageToFlip2.setVisibility(View.VISIBLE);
										ImageView flip = (ImageView) findViewById(R.id.flippingImage2);
										flip.startAnimation(moveFlipperUp);

										imageToFlip2.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip2.setVisibility(View.VISIBLE);
											}
										}, 400);
									}
								}, 400);
							}
						}
					}
				};
			});
			socialImage.setImageResource(R.drawable.android_social_tab);
			// This tab and the Photo tab use WRAP_CONTENT height; the others fill the bar's
			// height.
			socialImage.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT,
					1f
					));
			socialImage.setTag(tagValue);
			tagValue = tagValue + 1;
			// Type code 2 identifies the social tab in every icon loop.
			Integer[] social = {
					tagValue, 2,
					R.drawable.android_social_tab,
					R.drawable.android_social_tab_selected_gradient
			};
			tagContents.add(social);
			tabBar.addView(socialImage);

			tabList.add("Social");
		}
		
		// IF YOU HAVE A PODCAST FEED
		if(variables.hasPodcastFeed){
			// Clears the hidden mark set by the social block, since the media tab exists.
			mediaFragment.fragmentHidden = false;
			ImageView mediaImage = new ImageView(this);
			mediaImage.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(!flippingSocial){
						variables.loggingIntoFacebook=false;
						if(!secondTransaction){
							secondTransaction = true;
						} else{
							ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
							defaultImage.setImageDrawable(null);
							defaultImage.setVisibility(View.GONE);
						}

						currentTab = "Media";

						LinearLayout tabBarMove = (LinearLayout)findViewById(R.id.tabBarLinearLayout);

						for(int i = 0; i<tagContents.size();i++){
							ImageView view = (ImageView) tabBarMove.findViewWithTag(i);
							if(tagContents.get(i)[1] == 3){  // IF IS THIS TAB SET TO FILL
								view.setImageResource(tagContents.get(i)[3]);
							} else{
								view.setImageResource(tagContents.get(i)[2]);  // SET EMPTY TABS
							}
						}

						FragmentManager fm = getSupportFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.setCustomAnimations(
								R.anim.slide_in_right,  // enter
								R.anim.slide_out_left // exit
								);
						transaction.replace(R.id.replaceThisSilly, mediaFragment);
						transaction.commit();
						photosShowing = false;
						sermonShowing = false;
						infoShowing = false;
						// podcastsShowing tells onResume's and onConfigurationChanged's checks
						// that media is on screen.
						podcastsShowing = true;
						
						sermonsInSeriesShowing = false;
						playingSermon = false;
						if(socialShowing){
							socialShowing=false;

							if(!facebookShowing){
								imageToFlip2.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage2);
										flip.startAnimation(moveFlipperDown);

										imageToFlip2.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip2.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							} else{
								facebookShowing=false;
								imageToFlip.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage);
										flip.startAnimation(moveFlipperDown);

										imageToFlip.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							}
						}
					}
				};
			});
			mediaImage.setImageResource(R.drawable.video_tab_stroke_andriod);
			mediaImage.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					1f
					));
			mediaImage.setTag(tagValue);
			tagValue=tagValue+1;
			// Type code 3 identifies the media tab.
			Integer[] media = {
					tagValue, 3,
					R.drawable.video_tab_stroke_andriod,
					R.drawable.video_tab_fill_android
			};
			tagContents.add(media);
			tabBar.addView(mediaImage);

			tabList.add("Media");

		}
		// IF YOU HAVE A YOUVERSION TAB
		if(variables.hasYouVersion){
			// The Sermon tab; a tap shows the reading-plan list in f260ReadingFragment.
			ImageView sermonImage = new ImageView(this);
			sermonImage.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(!flippingSocial){
						variables.loggingIntoFacebook=false;
						if(!secondTransaction){
							secondTransaction = true;
						} else{
							ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
							defaultImage.setImageDrawable(null);
							defaultImage.setVisibility(View.GONE);
						}

						currentTab = "Sermon";

						LinearLayout tabBarMove = (LinearLayout)findViewById(R.id.tabBarLinearLayout);

						for(int i = 0; i<tagContents.size();i++){
							ImageView view = (ImageView) tabBarMove.findViewWithTag(i);
							if(tagContents.get(i)[1] == 1){  // IF IS THIS TAB SET TO FILL
								view.setImageResource(tagContents.get(i)[3]);
							} else{
								view.setImageResource(tagContents.get(i)[2]);  // SET EMPTY TABS
							}
						}

						FragmentManager fm = getSupportFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.setCustomAnimations(
								R.anim.slide_in_right,  // enter
								R.anim.slide_out_left // exit
								);
						transaction.replace(R.id.replaceThisSilly, f260ReadingFragment);
						transaction.commit();
						// Ends note-taking so Back is not sent to the sermon editor.
						SermonFragment.takingNote = false;
						photosShowing = false;
						infoShowing = false;
						podcastsShowing = false;
						sermonShowing = false;
						sermonsInSeriesShowing = false;
						playingSermon = false;
						if(socialShowing){
							socialShowing=false;

							if(!facebookShowing){
								imageToFlip2.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage2);
										flip.startAnimation(moveFlipperDown);

										imageToFlip2.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip2.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							} else{
								facebookShowing=false;
								imageToFlip.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage);
										flip.startAnimation(moveFlipperDown);

										imageToFlip.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							}
						}
					}
				};
			});
			sermonImage.setImageResource(R.drawable.bible_tab_stroke);
			sermonImage.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					1f
					));
			sermonImage.setTag(tagValue);
			tagValue = tagValue + 1;
			// Type code 1 identifies the Sermon tab.
			Integer[] sermon = {
					tagValue, 1,
					R.drawable.bible_tab_stroke,
					R.drawable.bible_tab_fill
			};
			tagContents.add(sermon);
			tabBar.addView(sermonImage);

			tabList.add("Sermon");

		}
		// IF YOU HAVE CONNECT
		if(variables.hasConnect){
			// Connect tab, which leads to connectMain.
			ImageView connectImage = new ImageView(this);
			connectImage.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(!flippingSocial){
						variables.loggingIntoFacebook=false;
						if(!secondTransaction){
							secondTransaction = true;
						} else{
							ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
							defaultImage.setImageDrawable(null);
							defaultImage.setVisibility(View.GONE);
						}

						currentTab = "Connect";

						LinearLayout tabBarMove = (LinearLayout)findViewById(R.id.tabBarLinearLayout);

						for(int i = 0; i<tagContents.size();i++){
							ImageView view = (ImageView) tabBarMove.findViewWithTag(i);
							if(tagContents.get(i)[1] == 10){  // IF IS THIS TAB SET TO FILL
								view.setImageResource(tagContents.get(i)[3]);
							} else{
								view.setImageResource(tagContents.get(i)[2]);  // SET EMPTY TABS
							}
						}

						FragmentManager fm = getSupportFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.setCustomAnimations(
								R.anim.slide_in_right,  // enter
								R.anim.slide_out_left // exit
								);
						transaction.replace(R.id.replaceThisSilly, connectMain);
						transaction.commit();
						photosShowing = false;
						sermonShowing = false;
						infoShowing = false;
						podcastsShowing = false;
						
						sermonsInSeriesShowing = false;
						playingSermon = false;
						if(socialShowing){
							socialShowing=false;

							if(!facebookShowing){
								imageToFlip2.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage2);
										flip.startAnimation(moveFlipperDown);

										imageToFlip2.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip2.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							} else{
								facebookShowing=false;
								imageToFlip.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage);
										flip.startAnimation(moveFlipperDown);

										imageToFlip.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							}
						}
					}
				};
			});
			connectImage.setImageResource(R.drawable.android_daily_jungle);
			connectImage.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					1f
					));
			connectImage.setTag(tagValue);
			tagValue = tagValue + 1;
			// Type code 10 identifies the Connect tab.
			Integer[] connect = {
					tagValue, 10,
					R.drawable.android_daily_jungle,
					R.drawable.android_daily_dark
			};
			tagContents.add(connect);
			tabBar.addView(connectImage);

			tabList.add("Connect");

		}

		// IF YOU HAVE VIMEO
		if(variables.hasVimeo){
			// Vimeo tab, built only when hasVimeo is set; the same flag decides whether
			// VimeoService starts.
			ImageView vimeoImage = new ImageView(this);
			vimeoImage.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(!flippingSocial){
						variables.loggingIntoFacebook=false;
						if(!secondTransaction){
							secondTransaction = true;
						} else{
							ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
							defaultImage.setImageDrawable(null);
							defaultImage.setVisibility(View.GONE);
						}

						currentTab = "Vimeo";

						LinearLayout tabBarMove = (LinearLayout)findViewById(R.id.tabBarLinearLayout);

						for(int i = 0; i<tagContents.size();i++){
							ImageView view = (ImageView) tabBarMove.findViewWithTag(i);
							if(tagContents.get(i)[1] == 8){  // IF IS THIS TAB SET TO FILL
								view.setImageResource(tagContents.get(i)[3]);
							} else{
								view.setImageResource(tagContents.get(i)[2]);  // SET EMPTY TABS
							}
						}

						FragmentManager fm = getSupportFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.setCustomAnimations(
								R.anim.slide_in_right,  // enter
								R.anim.slide_out_left // exit
								);
						transaction.replace(R.id.replaceThisSilly, vimeoFragment);
						transaction.commit();
						photosShowing = false;
						sermonShowing = false;
						infoShowing = false;
						podcastsShowing = false;
						
						sermonsInSeriesShowing = false;
						playingSermon = false;
						if(socialShowing){
							socialShowing=false;

							if(!facebookShowing){
								imageToFlip2.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage2);
										flip.startAnimation(moveFlipperDown);

										imageToFlip2.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip2.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							} else{
								facebookShowing=false;
								imageToFlip.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage);
										flip.startAnimation(moveFlipperDown);

										imageToFlip.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							}
						}
					}
				};
			});
			vimeoImage.setImageResource(R.drawable.android_videos_1603);
			vimeoImage.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					1f
					));
			vimeoImage.setTag(tagValue);
			tagValue = tagValue + 1;
			// Type code 8 identifies the Vimeo tab.
			Integer[] connect = {
					tagValue,
					8,
					R.drawable.android_videos_1603,
					R.drawable.android_videos_1603_red
			};
			tagContents.add(connect);
			tabBar.addView(vimeoImage);

			tabList.add("Vimeo");

		}
		
		// IF YOU HAVE PHOTOS
		if(variables.hasPhotos){
			// Photo tab, absent on low-memory devices because the check above cleared hasPhotos.
			ImageView photoClick = new ImageView(this);
			photoClick.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(!flippingSocial){
						variables.loggingIntoFacebook=false;
						if(!secondTransaction){
							secondTransaction = true;
						} else{
							ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
							defaultImage.setImageDrawable(null);
							defaultImage.setVisibility(View.GONE);
						}

						currentTab = "Photo";

						LinearLayout tabBarMove = (LinearLayout)findViewById(R.id.tabBarLinearLayout);

						for(int i = 0; i<tagContents.size();i++){
							ImageView view = (ImageView) tabBarMove.findViewWithTag(i);
							if(tagContents.get(i)[1] == 9){  // IF IS THIS TAB SET TO FILL
								view.setImageResource(tagContents.get(i)[3]);
							} else{
								view.setImageResource(tagContents.get(i)[2]);
							}
						}

						FragmentManager fm = getSupportFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.setCustomAnimations(
								R.anim.slide_in_right,  // enter
								R.anim.slide_out_left // exit
								);
						// Photos need a Facebook login. Without one, the login fragment is shown
						// with its Twitter button hidden; with one, the album grid is shown.
						if(!variables.loggedIntoFacebook){
							variables.loggingIntoFacebook=true;
							transaction.replace(R.id.replaceThisSilly, facebookLoginFragment);
							FacebookLoginFragment.hideTwitterButton = true;
						} else{
							variables.loggingIntoFacebook=false;
							transaction.replace(R.id.replaceThisSilly, photoFragment);
						}
						transaction.commit();
						// photosShowing is set even when the login screen is shown, so finished
						// downloads may try to refresh photoFragment.
						photosShowing = true;
						sermonShowing = false;
						infoShowing = false;
						podcastsShowing = false;
						
						sermonsInSeriesShowing = false;
						playingSermon = false;
						if(socialShowing){
							socialShowing=false;

							if(!facebookShowing){
								imageToFlip2.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage2);
										flip.startAnimation(moveFlipperDown);

										imageToFlip2.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip2.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							} else{
								facebookShowing=false;
								imageToFlip.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage);
										flip.startAnimation(moveFlipperDown);

										imageToFlip.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							}
						}
					}
				};
			});
			photoClick.setImageResource(R.drawable.android_photo_tab);
			photoClick.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT,
					1f
					));
			photoClick.setTag(tagValue);
			tagValue = tagValue + 1;
			// Type code 9 identifies the Photo tab.
			Integer[] photoContents = {
					tagValue, 9,
					R.drawable.android_photo_tab,
					R.drawable.android_photo_tab_selected
			};
			tagContents.add(photoContents);
			tabBar.addView(photoClick);

			tabList.add("Photo");

		}

		// IF YOU HAVE BLOG
		if(variables.hasBlog){
			// Blog tab.
			ImageView blogClick = new ImageView(this);
			blogClick.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(!flippingSocial){
						variables.loggingIntoFacebook=false;
						if(!secondTransaction){
							secondTransaction = true;
						} else{
							ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
							defaultImage.setImageDrawable(null);
							defaultImage.setVisibility(View.GONE);
						}

						currentTab = "Blog";

						LinearLayout tabBarMove = (LinearLayout)findViewById(R.id.tabBarLinearLayout);

						for(int i = 0; i<tagContents.size();i++){
							ImageView view = (ImageView) tabBarMove.findViewWithTag(i);
							if(tagContents.get(i)[1] == 4){  // IF IS THIS TAB SET TO FILL
								view.setImageResource(tagContents.get(i)[3]);
							} else{
								view.setImageResource(tagContents.get(i)[2]);  // SET EMPTY TABS
							}
						}

						FragmentManager fm = getSupportFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.setCustomAnimations(
								R.anim.slide_in_right,  // enter
								R.anim.slide_out_left // exit
								);
						transaction.replace(R.id.replaceThisSilly, blogFragment);
						transaction.commit();
						photosShowing = false;
						sermonShowing = false;
						infoShowing = false;
						podcastsShowing = false;
						
						sermonsInSeriesShowing = false;
						playingSermon = false;
						if(socialShowing){
							socialShowing=false;

							if(!facebookShowing){
								imageToFlip2.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage2);
										flip.startAnimation(moveFlipperDown);

										imageToFlip2.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip2.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							} else{
								facebookShowing=false;
								imageToFlip.postDelayed(new Runnable(){
									public void run(){
										ImageView flip = (ImageView) findViewById(R.id.flippingImage);
										flip.startAnimation(moveFlipperDown);

										imageToFlip.postDelayed(new Runnable(){
											public void run(){
												flippingSocial = false;
												imageToFlip.setVisibility(View.GONE);
											}
										}, 400);
									}
								}, 400);
							}
						}
					}
				};
			});
			blogClick.setImageResource(R.drawable.android_blog_tab);
			blogClick.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					1f
					));
			blogClick.setTag(tagValue);
			tagValue = tagValue + 1;
			// Type code 4 identifies the blog tab.
			Integer[] blogContents = {
					tagValue, 4,
					R.drawable.android_blog_tab,
					R.drawable.android_blog_tab_selected
			};
			tagContents.add(blogContents);
			tabBar.addView(blogClick);

			tabList.add("Blog");

		}

		// IF YOU HAVE GIVING
		if(variables.hasGiving){
			// Giving tab: a tap asks for confirmation, then opens a web page; it keeps no fragment
			// of its own.
			ImageView givingImage = new ImageView(this);
			givingImage.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(!flippingSocial){
						variables.loggingIntoFacebook=false;

						// currentTab is set, so the next swipe moves on from the Giving tab.
						currentTab = "Giving";

						LinearLayout tabBarMove = (LinearLayout)findViewById(R.id.tabBarLinearLayout);

						for(int i = 0; i<tagContents.size();i++){
							ImageView view = (ImageView) tabBarMove.findViewWithTag(i);
						}


						// The Holo dialog theme, replaced on API levels below 11 where it does not
						// exist.
						ContextThemeWrapper themedContext = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
						if (Build.VERSION.SDK_INT < 11) {
							themedContext =
									new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
						builder.setCancelable(true);
						builder.setTitle("Visit the Example Fellowship giving page?");
						builder.setPositiveButton("Continue",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://giving.fellowship.example/giving"));
								startActivity(browserIntent);
							}
						});
						builder.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						AlertDialog givingDialog = builder.create();
						givingDialog.show();
					}
				};
			});
			givingImage.setImageResource(R.drawable.giving_tab_stroke_android);
			givingImage.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					1f
					));
			givingImage.setTag(tagValue);
			tagValue = tagValue + 1;
			// Type code 7 identifies the Giving tab.
			Integer[] giving = {
					tagValue, 7,
					R.drawable.giving_tab_stroke_android,
					R.drawable.giving_tab_fill_android
			};
			tagContents.add(giving);
			tabBar.addView(givingImage);

			tabList.add("Giving");
		}

		// The Info tab is always built, and it is built last.
		ImageView infoImage = new ImageView(this);
		infoImage.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if(!flippingSocial){
					variables.loggingIntoFacebook=false;

					if(!secondTransaction){
						secondTransaction = true;
					} else{
						ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
						defaultImage.setImageDrawable(null);
						defaultImage.setVisibility(View.GONE);
					}

					currentTab = "Info";

					LinearLayout tabBarMove = (LinearLayout)findViewById(R.id.tabBarLinearLayout);

					for(int i = 0; i<tagContents.size();i++){
						ImageView view = (ImageView) tabBarMove.findViewWithTag(i);
						if(tagContents.get(i)[1] == 6){  // IF IS THIS TAB SET TO FILL
							view.setImageResource(tagContents.get(i)[3]);
						} else{
							view.setImageResource(tagContents.get(i)[2]);  // SET EMPTY TABS
						}
					}

					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.setCustomAnimations(
							R.anim.slide_in_right,  // enter
							R.anim.slide_out_left // exit
							);
					transaction.replace(R.id.replaceThisSilly, infoFragment);
					transaction.commit();
					photosShowing = false;
					sermonShowing = false;
					infoShowing = true;
					podcastsShowing = false;
					sermonsInSeriesShowing = false;
					playingSermon = false;
					if(socialShowing){
						socialShowing=false;

						if(!facebookShowing){
							imageToFlip2.postDelayed(new Runnable(){
								public void run(){
									ImageView flip = (ImageView) findViewById(R.id.flippingImage2);
									flip.startAnimation(moveFlipperDown);

									imageToFlip2.postDelayed(new Runnable(){
										public void run(){
											flippingSocial = false;
											imageToFlip2.setVisibility(View.GONE);
										}
									}, 400);
								}
							}, 400);
						} else{
							facebookShowing=false;
							imageToFlip.postDelayed(new Runnable(){
								public void run(){
									ImageView flip = (ImageView) findViewById(R.id.flippingImage);
									flip.startAnimation(moveFlipperDown);

									imageToFlip.postDelayed(new Runnable(){
										public void run(){
											flippingSocial = false;
											imageToFlip.setVisibility(View.GONE);
										}
									}, 400);
								}
							}, 400);
						}
					}
				}
			};
		});
		infoImage.setImageResource(R.drawable.more_tab_stroke_android);
		infoImage.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,
				1f
				));
		// Takes the current count as its tag; nothing is added after it, so tagValue is not
		// stepped.
		infoImage.setTag(tagValue);
		// Slot [0] is still tag plus one, like every other row; type code 6 identifies Info.
		Integer[] more = {
				tagValue + 1, 6,
				R.drawable.more_tab_stroke_android,
				R.drawable.more_tab_fill_android,
		};
		tagContents.add(more);
		tabBar.addView(infoImage);

		// Because Info is always appended, tabList and tagContents are never empty once onCreate
		// has run.
		tabList.add("Info");

		// MEASURE THE SCREEN, WIDTH BEING THE PORTRAIT WIDTH
		android.graphics.Point size = new android.graphics.Point();
		android.view.WindowManager w = getWindowManager();
		// getSize on Display needs API 13; older systems use the deprecated getWidth and
		// getHeight.
		if (Build.VERSION.SDK_INT >= 13)
		{
			w.getDefaultDisplay().getSize(size);
			// Axes are swapped in landscape so Measuredwidth is always the portrait width.
			if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				Measuredwidth = size.x;
				Measuredheight = size.y;
			} else {
				Measuredwidth = size.y;
				Measuredheight = size.x;
			}
		}
		else
		{
			Display d = w.getDefaultDisplay();
			if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				Measuredwidth = d.getWidth();
				Measuredheight = d.getHeight();
			} else {
				Measuredwidth = d.getHeight();
				Measuredheight = d.getWidth();
			}
		}

		// A second row of highlight images, one per tab, all invisible at first.
		final LinearLayout tabBarSelected = (LinearLayout) findViewById(R.id.tabBarSelected);
		// Highlight tags start at 200: with four tabs they are 200 to 203.
		int highlightTag = 200;
		for(int j = 0; j<tagContents.size();j++){
			ImageView tabSelectedImage = new ImageView(this);
			tabSelectedImage.setVisibility(View.INVISIBLE);
			tabSelectedImage.setImageResource(R.drawable.android_selected_10);
			tabSelectedImage.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					1f
					));
			// FIT_XY stretches the highlight to fill its cell.
			tabSelectedImage.setAdjustViewBounds(true);
			tabSelectedImage.setScaleType(ScaleType.FIT_XY);
			tabSelectedImage.setTag(highlightTag);
			highlightTag++;
			tabBarSelected.addView(tabSelectedImage);
		}
				
		// IF APP IS LAUNCHING FOR FIRST TIME THEN START THE BACKGROUND SERVICES
        if(!notFirstRun){    
			
			// RenewCheckService, NewYouVersionService and VimeoSeriesService start only here and
			// are not part of startServices.
			startService(new Intent(this.getBaseContext(), RenewCheckService.class));

			// A fresh start has no failed sermon fetch pending.
			failedToRetrieveSermon = false;
			
			startService(new Intent(this.getBaseContext(), NewYouVersionService.class));
			
			startService(new Intent(this.getBaseContext(), VimeoSeriesService.class));
			
			// Starts the fetch services and sets notFirstRun, so a recreated activity skips this
			// block.
			startServices();
		
		}
		Log.v("Memory Usage After", "Total Memory: " + Runtime.getRuntime().totalMemory() + "  Allocated Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());
	}

/**
 * Starts the content fetch services once. notFirstRun is set before the starts, so a repeat call,
 * for example from START_SERVICES, does nothing until a caller clears it.
 */
public void startServices()
{
	Log.v("Trying to start", "Trying to starting services");
	
	if (!notFirstRun)
	{
		notFirstRun = true;
		
		Log.v("Starting", "STARTING SERVICES Move on from");
		// These six services start unconditionally.
		startService(new Intent(getBaseContext(), PodcastService.class));
		startService(new Intent(getBaseContext(), MemoryVerseService.class));
		startService(new Intent(getBaseContext(), CalendarService.class));
		startService(new Intent(getBaseContext(), BlogService.class));
		startService(new Intent(getBaseContext(), FacebookService.class));
		startService(new Intent(getBaseContext(), PhotoService.class));
		// TwitterService needs a stored token.
		if (hasLoggedIntoTwitter) {
			startService(new Intent(getBaseContext(), TwitterService.class));
		}
		// VimeoService runs only when the Vimeo tab exists.
		if (variables.hasVimeo) {
			startService(new Intent(getBaseContext(), VimeoService.class));
		}
		
		
		
	}
}

/**
 * Reloads the reading plan by starting F260ReadingService.
 */
public void loadNow ()
{
	 
		
	startService(new Intent(getBaseContext(), F260ReadingService.class));
	
	 
}

/**
 * The View parameter matches the signature android:onClick handlers need. The zoom itself is done
 * by the detail fragment.
 */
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
 * Goes to the previous passage or, at the first passage or while a memory verse is shown, back to
 * the reading list.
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
			// Returning to the list uses the right-swipe animation pair; any failure is ignored.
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
 * Goes to the next passage or, at the last one, back to the list. Example: with four scriptures
 * (indexes 0 to 3), index 2 steps forward and index 3 returns to the list.
 */
public void nextPassageReadingPlan(View v)
{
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
 * Raises the notes zoom by one step; for example "2" becomes "3". A non-numeric zoomLevel makes
 * parseInt throw NumberFormatException.
 */
public void zoomInNotesPressed(View v) {
	// Make the text bigger
	zoomLevel = Integer.valueOf(Integer.parseInt(zoomLevel) + 1)
			.toString();
	SharedPreferences zoomPrefs = getBaseContext().getSharedPreferences(
			"painesvillePrefs", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = zoomPrefs.edit();
	// Saved under "zoom" in "painesvillePrefs", where onCreate reads it, before the list is redrawn. commit writes
	// synchronously, so the value is stored when the redraw happens.
	editor.putString("zoom", zoomLevel);
	editor.commit();
	// The list is redrawn after the new level is saved.
	sermonNotesListFragment.refreshNotes();

}

/**
 * Lowers the notes zoom by one step; there is no lower bound, so "0" becomes "-1".
 */
public void zoomOutNotesPressed(View v) {
	// Make the text smaller
	zoomLevel = Integer.valueOf(Integer.parseInt(zoomLevel) - 1)
			.toString();
	SharedPreferences zoomPrefs = getBaseContext().getSharedPreferences(
			"painesvillePrefs", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = zoomPrefs.edit();
	// Saved under the same "zoom" key that onCreate restores.
	editor.putString("zoom", zoomLevel);
	editor.commit();
	sermonNotesListFragment.refreshNotes();
}

/**
 * Returns from a reading sub-screen to the reading list.
 */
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

/**
 * Errors while emailing the notes are ignored.
 */
public void emailNotesPressed(View v) {
	// Allow to email notes
	try
	{
		sermonNotesListFragment.emailNotes();
	}
	catch (Exception e)
	{
		
	}

}

/**
 * Errors while saving the notes are ignored.
 */
public void saveNotesPressed(View v) {
	// Save the notes to a file
	try
	{
		sermonNotesListFragment.saveNotesToFile();
	}
	catch (Exception e)
	{
		
	}
}

/**
 * Makes the Facebook flipper image visible without animation.
 */
public void showFlipperOne()
{
	imageToFlip.setVisibility(View.VISIBLE);
}

/**
 * Makes the Twitter flipper image visible without animation.
 */
public void showFlipperTwo()
{
	imageToFlip2.setVisibility(View.VISIBLE);
}

/**
 * Slides in the Facebook login screen.
 */
public void PassThis(View v)
{
	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

	
	ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

	ft.replace(R.id.replaceThisSilly, facebookLoginFragment);

		ft.commit();
	
}

/**
 * Slides back to the Twitter feed fragment.
 */
public void PassBack(View v)
{
	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

	
	ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

	ft.replace(R.id.replaceThisSilly, socialFragment);

		ft.commit();
	
} 

/**
 * Registers every broadcast receiver, finishes a pending Twitter login if the activity was opened
 * from the OAuth callback, and reloads all content when more than two hours have passed since
 * lastUpdate.
 */
@Override
public void onResume() {
	// Requests a garbage collection before the screen comes back.
	System.gc();
	super.onResume();
	
	// Announce that you've received the tweet feed (call the handling method)
	intentFilterTwitter = new IntentFilter();
	intentFilterTwitter.addAction("TWITTER_RETRIEVED");
	// The Twitter receiver is registered before the callback handling below, so a feed fetched by
	// TwitterCallbackTask can reach socialFragment.
	registerReceiver(intentReceiverTwitter, intentFilterTwitter);

	// The callback arrives as the data URI of the intent that opened the activity.
	Uri uri = this.getIntent().getData();
	// Only a URI beginning with CALLBACKURL counts, and only while the Facebook, media and Info
	// screens are not in front.
	if (uri != null && uri.toString().startsWith(CALLBACKURL) && facebookShowing == false && podcastsShowing == false && infoShowing == false) {
		// Process user token
		 authenticatingTwitter = false;
		// The social tab becomes the current screen with the Twitter side up.
		socialShowing = true;
		
		callingBackFromTwitter = true;
		LinearLayout barLinLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
		// Tab icons are found by their index tag. Element [1] of each tagContents entry is the tab
		// number, and only tab 2 gets its filled icon. This assumes tagContents is filled and
		// every tag has an ImageView.
		for (int i = 0; i < tagContents.size();i++)
		{
			ImageView imageView = (ImageView)barLinLayout.findViewWithTag(i);
			// Slot [1] is the type code; the icon choice follows it.
			int tab = tagContents.get(i)[1];
			
			if (tab == 2)
			{
				imageView.setImageResource(tagContents.get(i)[3]);
			}
			else
			{
				imageView.setImageResource(tagContents.get(i)[2]);
			}
			
		}
		// Kept in step with the highlighted icon so later swipes start from the social tab.
		currentTab = "Social";

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		// Replace the contents of the container with the new fragment
		
		ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);

		// The Twitter feed fragment is shown straight away while the token exchange runs in the
		// background.
		ft.replace(R.id.replaceThisSilly, socialFragment);

		// Complete the changes added above

		ft.commit();
		
		// The Twitter flipper rises after 400 ms, and flippingSocial clears 400 ms after that.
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
		
		 

		
		
		// Finish the Twitter authentication with the callback data, once: a later resume finds no
		// callback to handle again.
		new TwitterCallbackTask().execute(uri);
		setIntent(new Intent());
		

	}
	
	// Marks the activity as in front until onPause.
	isResumed = true;

	// Start broadcast receivers
	// This will watch for a finished retrieval of facebook feed
	// Call another handling method if it gets it
	
	intentFilterFacebook = new IntentFilter();
	// Each action below is a string that the sender broadcasts. onPause unregisters every receiver
	// registered here, and the two lists must stay paired, because unregistering a receiver that
	// is not registered throws IllegalArgumentException.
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
	// The RSS broadcast reloads the media player list.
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
		// The action string is matched exactly, spelling included.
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
	// The swipe actions drive the tab changes in the two swipe receivers.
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
	// A renewal failure blocks the app with a dialog that cannot be closed.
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
	// Notes requests go through the multi-case handler in intentReceiverShowSermonNotes.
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
	// The notes permission request uses code 2, which onRequestPermissionsResult checks.
	registerReceiver(intentReceiverRequestNotesPermission,
			intentFilterRequestNotesPermission);
	// Register a network state reciever
	IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	// CONNECTIVITY_ACTION is a sticky broadcast, so the receiver also gets the current network
	// state soon after it is registered.
	registerReceiver(networkStateReceiver, filter);

	// Milliseconds since the last full refresh.
	long elapsedTime = System.currentTimeMillis() - lastUpdate;
	Log.v("Elapsed Time", "Elapsed Time: " + String.valueOf(elapsedTime));
	// If the previous update was > 2 hours ago, check server for new material
	// Check if connected
	if (elapsedTime > 7200000) {
		ConnectivityManager connMgr = (ConnectivityManager) getBaseContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active.
		if (connMgr.getActiveNetworkInfo() != null
				&& connMgr.getActiveNetworkInfo().isConnected()) {
			connected = true;
		} else {
			connected = false;
		}

		// Check for any updates
		if (connected == true) {
			waitingForConnection = false;
			
			// Cleared so startServices below starts every fetch service again.
			notFirstRun = false;
			
			// Set last update
			lastUpdate = System.currentTimeMillis();
			
			// A full reload replaces any failed sermon fetch.
			failedToRetrieveSermon = false;

			// Check for a new you version reading plan
			startService(new Intent(getBaseContext(), NewYouVersionService.class));
			// NewYouVersionService is started separately, because startServices does not include
			// it.
			startServices();
			
			
			// Each list is emptied in its own try, since any fragment may lack a view when the
			// activity resumes.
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
			
			// The notes view on screen asks for fresh notes right away.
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
			// The clock restarts even offline, so the next two-hour check counts from now;
			// networkStateReceiver handles the reload once the network returns.
			lastUpdate = System.currentTimeMillis();
			// Makes networkStateReceiver reload everything on the next connected broadcast.
			waitingForConnection = true;
			

			}
	}
	// If two hours haven't passed yet, reset the podcast failure flag
	else {
		// Within two hours, a podcast failure flag is simply cleared.
		if (failedToGetPodcasts == true
				) {
			failedToGetPodcasts = false;
		}

	}
}
	

	public void onStop() {
		super.onStop();
		Log.v("On Stop Firing", "On Stop");
	}
	
	/**
	 * Saves the in-memory notes and unregisters every receiver that onResume registered.
	 */
	public void onPause() {
		super.onPause();
		// Notes live in their own "mosaicCincyNotes" preferences file, apart from
		// painesvillePrefs.
		SharedPreferences notesPreferences = MainActivity.this.getBaseContext().getSharedPreferences("mosaicCincyNotes",0);
		SharedPreferences.Editor notesEditor = notesPreferences.edit();
		// The file is cleared first, so notes removed from notesMap also disappear from storage.
		notesEditor.clear();
		Iterator<String> noteKeys = SermonNotesListFragment.notesMap.keySet().iterator();
		while (noteKeys.hasNext()) {
			String noteKey = noteKeys.next();
			Log.v("Perm Save", "Saving NotesMap: " + SermonNotesListFragment.notesMap.get(noteKey));
			notesEditor.putString(noteKey, SermonNotesListFragment.notesMap.get(noteKey));
				}
		// commit writes synchronously, so the notes are on disk before the activity leaves the
		// front.
		notesEditor.commit();
		this.isResumed = false;
		// Each receiver registered in onResume is removed here, and none is removed twice.
		unregisterReceiver(this.intentReceiverTwitter);
		unregisterReceiver(this.intentReceiverFacebook);
		unregisterReceiver(this.intentReceiverVimeo);
		unregisterReceiver(this.intentReceiverRSS);
		unregisterReceiver(this.intentReceiverRSSImage);
		unregisterReceiver(this.intentReceiverF260Retrieved);
		unregisterReceiver(this.intentReceiverVimeoImage);
		unregisterReceiver(this.intentReceiverPhoto);
		unregisterReceiver(this.intentReceiverSermon);
		unregisterReceiver(this.intentReceiverNoSermon);
		unregisterReceiver(this.intentReceiverFailedSermon);
		unregisterReceiver(this.intentReceiverSwipeRight);
		unregisterReceiver(this.intentReceiverSwipeLeft);
		unregisterReceiver(this.networkStateReceiver);
		unregisterReceiver(this.intentReceiverSermonChoice);
		unregisterReceiver(this.intentReceiverSermonSeriesChosen);
		unregisterReceiver(this.intentReceiverRenewFailed);
		unregisterReceiver(this.intentReceiverStartServices);
		unregisterReceiver(this.intentReceiverSermonDetails);
		unregisterReceiver(this.intentReceiverListeningGuideOpen);
		unregisterReceiver(this.intentReceiverListeningGuideClose);
		unregisterReceiver(this.intentReceiverConnectCardOpen);
		unregisterReceiver(this.intentReceiverWatchLive);
		unregisterReceiver(this.intentReceiverCalendar);
		unregisterReceiver(this.intentReceiverBlogDetails);
		unregisterReceiver(this.intentReceiverBackToBlogList);
		unregisterReceiver(this.intentReceiverShowSermonNotes);
		unregisterReceiver(this.intentReceiverConnectCardClose);
		unregisterReceiver(this.intentReceiverClickedSermonObject);
		unregisterReceiver(this.intentReceiverSermonNotesList);
		unregisterReceiver(this.intentReceiverLoadReadingPlan);
		unregisterReceiver(this.intentReceiverChoseScripture);
		unregisterReceiver(this.intentReceiverRequestNotesPermission);

		// Requests a garbage collection once everything is released.
		System.gc();
	}
	
	/**
	 * Flips the social panel to Facebook: it shows the feed, or the login screen when Facebook is
	 * not logged in, and animates the flipper images.
	 */
	public void facebookPressed(View view) {
		// Ignored while a flip is already running.
		if(!flippingSocial){
			flippingSocial = true;
			facebookShowing = true;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
			// Here the login screen keeps its Twitter button, unlike the Photo tab's login.
			if(!variables.loggedIntoFacebook){
				variables.loggingIntoFacebook = true;
				transaction.replace(R.id.replaceThisSilly, facebookLoginFragment);
				FacebookLoginFragment.hideTwitterButton = false;
			}else{
				variables.loggingIntoFacebook = false;
				transaction.replace(R.id.replaceThisSilly, facebookFragment);
			}
			transaction.commit();
			// At 400 ms flipBack rotates flippingImage2 away, and its listener hides that image;
			// at 800 ms the Facebook flipper appears and flippingSocial clears.
			imageToFlip.postDelayed(new Runnable() {
				public void run() {
					findViewById(R.id.flippingImage2).startAnimation(flipBack);

					imageToFlip.postDelayed(new Runnable() {
						public void run() {
							flippingSocial = false;
							imageToFlip.setVisibility(View.VISIBLE);
						}
					}, 400);
				}
			}, 400);
		}
	}
	
	/**
	 * Starts Twitter login: it covers the screen with a spinner and fetches a request token in the
	 * background.
	 */
	public void twitterLoginPressed(View view){
		authenticatingTwitter = true;
		ImageView backgroundBlack = (ImageView) findViewById(R.id.twitterLoginProgressBackground);
		ProgressBar loggingInSpinner = (ProgressBar) findViewById(R.id.loadingTwitterLoginSpinner);
		backgroundBlack.setVisibility(View.VISIBLE);
		loggingInSpinner.setVisibility(View.VISIBLE);
		// The task gets the tapped view, which it does not use.
		new TwitterLoginTask().execute(view);
	}
	/**
	 * Gets an OAuth request token and opens the authorize page in a browser; the user returns
	 * through CALLBACKURL, which onResume handles.
	 */
	private class TwitterLoginTask extends AsyncTask<View, String, String> {
		/**
		 * Runs off the UI thread because retrieveRequestToken makes network calls.
		 */
		protected String doInBackground(View... views) {
				try{
					String authUrl = httpOauthProvider.retrieveRequestToken(httpOauthConsumer, CALLBACKURL);
					Intent callOAuth = new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl));
					// FLAG_ACTIVITY_NEW_TASK is required because the browser is started from the
					// base context, not from the activity.
					callOAuth.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MainActivity.this.getBaseContext().startActivity(callOAuth);
				}catch (Exception e) {
					return null;
				}
			// Any non-null result means the browser opened; the spinner then stays up until the
			// callback arrives.
			return "Random String";
		}

		/** Without a request token no browser opens, so the login screen is given back. */
		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				authenticatingTwitter = false;
				findViewById(R.id.twitterLoginProgressBackground).setVisibility(View.INVISIBLE);
				findViewById(R.id.loadingTwitterLoginSpinner).setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * The stored intent ends as an empty Intent, so onResume's callback check finds no data URI
	 * for intents delivered here.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
		this.setIntent(new Intent());
	}
	
	/**
	 * Flips the social panel to Twitter: it shows the feed, or the login screen when no token is
	 * stored.
	 */
	public void twitterPressed(View view) {
		if(!flippingSocial){
			flippingSocial = true;
			facebookShowing = false;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
			variables.loggingIntoFacebook = false;
			if(hasLoggedIntoTwitter){
				transaction.replace(R.id.replaceThisSilly, socialFragment);
			}else{
				transaction.replace(R.id.replaceThisSilly, twitterLoginFragment);
			}
			transaction.commit();
			// At 400 ms flip rotates flippingImage away, and its listener hides imageToFlip; at
			// 800 ms the Twitter flipper shows and flippingSocial clears.
			imageToFlip2.postDelayed(new Runnable() {
				public void run() {
					findViewById(R.id.flippingImage).startAnimation(flip);

					imageToFlip2.postDelayed(new Runnable() {
						public void run() {
							flippingSocial = false;
							imageToFlip2.setVisibility(View.VISIBLE);
						}
					}, 400);
				}
			}, 400);
		}
	}
	
	/**
	 * Opens the Facebook login screen and marks a login as in progress.
	 */
	public void logTest(View view) {
		variables.loggingIntoFacebook = true;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		transaction.replace(R.id.replaceThisSilly, facebookLoginFragment);
		transaction.commit();
	}
	
	/**
	 * Passes the play request to the media fragment.
	 */
	public void playPodcast(View view){
		mediaFragment.playPressed();
	}

	public void playPressed(View view) {
		mediaFragment.playPressed();
	}

	public void pausePressed(View view) {
		mediaFragment.pausePressed();
	}
	
	/**
	 * Goes to infoFragment and clears every section flag, infoShowing included.
	 */
	public void backToMediaFromSermonNotesPressed(View view){
		try{
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
			transaction.replace(R.id.replaceThisSilly, infoFragment);
			transaction.commit();
			photosShowing = false;
			sermonShowing = false;
			infoShowing = false;
			socialShowing = false;
			sermonsInSeriesShowing = false;
		}catch(Exception e){e.printStackTrace();}
		
	}
	
	/**
	 * Moves to the next reading day and reloads the plan. Example: week 52, day 5 becomes day 6,
	 * which rolls over to week 53, day 1, and week 53 wraps to week 1.
	 */
	public void nextDayReading(View view){
		currentReadingDay++;
		if(currentReadingDay > 5){
			currentReadingWeek++;
			currentReadingDay = 1;
			if(currentReadingWeek > 52){
				currentReadingWeek = 1;
			}
		}
		try{
			// The list is emptied first so old passages do not show while the new day loads.
			f260ReadingFragment.blankVideos();
		}catch(Exception e){}
		// F260ReadingService fetches the plan again for the new position.
		Intent newerIntent = new Intent(MainActivity.this.getBaseContext(), F260ReadingService.class);
		startService(newerIntent);
	}
	
	/**
	 * Moves to the previous reading day. Example: week 1, day 1 becomes day 0, which rolls back to
	 * week 0, day 5, and week 0 wraps to week 52.
	 */
	public void previousDayReading(View view){
		currentReadingDay--;
		if(currentReadingDay < 1){
			currentReadingWeek--;
			currentReadingDay = 5;
			if(currentReadingWeek < 1){
				currentReadingWeek = 52;
			}
		}
		try{
			f260ReadingFragment.blankVideos();
		}catch(Exception e){}
		Intent newerIntent = new Intent(MainActivity.this.getBaseContext(), F260ReadingService.class);
		startService(newerIntent);
	}
	
	/**
	 * Returns from the time-hop screen to the reading list.
	 */
	public void closeTimeHopPressed(View view){
		try{
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
			transaction.replace(R.id.replaceThisSilly, f260ReadingFragment);
			transaction.commit();
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Slides in the time-hop screen over the reading list.
	 */
	public void showTimeHopPressed(View view){
		try{
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
			transaction.replace(R.id.replaceThisSilly, timeHopFragment);
			transaction.commit();
		}catch(Exception e){e.printStackTrace();}
	}
	
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);	    
	}
	
    /**
     * Releases the media player and the view drawables when the activity is destroyed.
     */
    public void onDestroy()
    {
        super.onDestroy();
    	Log.v("On Destroy Fired", "On Destroy Main");
    	try{
    		// Throws when the player was never created; that case is ignored.
    		mediaFragment.destroyMediaPlayer();
    	}catch(Exception e){
    		//Media player never started
    	}
        try
        {
            // Clears backgrounds and images down the whole view tree.
            this.nullViewDrawablesRecursive(this.m_contentView);
        }
        catch (Exception e) {}
        this.m_contentView = null;

        System.gc();
    }

    /**
     * Visits children before their parent, so each view's drawables are cleared after those of its
     * subtree.
     */
    private void nullViewDrawablesRecursive(View view)
    {
    	if(view != null){
        ViewGroup viewGroup;
    	try{
    		// A view that is not a ViewGroup throws ClassCastException here and is treated as a
    		// leaf.
    		viewGroup = (ViewGroup) view;
    		int childCount = viewGroup.getChildCount();
    		for (int j = 0; j < childCount; j++){
    			nullViewDrawablesRecursive(viewGroup.getChildAt(j));
    		}
    	} catch (Exception e) {/* Some of the view are not ViewGroup. Will get ClassCastException on those*/}
    	nullViewDrawable(view);
    	}
    }

   private void nullViewDrawable(View view){
        // setBackground exists from API 16 (JELLY_BEAN); older systems use setBackgroundDrawable.
        boolean jellyBeanOrLater = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
		try{
			if (jellyBeanOrLater)
                view.setBackground(null); 
        	else
        		view.setBackgroundDrawable(null);
		} catch (Exception e) {}
		try {
			((ImageView)view).setImageDrawable(null);
			if (jellyBeanOrLater)
    	 		((ImageView)view).setBackground(null);
			else
    	 		((ImageView)view).setBackgroundDrawable(null);
		} catch (Exception e) {}
    }
   
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
	
	/**
	 * Opens a GET connection with redirects followed. It returns the body stream for HTTP 200 and
	 * null for any other status, and throws IOException for non-HTTP URLs or connection errors.
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException
    {
        InputStream in = null;
        int response = -1;
               
        URL url = new URL(urlString); 
        URLConnection conn = url.openConnection();
                 
        // Only http and https URLs give an HttpURLConnection.
        if (!(conn instanceof HttpURLConnection))                     
            throw new IOException("Not an HTTP connection");
        
        try{
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            // Disables any user interaction, such as credential prompts, for this request.
            httpConn.setAllowUserInteraction(false);
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect(); 
            response = httpConn.getResponseCode();                 
            // Any status other than 200 leaves the stream null, without an exception.
            if (response == HttpURLConnection.HTTP_OK) {
                in = httpConn.getInputStream();                                 
            }                     
        }
        catch (Exception ex)
        {
            Log.d("Networking", ex.getLocalizedMessage());
            throw new IOException("Error connection");
        }                 
        return in;     
    }
        
    /**
     * Downloads one feed picture on the task's background thread. It always adds an {URL, Bitmap}
     * entry, with a null Bitmap on failure, and returns it.
     */
    private Object[] DownloadImage(String URL)
    {       
        Bitmap bitmap = null;
        Object[] photo = null;
        try {
            InputStream in = OpenHttpConnection(URL);
            // decodeStream returns null for a null stream; close then throws NullPointerException,
            // which the generic catch below absorbs.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e1) {
            Log.d("NetworkingActivity", e1.getLocalizedMessage());
        } catch (Exception e) {
        	Log.v("Other Exception type for photos", "Catch?");
		}
        photo = new Object[2];
        photo[0] = URL;
        photo[1] = bitmap;
        // Added even when the download failed, so the list keeps one entry per link.
        bitmapArray.add(photo);
        facebookFeedImageCount--;
        // The fragment is told as soon as the counter reaches zero while the Facebook feed is on
        // screen.
        if(facebookFeedImageCount == 0 && facebookShowing && socialShowing){
        	// The fragment update is posted to the UI thread because this runs on the AsyncTask's
        	// worker thread.
        	runOnUiThread(new Runnable() {
        		public void run() {
        			facebookFragment.gotFacebookFeed();
        		}
        	});
        }
        return photo;
    }
    
    /**
     * The same GET logic as OpenHttpConnection, used for album photos.
     */
    private InputStream OpenPhotoHttpConnection(String urlString) throws IOException
    {
        InputStream in = null;
        int response = -1;
               
        URL url = new URL(urlString); 
        URLConnection conn = url.openConnection();
                 
        if (!(conn instanceof HttpURLConnection))                     
            throw new IOException("Not an HTTP connection");
        
        try{
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setAllowUserInteraction(false);
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect(); 
            response = httpConn.getResponseCode();                 
            if (response == HttpURLConnection.HTTP_OK) {
                in = httpConn.getInputStream();                                 
            }                     
        }
        catch (Exception ex)
        {
        	Log.d("Networking", ex.getLocalizedMessage());
            throw new IOException("Error connection");
        }                 
        return in;     
    }
    
    /**
     * Downloads one album photo; it adds {URL, Bitmap} to bitmapPhotoArray even when the Bitmap is
     * null.
     */
    private Object[] DownloadPhoto(String URL)
    {       
    	
        Bitmap bitmap = null;
        InputStream in = null;
        Object[] photo = null;
        try {
            in = OpenPhotoHttpConnection(URL);
            // A null stream (non-200 response) makes decodeStream return null.
            bitmap = BitmapFactory.decodeStream(in);
            // no stream is returned for a non-200 response
            if (in != null) in.close();
        } catch (IOException e1) {
        	Log.d("NetworkingActivity", e1.getLocalizedMessage());
        }
        photo = new Object[2];
        photo[0] = URL;
        photo[1] = bitmap;
        // One entry per link, in download order.
        bitmapPhotoArray.add(photo);
        facebookAlbumImageCount--;
        // Refreshes the album grid when the counter reaches zero while photos are showing.
        if(facebookAlbumImageCount == 0 && photosShowing){
        	runOnUiThread(new Runnable() {
        		public void run() {
        			photoFragment.refreshPhotos();
        		}
        	});
        }
        return photo;
    }

    
    /**
     * Called on rotation only when the manifest lets the activity handle configuration changes
     * itself; it swaps or clears the splash image.
     */
    public void onConfigurationChanged(Configuration configuration) {
    	super.onConfigurationChanged(configuration);
    	Long freeSize = Runtime.getRuntime().freeMemory();
    	Long totalSize = Runtime.getRuntime().totalMemory();
    	Long usedSize = (totalSize - freeSize);
    	Log.v("Memory Usage","Total Memory: " + totalSize + "  Allocated Memory: " + usedSize + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());
    	// With no section on screen, the splash image matches the new orientation.
    	if(!facebookShowing && !socialShowing && !photosShowing && !sermonShowing && !podcastsShowing &&!infoShowing){
    		// The base context's configuration already reflects the new orientation here.
    		if (getBaseContext().getResources().getConfiguration().orientation ==configuration.ORIENTATION_PORTRAIT)
    		{
    			ImageView splashImageView = (ImageView) findViewById(R.id.defaultImage);
    			// The old image is dropped before the new one loads, so the two are not held at
    			// once.
    			splashImageView.setImageDrawable(null);
        		System.gc();
        		splashImageView.setImageResource(R.drawable.android_splash);
    		}else{
    			ImageView splashImageView = (ImageView) findViewById(R.id.defaultImage);
    			splashImageView.setImageDrawable(null);
    		System.gc();
    		splashImageView.setImageResource(R.drawable.android_splash_landscape);
    		}
    	}else{
    		Log.v("Not Flipping", "Not Flipping Default");
    		// With a section on screen, the splash image is only released.
    		ImageView splashImageView = (ImageView) findViewById(R.id.defaultImage);
    		splashImageView.setImageDrawable(null);
    		System.gc();
    	}
    }

    /**
     * Sends Back to whichever fragment handles it, and asks before exiting when none does.
     */
    @Override
    public void onBackPressed() {
        // An open note editor in the sermon view gets Back first.
        if (sermonShowing && SermonFragment.takingNote) {
            sermonFragment.backIntercepted();
        }
        else if (sermonShowing && SermonNotesListFragment.takingNote) {
            Log.v("Intercepting Sermon LIST Back","INTERCEPTION!");
            sermonNotesListFragment.backIntercepted();
        } else {

            // Counts the fragments whose back handler threw.
            int fragmentsNil = 0;
            try{
                // Each call is in its own try; a call that returns normally is counted as handling
                // Back.
                mediaSermonDetails.backIntercepted();
            }catch(Exception e){
                fragmentsNil++;
            }
            try{
                mediaSermonsFragment.backIntercepted();
            }catch(Exception e){
                fragmentsNil++;
            }
            try{
                connectCard.backPressedInConnect();
            }catch(Exception e){
                fragmentsNil++;
            }
            try{
                blogDetailsFragment.backIntercepted();
            }catch(Exception e){
                fragmentsNil++;
            }
            try{
                sermonFragment.backInterceptedWithoutNote();
            }catch(Exception e){
                fragmentsNil++;
            }
            try{
                sermonNotesListFragment.backInterceptedWithoutNote();
            }catch(Exception e){
                fragmentsNil++;
            }
            try{
                f260ReadingDetails.backIntercepted();
            }catch(Exception e){
                fragmentsNil++;
            }


            // Seven handlers are tried, so the exit dialog only appears when all seven threw.
            if(fragmentsNil>6){

                ContextThemeWrapper ctw;
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
                    ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                }else{
                    ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                }
                AlertDialog.Builder b = new AlertDialog.Builder(ctw);
                b.setCancelable(true);
                b.setTitle("Exit this application?");
                b.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sermonShowing = false;
                        playingSermon = false;
                        ImageView im = (ImageView) findViewById(R.id.defaultImage);
                        im.setImageDrawable(null);
                        // Writes the notes before finishing. Unlike onPause, it does not clear the
                        // file first, so stored keys not in the map are kept.
                        SharedPreferences.Editor ed = getBaseContext().getSharedPreferences("mosaicCincyNotes", Context.MODE_PRIVATE).edit();
                        for (String key : SermonFragment.notesMap.keySet()) {
                            ed.putString(key, SermonFragment.notesMap.get(key));
                        }
                        ed.commit();
                        // finish ends the activity, and onPause then runs and saves the notes
                        // again.
                        finish();
                        dialog.dismiss();
                    }
                });
                b.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog ad = b.create();
                ad.show();
            }





        }
    }

    public void PassThisUp(View view) {

    }

    /**
     * Returns from an article to the blog list.
     */
    public void backToBlogListPressed(View vw) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
            ft.replace(R.id.replaceThisSilly, blogFragment);
            ft.commit();
            photosShowing = false;
            sermonShowing = false;
            infoShowing = false;
            socialShowing = false;
            sermonsInSeriesShowing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns to the series list; the media tab then counts as showing.
     */
    public void backToSeriesPressed(View view) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
        ft.replace(R.id.replaceThisSilly, mediaFragment);
        ft.commit();
        photosShowing = false;
        sermonShowing = false;
        infoShowing = false;
        podcastsShowing = true;
        sermonsInSeriesShowing = false;
        playingSermon = false;
    }

    /**
     * Returns to the sermons of the chosen series.
     */
    public void backToSermonsFragmentPressed(View view) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
        ft.replace(R.id.replaceThisSilly, mediaSermonsFragment);
        ft.commit();
        photosShowing = false;
        sermonShowing = false;
        infoShowing = false;
        podcastsShowing = true;
        sermonsInSeriesShowing = false;
        playingSermon = false;
    }

    public void fastForwardPressed(View view) {
    }

    public void rewindPressed(View view) {
    }

    /**
     * Shares the chosen sermon as plain text through the system chooser.
     */
    public void sharePressed(View vl) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        String msg = "";
        // "N/A" in the video field means the audio link is shared instead.
        if (chosenSermonVideo.equals("N/A")) {
            msg = "Here's a message I like from Sample Fellowship: " + chosenSermonAudio;
        } else {
            msg = "Here's a message I like from Sample Fellowship: " + chosenSermonVideo;
        }


        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Fellowship Sermon: " + chosenSermonTitle);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        // The chooser lists every app that accepts text/plain ACTION_SEND.
        startActivity(Intent.createChooser(sendIntent, "Share message with..."));
    }

    public void shareBlogPressed(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        // blogActiveIndex must be a valid index into BlogService.links and titles, or get throws
        // IndexOutOfBoundsException.
        String msg = "Here's a article I like from Sample Fellowship: " + BlogService.links.get(blogActiveIndex);


        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Fellowship Article: " + BlogService.titles.get(blogActiveIndex));
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(sendIntent, "Share article with..."));

    }

    /**
     * Returns from the connect card to connectMain.
     */
    public void backToConnectMainPressed(View view) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
            ft.replace(R.id.replaceThisSilly, connectMain);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 2 comes from the NOTES_PERMISSION receiver; codes 1 and 3 do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.v("Anything","Are we firing permissions?: Request Code: "+requestCode);
        switch (requestCode) {
            case 1: {
                return;
            }
            // A cancelled request gives empty result arrays, so the length check comes before
            // reading grantResults[0].
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sermonNotesListFragment.gotNotesPermission();
                }
                return;
            }
            case 3: {
                return;
            }
        }
    }

    /**
     * Screen width in pixels from the default display, or 0 if the deprecated call throws.
     */
    public static int getWidth(Context context){
        // Get the screen width
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = 0;
        // Levels above 11 use getSize; older ones use the deprecated getWidth.
        if (android.os.Build.VERSION.SDK_INT > 11) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        }else{
            try {
                width = display.getWidth();  // Deprecated
            }catch(Exception e){
                width = 0;
                Log.v("Tried Deprecated Method","Couldn't Use");
            }
        }

        return width;

    }

    /**
     * Screen height in pixels, read the same way as getWidth.
     */
    public static int getHeight(Context context){
        // Get the screen height
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int height = 0;
        if (android.os.Build.VERSION.SDK_INT > 11) {
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        }else{
            try {
                height = display.getHeight();  // Deprecated
            }catch(Exception e){
                height = 0;
                Log.v("Tried Deprecated Method","Couldn't Use");
            }
        }

        return height;

    }


    /**
     * Inflates the activity's options menu; returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /**
     * Static nested class, so the system can create the service without a MainActivity instance.
     * It turns each incoming data message into a notification.
     */
    public static class MyFirebaseMessagingService extends FirebaseMessagingService {

        private static final String TAG = "FCM Service";

        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {
            Log.v("Do we go here","Do we ever fire notification");
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creates the same channel id and settings as onCreate, so a message that arrives
            // before the activity has run still has a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("my_notification_channel",
                        "My Notifications",
                        NotificationManager.IMPORTANCE_MAX);

                // Configure the notification channel.
                channel.setDescription("Channel description");

                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                channel.enableVibration(true);
                nm.createNotificationChannel(channel);
            }
             // The default notification sound is set on the builder as well.
             Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            // Title and body come from the message's data map; get returns null for a missing key,
            // and the notification then has no text there.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(getApplicationContext(), "my_notification_channel")
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(remoteMessage.getData().get("title"))
                            .setContentText(remoteMessage.getData().get("body"))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getData().get("body")))
                            ;




            // A fixed id makes each new message replace the previous notification instead of
            // adding another.
            int notificationId = 1;
            nm.notify(notificationId , notificationBuilder.build());


        }

        private int getNotificationIcon() {
            boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
            return useWhiteIcon ? R.drawable.icon_notifications : R.drawable.icon_notifications;
        }
    }

    /**
     * Finishes the OAuth flow in the background from the callback URI: it exchanges the verifier
     * for an access token and, when that fails, reads token and secret from the URI itself.
     */
    private class TwitterCallbackTask extends AsyncTask<Uri, String, String> {

        protected String doInBackground(Uri... callbackUris) {
            // oauth_verifier is null when the callback lacks it, and that null is passed on to the
            // exchange.
            String verifier = callbackUris[0].getQueryParameter("oauth_verifier");

            try {
                // this will populate token and token_secret in
                // consumer
                httpOauthProvider.retrieveAccessToken(httpOauthConsumer, verifier);

                // After the exchange, the consumer holds the access token and its secret.
                String user_key = httpOauthConsumer
                        .getToken();
                String user_secret = httpOauthConsumer
                        .getTokenSecret();
                // Saved under "user_key" and "user_secret", which onCreate reads to decide whether
                // Twitter is logged in.
                SharedPreferences.Editor ed = getBaseContext().getSharedPreferences("painesvillePrefs", Context.MODE_PRIVATE).edit();
                ed.putString("user_key", user_key);
                ed.putString("user_secret", user_secret);
                ed.commit();
                twitterUserKey = user_key;
                twitterUserSecret = user_secret;
                hasLoggedIntoTwitter = true;

                // The feed is fetched at once; its TWITTER_RETRIEVED broadcast reaches the
                // receiver registered in onResume.
                startService(new Intent(getBaseContext(), TwitterService.class));

            } catch (Exception e) {

                try {
                    // Fall back to reading the token and secret straight from the callback URI
                    // (only a callback that carries the token's secret holds access credentials)
                    String callback = callbackUris[0].toString();
                    // Example: "<callback>?oauth_token=AAA&oauth_token_secret=BBB" splits on "="
                    // into ["<callback>?oauth_token", "AAA&oauth_token_secret", "BBB"]. The token
                    // is "AAA", taken before the "&", and the secret "BBB" is everything after the
                    // second "=", so the secret must be the last parameter.
                    String[] queryParts = callback.split("=");
                    String[] tokenParts = queryParts[1].split("&");
                    String user_key = tokenParts[0];
                    String user_secret = queryParts[2];
                    // Checked after parsing but before storing, so nothing is saved when the
                    // secret is absent.
                    if (callbackUris[0].getQueryParameter("oauth_token_secret") == null) {
                        throw new Exception("The callback holds no access token");
                    }
                    SharedPreferences.Editor ed = getBaseContext().getSharedPreferences("painesvillePrefs", Context.MODE_PRIVATE).edit();
                    ed.putString("user_key", user_key);
                    ed.putString("user_secret", user_secret);
                    ed.commit();
                    twitterUserKey = user_key;
                    twitterUserSecret = user_secret;
                    hasLoggedIntoTwitter = true;
                    startService(new Intent(getBaseContext(), TwitterService.class));


                } catch (Exception e2) {

                }
            }
            // The return value is ignored; the task's work is done through preferences and static
            // fields.
            return "Random String";
        }
    }
}
