package com.brilerex.harvestchurchpensacola;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.FileNotFoundException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SermonFragment extends Fragment implements OnItemClickListener, OnTouchListener {


	public static HashMap<String, String> notesMap = new HashMap<String, String>();
	public static boolean takingNote = false;
	ScrollView sv;
	int currentNote;
	EditText note;
	LinearLayout notesView;
	Button zoomIn;
	Button zoomOut;
	Button saveEmail;
	Button saveEmail2;
	Button deleteEmail;
	Button cancelEmail;
	Button cancelEmail2;
	String screenSizeLocal = "Unknown";
	int tagInt = 0;
	boolean loadedFromSharedPreferences = false;
	ProgressBar sermonSpinner;
	boolean hasStorage = false;
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	String sermonNameToUse;
	float scrollPosition = 0;
	float oldScroll = 0;
	public static boolean scrolling = false;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		hasStorage = isExternalStorageWritable();
		RelativeLayout des = (RelativeLayout) getActivity().findViewById(R.id.addToScroll);
		ContextThemeWrapper ctw;
		// Holo dialog themes need API 11, so older devices fall back to the plain light theme.
		if (Build.VERSION.SDK_INT >= 11) {
			ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		} else {
			ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar );
		}
		sermonSpinner = new ProgressBar(ctw);
		RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		des.addView(sermonSpinner, spinnerParams);
		if (getActivity() != null) {
			// Smaller notes bar text in landscape
			float scale = getActivity().getResources().getDisplayMetrics().density;
			// Tablets in portrait keep the layout from XML.
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (MainActivity.isTablet) {
				}
			} else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				try {
					TextView notesBarText = ((TextView) getActivity().findViewById(R.id.notesBarText));
					notesBarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				} catch (Exception e2) {
				}
				if (!MainActivity.isTablet) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					RelativeLayout test = ((RelativeLayout) getActivity().findViewById(R.id.buttonContainer));
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					test.setLayoutParams(params);
					DisplayMetrics metrics = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				} else {
					// Landscape tablets hide the XML save and cancel buttons and their container.
					try {
						((Button) getActivity().findViewById(R.id.saveEmail)).setVisibility(8);
						((Button) getActivity().findViewById(R.id.cancelEmail)).setVisibility(8);
						((RelativeLayout) getActivity().findViewById(R.id.buttonContainer)).setVisibility(8);
					} catch (Exception e2) {
					}
					try {
						RelativeLayout notesBar = ((RelativeLayout) getActivity().findViewById(R.id.notesTextBar));
						DisplayMetrics metrics = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
						// The note editor height is 9/32 of the screen height minus the notes bar
						// height converted from dp. For example, a 1280 px screen with a 40 dp bar
						// at scale 2 gives 360 - 80 = 280 px.
						RelativeLayout.LayoutParams ovelayParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, (int) ((9 * metrics.heightPixels / 32) - (notesBar.getLayoutParams().height * scale)));
						EditText editNote = ((EditText) getActivity().findViewById(R.id.noteEditText));
						ovelayParams.addRule(RelativeLayout.BELOW, R.id.notesTextBar);
						editNote.setLayoutParams(ovelayParams);
					} catch (Exception e2) {
					}
				}
			}
		}
        try{if( !loadedFromSharedPreferences){

            loadedFromSharedPreferences = true;
            SharedPreferences settings = getActivity().getSharedPreferences("painesvilleAGNotes", 0);
            // Loads every saved preference into notesMap only once per fragment instance, so a
            // second onActivityCreated keeps the in-memory edits. The map therefore also holds the
            // "zoom" entry and the "dateOfSermon" marker next to the notes.
            notesMap = (HashMap<String, String>) settings.getAll();

            for (String key : notesMap.keySet()) {
            }
        }} catch (Exception e2){}
		tagInt = 0;
		try {
			note = (EditText) getActivity().findViewById(R.id.noteEditText);
			note.setClickable(true);
			note.setFocusable(true);
			zoomIn = (Button) getActivity().findViewById(R.id.zoomIn);
			zoomIn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.v("Clicked Zoom In Button", "Zoom In");
					// Zoom is ignored while no sermon is loaded, because gotSermon would have
					// nothing to redraw.
					if (SermonServiceViaScript.sermonArrayList.size() > 0) {
						// zoomLevel is kept as a string and parsed on every use. A non-numeric
						// value throws NumberFormatException here. The value is added to every
						// base text size, for example 15 + (-2) = 13 dip body text.
						Integer newZoom = Integer.parseInt(MainActivity.zoomLevel) + 1;
						MainActivity.zoomLevel = newZoom.toString();
						SharedPreferences settings = getActivity().getSharedPreferences("painesvilleAGNotes", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("zoom", MainActivity.zoomLevel);
						// commit() writes synchronously, so the new zoom survives even if the app
						// is killed right after.
						editor.commit();
						gotSermon();
					}
				}
			});
			zoomOut = (Button) getActivity().findViewById(R.id.zoomOut);
			zoomOut.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.v("Clicked Zoom Out Button", "Zoom Out");
					if (SermonServiceViaScript.sermonArrayList.size() > 0) {
						Integer newZoom = Integer.parseInt(MainActivity.zoomLevel) - 1;
						MainActivity.zoomLevel = newZoom.toString();
						SharedPreferences settings = getActivity().getSharedPreferences("painesvilleAGNotes", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("zoom", MainActivity.zoomLevel);
						editor.commit();
						gotSermon();
					}
				}
			});
			saveEmail = (Button) getActivity().findViewById(R.id.saveEmail);
			saveEmail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rows with an empty column 2 have no note key, so nothing is stored for them
					// and the panel is only closed.
					if (!SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().matches("")) {
						// The note key is column 2 with HTML stripped and all spaces removed.
						// Every lookup of the same note must build the key the same way or the
						// note will not be found.
						String currentNoteText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString()).toString().replace(" ", "");
						Log.v("Save", "Saving to: " + currentNoteText);
						// Saving an empty note removes the entry instead of storing an empty
						// string, so the indicator and the export see no note.
						if (note.getText().toString().equals("")) {
							Log.v("YIKES", "Deleting Notes!?!?");
							notesMap.remove(String.valueOf(currentNoteText));
						} else {
							notesMap.put(String.valueOf(currentNoteText), note.getText().toString());
						}
						try {
							// Indicator views carry the id 1000 + row index, set when the rows are
							// built. Rows without an indicator (title rows) return null here, and
							// the catch swallows the failure.
							ImageView notesIndicator = (ImageView) getActivity().findViewById(currentNote + 1000);
							if (note.getText().toString().equals("")) {
								notesIndicator.setVisibility(View.GONE);
							} else {
								notesIndicator.setVisibility(View.VISIBLE);
							}
						} catch (Exception e2) {
						}
					}
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
					Animation fadeOut = new AlphaAnimation(1, 0);
					fadeOut.setDuration(400);
					notesView.startAnimation(fadeOut);
					// The hide runs after 400 ms, the fade-out length, so the panel stays visible
					// until the animation ends. takingNote is cleared only then, which blocks a
					// new row tap while the panel is still closing.
					notesView.postDelayed(new Runnable() {
						public void run() {
							notesView.setVisibility(4);
							note.setText("");
							takingNote = false;
						}
					}, 400);
				}
			});
			deleteEmail = (Button) getActivity().findViewById(R.id.deleteEmail);
			deleteEmail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike saving, deleting does not check for an empty column 2, so the key may
					// be the empty string.
					String currentNoteText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString()).toString().replace(" ", "");
					Log.v("Save", "Saving to (DELETE): " + currentNoteText + " with note: " + notesMap.get(String.valueOf(currentNoteText)));
					notesMap.remove(String.valueOf(currentNoteText));
					try {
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
							notesView.setVisibility(4);
							note.setText("");
							takingNote = false;
						}
					}, 400);
				}
			});
		} catch (Exception e1) {
		}
		if (MainActivity.isTablet) {
			try {
				// saveEmail2 and cancelEmail2 are never assigned in this class. If they stay null,
				// the catch skips the listener setup.
				saveEmail2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.v("Clicked Save Button", "Should Close");
						// This tablet save path always stores the text, even when it is empty, and
						// does not update the indicator.
						if (!SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().matches("")) {
							String currentNoteText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString()).toString().replace(" ", "");
							notesMap.put(String.valueOf(currentNoteText), note.getText().toString());
						}
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
						Animation fadeOut = new AlphaAnimation(1, 0);
						fadeOut.setDuration(400);
						notesView.startAnimation(fadeOut);
						notesView.postDelayed(new Runnable() {
							public void run() {
								notesView.setVisibility(4);
								note.setText("");
								takingNote = false;
							}
						}, 400);


					}
				});
			} catch (Exception e2) {
			}
		}
		try {
			cancelEmail = (Button) getActivity().findViewById(R.id.cancelEmail);
			cancelEmail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both branches close the panel the same way. Cancel never writes to notesMap,
					// so the typed text is dropped.
					if (note.getText().toString().matches("")) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
						Animation fadeOut = new AlphaAnimation(1, 0);
						fadeOut.setDuration(400);
						notesView.startAnimation(fadeOut);
						notesView.postDelayed(new Runnable() {
							public void run() {
								notesView.setVisibility(4);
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
								notesView.setVisibility(4);
								note.setText("");
								takingNote = false;
							}
						}, 400);
					}
				}
			});
		} catch (Exception e1) {
		}
		if (MainActivity.isTablet) {
			try {
				cancelEmail2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.v("Clicked Cancel Button", "Should Close");
						if (note.getText().toString().matches("")) {

							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
							Animation fadeOut = new AlphaAnimation(1, 0);
							fadeOut.setDuration(400);
							notesView.startAnimation(fadeOut);
							notesView.postDelayed(new Runnable() {
								public void run() {
									notesView.setVisibility(4);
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
									notesView.setVisibility(4);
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
		try {
			notesView = (LinearLayout) getActivity().findViewById(R.id.notesViewContainer);
			notesView.setVisibility(4);
		} catch (Exception e1) {
		}
		try {
			// Reduces the configuration to a size bucket. Value 4 is the xlarge bucket, which is
			// treated like large. Anything unknown also falls back to "large".
			final int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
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
		// With no sermon rows loaded, the spinner stays on top and building stops here. The scroll
		// view is not created in this case.
		if (SermonServiceViaScript.sermonArrayList.size() < 1) {
			try {
				sermonSpinner.bringToFront();
				return;
			} catch (Exception e) {
			}
		}
		sermonSpinner.setVisibility(4);
		// fixBackgroundRepeat and the rest of the build run only once sermon rows exist.
		fixBackgroundRepeat((RelativeLayout) getActivity().findViewById(R.id.addToScroll));
		RelativeLayout addToScroll = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActual);
		sv = new ScrollView(getActivity());
		sv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		sv.setBackgroundColor(0x00000000);
		sv.setVerticalFadingEdgeEnabled(false);
        float scale = getActivity().getResources().getDisplayMetrics().density;
		DisplayMetrics metricsTest = getResources().getDisplayMetrics();
		// Converts 120 dp to pixels with rounding. For example, at densityDpi 320: 120 * 2 + 0.5 =
		// 240 px.
		int px = (int) (120 * (metricsTest.densityDpi / 160f) + 0.5);
		REL_SWIPE_MIN_DISTANCE = px;
		// The 250 dp and 200 dp thresholds are computed the same way but are not read by the touch
		// handlers below.
		REL_SWIPE_MAX_OFF_PATH = (int) (250 * (metricsTest.densityDpi / 160f) + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * (metricsTest.densityDpi / 160f) + 0.5);
		// Touch listener for scrollview
		sv.setOnTouchListener(new OnTouchListener() {
			private int initialx = 0;
			private int currentx = 0;
			private int padding = 0;
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					padding = 0;
					scrolling = false;
					currentx = initialx = (int) event.getX();
					// Records the scroll position at touch start so that ACTION_UP can tell a
					// vertical scroll from a horizontal swipe.
					oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
					Log.v("Start Scroll Position", "Position: " + String.valueOf(scrollPosition));
				}
				else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					currentx = (int) event.getX();
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					// A cancelled gesture, for example one taken over by the ScrollView, is
					// treated as scrolling, so no swipe fires.
					scrolling = true;
					initialx = 0;
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
					float diff = (scrollPosition-oldScroll < 0) ? -(scrollPosition-oldScroll): (scrollPosition-oldScroll);
					if (diff > 20) {
						scrolling = true;
					}
					// A finger moving left by more than REL_SWIPE_MIN_DISTANCE px broadcasts
					// SWIPED_LEFT, unless the gesture was marked as scrolling. Returning true
					// consumes the event, so no click follows.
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
				// Returning false on every other event lets the ScrollView scroll and the row
				// clicks fire.
				return false;
			}
		});
		LinearLayout mainLayout = new LinearLayout(getActivity());
		LayoutParams parama = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainLayout.setLayoutParams(parama);
		mainLayout.setBackgroundColor(0x00000000);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
        sv.addView(mainLayout);
		for (int i = 0; i < SermonServiceViaScript.sermonArrayList.size(); i++) {
			try {
				if (SermonServiceViaScript.sermonArrayList.get(i)[0].equals("title")) {
					// A title row whose column 2 differs from the stored "dateOfSermon" counts as
					// a new sermon. All saved preferences and in-memory notes are wiped, and that
					// includes the stored zoom level.
					if (!SermonServiceViaScript.sermonArrayList.get(i)[2].toString().equals(notesMap.get("dateOfSermon"))) {
						SharedPreferences settings = getActivity().getSharedPreferences("painesvilleAGNotes", 0);
						settings.edit().clear().commit();
						notesMap.clear();
					}
					// Records which sermon the notes in notesMap belong to, so the check above
					// keeps them on the next build if it is the same sermon.
					notesMap.put("dateOfSermon", SermonServiceViaScript.sermonArrayList.get(i)[2].toString());
					LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					TextView titleText = new TextView(getActivity().getBaseContext());
					titleText.setTextColor(Color.BLACK);
					// Html.fromHtml collapses newlines, so they are swapped for the "06161983"
					// token first and restored afterwards. The token must not occur in the text
					// itself.
					titleText.setText(Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983")).toString().replace("06161983", "\n"));
					sermonNameToUse = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983")).toString().replace("06161983", "\n");
					if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small")) {
						int titleSize = 25 + Integer.parseInt(MainActivity.zoomLevel);
						titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
						titleText.setPadding(0, (int) (15 * scale), 0, (int) (0 * scale));
						layout.setMargins( (int) (30 * scale), 30, (int) ( 45 * scale), 0);
                    }
					if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
						titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40 + Integer.parseInt(MainActivity.zoomLevel));
						titleText.setPadding(0, (int) (15 * scale), 0, (int) (0 * scale));
						layout.setMargins( (int) (70 * scale), 30, (int) ( 70 * scale), 0);
                    }
					titleText.setTextColor(Color.parseColor("#00398e"));
					titleText.setTypeface(Typeface.SANS_SERIF);
					titleText.setGravity(Gravity.LEFT);
					// Each row's tag is its index into sermonArrayList, read back as currentNote
					// by the click handlers. tagInt only advances for title, "item bible" and
					// "item notes" rows, so tag and index line up only while every row is one of
					// these types.
					titleText.setTag(tagInt);
					mainLayout.addView(titleText, layout);
					tagInt++;
					layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					// Get layout for texts
					TextView descText = new TextView(getActivity().getBaseContext());
					descText.setTextColor(Color.BLACK);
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
					descText.setTypeface(null, Typeface.BOLD);
					descText.setGravity(Gravity.LEFT);
					descText.setTag(tagInt);
					mainLayout.addView(descText, layout);
				}
			} catch (Exception e1) {
				break;
			}
			try {
                if (SermonServiceViaScript.sermonArrayList.get(i)[0].equals("item bible")) {
					LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    RelativeLayout all2 = new RelativeLayout(getActivity());
                    all2.setTag(tagInt);
                    all2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are ignored while the note panel is open or closing.
                            if (!takingNote) {
                                currentNote = ((Integer) v.getTag()).intValue();
                                // Rows whose column 1 is one of these share labels open a share
                                // chooser instead of the note editor. Newlines are tokenised
                                // first, so labels spread over several lines never match.
                                if (SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Tap To Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("#Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Share On Twitter")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("Tweet This")
                                        || SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString().replace("\n", "06161983").equals("#Share This")) {

                                    List<Intent> targetedShareIntents = new ArrayList<Intent>();

                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    // Builds one targeted ACTION_SEND per app that handles plain
                                    // text, skipping "com.facebook.katana". Column 3 is the text
                                    // that gets shared.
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
                                    // The first targeted intent becomes the chooser's main intent
                                    // and the rest are passed as extra initial choices. This
                                    // relies on at least one app remaining.
                                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Via");
                                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                                    startActivity(chooserIntent);

                                } else {
                                    takingNote = true;
                                    // The lookup key here is the raw column 2 with spaces removed
                                    // and no HTML stripping, so it matches saved notes only when
                                    // column 2 has no markup.
                                    if (notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", ""))) {
                                        note.setText(notesMap.get(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")));
                                        // Puts the cursor at the end of an existing note.
                                        note.setSelection(note.getText().length());
                                    }
                                    notesView.bringToFront();
                                    notesView.setVisibility(0);
                                    Animation fadeOut = new AlphaAnimation(0, 1);
                                    fadeOut.setDuration(400);
                                    notesView.startAnimation(fadeOut);
                                    note.requestFocus();
                                    // The keyboard is forced up only after the 400 ms fade-in has
                                    // finished.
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
                    notesIndicator = new ImageView(getActivity());
                    RelativeLayout.LayoutParams notesIndicatorParams = null;
                    if (screenSizeLocal.equals("normal")) {
                        notesIndicatorParams = new RelativeLayout.LayoutParams((int) (40 * scale), (int) (53 * scale));
                    }
                    // The large size replaces any size set above, and every other bucket gets the
                    // small icon, so "normal" ends up with 20x27 dp as well.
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
                    notesIndicator.setId(1000 + tagInt);
                    // This indexes the list by tagInt rather than i, and it also strips newlines
                    // and carriage returns from the key. The indicator stays visible only when a
                    // note is stored under that key.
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
                    int titleNotMatch = 0;
                    Log.v("Compare Title and Verse", "Title and Verse: " + SermonServiceViaScript.sermonArrayList.get(i)[1] + " vs " + SermonServiceViaScript.sermonArrayList.get(i)[2].toString().replace("+", "").replace(" ", "").replace("\n", "").replace("NIV", ""));
                    // The title is shown separately only when it differs from the verse reference
                    // in column 2. The comparison ignores spaces, newlines, "+" and the listed
                    // translation tags.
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
                        scripture.setText(Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983")).toString().replace("06161983", "\n"));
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
                                        notesView.setVisibility(0);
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
                    RelativeLayout rl1 = new RelativeLayout(getActivity());
                    RelativeLayout.LayoutParams rsl = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    rsl.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rl1.setBackgroundColor(0x00000000);

                    TextView scripture = new TextView(getActivity());
                    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        scripture.setPadding((int) (25 * scale), (int) (0 * scale), (int) (25 * scale), (int) (20 * scale));
                    } else {
                        scripture.setPadding((int) (25 * scale), (int) (0 * scale), (int) (25 * scale), (int) (20 * scale));
                    }
                    scripture.setTextColor(Color.DKGRAY);
                    // A column 3 containing "http" shows a placeholder until the verse is loaded
                    // elsewhere. Text that names no known translation gets " (NET)" appended.
                    boolean link = SermonServiceViaScript.sermonArrayList.get(i)[3].toString().contains("http");
                    if (link) {
                        scripture.setText("Loading Verse...");
                    } else if (SermonServiceViaScript.sermonArrayList.get(i)[3].toString().contains("NIV")
                                || SermonServiceViaScript.sermonArrayList.get(i)[3].toString().contains("ESV")
                                || SermonServiceViaScript.sermonArrayList.get(i)[3].toString().contains("NASB")
                                || SermonServiceViaScript.sermonArrayList.get(i)[3].toString().contains("HCSB")
                                || SermonServiceViaScript.sermonArrayList.get(i)[3].toString().contains("KJV")) {
                        scripture.setText(SermonServiceViaScript.sermonArrayList.get(i)[3].toString());
                    } else {
                        scripture.setText(SermonServiceViaScript.sermonArrayList.get(i)[3].toString() + " (NET)");
                    }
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
                    scripture.setTypeface(null, Typeface.ITALIC);
                    scripture.setGravity(Gravity.LEFT);
                    scripture.setTag(tagInt);
                    // The id 5000 is replaced by 400 before the view is added.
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
                                        notesView.setVisibility(0);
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
                    scripture.setId(400);
                    rl1.addView(scripture, rsl);
                    descriptionLayout2.setTag(tagInt);
                    all2.setTag(tagInt);
                    descriptionLayout2.addView(rl1, layoutDescription);
                    all2.addView(descriptionLayout2, lay2);
                    mainLayout.addView(all2, layout2);
                    tagInt++;
                    // Measuring with unspecified specs computes the verse's size before layout.
                    scripture.measure(0, 0);
                }
            } catch (Exception e1) {
                break;
            }
            try {
                if (SermonServiceViaScript.sermonArrayList.get(i)[0]
                        .equals("item notes")) {
                    LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    layout2.setMargins( 0,0,0,(int)(15 * scale));
                    // Row container for the note indicator and the note texts
                    RelativeLayout all = new RelativeLayout(getActivity());
                    all.setTag(tagInt);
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
                                        notesView.setVisibility(0);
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
                    // This check always passes inside the outer "item notes" branch.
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
                        notesIndicator.setId(1000 + tagInt);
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
                    titleText.setTextColor(Color.BLACK);
                    titleText.setText(Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[1].toString().replace("\n", "06161983")).toString().replace("06161983", "\n"));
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
                    mainText.setText(Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[2].toString().replace("\n", "06161983")).toString().replace("06161983", "\n"));
                    if (screenSizeLocal.equals("normal")) {
                        mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 + Integer.parseInt(MainActivity.zoomLevel));
                        // The same layout3 object is passed to both the title and the body text.
                        // The last margins set here apply to both.
                        layout3.setMargins((int) (30 * scale), (int) (3 * scale), (int) ( 45 * scale), (int) (3 * scale));
                    }
                    if (screenSizeLocal.equals("large")) {
                        mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25 + Integer.parseInt(MainActivity.zoomLevel));
                        layout3.setMargins((int) (70 * scale), (int) (3 * scale), (int) ( 70 * scale), (int) (3 * scale));
                    }
                    mainText.setGravity(Gravity.LEFT);
                    mainText.setTypeface(null, Typeface.NORMAL);
                    // Add to layout and add to RelativeLayout
                    LinearLayout linearLayoutTemp = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    lay.setMargins( (int)(0*scale) ,(int)(15*scale),(int)(0*scale) , (int)(15*scale) );
                    linearLayoutTemp.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    linearLayoutTemp.setOrientation(LinearLayout.VERTICAL);
                    linearLayoutTemp.addView(titleText, layout3);
                    linearLayoutTemp.setTag(tagInt);
                    linearLayoutTemp.addView(mainText, layout3);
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
                                        // Note rows share column 2, while verse rows share column
                                        // 3.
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
                                        // Builds the key the same way as the save handler (HTML
                                        // stripped, spaces removed), so notes reopen with their
                                        // text.
                                        String currentNoteText = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString()).toString().replace(" ", "");
                                        if (notesMap.containsKey(currentNoteText)) {
                                            note.setText(notesMap.get(currentNoteText));
                                            note.setSelection(note.getText().length());
                                        }
                                        notesView.bringToFront();
                                        notesView.setVisibility(0);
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
                    mainLayout.addView(all, layout2);
                    tagInt++;
                }
            } catch (Exception e1) {
                break;
            }
        }
        ImageView separator = new ImageView(getActivity());
        // The separator is 280 dp wide and 1 dp tall, centred under the rows.
        LinearLayout.LayoutParams layoutSeparator = new LinearLayout.LayoutParams( (int) (280*scale), (int)(1*scale) );
        layoutSeparator.setMargins(0, (int)(20*scale), 0, (int)(10*scale));
        separator.setImageResource(R.drawable.blog_divider);
        layoutSeparator.gravity = Gravity.CENTER_HORIZONTAL;
        mainLayout.addView(separator,layoutSeparator);

        try {
            RelativeLayout.LayoutParams layoutEmail = null;
            RelativeLayout.LayoutParams layoutSave = null;
            RelativeLayout tutLayout = new RelativeLayout(getActivity());
            tutLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tutLayout.setBackgroundColor(0x00000000);
            ImageView clear = new ImageView(getActivity());
            // The invisible 20 dp view is the anchor: save goes to its right and email to its
            // left. The id only has to be unique among tutLayout's children.
            clear.setId(100110011);
            RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(  (int)(20*scale), (int)(45*scale));
            clearParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tutLayout.addView(clear, clearParams);
            // The small or normal and large buttons differ only in size (150x45 dp vs 230x60 dp)
            // and in the dialog text.
            if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small")) {
                layoutSave = new RelativeLayout.LayoutParams(  (int)(150*scale), (int)(45*scale));
                layoutSave.addRule(RelativeLayout.RIGHT_OF, clear.getId());
                layoutSave.addRule(RelativeLayout.CENTER_VERTICAL);
                int save = (int)(30*scale);
                layoutSave.setMargins(0, save, 0, 20);
                ImageButton emailNet = new ImageButton(getActivity());
                emailNet.setAdjustViewBounds(true);
                emailNet.setPadding(0, (int)(scale/2), 0, 0);
                emailNet.setBackgroundResource(R.drawable.button_background);
                emailNet.setImageResource(R.drawable.saveoverlay);
                emailNet.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String message = "";
                        String sermonText = "";
                        String notesText = "";
                        // The export starts with row 0's column 1 as a heading. Each later row
                        // follows in list order: note rows as "--- title ---" plus column 2,
                        // verses whose title equals the reference show only the verse text, and
                        // all other verses show "--- title ---" plus the verse. A stored personal
                        // note is appended in a starred block.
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
                                // The personal-note key is built the same way as in the save
                                // handler.
                                String notesNameConverted = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(i)[2].toString()).toString().replace(" ", "");
                                if (notesMap.containsKey(notesNameConverted)) {
                                    personalNote = "********************\nPERSONAL NOTE:\n" + Html.fromHtml(notesMap.get(notesNameConverted).toString().replace("\n", "06161983")).toString().replace("06161983", "\n") + "\n********************\n\n\n\n\n";
                                }
                                message = message + verseAndText + personalNote;
                            }
                        }
                        // hasStorage is sampled once in onActivityCreated. The dialog is shown
                        // even when writing throws FileNotFoundException.
                        if (hasStorage) {
                            try {
                                getSermonStorageDir(message, sermonNameToUse);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            ContextThemeWrapper ctw;
                            if (Build.VERSION.SDK_INT >= 11) {
                                ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                            } else {
                                ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar );
                            }

                            AlertDialog.Builder blogAlert = new AlertDialog.Builder(ctw);
                            blogAlert.setCancelable(true);
                            // The shown path uses the current date in MM-dd-yyyy format, for
                            // example 03-07-2015. It should match the folder getSermonStorageDir
                            // writes to.
                            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                            Date resultdate = new Date(System.currentTimeMillis());
                            String date = sdf.format(resultdate);
                            blogAlert.setTitle("Saved at: sdcard/Sermons/"+sermonNameToUse+"/" + date);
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
                layoutEmail = new RelativeLayout.LayoutParams(  (int)(150*scale), (int)(45*scale));
                layoutEmail.addRule(RelativeLayout.LEFT_OF, clear.getId());
                layoutEmail.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutEmail.setMargins(15, save, 0, 20);
                ImageButton email = new ImageButton(getActivity());
                email.setAdjustViewBounds(true);
                email.setPadding(0, (int)(scale/2), (int)(2*scale), 0);
                email.setImageResource(R.drawable.email_overlay_android);
                email.setBackgroundResource(R.drawable.button_background);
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
                        // A mailto URI with an empty address limits the chooser to email apps and
                        // lets the user fill in the recipient.
                        emailIntent = new Intent( Intent.ACTION_SENDTO, Uri.fromParts( "mailto","", null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sermon");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                        startActivity(Intent.createChooser(emailIntent,"Send email with..."));


                    }
                });
                tutLayout.addView(email, layoutEmail);
                tutLayout.addView(emailNet, layoutSave);
                mainLayout.addView(tutLayout);
            }
            if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge")) {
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
                    emailNet.setOnClickListener( new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String message = "";
                            String sermonText = "";
                            String notesText = "";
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
                            if (hasStorage) {
                                try {
                                    getSermonStorageDir(message, sermonNameToUse);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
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
                    layoutEmail = new RelativeLayout.LayoutParams(  (int)(230*scale), (int)(60*scale));
                    layoutEmail.addRule(RelativeLayout.LEFT_OF, clear.getId());
                    layoutEmail.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutEmail.setMargins(0, save, 0, 20);

                    ImageButton email = new ImageButton(getActivity());
                    email.setAdjustViewBounds(true);
                    email.setPadding(0, (int)(scale/2), (int)(2*scale), 0);
                    email.setImageResource(R.drawable.email_overlay_android);
                    email.setBackgroundResource(R.drawable.button_background);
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
                            emailIntent = new Intent( Intent.ACTION_SENDTO, Uri.fromParts( "mailto","", null));
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sermon");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                            startActivity(Intent.createChooser(emailIntent,"Send email with..."));


                        }
                    });
                    tutLayout.addView(email, layoutEmail);
                    tutLayout.addView(emailNet, layoutSave);
                    mainLayout.addView(tutLayout);
            }
        } catch (Exception e1) {
        }
        try {
            // The filler has zero height, so it adds nothing visible.
            LinearLayout.LayoutParams fillerLayout = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, (int) (0 * scale));
            TextView filler = new TextView(getActivity());
            filler.setLayoutParams(fillerLayout);
            mainLayout.addView(filler);
        } catch (Exception e1) {
        }
        // The scroll view is attached only after all rows are built.
        addToScroll.addView(sv);

    }
	/**
	 * Clears the rendered sermon and shows the spinner again. sv must have been created by a full
	 * build, or this call throws.
	 */
	public void blankSermon(){
		sv.removeAllViews();
		scrollPosition = 0;
		// 0 is View.VISIBLE. Elsewhere, 4 is View.INVISIBLE, which hides the view but keeps its
		// space.
		sermonSpinner.setVisibility(0);
	}
}
