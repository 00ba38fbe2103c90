/*
 * Builds a scrollable list of series with a countdown banner on top, and drives a MediaPlayer that
 * streams one audio track at a time with play, pause, held seeking and a slider.
 * onActivityCreated, and later refreshPlayer, build the list in code from the static
 * VimeoSeriesService lists. Tapping a row stores the choice in MainActivity and broadcasts
 * CHOSE_SERIES, while a horizontal drag that is not a scroll broadcasts SWIPED_LEFT or
 * SWIPED_RIGHT. The countdown lives in four int fields that onEverySecond ticks down on the
 * fragment's Handler, and the stoppedTimer flag gates every start and repost of that chain.
 * Playback goes confirmToSwitch, then onPrepared, then playPressed, with the preparing flag
 * blocking play and pause in between; the seek runnables and onCompletion write the same time
 * labels, timeline and slider margin.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

public class MediaFragment extends Fragment implements android.widget.AdapterView.OnItemClickListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnTouchListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Handler() with no argument binds to the Looper of the thread that constructs the fragment.
     * Every countdown tick is posted and removed through this one instance, so removeCallbacks in
     * onPause finds the pending tick.
     */
    Handler handler = new Handler();


    VideoView videoView;
    ImageView playButton;
    ImageView pauseButton;
    ImageView playPauseButton;
    ImageView rewindButton;
    ImageView fastForwardButton;
    /**
     * Shared margin holder for the slider. confirmToSwitch and onCompletion load it from the
     * slider's own layout params, and the seek runnables write leftMargin into it, so those
     * runnables depend on one of the first two having run.
     */
    RelativeLayout.LayoutParams rlParams;
    ProgressBar preppingPodcastSpinner;
    ProgressBar timeline;
    ImageView slider;
    /**
     * Created on first use by confirmToSwitch and set back to null by destroyMediaPlayer.
     * playPressed, pausePressed and the seek runnables call it directly, so they expect a track to
     * have been chosen first.
     */
    MediaPlayer mediaPlayer;
    MediaController mediaController;
    boolean movingSlider, movedSlider;
    int progressInt = 0;
    /**
     * Index into PodcastService.titles and links for the loaded track; onCompletion reloads this
     * same index.
     */
    int trackPosition = 0;
    /**
     * Reused by getTimeString, which empties it on each call instead of allocating a new buffer.
     */
    StringBuffer buf;
    TextView currentTime;
    TextView endTime;
    TextView title;
    /**
     * Raised by playPressed and recomputed by onBufferingUpdate from the playback position and the
     * buffered share of the stream.
     */
    boolean buffering;
    View view;
    /**
     * True from prepareAsync until onPrepared. playPressed and pausePressed return at once while
     * it is set, since start and pause are not valid calls on a MediaPlayer that is still
     * preparing.
     */
    boolean preparing;
    /**
     * Set by playPressed and cleared by pausePressed, confirmToSwitch and onCompletion;
     * onCompletion only rewinds and reloads the track while it is true.
     */
    boolean playingNow;
    /**
     * The list's ScrollView. The touch listeners read its scroll offset on press and release to
     * tell a vertical scroll from a horizontal swipe, and refreshPlayer replaces it with a new
     * one.
     */
    ScrollView sv;
    /**
     * Banner image above the rows. The builders and onEverySecond switch it between
     * timer_background and watch_live, and tapping it calls watchLivePressed.
     */
    ImageView secondSeries;
    TextView timerActual;
    TextView timerTitle;
    ProgressBar loadingSpinner;
    int handlerStopped;
    int positionToSwitchTo = 0;
    int locationMovingTo = 0;
    int timelineWidth;
    String playTime;
    String lengthTime;
    /**
     * Step in milliseconds per seek tick. fastForwarding and rewinding share this field, and each
     * picks the value from its own iteration count.
     */
    int searchSpeed = 1000;
    /**
     * Tick counts for the two seek loops; each count selects the step tier, so the longer a seek
     * runs the larger its steps become.
     */
    int fastForwardIterations = 0;
    int rewindIterations = 0;
    ImageView currentSeries;

    /**
     * Days, hours, minutes and seconds left until the next live service. onActivityCreated,
     * onResume or refreshPlayer set all four from the clock, and onEverySecond counts them down
     * with borrowing.
     */
    int countdownDays;
    int countdownHours;
    int countdownMinutes;
    int countdownSeconds;
    boolean timerCreated;
    /**
     * Row counter. Each row takes the current value as its tag before the increment, so a row's
     * tag equals its index in VimeoSeriesService.listOfSeries.
     */
    int seriesTag;

    /**
     * Both hold sv.getScrollY() divided by the scroll view's layout height. That height is
     * MATCH_PARENT, which is -1, so each value is the negated scroll offset in pixels, and their
     * absolute difference is how far the list moved during one touch.
     */
    float scrollPosition = 0;
    float oldScroll = 0;
    boolean fragmentHidden;
    /**
     * Static list of the row ImageViews in row order, so index i holds series i's picture.
     * onActivityCreated makes a new list, refreshPlayer clears it before rebuilding, and
     * changeImages relies on that order.
     */
    public static List<ImageView> imageViews;
    /**
     * These flags gate the seek loops: each runnable does its work and reposts itself only while
     * its flag is true, so clearing the flag ends the loop at the next tick.
     */
    boolean fastForwardPressed;
    boolean rewindPressed;
    /**
     * True marks the countdown as stopped. Each start path checks it and sets it false before
     * posting, and onEverySecond reposts only while it is false, so setting it true lets at most
     * the one pending tick run.
     */
    boolean stoppedTimer = true;

    /**
     * Distances in pixels, scaled from dp by screen density in onActivityCreated and
     * refreshPlayer. The touch listeners compare the horizontal travel of a gesture with
     * REL_SWIPE_MIN_DISTANCE.
     */
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;
    boolean wasPlaying;
    /**
     * Static flag, cleared on every press and set when a gesture is cancelled or the list moved
     * more than 20 pixels; while it is set, no swipe broadcast is sent for that gesture.
     */
    public static boolean scrolling;

    public View.OnTouchListener gestureListener;

    /**
     * Inflates media_fragment without attaching it, because the fragment manager adds the returned
     * view to container itself; the view is also kept in the view field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.media_fragment, container, false);
        return view;
    }

    /**
     * Hides the views with ids 1501 and 4000 in landscape and shows them again in portrait; 4000
     * is the banner container built by the list builders. findViewById returns null when no view
     * has the id, and the exception that follows is caught, so a missing view is skipped.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // check for orientation
            // hide 1st layout
            try {
                ImageView mainImage = (ImageView) getActivity().findViewById(1501);
                mainImage.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.v("Couldn't hide shadow", "No shadow hidden");
            }
            try {
                // The builders already set this container's visibility from the orientation at
                // build time; this keeps it matching the orientation after a rotation.
                RelativeLayout layout = (RelativeLayout) getActivity().findViewById(4000);
                layout.setVisibility(View.GONE);
            } catch (Exception e) {

            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            // check for orientation
            // show 1st layout
            try {
                ImageView mainImage = (ImageView) getActivity().findViewById(1501);
                mainImage.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.v("Couldn't unhide shadow", "No shadow unhidden");
            }
            try {
                RelativeLayout layout = (RelativeLayout) getActivity().findViewById(4000);
                layout.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Builds the list once the activity's views exist, since it looks up mainLayout and
     * addToScrollActualMedia in the activity's tree rather than in this fragment's own view. The
     * order is: density-scaled thresholds, countdown start, a hidden loading spinner, the scroll
     * view, the banner when there are series (the spinner otherwise), then one row per series.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fresh list on each build, so changeImages never indexes rows from an earlier build.
        imageViews = new ArrayList<ImageView>();
        getActivity();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts 120 dp to pixels, rounded to nearest: at densityDpi 320 it is 120 * 320 / 160 +
        // 0.5 = 240.5, cast to 240. The next two lines scale 250 and 200 the same way, to 500 and
        // 400 at that density.
        REL_SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * dm.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * dm.densityDpi / 160.0f + 0.5);

        // Starts a tick chain only when none is marked running. onResume runs after this method,
        // sees stoppedTimer false and posts no second chain.
        if (stoppedTimer) {
            Time now = new Time(Time.getCurrentTimezone());
            now.setToNow();

            countdownDays = 0;

            // Time.weekDay runs from 0 for Sunday to 6 for Saturday, so 7 - weekDay counts days to
            // the coming Sunday: Friday gives 2, and on Sunday the count stays 0.
            if(now.weekDay != 0)
                countdownDays =  7 - (now.weekDay);

            // Whole hours left before 9:00, with the current hour's rest carried by minutes and
            // seconds: at 7:xx it is 8 - 7 = 1, at 9:xx it is 23, at 20:xx it is 23 - 11 = 12.
            if(now.hour < 9)
                countdownHours = (8 - (now.hour));
            else
                countdownHours = 23 - (now.hour - 9);

            // Both are complements of 59, so at 8:59:59 hours, minutes and seconds are all zero.
            countdownMinutes = 59 - (now.minute);
            countdownSeconds = 59 - (now.second);

            // Once 9:00 has passed, one day is taken off, and a negative result wraps to 6. For
            // example, Wednesday 14:30:10 gives 4 days, then 3, shown as 03:18:29:49. Sunday at
            // 9:30 gives 0-1, which wraps to 6.
            if(now.hour > 8)
                countdownDays--;

            if(countdownDays < 0)
                countdownDays = 6;

            Log.v("Time", "Resulting Time Until New Live Service:  " + countdownDays + ":" + countdownHours + ":" + countdownMinutes + ":" + countdownSeconds);

            // Cleared before the first post so that onEverySecond's repost check passes.
            stoppedTimer = false;
            handler.postDelayed(onEverySecond, 1000);
        }

        // The spinner goes into mainLayout, centred, not into the list, so it stays in place when
        // blankList empties the list.
        RelativeLayout rl = (RelativeLayout) getActivity().findViewById(R.id.mainLayout);
        ContextThemeWrapper ctw;
        // The spinner's look comes from the theme on this wrapper: Holo light dialog on API 11 and
        // later, the plain light theme below that.
        if(Build.VERSION.SDK_INT>=11)
            ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        else
            ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar);
        loadingSpinner = new ProgressBar(ctw);

        RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(loadingSpinner, spinnerParams);

        loadingSpinner.setVisibility(View.INVISIBLE);


        // Host for the list; the scroll view built here is added to it as the last step of this
        // method.
        RelativeLayout rl2 = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualMedia);
        sv = new ScrollView(getActivity());
        sv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Colour 0 is fully transparent, so the host's background shows through; the fading edge
        // at top and bottom is turned off.
        sv.setBackgroundColor(0);
        sv.setVerticalFadingEdgeEnabled(false);
        final LinearLayout ll = new LinearLayout(getActivity());
        ll.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.setBackgroundColor(0);
        ll.setOrientation(LinearLayout.VERTICAL);
        // Swipe detection for touches that no clickable child takes. It records x on press,
        // follows it on move and decides on release whether the gesture was a horizontal swipe. It
        // returns true for every event, so once it takes the press it receives the rest of the
        // gesture.
        ll.setOnTouchListener(new View.OnTouchListener() {
            int padding = 0;
            int initialx = 0;
            int currentx = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    padding = 0;
                    scrolling = false;
                    initialx = (int) event.getX();
                    currentx = (int) event.getX();
                    // The starting scroll, as a negated pixel offset, to compare with the value on
                    // release.
                    oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    currentx = (int) event.getX();
                }
                // A ScrollView intercepts a vertical drag and sends CANCEL to the child, so such a
                // gesture is marked as a scroll and cannot become a swipe.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    scrolling = true;
                    initialx = 0;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: scrollY 300 on press and 330 on release gives -300 and -330, a
                    // difference of 30, which is above 20, so the gesture counts as scrolling.
                    scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                    if (scrolling) {
                        Log.v("Scroll Check", "Was Scrolling");
                    }
                    float scrollDiff = scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : scrollPosition - oldScroll;
                    if (scrollDiff > 20)
                        scrolling = true;
                    if (initialx == 0)
                        Log.v("Returned", "Falsed");
                    // Left swipe when x fell by more than the threshold: a press at 500 and
                    // release at 200 on a 320 dpi screen is 300 > 240, so SWIPED_LEFT is
                    // broadcast.
                    if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {

                        Intent i = new Intent();
                        i.setAction("SWIPED_LEFT");
                        getActivity().sendBroadcast(i);
                        padding = 0;
                        initialx = 0;
                        currentx = 0;
                        return true;
                    } else if ((-(initialx) + (currentx)) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                        Log.v("Swiped Right", "Media Swiped Right");
                        Intent i = new Intent();
                        i.setAction("SWIPED_RIGHT");
                        getActivity().sendBroadcast(i);
                        padding = 0;
                        initialx = 0;
                        currentx = 0;
                        return true;
                    }
                    if (scrolling)
                        Log.v("Flipped Scrolling", "Flipped");
                    // Neither a swipe nor an early return: the tracking values reset for the next
                    // gesture.
                    padding = 0;
                    initialx = 0;
                    currentx = 0;
                }
                return true;
            }
        });
        // The linear layout is the scroll view's single child, as a ScrollView takes only one
        // direct child.
        sv.addView(ll);


        // In landscape the width and height are swapped, so widthDimenMedia holds the portrait
        // width: a 1920 by 1080 landscape display gives 1080. Before API 13 the older Display
        // getters supply the same numbers.
        Point wSize;
        WindowManager wm = getActivity().getWindowManager();
        int widthDimenMedia = 0;
        int heightDimenMedia = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            wSize = new Point();
            wm.getDefaultDisplay().getSize(wSize);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                widthDimenMedia = wSize.x;
                heightDimenMedia = wSize.y;
            } else {
                widthDimenMedia = wSize.y;
                heightDimenMedia = wSize.x;
            }
        } else {
            Display d = wm.getDefaultDisplay();
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                widthDimenMedia = d.getWidth();
                heightDimenMedia = d.getHeight();
            } else {
                widthDimenMedia = d.getHeight();
                heightDimenMedia = d.getWidth();
            }
        }


        // Dip-to-pixel factor for the fixed sizes below: 70 dp is 140 px at density 2.0.
        final float density = getActivity().getResources().getDisplayMetrics().density;

        // The banner and countdown views are built only when there is at least one series.
        // Otherwise the spinner shows and timerActual, timerTitle and secondSeries keep their
        // earlier values, null on a first build; the updates in onResume and onEverySecond sit in
        // try blocks that swallow the resulting exceptions.
        if (VimeoSeriesService.listOfSeries.size() > 0) {

                // Banner sizes scale with the portrait width: at 1080 px the image is 1080 * 450 /
                // 1536 = 316 px tall and its grey container 1080 * 93 / 320 = 313 px, since
                // integer division truncates.
                int seriesHeight = widthDimenMedia * 450 / 1536;


                final RelativeLayout holdSeriesBackground = new RelativeLayout(getActivity());
                LinearLayout.LayoutParams seriesBackgroundParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, widthDimenMedia * 93 / 320);
                holdSeriesBackground.setBackgroundColor(Color.parseColor("#CCCCCC"));
                // Id 4000 lets onConfigurationChanged find this container and hide or show it
                // after a rotation.
                holdSeriesBackground.setId(4000);
                if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                    holdSeriesBackground.setVisibility(View.VISIBLE);
                else
                    holdSeriesBackground.setVisibility(View.GONE);
                // The banner container is the list's first child, above every series row.
                ll.addView(holdSeriesBackground, seriesBackgroundParams);

                RelativeLayout holdSeries = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams holdSeriesParams = new RelativeLayout.LayoutParams(widthDimenMedia, seriesHeight);
                holdSeriesParams.addRule(RelativeLayout.RIGHT_OF, 908);
                holdSeries.setBackgroundColor(0);
                holdSeriesBackground.addView(holdSeries, holdSeriesParams);
                secondSeries = new ImageView(getActivity());
                final RelativeLayout.LayoutParams imageOne = new RelativeLayout.LayoutParams(widthDimenMedia, seriesHeight);

                try {
                    Log.v("Technically", "Technically, Should show works");
                    if(PodcastService.secondSeriesInfoToPass.get("Picture Data").toString().length()>20)
                        secondSeries.setImageResource(R.drawable.timer_background);
                    else
                        secondSeries.setImageResource(R.drawable.timer_background);
                } catch(Exception e) {
                    Log.v("Should", "SHould set second series as placeholder");
                    secondSeries.setImageResource(R.drawable.timer_background);
                }
                // FIT_XY stretches the image to the full banner size without keeping its aspect
                // ratio.
                secondSeries.setAdjustViewBounds(true);
                secondSeries.setScaleType(ImageView.ScaleType.FIT_XY);
                // A banner tap opens the live stream only inside the watch-live window; see
                // watchLivePressed.
                secondSeries.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        watchLivePressed();
                    }
                });
                imageOne.addRule(RelativeLayout.CENTER_IN_PARENT);
                holdSeries.addView(secondSeries, imageOne);

                //Adds time until next live stream at bottom
                timerTitle = new TextView(getActivity());
                // The id lets the countdown text below be placed with a BELOW rule.
                timerTitle.setId(6543);
                // Title height is 550/3072 of the portrait width: about 193 px at 1080.
                RelativeLayout.LayoutParams timerTitleParams = new RelativeLayout.LayoutParams(widthDimenMedia, widthDimenMedia * 550 / 3072);
                timerTitle.setText("Next Live Service:");
                timerTitle.setTextColor(Color.WHITE);
                timerTitle.setGravity(Gravity.CENTER);
                // The thin sans-serif family is requested only on API 17 and later; older versions
                // keep the default face.
                if(Build.VERSION.SDK_INT>=17)
                    timerTitle.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
                if(!MainActivity.isTablet) {
                    timerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 30);
                    timerTitle.setPadding(0,0,0,(int) (0 * density));
                } else {
                    timerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 30);
                    timerTitle.setPadding(0,0,0,(int) (0 * density));
                }
                holdSeries.addView(timerTitle, timerTitleParams);

                //Adds the countdown text below the title
                timerActual = new TextView(getActivity());
                // 40 dp high; the -20 dp top margin set below pulls the countdown up into the
                // lower part of the title's box.
                final RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(widthDimenMedia, (int)(40.0f*density));
                // Each field is zero-padded to two digits: 3 days, 18 hours, 5 minutes and 9
                // seconds shows as 03:18:05:09.
                timerActual.setText(String.format("%1$02d", countdownDays) + ":" + String.format("%1$02d", countdownHours) + ":" + String.format("%1$02d", countdownMinutes) + ":" + String.format("%1$02d", countdownSeconds));
                timerActual.setTextColor(Color.WHITE);
                timerActual.setGravity(Gravity.CENTER_HORIZONTAL);
                if(Build.VERSION.SDK_INT>=17)
                    timerActual.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
                if(!MainActivity.isTablet) {
                    timerActual.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 35);
                    timerParams.setMargins(0,(int)(-20.0f*density),0,0);
                } else {
                    timerActual.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 35);
                    timerParams.setMargins(0,(int)(-20.0f*density),0,0);
                }
                timerParams.addRule(RelativeLayout.BELOW, 6543);
                holdSeries.addView(timerActual, timerParams);

            // With 6 days and more than 20 hours left, the service began within the last few
            // hours. The timer text is then replaced by the watch-live image.
            if(countdownDays == 6 && countdownHours > 20) {
                secondSeries.setImageResource(R.drawable.watch_live);
                timerActual.setVisibility(View.GONE);
                timerTitle.setVisibility(View.GONE);
            } else {
                secondSeries.setImageResource(R.drawable.timer_background);
                timerActual.setVisibility(View.VISIBLE);
                timerTitle.setVisibility(View.VISIBLE);
            }
        }
        else {
            // No series yet: the spinner shows until refreshPlayer runs with data.
            loadingSpinner.setVisibility(View.VISIBLE);
        }

            // Reset so that the first row gets tag 0.
            seriesTag = 0;
            Log.v("Series Count", "Series Count WHEN STARTING: " + MainActivity.seriesBitmapArray.size());

        // One row per series. VimeoSeriesService.seriesImageBitmaps must hold a bitmap at every
        // index of listOfSeries, because each row reads the same index from both.
        for (int i = 0; i < VimeoSeriesService.listOfSeries.size(); i++) {
            RelativeLayout holdSeries = new RelativeLayout(getActivity());

            RelativeLayout.LayoutParams holdSeriesParams;
            // Tablet rows are 120 dp tall and phone rows 70 dp; the picture below is sized to
            // match each height.
            if (MainActivity.isTablet)
                holdSeriesParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (120.0f * density));
            else
                holdSeriesParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (70.0f * density));
            holdSeries.setBackgroundColor(Color.WHITE);
            holdSeries.setTag(seriesTag);

            ImageView iv = new ImageView(getActivity());
            // Each row's image has id 400, which works because RIGHT_OF resolves only among one
            // row's own children.
            iv.setId(400);
            RelativeLayout.LayoutParams ivParams;
            if(MainActivity.isTablet)
                ivParams = new RelativeLayout.LayoutParams((int)(214.0f*density), (int)(120.0f*density));
            else
                ivParams = new RelativeLayout.LayoutParams((int)(135.0f*density), (int)(70.0f*density));
            // A -4 pixel left margin moves the picture slightly past the row's left edge.
            ivParams.setMargins(-4, 0, 0, 0);

            Bitmap holdSeriesBitmap = (Bitmap) VimeoSeriesService.seriesImageBitmaps.get(i);

            iv.setImageBitmap(holdSeriesBitmap);
                iv.setAdjustViewBounds(true);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // Added in row order, so imageViews index i is this row's picture.
                imageViews.add(iv);
            holdSeries.addView(iv, ivParams);

            TextView seriesName = new TextView(getActivity().getBaseContext());
            seriesName.setTextColor(Color.BLACK);
            // A long name stays on one line and ends in an ellipsis.
            seriesName.setSingleLine(true);
            seriesName.setEllipsize(TextUtils.TruncateAt.END);
            RelativeLayout.LayoutParams seriesNameParams;
            if(!MainActivity.isTablet) {
                seriesNameParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(60.0f*density));
                seriesName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 18);
            }
            else {
                seriesNameParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(60.0f*density));
                seriesName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 32);
            }
            seriesName.setText(VimeoSeriesService.listOfSeries.get(i).toString());
            seriesName.setTypeface(MainActivity.openSans);
            seriesName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            seriesName.setPadding((int) (10.0f * density), 0, (int) (10.0f * density), 0);
            // The name sits to the right of the picture, centred vertically in the row.
            seriesNameParams.addRule(RelativeLayout.RIGHT_OF, 400);
            seriesNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holdSeries.addView(seriesName, seriesNameParams);
            // Row tap: the tag gives the index, the name at that index goes to
            // MainActivity.chosenSeries and the index to chosenSeriesInt, then CHOSE_SERIES is
            // broadcast.
            holdSeries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MainActivity.chosenSeries = (String) VimeoSeriesService.listOfSeries.get((Integer) v.getTag());
                    MainActivity.chosenSeriesInt = (int) v.getTag();

                    Intent i = new Intent();
                    i.setAction("CHOSE_SERIES");
                    getActivity().sendBroadcast(i);

                }

            });
            // Same swipe test as the list body's, but it returns false except on a detected swipe,
            // so ordinary taps still reach the row's click listener. Returning true on a swipe's
            // release keeps the row's own touch handling from running, so no click fires.
            holdSeries.setOnTouchListener(new View.OnTouchListener() {
                int padding = 0;
                int initialx = 0;
                int currentx = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        Log.v("Touched Down", "Touched Down in media cell: " + currentx + " " + initialx);
                        oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                    }

                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();
                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Log.v("Touched Up", "Touched Down in media: " + currentx + " " + initialx);
                        scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                        float scrollDiff = scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : scrollPosition - oldScroll;
                        if (scrollDiff > 20)
                            scrolling = true;
                        int textScroll = initialx;

                        if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent i = new Intent();
                            i.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(i);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                            return true;
                        }
                        else if ((-(initialx) + (currentx)) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent i = new Intent();
                            i.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(i);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                            return true;
                        }
                        padding = 0;
                        initialx = 0;
                        currentx = 0;
                    }

                    return false;
                }
            });

            // A 1 px light grey divider along the bottom edge of the row.
            View bottomLine = new View(getActivity());
            RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLine.setBackgroundColor(Color.LTGRAY);
            holdSeries.addView(bottomLine, bottomLineParams);
            ll.addView(holdSeries, holdSeriesParams);

            seriesTag++;
        }

        // Attaches the finished list to its host; unlike refreshPlayer, this method does not empty
        // the host first.
        rl2.addView(sv);

    }

    /**
     * Uses the same window test that shows the watch-live image: Sunday at 10:15 gives 22 hours
     * and a day count that wraps from -1 to 6, so a tap then opens the stream.
     */
    public void watchLivePressed() {
        // The link opens only while the watch-live image shows: 6 days and more than 20 hours
        // remain on the countdown. At any other time a tap does nothing.
        if(countdownDays == 6 && countdownHours > 20){
            // An implicit VIEW intent with a web URI; startActivity throws
            // ActivityNotFoundException if no installed app can handle it.
            Intent watchLive = new Intent("android.intent.action.VIEW",
                    Uri.parse("https://live-stream.example"));
            startActivity(watchLive);
        }
    }

    /**
     * Loads track choice into the player and starts asynchronous preparation; playback does not
     * begin here. Any exception, such as an index outside PodcastService.links or a bad data
     * source, is printed and leaves the spinner showing, but the adapter still marks choice as
     * selected because that call sits outside the try.
     */
    public void confirmToSwitch(int choice, MediaArrayAdapter adapter) {

        try {

            preppingPodcastSpinner.setVisibility(View.VISIBLE);
            playPauseButton.setVisibility(View.INVISIBLE);
            // The first call creates the player; a reused one is stopped and reset to its idle
            // state, which setDataSource requires.
            if (mediaPlayer == null)
                mediaPlayer = new MediaPlayer();
            else {
                playPauseButton.setImageResource(R.drawable.play_button);
                mediaPlayer.stop();
                mediaPlayer.reset();
                playingNow = false;

            }

            // Kept so that onCompletion can reload the same track.
            trackPosition = choice;
            currentTime.setText("00:00:00");

            endTime.setText("--:--:--");
            playTime = "00:00:00";
            lengthTime = "--:--:--";

            pauseButton.setImageResource(R.drawable.android_icon);
            playButton.setImageResource(R.drawable.android_icon);

            timeline.setProgress(0);

            // Takes the slider's own params so that its other layout rules stay in place; the seek
            // runnables later write into this same object.
            rlParams = (RelativeLayout.LayoutParams) slider.getLayoutParams();
            rlParams.leftMargin = 0;
            slider.setLayoutParams(rlParams);

            title.setText(PodcastService.titles.get(choice).toString());

            // PodcastService.titles and links are read at the same index, so both lists must line
            // up.
            mediaPlayer.setDataSource(PodcastService.links.get(choice).toString());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // The prepared listener and the preparing flag are both set before prepareAsync, so
            // onPrepared clears the flag and play stays blocked until it does.
            mediaPlayer.setOnPreparedListener(this);
            preparing = true;
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(this);

        } catch(Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not loading succeeded, so the adapter's selection always follows choice.
        adapter.setSelectedPosition(choice);


    }


    /**
     * Consumes every event for any view this fragment is set on as a touch listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }


    /**
     * Item clicks are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }


    /**
     * Restarts the countdown after a pause. onPause removed the ticks, so the time is recomputed
     * from the clock instead of carried on.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Computed the same way as in onActivityCreated: one day off once 9:00 has passed.
        if (stoppedTimer) {
            Time now = new Time(Time.getCurrentTimezone());
            now.setToNow();

            countdownDays = 0;

            if(now.weekDay != 0)
                countdownDays =  7 - (now.weekDay);

            if(now.hour < 9)
                countdownHours = (8 - (now.hour));
            else
                countdownHours = 23 - (now.hour - 9);

            countdownMinutes = 59 - (now.minute);
            countdownSeconds = 59 - (now.second);

            if(now.hour > 8)
                countdownDays--;

            if(countdownDays < 0)
                countdownDays = 6;

            // Before a banner exists timerActual is null; the exception is ignored and the tick
            // chain still starts.
            try {
            timerActual.setText(String.format("%1$02d", countdownDays) + ":" + String.format("%1$02d", countdownHours) + ":" + String.format("%1$02d", countdownMinutes) + ":" + String.format("%1$02d", countdownSeconds));
            } catch (Exception e) {

            }

            stoppedTimer = false;
            handler.postDelayed(onEverySecond, 1000);
        }
    }

    /**
     * While paused the countdown does not advance; onResume recomputes it from the clock.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            // The pending tick is dropped, so a resume starts the only chain.
            stoppedTimer = true;
            handler.removeCallbacks(onEverySecond);
        } catch (Exception e) {

        }
    }

    /**
     * Frees the player and drops the reference, so the next confirmToSwitch creates a new player;
     * a second call finds null and does nothing.
     */
    public void destroyMediaPlayer() {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Marks the countdown stopped without removing the pending tick, so that tick runs once more
     * and then skips its repost.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("On Destroy Fired", "On Destroy Main");
        try {
            stoppedTimer = true;
        } catch (Exception e) {

        }


    }

    /**
     * Advances the countdown by one second and reposts itself a second later while stoppedTimer is
     * false. Seconds borrow from minutes, minutes from hours and hours from days, so from
     * 00:00:00:00 the next tick gives 06:23:59:59, the start of the watch-live window.
     */
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {

            countdownSeconds--;

            if (countdownSeconds<0) {
                countdownSeconds = 59;
                countdownMinutes--;
                if (countdownMinutes<0) {
                    countdownMinutes = 59;
                    countdownHours--;
                    if (countdownHours<0) {
                        countdownHours = 23;
                        countdownDays--;
                        // Days below zero means the service time was reached; the count wraps to a
                        // full week and the banner switches straight away.
                        if (countdownDays<0) {
                            countdownDays = 6;
                            secondSeries.setImageResource(R.drawable.watch_live);
                            timerActual.setVisibility(View.GONE);
                            timerTitle.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Checked on every tick, so the banner returns to the timer once hours drop to 20, at
            // 06:20:59:59, three hours after the wrap.
            if(countdownDays == 6 && countdownHours > 20) {
                try {
                    secondSeries.setImageResource(R.drawable.watch_live);
                    timerActual.setVisibility(View.GONE);
                    timerTitle.setVisibility(View.GONE);
                } catch (Exception e) {

                }
            } else {
                try {
                    secondSeries.setImageResource(R.drawable.timer_background);
                    timerActual.setVisibility(View.VISIBLE);
                    timerTitle.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            }

            // The text is rewritten each tick inside a try, so a banner that was never built does
            // not stop the chain.
            try {
                timerActual.setText(String.format("%1$02d", countdownDays) + ":" + String.format("%1$02d", countdownHours) + ":" + String.format("%1$02d", countdownMinutes) + ":" + String.format("%1$02d", countdownSeconds));
            } catch (Exception e) {

            }

            // Reposting only while the flag is false means that setting stoppedTimer makes this
            // the last tick.
            if(!stoppedTimer) {
                handler.postDelayed(onEverySecond, 1000);
            }
        }
    };

    /**
     * Seek loop for fast-forward: each run jumps ahead by a step that grows with the run count.
     * Runs 1 to 9 step 1 s, 10 to 19 step 5 s, 20 to 29 step 10 s and 30 to 39 step 50 s; from 40
     * on no branch matches and searchSpeed keeps its last value.
     */
    private Runnable fastForwarding = new Runnable() {
        @Override
        public void run() {
            if (fastForwardPressed) {
                int playPos = mediaPlayer.getCurrentPosition();
                fastForwardIterations ++;
                if(fastForwardIterations <10)
                    searchSpeed = 1000;
                else if(fastForwardIterations <20)
                    searchSpeed = 5000;
                else if(fastForwardIterations <30)
                    searchSpeed = 10000;
                else if(fastForwardIterations <40)
                    searchSpeed = 50000;
                // Stays inside the track: if the jump would pass the duration, the else branch
                // seeks to the end and does not repost, which ends the loop.
                if((playPos+searchSpeed) <= mediaPlayer.getDuration()) {
                    mediaPlayer.seekTo(playPos + searchSpeed);
                    // Labels follow the new position: 45 s into a 120 s track shows 00:00:45 and
                    // -00:01:15.
                    endTime.setText("-" + getTimeString((long) mediaPlayer.getDuration() - (long) mediaPlayer.getCurrentPosition()));
                    currentTime.setText(getTimeString((long) mediaPlayer.getCurrentPosition()));
                    timeline.setProgress(mediaPlayer.getCurrentPosition());
                    playTime = currentTime.getText().toString();
                    lengthTime = endTime.getText().toString();
                    timelineWidth = timeline.getWidth();
                    // Places the slider's centre at the same fraction of the timeline: position
                    // 30000 of 120000 ms on a 400 px timeline, with a 20 px slider and the
                    // timeline's left edge at 10, gives 100 - 10 + 10 = 100.
                    rlParams.leftMargin = ((mediaPlayer.getCurrentPosition() * timelineWidth / mediaPlayer.getDuration()) - (slider.getWidth() / 2) + timeline.getLeft());

                    slider.setLayoutParams(rlParams);

                    // Reposts on the button's queue every 200 ms, so at the 50 s tier one second
                    // of holding covers 250 s of audio.
                    fastForwardButton.postDelayed(fastForwarding, 200);
                }
                else {
                    mediaPlayer.seekTo(mediaPlayer.getDuration());
                    endTime.setText("-" + getTimeString((long) mediaPlayer.getDuration() - (long) mediaPlayer.getCurrentPosition()));
                    currentTime.setText(getTimeString((long) mediaPlayer.getCurrentPosition()));
                    timeline.setProgress(mediaPlayer.getCurrentPosition());
                    playTime = currentTime.getText().toString();
                    lengthTime = endTime.getText().toString();
                    timelineWidth = timeline.getWidth();
                    rlParams.leftMargin = ((mediaPlayer.getCurrentPosition() * timelineWidth / mediaPlayer.getDuration()) - (slider.getWidth() / 2) + timeline.getLeft());

                    slider.setLayoutParams(rlParams);

                }
            }
        }
    };

    /**
     * Mirror of fastForwarding, using rewindIterations and rewindButton and seeking backwards with
     * the same step tiers.
     */
    private Runnable rewinding = new Runnable() {
        @Override
        public void run() {
            if (rewindPressed) {
                int playPos = mediaPlayer.getCurrentPosition();
                rewindIterations ++;
                if(rewindIterations <10)
                    searchSpeed = 1000;
                else if(rewindIterations <20)
                    searchSpeed = 5000;
                else if(rewindIterations <30)
                    searchSpeed = 10000;
                else if(rewindIterations <40)
                    searchSpeed = 50000;
                // Mirror of the forward bound: 3 s into a track with a 5 s step, 3000 - 5000 is
                // negative, so it seeks to 0 and stops reposting.
                if((playPos-searchSpeed) >= 0) {
                    mediaPlayer.seekTo(playPos - searchSpeed);
                    endTime.setText("-" + getTimeString((long) mediaPlayer.getDuration() - (long) mediaPlayer.getCurrentPosition()));
                    currentTime.setText(getTimeString((long) mediaPlayer.getCurrentPosition()));
                    timeline.setProgress(mediaPlayer.getCurrentPosition());
                    playTime = currentTime.getText().toString();
                    lengthTime = endTime.getText().toString();
                    timelineWidth = timeline.getWidth();
                    rlParams.leftMargin = ((mediaPlayer.getCurrentPosition() * timelineWidth / mediaPlayer.getDuration()) - (slider.getWidth() / 2) + timeline.getLeft());

                    slider.setLayoutParams(rlParams);

                    rewindButton.postDelayed(rewinding, 200);
                }
                else {
                    mediaPlayer.seekTo(0);
                    endTime.setText("-" + getTimeString((long) mediaPlayer.getDuration() - (long) mediaPlayer.getCurrentPosition()));
                    currentTime.setText(getTimeString((long) mediaPlayer.getCurrentPosition()));
                    timeline.setProgress(mediaPlayer.getCurrentPosition());
                    playTime = currentTime.getText().toString();
                    lengthTime = endTime.getText().toString();
                    timelineWidth = timeline.getWidth();
                    rlParams.leftMargin = ((mediaPlayer.getCurrentPosition() * timelineWidth / mediaPlayer.getDuration()) - (slider.getWidth() / 2) + timeline.getLeft());
                    slider.setLayoutParams(rlParams);
                }
            }
        }
    };


    /**
     * Formats milliseconds as hh:mm:ss: 3,725,000 ms gives 1 hour, a remainder of 125,000 ms, 2
     * minutes, then 5 seconds, so 01:02:05. Hours do not wrap at 24, and more than 99 hours prints
     * more digits. toString returns a separate String, so earlier results stay valid while the
     * shared buffer is reused.
     */
    private String getTimeString(long millis) {
        if (buf == null) {

            buf = new StringBuffer();
        } else {
            buf.setLength(0);
        }
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);


        buf.append(String.format("%02d", hours))
                .append(":").append(String.format("%02d", minutes))
                .append(":").append(String.format("%02d", seconds));


        return buf.toString();
    }

    /**
     * Preparation is done: play and pause are unblocked, the full length shows as time remaining,
     * and the spinner hides. Playback waits for playPressed.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        preparing = false;
        timeline.setProgress(0);
        // The maximum is the duration in milliseconds, so the seek code can pass
        // getCurrentPosition straight to setProgress.
        timeline.setMax(mediaPlayer.getDuration());

        endTime.setText("-" + getTimeString((long) mediaPlayer.getDuration()));
        lengthTime = endTime.getText().toString();
        preppingPodcastSpinner.setVisibility(View.INVISIBLE);


    }

    /**
     * Starts or resumes playback unless the player is still preparing or already playing;
     * mediaPlayer must be non-null, which confirmToSwitch ensures.
     */
    public void playPressed() {

        if(preparing)
            return;

        if (!mediaPlayer.isPlaying()) {
            movedSlider = true;
            buffering = true;
            playingNow = true;
            mediaPlayer.start();
            pauseButton.setImageResource(R.drawable.android_icon);
            playButton.setImageResource(R.drawable.play_pressed);
        }
    }

    /**
     * Pauses only when the player reports that it is playing, so a repeated press does nothing.
     */
    public void pausePressed() {

        if(preparing)
            return;

        if (mediaPlayer.isPlaying()) {
            playingNow = false;
            mediaPlayer.pause();
            pauseButton.setImageResource(R.drawable.android_icon);
            playButton.setImageResource(R.drawable.play_unpressed);
        }
    }

    /**
     * When a playing track reaches its end, resets the labels, timeline and slider to the start
     * and prepares the same track again, without starting it. If playingNow is false nothing
     * happens.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        if(playingNow) {
            playPauseButton.setImageResource(R.drawable.play_button);
            playButton.setImageResource(R.drawable.play_unpressed);


            currentTime.setText("00:00:00");

            endTime.setText("-" + getTimeString((long) mediaPlayer.getDuration()));
            playTime = currentTime.getText().toString();
            lengthTime = endTime.getText().toString();
            timeline.setProgress(0);

            rlParams = (RelativeLayout.LayoutParams) slider.getLayoutParams();
            rlParams.leftMargin = 0;
            slider.setLayoutParams(rlParams);

            try {


                preppingPodcastSpinner.setVisibility(View.VISIBLE);
                playPauseButton.setVisibility(View.INVISIBLE);

                // Stop and then reset return the player to idle, so the same link can be set
                // again.
                mediaPlayer.stop();
                mediaPlayer.reset();
                playingNow = false;




                // Reloads the link at trackPosition; until onPrepared fires, preparing blocks play
                // and pause.
                mediaPlayer.setDataSource(PodcastService.links.get(trackPosition).toString());
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                mediaPlayer.setOnPreparedListener(this);
                preparing = true;
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnCompletionListener(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * buffered is the percentage of the stream that has downloaded, compared with the playback
     * position as a percentage: at 60,000 of 120,000 ms the position is 50, so buffered 40 sets
     * buffering, and buffered 70 clears it and hides the spinner.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer player, int buffered) {
        if ((mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration()) > (buffered)) {
            buffering=true;

        } else {
            buffering=false;
            preppingPodcastSpinner.setVisibility(View.INVISIBLE);
        }

    }

    public void hideFragment() {
        fragmentHidden=true;
    }

    /**
     * Empties the list by removing the scroll view's content and shows the spinner; the scroll
     * view itself stays in its host until refreshPlayer replaces it.
     */
    public void blankList() {

        sv.removeAllViews();



        loadingSpinner.setVisibility(View.VISIBLE);

    }

    /**
     * Rebuilds the list from the current service data, or only shows the spinner while
     * PodcastService.gotAllSermonInfo is false. It repeats onActivityCreated's build, except that
     * the countdown starts only when there is at least one series, imageViews is cleared rather
     * than replaced, and the host is emptied before the new scroll view goes in.
     */
    public void refreshPlayer() {
        if(!PodcastService.gotAllSermonInfo) {
            loadingSpinner.setVisibility(View.VISIBLE);
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            REL_SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
            REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * dm.densityDpi / 160.0f + 0.5);
            REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * dm.densityDpi / 160.0f + 0.5);

            // Cleared before rebuilding so that index i again matches the new row i.
            imageViews.clear();

            // Hidden because the data is ready, even if the series list turns out to be empty.
            loadingSpinner.setVisibility(View.INVISIBLE);
            RelativeLayout rl2 = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualMedia);
            sv = new ScrollView(getActivity());
            sv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            sv.setBackgroundColor(0);
            sv.setVerticalFadingEdgeEnabled(false);
            final LinearLayout ll = new LinearLayout(getActivity());
            ll.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll.setBackgroundColor(0);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setOnTouchListener(new View.OnTouchListener() {
                int padding = 0;
                int initialx = 0;
                int currentx = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                    }

                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();
                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                        if (scrolling) {
                            Log.v("Scroll Check", "Was Scrolling");
                        }
                        float scrollDiff = scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : scrollPosition - oldScroll;
                        if (scrollDiff > 20)
                            scrolling = true;
                        if (initialx == 0)
                            Log.v("Returned", "Falsed");
                        if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {

                            Intent i = new Intent();
                            i.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(i);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else if ((-(initialx) + (currentx)) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Log.v("Swiped Right", "Media Swiped Right");
                            Intent i = new Intent();
                            i.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(i);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                            return true;
                        }
                        if (scrolling)
                            Log.v("Flipped Scrolling", "Flipped");
                        padding = 0;
                        initialx = 0;
                        currentx = 0;
                    }

                    return true;
                }
            });
            sv.addView(ll);


            Point wSize;
            WindowManager wm = getActivity().getWindowManager();
            int widthDimenMedia = 0;
            int heightDimenMedia = 0;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                wSize = new Point();
                wm.getDefaultDisplay().getSize(wSize);
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    widthDimenMedia = wSize.x;
                    heightDimenMedia = wSize.y;
                } else {
                    widthDimenMedia = wSize.y;
                    heightDimenMedia = wSize.x;
                }
            } else {
                Display d = wm.getDefaultDisplay();
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    widthDimenMedia = d.getWidth();
                    heightDimenMedia = d.getHeight();
                } else {
                    widthDimenMedia = d.getHeight();
                    heightDimenMedia = d.getWidth();
                }
            }


            final float density = getActivity().getResources().getDisplayMetrics().density;

            if (VimeoSeriesService.listOfSeries.size() > 0) {

                // Starts the countdown only if no tick chain is running. The same day rule as
                // onActivityCreated applies: one day off once 9:00 has passed.
                if(stoppedTimer) {
                    Time now = new Time(Time.getCurrentTimezone());
                    now.setToNow();

                    countdownDays = 0;

                    if(now.weekDay != 0)
                        countdownDays =  7 - (now.weekDay);

                    if(now.hour < 9)
                        countdownHours = (8 - (now.hour));
                    else
                        countdownHours = 23 - (now.hour - 9);

                    countdownMinutes = 59 - (now.minute);
                    countdownSeconds = 59 - (now.second);

                    if(now.hour > 8)
                        countdownDays--;

                    if(countdownDays < 0)
                        countdownDays = 6;

                    Log.v("Time", "Resulting Time Until New Live Service:  " + countdownDays + ":" + countdownHours + ":" + countdownMinutes + ":" + countdownSeconds);

                    stoppedTimer = false;
                    handler.postDelayed(onEverySecond, 1000);
                }

                int seriesHeight = widthDimenMedia * 450 / 1536;


                final RelativeLayout holdSeriesBackground = new RelativeLayout(getActivity());
                LinearLayout.LayoutParams seriesBackgroundParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, widthDimenMedia * 93 / 320);
                holdSeriesBackground.setBackgroundColor(Color.parseColor("#CCCCCC"));
                holdSeriesBackground.setId(4000);
                if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                    holdSeriesBackground.setVisibility(View.VISIBLE);
                else
                    holdSeriesBackground.setVisibility(View.GONE);
                ll.addView(holdSeriesBackground, seriesBackgroundParams);

                RelativeLayout holdSeries = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams holdSeriesParams = new RelativeLayout.LayoutParams(widthDimenMedia, seriesHeight);
                holdSeriesParams.addRule(RelativeLayout.RIGHT_OF, 908);
                holdSeries.setBackgroundColor(0);
                holdSeriesBackground.addView(holdSeries, holdSeriesParams);
                secondSeries = new ImageView(getActivity());
                final RelativeLayout.LayoutParams imageOne = new RelativeLayout.LayoutParams(widthDimenMedia, seriesHeight);

               try {
                    Log.v("Technically", "Technically, Should show works");
                    if(PodcastService.secondSeriesInfoToPass.get("Picture Data").toString().length()>20)
                        secondSeries.setImageResource(R.drawable.timer_background);
                    else
                        secondSeries.setImageResource(R.drawable.timer_background);
                } catch(Exception e) {
                    Log.v("Should", "SHould set second series as placeholder");
                    secondSeries.setImageResource(R.drawable.timer_background);
                }
                secondSeries.setAdjustViewBounds(true);
                secondSeries.setScaleType(ImageView.ScaleType.FIT_XY);
                secondSeries.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        watchLivePressed();
                    }
                });
                imageOne.addRule(RelativeLayout.CENTER_IN_PARENT);
                holdSeries.addView(secondSeries, imageOne);

                //Adds time until next live stream at bottom
                timerTitle = new TextView(getActivity());
                timerTitle.setId(6543);
                RelativeLayout.LayoutParams timerTitleParams = new RelativeLayout.LayoutParams(widthDimenMedia, widthDimenMedia * 550 / 3072);
                timerTitle.setText("Next Live Service:");
                timerTitle.setTextColor(Color.WHITE);
                timerTitle.setGravity(Gravity.CENTER);
                if(Build.VERSION.SDK_INT>=17)
                    timerTitle.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
                if(!MainActivity.isTablet) {
                    timerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 30);
                    timerTitle.setPadding(0,0,0,(int) (0 * density));
                } else {
                    timerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 30);
                    timerTitle.setPadding(0,0,0,(int) (0 * density));
                }
                holdSeries.addView(timerTitle, timerTitleParams);

                //Adds the countdown text below the title
                timerActual = new TextView(getActivity());
                final RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(widthDimenMedia, (int)(40.0f*density));
                timerActual.setText(String.format("%1$02d", countdownDays) + ":" + String.format("%1$02d", countdownHours) + ":" + String.format("%1$02d", countdownMinutes) + ":" + String.format("%1$02d", countdownSeconds));
                timerActual.setTextColor(Color.WHITE);
                timerActual.setGravity(Gravity.CENTER_HORIZONTAL);
                if(Build.VERSION.SDK_INT>=17)
                    timerActual.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
                if(!MainActivity.isTablet) {
                    timerActual.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 35);
                    timerParams.setMargins(0,(int)(-20.0f*density),0,0);
                } else {
                    timerActual.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 35);
                    timerParams.setMargins(0,(int)(-20.0f*density),0,0);
                }
                timerParams.addRule(RelativeLayout.BELOW, 6543);
                holdSeries.addView(timerActual, timerParams);

                if(countdownDays == 6 && countdownHours > 20) {
                    secondSeries.setImageResource(R.drawable.watch_live);
                    timerActual.setVisibility(View.GONE);
                    timerTitle.setVisibility(View.GONE);
                } else {
                    secondSeries.setImageResource(R.drawable.timer_background);
                    timerActual.setVisibility(View.VISIBLE);
                    timerTitle.setVisibility(View.VISIBLE);
                }
            }

            seriesTag = 0;
            // Rows are built as in onActivityCreated, with tags starting again at 0.
            for (int i = 0; i < VimeoSeriesService.listOfSeries.size(); i++) {
                RelativeLayout holdSeries = new RelativeLayout(getActivity());

                RelativeLayout.LayoutParams holdSeriesParams;
                if (MainActivity.isTablet)
                    holdSeriesParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (120.0f * density));
                else
                    holdSeriesParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (70.0f * density));
                holdSeries.setBackgroundColor(Color.WHITE);
                holdSeries.setTag(seriesTag);

                ImageView iv = new ImageView(getActivity());
                iv.setId(400);
                RelativeLayout.LayoutParams ivParams;
                if(MainActivity.isTablet)
                    ivParams = new RelativeLayout.LayoutParams((int)(214.0f*density), (int)(120.0f*density));
                else
                    ivParams = new RelativeLayout.LayoutParams((int)(135.0f*density), (int)(70.0f*density));
                ivParams.setMargins(-4, 0, 0, 0);

                Bitmap holdSeriesBitmap = (Bitmap) VimeoSeriesService.seriesImageBitmaps.get(i);

                iv.setImageBitmap(holdSeriesBitmap);
                iv.setAdjustViewBounds(true);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViews.add(iv);
                holdSeries.addView(iv, ivParams);

                TextView seriesName = new TextView(getActivity().getBaseContext());
                seriesName.setTextColor(Color.BLACK);
                seriesName.setSingleLine(true);
                seriesName.setEllipsize(TextUtils.TruncateAt.END);
                RelativeLayout.LayoutParams seriesNameParams;
                if(!MainActivity.isTablet) {
                    seriesNameParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(60.0f*density));
                    seriesName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 18);
                }
                else {
                    seriesNameParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(60.0f*density));
                    seriesName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 32);
                }
                seriesName.setText(VimeoSeriesService.listOfSeries.get(i).toString());
                seriesName.setTypeface(MainActivity.openSans);
                seriesName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                seriesName.setPadding((int) (10.0f * density), 0, (int) (0.0f * density), 0);
                seriesNameParams.addRule(RelativeLayout.RIGHT_OF, 400);
                seriesNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
                holdSeries.addView(seriesName, seriesNameParams);
                holdSeries.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MainActivity.chosenSeries = (String) VimeoSeriesService.listOfSeries.get((Integer) v.getTag());
                        MainActivity.chosenSeriesInt = (int) v.getTag();

                        Intent i = new Intent();
                        i.setAction("CHOSE_SERIES");
                        getActivity().sendBroadcast(i);

                    }

                });
                View bottomLine = new View(getActivity());
                RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomLine.setBackgroundColor(Color.LTGRAY);
                holdSeries.addView(bottomLine, bottomLineParams);
                ll.addView(holdSeries, holdSeriesParams);
                // Same swipe listener as in onActivityCreated's rows. It reads the sv field when
                // an event arrives, so it measures the new scroll view.
                holdSeries.setOnTouchListener(new View.OnTouchListener() {
                    int padding = 0;
                    int initialx = 0;
                    int currentx = 0;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            padding = 0;
                            scrolling = false;
                            initialx = (int) event.getX();
                            currentx = (int) event.getX();
                            oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                        }

                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            currentx = (int) event.getX();
                        }
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            scrolling = true;
                            initialx = 0;
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                            float scrollDiff = scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : scrollPosition - oldScroll;
                            if (scrollDiff > 20)
                                scrolling = true;
                            int textScroll = initialx;

                            if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent i = new Intent();
                                i.setAction("SWIPED_LEFT");
                                getActivity().sendBroadcast(i);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            }
                            else if ((-(initialx) + (currentx)) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent i = new Intent();
                                i.setAction("SWIPED_RIGHT");
                                getActivity().sendBroadcast(i);
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                                return true;
                            }
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                        }

                        return false;
                    }
                });


                seriesTag++;
            }

            // The new scroll view replaces the one an earlier page drew.
            rl2.removeAllViews();
            rl2.addView(sv);

        }
    }

    /**
     * Puts fresh bitmaps into the existing row images without rebuilding the list. imageViews must
     * hold at least as many views as listOfSeries has entries, in row order; a shorter list throws
     * IndexOutOfBoundsException.
     */
    public void changeImages() {
        for (int i = 0; i < VimeoSeriesService.listOfSeries.size(); i++) {
            Bitmap holdSeriesBitmap = (Bitmap) VimeoSeriesService.seriesImageBitmaps.get(i);
            imageViews.get(i).setImageBitmap(holdSeriesBitmap);
        }

    }

    /**
     * Makes a bitmap background tile on both axes. mutate gives this drawable its own state, so
     * the tile mode does not change other views that share the same bitmap resource; any other or
     * missing background is left as it is.
     */
    public static void fixBackgroundRepeat(View view) {
        Drawable bg = view.getBackground();
        if (bg != null && bg instanceof BitmapDrawable) {
            BitmapDrawable bmp = (BitmapDrawable) bg;
            bmp.mutate();
            bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
    }

}
