/*
 * Builds the event list entirely in code inside the layout's addToScrollActualCalendar container.
 * refreshCalendar replaces whatever is there with a new scroll view of rows, and blankCalendar
 * empties the container and brings the spinner back. Both methods find their targets through the
 * view kept by onCreateView, so they need it to have run first. onActivityCreated draws at once
 * only when CalendarService.gotCalendar is already set; otherwise the spinner stays until
 * refreshCalendar is called.
 */
package com.brilerex.harvestchurchpensacola;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Lists the church's upcoming events from CalendarService.calendarArray, one row per event with
 * its month and day, weekday, time, title and details. The spinner shows until the events arrive.
 */
public class CalendarFragment extends Fragment {

    /**
     * Set in onCreateView and used for every lookup in refreshCalendar and blankCalendar.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.calendar_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Events loaded before this screen opened are drawn straight away; otherwise the list
        // waits on the spinner.
        if (CalendarService.gotCalendar) {
            refreshCalendar();
        }
    }

    /** Draws one row per event; called when CALENDAR_RETRIEVED arrives. */
    public void refreshCalendar() {
        ((ProgressBar) view.findViewById(R.id.loadingCalendarSpinner)).setVisibility(View.GONE);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.addToScrollActualCalendar);
        // Clearing first keeps a second refresh from stacking a new scroll view on top of the old
        // one.
        layout.removeAllViews();

        ScrollView sv = new ScrollView(getActivity());
        // Stretches the inner column to the full height even with few events, so its touch
        // listener covers the whole area.
        sv.setFillViewport(true);
        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        // The swipe listener sits on the inner column rather than on the scroll view.
        rows.setOnTouchListener(new ActivitySwipeDetector(getActivity()));
        sv.addView(rows);

        // Converts dp to pixels. At a density of 2.0 the 10dp padding becomes 20px and the 60dp
        // date square 120px; the int casts drop fractions.
        float scale = getResources().getDisplayMetrics().density;
        // Rows keep the list's order. An empty list leaves only an empty scroll view.
        for (HashMap<String, String> event : CalendarService.calendarArray) {
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding((int) (10 * scale), (int) (10 * scale), (int) (10 * scale), (int) (10 * scale));

            // A missing key returns null from HashMap.get, and string concatenation turns that
            // into the word null in the label.
            TextView date = text(event.get("month") + "\n" + event.get("day"), 18, Color.WHITE);
            date.setGravity(Gravity.CENTER);
            date.setBackgroundColor(Color.rgb(21, 101, 192));
            row.addView(date, new LinearLayout.LayoutParams((int) (60 * scale), (int) (60 * scale)));

            LinearLayout column = new LinearLayout(getActivity());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding((int) (10 * scale), 0, 0, 0);
            column.addView(text(event.get("DayOfWeek") + " " + event.get("Time"), 14, Color.GRAY));
            TextView title = text(event.get("title"), 18, Color.BLACK);
            title.setTypeface(MainActivity.openSans, Typeface.BOLD);
            column.addView(title);
            column.addView(text(event.get("details"), 14, Color.DKGRAY));
            // A width of 0 with weight 1 gives the text column all the space left after the fixed
            // 60dp date square.
            row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            rows.addView(row);

            ImageView divider = new ImageView(getActivity());
            divider.setImageResource(R.drawable.blog_divider);
            divider.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each row, the last included, is followed by a 1px-high divider that FIT_XY stretches
            // to the full width.
            rows.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        layout.addView(sv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Empties the list and shows the spinner while the events are read again. */
    public void blankCalendar() {
        ((RelativeLayout) view.findViewById(R.id.addToScrollActualCalendar)).removeAllViews();
        ((ProgressBar) view.findViewById(R.id.loadingCalendarSpinner)).setVisibility(View.VISIBLE);
    }

    /**
     * Every label uses the app font and a size in dp units, so text here does not follow the
     * system font-scale setting.
     */
    private TextView text(String text, int size, int color) {
        TextView label = new TextView(getActivity());
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        label.setTextColor(color);
        label.setTypeface(MainActivity.openSans);
        return label;
    }
}
