package com.brilerex.harvestchurchpensacola;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.List;

/**
 * Hosts the tab bar and a single fragment container. Tab state is kept in static fields and flags
 * shared with the fragments, and all of it is changed on the main thread from broadcasts and
 * posted runnables.
 */
public class MainActivity extends FragmentActivity {
    Animation moveFlipperUp, moveFlipperDown;
    Variables variables = new Variables();
    ImageView imageToFlip, imageToFlip2;
    boolean flippingSocial = false, facebookShowing = false, socialShowing = false, podcastsShowing = false, infoShowing = false, secondTransaction = false;

    public static List<Integer[]> tagContents;
    public static boolean sermonShowing, sermonsInSeriesShowing, playingSermon, photosShowing, hasLoggedIntoTwitter;

    public List<Object> tabList;
    public String currentTab;

    static MediaFragment mediaFragment;
    static DailyFragment dailyFragment;
    static SocialFragment socialFragment;
    static FacebookFragment facebookFragment;
    static TwitterLoginFragment twitterLoginFragment;
    static VimeoFragment vimeoFragment;
    static ConnectMain connectMain;
    static BlogFragment blogFragment;
    static CalendarFragment calendarFragment;
    static InfoFragment infoFragment;

    // Swipe left: switch to the tab after the current one, wrapping around to the first tab.
    private BroadcastReceiver intentReceiverSwipeLeft = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Guards against handling more than one entry when the current tab name appears in
            // tabList more than once. The first match is handled and any later match ends the
            // loop, so one broadcast moves at most one tab.
            boolean hasSentHone = false;

            for (int i = 0; i < tabList.size(); i++) {

                // tabList holds Objects, so String.valueOf is used here. If currentTab is null, no
                // entry can match and the swipe is ignored.
                if (String.valueOf(tabList.get(i)).equals(currentTab)) {
                    // Only reached on a second match of the current tab name. Breaking here stops
                    // the same swipe from being applied again from a later position.
                    if (hasSentHone) {
                        break;
                    }
                    hasSentHone = true;

                    int currentTabIndex = i;
                    // The next index wraps to the start. With five tabs and the current tab at
                    // index 4, the next index is 0; at index 2 it is 3. If tabList is empty the
                    // loop never runs and the swipe does nothing.
                    if (currentTabIndex == tabList.size() - 1) {
                        currentTabIndex = 0;
                    } else {
                        currentTabIndex = currentTabIndex + 1;
                    }

                    if (tabList.get(currentTabIndex).equals("Sermon")) {
                        // Every branch except Giving and Social is skipped while flippingSocial is
                        // true. A swipe during a flipper animation is dropped rather than queued,
                        // and currentTab stays unchanged.
                        if (!flippingSocial) {
                            // Every tab switch clears loggingIntoFacebook, so a Facebook login
                            // that is still in progress is not treated as active once the user
                            // leaves.
                            variables.loggingIntoFacebook = false;

                            ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                            imageView.setImageDrawable(null);
                            imageView.setVisibility(View.GONE);

                            currentTab = "Sermon";

                            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            // Each tab icon is found by its integer tag 0..size-1, so the tab bar
                            // must hold one ImageView per tagContents entry with matching tags. A
                            // missing tag gives null and a crash on setImageResource. An entry
                            // whose slot 1 equals this tab's number gets its slot 3 image; every
                            // other entry gets its slot 2 image.
                            for (int x = 0; x < tagContents.size(); x++) {

                                ImageView current = (ImageView) linearLayout.findViewWithTag(x);
                                // The Sermon tab is matched by the number 1 in slot 1 of each
                                // tagContents entry.
                                if (tagContents.get(x)[1] == 1) {
                                    current.setImageResource(tagContents.get(x)[3]);
                                } else {
                                    current.setImageResource(tagContents.get(x)[2]);
                                }
                            }

                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                            // Swaps the shared content container for the static dailyFragment
                            // instance, sliding in from the right to match a left swipe. The
                            // static fragment fields must be set before any swipe arrives.
                            ft.replace(R.id.replaceThisSilly, dailyFragment);
                            ft.commit();

                            // Leaving for Sermon ends any note-taking state held statically in
                            // SermonFragment.
                            SermonFragment.takingNote = false;
                            // Resets the page-state flags shared with other screens, so that
                            // Sermon shows as the top-level view.
                            photosShowing = sermonsInSeriesShowing = infoShowing = podcastsShowing = sermonsInSeriesShowing = playingSermon = sermonShowing = false;

                            // When leaving Social, the flipper that was raised is lowered.
                            // facebookShowing picks which one: imageToFlip for Facebook,
                            // imageToFlip2 otherwise. socialShowing is cleared first, so a second
                            // swipe cannot start a second move-down.
                            if (socialShowing == true) {
                                socialShowing = false;
                                if (!facebookShowing) {

                                    // The first 400 ms delay comes before the move-down animation
                                    // starts. The second 400 ms delay hides the flipper, which
                                    // assumes the animation runs for about 400 ms. If the
                                    // animation gets longer, the view would vanish before it ends.
                                    imageToFlip2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);

                                            imageToFlip2.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // flippingSocial is cleared here, about 800 ms after
                                                    // the swipe. Nothing in this receiver sets it to
                                                    // true, so this only resets a value set elsewhere.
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
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;

                            // Vimeo and Connect skip clearing the default image on the first such
                            // switch and only mark secondTransaction. From the second switch
                            // onward, the default image is cleared like in the other branches.
                            // secondTransaction is shared by both branches, so one Vimeo switch
                            // also counts for Connect.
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
                                // Vimeo highlights the entry whose slot 1 is 8.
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
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;
                            // This uses the same secondTransaction flag as the Vimeo branch.
                            // Whichever of the two is reached first keeps the default image, and
                            // every later switch to either one hides it.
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
                                // Connect uses the same number 8 as Vimeo, so both tabs light the
                                // same icon.
                                if (tagContents.get(x)[1] == 8) {
                                    current.setImageResource(tagContents.get(x)[3]);
                                } else {
                                    current.setImageResource(tagContents.get(x)[2]);
                                }
                            }

                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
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
                        // The Social branch checks socialShowing before flippingSocial, unlike
                        // every other branch. This stops a repeated swipe onto Social from
                        // replaying the flip-up animation while the social panel is already
                        // showing. socialShowing is set before the flippingSocial check, so it
                        // stays true even when a flip is in progress and nothing else here runs.
                        if (!socialShowing) {
                            socialShowing = true;
                            if (!flippingSocial) {
                                variables.loggingIntoFacebook = false;

                                // Hides the Facebook flipper straight away. If it was left
                                // visible, its flip-up 400 ms later would start from a shown state
                                // and not slide in.
                                imageToFlip.setVisibility(View.GONE);

                                ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                                imageView.setImageDrawable(null);
                                imageView.setVisibility(View.GONE);

                                currentTab = "Social";

                                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                                for (int x = 0; x < tagContents.size(); x++) {

                                    ImageView current = (ImageView) linearLayout.findViewWithTag(x);
                                    // Social highlights the entry whose slot 1 is 2.
                                    if (tagContents.get(x)[1] == 2) {
                                        current.setImageResource(tagContents.get(x)[3]);
                                    } else {
                                        current.setImageResource(tagContents.get(x)[2]);
                                    }
                                }

                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                                // The order sets which screen Social opens. The Twitter-signed-in
                                // fragment comes first, then the Facebook fragment, then the
                                // Twitter login fragment when neither sign-in is recorded.
                                if (hasLoggedIntoTwitter) {
                                    ft.replace(R.id.replaceThisSilly, socialFragment);
                                } else if (variables.loggedIntoFacebook) {
                                    ft.replace(R.id.replaceThisSilly, facebookFragment);
                                } else {
                                    ft.replace(R.id.replaceThisSilly, twitterLoginFragment);
                                }

                                ft.commit();

                                // Unlike the other branches, Social leaves infoShowing and
                                // podcastsShowing as they were.
                                photosShowing = sermonShowing = sermonsInSeriesShowing = playingSermon = false;

                                // This matches the fragment choice above. The Facebook flipper
                                // (imageToFlip) is raised only when the Facebook fragment was
                                // shown. Every other case raises imageToFlip2. facebookShowing
                                // records which flipper is up, so leaving Social later lowers the
                                // same one.
                                if (!hasLoggedIntoTwitter && variables.loggedIntoFacebook) {
                                    facebookShowing = true;
                                    // There are two 400 ms stages. The first waits before making
                                    // the flipper visible and starting the move-up animation. The
                                    // second clears flippingSocial and makes sure the view is
                                    // still visible once the animation has had time to finish.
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
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;

                            ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                            imageView.setImageDrawable(null);
                            imageView.setVisibility(View.GONE);

                            currentTab = "Media";

                            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int x = 0; x < tagContents.size(); x++) {

                                ImageView current = (ImageView) linearLayout.findViewWithTag(x);
                                // Media highlights the entry whose slot 1 is 3.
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
                            // podcastsShowing marks that the Media tab is now the active screen.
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
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;

                            ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                            imageView.setImageDrawable(null);
                            imageView.setVisibility(View.GONE);

                            currentTab = "Blog";

                            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int x = 0; x < tagContents.size(); x++) {

                                ImageView current = (ImageView) linearLayout.findViewWithTag(x);
                                // Blog highlights the entry whose slot 1 is 4.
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
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;

                            ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                            imageView.setImageDrawable(null);
                            imageView.setVisibility(View.GONE);

                            currentTab = "Calendar";
                            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int x = 0; x < tagContents.size(); x++) {

                                ImageView current = (ImageView) linearLayout.findViewWithTag(x);

                                // Calendar highlights the entry whose slot 1 is 5.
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
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;
                            ImageView imageView = ((ImageView) findViewById(R.id.defaultImage));
                            imageView.setImageDrawable(null);
                            imageView.setVisibility(View.GONE);

                            currentTab = "Info";
                            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabBarLinearLayout);
                            for (int x = 0; x < tagContents.size(); x++) {

                                ImageView current = (ImageView) linearLayout.findViewWithTag(x);

                                // Info highlights the entry whose slot 1 is 6.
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
                            // infoShowing marks that the Info tab is now the active screen.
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

                        // Giving does not change tab, fragment, currentTab or icons. It only asks
                        // for confirmation, so after the dialog the previous tab is still current
                        // and the next swipe starts from it again.
                        if (!flippingSocial) {
                            variables.loggingIntoFacebook = false;
                            Context fixedContext;
                            // Holo dialog themes exist only from API 11. Older devices fall back
                            // to the light no-title theme.
                            if (Build.VERSION.SDK_INT >= 11) {
                                fixedContext = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                            } else {
                                fixedContext = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                            }


                            AlertDialog.Builder adb = new AlertDialog.Builder(fixedContext);
                            // The dialog is cancelable, so back or an outside tap closes it just
                            // like Cancel.
                            adb.setCancelable(true);
                            adb.setTitle("Visit the Example Congregation giving page?");
                            adb.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Continue closes the dialog, then hands the giving page to
                                    // whichever app handles ACTION_VIEW for the link.
                                    // startActivity throws if no app can open it.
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

                            adb.create().show();

                        }
                    }

                }
            }

        }
    };
}
