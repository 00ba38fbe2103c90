package com.brilerex.harvestchurchpensacola;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pushwoosh.Pushwoosh;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the bottom tab bar and swaps one fragment at a time into the replaceThisSilly container.
 * Most screen state lives in static fields, so it outlives this instance and is shared with any
 * later one.
 */
@SuppressWarnings("unchecked")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity{
	// SETS DEVICE SPECIFIC FORMATTING ON STARTUP
	// ADDING BOTTOM NAVIGATION TABS
				
	public static List<Integer[]> tagContents;
	public static int Measuredheight;
	public static int Measuredwidth;

	public static String twitterUserKey = "";
	public static String twitterUserSecret = "";
	public static boolean hasLoggedIntoTwitter = false;

	public static boolean playingSermon;
	public static String todayReadingString;
	public static int currentReadingDay, currentReadingWeek, zoomLevelReading;

	public static HashMap<String, ArrayList<String>> readingPlanProgress = new HashMap<>();

	public static long lastUpdate;

	public static boolean sermonShowing = false;
	public static boolean photosShowing = false;

	static DailyFragment dailyFragment;
	static CalendarFragment calendarFragment;
	static InfoFragment infoFragment;
	static BlankFragment blankFragment;
	public static SermonNotesListFragment sermonNotesListFragment;
	static MediaSermonsFragment mediaSermonsFragment;
	static BlogFragment blogFragment;
	static BlogDetails blogDetailsFragment;
	static F260ReadingFragment f260ReadingFragment;
	static F260ReadingDetails f260ReadingDetails;
	static ListeningGuide listeningGuide;
	static VimeoFragment vimeoFragment;
	static MediaSermonDetails mediaSermonDetails;
	static ConnectMain connectMain;
	static ConnectCard connectCard;
	static TwitterLoginFragment twitterLoginFragment;
	static PhotoFragment photoFragment;
	static SermonFragment sermonFragment;
	static MediaFragment mediaFragment;
	static FacebookLoginFragment facebookLoginFragment;
	static TimeHopFragment timeHopFragment;
	public static Typeface openSans;

	static FacebookFragment facebookFragment;
	static SocialFragment socialFragment;
    static WatchLiveFragment watchLiveFragment;
	Animation flip;
	Animation flipBack;
	Animation moveFlipperUp;
	Animation moveFlipperDown;
	ImageView imageToFlip;
	ImageView imageToFlip2;

	public static boolean notFirstRun = false;
	public static boolean sermonsInSeriesShowing = false;
	public static boolean lowMemoryDevice = false;

	public static String zoomLevel = "0";
	public static String zoomLevelBlog = "0";

	static boolean hasPhone;

	public static boolean whiteBackground = true;
	public static boolean isTablet; 
	Variables variables = new Variables();

	public List<Object> tabList;
	public String currentTab;
	boolean flippingSocial = false;
	boolean facebookShowing = false;
	boolean socialShowing = false;
	int width;
	boolean podcastsShowing = false;
	boolean infoShowing = false;
	public boolean failedToRetrieveSermon = false;
	boolean secondTransaction = false;

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	@SuppressWarnings("ResultOfMethodCallIgnored")
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launcher intent that reaches a non-root instance would stack a second copy of the app
		// on the existing task. Finishing here and returning skips all setup below, including
		// setContentView.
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
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// This repeats the outer check, so the else branch below can never run. The bars
			// always get the light colours on these versions.
			if (Build.VERSION.SDK_INT >= 23) {
				window.setStatusBarColor(Color.parseColor("#ffffff"));
				window.setNavigationBarColor(Color.parseColor("#efefef"));
			} else {
				window.setStatusBarColor(ContextCompat.getColor(MainActivity.this, R.color.overflow_blue));
				window.setNavigationBarColor(ContextCompat.getColor(MainActivity.this, R.color.overflow_blue));
			}
		}

        // DARK ICONS ON THE LIGHT STATUS AND NAVIGATION BARS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-bar flags give dark icons, which keeps them readable on the white and
            // light grey bar colours set above. SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR only takes
            // effect on API 26 and later.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

		Pushwoosh pushwoosh = Pushwoosh.getInstance();
		pushwoosh.registerForPushNotifications();
		
	    openSans = Typeface.createFromAsset(this.getAssets(), "fonts/OpenSans-Light.ttf");
		Log.d("Here", "WHAT!");
		if(notFirstRun){
			Log.v("Not first run", "???");
		}
		Log.v("Memory Usage Before", "Total Memory: " + Runtime.getRuntime().totalMemory() + "  Allocated Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());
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

		// Channels exist only from API 26, so the channel is built inside the version check below.
		// Importance, lights and vibration are fixed once the channel is created, and a later
		// change to these values does not alter a channel the device already holds.
		int importance = NotificationManager.IMPORTANCE_MAX;

		if (android.os.Build.VERSION.SDK_INT >= 26) {
			NotificationChannel mChannel = new NotificationChannel(id, name, importance);

			// Configure the notification channel.
			mChannel.setDescription(description);

			mChannel.enableLights(true);
			// Sets the notification light color for notifications posted to this
			// channel, if the device supports this feature.
			mChannel.setLightColor(Color.RED);

			// The pattern alternates off and on times in milliseconds: wait 0, vibrate 1000, pause
			// 500, vibrate 1000.
			mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
			mChannel.enableVibration(true);

			mNotificationManager.createNotificationChannel(mChannel);
		}
		// END CHECK FOR ANDROID 8

        Log.v("Memory Usage Content View Created", "Total Memory: " + Runtime.getRuntime().totalMemory() + "  Allocated Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());

        // PRINT KEYHASH
        try {
            // Logs a Base64 SHA digest of each signing certificate. Both failures are swallowed,
            // so when this fails nothing is logged and startup goes on.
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
			Runtime info = Runtime.getRuntime();
			long maxMemory = info.maxMemory();
			// The limit is in bytes, so 50000000 is about 47.7 MiB of maximum heap. Below that the
			// photos tab is turned off. This must run before the tabs are built, because the
			// hasPhotos check further down reads the flag.
			if(maxMemory < 50000000){
				Log.v("Memory Too Low", "Use Small Photos");
				lowMemoryDevice = true;
				variables.hasPhotos = false;
			}
		} catch (Exception e){
			Log.v("Issue Reading Memory", "Couldn't read Memory");
		}
		tabList = new ArrayList<>();

		// CHECK IF USING PHONE OR TABLET
		int screenSize = getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK;
		// Sizes that are undefined or unknown fall to default and leave isTablet as it was,
		// because it is a static field.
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
		// Any stored value other than "white", including a missing key, turns whiteBackground off.
		if (restoredText.equals("white")) {
			whiteBackground = true;
		} else {
			whiteBackground = false;
		}
		Log.v("Zoom Level", "Zoom Level: " + prefs.getString("zoom", ""));

		// PUT ZOOM AND READING PLAN INFO INTO MEMORY
		if(prefs.getString("zoom", "").length() < 1){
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

		if(prefs.getString("zoomLevelReading", "").length() < 1){
			Log.v("We have no zoom", "Set Zoom to 0");
			zoomLevelReading = 0;
			Editor edit = prefs.edit();
			edit.putString("zoomLevelReading", "0");
			edit.commit();
		} else{
			// parseInt throws NumberFormatException when the stored string is not an integer, and
			// nothing here catches it.
			zoomLevelReading = Integer.parseInt(prefs.getString("zoomLevelReading", ""));
		}
		// Only readingWeek decides whether the plan is new. If it is present, readingDay must also
		// be stored as an integer string, or parseInt throws.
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
		// The default string is never used, because contains() has already confirmed the key. Data
		// that is not valid JSON makes Gson throw. If the stored JSON is the literal null, the
		// result is null and size() throws.
		if(prefs.contains("readingPlanProgress")){
			Gson gson = new Gson();
			String hashMapString = prefs.getString("readingPlanProgress","oopsDintWork");
			java.lang.reflect.Type type = new TypeToken<HashMap<String, ArrayList<String>>>(){}.getType();
			readingPlanProgress = gson.fromJson(hashMapString, type);
			Log.v("Check", "Checking Stored Hashmap: " + readingPlanProgress.size());
		}
		
		twitterUserKey = prefs.getString("user_key", "");
		twitterUserSecret = prefs.getString("user_secret", "");
		// Both the key and the secret must be non-empty to count as logged in. If either one is
		// missing, the other is ignored.
		if(twitterUserKey.length()>0 && twitterUserSecret.length()>0){
			hasLoggedIntoTwitter = true;
		} else {
			hasLoggedIntoTwitter = false;
		}
		lastUpdate = System.currentTimeMillis();

		Configuration config = getBaseContext().getResources().getConfiguration();
		
		// SET INITIAL SPLASH FOR THE ORIENTATION
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			ImageView imageResize = (ImageView) findViewById(R.id.defaultImage);
			imageResize.setImageResource(R.drawable.android_splash);
		} else {
			ImageView imageResize = (ImageView) findViewById(R.id.defaultImage);
			imageResize.setImageResource(R.drawable.android_splash_landscape);
		}

		ActivitySwipeDetector test = new ActivitySwipeDetector(this);
		LinearLayout replace = (LinearLayout) findViewById(R.id.replaceThisSilly);
		replace.setOnTouchListener(test);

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
		imageToFlip.setVisibility(View.GONE);
		imageToFlip2.setVisibility(View.GONE);

		moveFlipperUp = AnimationUtils.loadAnimation(this, R.anim.show_flipper);
		moveFlipperDown = AnimationUtils.loadAnimation(this, R.anim.hide_flipper);
		flip = AnimationUtils.loadAnimation(this, R.anim.rotate_right);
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
		// This is twice the current screen width in pixels, for example 1080 becomes 2160. It is
		// not recomputed when the screen rotates.
		width = width*2;

		Log.v("Memory Usage Before Creating Fragments", "Total Memory Before Creating Fragments: " + Runtime.getRuntime().totalMemory() + "  Allocated Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		// The fragments are static, so a recreated activity reuses the ones it already has.
		// socialFragment alone decides whether the whole set is built. mediaFragment and
		// sermonFragment are built only if they are still null.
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
			
			if(sermonFragment==null){
				Log.v("HAD NULL SERMON", "HAD NULL SERMON FRAGMENT");
				sermonFragment = new SermonFragment();
			}
			twitterLoginFragment = new TwitterLoginFragment();
			mediaSermonDetails = new MediaSermonDetails();
			sermonNotesListFragment = new SermonNotesListFragment();
			blankFragment = new BlankFragment();
		}
		
		// BlankFragment fills the container until a tab is tapped. blankFragment is non-null here
		// only because it is created inside the same null check.
		transaction.replace(R.id.replaceThisSilly, blankFragment);
		transaction.commit();
		Log.v("Memory Usage After Creating Fragments", "Total Memory After Creating Fragments: " + Runtime.getRuntime().totalMemory() + "  Allocated Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());

		final LinearLayout move = (LinearLayout) findViewById(R.id.moveThis);

		resize.bringToFront();

		final LinearLayout tabBar = (LinearLayout) findViewById(R.id.tabBarLinearLayout);

		// This is the running tab index. Each tab's view gets the tag tagValue before the
		// increment, so the tags run 0, 1, 2 and so on in the order the tabs are added. Each click
		// handler loops over tagContents with findViewWithTag(i) and relies on those tags matching
		// the list positions.
		Integer tagValue = 0;
		tagContents = new ArrayList<>();

		// IF YOU HAVE CALENDAR EVENTS
		if(variables.hasCalendar){
			ImageView calendarImage = new ImageView(this);
			calendarImage.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(!flippingSocial){
						variables.loggingIntoFacebook=false;
						// The first tab click only sets the flag, and every later click hides the
						// splash and frees its drawable. So the splash can still show behind the
						// first fragment shown.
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
						// Codes are not unique: calendar and photo share 5, and connect and vimeo
						// share 8, so both tabs of a pair light up together.
						for(int i = 0; i<tagContents.size();i++){
							ImageView view = (ImageView) tabBarMove.findViewWithTag(i);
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
						
						// Leaving the social tab slides the visible flipper image down. The first
						// post waits 400 ms, and the second clears flippingSocial and hides the
						// view 400 ms after the animation starts.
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
			calendarImage.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					1f
					));
			calendarImage.setTag(tagValue);
			tagValue = tagValue + 1;
			// [0] holds the index plus one, and nothing shown here reads it.
			Integer[] calendar = {tagValue, 5,
					R.drawable.events_tab_stroke,
					R.drawable.events_tab_fill
			};
			tagContents.add(calendar);
			tabBar.addView(calendarImage);

			tabList.add("Calendar");
		}
		if(variables.hasTwitter||variables.hasFacebook){
			// mediaFragment is used before any null check here. It relies on the creation block
			// above having run in this or an earlier instance. If the podcast tab is added later,
			// it sets fragmentHidden back to false.
			mediaFragment.fragmentHidden = true;
			ImageView socialImage = new ImageView(this);
			socialImage.setOnClickListener(new OnClickListener(){
				@SuppressWarnings({ "unused", "unused" })
				public void onClick(View v) {
					// A tap on the social tab while it is already showing does nothing.
					// socialShowing is set before the flippingSocial check, so it stays true even
					// when that check blocks the switch.
					if(!socialShowing){
						socialShowing=true;
						if(!flippingSocial){
							variables.loggingIntoFacebook=false;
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
							// Twitter login takes priority over Facebook. When neither is logged
							// in, the Twitter login screen is shown.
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
							// Picks which of the two flipper images to raise. imageToFlip is used
							// when only Facebook is logged in, and imageToFlip2 otherwise. The
							// facebookShowing flag records which one the other tabs must lower
							// again.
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
			socialImage.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,
					1f
					));
			socialImage.setTag(tagValue);
			tagValue = tagValue + 1;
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
						// Leaving for the reading plan ends any note-taking mode in the sermon
						// screen.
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
			Integer[] connect = {
					tagValue, 8,
					R.drawable.android_daily_jungle,
					R.drawable.android_daily_dark
			};
			tagContents.add(connect);
			tabBar.addView(connectImage);

			tabList.add("Connect");

		}

		// IF YOU HAVE VIMEO
		if(variables.hasVimeo){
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
							// Unlike the other tabs, this one changes visibility instead of the
							// drawable. Every tab without type code 5 becomes invisible, so the
							// other tabs stay hidden until some code makes them visible again.
							if(tagContents.get(i)[1] == 5){  // SHOW THIS TAB, HIDE THE OTHERS
								view.setVisibility(View.VISIBLE);
							} else{
								view.setVisibility(View.INVISIBLE);
							}
						}

						FragmentManager fm = getSupportFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.setCustomAnimations(
								R.anim.slide_in_right,  // enter
								R.anim.slide_out_left // exit
								);
						// If Facebook is not logged in, the Facebook login screen is shown with
						// the Twitter button hidden. The photos appear only after login.
						if(!variables.loggedIntoFacebook){
							variables.loggingIntoFacebook=true;
							transaction.replace(R.id.replaceThisSilly, facebookLoginFragment);
							FacebookLoginFragment.hideTwitterButton = true;
						} else{
							variables.loggingIntoFacebook=false;
							transaction.replace(R.id.replaceThisSilly, photoFragment);
						}
						transaction.commit();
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
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,
					1f
					));
			photoClick.setTag(tagValue);
			tagValue = tagValue + 1;
			Integer[] photoContents = {
					tagValue, 5,
					R.drawable.android_photo_tab,
					R.drawable.android_photo_tab_selected
			};
			tagContents.add(photoContents);
			tabBar.addView(photoClick);

			tabList.add("Photo");

		}

		// IF YOU HAVE BLOG
		if(variables.hasBlog){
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
			blogClick.setImageResource(R.drawable.android_daily_jungle);
			blogClick.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					1f
					));
			blogClick.setTag(tagValue);
			tagValue = tagValue + 1;
			Integer[] blogContents = {
					tagValue, 4,
					R.drawable.android_daily_jungle,
					R.drawable.android_daily_dark
			};
			tagContents.add(blogContents);
			tabBar.addView(blogClick);

			tabList.add("Blog");

		}

		// IF YOU HAVE GIVING
		if(variables.hasGiving){
			ImageView givingImage = new ImageView(this);
			givingImage.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					// Giving does not switch fragments, so it leaves secondTransaction, the splash
					// and the flipper state alone. It only asks before opening the giving page in
					// a browser.
					if(!flippingSocial){
						variables.loggingIntoFacebook=false;

						currentTab = "Giving";

						LinearLayout tabBarMove = (LinearLayout)findViewById(R.id.tabBarLinearLayout);

						// This loop only looks up each view and changes nothing. Tab highlights
						// stay as they were.
						for(int i = 0; i<tagContents.size();i++){
							ImageView view = (ImageView) tabBarMove.findViewWithTag(i);
						}


						ContextThemeWrapper themedContext = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
						// API levels below 11 have no Holo themes, so a plain light theme is used
						// there instead.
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
			Integer[] giving = {
					tagValue, 7,
					R.drawable.giving_tab_stroke_android,
					R.drawable.giving_tab_fill_android
			};
			tagContents.add(giving);
			tabBar.addView(givingImage);

			tabList.add("Giving");
		}

		// The info tab is always added and always comes last. Because of that, its tag is the
		// final tagValue with no increment after it.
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
		infoImage.setTag(tagValue);
		// tagValue + 1 keeps [0] equal to the index plus one, the same as the other rows.
		Integer[] more = {
				tagValue + 1, 6,
				R.drawable.more_tab_stroke_android,
				R.drawable.more_tab_fill_android,
		};
		tagContents.add(more);
		tabBar.addView(infoImage);

		tabList.add("Info");

		// MEASURE THE SCREEN, WIDTH BEING THE PORTRAIT WIDTH
		android.graphics.Point size = new android.graphics.Point();
		android.view.WindowManager w = getWindowManager();
		// Measuredwidth is always the shorter, portrait-edge value. In landscape, x and y are
		// swapped, so a 1920x1080 landscape display stores a width of 1080 and a height of 1920.
		if (Build.VERSION.SDK_INT >= 13)
		{
			w.getDefaultDisplay().getSize(size);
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

		final LinearLayout tabBarSelected = (LinearLayout) findViewById(R.id.tabBarSelected);
		// The highlight views are tagged 200 and upward, one per tab. This keeps them apart from
		// the tab tags 0 to n-1, so findViewWithTag on the tab bar cannot mix them up.
		int i = 200;
		for(int j = 0; j<tagContents.size();j++){
			ImageView tabSelectedImage = new ImageView(this);
			tabSelectedImage.setVisibility(View.INVISIBLE);
			tabSelectedImage.setImageResource(R.drawable.android_selected_10);
			tabSelectedImage.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					1f
					));
			tabSelectedImage.setAdjustViewBounds(true);
			tabSelectedImage.setScaleType(ScaleType.FIT_XY);
			tabSelectedImage.setTag(i);
			i++;
			tabBarSelected.addView(tabSelectedImage);
		}
				
		// IF APP IS LAUNCHING FOR FIRST TIME THEN START THE BACKGROUND SERVICES
        if(!notFirstRun){    
			
			startService(new Intent(this.getBaseContext(), RenewCheckService.class));

			failedToRetrieveSermon = false;
			
			startService(new Intent(this.getBaseContext(), NewYouVersionService.class));
			
			startService(new Intent(this.getBaseContext(), VimeoSeriesService.class));
			
			startServices();
		
		}
		Log.v("Memory Usage After", "Total Memory: " + Runtime.getRuntime().totalMemory() + "  Allocated Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());
	}
		
}
