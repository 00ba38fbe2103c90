/*
 * Shows the reading-plan image for the current calendar month once the activity exists, picking
 * one of twelve drawables by the English month name and sizing the image view to the full screen
 * width with a height that keeps a 1536 by 2400 proportion. onCreateView only inflates the layout.
 * The image view is looked up through the activity rather than the inflated view, so it must
 * already be in the activity's view tree when onActivityCreated runs.
 */
package com.brilerex.harvestchurchpensacola;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DailyFragment extends Fragment {

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.daily_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Without an activity nothing is looked up or set, and the view keeps whatever the layout
        // gave it.
        if(getActivity() != null) {

            TouchImageView redView = (TouchImageView)getActivity().findViewById(R.id.readingPlan);

            // The month is named in English, as the branches below compare it, whatever the
            // device's language.
            SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.ENGLISH);
            String monthName = month_date.format(new Date());

            if(monthName.equals("January")) {
                redView.setImageResource(R.drawable.bible_jan);
            }
            else if(monthName.equals("February")) {
                redView.setImageResource(R.drawable.bible_feb);
            }
            else if(monthName.equals("March")) {
                redView.setImageResource(R.drawable.bible_mar);
            }
            else if(monthName.equals("April")) {
                redView.setImageResource(R.drawable.bible_apr);
            }
            else if(monthName.equals("May")) {
                redView.setImageResource(R.drawable.bible_may);
            }
            else if(monthName.equals("June")) {
                redView.setImageResource(R.drawable.bible_jun);
            }
            else if(monthName.equals("July")) {
                redView.setImageResource(R.drawable.bible_jul);
            }
            else if(monthName.equals("August")) {
                redView.setImageResource(R.drawable.bible_aug);
            }
            else if(monthName.equals("September")) {
                redView.setImageResource(R.drawable.bible_sept);
            }
            else if(monthName.equals("October")) {
                redView.setImageResource(R.drawable.bible_oct);
            }
            else if(monthName.equals("November")) {
                redView.setImageResource(R.drawable.bible_nov);
            }
            else {
                redView.setImageResource(R.drawable.bible_dec);
            }

            int screenWidth = MainActivity.getWidth(getActivity());
            // The height is the width scaled by 2400/1536 in integer math and truncated: a
            // 1080-pixel width gives 1080*2400/1536 = 1687.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth*2400/1536);
            params.gravity = Gravity.CENTER;
            redView.setLayoutParams(params);
        }
    }


    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;
    float scrollPosition = 0;
    float oldScroll = 0;

    public View.OnTouchListener gestureListener;

    /**
     * Static, so one flag is shared by every instance of this class.
     */
    public static boolean scrolling;
}
