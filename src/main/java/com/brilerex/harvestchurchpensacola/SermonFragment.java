/*
 * Renders a sermon outline from the rows in SermonServiceViaScript.sermonArrayList as views built
 * in code inside a ScrollView, and lets the user attach a personal note to each row.
 * onActivityCreated wires the note panel, picks a screen bucket and swipe threshold, and builds
 * the list if rows already exist. gotSermon rebuilds it later and relies on those fields already
 * being set. Row taps open either a share chooser or the note panel, whose buttons write to the
 * static notesMap. Horizontal swipes are broadcast, and footer buttons export the outline with
 * notes to a file or an email.
 */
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
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import java.io.FileNotFoundException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * Implements the list-item and touch listener interfaces, but rows get their behaviour from
 * anonymous listeners attached to each view built in onActivityCreated and gotSermon. The
 * fragment-level callbacks at the bottom do not drive the list.
 */
public class SermonFragment extends Fragment implements
        AdapterView.OnItemClickListener, View.OnTouchListener {
    /**
     * Static, so every instance of this fragment shares one map for the life of the process. Keys
     * are a row's column 2 text with spaces removed and values are the typed note. The extra key
     * "dateOfSermon" holds the current title row's column 2, which the build loops compare to
     * detect a different sermon and wipe all notes.
     */
    public static HashMap<String,String> notesMap = new HashMap<String, String>();

    /**
     * Shared by every touch handler in the list. It is cleared at each touch down and set on a
     * cancelled gesture or when the list moved more than 20 units between down and up. While it is
     * true, a horizontal drag is not reported as a swipe.
     */
    public static boolean scrolling = false;
    /**
     * True from the moment a row opens the note panel until the close runnable runs 400 ms after
     * save, delete, cancel or back. Every row tap handler does nothing while it is true, so a
     * second tap cannot change currentNote under an open note.
     */
    public static boolean takingNote=false;


    /**
     * Overlay container for the note EditText and its buttons. It is looked up in
     * onActivityCreated and again at the start of gotSermon, and hidden with INVISIBLE rather than
     * GONE by every close path.
     */
    LinearLayout notesView;
    Button saveEmail;
    Button saveEmail2;
    Button cancelEmail;
    Button cancelEmail2;
    Button deleteEmail;
    /**
     * The note EditText inside notesView. The openers fill it from notesMap, the save paths read
     * it, and every close path empties it after the fade.
     */
    EditText note;
    /**
     * Index into sermonArrayList of the row the note panel was opened for, read from the tapped
     * view's tag. Save, delete and back use it to rebuild the notes key from column 2. Save and
     * delete also add 1000 to it to find that row's indicator image.
     */
    int currentNote;
    Button zoomIn;
    /**
     * Pixel thresholds computed in onActivityCreated from 120, 250 and 200 dp. MIN_DISTANCE is the
     * horizontal travel a touch must exceed between down and up before it counts as a swipe.
     */
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;
    /**
     * Screen bucket set in onActivityCreated from the configuration's size bits: "small", "normal"
     * or "large". Text sizes, margins and footer button sizes all branch on this value, so
     * gotSermon must run after it is set.
     */
    String screenSizeLocal="Unknown";
    /**
     * Counter reset before each build and advanced once per title, bible or notes row. It
     * therefore equals the row's index while every row has one of those three types. Views carry
     * it as their tag, and indicator ids are 1000 plus it.
     */
    int tagInt=0;
    Button zoomOut;
    /**
     * The scroll view currently holding the list. Each build replaces it, and its layout height is
     * the divisor the touch handlers apply to scroll offsets.
     */
    ScrollView sv;
    /**
     * Spinner created in onActivityCreated and added to the outer addToScroll layout. It is shown
     * while rows are missing or reloading and hidden once a list is built.
     */
    ProgressBar sermonSpinner;
    /**
     * Guards the one-time copy of saved preferences into notesMap, so a repeated onActivityCreated
     * on the same instance keeps edits made in memory.
     */
    boolean loadedFromSharedPreferences = false;
    /**
     * Result of isExternalStorageWritable, taken once in onActivityCreated. The save buttons
     * choose between writing the file and the no-card dialog from this cached value.
     */
    boolean hasStorage = false;
    /**
     * Scroll offset recorded at touch up, divided by the scroll view's layout height. gotSermon
     * multiplies it back by that height to return to the same place after a rebuild, and
     * blankSermon resets it to 0.
     */
    float scrollPosition = 0;
    /**
     * Scroll offset recorded at touch down, on the same scale as scrollPosition. The up handlers
     * subtract it to tell a scroll from a swipe.
     */
    float oldScroll = 0;
    /**
     * Text of the last title row built, with HTML removed and line breaks kept. The save buttons
     * use it as the folder name and in the dialog title. It stays null until a title row has been
     * built.
     */
    String sermonNameToUse;


    public View.OnTouchListener gestureListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The other methods find views through getActivity().findViewById, which
        // searches the whole activity window.
        View view = inflater.inflate(R.layout.sermon_fragment, container,false);
        Log.d("Sermon", "Creating");
        return view;
    }



    /**
     * Reapplies the note panel layout for the new orientation. Phones only resize the notes bar
     * text and recenter the button container. Tablets switch between the bar's save and cancel
     * buttons (portrait) and the pair under the note field (landscape), and resize the EditText.
     * Every view is found through the activity, so all of them must be attached when this runs.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Density factor used to turn dp into px, e.g. 2.0 on a 320 dpi screen, where 250 dp
        // becomes 500 px.
        float scale = getActivity().getResources().getDisplayMetrics().density;
        // Phones keep the same buttons in both orientations. Only the bar text size and the
        // container's layout params change.
        if (!MainActivity.isTablet) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                TextView tv = (TextView) getActivity().findViewById(
                        R.id.notesBarText);
                tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,18.0F);
                // A new params object replaces whatever rules the layout file gave the container,
                // so vertical centering is the only rule it keeps afterwards.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout buttonContainer = (RelativeLayout) getActivity()
                        .findViewById(R.id.buttonContainer);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                // The container is found through the activity, so a layout without buttonContainer
                // makes this line throw.
                buttonContainer.setLayoutParams(params);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay()
                        .getMetrics(metrics);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait phones get the same container params as landscape but a smaller bar
                // text, 12 sp against 18 sp.
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                TextView tv = (TextView) getActivity().findViewById(
                        R.id.notesBarText);
                // 12 sp is the smallest of the bar sizes this method sets: 12 on portrait phones,
                // 18 in landscape and 22 on portrait tablets.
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
            // Tablet landscape moves the save and cancel actions from the bar to the pair under
            // the note field and gives the field a height derived from the screen.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                TextView tv = (TextView) getActivity().findViewById(
                        R.id.notesBarText);
                tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,18.0F);
                // These locals shadow the fields of the same name. Only the visibility of the
                // activity's buttons changes; the fields and their click listeners are left as
                // they are.
                Button saveEmail = (Button) getActivity().findViewById(
                        R.id.saveEmail);
                saveEmail.setVisibility(View.GONE);
                Button cancelEmail = (Button) getActivity().findViewById(
                        R.id.cancelEmail);
                cancelEmail.setVisibility(View.GONE);
                RelativeLayout buttonContainer = (RelativeLayout) getActivity()
                        .findViewById(R.id.buttonContainer);
                // Hiding the whole container as well as both buttons keeps it from taking space in
                // the bar while it is empty.
                buttonContainer.setVisibility(View.GONE);
                // The note field's own save and cancel buttons take their place below it.
                getActivity().findViewById(R.id.saveEmail2).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.cancelEmail2).setVisibility(View.VISIBLE);
                RelativeLayout notesTextBar = (RelativeLayout) getActivity()
                        .findViewById(R.id.notesTextBar);
                // Worked example for the height below: heightPixels 1200, a notes bar height of 50
                // and scale 2 give 1200*9/32 = 337 in int arithmetic, minus 100, so 237 px. The
                // bar height is read from its layout params, so it must be a fixed size rather
                // than MATCH_PARENT or WRAP_CONTENT for this to hold.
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
                // Without BELOW, a RelativeLayout child sits at the top left of its parent, over
                // the notes bar.
                params.addRule(RelativeLayout.BELOW, R.id.notesTextBar);
                text.setLayoutParams(params);
            } else {
                // Tablet portrait is the reverse of the landscape branch: the bar's save and
                // cancel buttons and their container come back, and the pair under the field is
                // hidden. Each branch shows one pair and hides the other.
                TextView tv = (TextView) getActivity().findViewById(
                        R.id.notesBarText);
                Button saveEmail = (Button) getActivity().findViewById(
                        R.id.saveEmail);
                saveEmail.setVisibility(View.VISIBLE);
                Button cancelEmail = (Button) getActivity().findViewById(
                        R.id.cancelEmail);
                cancelEmail.setVisibility(View.VISIBLE);
                RelativeLayout buttonContainer = (RelativeLayout) getActivity()
                        .findViewById(R.id.buttonContainer);
                buttonContainer.setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.saveEmail2).setVisibility(View.GONE);
                getActivity().findViewById(R.id.cancelEmail2).setVisibility(View.GONE);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay()
                        .getMetrics(metrics);
                // Fixed 250 dp height in portrait, e.g. 500 px at scale 2, in place of the
                // landscape share of the screen.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int)(250*scale));
                EditText text = (EditText) getActivity().findViewById(
                        R.id.noteEditText);
                params.addRule(RelativeLayout.BELOW, R.id.notesTextBar);
                text.setLayoutParams(params);
                // Portrait tablets get 22 sp bar text, the largest size this method sets.
                tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,22.0F);
                LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            }
        }

    }


	/**
	 * Does all one-time setup once the activity's views exist: storage check, loading spinner,
	 * initial orientation layout, note loading, panel button listeners, screen bucket and swipe
	 * thresholds. If rows are already present it builds the list in place. If not, it leaves the
	 * spinner on top and returns, and gotSermon builds the list later.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Taken once. Storage that is mounted or removed later is not seen by the save buttons
		// until this runs again.
		hasStorage = isExternalStorageWritable();
		// The spinner goes into the outer addToScroll layout while the list goes into
		// addToScrollActual. Clearing the list later therefore leaves the spinner in place.
		RelativeLayout des = (RelativeLayout) getActivity().findViewById(R.id.addToScroll);
		ContextThemeWrapper ctw;
		// API 11 and later wrap the spinner's context in the Holo light dialog theme; older
		// versions fall back to the plain light theme.
		if (Build.VERSION.SDK_INT >= 11) {
			ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		} else {
			ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar );
		}
		// Built in code with the themed context rather than inflated, so its style comes from the
		// ContextThemeWrapper chosen above.
		sermonSpinner = new ProgressBar(ctw);
		RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		des.addView(sermonSpinner, spinnerParams);
		if (getActivity() != null) {
			// Smaller notes bar text in landscape
			float scale = getActivity().getResources().getDisplayMetrics().density;
			// Applies the same landscape layout that onConfigurationChanged would. That callback
			// fires only on a change, not for the orientation the fragment starts in.
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (MainActivity.isTablet) {
				}
			} else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Each group of lookups sits in its own try, so a layout missing one of these
				// views skips that step and setup carries on.
				try {
					TextView notesBarText = ((TextView) getActivity().findViewById(R.id.notesBarText));
					notesBarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				} catch (Exception e2) {
				}
				// Phone landscape: the same centered container params that onConfigurationChanged
				// sets.
				if (!MainActivity.isTablet) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					RelativeLayout buttonContainer = ((RelativeLayout) getActivity().findViewById(R.id.buttonContainer));
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					buttonContainer.setLayoutParams(params);
					DisplayMetrics metrics = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				} else {
					// Landscape tablets hide the bar's save and cancel buttons and their container,
					// and show the ones below the note field.
					try {
						((Button) getActivity().findViewById(R.id.saveEmail)).setVisibility(View.GONE);
						((Button) getActivity().findViewById(R.id.cancelEmail)).setVisibility(View.GONE);
						((RelativeLayout) getActivity().findViewById(R.id.buttonContainer)).setVisibility(View.GONE);
						((Button) getActivity().findViewById(R.id.saveEmail2)).setVisibility(View.VISIBLE);
						((Button) getActivity().findViewById(R.id.cancelEmail2)).setVisibility(View.VISIBLE);
					} catch (Exception e2) {
					}
					// Same height rule as the tablet landscape branch of onConfigurationChanged.
					// Here 9 * heightPixels / 32 multiplies first, which gives the same int result
					// as heightPixels * 9 / 32.
					try {
						RelativeLayout notesBar = ((RelativeLayout) getActivity().findViewById(R.id.notesTextBar));
						DisplayMetrics metrics = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
						RelativeLayout.LayoutParams ovelayParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, (int) ((9 * metrics.heightPixels / 32) - (notesBar.getLayoutParams().height * scale)));
						EditText editNote = ((EditText) getActivity().findViewById(R.id.noteEditText));
						ovelayParams.addRule(RelativeLayout.BELOW, R.id.notesTextBar);
						editNote.setLayoutParams(ovelayParams);
					} catch (Exception e2) {
					}
				}
			}
		}
        // The try means a failing read or cast of the preferences leaves notesMap as it was, and
        // setup carries on.
        try{if( !loadedFromSharedPreferences){

            loadedFromSharedPreferences = true;
            // Mode 0 is MODE_PRIVATE. The same file is cleared by the build loops when a new
            // sermon's title row arrives.
            SharedPreferences settings = getActivity().getSharedPreferences("mosaicCincyNotes", 0);
            // Loads every saved preference into notesMap only once per fragment instance, so a
            // second onActivityCreated keeps the in-memory edits. The map therefore also holds the
            // "dateOfSermon" marker next to the notes.
            notesMap = (HashMap<String, String>) settings.getAll();

            for (String key : notesMap.keySet()) {
            }
        }} catch (Exception e2){}
		// Reset so the tags on rows built further down start at 0 and line up with row indices.
		tagInt = 0;
		// One try covers all the lookups and listeners up to delete. If any view is missing, the
		// listeners after it are never set.
		try {
			note = (EditText) getActivity().findViewById(R.id.noteEditText);
			note.setClickable(true);
			note.setFocusable(true);
			zoomIn = (Button) getActivity().findViewById(R.id.zoomIn);
			// Zoom in raises the shared zoom level by one, saves it, and rebuilds the list so
			// every text size follows.
			zoomIn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.v("Clicked Zoom In Button", "Zoom In");
					// Zoom does nothing while no rows exist, because the rebuild has nothing to
					// show.
					if (SermonServiceViaScript.sermonArrayList.size() > 0) {
						// MainActivity.zoomLevel is stored as a string and added to every base
						// text size. For example, "2" becomes "3", and a 25 dip title on a normal
						// screen goes from 27 to 28 dip.
						Integer newZoom = Integer.parseInt(MainActivity.zoomLevel) + 1;
						MainActivity.zoomLevel = newZoom.toString();
						// The new level is written under "zoom" before the rebuild.
						SharedPreferences settings = getActivity().getSharedPreferences("painesvillePrefs", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("zoom", MainActivity.zoomLevel);
						// commit writes synchronously, so the level is on disk before gotSermon
						// starts rebuilding.
						editor.commit();
						gotSermon();
					}
				}
			});
			// Mirror of zoom in. For example, "0" becomes "-1", which takes one dip off every text
			// size in the rebuilt list.
			zoomOut = (Button) getActivity().findViewById(R.id.zoomOut);
			zoomOut.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.v("Clicked Zoom Out Button", "Zoom Out");
					if (SermonServiceViaScript.sermonArrayList.size() > 0) {
						// Integer.parseInt needs zoomLevel to hold an integer string, the same
						// precondition the build loops have.
						Integer newZoom = Integer.parseInt(MainActivity.zoomLevel) - 1;
						MainActivity.zoomLevel = newZoom.toString();
						SharedPreferences settings = getActivity().getSharedPreferences("painesvillePrefs", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("zoom", MainActivity.zoomLevel);
						editor.commit();
						gotSermon();
					}
				}
			});
			// Bar save button. It stores or removes the note for the current row, updates that
			// row's indicator, then closes the panel.
			saveEmail = (Button) getActivity().findViewById(R.id.saveEmail);
			saveEmail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// matches("") is true only for an empty string. Rows with an empty column 2
					// have no key, so nothing is stored, but the panel still closes below.
					if (!SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().matches("")) {
						// Key rule: column 2 with HTML removed and every space deleted, e.g.
						// "<b>Main Point</b>" gives "MainPoint". Notes-row openers and the export
						// use the same rule. Bible-row openers skip the HTML step, which gives the
						// same key for plain text.
						String currentNoteText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString()).toString().replace(" ", "");
						Log.v("Save", "Saving to: " + currentNoteText);
						// An empty field removes the entry instead of storing an empty note. The
						// export then prints no personal note block for that row.
						if (note.getText().toString().equals("")) {
							Log.v("YIKES", "Deleting Notes!?!?");
							notesMap.remove(String.valueOf(currentNoteText));
						} else {
							notesMap.put(String.valueOf(currentNoteText), note.getText().toString());
						}
						try {
							// Indicator ids are 1000 plus the row's tag. Title rows have no
							// indicator, so the lookup returns null there and the try absorbs the
							// failure.
							ImageView notesIndicator = (ImageView) getActivity().findViewById(currentNote + 1000);
							if (note.getText().toString().equals("")) {
								notesIndicator.setVisibility(View.GONE);
							} else {
								notesIndicator.setVisibility(View.VISIBLE);
							}
						} catch (Exception e2) {
						}
					}
					// The keyboard is hidden through the note field's window token before the fade
					// starts.
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
					// The fade runs 400 ms and the runnable below is posted with the same 400 ms.
					// The panel is therefore hidden and cleared only once the fade is done.
					// takingNote stays true until then, which keeps row taps ignored during the
					// fade.
					Animation fadeOut = new AlphaAnimation(1, 0);
					fadeOut.setDuration(400);
					notesView.startAnimation(fadeOut);
					// postDelayed on the panel itself runs on the UI thread, so the field can be
					// cleared directly inside the runnable.
					notesView.postDelayed(new Runnable() {
						public void run() {
							notesView.setVisibility(View.INVISIBLE);
							note.setText("");
							takingNote = false;
						}
					}, 400);
				}
			});
			// Delete removes the current row's note whatever the field holds, hides its indicator
			// and closes the panel with the same fade.
			deleteEmail = (Button) getActivity().findViewById(R.id.deleteEmail);
			deleteEmail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The key is built the same way as in save, so delete removes exactly the
					// entry save would have written.
					String currentNoteText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString()).toString().replace(" ", "");
					Log.v("Save", "Saving to (DELETE): " + currentNoteText + " with note: " + notesMap.get(String.valueOf(currentNoteText)));
					// Removing a key that is absent leaves the map unchanged, so deleting a row
					// that never had a note only closes the panel.
					notesMap.remove(String.valueOf(currentNoteText));
					try {
						// Same id rule as save: 1000 plus currentNote. A row with no indicator
						// fails quietly inside the try.
						ImageView notesIndicator = (ImageView) getActivity().findViewById(currentNote + 1000);
						notesIndicator.setVisibility(View.GONE);
					} catch (Exception e2) {
					}
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
					Animation fadeOut = new AlphaAnimation(1, 0);
					fadeOut.setDuration(400);
					notesView.startAnimation(fadeOut);
					notesView.postDelayed(new Runnable() {
						public void run() {
							notesView.setVisibility(View.INVISIBLE);
							note.setText("");
							takingNote = false;
						}
					}, 400);
				}
			});
		} catch (Exception e1) {
		}
		// The second save and cancel pair sits under the note field. It is wired only on tablets,
		// the only devices where onConfigurationChanged or the landscape setup above makes it
		// visible.
		if (MainActivity.isTablet) {
			try {
				saveEmail2 = (Button) getActivity().findViewById(R.id.saveEmail2);
				saveEmail2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.v("Clicked Save Button", "Should Close");
						// The same empty-column guard as the bar save button.
						if (!SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().matches("")) {
							String currentNoteText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString()).toString().replace(" ", "");
							// Unlike the bar save button, this stores the text even when it is
							// empty and leaves the row's indicator as it was.
							notesMap.put(String.valueOf(currentNoteText), note.getText().toString());
						}
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
						Animation fadeOut = new AlphaAnimation(1, 0);
						fadeOut.setDuration(400);
						notesView.startAnimation(fadeOut);
						notesView.postDelayed(new Runnable() {
							public void run() {
								notesView.setVisibility(View.INVISIBLE);
								note.setText("");
								takingNote = false;
							}
						}, 400);


					}
				});
			} catch (Exception e2) {
			}
		}
		// Bar cancel button. It closes the panel without writing anything.
		try {
			cancelEmail = (Button) getActivity().findViewById(R.id.cancelEmail);
			cancelEmail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both branches close the panel the same way. Typed text is cleared and
					// notesMap is not touched, so the last saved note for the row stays.
					if (note.getText().toString().matches("")) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
						Animation fadeOut = new AlphaAnimation(1, 0);
						fadeOut.setDuration(400);
						notesView.startAnimation(fadeOut);
						notesView.postDelayed(new Runnable() {
							public void run() {
								notesView.setVisibility(View.INVISIBLE);
								note.setText("");
								takingNote = false;
							}
						}, 400);
					} else {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
						Animation fadeOut = new AlphaAnimation(1, 0);
						fadeOut.setDuration(400);
						notesView.startAnimation(fadeOut);
						notesView.postDelayed(new Runnable() {
							public void run() {
								notesView.setVisibility(View.INVISIBLE);
								note.setText("");
								takingNote = false;
							}
						}, 400);
					}
				}
			});
		} catch (Exception e1) {
		}
		// Tablet twin of the cancel button above, with the same behaviour in both branches.
		if (MainActivity.isTablet) {
			try {
				cancelEmail2 = (Button) getActivity().findViewById(R.id.cancelEmail2);
				cancelEmail2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.v("Clicked Cancel Button", "Should Close");
						// Whether or not the field holds text, the panel fades for 400 ms and is
						// then hidden and emptied.
						if (note.getText().toString().matches("")) {

							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
							Animation fadeOut = new AlphaAnimation(1, 0);
							fadeOut.setDuration(400);
							notesView.startAnimation(fadeOut);
							notesView.postDelayed(new Runnable() {
								public void run() {
									notesView.setVisibility(View.INVISIBLE);
									note.setText("");
									takingNote = false;
								}
							}, 400);
						} else {
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
							Animation fadeOut = new AlphaAnimation(1, 0);
							fadeOut.setDuration(400);
							notesView.startAnimation(fadeOut);
							notesView.postDelayed(new Runnable() {
								public void run() {
									notesView.setVisibility(View.INVISIBLE);
									note.setText("");
									takingNote = false;
								}
							}, 400);
						}
					}
				});
			} catch (Exception e2) {
			}
		}
		// The panel starts hidden and appears only when a row tap opens it.
		try {
			notesView = (LinearLayout) getActivity().findViewById(R.id.notesViewContainer);
			notesView.setVisibility(View.INVISIBLE);
		} catch (Exception e1) {
		}
		// The masked size bits pick the bucket. Small and normal map to their own names. Large,
		// xlarge (raw value 4) and any other value all map to "large".
		try {
			final int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			// Preset so that an exception before the switch still leaves a usable bucket.
			screenSizeLocal = "large";
			switch (screenSize) {
				case Configuration.SCREENLAYOUT_SIZE_SMALL:
					Log.v("SMALL SCREEN", "We have a small screen");
					screenSizeLocal = "small";
					break;
				case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					Log.v("NORMAL SCREEN", "We have a normal screen");
					screenSizeLocal = "normal";
					break;
				case Configuration.SCREENLAYOUT_SIZE_LARGE:
					Log.v("LARGE SCREEN", "We have a large screen");
					screenSizeLocal = "large";
					break;
				// 4 is the value of Configuration.SCREENLAYOUT_SIZE_XLARGE, written as a literal
				// here. It is grouped with large.
				case 4:
					Log.v("XLARGE SCREEN", "We have a XLARGE screen");
					screenSizeLocal = "large";
					break;
				default:
					screenSizeLocal = "large";
					break;
			}
		} catch (Exception e1) {
		}
		if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
		}
		for (int i = 0; i < SermonServiceViaScript.sermonArrayList.size(); i++) {
			if (i != 0) {
			}
		}
		// The swipe thresholds are set before the check below, so rows that arrive later through
		// gotSermon use them too.
		DisplayMetrics metricsTest = getResources().getDisplayMetrics();
		// Converts 120 dp to px with rounding: densityDpi 320 gives 120 * 2 + 0.5 = 240.5, cast to
		// 240 px. These are set before the empty-list return, so a list built later by gotSermon
		// uses them too.
		int px = (int) (120 * (metricsTest.densityDpi / 160f) + 0.5);
		REL_SWIPE_MIN_DISTANCE = px;
		// 250 dp and 200 dp converted the same way: 500 and 400 px at 320 dpi.
		REL_SWIPE_MAX_OFF_PATH = (int) (250 * (metricsTest.densityDpi / 160f) + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * (metricsTest.densityDpi / 160f) + 0.5);
		// No rows yet: the spinner is brought on top and the method returns. A later gotSermon
		// call builds the list.
		if (SermonServiceViaScript.sermonArrayList.size() < 1) {
			try {
				sermonSpinner.bringToFront();
				return;
			} catch (Exception e) {
			}
		}
		// From here rows exist. This first build matches gotSermon but appends the scroll view to
		// addToScrollActual without clearing it first.
		sermonSpinner.setVisibility(View.INVISIBLE);
		// Makes the outer layout's bitmap background tile instead of stretching, before the list
		// is placed over it.
		fixBackgroundRepeat((RelativeLayout) getActivity().findViewById(R.id.addToScroll));
		RelativeLayout addToScroll = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActual);
		// A fresh scroll view for this build. The touch handlers divide scroll offsets by its
		// layout height.
		sv = new ScrollView(getActivity());
		sv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		sv.setBackgroundColor(0x00000000);
		// No fading edge, so the top and bottom rows are drawn without a shaded fade.
		sv.setVerticalFadingEdgeEnabled(false);
        float scale = getActivity().getResources().getDisplayMetrics().density;
		// Touch listener for scrollview
		sv.setOnTouchListener(new OnTouchListener() {
			// Per-listener swipe state: the x at touch down and the latest x from move events,
			// both reset after each up.
			private int initialx = 0;
			private int currentx = 0;
			private int padding = 0;
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Touch down clears the shared scrolling flag and records the start x and scroll
				// position. Every touch handler in the list writes the same oldScroll, so the last
				// down wins.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					padding = 0;
					scrolling = false;
					currentx = initialx = (int) event.getX();
					// Both operands are int, so the quotient is truncated before it is widened to
					// float.
					oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
					Log.v("Start Scroll Position", "Position: " + String.valueOf(scrollPosition));
				}
				else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					currentx = (int) event.getX();
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					// A cancel arrives when a parent takes over the gesture, so it is treated as
					// scrolling and the start x is dropped.
					scrolling = true;
					initialx = 0;
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Compares the position at release with the one at touch down. If they are
					// more than 20 units apart, the gesture counts as a scroll and no swipe is
					// sent.
					scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
					float diff = (scrollPosition-oldScroll < 0) ? -(scrollPosition-oldScroll): (scrollPosition-oldScroll);
					if (diff > 20) {
						scrolling = true;
					}
					// Worked example at a 240 px threshold: down at x 500 and up at x 200 gives
					// 300 > 240, so SWIPED_LEFT is broadcast and true is returned to consume the
					// up event. A 100 px drag falls through and returns false.
					if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
						Intent intent = new Intent();
						intent.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(intent);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					} else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
						Intent intent = new Intent();
						intent.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(intent);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					}
					padding = 0;
					initialx = 0;
					currentx = 0;
				}
				// Returning false leaves every other event to the scroll view's own scrolling.
				return false;
			}
		});
		// Vertical column that receives every row view. A ScrollView can hold only one direct
		// child, so all rows go here.
		LinearLayout mainLayout = new LinearLayout(getActivity());
		LayoutParams parama = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainLayout.setLayoutParams(parama);
		mainLayout.setBackgroundColor(0x00000000);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
        // The column must be added before the rows. Its WRAP_CONTENT height lets the scroll view
        // scroll once the rows outgrow the screen.
        sv.addView(mainLayout);
		// Row columns: [0] row type, [1] heading, [2] sub text used as the notes key, [3] verse or
		// share text. Each try block breaks out of the loop on any exception, so a bad row stops
		// the build there and the views already added stay.
		for (int i = 0; i < SermonServiceViaScript.sermonArrayList.size(); i++) {
			try {
				// A title row adds two views, the heading and its column 2 line, and checks
				// whether the stored notes belong to this sermon.
				if (SermonServiceViaScript.sermonArrayList.get(i)[0].equals("title")) {
					// A title row whose column 2 differs from the stored "dateOfSermon" counts as
					// a new sermon. All saved and in-memory notes are wiped.
					if (!SermonServiceViaScript.sermonArrayList.get(i)[2].toString().equals(notesMap.get("dateOfSermon"))) {
						SharedPreferences settings = getActivity().getSharedPreferences("mosaicCincyNotes", 0);
						settings.edit().clear().commit();
						notesMap.clear();
					}
					// Set after the check, so later title rows in the same list compare against
					// this one.
					notesMap.put("dateOfSermon", SermonServiceViaScript.sermonArrayList.get(i)[2].toString());
					LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					TextView titleText = new TextView(getActivity().getBaseContext());
					titleText.setTextColor(Color.BLACK);
					// Newlines are swapped for a marker string before Html.fromHtml, which would
					// otherwise fold them into spaces, and swapped back afterwards. Line breaks in
					// the heading survive while tags are removed.
					titleText.setText(Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983")).toString().replace("06161983", "\n"));
					sermonNameToUse = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983")).toString().replace("06161983", "\n");
					if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small")) {
						// The title is 25 dip plus zoom on small and normal screens and 40 plus
						// zoom on large, e.g. 27 and 42 with zoom "2".
						int titleSize = 25 + Integer.parseInt(MainActivity.zoomLevel);
						titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
						titleText.setPadding(0, (int) (15 * scale), 0, (int) (0 * scale));
						// Only the top margin of 30 is raw px. The side margins are dp scaled by
						// density, e.g. 60 and 90 px at scale 2.
						layout.setMargins( (int) (30 * scale), 30, (int) ( 45 * scale), 0);
                    }
					if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
						titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40 + Integer.parseInt(MainActivity.zoomLevel));
						titleText.setPadding(0, (int) (15 * scale), 0, (int) (0 * scale));
						layout.setMargins( (int) (70 * scale), 30, (int) ( 70 * scale), 0);
                    }
					// This color replaces the black set when the view was created.
					titleText.setTextColor(Color.parseColor("#00398e"));
					titleText.setTypeface(Typeface.SANS_SERIF);
					titleText.setGravity(Gravity.LEFT);
					// The title takes the current tag and the counter moves on. The line below
					// reuses the next value without advancing, so a title row uses up one tag.
					titleText.setTag(tagInt);
					mainLayout.addView(titleText, layout);
					tagInt++;
					layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					// Get layout for texts
					TextView descText = new TextView(getActivity().getBaseContext());
					descText.setTextColor(Color.BLACK);
					// Column 2 of the title row, the same value stored as the dateOfSermon marker,
					// is shown as plain text with no HTML step.
					descText.setText(SermonServiceViaScript.sermonArrayList.get(i)[2].toString());
					if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small")) {
						descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 + Integer.parseInt(MainActivity.zoomLevel));
						descText.setPadding(0, 0, 0, (int) (15 * scale));
						layout.setMargins((int) (30 * scale), 0, (int) ( 45 * scale), (int) (0 * scale));
                    }
					if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
						descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 + Integer.parseInt(MainActivity.zoomLevel));
						descText.setPadding(0, 0, 0, (int) (15 * scale));
						layout.setMargins((int) (70 * scale), 0, (int) ( 70 * scale), (int) (0 * scale));
                    }
					descText.setTextColor(Color.parseColor("#999999"));
					// Passing null keeps the default family and applies only the bold style.
					descText.setTypeface(null, Typeface.BOLD);
					descText.setGravity(Gravity.LEFT);
					descText.setTag(tagInt);
					mainLayout.addView(descText, layout);
				}
			} catch (Exception e1) {
				// Leaving the loop here skips the remaining rows but keeps everything added so
				// far, and the footer is still appended.
				break;
			}
			try {
                // A bible row is a tappable container holding a note indicator, an optional
                // heading and the verse body.
                if (SermonServiceViaScript.sermonArrayList.get(i)[0].equals("item bible")) {
					LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    RelativeLayout all2 = new RelativeLayout(getActivity());
                    // The container, heading and body all carry the same tag, so a tap on any of
                    // them opens the same row.
                    all2.setTag(tagInt);
                    all2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are ignored while a note is open.
                            if (!takingNote) {
                                currentNote = ((Integer) v.getTag()).intValue();
                                // A heading equal to one of five fixed share labels turns the row
                                // into a share button instead of a note row. The newline-to-marker
                                // swap means a heading that contains a line break never matches.
                                if (SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Tap To Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("#Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Share On Twitter")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("#Share This")) {

                                    // Builds one targeted ACTION_SEND for each app that handles
                                    // text/plain, skipping one excluded package. Each carries
                                    // column 3 as its text.
                                    List<Intent> targetedShareIntents = new ArrayList<Intent>();

                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
                                    for (ResolveInfo info : resInfo) {
                                        Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                                        targetedShare.setType("text/plain");
                                        String packageName = info.activityInfo.packageName;
                                        // Only intents for packages other than the excluded one
                                        // are added. The excluded app never appears in the
                                        // chooser.
                                        if(!packageName.equals("com.facebook.katana")){
                                        targetedShare.putExtra(Intent.EXTRA_TEXT, SermonServiceViaScript.sermonArrayList.get(currentNote)[3].toString());
                                        targetedShare.setPackage(packageName);
                                        targetedShareIntents.add(targetedShare);
                                        }
                                    }
                                    // The first targeted intent becomes the chooser's main target
                                    // and the rest go in as EXTRA_INITIAL_INTENTS. remove(0) takes
                                    // the first entry of the filtered list, which must hold at
                                    // least one intent.
                                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Via");
                                    // toArray with an empty Parcelable array gives the
                                    // Parcelable[] type that the extra needs.
                                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                                    startActivity(chooserIntent);

                                } else {
                                    // takingNote is set before the panel appears, so another tap
                                    // during the fade-in is ignored.
                                    takingNote = true;
                                    // Looks up column 2 with spaces removed. When no note exists,
                                    // the field keeps its text, which the close paths always leave
                                    // empty.
                                    if (notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", ""))) {
                                        note.setText(notesMap.get(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")));
                                        // Puts the cursor at the end so typing continues the saved
                                        // note.
                                        note.setSelection(note.getText().length());
                                    }
                                    // bringToFront puts the panel above its siblings before it
                                    // fades in over 400 ms.
                                    notesView.bringToFront();
                                    notesView.setVisibility(View.VISIBLE);
                                    Animation fadeOut = new AlphaAnimation(0, 1);
                                    fadeOut.setDuration(400);
                                    notesView.startAnimation(fadeOut);
                                    note.requestFocus();
                                    // The keyboard is forced open once the 400 ms fade-in has
                                    // finished and the field has focus.
                                    notesView.postDelayed(new Runnable() {
                                        public void run() {
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            // SHOW_FORCED keeps the keyboard up until it is hidden
                                            // explicitly, which each close path does through
                                            // hideSoftInputFromWindow.
                                            imm.toggleSoftInputFromWindow(note.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                                        }
                                    }, 400);

                                }
                            }
                        }

                    });
                    // Note indicator at the row's left edge, centered vertically. It is shown only
                    // for rows that already have a note.
                    ImageView notesIndicator = null;
                    notesIndicator = new ImageView(getActivity());
                    RelativeLayout.LayoutParams notesIndicatorParams = null;
                    if (screenSizeLocal.equals("normal")) {
                        notesIndicatorParams = new RelativeLayout.LayoutParams((int) (40 * scale), (int) (53 * scale));
                    }
                    if (screenSizeLocal.equals("large")) {
                        notesIndicatorParams = new RelativeLayout.LayoutParams((int) (50 * scale), (int) (66 * scale));
                    } else {
                        notesIndicatorParams = new RelativeLayout.LayoutParams((int) (20 * scale), (int) (27 * scale));
                    }
                    notesIndicator.setAdjustViewBounds(true);
                    notesIndicator.setScaleType(ScaleType.FIT_XY);
                    notesIndicator.setImageResource(R.drawable.live_note_icon_big);
                    notesIndicatorParams.setMargins( (int) (5 * scale),0,0,0);
                    notesIndicatorParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    // Save and delete find this image again through 1000 plus currentNote.
                    notesIndicator.setId(1000 + tagInt);
                    // The indicator is shown only when notesMap already has this row's key. This
                    // lookup also drops newlines and carriage returns. It reads the row at tagInt,
                    // which equals i while every earlier row is one of the three built types.
                    if (notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(tagInt)[2].toString().replace(" ", "").replace("\n", "").replace("\r", ""))) {
                    } else {
                        notesIndicator.setVisibility(View.GONE);
                    }
                    all2.addView(notesIndicator, notesIndicatorParams);

                    LinearLayout.LayoutParams layoutTitle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams layoutDescription = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    LinearLayout descriptionLayout2 = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams lay2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    lay2.setMargins(0, 5, 0, 0);
                    descriptionLayout2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    descriptionLayout2.setOrientation(LinearLayout.VERTICAL);
                    // Becomes 1 when a separate heading is added above the verse.
                    int titleNotMatch = 0;
                    Log.v("Compare Title and Verse", "Title and Verse: " + SermonServiceViaScript.sermonArrayList.get(i)[1] + " vs " + SermonServiceViaScript.sermonArrayList.get(i)[2].toString().replace("+", "").replace(" ", "").replace("\n", "").replace("NIV", ""));
                    // The heading is shown only when it differs from the reference in column 2.
                    // Worked example: heading "John 3:16" and column 2 "John+3:16 NIV" both reduce
                    // to "John3:16", so no heading is added and the row shows only the verse.
                    if (!SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "").replace(" ", "").equals(SermonServiceViaScript.sermonArrayList.get(i)[2].toString()
                            .replace("+", "")
                            .replace(" ", "")
                            .replace("\n", "")
                            .replace("NIV", "")
                            .replace("ESV", "")
                            .replace("NASB", "")
                            .replace("KJV", "").replace("HCSB", ""))) {
                        titleNotMatch = 1;
                        TextView scripture = new TextView(getActivity().getBaseContext());
                        scripture.setTextColor(Color.BLACK);
                        // Same marker swap as the title: tags are removed and line breaks kept.
                        scripture.setText(Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983")).toString().replace("06161983", "\n"));
                        // The heading is 20 dip plus zoom on normal screens and 30 on large. Small
                        // screens set no size here and keep the TextView default.
                        if (screenSizeLocal.equals("normal")) {
                            int titleSize = 20 + Integer.parseInt(MainActivity.zoomLevel);
                            scripture.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
                            scripture.setPadding(0, (int) (0 * scale), 0, (int) (5 * scale));
                            layoutTitle.setMargins( (int) (30 * scale), (int) (5 * scale), (int) ( 45 * scale), 0);
                        }
                        if (screenSizeLocal.equals("large")) {
                            scripture.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30 + Integer.parseInt(MainActivity.zoomLevel));
                            scripture.setPadding(0, (int) (0 * scale), 0, (int) (5 * scale));
                            layoutTitle.setMargins( (int) (70 * scale), (int) (5 * scale), (int) ( 70 * scale), 0);
                        }
                        scripture.setTypeface(Typeface.SANS_SERIF);
                        scripture.setGravity(Gravity.LEFT);
                        scripture.setTag(tagInt);
                        // Clickable children take the touch stream, so the scroll view's own
                        // listener never sees gestures that start on them. Each child therefore
                        // repeats the swipe test.
                        scripture.setOnTouchListener( new OnTouchListener() {
                            private int initialx = 0;
                            private int currentx = 0;
                            private int padding = 0;

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Same down handling as the scroll view: scrolling is cleared and
                                // start x and scroll position are recorded.
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    padding = 0;
                                    scrolling = false;
                                    currentx = initialx = (int) event.getX();
                                    // Written to the shared oldScroll, so the up handler of
                                    // whichever view gets the release compares against it.
                                    oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
                                    Log.v("Start Scroll Position", "Position: " + String.valueOf(scrollPosition));
                                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                    currentx = (int) event.getX();
                                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                    scrolling = true;
                                    initialx = 0;
                                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                    scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
                                    float diff = (scrollPosition-oldScroll < 0) ? -(scrollPosition-oldScroll): (scrollPosition-oldScroll);
                                    if (diff > 20) {
                                        scrolling = true;
                                    }
                                    if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                        Intent intent = new Intent();
                                        intent.setAction("SWIPED_LEFT");
                                        getActivity().sendBroadcast(intent);
                                        padding = 0;
                                        initialx = 0;
                                        currentx = 0;
                                        return true;
                                    } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                        Intent intent = new Intent();
                                        intent.setAction("SWIPED_RIGHT");
                                        getActivity().sendBroadcast(intent);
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
                        // Same tap behaviour as the row container. The heading shares the
                        // container's tag, so both open the same row.
                        scripture.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!takingNote) {
                                    // The tag was boxed from tagInt when the row was built, so
                                    // intValue gives back the row index.
                                    currentNote = ((Integer) v.getTag()).intValue();
                                    if (SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Tap To Tweet This")
                                            || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("#Tweet This")
                                            || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Share On Twitter")
                                            || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Tweet This")
                                            || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("#Share This")) {
                                        List<Intent> targetedShareIntents = new ArrayList<Intent>();

                                        Intent share = new Intent(Intent.ACTION_SEND);
                                        share.setType("text/plain");
                                        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
                                        for (ResolveInfo info : resInfo) {
                                            Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                                            targetedShare.setType("text/plain");
                                            String packageName = info.activityInfo.packageName;
                                            if(!packageName.equals("com.facebook.katana")){
                                            targetedShare.putExtra(Intent.EXTRA_TEXT, SermonServiceViaScript.sermonArrayList.get(currentNote)[3].toString());
                                            targetedShare.setPackage(packageName);
                                            targetedShareIntents.add(targetedShare);
                                            }
                                        }
                                        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Via");
                                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                                        startActivity(chooserIntent);

                                    } else {
                                        takingNote = true;
                                        if (notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", ""))) {
                                            note.setText(notesMap.get(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")));
                                            note.setSelection(note.getText().length());
                                        }
                                        notesView.bringToFront();
                                        notesView.setVisibility(View.VISIBLE);
                                        Animation fadeOut = new AlphaAnimation(0, 1);
                                        fadeOut.setDuration(400);
                                        notesView.startAnimation(fadeOut);
                                        note.requestFocus();
                                        notesView.postDelayed(new Runnable() {
                                            public void run() {
                                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.toggleSoftInputFromWindow(note.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                                            }
                                        }, 400);

                                    }
                                }
                            }

                        });

                        descriptionLayout2.addView(scripture, layoutTitle);
                    }
                    // Wrapper that centers the verse body horizontally inside the row.
                    RelativeLayout rl1 = new RelativeLayout(getActivity());
                    RelativeLayout.LayoutParams rsl = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // CENTER_HORIZONTAL is applied to the body when it is added to rl1 below.
                    rsl.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rl1.setBackgroundColor(0x00000000);

                    // The verse body. Its text comes from column 3.
                    TextView scripture = new TextView(getActivity());
                    // The padding is 25 dp at the sides and 20 dp below in either orientation.
                    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        scripture.setPadding((int) (25 * scale), (int) (0 * scale), (int) (25 * scale), (int) (20 * scale));
                    } else {
                        scripture.setPadding((int) (25 * scale), (int) (0 * scale), (int) (25 * scale), (int) (20 * scale));
                    }
                    scripture.setTextColor(Color.DKGRAY);
                    // Column 3 decides the body text. Anything containing "http" shows a loading
                    // placeholder, text naming one of five translation tags is shown as is, and
                    // any other text gets " (NET)" appended.
                    boolean link = SermonServiceViaScript.sermonArrayList.get(i)[3].toString().contains("http");
                    if (link) {
                        scripture.setText("Loading Verse...");
                    } else if (SermonServiceViaScript.sermonArrayList.get(i)[3].toString().contains("NIV")
                                || SermonServiceViaScript.sermonArrayList.get(i)[3].toString().contains("ESV")
                                || SermonServiceViaScript.sermonArrayList.get(i)[3].toString().contains("NASB")
                                || SermonServiceViaScript.sermonArrayList.get(i)[3].toString().contains("HCSB")
                                || SermonServiceViaScript.sermonArrayList.get(i)[3].toString().contains("KJV")) {
                        // For example, "For God so loved the world ESV" contains a tag and is
                        // shown unchanged.
                        scripture.setText(SermonServiceViaScript.sermonArrayList.get(i)[3].toString());
                    } else {
                        // For example, "For God so loved the world" becomes "For God so loved the
                        // world (NET)".
                        scripture.setText(SermonServiceViaScript.sermonArrayList.get(i)[3].toString() + " (NET)");
                    }
                    // The body is 15 dip plus zoom on normal screens and 22 on large. Small
                    // screens keep the TextView default size.
                    if (screenSizeLocal.equals("normal")) {
                        scripture.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 + Integer.parseInt(MainActivity.zoomLevel));
                        if (titleNotMatch == 1) {
                            layoutDescription.setMargins((int) (15 * scale), 0, (int) ( 30 * scale), (int) (0 * scale));
                        } else {
                            layoutDescription.setMargins((int) (15 * scale), 0, (int) ( 30 * scale), (int) (0 * scale));
                        }
                    }
                    if (screenSizeLocal.equals("large")) {
                        scripture.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22 + Integer.parseInt(MainActivity.zoomLevel));
                        if (titleNotMatch == 1) {
                            layoutDescription.setMargins((int) (70 * scale), 0, (int) ( 70 * scale), (int) (0 * scale));
                        } else {
                            layoutDescription.setMargins((int) (70 * scale), 0, (int) ( 70 * scale), (int) (0 * scale));
                        }
                    }
                    scripture.setTextColor(Color.parseColor("#999999"));
                    // Passing null keeps the default family and applies italic only.
                    scripture.setTypeface(null, Typeface.ITALIC);
                    scripture.setGravity(Gravity.LEFT);
                    scripture.setTag(tagInt);
                    scripture.setId(5000);
                    scripture.setOnTouchListener( new OnTouchListener() {
                        private int initialx = 0;
                        private int currentx = 0;
                        private int padding = 0;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                padding = 0;
                                scrolling = false;
                                currentx = initialx = (int) event.getX();
                                oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
                                Log.v("Start Scroll Position", "Position: " + String.valueOf(scrollPosition));
                            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                currentx = (int) event.getX();
                            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                scrolling = true;
                                initialx = 0;
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
                                float diff = (scrollPosition-oldScroll < 0) ? -(scrollPosition-oldScroll): (scrollPosition-oldScroll);
                                if (diff > 20) {
                                    scrolling = true;
                                }
                                if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                    Intent intent = new Intent();
                                    intent.setAction("SWIPED_LEFT");
                                    getActivity().sendBroadcast(intent);
                                    padding = 0;
                                    initialx = 0;
                                    currentx = 0;
                                    return true;
                                } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                    Intent intent = new Intent();
                                    intent.setAction("SWIPED_RIGHT");
                                    getActivity().sendBroadcast(intent);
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
                    scripture.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!takingNote) {
                                currentNote = ((Integer) v.getTag()).intValue();
                                if (SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Tap To Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("#Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Share On Twitter")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("#Share This")) {
                                    List<Intent> targetedShareIntents = new ArrayList<Intent>();

                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
                                    for (ResolveInfo info : resInfo) {
                                        Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                                        targetedShare.setType("text/plain");
                                        String packageName = info.activityInfo.packageName;
                                        if(!packageName.equals("com.facebook.katana")){
                                        targetedShare.putExtra(Intent.EXTRA_TEXT, SermonServiceViaScript.sermonArrayList.get(currentNote)[3].toString());
                                        targetedShare.setPackage(packageName);
                                        targetedShareIntents.add(targetedShare);
                                        }
                                    }
                                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Via");
                                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                                    startActivity(chooserIntent);

                                    } else {
                                        takingNote = true;
                                        if (notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", ""))) {
                                            note.setText(notesMap.get(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")));
                                            note.setSelection(note.getText().length());
                                        }
                                        notesView.bringToFront();
                                        notesView.setVisibility(View.VISIBLE);
                                        Animation fadeOut = new AlphaAnimation(0, 1);
                                        fadeOut.setDuration(400);
                                        notesView.startAnimation(fadeOut);
                                        note.requestFocus();
                                        notesView.postDelayed(new Runnable() {
                                            public void run() {
                                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.toggleSoftInputFromWindow(note.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                                            }
                                        }, 400);

                                    }
                                }
                            }

                    });
                    // The id set here is the one the body keeps, since it comes after the earlier
                    // setId call.
                    scripture.setId(400);
                    rl1.addView(scripture, rsl);
                    // All views of the row carry this tag, so whichever one receives the tap
                    // reports the same row index.
                    descriptionLayout2.setTag(tagInt);
                    all2.setTag(tagInt);
                    descriptionLayout2.addView(rl1, layoutDescription);
                    all2.addView(descriptionLayout2, lay2);
                    mainLayout.addView(all2, layout2);
                    // The counter advances only after the whole row has been added.
                    tagInt++;
                    scripture.measure(0, 0);
                }
            } catch (Exception e1) {
                // As with titles, any failure while building this row ends the loop and the footer
                // is appended after the rows built so far.
                break;
            }
            try {
                if (SermonServiceViaScript.sermonArrayList.get(i)[0]
                        .equals("item notes")) {
                    // A notes row is a container holding an indicator and a text block made of a
                    // heading and column 2.
                    LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    // Notes rows get 15 dp of space below them, e.g. 30 px at scale 2.
                    layout2.setMargins( 0,0,0,(int)(15 * scale));
                    // Row container for the note indicator and the note texts
                    RelativeLayout all = new RelativeLayout(getActivity());
                    all.setTag(tagInt);
                    // Tapping the container outside the text block has the same effect as tapping
                    // the block. For a share-label heading, the container shares column 3 while
                    // the text block shares column 2.
                    all.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!takingNote) {
                                currentNote = ((Integer) v.getTag()).intValue();
                                if (SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Tap To Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("#Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Share On Twitter")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("#Share This")) {
                                    List<Intent> targetedShareIntents = new ArrayList<Intent>();

                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
                                    for (ResolveInfo info : resInfo) {
                                        Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                                        targetedShare.setType("text/plain");
                                        String packageName = info.activityInfo.packageName;
                                        if(!packageName.equals("com.facebook.katana")){
                                        // Column 3 is the share text from the container, matching
                                        // bible rows.
                                        targetedShare.putExtra(Intent.EXTRA_TEXT, SermonServiceViaScript.sermonArrayList.get(currentNote)[3].toString());
                                        targetedShare.setPackage(packageName);
                                        targetedShareIntents.add(targetedShare);
                                        }
                                    }
                                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Via");
                                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                                    startActivity(chooserIntent);

                                    } else {
                                        // This opener looks up column 2 with spaces removed and no
                                        // HTML step.
                                        takingNote = true;
                                        if (notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", ""))) {
                                            note.setText(notesMap.get(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")));
                                            note.setSelection(note.getText().length());
                                        }
                                        notesView.bringToFront();
                                        notesView.setVisibility(View.VISIBLE);
                                        Animation fadeOut = new AlphaAnimation(0, 1);
                                        fadeOut.setDuration(400);
                                        notesView.startAnimation(fadeOut);
                                        note.requestFocus();
                                        notesView.postDelayed(new Runnable() {
                                            public void run() {
                                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.toggleSoftInputFromWindow(note.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                                            }
                                        }, 400);

                                    }
                                }
                            }
                    });
                    ImageView notesIndicator = null;
                    if (SermonServiceViaScript.sermonArrayList.get(i)[0]
                            .equals("item notes")) {
                        notesIndicator = new ImageView(getActivity());
                        RelativeLayout.LayoutParams notesIndicatorParams = null;
                        if (screenSizeLocal.equals("normal")) {
                            notesIndicatorParams = new RelativeLayout.LayoutParams(
                                    (int) (40 * scale), (int) (53 * scale));
                        }
                        if (screenSizeLocal.equals("large")) {
                            notesIndicatorParams = new RelativeLayout.LayoutParams(
                                    (int) (50 * scale), (int) (66 * scale));
                        } else {
                            notesIndicatorParams = new RelativeLayout.LayoutParams(
                                    (int) (20 * scale), (int) (27 * scale));
                        }
                        notesIndicator.setAdjustViewBounds(true);
                        notesIndicator.setScaleType(ScaleType.FIT_XY);
                        int left = (int) (5 * scale);
                        notesIndicatorParams.setMargins( left,0,0,0);
                        notesIndicator.setImageResource(R.drawable.live_note_icon_big);
                        notesIndicatorParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        // The same 1000-plus-tag id rule as bible rows, so save and delete can
                        // find this image.
                        notesIndicator.setId(1000 + tagInt);
                        // The same visibility rule as bible rows: the image is shown only when a
                        // note is already stored under this row's key.
                        if (notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(tagInt)[2].toString().replace(" ", "").replace("\n", "").replace("\r", ""))) {
                        } else {
                            notesIndicator.setVisibility(View.GONE);
                        }
                        all.addView(notesIndicator, notesIndicatorParams);
                    }
                    // Params for the title and the text
                    LinearLayout.LayoutParams layout3 = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);

                    // Get layout for title section
                    TextView titleText = new TextView(getActivity().getBaseContext());
                    // Row heading. Tags are removed and line breaks kept by the marker swap.
                    titleText.setTextColor(Color.BLACK);
                    titleText.setText(Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983")).toString().replace("06161983", "\n"));
                    // The heading is 20 or 30 dip plus zoom. layout3 is shared with the text
                    // below, so its margins end as the 3 dp pair set for the text.
                    if (screenSizeLocal.equals("normal")) {
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 + Integer.parseInt(MainActivity.zoomLevel));
                        layout3.setMargins((int) (30 * scale), (int) (5 * scale), (int) ( 45 * scale), (int) (5 * scale));
                    }
                    if (screenSizeLocal.equals("large")) {
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30 + Integer.parseInt(MainActivity.zoomLevel));
                        layout3.setMargins((int) (70 * scale), (int) (5 * scale), (int) ( 70 * scale), (int) (5 * scale));
                    }
                    titleText.setTypeface(Typeface.SANS_SERIF);
                    titleText.setGravity(Gravity.LEFT);
                    // Get layout for texts
                    TextView mainText = new TextView(getActivity().getBaseContext());
                    mainText.setTextColor(Color.BLACK);
                    // Column 2 with tags removed and line breaks kept. This is the text the notes
                    // key is derived from.
                    mainText.setText(Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[2].toString().replace("\n", "06161983")).toString().replace("06161983", "\n"));
                    if (screenSizeLocal.equals("normal")) {
                        mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 + Integer.parseInt(MainActivity.zoomLevel));
                        layout3.setMargins((int) (30 * scale), (int) (3 * scale), (int) ( 45 * scale), (int) (3 * scale));
                    }
                    if (screenSizeLocal.equals("large")) {
                        mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25 + Integer.parseInt(MainActivity.zoomLevel));
                        layout3.setMargins((int) (70 * scale), (int) (3 * scale), (int) ( 70 * scale), (int) (3 * scale));
                    }
                    mainText.setGravity(Gravity.LEFT);
                    // Passing null with NORMAL resets any style to regular weight.
                    mainText.setTypeface(null, Typeface.NORMAL);
                    // Add to layout and add to RelativeLayout
                    LinearLayout linearLayoutTemp = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    // 15 dp above and below the text block inside the row container.
                    lay.setMargins( (int)(0*scale) ,(int)(15*scale),(int)(0*scale) , (int)(15*scale) );
                    linearLayoutTemp.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    linearLayoutTemp.setOrientation(LinearLayout.VERTICAL);
                    // The same params object is passed for both texts, so both get the margins set
                    // last.
                    linearLayoutTemp.addView(titleText, layout3);
                    linearLayoutTemp.setTag(tagInt);
                    linearLayoutTemp.addView(mainText, layout3);
                    // Same swipe test as the scroll view, needed here because the clickable block
                    // consumes its touches.
                    linearLayoutTemp.setOnTouchListener(new OnTouchListener() {
                        private int initialx = 0;
                        private int currentx = 0;
                        private int padding = 0;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                padding = 0;
                                scrolling = false;
                                currentx = initialx = (int) event.getX();
                                oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
                                Log.v("Start Scroll Position", "Position: " + String.valueOf(scrollPosition));
                            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                currentx = (int) event.getX();
                            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                scrolling = true;
                                initialx = 0;
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
                                float diff = (scrollPosition-oldScroll < 0) ? -(scrollPosition-oldScroll): (scrollPosition-oldScroll);
                                if (diff > 20) {
                                    scrolling = true;
                                }
                                if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                    Intent intent = new Intent();
                                    intent.setAction("SWIPED_LEFT");
                                    getActivity().sendBroadcast(intent);
                                    padding = 0;
                                    initialx = 0;
                                    currentx = 0;
                                    return true;
                                } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                    Intent intent = new Intent();
                                    intent.setAction("SWIPED_RIGHT");
                                    getActivity().sendBroadcast(intent);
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
                    // Tapping the text block opens the note for this row, or shares it when the
                    // heading is a share label.
                    linearLayoutTemp.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!takingNote) {
                                currentNote = ((Integer) v.getTag()).intValue();
                                if (SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Tap To Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("#Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Share On Twitter")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("#Share This")) {
                                    List<Intent> targetedShareIntents = new ArrayList<Intent>();

                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
                                    for (ResolveInfo info : resInfo) {
                                        Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                                        targetedShare.setType("text/plain");
                                        String packageName = info.activityInfo.packageName;
                                        if(!packageName.equals("com.facebook.katana")){
                                        // The text block shares column 2, the row's own text,
                                        // rather than column 3.
                                        targetedShare.putExtra(Intent.EXTRA_TEXT, SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString());
                                        targetedShare.setPackage(packageName);
                                        targetedShareIntents.add(targetedShare);
                                        }
                                    }
                                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Via");
                                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                                    startActivity(chooserIntent);

                                    } else {
                                        takingNote = true;
                                        // This opener builds the key through Html.fromHtml, the
                                        // same rule save uses, so text with markup still finds its
                                        // entry.
                                        String currentNoteText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString()).toString().replace(" ", "");
                                        if (notesMap.containsKey(currentNoteText)) {
                                            note.setText(notesMap.get(currentNoteText));
                                            note.setSelection(note.getText().length());
                                        }
                                        notesView.bringToFront();
                                        notesView.setVisibility(View.VISIBLE);
                                        Animation fadeOut = new AlphaAnimation(0, 1);
                                        fadeOut.setDuration(400);
                                        notesView.startAnimation(fadeOut);
                                        note.requestFocus();
                                        notesView.postDelayed(new Runnable() {
                                            public void run() {
                                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.toggleSoftInputFromWindow(note.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                                            }
                                        }, 400);

                                    }
                                }
                            }
                    });
                    all.addView(linearLayoutTemp, lay);
                    // The 15 dp bottom margin from layout2 separates this row from the next.
                    mainLayout.addView(all, layout2);
                    tagInt++;
                }
            } catch (Exception e1) {
                // A failing notes row ends the loop like the other row types.
                break;
            }
        }
        // A 280 by 1 dp divider, centered under the last row, before the footer.
        ImageView separator = new ImageView(getActivity());
        LinearLayout.LayoutParams layoutSeparator = new LinearLayout.LayoutParams( (int) (280*scale), (int)(1*scale) );
        layoutSeparator.setMargins(0, (int)(20*scale), 0, (int)(10*scale));
        separator.setImageResource(R.drawable.blog_divider);
        layoutSeparator.gravity = Gravity.CENTER_HORIZONTAL;
        mainLayout.addView(separator,layoutSeparator);

        // The whole footer is in one try, so a failure leaves the list without buttons but still
        // shows it.
        try {
            RelativeLayout.LayoutParams layoutEmail = null;
            RelativeLayout.LayoutParams layoutSave = null;
            RelativeLayout tutLayout = new RelativeLayout(getActivity());
            tutLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tutLayout.setBackgroundColor(0x00000000);
            // An empty 20 by 45 dp spacer centered in the footer. The email button sits to its
            // left and the save button to its right, which keeps the pair centered.
            ImageView clear = new ImageView(getActivity());
            // A fixed id so the RIGHT_OF and LEFT_OF rules below can refer to the spacer.
            clear.setId(100110011);
            RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(  (int)(20*scale), (int)(45*scale));
            clearParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tutLayout.addView(clear, clearParams);
            // Small and normal screens get 150 by 45 dp buttons.
            if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small")) {
                layoutSave = new RelativeLayout.LayoutParams(  (int)(150*scale), (int)(45*scale));
                layoutSave.addRule(RelativeLayout.RIGHT_OF, clear.getId());
                layoutSave.addRule(RelativeLayout.CENTER_VERTICAL);
                // The top margin is 30 dp in px, e.g. 60 at scale 2. The bottom 20 is raw px.
                int save = (int)(30*scale);
                layoutSave.setMargins(0, save, 0, 20);
                ImageButton emailNet = new ImageButton(getActivity());
                emailNet.setAdjustViewBounds(true);
                // scale/2 is cast to int, so the top padding is 1 px at scale 2 and 0 at scale 1.
                emailNet.setPadding(0, (int)(scale/2), 0, 0);
                emailNet.setBackgroundResource(R.drawable.button_background);
                emailNet.setImageResource(R.drawable.saveoverlay);
                // The save button compiles the outline with personal notes and writes it to
                // external storage, then shows where it went.
                emailNet.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String message = "";
                        String sermonText = "";
                        String notesText = "";
                        // Builds the export text in row order. Row 0 is written as its heading
                        // alone followed by six newlines, whatever its type. Every later row adds
                        // one block, plus its personal note when notesMap has the row's key.
                        for (int i = 0; i < SermonServiceViaScript.sermonArrayList.size(); i++) {
                            // Row 0 is assumed to be the title, and its column 1 becomes the first
                            // line of the export.
                            if (i == 0) {
                                sermonText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983")).toString().replace("06161983", "\n");
                                message = message + sermonText + "\n\n\n\n\n\n";
                            } else if (i > 0) {
                                String verseAndText = "";
                                // Notes row block: the heading between "---" markers, a blank
                                // line, then the note text, each with tags removed.
                                if (SermonServiceViaScript.sermonArrayList.get(i)[0].toString().equals("item notes")) {
                                    sermonText = SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983");
                                    notesText = SermonServiceViaScript.sermonArrayList.get(i)[2].toString().replace("\n", "06161983");
                                    verseAndText = "--- " + Html.fromHtml(sermonText).toString().replace("06161983", "\n") + " ---\n\n" + Html.fromHtml(notesText).toString().replace("06161983", "\n") + "\n\n\n\n\n";
                                } else if (SermonServiceViaScript.sermonArrayList.get(i)[1].equals(SermonServiceViaScript.sermonArrayList.get(i)[2].toString().replace("+", " "))) { // title and verse match
                                    verseAndText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[3].toString().replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n\n\n\n\n";
                                } else {
                                    sermonText = SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983");
                                    notesText = SermonServiceViaScript.sermonArrayList.get(i)[3].toString().replace("\n", "06161983");
                                    verseAndText = "--- " + Html.fromHtml(sermonText).toString().replace("06161983", "\n") + " ---\n\n" + Html.fromHtml(notesText).toString().replace("06161983", "\n") + "\n\n\n\n\n";
                                }
                                String personalNote = "";
                                // Same key rule as save: HTML removed and spaces deleted.
                                String notesNameConverted = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[2].toString()).toString().replace(" ", "");
                                if (notesMap.containsKey(notesNameConverted)) {
                                    // The note sits between two lines of asterisks under a
                                    // PERSONAL NOTE label. It goes through the marker swap so its
                                    // line breaks survive Html.fromHtml.
                                    personalNote = "********************\nPERSONAL NOTE:\n" + Html.fromHtml(notesMap.get(notesNameConverted).toString().replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n********************\n\n\n\n\n";
                                }
                                // Blocks are appended in order, so the export follows the list's
                                // order top to bottom.
                                message = message + verseAndText + personalNote;
                            }
                        }
                        // hasStorage is sampled once in onActivityCreated. The dialog is not shown
                        // when writing throws FileNotFoundException.
                        if (hasStorage) {
                            try {
                                // The file is named with today's date, so saving twice on the same
                                // day overwrites the earlier export.
                                getSermonStorageDir(message, sermonNameToUse);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                return;
                            }
                            ContextThemeWrapper ctw;
                            // The same theme choice as the spinner: Holo light dialog on API 11
                            // and later.
                            if (Build.VERSION.SDK_INT >= 11) {
                                ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                            } else {
                                ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar );
                            }

                            AlertDialog.Builder blogAlert = new AlertDialog.Builder(ctw);
                            blogAlert.setCancelable(true);
                            // The dialog recomputes the date with the same MM-dd-yyyy pattern as
                            // the file name, so the path it shows matches the file just written.
                            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                            Date resultdate = new Date(System.currentTimeMillis());
                            String date = sdf.format(resultdate);
                            // The title gives the path below the storage root: folder Sermons,
                            // then the sermon title, then the date.
                            blogAlert.setTitle("Saved at: sdcard/Sermons/"+sermonNameToUse+"/" + date);
                            blogAlert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // Cancelable with a single Close button. Dismissing it changes nothing
                            // else.
                            Dialog connectUsDialog = blogAlert.create();
                            connectUsDialog.show();
                        } else {
                            // No writable storage at setup time: only a message is shown and
                            // nothing is written.
                            ContextThemeWrapper ctw;
                            if (Build.VERSION.SDK_INT >= 11) {
                                ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                            } else {
                                ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar );
                            }

                            AlertDialog.Builder blogAlert = new AlertDialog.Builder(ctw);
                            blogAlert.setCancelable(true);
                            // The message is chosen from the cached hasStorage, not from a new
                            // check.
                            blogAlert.setTitle("There is no SD Card available for saving");
                            blogAlert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            Dialog connectUsDialog = blogAlert.create();
                            connectUsDialog.show();
                        }

                    }
                });
                // Email button params: the same size as save but on the left of the spacer, with
                // an extra 15 px left margin.
                layoutEmail = new RelativeLayout.LayoutParams(  (int)(150*scale), (int)(45*scale));
                layoutEmail.addRule(RelativeLayout.LEFT_OF, clear.getId());
                layoutEmail.addRule(RelativeLayout.CENTER_VERTICAL);
                // Uses the same top margin as save, so both buttons line up.
                layoutEmail.setMargins(15, save, 0, 20);
                ImageButton email = new ImageButton(getActivity());
                email.setAdjustViewBounds(true);
                email.setPadding(0, (int)(scale/2), (int)(2*scale), 0);
                email.setImageResource(R.drawable.email_overlay_android);
                email.setBackgroundResource(R.drawable.button_background);
                // The email button builds the same export text as save and hands it to an email
                // app instead of a file.
                email.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String message = "";
                        String sermonText = "";
                        String notesText = "";
                        Intent emailIntent;
                        // Same row walk as the save button, so the email body and the saved file
                        // hold identical text.
                        for (int i = 0; i < SermonServiceViaScript.sermonArrayList.size(); i++) {
                            if (i == 0) {
                                sermonText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983")).toString().replace("06161983", "\n");
                                message = message + sermonText + "\n\n\n\n\n\n";
                            } else if (i > 0) {
                                String verseAndText = "";
                                if (SermonServiceViaScript.sermonArrayList.get(i)[0].toString().equals("item notes")) {
                                    sermonText = SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983");
                                    notesText = SermonServiceViaScript.sermonArrayList.get(i)[2].toString().replace("\n", "06161983");
                                    verseAndText = "--- " + Html.fromHtml(sermonText).toString().replace("06161983", "\n") + " ---\n\n" + Html.fromHtml(notesText).toString().replace("06161983", "\n") + "\n\n\n\n\n";
                                } else if (SermonServiceViaScript.sermonArrayList.get(i)[1].equals(SermonServiceViaScript.sermonArrayList.get(i)[2].toString().replace("+", " "))) { // title and verse match
                                    verseAndText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[3].toString().replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n\n\n\n\n";
                                } else {
                                    sermonText = SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983");
                                    notesText = SermonServiceViaScript.sermonArrayList.get(i)[3].toString().replace("\n", "06161983");
                                    verseAndText = "--- " + Html.fromHtml(sermonText).toString().replace("06161983", "\n") + " ---\n\n" + Html.fromHtml(notesText).toString().replace("06161983", "\n") + "\n\n\n\n\n";
                                }
                                String personalNote = "";
                                String notesNameConverted = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[2].toString()).toString().replace(" ", "");
                                if (notesMap.containsKey(notesNameConverted)) {
                                    personalNote = "********************\nPERSONAL NOTE:\n" + Html.fromHtml(notesMap.get(notesNameConverted).toString().replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n********************\n\n\n\n\n";
                                }
                                message = message + verseAndText + personalNote;
                            }
                        }
                        // A mailto URI with no address makes ACTION_SENDTO match email apps only.
                        // The recipient is left for the user to fill in.
                        emailIntent = new Intent( Intent.ACTION_SENDTO, Uri.fromParts( "mailto","", null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sermon");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                        // Wrapped in a chooser, so the user picks the mail app on every send.
                        startActivity(Intent.createChooser(emailIntent,"Send email with..."));


                    }
                });
                // The email button is added first and save second. Their positions come from the
                // LEFT_OF and RIGHT_OF rules, not the order.
                tutLayout.addView(email, layoutEmail);
                tutLayout.addView(emailNet, layoutSave);
                mainLayout.addView(tutLayout);
            }
            // Large screens get bigger buttons, 230 by 60 dp instead of 150 by 45, with the same
            // behaviour.
            if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
                    // At scale 2 this is 460 by 120 px.
                    layoutSave = new RelativeLayout.LayoutParams( (int)(230*scale), (int)(60*scale));
                    layoutSave.addRule(RelativeLayout.RIGHT_OF, clear.getId());
                    layoutSave.addRule(RelativeLayout.CENTER_VERTICAL);
                    int save = (int)(30*scale);
                    layoutSave.setMargins(0, save, 0, 20);

                    ImageButton emailNet = new ImageButton(getActivity());
                    emailNet.setAdjustViewBounds(true);
                    emailNet.setPadding(0, (int)(scale/2), 0, 0);
                    emailNet.setImageResource(R.drawable.saveoverlay);
                    emailNet.setBackgroundResource(R.drawable.button_background);
                    // Same save behaviour as the smaller footer. Only the dialog title differs: it
                    // starts with "Sermon saved at:" on its own line.
                    emailNet.setOnClickListener( new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String message = "";
                            String sermonText = "";
                            String notesText = "";
                            // Same export rules as the small-screen save button.
                            for (int i = 0; i < SermonServiceViaScript.sermonArrayList.size(); i++) {
                                if (i == 0) {
                                    sermonText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983")).toString().replace("06161983", "\n");
                                    message = message + sermonText + "\n\n\n\n\n\n";
                                } else if (i > 0) {
                                    String verseAndText = "";
                                    if (SermonServiceViaScript.sermonArrayList.get(i)[0].toString().equals("item notes")) {
                                        sermonText = SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983");
                                        notesText = SermonServiceViaScript.sermonArrayList.get(i)[2].toString().replace("\n", "06161983");
                                        verseAndText = "--- " + Html.fromHtml(sermonText).toString().replace("06161983", "\n") + " ---\n\n" + Html.fromHtml(notesText).toString().replace("06161983", "\n") + "\n\n\n\n\n";
                                    } else if (SermonServiceViaScript.sermonArrayList.get(i)[1].equals(SermonServiceViaScript.sermonArrayList.get(i)[2].toString().replace("+", " "))) { // title and verse match
                                        verseAndText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[3].toString().replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n\n\n\n\n";
                                    } else {
                                        sermonText = SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983");
                                        notesText = SermonServiceViaScript.sermonArrayList.get(i)[3].toString().replace("\n", "06161983");
                                        verseAndText = "--- " + Html.fromHtml(sermonText).toString().replace("06161983", "\n") + " ---\n\n" + Html.fromHtml(notesText).toString().replace("06161983", "\n") + "\n\n\n\n\n";
                                    }
                                    String personalNote = "";
                                    String notesNameConverted = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[2].toString()).toString().replace(" ", "");
                                    if (notesMap.containsKey(notesNameConverted)) {
                                        personalNote = "********************\nPERSONAL NOTE:\n" + Html.fromHtml(notesMap.get(notesNameConverted).toString().replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n********************\n\n\n\n\n";
                                    }
                                    message = message + verseAndText + personalNote;
                                }
                            }
                            // Writing is attempted only when storage was writable at setup.
                            // Otherwise the no-card dialog is shown.
                            if (hasStorage) {
                                try {
                                    getSermonStorageDir(message, sermonNameToUse);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                ContextThemeWrapper ctw;
                                if (Build.VERSION.SDK_INT >= 11) {
                                    ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                                } else {
                                    ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar );
                                }

                                AlertDialog.Builder blogAlert = new AlertDialog.Builder(ctw);
                                blogAlert.setCancelable(true);
                                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                                Date resultdate = new Date(System.currentTimeMillis());
                                String date = sdf.format(resultdate);
                                // The newline puts the path on its own line under the label.
                                blogAlert.setTitle("Sermon saved at: \nsdcard/Sermons/"+sermonNameToUse+"/" + date);
                                blogAlert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                Dialog connectUsDialog = blogAlert.create();
                                connectUsDialog.show();
                            } else {
                                ContextThemeWrapper ctw;
                                if (Build.VERSION.SDK_INT >= 11) {
                                    ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                                } else {
                                    ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar );
                                }

                                AlertDialog.Builder blogAlert = new AlertDialog.Builder(ctw);
                                blogAlert.setCancelable(true);
                                blogAlert.setTitle("There is no SD Card available for saving");
                                blogAlert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                Dialog connectUsDialog = blogAlert.create();
                                connectUsDialog.show();
                            }

                        }
                    });
                    // The large email button has no extra left margin, unlike the small one.
                    layoutEmail = new RelativeLayout.LayoutParams(  (int)(230*scale), (int)(60*scale));
                    layoutEmail.addRule(RelativeLayout.LEFT_OF, clear.getId());
                    layoutEmail.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutEmail.setMargins(0, save, 0, 20);

                    ImageButton email = new ImageButton(getActivity());
                    email.setAdjustViewBounds(true);
                    email.setPadding(0, (int)(scale/2), (int)(2*scale), 0);
                    email.setImageResource(R.drawable.email_overlay_android);
                    email.setBackgroundResource(R.drawable.button_background);
                    // Same email behaviour as the smaller footer.
                    email.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String message = "";
                            String sermonText = "";
                            String notesText = "";
                            Intent emailIntent;
                            for (int i = 0; i < SermonServiceViaScript.sermonArrayList.size(); i++) {
                                if (i == 0) {
                                    sermonText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983")).toString().replace("06161983", "\n");
                                    message = message + sermonText + "\n\n\n\n\n\n";
                                } else if (i > 0) {
                                    String verseAndText = "";
                                    if (SermonServiceViaScript.sermonArrayList.get(i)[0].toString().equals("item notes")) {
                                        sermonText = SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983");
                                        notesText = SermonServiceViaScript.sermonArrayList.get(i)[2].toString().replace("\n", "06161983");
                                        verseAndText = "--- " + Html.fromHtml(sermonText).toString().replace("06161983", "\n") + " ---\n\n" + Html.fromHtml(notesText).toString().replace("06161983", "\n") + "\n\n\n\n\n";
                                    } else if (SermonServiceViaScript.sermonArrayList.get(i)[1].equals(SermonServiceViaScript.sermonArrayList.get(i)[2].toString().replace("+", " "))) { // title and verse match
                                        verseAndText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[3].toString().replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n\n\n\n\n";
                                    } else {
                                        sermonText = SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983");
                                        notesText = SermonServiceViaScript.sermonArrayList.get(i)[3].toString().replace("\n", "06161983");
                                        verseAndText = "--- " + Html.fromHtml(sermonText).toString().replace("06161983", "\n") + " ---\n\n" + Html.fromHtml(notesText).toString().replace("06161983", "\n") + "\n\n\n\n\n";
                                    }
                                    String personalNote = "";
                                    String notesNameConverted = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[2].toString()).toString().replace(" ", "");
                                    if (notesMap.containsKey(notesNameConverted)) {
                                        personalNote = "********************\nPERSONAL NOTE:\n" + Html.fromHtml(notesMap.get(notesNameConverted).toString().replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n********************\n\n\n\n\n";
                                    }
                                    message = message + verseAndText + personalNote;
                                }
                            }
                            // Same mailto intent and chooser as the small footer.
                            emailIntent = new Intent( Intent.ACTION_SENDTO, Uri.fromParts( "mailto","", null));
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sermon");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                            startActivity(Intent.createChooser(emailIntent,"Send email with..."));


                        }
                    });
                    // Same spacer-based placement as the small footer.
                    tutLayout.addView(email, layoutEmail);
                    tutLayout.addView(emailNet, layoutSave);
                    mainLayout.addView(tutLayout);
            }
        } catch (Exception e1) {
        }
        try {
            // A final zero-height TextView closes the content. 0 * scale is 0 at any density.
            LinearLayout.LayoutParams fillerLayout = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, (int) (0 * scale));
            TextView filler = new TextView(getActivity());
            filler.setLayoutParams(fillerLayout);
            mainLayout.addView(filler);
        } catch (Exception e1) {
        }
        // Added once the content is complete, so the first layout pass sees the whole list.
        addToScroll.addView(sv);

    }
	/**
	 * Empties the current scroll view and shows the spinner while new rows load. It needs sv, so
	 * it must follow a build.
	 */
	public void blankSermon(){
		// Only the scroll view's content is removed. The scroll view itself stays in
		// addToScrollActual until gotSermon replaces it.
		sv.removeAllViews();
		// Resetting to 0 makes the next gotSermon open at the top instead of the old offset.
		scrollPosition = 0;
		sermonSpinner.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Rebuilds the whole list from sermonArrayList into a new scroll view, replaces whatever
	 * addToScrollActual held, and returns to the last recorded scroll position. It relies on note,
	 * sermonSpinner, screenSizeLocal and the swipe threshold from onActivityCreated. Both zoom
	 * buttons call it to apply the new text sizes.
	 */
	public void gotSermon()
	{
				// Density factor for every dp value below, e.g. 2.0 turns 30 dp into 60 px.
				final float scale = getActivity().getResources().getDisplayMetrics().density;
				// Reset so the tags match row indices again from the first row.
				tagInt = 0;
				// Looked up again so the tap handlers built below use the panel that is in the
				// activity now.
				notesView = (LinearLayout) getActivity().findViewById(R.id.notesViewContainer);

				// The spinner is hidden before the new list goes in.
				sermonSpinner.setVisibility(View.INVISIBLE);
				
				// A new scroll view each rebuild. The old one and its listeners are dropped when
				// addToScrollActual is cleared further down.
				sv = new ScrollView(getActivity());
				sv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				sv.setBackgroundColor(Color.TRANSPARENT);
				sv.setVerticalFadingEdgeEnabled(false);
				// The same swipe rules as the first build, written as separate ifs. Each event
				// carries one action, so at most one branch runs.
				sv.setOnTouchListener(new OnTouchListener()
				{
					private int padding = 0;
					private int initialx = 0;
					private int currentx = 0;
					
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						// Down clears the shared scrolling flag and records the start x and scroll
						// position.
						if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
							padding = 0;
							scrolling = false;
							initialx = (int) event.getX();
							currentx = (int) event.getX();

							// Same int quotient as the first build, kept on the scale that
							// scrollPosition uses.
							oldScroll = sv.getScrollY() / sv.getLayoutParams().height;

							Log.v("Start Scroll Position", "Position: " + String.valueOf(scrollPosition));
						}

						if (event.getAction() == MotionEvent.ACTION_MOVE)
							currentx = (int) event.getX();

						// A parent taking over the gesture sends a cancel, which marks it as a
						// scroll.
						if (event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							scrolling = true;
							initialx = 0;
						}

						if (event.getAction() == MotionEvent.ACTION_UP)
						{
							// The value saved here is what the rebuild restores through sv.post at
							// the end.
							scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;

							float direction = 0;
							if (scrollPosition - oldScroll < 0)
							{
								direction = -(scrollPosition - oldScroll);
							}
							else
								direction = scrollPosition - oldScroll;
							
							// More than 20 units of vertical travel means the user was scrolling,
							// so the horizontal test below is skipped.
							if (direction > 20)
							{
								scrolling = true;
							}

							// Same left-swipe test as the first build: travel above
							// REL_SWIPE_MIN_DISTANCE, e.g. 300 > 240, broadcasts SWIPED_LEFT.
							if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling)
							{
								Intent myLocalIntent = new Intent();
								myLocalIntent.setAction("SWIPED_LEFT");
								getActivity().sendBroadcast(myLocalIntent);

								padding = 0;
								initialx = 0;
								currentx = 0;
								return true;
							}
							else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling)
							{
								// The rightward mirror of the test above. A broadcast goes out
								// with action SWIPED_RIGHT.
								Intent myLocalIntent = new Intent();
								myLocalIntent.setAction("SWIPED_RIGHT");
								getActivity().sendBroadcast(myLocalIntent);

								padding = 0;
								initialx = 0;
								currentx = 0;
								return true;
							}
							else
							{
								padding = 0;
								initialx = 0;
								currentx = 0;
							}

						}

						// false lets the scroll view keep scrolling normally for every gesture
						// that is not a swipe.
						return false;
					}

				});

				// The single child column the scroll view needs for all rows.
				LinearLayout content = new LinearLayout(getActivity());
				content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				content.setBackgroundColor(Color.TRANSPARENT);
				content.setOrientation(LinearLayout.VERTICAL);

				// The column is attached first and rows are appended to it below.
				sv.addView(content);
								
				// No try wraps the rows here, so an exception from a malformed row leaves
				// gotSermon before the footer is built and before the old list is replaced.
				for (int x = 0; x < SermonServiceViaScript.sermonArrayList.size(); x++)
				{
					// Title row: checks whether the stored notes belong to this sermon, then adds
					// the heading and its column 2 line.
					if (SermonServiceViaScript.sermonArrayList.get(x)[0].equals("title"))
					{
						// Same check as the first build: a title whose column 2 differs from the
						// stored marker clears both the saved preferences and the in-memory notes.
						if (!SermonServiceViaScript.sermonArrayList.get(x)[2].toString().equals(notesMap.get("dateOfSermon")))
						{
							// Context.MODE_PRIVATE is the 0 used in onActivityCreated, so both
							// refer to the same notes file.
							getActivity().getSharedPreferences("mosaicCincyNotes", Context.MODE_PRIVATE).edit().clear().commit();
							notesMap.clear();
						}
						
						// The marker is stored after the check, so later titles compare against
						// this one.
						notesMap.put("dateOfSermon", SermonServiceViaScript.sermonArrayList.get(x)[2].toString());

						// Title View
						
						LinearLayout.LayoutParams titlep = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

						TextView titleview = new TextView(getActivity().getBaseContext());

						titleview.setTextColor(Color.BLACK);

						// The marker swap keeps line breaks through Html.fromHtml, which would
						// otherwise turn them into spaces.
						String tempText = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");
						tempText = Html.fromHtml(tempText).toString();
						tempText = tempText.replace("06161983", "\n");
						titleview.setText(tempText);

						SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");

						String currentDateandTime = df.format(new java.sql.Date(System.currentTimeMillis()));

						// The last title built names the folder used by the save buttons.
						sermonNameToUse = tempText;
								
						if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
						{
							// The title is 25 dip plus zoom on small and normal screens, 40 on
							// large, e.g. 26 and 41 with zoom "1".
							titleview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25
									+ Integer.parseInt(MainActivity.zoomLevel));
							titleview.setPadding(0, (int)(15 * scale), 0, (int)(0 * scale));
							titlep.setMargins((int)(30 * scale), 30, (int)(45 * scale), 0);
							
						}
						
						if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
						{
							titleview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40
									+ Integer.parseInt(MainActivity.zoomLevel));
							titleview.setPadding(0, (int)(15 * scale), 0, (int)(0 * scale));
							titlep.setMargins((int)(70 * scale), 30, (int)(70 * scale), 0);
						}

						titleview.setTextColor(Color.parseColor("#00398e"));
						titleview.setTypeface(Typeface.SANS_SERIF);
						titleview.setGravity(Gravity.LEFT);
						// The title takes the current tag and the counter advances, so a title row
						// uses up one index.
						titleview.setTag(tagInt);
						
						content.addView(titleview, titlep);

						// After this increment, tagInt is the index of the next row.
						tagInt++;

						// speaker view

						LinearLayout.LayoutParams speakerp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

						TextView speakerview = new TextView(getActivity().getBaseContext());

						speakerview.setTextColor(Color.BLACK);

						// Column 2 is shown as is. It is the value kept as the dateOfSermon
						// marker.
						speakerview.setText(SermonServiceViaScript.sermonArrayList.get(x)[2].toString());

						if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
						{
							speakerview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15
									+ Integer.parseInt(MainActivity.zoomLevel));
							speakerview.setPadding(0, 0, 0, (int)(15 * scale));
							speakerp.setMargins((int)(30 * scale), 0, (int)(45 * scale), (int)(0 * scale));
							
						}
						
						if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
						{
							speakerview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20
									+ Integer.parseInt(MainActivity.zoomLevel));
							speakerview.setPadding(0, 0, 0, (int)(15 * scale));
							speakerp.setMargins((int)(70 * scale), 0, (int)(70 * scale), (int)(0 * scale));
						}

						speakerview.setTextColor(Color.parseColor("#999999"));
						speakerview.setTypeface(null, Typeface.BOLD);
						speakerview.setGravity(Gravity.LEFT);
						// Takes the next tag without advancing the counter, like the description
						// line in the first build.
						speakerview.setTag(tagInt);
						
						content.addView(speakerview, speakerp);

					}

					// Bible row: a tappable container with an indicator, an optional heading and
					// the verse body.
					if (SermonServiceViaScript.sermonArrayList.get(x)[0].equals("item bible"))
					{
						
						LinearLayout.LayoutParams bigLayParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

						// Relative Layout For Holding Screen Items
						RelativeLayout parentRel = new RelativeLayout(getActivity());
						
						// The row index goes on the container so its click handler can find the
						// row in sermonArrayList.
						parentRel.setTag(tagInt);
						
						// Tapping outside the heading and body still opens the row.
						parentRel.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								if (!takingNote)
								{
									// The tag is the row's index in sermonArrayList.
									currentNote = (Integer) v.getTag();
									
									// The variable named url holds the heading with newlines
									// swapped for the marker. It is used only to compare against
									// the share labels.
									String url = SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString();
									url = url.replace("\n", "06161983");
									
									// One of five exact labels switches the row to sharing. Any
									// other heading opens the note panel.
									if (url.equals("Tap To Tweet This") || url.equals("#Tweet This") || 
											url.equals("Share On Twitter") || url.equals("Tweet This") || url.equals("#Share This"))
									{
										// Targeted share intents, one per text/plain handler,
										// except one excluded package.
										List<Intent> targetedShareIntents = new ArrayList<Intent>();
										Intent share = new Intent(android.content.Intent.ACTION_SEND);
										share.setType("text/plain");
										
										List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(
												share, 0);
										
										// queryIntentActivities lists every activity that accepts
										// ACTION_SEND with text/plain.
										for (ResolveInfo info : resInfo)
										{
											String packageName = info.activityInfo.packageName;
											
											// The excluded package gets no intent, so it never
											// appears in the chooser.
											if (!packageName.equals("com.facebook.katana"))
											{
												Intent targetedShare = new Intent(
														android.content.Intent.ACTION_SEND);
												targetedShare.setType("text/plain");
						
												targetedShare.putExtra(
						
												android.content.Intent.EXTRA_TEXT, SermonServiceViaScript.sermonArrayList.get(currentNote)[3].toString());
						
												targetedShare.setPackage(packageName);
						
												targetedShareIntents.add(targetedShare);
											}
										}
						
										// The first filtered intent is the chooser target. The
										// filtered list must not be empty for remove(0).
										Intent chooserIntent = Intent.createChooser(
												targetedShareIntents.remove(0), "Share Via");
						
										// The remaining targeted intents are offered as extra
										// chooser entries.
										chooserIntent.putExtra(
												android.content.Intent.EXTRA_INITIAL_INTENTS,
												targetedShareIntents.toArray(new Parcelable[] {}));
						
										startActivity(chooserIntent);
									}
									else
									{
										// Set before the panel shows, so taps during the fade-in
										// are ignored.
										takingNote = true;
										
										// The bible-row key is column 2 minus spaces with no HTML
										// step.
										if (notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")))
										{
											note.setText(notesMap.get(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")));
											note.setSelection(note.getText().length());
										}
		
										// bringToFront keeps the panel above the scroll view
										// inside its parent.
										notesView.bringToFront();
										notesView.setVisibility(View.VISIBLE);
										AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
										anim.setDuration(400);
										notesView.startAnimation(anim);
		
										note.requestFocus();
		
										// After the 400 ms fade, the keyboard is forced up for the
										// focused field.
										notesView.postDelayed(new Runnable()
										{
		
											@Override
											public void run()
											{
												// Runs on the UI thread through postDelayed, so
												// getActivity() must still be attached when it
												// fires.
												final InputMethodManager imm = (InputMethodManager) getActivity()
														.getSystemService(
																Context.INPUT_METHOD_SERVICE);
												imm.toggleSoftInputFromWindow(
														note.getApplicationWindowToken(),
														InputMethodManager.SHOW_FORCED, 0);
											}
		
										}, 400);
									}
								}
							}
						});
						
						
						// ImageViews
						ImageView noteImg = new ImageView(getActivity());
						RelativeLayout.LayoutParams noteParams;

						if (screenSizeLocal.equals("normal"))
						{
							noteParams = new RelativeLayout.LayoutParams((int)(40 * scale), (int)(53 * scale));
						}
						
						if (screenSizeLocal.equals("large"))
						{
							noteParams = new RelativeLayout.LayoutParams((int)(50 * scale), (int)(66 * scale));
						}
						else
						{
							noteParams = new RelativeLayout.LayoutParams((int)(20 * scale), (int)(27 * scale));
						}

						noteImg.setAdjustViewBounds(true);
						noteImg.setScaleType(ImageView.ScaleType.FIT_XY);
						noteParams.setMargins((int)(5 * scale), 0, 0, 0);

						noteImg.setImageResource(R.drawable.live_note_icon_big);

						noteParams.addRule(RelativeLayout.CENTER_VERTICAL);

						// Save and delete find this image again through 1000 plus currentNote.
						noteImg.setId(tagInt + 1000);
						
						// Hide notes if no notes on view
						if (!notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(tagInt)[2].toString().replace(" ", "")
								.replace("\n", "").replace("\r", "")))
						{
							noteImg.setVisibility(View.GONE);
						}
						
						// Added before the text so the row's other views draw above the indicator.
						parentRel.addView(noteImg, noteParams);
						
						// Row Layout
						
						LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						
						LinearLayout.LayoutParams titlep = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						
						LinearLayout row = new LinearLayout(getActivity());
						
						// Relative Layout For Holding Screen Items
						RelativeLayout verseLay = new RelativeLayout(getActivity());

						RelativeLayout.LayoutParams verseRel = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						verseRel.addRule(RelativeLayout.CENTER_HORIZONTAL);
						verseLay.setBackgroundColor(Color.TRANSPARENT);
						
						RelativeLayout.LayoutParams layCont = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						layCont.setMargins(0, 5, 0, 0);
						
						row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
						row.setOrientation(LinearLayout.VERTICAL);
						
						// Becomes 1 when a separate heading is shown above the verse.
						int hasReference = 0;
						// The heading with newlines and spaces removed, e.g. "John 3:16" becomes
						// "John3:16".
						String textReference = SermonServiceViaScript.sermonArrayList.get(x)[1].toString();
						textReference = textReference.replace("\n", "");
						textReference = textReference.replace(" ", "");
						
						// Worked example: "John+3:16 ESV" becomes "John 3:16 ESV", then
						// "John3:16ESV", then "John3:16". Turning "+" into a space first gives the
						// same result as deleting it, because spaces are removed next.
						String textFrom = SermonServiceViaScript.sermonArrayList.get(x)[2].toString();
						textFrom = textFrom.replace("+", " ").replace(" ", "").replace("\n", "").replace("NIV", "")
								.replace("ESV", "").replace("NASB", "").replace("KJV", "").replace("HCSB", "");
						
						// A heading that reduces to the same string as the reference is left out,
						// so the verse stands alone.
						if (!textReference.equals(textFrom))
						{
							hasReference = 1;
							
							TextView titleview = new TextView(getActivity().getBaseContext());
							
							titleview.setTextColor(Color.BLACK);
							
							String tempText = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");
							
							tempText = Html.fromHtml(tempText).toString();
							
							tempText = tempText.replace("06161983", "\n");
							
							titleview.setText(tempText);
							
							// The heading is 20 or 30 dip plus zoom. Small screens keep the
							// default size.
							if (screenSizeLocal.equals("normal"))
							{
								titleview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20
										+ Integer.parseInt(MainActivity.zoomLevel));
								titleview.setPadding(0, (int)(0 * scale), 0, (int)(5 * scale));
								
								titlep.setMargins((int)(30 * scale), (int)(5 * scale), (int)(45 * scale), 0);
								
							}
							if (screenSizeLocal.equals("large"))
							{
								titleview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30
										+ Integer.parseInt(MainActivity.zoomLevel));
								titleview.setPadding(0, (int)(0 * scale), 0, (int)(5 * scale));
								
								titlep.setMargins((int)(70 * scale), (int)(5 * scale), (int)(70 * scale), 0);
							}
							titleview.setTypeface(Typeface.SANS_SERIF);
							titleview.setGravity(Gravity.LEFT);
							
							// The heading shares the row's tag, so tapping it opens the same note.
							titleview.setTag(tagInt);
							
							// The heading repeats the swipe test because, being clickable, it
							// keeps its touches away from the scroll view's listener.
							titleview.setOnTouchListener(new OnTouchListener()
							{
								private int padding = 0;
								private int initialx = 0;
								private int currentx = 0;
								
								@Override
								public boolean onTouch(View v, MotionEvent event)
								{
									if (event.getAction() == MotionEvent.ACTION_DOWN)
									{
										padding = 0;
										scrolling = false;
										initialx = (int) event.getX();
										currentx = (int) event.getX();

										oldScroll = sv.getScrollY() / sv.getLayoutParams().height;

										Log.v("Start Scroll Position", "Position: "
												+ String.valueOf(scrollPosition));
									}

									if (event.getAction() == MotionEvent.ACTION_MOVE)
										currentx = (int) event.getX();

									if (event.getAction() == MotionEvent.ACTION_CANCEL)
									{
										scrolling = true;
										initialx = 0;
									}

									// On release, the same scroll check and swipe tests run as for
									// the scroll view.
									if (event.getAction() == MotionEvent.ACTION_UP)
									{
										scrollPosition = sv.getScrollY()
												/ sv.getLayoutParams().height;

										float direction = 0;
										if (scrollPosition - oldScroll < 0)
										{
											direction = -(scrollPosition - oldScroll);
										}
										else
											direction = scrollPosition - oldScroll;

										if (direction > 20)
										{
											scrolling = true;
										}

										// Left swipe when the start x exceeds the end x by more
										// than the threshold.
										if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling)
										{
											Intent myLocalIntent = new Intent();
											myLocalIntent.setAction("SWIPED_LEFT");
											getActivity().sendBroadcast(myLocalIntent);

											padding = 0;
											initialx = 0;
											currentx = 0;
											return true;
										}
										else if (initialx - currentx < -REL_SWIPE_MIN_DISTANCE && !scrolling)
										{
											// The right-swipe test here is written as initialx -
											// currentx < -threshold, equal to -initialx + currentx
											// > threshold.
											Intent myLocalIntent = new Intent();
											myLocalIntent.setAction("SWIPED_RIGHT");
											getActivity().sendBroadcast(myLocalIntent);

											padding = 0;
											initialx = 0;
											currentx = 0;
											return true;
										}
										else
										{
											padding = 0;
											initialx = 0;
											currentx = 0;
										}

									}

									return false;
								}

							});
							
							// Same tap behaviour as the row container.
							titleview.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									if (!takingNote)
									{
										// The unboxed tag is the row index.
										currentNote = (Integer) v.getTag();
										
										String url = SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString();
										url = url.replace("\n", "06161983");
										
										if (url.equals("Tap To Tweet This") || url.equals("#Tweet This") || 
												url.equals("Share On Twitter") || url.equals("Tweet This") || url.equals("#Share This"))
										{
											List<Intent> targetedShareIntents = new ArrayList<Intent>();
											Intent share = new Intent(android.content.Intent.ACTION_SEND);
											share.setType("text/plain");
											
											List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(
													share, 0);
											
											for (ResolveInfo info : resInfo)
											{
												String packageName = info.activityInfo.packageName;
												
												if (!packageName.equals("com.facebook.katana"))
												{
													Intent targetedShare = new Intent(
															android.content.Intent.ACTION_SEND);
													targetedShare.setType("text/plain");
							
													targetedShare.putExtra(
							
													android.content.Intent.EXTRA_TEXT, SermonServiceViaScript.sermonArrayList.get(currentNote)[3].toString());
							
													targetedShare.setPackage(packageName);
							
													targetedShareIntents.add(targetedShare);
												}
											}
							
											Intent chooserIntent = Intent.createChooser(
													targetedShareIntents.remove(0), "Share Via");
							
											chooserIntent.putExtra(
													android.content.Intent.EXTRA_INITIAL_INTENTS,
													targetedShareIntents.toArray(new Parcelable[] {}));
							
											startActivity(chooserIntent);
										}
										else
										{
											takingNote = true;
											
											if (notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")))
											{
												note.setText(notesMap.get(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")));
												note.setSelection(note.getText().length());
											}
			
											notesView.bringToFront();
											notesView.setVisibility(View.VISIBLE);
											AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
											anim.setDuration(400);
											notesView.startAnimation(anim);
			
											note.requestFocus();
			
											notesView.postDelayed(new Runnable()
											{
			
												@Override
												public void run()
												{
													final InputMethodManager imm = (InputMethodManager) getActivity()
															.getSystemService(
																	Context.INPUT_METHOD_SERVICE);
													imm.toggleSoftInputFromWindow(
															note.getApplicationWindowToken(),
															InputMethodManager.SHOW_FORCED, 0);
												}
			
											}, 400);
										}
									}
								}
							});
							
							// The heading is added to the row before the body, so it sits above
							// the verse.
							row.addView(titleview, titlep);
						}
						
						
						
						
						// Verse body. Its text comes from column 3.
						TextView body = new TextView(getActivity());

						body.setTextColor(Color.BLACK);

						// The padding is 25 dp at the sides and 20 dp below in either orientation.
						if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
						{
							body.setPadding((int)(25 * scale), (int)(0 * scale), (int)(25 * scale),
									(int)(20 * scale));
						}
						else
						{
							body.setPadding((int)(25 * scale), (int)(0 * scale), (int)(25 * scale),
									(int)(20 * scale));
						}

						// Column 3 without "http" is shown directly, with " (NET)" added unless it
						// names one of five translation tags.
						if (!SermonServiceViaScript.sermonArrayList.get(x)[3].toString().contains("http"))
						{
							if (SermonServiceViaScript.sermonArrayList.get(x)[3].toString().contains("NIV")
									|| SermonServiceViaScript.sermonArrayList.get(x)[3].toString().contains("ESV")
									|| SermonServiceViaScript.sermonArrayList.get(x)[3].toString().contains("NASB")
									|| SermonServiceViaScript.sermonArrayList.get(x)[3].toString().contains("HCSB")
									|| SermonServiceViaScript.sermonArrayList.get(x)[3].toString().contains("KJV"))
							{
								body.setText(SermonServiceViaScript.sermonArrayList.get(x)[3].toString());
							}
							else
							{
								body.setText(SermonServiceViaScript.sermonArrayList.get(x)[3].toString() + " (NET)");
							}
						}
						else
						{
							// A column 3 with a link shows this placeholder instead of the link.
							body.setText("Loading Verse...");
						}

						// The body is 15 dip plus zoom on normal screens and 22 on large.
						if (screenSizeLocal.equals("normal"))
						{
							body.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Integer
									.parseInt(MainActivity.zoomLevel) + 15);

							if (hasReference == 1)
							{
								rowParams.setMargins((int)(15 * scale), (int)(0 * scale), (int)(30 * scale), (int)(0 * scale));
							}
							else
								rowParams.setMargins((int)(15 * scale), (int)(0 * scale), (int)(30 * scale), (int)(0 * scale));

						}

						if (screenSizeLocal.equals("large"))
						{
							body.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22
									+ Integer.parseInt(MainActivity.zoomLevel));

							if (hasReference == 1)
							{
								rowParams.setMargins((int)(70 * scale), (int)(0 * scale), (int)(70 * scale), (int)(0 * scale));
							}
							else
								rowParams.setMargins((int)(70 * scale), (int)(0 * scale), (int)(70 * scale), (int)(0 * scale));
						}

						// This gray replaces the black set when the view was created.
						body.setTextColor(Color.parseColor("#999999"));
						body.setTypeface(null, Typeface.ITALIC);
						body.setGravity(Gravity.LEFT);
						// The body shares the row's tag, so its own click handler opens the same
						// row.
						body.setTag(tagInt);
						
						body.setId(5000);
						
						// Same swipe handling as the heading, needed because the body consumes its
						// own touches.
						body.setOnTouchListener(new OnTouchListener()
						{
							private int padding = 0;
							private int initialx = 0;
							private int currentx = 0;
							
							
							@Override
							public boolean onTouch(View v, MotionEvent event)
							{
								// Down resets the shared flag and records the start x and scroll.
								if (event.getAction() == MotionEvent.ACTION_DOWN)
								{
									padding = 0;
									scrolling = false;
									initialx = (int) event.getX();
									currentx = (int) event.getX();

									oldScroll = sv.getScrollY() / sv.getLayoutParams().height;

									Log.v("Start Scroll Position", "Position: "
											+ String.valueOf(scrollPosition));
								}

								if (event.getAction() == MotionEvent.ACTION_MOVE)
									currentx = (int) event.getX();

								if (event.getAction() == MotionEvent.ACTION_CANCEL)
								{
									scrolling = true;
									initialx = 0;
								}

								// The release decides between scroll, left swipe, right swipe or a
								// plain tap.
								if (event.getAction() == MotionEvent.ACTION_UP)
								{
									scrollPosition = sv.getScrollY()
											/ sv.getLayoutParams().height;

									float direction = 0;
									if (scrollPosition - oldScroll < 0)
									{
										direction = -(scrollPosition - oldScroll);
									}
									else
										direction = scrollPosition - oldScroll;

									if (direction > 20)
									{
										scrolling = true;
									}

									if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling)
									{
										Intent myLocalIntent = new Intent();
										myLocalIntent.setAction("SWIPED_LEFT");
										getActivity().sendBroadcast(myLocalIntent);

										padding = 0;
										initialx = 0;
										currentx = 0;
										return true;
									}
									else if (initialx - currentx < -REL_SWIPE_MIN_DISTANCE && !scrolling)
									{
										Intent myLocalIntent = new Intent();
										myLocalIntent.setAction("SWIPED_RIGHT");
										getActivity().sendBroadcast(myLocalIntent);

										padding = 0;
										initialx = 0;
										currentx = 0;
										return true;
									}
									else
									{
										padding = 0;
										initialx = 0;
										currentx = 0;
									}

								}

								return false;
							}

						});
						
						// Same tap handling as the row container and heading.
						body.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								if (!takingNote)
								{
									currentNote = (Integer) v.getTag();
									
									String url = SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString();
									url = url.replace("\n", "06161983");
									
									if (url.equals("Tap To Tweet This") || url.equals("#Tweet This") || 
											url.equals("Share On Twitter") || url.equals("Tweet This") || url.equals("#Share This"))
									{
										// Same filtered share list as the other bible-row
										// handlers, carrying column 3.
										List<Intent> targetedShareIntents = new ArrayList<Intent>();
										Intent share = new Intent(android.content.Intent.ACTION_SEND);
										share.setType("text/plain");
										
										List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(
												share, 0);
										
										for (ResolveInfo info : resInfo)
										{
											String packageName = info.activityInfo.packageName;
											
											if (!packageName.equals("com.facebook.katana"))
											{
												Intent targetedShare = new Intent(
														android.content.Intent.ACTION_SEND);
												targetedShare.setType("text/plain");
						
												targetedShare.putExtra(
						
												android.content.Intent.EXTRA_TEXT, SermonServiceViaScript.sermonArrayList.get(currentNote)[3].toString());
						
												targetedShare.setPackage(packageName);
						
												targetedShareIntents.add(targetedShare);
											}
										}
						
										Intent chooserIntent = Intent.createChooser(
												targetedShareIntents.remove(0), "Share Via");
						
										chooserIntent.putExtra(
												android.content.Intent.EXTRA_INITIAL_INTENTS,
												targetedShareIntents.toArray(new Parcelable[] {}));
						
										startActivity(chooserIntent);
									}
									else
									{
										// Opens the panel for this row's note, like the other
										// bible-row handlers.
										takingNote = true;
										
										if (notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")))
										{
											note.setText(notesMap.get(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")));
											note.setSelection(note.getText().length());
										}
		
										notesView.bringToFront();
										notesView.setVisibility(View.VISIBLE);
										AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
										anim.setDuration(400);
										notesView.startAnimation(anim);
		
										note.requestFocus();
		
										notesView.postDelayed(new Runnable()
										{
		
											@Override
											public void run()
											{
												final InputMethodManager imm = (InputMethodManager) getActivity()
														.getSystemService(
																Context.INPUT_METHOD_SERVICE);
												imm.toggleSoftInputFromWindow(
														note.getApplicationWindowToken(),
														InputMethodManager.SHOW_FORCED, 0);
											}
		
										}, 400);
									}
								}
							}
						});
						
						body.setId(400);
						// The body goes into the centering wrapper rather than directly into the
						// row.
						verseLay.addView(body, verseRel);

						// Every view in the row carries the same index.
						row.setTag(tagInt);
						
						// Set again to the same value; the container already had this tag.
						parentRel.setTag(tagInt);
						row.addView(verseLay, rowParams);
						
						// The column of heading and body goes inside the container, beside the
						// indicator.
						parentRel.addView(row, layCont);
						
						// The container is added to the content column with full width and wrapped
						// height.
						content.addView(parentRel, bigLayParams);
						
						// The counter advances only after the whole bible row is built.
						tagInt++;
						
						body.measure(0, 0);
					}

					// Notes row: a container holding an indicator and a text block made of the
					// heading and column 2.
					if (SermonServiceViaScript.sermonArrayList.get(x)[0].equals("item notes"))
					{
						LinearLayout.LayoutParams bigLayParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						
						// 15 dp below each notes row.
						bigLayParams.setMargins(0, 0, 0, (int)(15 * scale));
						
						// Relative Layout For Holding Screen Items
						RelativeLayout parentRel = new RelativeLayout(getActivity());
						
						// The container's tag lets taps outside the text block open this row.
						parentRel.setTag(tagInt);
						
						// The container shares column 3 for share-label headings, while the text
						// block below shares column 2.
						parentRel.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								if (!takingNote)
								{
									currentNote = (Integer) v.getTag();
									
									String url = SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString();
									url = url.replace("\n", "06161983");
									
									if (url.equals("Tap To Tweet This") || url.equals("#Tweet This") || 
											url.equals("Share On Twitter") || url.equals("Tweet This") || url.equals("#Share This"))
									{
										List<Intent> targetedShareIntents = new ArrayList<Intent>();
										Intent share = new Intent(android.content.Intent.ACTION_SEND);
										share.setType("text/plain");
										
										List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(
												share, 0);
										
										for (ResolveInfo info : resInfo)
										{
											String packageName = info.activityInfo.packageName;
											
											if (!packageName.equals("com.facebook.katana"))
											{
												Intent targetedShare = new Intent(
														android.content.Intent.ACTION_SEND);
												targetedShare.setType("text/plain");
						
												// Column 3 as the share text, as for bible rows.
												targetedShare.putExtra(
						
												android.content.Intent.EXTRA_TEXT, SermonServiceViaScript.sermonArrayList.get(currentNote)[3].toString());
						
												targetedShare.setPackage(packageName);
						
												targetedShareIntents.add(targetedShare);
											}
										}
						
										Intent chooserIntent = Intent.createChooser(
												targetedShareIntents.remove(0), "Share Via");
						
										chooserIntent.putExtra(
												android.content.Intent.EXTRA_INITIAL_INTENTS,
												targetedShareIntents.toArray(new Parcelable[] {}));
						
										startActivity(chooserIntent);
									}
									else
									{
										// The container opener uses column 2 minus spaces with no
										// HTML step.
										takingNote = true;
										
										if (notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")))
										{
											note.setText(notesMap.get(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")));
											note.setSelection(note.getText().length());
										}
		
										notesView.bringToFront();
										notesView.setVisibility(View.VISIBLE);
										AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
										anim.setDuration(400);
										notesView.startAnimation(anim);
		
										note.requestFocus();
		
										notesView.postDelayed(new Runnable()
										{
		
											@Override
											public void run()
											{
											
												final InputMethodManager imm = (InputMethodManager) getActivity()
														.getSystemService(
																Context.INPUT_METHOD_SERVICE);
												imm.toggleSoftInputFromWindow(
														note.getApplicationWindowToken(),
														InputMethodManager.SHOW_FORCED, 0);
											}
		
										}, 400);
									}
								}
							}
						});
						
						
						// ImageViews
						ImageView noteImg = new ImageView(getActivity());
						RelativeLayout.LayoutParams noteParams;

						if (screenSizeLocal.equals("normal"))
						{
							noteParams = new RelativeLayout.LayoutParams((int)(40 * scale), (int)(53 * scale));
						}
						
						if (screenSizeLocal.equals("large"))
						{
							noteParams = new RelativeLayout.LayoutParams((int)(50 * scale), (int)(66 * scale));
						}
						else
						{
							noteParams = new RelativeLayout.LayoutParams((int)(20 * scale), (int)(27 * scale));
						}

						noteImg.setAdjustViewBounds(true);
						noteImg.setScaleType(ImageView.ScaleType.FIT_XY);
						noteParams.setMargins((int)(5 * scale), 0, 0, 0);

						noteImg.setImageResource(R.drawable.live_note_icon_big);

						noteParams.addRule(RelativeLayout.CENTER_VERTICAL);

						// Same 1000-plus-tag id rule as the bible rows.
						noteImg.setId(tagInt + 1000);
						
						// Hide notes if no notes on view
						if (!notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(tagInt)[2].toString().replace(" ", "")
								.replace("\n", "").replace("\r", "")))
						{
							noteImg.setVisibility(View.GONE);
						}
						
						// The indicator is added before the text block.
						parentRel.addView(noteImg, noteParams);
						
						// Row Layout
						
						LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						
						// Heading for the notes row. Tags are removed and line breaks kept.
						TextView titleview = new TextView(getActivity().getBaseContext());

						titleview.setTextColor(Color.BLACK);

						String tempText = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");
						tempText = Html.fromHtml(tempText).toString();
						tempText = tempText.replace("06161983", "\n");
						titleview.setText(tempText);

						// rowParams is shared by the heading and the text, so the margins set last
						// apply to both.
						if (screenSizeLocal.equals("normal"))
						{
							titleview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20
									+ Integer.parseInt(MainActivity.zoomLevel));
							
							rowParams.setMargins((int)(30 * scale), (int)(5 * scale), (int)(45 * scale), (int)(5 * scale));
							
						}
						
						if (screenSizeLocal.equals("large"))
						{
							titleview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30
									+ Integer.parseInt(MainActivity.zoomLevel));
							
							rowParams.setMargins((int)(70 * scale), (int)(5 * scale), (int)(70 * scale), (int)(5 * scale));
						}

						titleview.setTypeface(Typeface.SANS_SERIF);
						titleview.setGravity(Gravity.LEFT);

						// Exerpt View
						
						TextView notesview = new TextView(getActivity().getBaseContext());

						notesview.setTextColor(Color.BLACK);

						// Column 2 as display text. The notes key comes from this same column.
						notesview.setText(Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[2].toString().replace("\n", "06161983")).toString().replace("06161983", "\n"));

						if (screenSizeLocal.equals("normal"))
						{
							notesview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15
									+ Integer.parseInt(MainActivity.zoomLevel));
							
							// These 3 dp margins replace the 5 dp ones above on the shared params
							// object.
							rowParams.setMargins((int)(30 * scale), (int)(3 * scale), (int)(45 * scale), (int)(3 * scale));
							
						}
						
						if (screenSizeLocal.equals("large"))
						{
							notesview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25
									+ Integer.parseInt(MainActivity.zoomLevel));
							
							rowParams.setMargins((int)(70 * scale), (int)(3 * scale), (int)(70 * scale), (int)(3 * scale));
						}

						notesview.setGravity(Gravity.LEFT);
						notesview.setTypeface(null, Typeface.NORMAL);
						
						// Vertical block holding the heading and the text.
						LinearLayout row = new LinearLayout(getActivity());
						
						RelativeLayout.LayoutParams layCont = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						// 15 dp above and below the block, e.g. 30 px at scale 2.
						layCont.setMargins((int)(0 * scale), (int)(15 * scale), (int)(0 * scale), (int)(15 * scale));
						
						// The block wraps its content rather than filling the row.
						row.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						row.setOrientation(LinearLayout.VERTICAL);
						
						// The heading goes first so it sits above the text.
						row.addView(titleview, rowParams);
						
						row.setTag(tagInt);
						
						// Same params object as the heading, with the final margins.
						row.addView(notesview, rowParams);
						
						// Swipe test for the text block, which consumes its own touches.
						row.setOnTouchListener(new OnTouchListener()
						{
							private int padding = 0;
							// initialx is a boxed Integer here. The arithmetic below unboxes it
							// and behaves like the int versions.
							private Integer initialx = 0;
							private int currentx = 0;
							
							@Override
							public boolean onTouch(View v, MotionEvent event)
							{
								if (event.getAction() == MotionEvent.ACTION_DOWN)
								{
									scrolling = false;
									padding = 0;
									initialx = (int) event.getX();
									currentx = (int) event.getX();

									oldScroll = sv.getScrollY() / sv.getLayoutParams().height;

									Log.v("Start Scroll Position", "Position: "
											+ String.valueOf(scrollPosition));

								}

								if (event.getAction() == MotionEvent.ACTION_MOVE)
									currentx = (int) event.getX();

								if (event.getAction() == MotionEvent.ACTION_CANCEL)
								{
									scrolling = true;
									initialx = 0;
								}

								// The release runs the same scroll check and swipe tests as the
								// other handlers.
								if (event.getAction() == MotionEvent.ACTION_UP)
								{
									scrollPosition = sv.getScrollY()
											/ sv.getLayoutParams().height;

									float direction = 0;
									if (scrollPosition - oldScroll < 0)
									{
										direction = -(scrollPosition - oldScroll);
									}
									else
										direction = scrollPosition - oldScroll;

									if (direction > 20)
									{
										scrolling = true;
									}

									if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling)
									{
										Intent myLocalIntent = new Intent();
										myLocalIntent.setAction("SWIPED_LEFT");
										getActivity().sendBroadcast(myLocalIntent);

										padding = 0;
										initialx = 0;
										currentx = 0;
										return true;
									}
									else if (initialx - currentx < -REL_SWIPE_MIN_DISTANCE && !scrolling)
									{
										Intent myLocalIntent = new Intent();
										myLocalIntent.setAction("SWIPED_RIGHT");
										getActivity().sendBroadcast(myLocalIntent);

										padding = 0;
										initialx = 0;
										currentx = 0;
										return true;
									}
									else
									{
										padding = 0;
										initialx = 0;
										currentx = 0;
									}
								}

								return false;
							}
						});
						
						// Tapping the text block opens the note panel, or shares column 2 for a
						// share-label heading.
						row.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								if (!takingNote)
								{
									currentNote = (Integer) v.getTag();
									
									String url = SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString();
									url = url.replace("\n", "06161983");
									
									if (url.equals("Tap To Tweet This") || url.equals("#Tweet This") || 
											url.equals("Share On Twitter") || url.equals("Tweet This") || url.equals("#Share This"))
									{
										List<Intent> targetedShareIntents = new ArrayList<Intent>();
										Intent share = new Intent(android.content.Intent.ACTION_SEND);
										share.setType("text/plain");
										
										List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(
												share, 0);
										
										for (ResolveInfo info : resInfo)
										{
											String packageName = info.activityInfo.packageName;
											
											if (!packageName.equals("com.facebook.katana"))
											{
												// Column 2, the row text itself, is what this
												// handler shares.
												Intent targetedShare = new Intent(
														android.content.Intent.ACTION_SEND);
												targetedShare.setType("text/plain");
						
												targetedShare.putExtra(
						
												android.content.Intent.EXTRA_TEXT, SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString());
						
												targetedShare.setPackage(packageName);
						
												targetedShareIntents.add(targetedShare);
											}
										}
						
										Intent chooserIntent = Intent.createChooser(
												targetedShareIntents.remove(0), "Share Via");
						
										chooserIntent.putExtra(
												android.content.Intent.EXTRA_INITIAL_INTENTS,
												targetedShareIntents.toArray(new Parcelable[] {}));
						
										startActivity(chooserIntent);
									}
									else
									{
										takingNote = true;
										
										// This opener uses the save rule: HTML removed, then
										// spaces deleted.
										String keyToUse = Html.fromHtml(
												SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString()).toString();
										
										// For example, "Grace &amp; truth" becomes "Grace&truth",
										// matching the key written by the bar save button.
										keyToUse = keyToUse.replace(" ", "");
									
										if (notesMap.containsKey(keyToUse))
										{ 
											note.setText(notesMap.get(keyToUse));
											note.setSelection(note.getText().length());
										}
			
										notesView.bringToFront();
										notesView.setVisibility(View.VISIBLE);
										AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
										anim.setDuration(400);
										notesView.startAnimation(anim);
			
										note.requestFocus();
			
										notesView.postDelayed(new Runnable()
										{
			
											@Override
											public void run()
											{
												final InputMethodManager imm = (InputMethodManager) getActivity()
														.getSystemService(
																Context.INPUT_METHOD_SERVICE);
												imm.toggleSoftInputFromWindow(
														note.getApplicationWindowToken(),
														InputMethodManager.SHOW_FORCED, 0);
											}
			
										}, 400);
									}
								}
							}
						});
						
						// The block sits inside the container with its 15 dp vertical margins.
						parentRel.addView(row, layCont);
						
						content.addView(parentRel, bigLayParams);
						
						// The counter advances once per notes row.
						tagInt++;
					}
				}

				// Divider under the last row.
				ImageView line = new ImageView(getActivity());

				// 280 by 1 dp, e.g. 560 by 2 px at scale 2.
				LinearLayout.LayoutParams linep = new LinearLayout.LayoutParams((int)(280 * scale), (int)(1 * scale));
				
				linep.setMargins(0, (int)(20 * scale), 0, (int)(10 * scale));

				line.setImageResource(R.drawable.blog_divider);
				
				linep.gravity = Gravity.CENTER_HORIZONTAL;

				content.addView(line, linep);
				
				// Footer holding the spacer, email and save buttons.
				RelativeLayout buttons = new RelativeLayout(getActivity());
				buttons.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				buttons.setBackgroundColor(Color.TRANSPARENT);

				// Empty spacer centered in the footer so the two buttons sit on either side of the
				// middle.
				ImageView placeholder = new ImageView(getActivity());

				// Fixed id for the LEFT_OF and RIGHT_OF rules.
				placeholder.setId(100110011);

				RelativeLayout.LayoutParams plap = new RelativeLayout.LayoutParams((int)(20 * scale), (int)(45 * scale));

				plap.addRule(RelativeLayout.CENTER_IN_PARENT);

				buttons.addView(placeholder, plap);

				// Small and normal screens get 150 by 45 dp buttons.
				if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
				{
					RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int)(150 * scale), (int)(45 * scale));

					// The save button sits right of the spacer.
					buttonParams.addRule(RelativeLayout.RIGHT_OF, placeholder.getId());
					buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
					buttonParams.setMargins(0, (int)(30 * scale), 0, 20);

					ImageButton b = new ImageButton(getActivity());

					b.setAdjustViewBounds(true);
					b.setPadding(0, (int)(scale / 2), 0, 0);
					
					b.setBackgroundResource(R.drawable.button_background);
					b.setImageResource(R.drawable.saveoverlay);

					// Compiles the outline with personal notes and writes it to external storage.
					b.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							String sermonString = "";
							// Same export rules as the first build: row 0 is the heading, then one
							// block per row plus any personal note.
							for (int x = 0; x < SermonServiceViaScript.sermonArrayList.size(); x++)
							{
								// The first row is always written as a heading, whatever its type.
								if (x == 0)
								{
									sermonString += Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[1].toString()
											.replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n\n\n\n\n\n";
								}
								else if (x > 0)
								{
									// A notes row writes its heading between "---" markers, then
									// its column 2 text.
									if (SermonServiceViaScript.sermonArrayList.get(x)[0].toString().equals("item notes"))
									{
										String noteTitle = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");

										String noteContent = SermonServiceViaScript.sermonArrayList.get(x)[2].toString().replace("\n", "06161983");

										sermonString += "--- " + Html.fromHtml(noteTitle).toString().replace("06161983", "\n") + " ---" +
										"\n\n" + Html.fromHtml(noteContent).toString().replace("06161983", "\n") + "\n\n\n\n\n";
									}
									else
									{
										// Heading equal to column 2 with "+" turned into spaces,
										// e.g. "John 3:16" and "John+3:16": only the verse is
										// written.
										if (SermonServiceViaScript.sermonArrayList.get(x)[1].equals(SermonServiceViaScript.sermonArrayList.get(x)[2].toString().replace("+", " ")))
										{
											sermonString += Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[3].toString().replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n\n\n\n\n";
										}
										else
										{
											String noteTitle = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");
	
											String noteContent = SermonServiceViaScript.sermonArrayList.get(x)[3].toString().replace("\n", "06161983");
	
											sermonString += "--- " + Html.fromHtml(noteTitle).toString().replace("06161983", "\n") + " ---" +
											"\n\n" + Html.fromHtml(noteContent).toString().replace("06161983", "\n") + "\n\n\n\n\n";
										}
									}
									
									// Same key rule as save: HTML removed and spaces deleted.
									String key = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[2].toString()).toString();
									
									key = key.replace(" ", "");
									
									// The personal note block is added only for rows with a stored
									// note.
									if (notesMap.containsKey(key))
									{
										sermonString += "********************\nPERSONAL NOTE:\n" + Html.fromHtml(notesMap.get(key).toString().replace("\n", "06161983")).toString().replace("06161983", "\n") +
										"\n********************\n\n\n\n\n";
									}
								}
							}
							
							// The result dialog is shown only when the write succeeds.
							if (hasStorage)
							{
								// Create Folder(s)/File
								try
								{
									// Writes to Sermons/title/date on external storage. A second
									// save on the same day overwrites the first.
									getSermonStorageDir(sermonString, sermonNameToUse);
								} catch (FileNotFoundException e1)
								{
									e1.printStackTrace();
									return;
								}
								
								// bring up dialog box that explains saved location and also there is a close button
								ContextThemeWrapper ctw;
								// HONEYCOMB is API 11, the same cutoff the first build uses.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									ctw = new ContextThemeWrapper(
											getActivity(),
											android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
								}
								else
								{
									ctw = new ContextThemeWrapper(
											getActivity(), android.R.style.Theme_Light_NoTitleBar);
								}
								
								AlertDialog.Builder popDialog = new AlertDialog.Builder(ctw);
								
								popDialog.setCancelable(true);
								
								SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
	
								String currentDateandTime = df.format(new java.sql.Date(System.currentTimeMillis()));
								
								// The shown path uses the same date pattern as the file name.
								popDialog.setTitle("Saved at: sdcard/Sermons/" + sermonNameToUse + "/" + currentDateandTime);
								
								popDialog.setNegativeButton("Close",
										new DialogInterface.OnClickListener()
										{
								
											public void onClick(
													DialogInterface dialog, int which)
											{								
												dialog.dismiss();
											}
								
										});
								
								// Shown on top of the fragment. Its only button dismisses it.
								AlertDialog dialog = popDialog.create();
								
								dialog.show();
							}
							else
							{// bring up dialog box that explains that there is no card to save to
								// Storage was not writable at setup, so nothing is written.
								ContextThemeWrapper ctw;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									ctw = new ContextThemeWrapper(
											getActivity(),
											android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
								}
								else
								{
									ctw = new ContextThemeWrapper(
											getActivity(), android.R.style.Theme_Light_NoTitleBar);
								}
								
								AlertDialog.Builder popDialog = new AlertDialog.Builder(ctw);
								
								popDialog.setCancelable(true);
								
								// The message comes from the cached hasStorage, not a new check.
								popDialog.setTitle("There is no SD Card available for saving");
								
								popDialog.setNegativeButton("Close",
										new DialogInterface.OnClickListener()
										{
								
											public void onClick(
													DialogInterface dialog, int which)
											{								
												dialog.dismiss();
											}
								
										});
								
								AlertDialog dialog = popDialog.create();
								
								dialog.show();
							}
						}

					});

					// The email button sits left of the spacer.
					RelativeLayout.LayoutParams shareParam = new RelativeLayout.LayoutParams((int)(150 * scale), (int)(45 * scale));

					shareParam.addRule(RelativeLayout.LEFT_OF, placeholder.getId());

					shareParam.addRule(RelativeLayout.CENTER_VERTICAL);
					shareParam.setMargins(0, (int)(30 * scale), 0, 20);

					// Email button built with the same padding and drawables as the first build.
					ImageButton c = new ImageButton(getActivity());

					c.setAdjustViewBounds(true);

					c.setPadding(0, (int)(scale / 2), (int)(2 * scale), 0);

					c.setImageResource(R.drawable.email_overlay_android);

					c.setBackgroundResource(R.drawable.button_background);

					// Builds the same export text and hands it to an email app.
					c.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							String sermonString = "";
							// Same row walk as save, so the email body matches the saved file.
							for (int x = 0; x < SermonServiceViaScript.sermonArrayList.size(); x++)
							{
								if (x == 0)
								{
									sermonString += Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[1].toString()
									.replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n\n\n\n\n\n";
								}
								else if (x > 0)
								{
									if (SermonServiceViaScript.sermonArrayList.get(x)[0].toString().equals("item notes"))
									{
										String noteTitle = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");

										String noteContent = SermonServiceViaScript.sermonArrayList.get(x)[2].toString().replace("\n", "06161983");

										sermonString += "--- " + Html.fromHtml(noteTitle).toString().replace("06161983", "\n") + " ---" +
										"\n\n" + Html.fromHtml(noteContent).toString().replace("06161983", "\n") + "\n\n\n\n\n";
									}
									else
									{
										if (SermonServiceViaScript.sermonArrayList.get(x)[1].equals(SermonServiceViaScript.sermonArrayList.get(x)[2].toString().replace("+", " ")))
										{
											sermonString += Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[3].toString().replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n\n\n\n\n";
										}
										else
										{
											String noteTitle = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");

											String noteContent = SermonServiceViaScript.sermonArrayList.get(x)[3].toString().replace("\n", "06161983");

											sermonString += "--- " + Html.fromHtml(noteTitle).toString().replace("06161983", "\n") + " ---" +
											"\n\n" + Html.fromHtml(noteContent).toString().replace("06161983", "\n") + "\n\n\n\n\n";
										}
									}
									
									String key = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[2].toString()).toString();
									
									key = key.replace(" ", "");
									
									if (notesMap.containsKey(key))
									{
										sermonString += "********************\nPERSONAL NOTE:\n" + Html.fromHtml(notesMap.get(key).toString()
										.replace("\n", "06161983")).toString().replace("06161983", "\n") +
										"\n********************\n\n\n\n\n";
									}
								}
							}

							// create intent for email
							Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
									.fromParts("mailto", "", null));

							// The subject is the fixed word "Sermon" and the export text is the
							// body.
							emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sermon");
							emailIntent.putExtra(Intent.EXTRA_TEXT, sermonString);
							// The chooser lets the user pick the mail app on every send.
							startActivity(Intent.createChooser(emailIntent,
									"Send email with..."));
						}

					});

					buttons.addView(c, shareParam);
					buttons.addView(b, buttonParams);

					// The footer goes after the divider, below the rows.
					content.addView(buttons);

				}

				// Large screens get 230 by 60 dp buttons with the same behaviour.
				if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
				{
					// At scale 2 this is 460 by 120 px.
					RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int)(230 * scale), (int)(60 * scale));

					buttonParams.addRule(RelativeLayout.RIGHT_OF, placeholder.getId());
					buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
					buttonParams.setMargins(0, (int)(30 * scale), 0, 20);

					ImageButton b = new ImageButton(getActivity());

					b.setAdjustViewBounds(true);
					b.setPadding(0, (int)(scale / 2), 0, 0);
					
					b.setBackgroundResource(R.drawable.button_background);

					b.setImageResource(R.drawable.saveoverlay);

					// Same save behaviour as the smaller footer, with the path shown on its own
					// line.
					b.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							String sermonString = "";
							// Same export rules as the other save buttons.
							for (int x = 0; x < SermonServiceViaScript.sermonArrayList.size(); x++)
							{
								if (x == 0)
								{
									sermonString += Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[1].toString()
									.replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n\n\n\n\n\n";
								}
								else if (x > 0)
								{
									if (SermonServiceViaScript.sermonArrayList.get(x)[0].toString().equals("item notes"))
									{
										String noteTitle = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");

										String noteContent = SermonServiceViaScript.sermonArrayList.get(x)[2].toString().replace("\n", "06161983");

										sermonString += "--- " + Html.fromHtml(noteTitle).toString().replace("06161983", "\n") + " ---" +
										"\n\n" + Html.fromHtml(noteContent).toString().replace("06161983", "\n") + "\n\n\n\n\n";
									}
									else
									{
										if (SermonServiceViaScript.sermonArrayList.get(x)[1].equals(SermonServiceViaScript.sermonArrayList.get(x)[2].toString().replace("+", " ")))
										{
											sermonString += Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[3].toString().replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n\n\n\n\n";
										}
										else
										{
											String noteTitle = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");

											String noteContent = SermonServiceViaScript.sermonArrayList.get(x)[3].toString().replace("\n", "06161983");

											sermonString += "--- " + Html.fromHtml(noteTitle).toString().replace("06161983", "\n") + " ---" +
											"\n\n" + Html.fromHtml(noteContent).toString().replace("06161983", "\n") + "\n\n\n\n\n";
										}
									}
									
									String key = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[2].toString()).toString();
									
									key = key.replace(" ", "");
									
									if (notesMap.containsKey(key))
									{
										sermonString += "********************\nPERSONAL NOTE:\n" + Html.fromHtml(notesMap.get(key).toString()
										.replace("\n", "06161983")).toString().replace("06161983", "\n") +
										"\n********************\n\n\n\n\n";
									}
								}
							}
							
							// Writing happens only when storage was writable at setup.
							if (hasStorage)
							{
								// Create Folder(s)/File
								try
								{
									// A failed write returns before the dialog, so no path is
									// shown.
									getSermonStorageDir(sermonString, sermonNameToUse);
								} catch (FileNotFoundException e1)
								{
									e1.printStackTrace();
									return;
								}
								
								// bring up dialog box that explains saved location and also there is a close button
								ContextThemeWrapper ctw;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									ctw = new ContextThemeWrapper(
											getActivity(),
											android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
								}
								else
								{
									ctw = new ContextThemeWrapper(
											getActivity(), android.R.style.Theme_Light_NoTitleBar);
								}
								
								AlertDialog.Builder popDialog = new AlertDialog.Builder(ctw);
								
								popDialog.setCancelable(true);
								
								SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
	
								String currentDateandTime = df.format(new java.sql.Date(System.currentTimeMillis()));
								
								// The newline puts the path under the label.
								popDialog.setTitle("Sermon saved at: \nsdcard/Sermons/" + sermonNameToUse + "/" + currentDateandTime);
								
								popDialog.setNegativeButton("Close",
										new DialogInterface.OnClickListener()
										{
								
											public void onClick(
													DialogInterface dialog, int which)
											{								
												dialog.dismiss();
											}
								
										});
								
								AlertDialog dialog = popDialog.create();
								
								dialog.show();
							}
							else
							{// bring up dialog box that explains that there is no card to save to
								ContextThemeWrapper ctw;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									ctw = new ContextThemeWrapper(
											getActivity(),
											android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
								}
								else
								{
									ctw = new ContextThemeWrapper(
											getActivity(), android.R.style.Theme_Light_NoTitleBar);
								}
								
								AlertDialog.Builder popDialog = new AlertDialog.Builder(ctw);
								
								popDialog.setCancelable(true);
								
								popDialog.setTitle("There is no SD Card available for saving");
								
								popDialog.setNegativeButton("Close",
										new DialogInterface.OnClickListener()
										{
								
											public void onClick(
													DialogInterface dialog, int which)
											{								
												dialog.dismiss();
											}
								
										});
								
								AlertDialog dialog = popDialog.create();
								
								dialog.show();
							}
						}

					});

					// 230 by 60 dp, the same size as the large save button.
					RelativeLayout.LayoutParams shareParam = new RelativeLayout.LayoutParams((int)(230 * scale), (int)(60 * scale));

					shareParam.addRule(RelativeLayout.LEFT_OF, placeholder.getId());

					shareParam.addRule(RelativeLayout.CENTER_VERTICAL);
					buttonParams.setMargins(0, (int)(30 * scale), 0, 20);

					ImageButton c = new ImageButton(getActivity());

					c.setAdjustViewBounds(true);

					c.setPadding(0, (int)(scale / 2), (int)(2 * scale), 0);

					c.setImageResource(R.drawable.email_overlay_android);

					c.setBackgroundResource(R.drawable.button_background);

					// Same email behaviour as the smaller footer.
					c.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							String sermonString = "";
							for (int x = 0; x < SermonServiceViaScript.sermonArrayList.size(); x++)
							{
								if (x == 0)
								{
									sermonString += Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[1].toString()
									.replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n\n\n\n\n\n";
								}
								else if (x > 0)
								{
									if (SermonServiceViaScript.sermonArrayList.get(x)[0].toString().equals("item notes"))
									{
										String noteTitle = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");

										String noteContent = SermonServiceViaScript.sermonArrayList.get(x)[2].toString().replace("\n", "06161983");

										sermonString += "--- " + Html.fromHtml(noteTitle).toString().replace("06161983", "\n") + " ---" +
										"\n\n" + Html.fromHtml(noteContent).toString().replace("06161983", "\n") + "\n\n\n\n\n";
									}
									else
									{
										if (SermonServiceViaScript.sermonArrayList.get(x)[1].equals(SermonServiceViaScript.sermonArrayList.get(x)[2].toString().replace("+", " ")))
										{
											sermonString += Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[3].toString().replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n\n\n\n\n";
										}
										else
										{
											String noteTitle = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");

											String noteContent = SermonServiceViaScript.sermonArrayList.get(x)[3].toString().replace("\n", "06161983");

											sermonString += "--- " + Html.fromHtml(noteTitle).toString().replace("06161983", "\n") + " ---" +
											"\n\n" + Html.fromHtml(noteContent).toString().replace("06161983", "\n") + "\n\n\n\n\n";
										}
									}
									
									String key = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[2].toString()).toString();
									
									key = key.replace(" ", "");
									
									if (notesMap.containsKey(key))
									{
										sermonString += "********************\nPERSONAL NOTE:\n" + Html.fromHtml(notesMap.get(key).toString()
										.replace("\n", "06161983")).toString().replace("06161983", "\n") +
										"\n********************\n\n\n\n\n";
									}
								}
							}

							// create intent for email
							Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
									.fromParts("mailto", "", null));

							// Fixed subject, with the export text as the body.
							emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sermon");
							emailIntent.putExtra(Intent.EXTRA_TEXT, sermonString);
							startActivity(Intent.createChooser(emailIntent,
									"Send email with..."));

						}

					});

					buttons.addView(c, shareParam);
					buttons.addView(b, buttonParams);

					// The large footer is added after the divider.
					content.addView(buttons);

				}
				
				// Zero-height filler at the end of the content.
				LinearLayout.LayoutParams paddingBottom = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(0* scale));
				TextView paddingBMTextView = new TextView(getActivity());

				paddingBMTextView.setLayoutParams(paddingBottom);
				content.addView(paddingBMTextView);

				// Logs the stored position before the deferred scroll applies it.
				Log.v("Scrolled to", "Scrolled to " + scrollPosition);

				// The scroll is posted so it runs after the new scroll view has been attached and
				// laid out. Before layout the content has no height, and scrollTo would be clamped
				// to 0.
				sv.post(new Runnable()
				{
					@Override
					public void run() 
					{ 
						Log.v("Starting Scroll", "Starting");
						
						// Multiplies by the same height the touch handlers divided by, turning the
						// stored position back into a pixel offset.
						sv.scrollTo(0, (int) (scrollPosition *  sv.getLayoutParams().height));

						Log.v("Ending Scroll", "Ending");
						
						// The view is made visible once the scroll has been applied.
						sv.setVisibility(View.VISIBLE);
					}
				});

				Log.v("Starting remove", "Removing Subviews");

				// The list container is found through the activity each time.
				RelativeLayout relLayToAdd = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActual);
				
				// removeAllViews drops the previous scroll view and its rows and listeners before
				// the new one goes in. The spinner lives in the outer layout and is not affected.
				relLayToAdd.removeAllViews();
				relLayToAdd.addView(sv);
				
				// Called after the list is replaced, so the note panel stays drawn above the new
				// scroll view within its parent.
				notesView.bringToFront();		
	}


    /**
     * Puts the spinner back on top and empties the list container while new rows load. Unlike
     * blankSermon it leaves scrollPosition alone, so the next gotSermon returns to the same place.
     */
    public void refreshingAfterElapsedTime()
    {
        try{
            // bringToFront is needed because the list container may have been drawn over the
            // spinner.
            sermonSpinner.bringToFront();
            sermonSpinner.setVisibility(ProgressBar.VISIBLE);
            RelativeLayout myLayout = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActual);
            // Removes the scroll view itself, not only its content as blankSermon does.
            myLayout.removeAllViews();
        }catch(Exception e){
            // Reached when the spinner or the container has not been created yet, e.g. before
            // onActivityCreated has run.
            Log.v("Spinner & RL Not Playing Nice","Spinner & RL must not have been created yet");
        }
    }
    /**
     * Hides only the spinner. The list container keeps whatever it holds.
     */
    public void hideLoadingWheel(){
        sermonSpinner.setVisibility(ProgressBar.INVISIBLE);
    }
    /**
     * Back-button path while the note panel is open. It saves the field under the current row's
     * key and closes the panel with the same 400 ms fade as the buttons. Like the tablet save
     * button, it stores empty text and leaves the indicator as it was.
     */
    public void backIntercepted()
    {
        // Rows with an empty column 2 have no key, so nothing is stored for them.
        if(!SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().matches("")) {
            // Same key rule as the bar save button: HTML removed and spaces deleted.
            String notesKey=Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString()).toString();
            notesKey = notesKey.replace(" ", "");
            // String.valueOf returns the same string here, so the key is exactly notesKey.
            notesMap.put(String.valueOf(notesKey), note.getText().toString());/*Get notes string & put it into map*/
        }
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the fade, as in the button handlers.
        imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        alpha.setDuration(400);
        notesView.startAnimation(alpha);
        // Hiding, clearing and resetting takingNote wait until the fade is done.
        notesView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // LinearLayout.INVISIBLE is the View constant inherited, the same value the other
                // close paths use.
                notesView.setVisibility(LinearLayout.INVISIBLE);
                note.setText("");
                takingNote=false;
            }
        },400);
    }
    /**
     * Back-button path when no note is open. It hands off to the activity's back-to-media button
     * by simulating a click, so that button's own listener decides what happens.
     */
    public void backInterceptedWithoutNote()
    {
            Button backButton = (Button)getActivity().findViewById(R.id.backToMediaButton);
            // performClick runs the button's listener synchronously on this thread.
            backButton.performClick();
    }


    /**
     * Required by the interface. The list is built from plain views, not an AdapterView, so taps
     * reach the per-view click listeners instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    /**
     * Makes the view's bitmap background tile in both directions.
     */
    public static void fixBackgroundRepeat(View view) {
        Drawable bg = view.getBackground();
        // A null background, or any drawable that is not a BitmapDrawable, is left untouched.
        if (bg != null) {
            if (bg instanceof BitmapDrawable) {
                BitmapDrawable bmp = (BitmapDrawable) bg;
                bmp.mutate(); // make sure that we aren't sharing state anymore
                bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
    }

    /**
     * Returning false passes every event on to the view's normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return false;
    }
    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts. A read-only mount, a removed card or a shared one all return
        // false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
    /**
     * Writes text to Sermons/title/date under the public external storage directory and returns
     * the written file rather than the folder. Any failure while writing reaches the caller as
     * FileNotFoundException.
     */
    public File getSermonStorageDir(String text,String title) throws FileNotFoundException {
        // Get the title's folder inside the public "Sermons" directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                "Sermons"), title);
        // mkdirs creates any missing parents and returns false when the folder already exists. A
        // folder that cannot be created shows up as a failed open below.
        file.mkdirs();
        file.mkdirs();
        // The file name is today's date in MM-dd-yyyy form, the same pattern the dialogs show.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
        String dateString = simpleDateFormat.format(new Date(System
                .currentTimeMillis()));
        // A new FileOutputStream truncates an existing file, so two saves on the same day leave
        // only the second export.
        File writetoFile=new File(file,dateString);
        try{
            FileOutputStream writeFile = new FileOutputStream(writetoFile);
            // OutputStreamWriter without a charset uses the platform default encoding.
            OutputStreamWriter writeStream = new OutputStreamWriter(writeFile);

            writeStream.write(text);
            writeStream.flush();
            // close also closes the underlying FileOutputStream.
            writeStream.close();
        }catch(Exception e)
        {
            // A failed write reaches the caller, which then shows no saved path.
            throw new FileNotFoundException(e.toString());
        }
        // Returned only after a successful write.
        return writetoFile;
    }

    /**
     * Makes the outer container visible. The spinner lives inside it, so it shows too if its own
     * visibility allows.
     */
    public void checkForActive()// makes the addToScroll layout visible
    {
        RelativeLayout addTo=null;
        // getActivity() must be attached, or this lookup throws.
        addTo = (RelativeLayout) getActivity().findViewById(R.id.addToScroll);
        addTo.setVisibility(View.VISIBLE);
    }
    /**
     * Only logs. The static notesMap, takingNote and scrolling outlive the fragment, so a new
     * instance sees the same notes and flags.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // super.onDestroy() runs first, before the log line.
        Log.v("Destroying Sermon","Triggered");
    }
}
