package com.brilerex.harvestchurchpensacola;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

	public class MainActivity extends FragmentActivity {
	
	public static boolean authenticatingTwitter;
	static F260ReadingFragment f260ReadingFragment;
	static FacebookFragment facebookFragment;
	static FacebookLoginFragment facebookLoginFragment;
	static InfoFragment infoFragment;
	static MediaFragment mediaFragment;
	static PhotoFragment photoFragment;
	public static boolean photosShowing;
	public static boolean sermonShowing;
	public static boolean sermonsInSeriesShowing;
	static SocialFragment socialFragment;
	static TimeHopFragment timeHopFragment;
	static TwitterLoginFragment twitterLoginFragment;
	Variables variables = new Variables();
	private boolean isResumed = false;
	private ViewGroup m_contentView = null;
	

	public void onStop() {
		super.onStop();
		Log.v("On Stop Firing", "On Stop");
	}
	
	public void onPause() {
		super.onPause();
		// Every note in SermonNotesListFragment.notesMap is written to the "mosaicCincyNotes"
		// preferences on each pause. The file is cleared first, so keys removed from the map since
		// the last save do not survive.
		SharedPreferences localSharedPreferences = MainActivity.this.getBaseContext().getSharedPreferences("mosaicCincyNotes",0);
		SharedPreferences.Editor localEditor = localSharedPreferences.edit();
		localEditor.clear();
		// Values are cast to String, so the map must hold only String values. Any other type
		// throws ClassCastException here, before commit runs.
		Iterator localIterator = SermonNotesListFragment.notesMap.keySet().iterator();
		while (localIterator.hasNext()) {
			String str = (String)localIterator.next();
			Log.v("Perm Save", "Saving NotesMap: " + (String)SermonNotesListFragment.notesMap.get(str));
			localEditor.putString(str, (String)SermonNotesListFragment.notesMap.get(str));
				}
		// commit() writes synchronously, so the notes are on disk before the activity can be
		// killed after onPause.
		localEditor.commit();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. Every receiver listed below must therefore be registered each time the
		// activity resumes.
		this.isResumed = false;
		unregisterReceiver(this.intentReceiver);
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

		System.gc();
	}
	
	ImageView imageToFlip;
	ImageView imageToFlip2;
	Animation flip;
	Animation flipBack;
	boolean flippingSocial = false;
	public static boolean hasLoggedIntoTwitter;
	boolean facebookShowing = false;
	boolean socialShowing = false;
	boolean infoShowing = false;

	/**
	 * Each receiver below wraps its fragment call in a try block. The fragment can be null or
	 * detached when the broadcast arrives.
	 */
	private BroadcastReceiver intentReceiverSermonNotesList = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			try{
				sermonNotesListFragment.gotTwitterFeed();
			} catch (Exception e) {/* Fragment may not be attached on a pause */}
		}
	};
	private BroadcastReceiver intentReceiverClickedSermonObject = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			try{
				sermonNotesListFragment.clickedRow();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private BroadcastReceiver intentReceiverLoadReadingPlan = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			try{
				Intent newerIntent = new Intent(MainActivity.this.getBaseContext(), F260ReadingService.class);
				startService(newerIntent);
			} catch (Exception e) {}
		}
	};
	private BroadcastReceiver intentReceiverSermon = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			
			
			// The flag is cleared before the fragment is updated. Another fetch can then start
			// even when no sermon is showing.
			SermonService.retrievingSermon = false;
			if(sermonShowing){
				try{
					sermonFragment.gotSermon();
				}catch (Exception e) {/* Fragment may not be attached on a pause */}
			}
		}
	};
	private BroadcastReceiver intentReceiverSermonChoice = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			
			
			Log.v("Use YouVersion", "Scipt not working, Bypassing");
			// This always starts SermonService directly, whatever the broadcast carries.
			Intent newerIntent = new Intent(MainActivity.this.getBaseContext(), SermonService.class);
			startService(newerIntent);
		}
	};
	
	private BroadcastReceiver intentReceiverVimeo = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			try{
				blogFragment.refreshVideos();
			} catch (Exception e) {Log.v("Vimeo View Closed","Not opened to won't refresh");}
		}
	};
	
	private BroadcastReceiver intentReceiverF260Retrieved = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			try{
				
				f260ReadingFragment.refreshVideos();
			} catch (Exception e) {Log.v("Vimeo View Closed","Not opened to won't refresh");}
		}
	};
	
	private BroadcastReceiver intentReceiverRSS = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			try{
				mediaFragment.refreshPlayer();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private BroadcastReceiver intentReceiverVimeoImage = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			try{
				vimeoFragment.changeImages();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * A failure while starting the services is only logged and is not retried.
	 */
	private BroadcastReceiver intentReceiverStartServices = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			try{
				startServices();
			} catch (Exception e) {
				Log.v("Failed", "Failed to starting Services");
			}
		}
	};
	
	public void facebookPressed(View view) {
		// flippingSocial drops taps while a flip is running. It is cleared only after both 400 ms
		// delays have passed, about 800 ms in all.
		if(!flippingSocial){
			flippingSocial = true;
			facebookShowing = true;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
			if(!variables.loggedIntoFacebook){
				variables.loggingIntoFacebook = true;
				transaction.replace(R.id.replaceThisSilly, facebookLoginFragment);
				FacebookLoginFragment.hideTwitterButton = false;
			}else{
				variables.loggingIntoFacebook = false;
				transaction.replace(R.id.replaceThisSilly, facebookFragment);
			}
			transaction.commit();
			// The flip-back animation starts 400 ms after the fragment swap is committed. The
			// image is shown again a further 400 ms later.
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
	
	public void twitterLoginPressed(View view){
		authenticatingTwitter = true;
		ImageView backgroundBlack = (ImageView) findViewById(R.id.twitterLoginProgressBackground);
		ProgressBar logginIn = (ProgressBar) findViewById(R.id.loadingTwitterLoginSpinner);
		backgroundBlack.setVisibility(View.VISIBLE);
		logginIn.setVisibility(View.VISIBLE);
		new TwitterLoginTask().execute(view);
	}
	private class TwitterLoginTask extends AsyncTask<View, String, String> {
		/**
		 * Getting the request token needs the network, so it runs here rather than on the UI
		 * thread.
		 */
		protected String doInBackground(View... views) {
				try{
					String authUrl = httpOauthProvider.retrieveRequestToken(httpOauthConsumer, CALLBACKURL);
					Intent callOAuth = new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl));
					// FLAG_ACTIVITY_NEW_TASK is needed because the browser is started from the
					// base context, which is not an Activity.
					callOAuth.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MainActivity.this.getBaseContext().startActivity(callOAuth);
				}catch (Exception e) {}
			return "Random String";
		}
		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
		this.setIntent(new Intent());
	}
	
	public void twitterPressed(View view) {
		// This uses the same guard and the same two 400 ms steps as facebookPressed, with the
		// image roles swapped.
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
	
	public void logTest(View view) {
		variables.loggingIntoFacebook = true;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		transaction.replace(R.id.replaceThisSilly, facebookLoginFragment);
		transaction.commit();
	}
	
	public void playPodcast(View view){
		mediaFragment.playPressed();
	}

	public void playPressed(View view) {
		mediaFragment.playPressed();
	}

	public void pausePressed(View view) {
		mediaFragment.pausePressed();
	}
	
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
	
	public static int currentReadingWeek;
	public static int currentReadingDay;
	
	public void nextDayReading(View view){
		// Days run from 1 to 5 within a week, and weeks run from 1 to 52. Stepping forward from
		// week 52, day 5 wraps to week 1, day 1.
		currentReadingDay++;
		if(currentReadingDay > 5){
			currentReadingWeek++;
			currentReadingDay = 1;
			if(currentReadingWeek > 52){
				currentReadingWeek = 1;
			}
		}
		// The old plan's videos are blanked before F260ReadingService fetches the new day. If the
		// fragment is not attached, the fetch still starts.
		try{
			f260ReadingFragment.blankVideos();
		}catch(Exception e){}
		Intent newerIntent = new Intent(MainActivity.this.getBaseContext(), F260ReadingService.class);
		startService(newerIntent);
	}
	
	public void previousDayReading(View view){
		// This mirrors nextDayReading. Stepping back from week 1, day 1 wraps to week 52, day 5.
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
	
	public void closeTimeHopPressed(View view){
		try{
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
			transaction.replace(R.id.replaceThisSilly, f260ReadingFragment);
			transaction.commit();
		}catch(Exception e){e.printStackTrace();}
	}
	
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
	
    public void onDestroy()
    {
        super.onDestroy();
    	Log.v("On Destroy Fired", "On Destroy Main");
    	// The media player may never have been created, so a failure here is ignored.
    	try{
    		mediaFragment.destroyMediaPlayer();
    	}catch(Exception e){
    		//Media player never started
    	}
        try
        {
            // Dropping drawable references lets their bitmaps be reclaimed after the activity is
            // destroyed.
            this.nullViewDrawablesRecursive(this.m_contentView);
        }
        catch (Exception e) {}
        this.m_contentView = null;

        System.gc();
    }

    /**
     * The tree is walked depth-first, so children are cleared before their parent. Views that are
     * not ViewGroups throw ClassCastException on the cast and are only cleared themselves.
     */
    private void nullViewDrawablesRecursive(View paramView)
    {
    	if(paramView != null){
        ViewGroup localViewGroup;
    	try{
    		localViewGroup = (ViewGroup) paramView;
    		int i = localViewGroup.getChildCount();
    		for (int j = 0;; ++j){
    			if(j < i)
    				nullViewDrawablesRecursive(localViewGroup.getChildAt(j));
    			else
    				break;
    		}
    	} catch (Exception e) {/* Some of the view are not ViewGroup. Will get ClassCastException on those*/}
    	nullViewDrawable(paramView);
    	}
    }

   private void nullViewDrawable(View paramView){
        // setBackground exists only from API 16. Older releases need setBackgroundDrawable.
        boolean i = android.os.Build.VERSION.SDK_INT >= 16; //Check current OS build is Jelly Bean or not
		try{
			if (i)
                paramView.setBackground(null); 
        	else
        		paramView.setBackgroundDrawable(null);
		} catch (Exception e) {}
		// The cast fails for views that are not ImageViews. The exception is swallowed, so only
		// the background above is cleared for them.
		try {
			((ImageView)paramView).setImageDrawable(null);
			if (i)
    	 		((ImageView)paramView).setBackground(null);
			else
    	 		((ImageView)paramView).setBackgroundDrawable(null);
		} catch (Exception e) {}
    }
   
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

	
	
	public static List<Object[]> bitmapArray = new ArrayList<Object[]>();
	public int facebookFeedImageCount = 0;
	public int facebookAlbumImageCount = 0;
	
	/**
	 * This returns null, not an exception, when the server answers with any status other than 200.
	 * Callers must handle a null stream.
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException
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
            // Any failure while connecting is rethrown as a plain IOException, and the original
            // cause is only logged.
            throw new IOException("Error connection");
        }                 
        return in;     
    }
        
    private Object[] DownloadImage(String URL)
    {       
        Bitmap bitmap = null;
        Object[] photo = null;
        try {
            InputStream in = OpenHttpConnection(URL);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e1) {
            Log.d("NetworkingActivity", e1.getLocalizedMessage());
        } catch (Exception e) {
        	Log.v("Other Exception type for photos", "Catch?");
		}
        // An entry is added to bitmapArray even when the download failed, and its bitmap is then
        // null. Consumers must check photo[1] for null.
        photo = new Object[2];
        photo[0] = URL;
        photo[1] = bitmap;
        bitmapArray.add(photo);
        bitmap = (Bitmap)photo[1];
        // facebookFeedImageCount counts the feed downloads still in progress. The fragment is told
        // only when the count reaches exactly 0 and both feed flags are set. The count must be set
        // to the batch size before downloads start.
        facebookFeedImageCount--;
        if(facebookFeedImageCount == 0 && facebookShowing && socialShowing){
        	// Downloads finish on a worker thread, so the fragment is updated on the UI thread.
        	runOnUiThread(new Runnable() {
        		public void run() {
        			facebookFragment.gotFacebookFeed();
        		}
        	});
        }
        return photo;
    }
    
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
    
    private Object[] DownloadPhoto(String URL)
    {       
    	
        Bitmap bitmap = null;
        InputStream in = null;
        Object[] photo = null;
        try {
            in = OpenPhotoHttpConnection(URL);
            bitmap = BitmapFactory.decodeStream(in);
            // no stream is returned for a non-200 response
            if (in != null) in.close();
        } catch (IOException e1) {
        	Log.d("NetworkingActivity", e1.getLocalizedMessage());
        }
        photo = new Object[2];
        photo[0] = URL;
        photo[1] = bitmap;
        // Every download adds an entry to bitmapPhotoArray, including failed ones that have a null
        // bitmap.
        bitmapPhotoArray.add(photo);
        bitmap = (Bitmap)photo[1];
        // This works like facebookFeedImageCount: refreshPhotos runs once, when the last album
        // download of the batch finishes while photos are showing.
        facebookAlbumImageCount--;
        if(facebookAlbumImageCount == 0 && photosShowing){
        	runOnUiThread(new Runnable() {
        		public void run() {
        			photoFragment.refreshPhotos();
        		}
        	});
        }
        return photo;
    }

    
    public void onConfigurationChanged(Configuration configuration) {
    	super.onConfigurationChanged(configuration);
    	Long freeSize = Runtime.getRuntime().freeMemory();
    	Long totalSize = Runtime.getRuntime().totalMemory();
    	Long usedSizeInKB = (totalSize - freeSize);
    	Log.v("Memory Usage","Total Memory: " + totalSize + "  Allocated Memory: " + usedSizeInKB + "   Native Allocated Memory: " + Debug.getNativeHeapAllocatedSize());
    	// The splash image is swapped for the new orientation only while no section is showing.
    	// Otherwise the splash is just emptied.
    	if(!facebookShowing && !socialShowing && !photosShowing && !sermonShowing && !podcastsShowing &&!infoShowing){
    		if (getBaseContext().getResources().getConfiguration().orientation ==configuration.ORIENTATION_PORTRAIT)
    		{
    			ImageView splashImageView = (ImageView) findViewById(R.id.defaultImage);
    			// The old drawable is released before the new one is loaded, so both splash
    			// bitmaps are never held at the same time.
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
    		ImageView splashImageView = (ImageView) findViewById(R.id.defaultImage);
    		splashImageView.setImageDrawable(null);
    		System.gc();
    	}
    }
}
