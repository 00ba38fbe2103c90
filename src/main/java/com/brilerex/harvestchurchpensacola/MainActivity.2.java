package com.brilerex.harvestchurchpensacola;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.List;

/**
 * Main activity. Its swipe-right receiver works out the previous tab, switches the visible
 * fragment and tab icons, and runs the panel flip animations for the social and Facebook views.
 */
public class MainActivity extends FragmentActivity {
    // store the variables
	Variables variables = new Variables();

	// the fragments shown for each tab
	static FacebookFragment facebookFragment;
	static TwitterLoginFragment twitterLoginFragment;
	/**
	 * Static, so it is shared by every instance and outlives any one activity. The Social branch
	 * reads it to choose between the social and login fragments.
	 */
	public static boolean hasLoggedIntoTwitter = false;
	static SocialFragment socialFragment;
	static DailyFragment dailyFragment;
	static MediaFragment mediaFragment;
	static BlogFragment blogFragment;
	static CalendarFragment calendarFragment;
	static InfoFragment infoFragment;
	static VimeoFragment vimeoFragment;
	/**
	 * These static screen flags are cleared when the swipe moves to another tab, so other screens
	 * can tell they are no longer in front.
	 */
	public static boolean photosShowing = false;
	public static boolean sermonShowing = false;
	public static boolean playingSermon = false;
	public static boolean sermonsInSeriesShowing = false;

	// store the list of tags and info
	public static List<Integer[]> tagContents;

	// store if the social bar is flipping page or not, and if the facebook or twitter layout is showing
	boolean flippingSocial = false;
	/**
	 * Tells which social panel image is up: true for the Facebook image, false for the Twitter
	 * one. Only meaningful while socialShowing is true.
	 */
	boolean facebookShowing = false;
	boolean socialShowing = false;
	boolean podcastsShowing = false;
	boolean infoShowing = false;

	// the first switch to the Vimeo tab keeps the default image
	boolean secondTransaction = false;

	// store the list of pages in a list for swiping through
	public List<Object> tabList;

	// store the current tab that was clicked on
	public String currentTab;

	// store the animations for moving the social panel
	Animation moveFlipperDown, moveFlipperUp;

	// store the images to flip
	ImageView imageToFlip, imageToFlip2;

	// handle the swipe-right broadcast
	private BroadcastReceiver intentReceiverSwipeRight = new BroadcastReceiver() {

		// Runs on the main thread. All view and fragment work below depends on that.
		@Override
		public void onReceive(Context context, Intent intent) {
            Log.v("Received Swipe", "Passed Swipe Right");

			// get the current tab and switch it to the previous one in the list
			boolean isFinished = false;
			// Walks the tab list to find the entry matching currentTab, then acts on the one
			// before it. The comparison uses String.valueOf because tabList holds Objects. If
			// currentTab matches no entry, or the list is empty, nothing happens.
			for (int i = 0; i < tabList.size(); i++) {
				// isFinished stops the walk after the first match. Every branch except Giving
				// changes currentTab, so a later entry could otherwise match the new tab and move
				// the swipe back a second time.
				if (String.valueOf(tabList.get(i)).equals(currentTab)
						&& !isFinished) {
					int next;
					// Swiping right from the first tab wraps to the last. For example, with 8
					// tabs, i = 0 gives next = 7, and i = 3 gives next = 2.
					if (i == 0) {
						next = tabList.size() - 1;
					} else {
						next = i - 1;
					}
					// Each branch compares the target entry with a fixed tab name. An entry that
					// matches none of these names falls through, and no view or flag changes.
					if (tabList.get(next).equals("Sermon")) {
						// While flippingSocial is true, the swipe is ignored so a new fragment
						// switch can't start during a social panel animation. The delayed
						// runnables are the only place this file clears it.
						if (!flippingSocial) {
                            // store the variable
                            variables.loggingIntoFacebook = false;
                            // get default image and hide it
                            ImageView defaultImage = (ImageView) findViewById(R.id.defaultImage);
                            // The default image is emptied as well as hidden, so its drawable is
                            // released and can't reappear if the view is later made visible.
                            defaultImage.setImageDrawable(null);
                            defaultImage.setVisibility(View.GONE);
                            // get the linear layout on screen
                            currentTab = "Sermon";
                            LinearLayout tabBarLinearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            // Each tab bar icon is found by its Integer tag 0..n-1, so tagContents
                            // must have one entry per tagged icon, in the same order. An index
                            // with no matching view gives null, and setImageResource would then
                            // throw. Index 1 of each entry is compared with this tab's number. The
                            // entry that matches gets the drawable at index 3, and all others get
                            // index 2.
                            for (int ii = 0; ii < tagContents.size(); ii++) {
                                ImageView image = (ImageView) tabBarLinearLayout
                                        .findViewWithTag(ii);
                                // Number 1 marks this tab's entry in tagContents. Each branch uses
                                // its own number: Sermon 1, Social 2, Media 3, Blog 4, Calendar 5,
                                // Info 6, Vimeo 8.
                                if (tagContents.get(ii)[1] == 1) {
                                    image.setImageResource(tagContents.get(ii)[3]);
                                } else {
                                    image.setImageResource(tagContents.get(ii)[2]);
                                }
                            }
                            // switch the fragment
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            // Every tab switch uses the same enter and exit animations, whichever
                            // direction the swipe went.
                            ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
                            // The Sermon tab shows dailyFragment. replace removes whatever
                            // fragment was in the container.
                            ft.replace(R.id.replaceThisSilly, dailyFragment);
                            ft.commit();
                            // run animations
                            SermonFragment.takingNote = false;
                            photosShowing = false;
                            infoShowing = false;
                            podcastsShowing = false;
                            sermonShowing = false;
                            sermonsInSeriesShowing = false;
                            playingSermon = false;
                            // The social panel only needs hiding if it is up. facebookShowing
                            // decides which panel image is animated down: the Facebook one when
                            // true, otherwise the Twitter one.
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
                                                    // flippingSocial is cleared only here, at the end of
                                                    // the animation. Until then, further swipes are
                                                    // ignored.
                                                    flippingSocial = false;
                                                    imageToFlip2.setVisibility(View.GONE);
                                                }
                                            }, 400);
                                        }
                                    }, 400);
                                } else {
                                    // Cleared at once rather than after the animation, so a swipe
                                    // during the hide already sees the Facebook panel as gone.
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
                        if (!flippingSocial) {
                            // store the variable
                            variables.loggingIntoFacebook = false;
                            // The first swipe onto Vimeo leaves the default image in place. Only
                            // later visits hide it. secondTransaction is never reset here, so this
                            // happens once per activity instance.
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
                                // Vimeo's entry in tagContents is marked with 8.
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
                            // Replaces the container with vimeoFragment, using the same animations
                            // as the other tabs.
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
						// socialShowing is set before the flippingSocial check. If a flip is in
						// progress, the flag still becomes true even though no switch happens, so
						// a later swipe onto Social does nothing until something clears it.
						if (!socialShowing) {
							socialShowing = true;
							if (!flippingSocial) {
                                // store the variable
                                variables.loggingIntoFacebook = false;
                                // The Facebook image is hidden first, so only the panel chosen
                                // below slides up.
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
								// Which fragment is shown is decided in priority order: Twitter
								// login first, then Facebook login, and otherwise the Twitter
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
								// The Facebook panel is raised only when Facebook is logged in and
								// Twitter is not. In every other case the Twitter panel is raised,
								// which matches the fragment chosen above.
								if(!hasLoggedIntoTwitter && variables.loggedIntoFacebook) {
									// Records that Facebook is the visible panel, so leaving
									// Social later hides the right image.
									facebookShowing = true;
                                    // animate showing the facebook
                                    imageToFlip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageToFlip.setVisibility(View.VISIBLE);
                                            findViewById(R.id.flippingImage).startAnimation(moveFlipperUp);
                                            imageToFlip.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flippingSocial = false;
                                                    // Set visible again after the animation so the panel
                                                    // stays up once the animation ends.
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
                            // podcastsShowing is set to true only for the Media tab. The other
                            // tabs set it to false.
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
                            // infoShowing is set to true only for the Info tab.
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
						// Giving opens a confirmation dialog instead of a fragment. currentTab and
						// the tab icons stay the same, so the next swipe right starts from the
						// same tab again.
						if (!flippingSocial) {
							variables.loggingIntoFacebook = false;
							ContextThemeWrapper contextThemeWrapper;
							// The Holo dialog theme only exists from Honeycomb on. Older devices
							// fall back to the light no-title theme.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								contextThemeWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
							} else {
								contextThemeWrapper = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
                            // Back or an outside tap closes the dialog without opening the
                            // browser.
                            builder.setCancelable(true);
                            builder.setTitle("Visit the Riverside Fellowship giving page?");
                            builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                                    // Hands the giving page to whatever app handles ACTION_VIEW
                                    // for this web address. If no app can handle it, startActivity
                                    // throws.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://riverside-fellowship.example/giving"));
                                    startActivity(intent);
                                }
                            });
                            // Cancel only dismisses. No state changes on this path.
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
					// Set after any matching entry, even when flippingSocial blocked the switch or
					// the target name matched no branch. One broadcast moves back at most one tab.
					isFinished = true;
				}
			}
		}
	};
}
