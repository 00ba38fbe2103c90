/*
 * Shows a reading-plan passage, or the week's memory verse, as scrollable text and records each
 * reading shown. onActivityCreated and refreshVideos do the same work: add the reading index to
 * MainActivity.readingPlanProgress under a "week-day" key and save that map as JSON, set the
 * header, then build a ScrollView holding a vertical LinearLayout with one TextView and put it in
 * the addToScrollActualVideo container. A touch listener on the text turns a long horizontal drag
 * made without scrolling into a SWIPED_LEFT or SWIPED_RIGHT broadcast. The passage and zoom
 * methods change MainActivity's static state and call refreshVideos, which needs the sv set by
 * onActivityCreated.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class F260ReadingDetails extends Fragment implements AdapterView.OnItemClickListener, View.OnTouchListener {


    View view;

    public static List<ImageView> vimeoImageViews;

    int sermonTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.reading_plan_details, container, false);
        return view;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Runs once the activity's views exist, which the findViewById calls on the activity depend
     * on; it builds the first scroll view, which refreshVideos later replaces.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Check the Yearly Progress to see if this reading has been read yet, and if not, add it
        if(!MainActivity.memoryVerseChosen) {

            // The key joins week and day with a dash, so week 3, day 2 gives "3-2"; each key maps
            // to a list of reading indices stored as strings.
            String currentTime = MainActivity.currentReadingWeek + "-" + MainActivity.currentReadingDay;

            // A reading already in the day's list is not added again; the list is changed in place
            // and put back under the same key.
            if (MainActivity.readingPlanProgress.containsKey(currentTime)) {

                ArrayList<String> temp = MainActivity.readingPlanProgress.get(currentTime);
                if(!temp.contains(String.valueOf(MainActivity.currentReadingInt))) {
                    temp.add(String.valueOf(MainActivity.currentReadingInt));
                    MainActivity.readingPlanProgress.put(currentTime, temp);
                }
            }
            else {
                ArrayList<String> temp = new ArrayList<>();
                temp.add(String.valueOf(MainActivity.currentReadingInt));
                MainActivity.readingPlanProgress.put(currentTime, temp);
            }
            // Any exception while serializing or saving is caught and dropped, so the map in
            // memory stays updated even when the stored copy does not; commit writes on the
            // calling thread.
            try {
                Gson gson = new Gson();
                String json = gson.toJson(MainActivity.readingPlanProgress);

                // The JSON replaces the whole "readingPlanProgress" entry, so the stored value is
                // the full map as of this call.
                SharedPreferences settings = getActivity().getSharedPreferences("painesvillePrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("readingPlanProgress", json);
                editor.commit();
            } catch (Exception e) {

            }
        }


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Each threshold converts a dp count to pixels with rounding: at 320 dpi the minimum swipe
        // is 120*320/160 + 0.5 = 240.5, truncated to 240 pixels.
        REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * metrics.densityDpi / 160.0f + 0.5);

        final RelativeLayout scrolls = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);

        // sv is a field rather than a local because the touch listener reads it on every gesture
        // and refreshVideos swaps it for a new instance.
        sv = new ScrollView(getActivity());
        RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(scrollLayoutParams);
        sv.setBackgroundColor(Color.TRANSPARENT);
        sv.setVerticalFadingEdgeEnabled(false);

        final LinearLayout innerView = new LinearLayout(getActivity());
        RelativeLayout.LayoutParams innerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        innerView.setLayoutParams(innerLayoutParams);
        innerView.setBackgroundColor(Color.TRANSPARENT);
        innerView.setOrientation(LinearLayout.VERTICAL);
        // Tracks one gesture at a time: DOWN records the start x and the scroll offset, MOVE
        // updates the latest x, and UP decides whether the gesture was a swipe.
        innerView.setOnTouchListener(new View.OnTouchListener() {

            private int initialx;
            private int currentx;

            private int padding = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    padding = 0;

                    // The static flag is reset at the start of each gesture, so only this
                    // gesture's events can block a swipe.
                    scrolling = false;

                    initialx = (int) event.getX();
                    currentx = (int) event.getX();

                    // The height read here is MATCH_PARENT, which is -1, from the params set
                    // above, so the integer division yields the negated scroll offset in pixels: a
                    // scroll of 100 stores -100.
                    oldScroll = (sv.getScrollY() / sv.getLayoutParams().height);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    currentx = (int) event.getX();
                }
                // A ScrollView that takes over a vertical drag sends CANCEL to this child; the
                // gesture is then marked as scrolling and its start x cleared, and the scrolling
                // flag blocks both swipe checks.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                    scrolling = true;
                    initialx = 0;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    scrollPosition = (sv.getScrollY() / sv.getLayoutParams().height);

                    if(scrolling)
                        Log.v("Scroll Check", "Was Scrolling");
                    // A scroll distance over 20 in either direction counts as scrolling
                    if (scrollPosition - oldScroll < 0) {

                        // Both values are negated offsets, so the sign test only picks the
                        // direction: scrolling from 100 to 150 pixels gives -150 - (-100) = -50,
                        // whose magnitude 50 is over 20, so the drag counts as scrolling.
                        if (-(scrollPosition - oldScroll) > 20) {
                            scrolling = true;
                        }
                    } else
                    {
                        if (scrollPosition - oldScroll > 20) {
                            scrolling = true;
                        }
                    }

                    if (initialx == 0) {
                        Log.v("Returned", "Falsed");
                    }

                    // For a leftward drag from x 600 to 300, 600 - 300 = 300 beats a 240-pixel
                    // minimum, and SWIPED_LEFT goes to any receiver registered for that action;
                    // returning here skips the right-swipe test.
                    if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {

                        Intent intent = new Intent();
                        intent.setAction("SWIPED_LEFT");
                        getActivity().sendBroadcast(intent);

                        padding = 0;
                        initialx = 0;
                        currentx = 0;

                        return true;
                    }

                    // Mirror test for rightward drags; a drag shorter than the minimum in both
                    // directions falls through to the reset below.
                    if((-initialx + currentx)  > REL_SWIPE_MIN_DISTANCE && scrolling == false) {

                        Log.v("Swiped Right", "Media Swiped Right");

                        Intent intent = new Intent();
                        intent.setAction("SWIPED_RIGHT");
                        getActivity().sendBroadcast(intent);

                        padding = 0;
                        initialx = 0;
                        currentx = 0;

                        return true;
                    }

                    if(scrolling) {
                        Log.v("Flipped Scrolling", "Flipped");
                    }

                    padding = 0;
                    initialx = 0;
                    currentx = 0;
                }

                // The expression always evaluates to true, so each event is consumed and the rest
                // of the gesture keeps arriving at this view.
                return (padding = padding)==0||(initialx = initialx)==0||(currentx = currentx)==0||true;
            }
        });
        sv.addView(innerView);

        @SuppressWarnings("unused")
        int width, height;
        Display display;
        Point size = new Point();
        WindowManager wm = (WindowManager) getActivity().getWindowManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display = wm.getDefaultDisplay();
            display.getSize(size);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = size.x;
                height = size.y;
            } else {
                width = size.x;
                height = size.y;
            }

        } else {
            display = wm.getDefaultDisplay();
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = display.getWidth();
                height = display.getHeight();
            } else {
                width = display.getWidth();
                height = display.getHeight();
            }

        }

        // The header is set before the text is built; showHeader catches its own failures, so a
        // missing header view does not stop the text from loading.
        showHeader();

        //
        // Now for the Words
        //

        float density  = getActivity().getResources().getDisplayMetrics().density;

        TextView description = new TextView(getActivity().getBaseContext());
        RelativeLayout.LayoutParams param = null;

        if(!MainActivity.isTablet)
            param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        else
            param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        description.setTextColor(Color.BLACK);
        // Text size is in dp, not sp, and grows by one dp per zoom step: zoom level 2 gives 20 on
        // a phone and 27 on a tablet; tablets also get a wider right padding, 60 dp against 40.
        if(!MainActivity.isTablet) {
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18 + MainActivity.zoomLevelReading);
            description.setPadding((int) (25 * density), (int) (20 * density), (int) (40 * density), (int) (20 * density));
        }
        else {
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25 + MainActivity.zoomLevelReading);
            description.setPadding((int) (25 * density), (int) (20 * density), (int) (60 * density), (int) (20 * density));
        }

        // The memory verse lists are read at week - 1, so week 1 maps to index 0; readings use
        // currentReadingInt as it stands, which must be a valid index into both references and
        // scriptures.
        if(MainActivity.memoryVerseChosen) {

            description.setText(MemoryVerseService.reference.get(MainActivity.currentReadingWeek - 1) + "\n" + MemoryVerseService.passage.get(MainActivity.currentReadingWeek - 1));
        }
        else
            description.setText(F260ReadingService.references.get(MainActivity.currentReadingInt) + "\n" + F260ReadingService.scriptures.get(MainActivity.currentReadingInt));

        description.setTypeface(MainActivity.openSans);

        innerView.addView(description, param);

        // The container is not cleared here; refreshVideos clears it before adding its
        // replacement.
        scrolls.addView(sv);

    }



    ScrollView sv;

    /**
     * The guard only requires scriptures to be non-empty; refreshVideos then shows the reading at
     * the new index and records it as read.
     */
    public void previousPassage() {

        if(F260ReadingService.scriptures.size() > 0) {

            MainActivity.currentReadingInt = MainActivity.currentReadingInt - 1;

            refreshVideos();
        }
    }

    /**
     * Same as previousPassage, one reading forward.
     */
    public void nextPassage() {

        if(F260ReadingService.scriptures.size() > 0) {

            MainActivity.currentReadingInt = MainActivity.currentReadingInt + 1;

            refreshVideos();
        }
    }

    /**
     * Raises the text size by one dp, saves the level as a string under "zoomLevelReading" in the
     * same preferences file, and rebuilds the text at the new size.
     */
    public void zoomIn() {

        if(F260ReadingService.scriptures.size() > 0) {
            MainActivity.zoomLevelReading++;

            Log.v("Zooming", "Zooming 1: " + MainActivity.zoomLevelReading);

            SharedPreferences settings = getActivity().getSharedPreferences("painesvillePrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("zoomLevelReading", String.valueOf(MainActivity.zoomLevelReading));
            editor.commit();

            refreshVideos();
        }
    }

    /**
     * Lowers the text size by one dp and saves the level the same way zoomIn does.
     */
    public void zoomOut() {

        if(F260ReadingService.scriptures.size() > 0) {
            MainActivity.zoomLevelReading--;

            SharedPreferences settings = getActivity().getSharedPreferences("painesvillePrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("zoomLevelReading", String.valueOf(MainActivity.zoomLevelReading));
            editor.commit();
            refreshVideos();
        }
    }

    /** Names the passage shown, or the week's memory verse, in the header. */
    private void showHeader() {
        // Any exception, such as a missing header view or an index outside the lists, is caught,
        // and the header then keeps its previous text.
        try {
            TextView videosName = (TextView) getActivity().findViewById(R.id.videosName);

            if(MainActivity.memoryVerseChosen) {
                videosName.setText(MemoryVerseService.reference.get(MainActivity.currentReadingWeek - 1));
            }
            else {
                videosName.setText(F260ReadingService.references.get(MainActivity.currentReadingInt));
            }
        }
        catch (Exception e) {

        }
    }

    public void blankVideos() {

        sv.removeAllViews();

        loadingSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * Repeats the recording, header, threshold and view-building steps of onActivityCreated for
     * the current static state, then swaps the container's content; sv must already be set, as the
     * first step calls into it.
     */
    public void refreshVideos() {

        // The old ScrollView is emptied here and replaced in the container at the end.
        sv.removeAllViews();

        // Check the Yearly Progress to see if this reading has been read yet, and if not, add it
        if(!MainActivity.memoryVerseChosen) {

            // Same "week-day" key as onActivityCreated, so readings opened through either path
            // land in the same list.
            String currentTime = MainActivity.currentReadingWeek + "-" + MainActivity.currentReadingDay;

            if (MainActivity.readingPlanProgress.containsKey(currentTime)) {
                ArrayList<String> temp = MainActivity.readingPlanProgress.get(currentTime);
                if (!temp.contains(String.valueOf(MainActivity.currentReadingInt))) {
                    temp.add(String.valueOf(MainActivity.currentReadingInt));
                    MainActivity.readingPlanProgress.put(currentTime, temp);
                }
            } else {
                ArrayList<String> temp = new ArrayList<>();
                temp.add(String.valueOf(MainActivity.currentReadingInt));
                MainActivity.readingPlanProgress.put(currentTime, temp);
            }
            try {
                Gson gson = new Gson();
                String json = gson.toJson(MainActivity.readingPlanProgress);

                SharedPreferences settings = getActivity().getSharedPreferences("painesvillePrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("readingPlanProgress", json);
                editor.commit();
            } catch (Exception e) {

            }
        }

        // The header names the passage now shown, as onActivityCreated sets it.
        showHeader();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * metrics.densityDpi / 160.0f + 0.5);

        float density  = getActivity().getResources().getDisplayMetrics().density;

        final RelativeLayout scrolls = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);

        // Reassigning the field points the new listener, and every later call, at this instance.
        sv = new ScrollView(getActivity());
        RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(scrollLayoutParams);
        sv.setBackgroundColor(Color.TRANSPARENT);
        sv.setVerticalFadingEdgeEnabled(false);

        final LinearLayout innerView = new LinearLayout(getActivity());
        RelativeLayout.LayoutParams innerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        innerView.setLayoutParams(innerLayoutParams);
        innerView.setBackgroundColor(Color.TRANSPARENT);
        innerView.setOrientation(LinearLayout.VERTICAL);

        innerView.setOnTouchListener(new View.OnTouchListener() {

            private int initialx;
            private int currentx;

            private int padding = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    padding = 0;

                    scrolling = false;

                    initialx = (int) event.getX();
                    currentx = (int) event.getX();

                    oldScroll = (sv.getScrollY() / sv.getLayoutParams().height);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    currentx = (int) event.getX();
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                    scrolling = true;
                    initialx = 0;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    scrollPosition = (sv.getScrollY() / sv.getLayoutParams().height);

                    if(scrolling)
                        Log.v("Scroll Check", "Was Scrolling");
                    // A scroll distance over 20 in either direction counts as scrolling
                    if (scrollPosition - oldScroll < 0) {

                        if (-(scrollPosition - oldScroll) > 20) {
                            scrolling = true;
                        }
                    } else
                    {
                        if (scrollPosition - oldScroll > 20) {
                            scrolling = true;
                        }
                    }

                    if (initialx == 0) {
                        Log.v("Returned", "Falsed");
                    }

                    if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false) {

                        Intent intent = new Intent();
                        intent.setAction("SWIPED_LEFT");
                        getActivity().sendBroadcast(intent);

                        padding = 0;
                        initialx = 0;
                        currentx = 0;

                        return true;
                    }

                    if((-initialx + currentx)  > REL_SWIPE_MIN_DISTANCE && scrolling == false) {

                        Log.v("Swiped Right", "Media Swiped Right");

                        Intent intent = new Intent();
                        intent.setAction("SWIPED_RIGHT");
                        getActivity().sendBroadcast(intent);

                        padding = 0;
                        initialx = 0;
                        currentx = 0;

                        return true;
                    }

                    if(scrolling) {
                        Log.v("Flipped Scrolling", "Flipped");
                    }

                    padding = 0;
                    initialx = 0;
                    currentx = 0;
                }

                return (padding = padding)==0||(initialx = initialx)==0||(currentx = currentx)==0||true;
            }
        });
        sv.addView(innerView);

        @SuppressWarnings("unused")
        int width, height;
        Display display;
        Point size = new Point();
        WindowManager wm = (WindowManager) getActivity().getWindowManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display = wm.getDefaultDisplay();
            display.getSize(size);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = size.x;
                height = size.y;
            } else {
                width = size.x;
                height = size.y;
            }

        } else {
            display = wm.getDefaultDisplay();
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = display.getWidth();
                height = display.getHeight();
            } else {
                width = display.getWidth();
                height = display.getHeight();
            }

        }

        //
        // Now for the Words
        //

        TextView description = new TextView(getActivity().getBaseContext());
        RelativeLayout.LayoutParams param = null;

        if(!MainActivity.isTablet)
            param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        else
            param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        description.setTextColor(Color.BLACK);
        if(!MainActivity.isTablet) {
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18 + MainActivity.zoomLevelReading);
            description.setPadding((int) (25 * density), (int) (20 * density), (int) (40 * density), (int) (20 * density));
        }
        else {
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25 + MainActivity.zoomLevelReading);
            description.setPadding((int) (25 * density), (int) (20 * density), (int) (60 * density), (int) (20 * density));
        }

        if(MainActivity.memoryVerseChosen) {
           description.setText(MemoryVerseService.reference.get(MainActivity.currentReadingWeek - 1) + "\n" + MemoryVerseService.passage.get(MainActivity.currentReadingWeek - 1));
        }
        else
            description.setText(F260ReadingService.references.get(MainActivity.currentReadingInt) + "\n" + F260ReadingService.scriptures.get(MainActivity.currentReadingInt));

        description.setTypeface(MainActivity.openSans);

        innerView.addView(description, param);

        // Clearing the container drops the previous ScrollView, so exactly one is shown after each
        // refresh.
        scrolls.removeAllViews();
        scrolls.addView(sv);
    }


    Handler handler = new Handler();
    ProgressBar loadingSpinner;

    public void changeImages() {
    }


    /**
     * Scroll offsets of the current gesture, written on DOWN and UP by the text's touch listener;
     * as the listener stores them, they are negated pixel offsets.
     */
    float scrollPosition = 0;
    float oldScroll = 0;

    /**
     * Pixel thresholds computed from dp values in onActivityCreated and refreshVideos; they stay 0
     * until one of those runs.
     */
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;

    public View.OnTouchListener gestureListener;

    /**
     * Static, so one flag is shared by every instance of this class; it is true while a gesture
     * counts as a scroll, and then it blocks both swipe broadcasts.
     */
    public static boolean scrolling;

    /**
     * Goes back by clicking the back-to-series button, so whatever listener that button has runs
     * as if the user had tapped it.
     */
    public void backIntercepted() {

        Button backToSermons = (Button)getActivity().findViewById(R.id.backToSeriesButton);
        backToSermons.performClick();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

    }

    /**
     * Returning false leaves the event unconsumed, so the view this is set on handles it as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    Button backToSermonsButton;
}
