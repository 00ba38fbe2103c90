/*
 * Fills two spinners with numbered labels and preselects them from the reading position that
 * MainActivity keeps. On Set it writes the chosen position back before starting
 * F260ReadingService, so the service sees the new week and day. Spinner positions count from zero,
 * while the stored week and day count from one. That is why one is subtracted when preselecting
 * and added when saving.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Lets the reader jump to any day of the reading plan: a week (1-52) and a day (1-5). Set loads
 * that day's reading through F260ReadingService and returns to the reading screen.
 */
public class TimeHopFragment extends Fragment {

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.time_hop_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Spinner weekSpinner = (Spinner) view.findViewById(R.id.weekSpinner);
        final Spinner daySpinner = (Spinner) view.findViewById(R.id.daySpinner);
        weekSpinner.setAdapter(numbers("Week", 52));
        daySpinner.setAdapter(numbers("Day", 5));
        // Expects currentReadingWeek to be within 1-52 and currentReadingDay within 1-5. Week 3,
        // for example, selects position 2.
        weekSpinner.setSelection(MainActivity.currentReadingWeek - 1);
        daySpinner.setSelection(MainActivity.currentReadingDay - 1);

        view.findViewById(R.id.setButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.currentReadingWeek = weekSpinner.getSelectedItemPosition() + 1;
                MainActivity.currentReadingDay = daySpinner.getSelectedItemPosition() + 1;
                getActivity().startService(new Intent(getActivity().getBaseContext(), F260ReadingService.class));
                // Closes the screen by clicking the close_time_hop button, so its own handler does
                // the closing.
                view.findViewById(R.id.close_time_hop).performClick();
            }
        });
    }

    /**
     * Builds labels that count from one: numbers("Day", 5) gives "Day 1" through "Day 5".
     */
    private ArrayAdapter<String> numbers(String label, int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = label + " " + (i + 1);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
