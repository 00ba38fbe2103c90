package com.brilerex.harvestchurchpensacola;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.HashMap;

/**
 * Notes screen for a sermon. It resizes the notes bar and note field itself when the orientation
 * changes, instead of being recreated.
 */
public class SermonFragment extends Fragment implements
        AdapterView.OnItemClickListener, View.OnTouchListener {
    /**
     * Static, so the map is shared by every instance and outlives any single fragment.
     */
    public static HashMap<String,String> notesMap = new HashMap<String, String>();

    public static boolean scrolling = false;
    public static boolean takingNote=false;


    LinearLayout notesView;
    Button saveEmail;
    Button saveEmail2;
    Button cancelEmail;
    Button cancelEmail2;
    Button deleteEmail;
    EditText note;
    int currentNote;
    Button zoomIn;
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;
    String screenSizeLocal="Unknown";
    int tagInt=0;
    Button zoomOut;
    ScrollView sv;
    ProgressBar sermonSpinner;
    boolean loadedFromSharedPreferences = false;
    boolean hasStorage = false;
    float scrollPosition = 0;
    float oldScroll = 0;
    String sermonNameToUse;


    public View.OnTouchListener gestureListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.sermon_fragment, container,false);
        Log.d("Sermon", "Creating");
        return view;
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The density factor converts dp to pixels, for example 250dp becomes 500px at a density
        // of 2.0.
        float scale = getActivity().getResources().getDisplayMetrics().density;
        // Phones only change the notes bar text size and re-center the button row. Tablets also
        // show or hide the buttons and resize the note field.
        if (!MainActivity.isTablet) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                TextView tv = (TextView) getActivity().findViewById(
                        R.id.notesBarText);
                tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,18.0F);
                // Fresh params replace any earlier rules on the button container, so
                // CENTER_VERTICAL is added again each time.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout buttonContainer = (RelativeLayout) getActivity()
                        .findViewById(R.id.buttonContainer);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                buttonContainer.setLayoutParams(params);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay()
                        .getMetrics(metrics);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                TextView tv = (TextView) getActivity().findViewById(
                        R.id.notesBarText);
                tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,12.0F);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout buttonContainer = (RelativeLayout) getActivity()
                        .findViewById(R.id.buttonContainer);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                buttonContainer.setLayoutParams(params);
            }
        }
        else {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                TextView tv = (TextView) getActivity().findViewById(
                        R.id.notesBarText);
                tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,18.0F);
                Button saveEmail = (Button) getActivity().findViewById(
                        R.id.saveEmail);
                // In tablet landscape the save and cancel buttons and their container are hidden,
                // and they only come back in the branch below.
                saveEmail.setVisibility(View.GONE);
                Button cancelEmail = (Button) getActivity().findViewById(
                        R.id.cancelEmail);
                cancelEmail.setVisibility(View.GONE);
                RelativeLayout buttonContainer = (RelativeLayout) getActivity()
                        .findViewById(R.id.buttonContainer);
                buttonContainer.setVisibility(View.GONE);
                RelativeLayout notesTextBar = (RelativeLayout) getActivity()
                        .findViewById(R.id.notesTextBar);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay()
                        .getMetrics(metrics);
                // Note field fills 9/32 of the screen height, minus the notes bar
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int)
                                (metrics.heightPixels
                                        *9/32
                                        -((notesTextBar.getLayoutParams().height)*scale)));
                EditText text = (EditText) getActivity().findViewById(
                        R.id.noteEditText);
                params.addRule(RelativeLayout.BELOW, R.id.notesTextBar);
                text.setLayoutParams(params);
            } else {
                TextView tv = (TextView) getActivity().findViewById(
                        R.id.notesBarText);
                Button saveEmail = (Button) getActivity().findViewById(
                        R.id.saveEmail);
                // This restores the controls that the landscape branch hid, so switching back and
                // forth keeps them in step.
                saveEmail.setVisibility(View.VISIBLE);
                Button cancelEmail = (Button) getActivity().findViewById(
                        R.id.cancelEmail);
                cancelEmail.setVisibility(View.VISIBLE);
                RelativeLayout buttonContainer = (RelativeLayout) getActivity()
                        .findViewById(R.id.buttonContainer);
                buttonContainer.setVisibility(View.VISIBLE);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay()
                        .getMetrics(metrics);
                // In portrait the note field has a fixed height of 250dp, scaled to pixels.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int)(250*scale));
                EditText text = (EditText) getActivity().findViewById(
                        R.id.noteEditText);
                // The BELOW rule must be set again because new params drop the earlier
                // positioning.
                params.addRule(RelativeLayout.BELOW, R.id.notesTextBar);
                text.setLayoutParams(params);
                tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,22.0F);
                LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            }
        }

    }
}
