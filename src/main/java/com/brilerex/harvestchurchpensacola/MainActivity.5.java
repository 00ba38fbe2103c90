package com.brilerex.harvestchurchpensacola;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {

	static ConnectMain connectMain;
	static FacebookFragment facebookFragment;
	static ConnectCard connectCard;
	static BlogDetails blogDetailsFragment;

	public static boolean photosShowing, sermonShowing, sermonsInSeriesShowing, lowMemoryDevice,
			renewalFailed;

	/**
	 * These lists are static and shared by every instance of this activity, so they outlive a
	 * recreated activity.
	 */
	public static List<Object[]> bitmapArray = new ArrayList<Object[]>();
	public static List<Object[]> bitmapPhotoArray = new ArrayList<Object[]>();
	public List<String> facebookPic = new ArrayList<String>();

	boolean facebookShowing = false, socialShowing = false, infoShowing = false;

	private class DownloadPhotoTask extends AsyncTask<String, Bitmap, String> {
		@Override
		protected String doInBackground(String... strings) {
			String sa = "";
			try {
				// The counter restarts for each run and counts a link before its download, so it
				// includes one that then throws; the first exception stops the remaining links.
				facebookAlbumImageCount = 0;
				for (int i = 0; i < strings.length; i++) {
					facebookAlbumImageCount++;
					DownloadPhoto(strings[i]);
				}
			} catch (Exception e) {
				Log.v("Photo exception", e.toString());
				Object[] objectArray = { sa };
			}
			return sa;
		}

		@Override
		protected void onProgressUpdate(Bitmap... bm) {

		}

		protected void onPostExecute(Object[] objectArray) {
			if (photosShowing)
				photoFragment.refreshPhotos();
		}
	}

	/**
	 * The layout is inflated here and routed through the View overload so m_contentView always
	 * holds the current root view.
	 */
	public void setContentView(int layoutResID) {
		setContentView((ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null));
	}

	public void setContentView(View view) {
		super.setContentView(view);
		m_contentView = (ViewGroup) view;
	}

	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		m_contentView = (ViewGroup) view;
	}

	private ViewGroup m_contentView = null;

	private class DownloadImageTask extends AsyncTask<String, Bitmap, String> {

		@Override
		protected String doInBackground(String... strings) {
			// Unlike the photo task, an exception from one download is not caught here and ends
			// the background work.
			facebookFeedImageCount = 0;
			for (int i = 0; i < strings.length; i++) {
				facebookFeedImageCount++;
				DownloadImage(strings[i]);
			}
			return "";
		}

		protected void onPostExecute(Object[] objectArray) {
			if (facebookShowing && socialShowing)
				facebookFragment.gotFacebookFeed();
		}

		@Override
		protected void onProgressUpdate(Bitmap... bm) {

		}
	}

	private BroadcastReceiver intentReceiverBlogDetails = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				ft.replace(R.id.replaceThisSilly, blogDetailsFragment);
				ft.commit();
				// Opening blog details clears the other screen flags so later download callbacks
				// do not refresh fragments that were replaced.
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

	private BroadcastReceiver intentReceiverConnectCardClose = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// Closing the connect card uses different animations from opening it and always
				// returns to connectMain.
				ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
				ft.replace(R.id.replaceThisSilly, connectMain);
				ft.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private BroadcastReceiver intentReceiverRenewFailed = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Set before the dialog is built so the flag is true even if showing the dialog
				// fails.
				renewalFailed = true;
				Context ctw = null;
				// Holo dialog themes exist only from Honeycomb on, so older devices fall back to a
				// light no-title theme.
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
					ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
				else
					ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
				AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
				// The dialog cannot be cancelled, and the key listener consumes every key, Back
				// included, so it cannot be dismissed once shown.
				builder.setCancelable(false);
				builder.setTitle("Example Congregation app is currently disabled.");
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

	private BroadcastReceiver intentReceiverPhoto = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clearing first means a new photo broadcast discards bitmaps from the previous album
			// before the downloads for the new links start.
			bitmapPhotoArray.clear();
			try {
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

	private BroadcastReceiver intentReceiverFacebook = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both lists are emptied before refilling, so each broadcast replaces the previous
			// feed's images instead of appending to them.
			bitmapArray.clear();
			facebookPic.clear();
			if (facebookShowing)
				if (socialShowing)
					facebookFragment.gotFacebookFeed();
			try {
				for (int i = 0; i < FacebookService.jsonArrayFacebook.length(); i++) {
					// Only posts whose author name contains this text contribute pictures; a post
					// missing "from" or "name" throws and ends the loop, keeping the pictures
					// collected so far.
					if (FacebookService.jsonArrayFacebook.getJSONObject(i).getJSONObject("from").getString("name")
							.contains("Lakeside Worship Center")) {
						if (!FacebookService.jsonArrayFacebook.getJSONObject(i).isNull("picture")) {
							String pictureLink = FacebookService.jsonArrayFacebook.getJSONObject(i).getString("picture");
							// Low-memory devices keep the small picture link as given, skipping
							// the larger variant.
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
							facebookPic.add(pictureLink);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The download task runs even when no pictures matched, with an empty array.
			String[] values = new String[facebookPic.size()];
			for (int i = 0; i < facebookPic.size(); i++) {
				values[i] = facebookPic.get(i);
			}
			new DownloadImageTask().execute(values);
		}
	};
}
