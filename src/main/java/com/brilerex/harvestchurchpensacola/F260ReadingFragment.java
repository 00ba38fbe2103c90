/*
 * Builds the reading-plan screen for the day held in MainActivity.currentReadingWeek and
 * currentReadingDay. The screen has a banner, a heading, one tappable row per passage, and the
 * week's memory verse. A row gets a checkmark when its index is stored in
 * MainActivity.readingPlanProgress under the "week-day" key. onActivityCreated builds the screen
 * the first time and broadcasts a load request when F260ReadingService holds no references yet;
 * blankVideos empties the list and shows the spinner, and refreshVideos hides the spinner and
 * rebuilds. Taps and horizontal swipes are not acted on here but sent as "CHOSE_SCRIPTURE",
 * "SWIPED_LEFT" and "SWIPED_RIGHT" broadcasts, and when every passage of today's reading is
 * checked the build saves the next day and shows a completion dialog.
 */
package com.brilerex.harvestchurchpensacola;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

import java.util.HashMap;
import java.util.List;

public class F260ReadingFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnTouchListener {
	/**
	 * Holds the inflated reading_plan_fragment layout returned by onCreateView. The build methods
	 * look up their containers through getActivity() instead, so those ids must be findable from
	 * the activity's window.
	 */
	View view;
	/**
	 * Spinner centred in the activity's mainLayout. Each onActivityCreated adds a new one and
	 * overwrites this field, so blankVideos and refreshVideos show or hide only the most recent
	 * spinner.
	 */
	ProgressBar loadingSpinner;
	/**
	 * Static list that changeImages reads by position. This class never fills it, so it must hold
	 * at least one view per VimeoService.videoArray entry before that call.
	 */
	public static List<ImageView> vimeoImageViews;
	/**
	 * Minimum horizontal travel, in pixels, for a swipe: 120dp scaled by densityDpi / 160 and
	 * rounded. The two fields after it are derived the same way from 250 and 200.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	/**
	 * Scroll value read on ACTION_UP and compared with oldScroll. Every touch listener built in
	 * this class reads and writes this same pair.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;
	Button backToSermonsButton;
	/**
	 * Row counter that becomes each passage row's tag. It restarts at 0 on every build and rises
	 * once per loop pass, so it always equals the loop index.
	 */
	int sermonTag;
	Handler handler = new Handler();
	/**
	 * Static flag that each ACTION_DOWN sets false. It becomes true when the ScrollView cancels
	 * the touch or the scroll moved by more than 20, and while true it blocks both swipe
	 * broadcasts on release.
	 */
	public static boolean scrolling;
	/**
	 * Static, so the dialog's Close handler reads the value at click time rather than at build
	 * time. Each build sets it false first, and only a roll-over past week 52 sets it true.
	 */
	public static boolean completedPlan;
	public View.OnTouchListener gestureListener;
	/**
	 * The ScrollView that currently holds the list. Each build replaces it, and the touch
	 * listeners read its scroll offset through this field, so they always see the newest one.
	 */
	ScrollView sv;
	
	/**
	 * Inflates without attaching (attachToRoot false) because the fragment machinery adds the
	 * returned view to the container itself; the list content is built later, in
	 * onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = (View) inflater.inflate(R.layout.reading_plan_fragment, container, false);

		return view;
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Builds the whole screen once the activity exists. It checks whether the plan is loaded, adds
	 * the spinner, fills a new ScrollView with banner, heading, passage rows and memory verse, and
	 * may advance the saved day and show the completion dialog. Deprecation is suppressed for
	 * FILL_PARENT and the pre-API-13 Display size calls.
	 */
	@SuppressWarnings("deprecation")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		boolean loaded = false;
		// A null references list throws here and the exception is caught, so a null list and an
		// empty list both count as not loaded and lead to the load broadcast.
		try{
			if(F260ReadingService.references.size() > 0)
			{
				loaded = true;
			}
		}catch(Exception e){
			loaded = false;
		}
		
		// ask the activity to load the plan if nothing is loaded yet
		if(!loaded)
		{
			Intent intent = new Intent();
			intent.setAction("LOAD_READING_PLAN");
			getActivity().sendBroadcast(intent);
		}
		
		// Progress key for the day on screen; week 3 day 2 gives "3-2". The same format is
		// compared with MainActivity.todayReadingString further down.
		String readingQuery = MainActivity.currentReadingWeek + "-" + MainActivity.currentReadingDay;
		if(MainActivity.readingPlanProgress.containsKey(readingQuery))
		{
			for (int i =0; i < MainActivity.readingPlanProgress.get(readingQuery).size(); i++)
			{
				
			}
		}
		
		// Converts dp to px. With densityDpi 480, the minimum swipe is 120 × 480 / 160 + 0.5 =
		// 360.5, which the int cast cuts to 360 px.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		REL_SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int) (250 * dm.densityDpi
				/ 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * dm.densityDpi
				/ 160.0f + 0.5);

		// The spinner goes on the activity's mainLayout rather than into the list, so it stays
		// centred and is untouched when the list container is cleared.
		RelativeLayout mainLayout = (RelativeLayout) getActivity().findViewById(R.id.mainLayout);
		
		
	    RelativeLayout.LayoutParams loaderParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ContextThemeWrapper themedContext;
		// The ProgressBar takes its style from this themed context: the Holo light dialog theme on
		// API 11 and later, the plain light theme before that.
		if (Build.VERSION.SDK_INT >= 11) {
			themedContext = new ContextThemeWrapper(
					getActivity(),
					android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

		} else {
			themedContext = new ContextThemeWrapper(
					getActivity(),
					android.R.style.Theme_Light_NoTitleBar);
		}
		loadingSpinner = new ProgressBar(themedContext);
		loaderParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.addView(loadingSpinner, loaderParam);
		
		// When the plan is already loaded, the spinner is hidden at once. Otherwise it stays
		// visible, and the only other code here that hides it is refreshVideos.
		if(loaded)
		{
			loadingSpinner.setVisibility(View.GONE);
		}
		
		
		
		// Drops any list left from an earlier build, so the container ends up holding only the
		// ScrollView added at the end of this method.
		RelativeLayout scroll = (RelativeLayout) getActivity().findViewById(
				R.id.addToScrollActualVideo);
		scroll.removeAllViews();

		// A fresh ScrollView per build. Its layout height stays the FILL_PARENT constant, which
		// the touch listeners below divide by.
		sv = new ScrollView(
				getActivity());
		RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		sv.setLayoutParams(layParam);
		sv.setBackgroundColor(Color.TRANSPARENT);
		sv.setVerticalFadingEdgeEnabled(false);
		final LinearLayout scrollContent = new LinearLayout(
				getActivity());
		
		RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		scrollContent.setLayoutParams(contentParam);
		scrollContent.setBackgroundColor(Color.TRANSPARENT);
		scrollContent.setOrientation(LinearLayout.VERTICAL);

		// horizontal swipes that are not scrolls are reported to the activity
		scrollContent.setOnTouchListener(new View.OnTouchListener() {

			// Per-listener gesture state: the x at touch-down and the latest x. Both are zeroed
			// after every release.
			private int padding = 0;
			private int initialx = 0;
			private int currentx = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touch-down starts a new gesture: it clears the shared scrolling flag and records
				// the start x and the current scroll value.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					padding = 0;
					scrolling = false;
					initialx = (int) event.getX();
					currentx = (int) event.getX();
					// getLayoutParams().height is FILL_PARENT, which is -1, so this integer
					// division yields the scroll offset negated. Only the size of the later
					// difference is used, so the sign has no effect.
					oldScroll = sv.getScrollY()
							/ sv.getLayoutParams().height;
				}

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					currentx = (int) event.getX();
				}

				// A ScrollView sends ACTION_CANCEL to the touched child once it takes over a
				// vertical drag. A cancel therefore marks the gesture as a scroll and zeroes the
				// start x.
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					scrolling = true;
					initialx = 0;
				}

				// On release the gesture is classed as a scroll, a left swipe, a right swipe or
				// nothing, and the per-gesture state is then reset.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollPosition = sv.getScrollY()
							/ sv.getLayoutParams().height;
					if (scrolling) {
						Log.v("Scroll Check", "Was Scrolling");
					}
					// Adds twice the magnitude when the difference is negative, which gives its
					// absolute value. For example, oldScroll -100 and scrollPosition -130 give -30
					// + 60 = 30, which passes the 20 test below.
					float scroller = scrollPosition - oldScroll
							+ ((scrollPosition - oldScroll < 0) ? -1 * (2 * (scrollPosition - oldScroll))
									: 0);
					if (scroller > 20) {
						scrolling = true;
					}
					if (initialx == 0) {
						Log.v("Returned", "Falsed");
					}

					// The finger moved left by more than the threshold. With a threshold of 240,
					// down at 600 and up at 300 gives 300 > 240, so SWIPED_LEFT is broadcast and
					// the event is consumed.
					if (initialx - currentx > REL_SWIPE_MIN_DISTANCE
							&& !scrolling) {
						Intent intent = new Intent();
						intent.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(intent);

						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					} else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE
							&& !scrolling) {
						Log.v("Swiped Right", "Media Swiped Right");
						// Mirror case: the finger moved right by more than the threshold, e.g.
						// down at 100 and up at 400 when the threshold is 240.
						Intent intent = new Intent();
						intent.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(intent);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					}
					if (scrolling) {
						Log.v("Flipped Scrolling", "Flipped");
					}
					// Neither swipe matched, so the state is cleared and the next gesture starts
					// fresh.
					padding = 0;
					initialx = 0;
					currentx = 0;
				}

				// Returning true from touch-down makes this view the target of the gesture, so it
				// keeps receiving MOVE and UP.
				return true;
			}

		});

		// The vertical LinearLayout is the ScrollView's single child, and every row below is added
		// to it.
		sv.addView(scrollContent);

		Point size = new Point();
		WindowManager w = getActivity().getWindowManager();
		int measuredWidth = 0;
		int measuredHeight = 0;

		// In landscape the two sides are swapped so measuredWidth is the portrait width; a
		// 1920×1080 landscape size gives measuredWidth 1080. API 13 and later use getSize, older
		// systems the Display getters.
		if (Build.VERSION.SDK_INT >= 13) {
			w.getDefaultDisplay().getSize(size);
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				measuredWidth = size.x;
				measuredHeight = size.y;
			} else {
				measuredWidth = size.y;
				measuredHeight = size.x;
			}
		} else {
			Display d = w.getDefaultDisplay();
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				measuredWidth = d.getWidth();
				measuredHeight = d.getHeight();
			} else {
				measuredWidth = d.getHeight();
				measuredHeight = d.getWidth();
			}
		}

		// The labels are looked up in the activity. If either is missing, the exception is
		// swallowed and the build goes on without them.
		try{
		TextView weekLabel = (TextView) getActivity().findViewById(R.id.weekLabel);
		weekLabel.setText("Week " + MainActivity.currentReadingWeek);
		if(MainActivity.isTablet)
		{
			weekLabel.setTextColor(Color.parseColor("#d6d6d6"));
		}
		
		TextView dayLabel = (TextView) getActivity().findViewById(R.id.dayLabel);
		dayLabel.setText(String.valueOf(MainActivity.currentReadingDay));
		if(MainActivity.isTablet)
		{
			dayLabel.setTextColor(Color.parseColor("#d6d6d6"));
		}
		}catch(Exception e){}
		
		
		ImageView todayLogo = new ImageView(
				getActivity());
		// Height is width × 450 / 1536 in integer math, plus one pixel. A width of 1080 gives 316,
		// so the banner is 317 px high.
		LinearLayout.LayoutParams todayLogoParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				(((measuredWidth * 450 / 1536) / 1) + 1));

		// Negative side margins let the banner overhang the list by one pixel on each side.
		todayLogoParams.setMargins(-1, 0, -1, 0);
		todayLogo.setImageResource(R.drawable.reading_plan_banner);
		
		todayLogo.setScaleType(ImageView.ScaleType.FIT_XY);
		todayLogo.setAdjustViewBounds(true);
		// In this first build the banner is shown only in portrait.
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			todayLogo.setVisibility(View.VISIBLE);
		} else {
			todayLogo.setVisibility(View.GONE);
		}
		todayLogo.setId(4000);
		// Tapping the banner opens its web page through an ACTION_VIEW intent, which the system
		// routes to a browser.
		todayLogo.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(
						Intent.ACTION_VIEW, Uri
								.parse("http://replicateministries.org/"));
				startActivity(intent);
				
			}
		});
		scrollContent.addView(todayLogo, todayLogoParams);


		// Display density, used as the dp-to-px factor for every size below; at density 2 a 40dp
		// row is 80 px.
		float scale = getActivity().getResources()
				.getDisplayMetrics().density;
		sermonTag = 0;
		// When no passages are loaded, only the banner is built: no rows, no memory verse and no
		// completion check. A later refreshVideos fills the list in.
		if(F260ReadingService.scriptures!= null && F260ReadingService.scriptures.size() > 0)
		{
			

			// Section heading. On phones its width is the screen width minus 100dp, e.g. 1080 −
			// 200 = 880 px at density 2; on tablets it fills the row.
			final TextView recentMessages = new TextView(
					getActivity().getBaseContext());
			RelativeLayout.LayoutParams recentMessagesParams;
			
			if (!MainActivity.isTablet) {
				recentMessagesParams = new RelativeLayout.LayoutParams(
					MainActivity.Measuredwidth - (int) (100 * scale),
					(int) (40 * scale));
			} else {
				recentMessagesParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						(int) (60 * scale));
			}
			recentMessages.setTextColor(Color.BLACK);

			if (!MainActivity.isTablet) {
				recentMessages.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 13);
				recentMessages.setPadding((int) (25 * scale),
						(int) (20 * scale), (int) (10 * scale),
						0);
			} else {
				recentMessages.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 25);
				recentMessages.setPadding((int) (25 * scale),
						(int) (20 * scale), (int) (10 * scale),
						0);
			}

			recentMessages.setSingleLine(true);
			recentMessages.setEllipsize(TruncateAt.END);
			recentMessages.setText("Reading for Day " + MainActivity.currentReadingDay  + " of Week " + MainActivity.currentReadingWeek);
			recentMessages.setTypeface(MainActivity.openSans);
			scrollContent.addView(recentMessages,
					recentMessagesParams);
			
			// One-pixel grey rule under the heading; the same kind of rule is added after every
			// row below.
			View border = new View(getActivity());
			LinearLayout.LayoutParams borderParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 1);
			border.setBackgroundColor(Color.LTGRAY);
			
			scrollContent.addView(border,
					borderParams);
			
			// Starts at the passage count and drops by one per checked passage, so three passages
			// with indexes "0", "1" and "2" stored bring it to 0 and trigger the roll-over.
			int remaining = F260ReadingService.scriptures.size();
			boolean shouldIncrementRemaining = false;
			// Only the day that matches todayReadingString can count down, so browsing another day
			// never advances the plan. Viewing "3-1" while today is "3-2" leaves remaining at its
			// start.
			if(MainActivity.todayReadingString.equals(MainActivity.currentReadingWeek + "-" + MainActivity.currentReadingDay))
			{
				shouldIncrementRemaining = true;
			}
			// The loop is bounded by scriptures but reads references, so references must hold at
			// least as many entries as scriptures.
			for (int i = 0; i < F260ReadingService.scriptures.size(); i++) {

				// Row container: 40dp high on phones and 60dp on tablets, with a light grey fill.
				RelativeLayout verseContent = new RelativeLayout(
						getActivity());
				if (!MainActivity.isTablet) {
					RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, (int) (40 * scale));
					verseContent.setLayoutParams(contentParams);
				} else {
					RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, (int) (60 * scale));
					verseContent.setLayoutParams(contentParams);
				}
				verseContent.setBackgroundColor(0xFFF3F3F3);
				// The row's tag equals the passage index, because sermonTag starts at 0 and rises
				// once per loop pass.
				verseContent.setTag(sermonTag);
				
				// readings already marked as read get a checkmark
				if(MainActivity.readingPlanProgress.containsKey(readingQuery) && MainActivity.readingPlanProgress.get(readingQuery).contains(String.valueOf(i)))
				{
					// contains() is tested once per index, so an index stored twice in the
					// progress list still lowers remaining only once.
					if(shouldIncrementRemaining)
					{
						remaining--;
					}
					
					// The checkmark is added before the text, so the transparent text view is
					// drawn over it. The text's 40dp (phone) or 60dp (tablet) left padding keeps
					// the words clear of the 30dp or 40dp icon and its margin.
					ImageView checkmark = new ImageView(getActivity());
					checkmark.setId(400);
					RelativeLayout.LayoutParams checkmarkParams;
					if (!MainActivity.isTablet) {
						checkmarkParams = new RelativeLayout.LayoutParams(
								(int) (30 * scale), (int) (30 * scale));
						checkmarkParams.setMargins((int) (10 * scale),
								(int) (5 * scale), 0, (int) (5 * scale));
					} else {
						checkmarkParams = new RelativeLayout.LayoutParams(
								(int) (40 * scale), (int) (40 * scale));
						checkmarkParams.setMargins((int) (15 * scale),
								(int) (10 * scale), 0, (int) (10 * scale));
					}
					checkmark.setImageResource(R.drawable.checkmark);
					
					checkmark.setAdjustViewBounds(true);
					checkmark.setScaleType(ImageView.ScaleType.FIT_XY);
					verseContent.addView(checkmark, checkmarkParams);
				}

				
				final TextView verse = new TextView(
						getActivity().getBaseContext());

				verse.setId(400);
				// The index travels in the tag so the click handler knows which passage was
				// tapped.
				verse.setTag(i);
				RelativeLayout.LayoutParams verseParam = null;

				if (!MainActivity.isTablet) {
					verseParam = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, (int) (40 * scale));
				} else {
					verseParam = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, (int) (60 * scale));

				}
				verse.setTextColor(Color.BLACK);
				if (!MainActivity.isTablet) {
					verse.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							16);
					verse.setPadding((int) (40 * scale), 0,
							(int) (10 * scale), 0);
				} else {
					verse.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							25);
					verse.setPadding((int) (60 * scale), 0,
							(int) (10 * scale), 0);
				}

				verse.setSingleLine(true);
				verse.setEllipsize(TruncateAt.END);
				// The row text is the passage reference, kept to one line and cut with an ellipsis
				// when too long.
				verse.setText(F260ReadingService.references.get(i));
				verse.setTypeface(MainActivity.openSans);
				verse.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				verse.setBackgroundColor(Color.TRANSPARENT);
				verse.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						
						// Stores the tapped index and clears the memory-verse flag before
						// broadcasting, so both values are already set when CHOSE_SCRIPTURE is
						// sent.
						MainActivity.currentReadingInt = (Integer) v.getTag();
						MainActivity.memoryVerseChosen = false;
						
						Intent swipeIntent = new Intent();
						swipeIntent.setAction("CHOSE_SCRIPTURE");
						getActivity().sendBroadcast(swipeIntent);
						
						Log.v("Touched Cell", "Tag: " + (Integer) v.getTag());

					}

				});

				if (!MainActivity.isTablet) {

					verseParam.setMargins((int) (10 * scale),
							(int) (0 * scale), (int) (10 * scale),
							(int) (0 * scale));
				} else {
					verseParam.setMargins((int) (10 * scale),
							(int) (0 * scale), (int) (10 * scale),
							(int) (0 * scale));
				}

				verseContent.addView(verse, verseParam);

				// An empty click listener makes the row clickable. For touches that reach the row
				// itself, its own onTouchEvent then claims the gesture after the listener below
				// returns false, and that listener keeps receiving MOVE and UP.
				verseContent.setOnClickListener(new OnClickListener(){
					public void onClick(View v)
					{
					}
				});
				// Same swipe detection as the list-level listener, without its logging. This one
				// returns false so the row's normal touch handling still runs.
				verseContent.setOnTouchListener(new View.OnTouchListener() {

					private int padding = 0;
					private int initialx = 0;
					private int currentx = 0;

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							padding = 0;
							scrolling = false;
							initialx = (int) event.getX();
							currentx = (int) event.getX();
							oldScroll = sv.getScrollY()
									/ sv.getLayoutParams().height;
						}

						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							currentx = (int) event.getX();
						}

						if (event.getAction() == MotionEvent.ACTION_CANCEL) {
							scrolling = true;
							initialx = 0;
						}

						if (event.getAction() == MotionEvent.ACTION_UP) {
							scrollPosition = sv.getScrollY()
									/ sv.getLayoutParams().height;

							float scroller = scrollPosition - oldScroll
									+ ((scrollPosition - oldScroll < 0) ? -1 * (2 * (scrollPosition - oldScroll))
											: 0);
							if (scroller > 20) {
								scrolling = true;
							}
							
							if (initialx - currentx > REL_SWIPE_MIN_DISTANCE
									&& !scrolling) {
								Intent intent = new Intent();
								intent.setAction("SWIPED_LEFT");
								getActivity().sendBroadcast(intent);

								padding = 0;
								initialx = 0;
								currentx = 0;
								return true;
							} else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE
									&& !scrolling) {
								Intent intent = new Intent();
								intent.setAction("SWIPED_RIGHT");
								getActivity().sendBroadcast(intent);
								padding = 0;
								initialx = 0;
								currentx = 0;
								return true;
							}
							if (scrolling) {
							}
							padding = 0;
							initialx = 0;
							currentx = 0;
						}

						// Returning false passes each event on to the row's own onTouchEvent.
						return false;
					}

				});
				// Each row is followed by its divider, so the list alternates row, rule, row,
				// rule.
				scrollContent.addView(verseContent);
				
				View divider = new View(getActivity());
				LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 1);
				divider.setBackgroundColor(Color.LTGRAY);
				
				scrollContent.addView(divider,
						bParams);
				sermonTag++;
			}
			
			// memory verse for the week
			TextView memoryVerseLabel = new TextView(getActivity().getBaseContext());
			// Memory-verse heading, sized and padded like the day heading above.
			RelativeLayout.LayoutParams memoryVerseLabelParams;
			
			if (!MainActivity.isTablet) {
				memoryVerseLabelParams = new RelativeLayout.LayoutParams(
					MainActivity.Measuredwidth - (int) (100 * scale),
					(int) (40 * scale));
			} else {
				memoryVerseLabelParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						(int) (60 * scale));
			}
			memoryVerseLabel.setTextColor(Color.BLACK);

			if (!MainActivity.isTablet) {
				memoryVerseLabel.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 13);
				memoryVerseLabel.setPadding((int) (25 * scale),
						(int) (20 * scale), (int) (10 * scale),
						0);
			} else {
				memoryVerseLabel.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 25);
				memoryVerseLabel.setPadding((int) (25 * scale),
						(int) (20 * scale), (int) (10 * scale),
						0);
			}

			memoryVerseLabel.setSingleLine(true);
			memoryVerseLabel.setEllipsize(TruncateAt.END);
			memoryVerseLabel.setText("Memory Verse for Week " + MainActivity.currentReadingWeek);
			memoryVerseLabel.setTypeface(MainActivity.openSans);
			scrollContent.addView(memoryVerseLabel,
					memoryVerseLabelParams);
			
			View memoryLabelBorder = new View(getActivity());
			LinearLayout.LayoutParams memoryLabelBorderParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 1);
			memoryLabelBorder.setBackgroundColor(Color.LTGRAY);
			
			scrollContent.addView(memoryLabelBorder,
					memoryLabelBorderParams);
			
			
			// A single row for the memory verse. It never gets a checkmark or a swipe listener.
			final RelativeLayout memoryVerseContent = new RelativeLayout(
					getActivity());
			if (!MainActivity.isTablet) {
				RelativeLayout.LayoutParams memVerseLayParam = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, (int) (40 * scale));
				memoryVerseContent.setLayoutParams(memVerseLayParam);
			} else {
				RelativeLayout.LayoutParams memVerseLayParam = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, (int) (60 * scale));
				memoryVerseContent.setLayoutParams(memVerseLayParam);
			}
			memoryVerseContent.setBackgroundColor(0xFFF3F3F3);


			final TextView memVerse = new TextView(
					getActivity().getBaseContext());

			memVerse.setId(400);
			RelativeLayout.LayoutParams memVerseParam = null;

			if (!MainActivity.isTablet) {
				memVerseParam = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, (int) (40 * scale));
			} else {
				memVerseParam = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, (int) (60 * scale));

			}
			memVerse.setTextColor(Color.BLACK);
			if (!MainActivity.isTablet) {
				memVerse.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						16);
				memVerse.setPadding((int) (40 * scale), 0,
						(int) (10 * scale), 0);
			} else {
				memVerse.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						25);
				memVerse.setPadding((int) (60 * scale), 0,
						(int) (10 * scale), 0);
			}

			memVerse.setSingleLine(true);
			memVerse.setEllipsize(TruncateAt.END);
			// Weeks count from 1 and the list from 0, so week 1 shows entry 0 and week 52 shows
			// entry 51. MemoryVerseService.reference must hold an entry for the current week.
			memVerse.setText(MemoryVerseService.reference.get(MainActivity.currentReadingWeek - 1));
			memVerse.setTypeface(MainActivity.openSans);
			memVerse.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			memVerse.setBackgroundColor(Color.TRANSPARENT);
			
			//on tap of the memory verse, make the reading about the memory verse
			memVerse.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					// This tap sets only the memory-verse flag; MainActivity.currentReadingInt
					// keeps whatever value it had.
					MainActivity.memoryVerseChosen = true;
					
					Intent swipeIntent = new Intent();
					swipeIntent.setAction("CHOSE_SCRIPTURE");
					getActivity().sendBroadcast(swipeIntent);
					
					// This view has no tag, so the log line reads "Tag: null".
					Log.v("Touched Cell", "Tag: " + (Integer) v.getTag());

				}

			});

			if (!MainActivity.isTablet) {

				memVerseParam.setMargins((int) (10 * scale),
						(int) (0 * scale), (int) (10 * scale),
						(int) (0 * scale));
			} else {
				memVerseParam.setMargins((int) (10 * scale),
						(int) (0 * scale), (int) (10 * scale),
						(int) (0 * scale));
			}

			memoryVerseContent.addView(memVerse, memVerseParam);
			
			scrollContent.addView(memoryVerseContent);
			
			View lBorder = new View(getActivity());
			LinearLayout.LayoutParams lBorderParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 1);
			lBorder.setBackgroundColor(Color.LTGRAY);
			
			scrollContent.addView(lBorder, lBorderParams);
			
			
			//now let's set up the reading today and let the user know that they have already read it
			completedPlan = false;
			
			// every reading of today is checked off: move on to the next day
			if(remaining == 0)
			{
				// Works on copies. MainActivity.currentReadingDay and currentReadingWeek stay on
				// the finished day, so the screen keeps showing it while the saved position moves
				// on.
				int newDay = MainActivity.currentReadingDay;
				int newWeek = MainActivity.currentReadingWeek;
				
				newDay++;
				// There are five days per week: 3-5 becomes 4-1, while 3-2 simply becomes 3-3.
				if(newDay > 5)
				{
					newDay = 1;
					newWeek++;
					// Past week 52 the plan wraps to week 1 and counts as completed, so 52-5
					// becomes 1-1.
					if(newWeek > 52)
					{
						newWeek = 1;
						completedPlan = true;
						//reset the plan
						try{
							// Clears all saved progress by storing an empty map as JSON under
							// "readingPlanProgress". Any exception here is ignored, and the week
							// and day below are still saved.
							MainActivity.readingPlanProgress = new HashMap<>();
							String jsonText = new Gson().toJson(MainActivity.readingPlanProgress);
							SharedPreferences settings = getActivity().getSharedPreferences("painesvillePrefs", 0);
							SharedPreferences.Editor editor = settings.edit();
							editor.putString("readingPlanProgress", jsonText);
							editor.commit();
						}catch(Exception fingerPointedOhWell){
						}
					}
				}
				
				// todayReadingString moves to the next day, so reopening the finished day no
				// longer counts down remaining and cannot roll the plan over a second time.
				MainActivity.todayReadingString = newWeek + "-" + newDay;
				
				// commit() writes the new week, day and today key to the app's preferences
				// synchronously, before the dialog appears.
				SharedPreferences settings = getActivity().getSharedPreferences("painesvillePrefs", 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("readingWeek", String.valueOf(newWeek));
				editor.putString("readingDay", String.valueOf(newDay));
				editor.putString("todayReadingString", MainActivity.todayReadingString);
				editor.commit();
				
				
				
				// The dialog uses the same API-level theme choice as the spinner.
				ContextThemeWrapper dialogContext;
				if (Build.VERSION.SDK_INT >= 11) {
					dialogContext = new ContextThemeWrapper(
							getActivity(),
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

				} else {
					dialogContext = new ContextThemeWrapper(
							getActivity(),
							android.R.style.Theme_Light_NoTitleBar);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
				builder.setCancelable(true);
				
				String title = "You Have Completed Today's Reading";
				String message = "You can continue to the next reading now, or next time you open the app it will automatically take you to the next reading.";
				
				// A completed plan swaps the day-finished wording for the plan-finished wording.
				if(completedPlan)
				{
					title = "You Have Completed The F260 Reading Plan!";
					message = "Congratulations for completing the F260 Reading Plan! The plan will now reset so you can come back anytime and start again.";
				}
				
				builder.setTitle(title);
				builder.setMessage(message);
				
				builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				    	
				    	// Only after a completed plan does Close move the shown day to week 1 day
				    	// 1 and broadcast a reload; otherwise it just dismisses the dialog.
				    	if(completedPlan)
				    	{
				    		MainActivity.currentReadingDay = 1;
							MainActivity.currentReadingWeek = 1;
				    		Intent intent = new Intent();
							intent.setAction("LOAD_READING_PLAN");
							getActivity().sendBroadcast(intent);
				    	}
				    	
				        dialog.dismiss();
				    }
				});
				
				AlertDialog alert = builder.create();
				alert.show();
			}
		}

		// The ScrollView is attached last, once all its rows exist.
		scroll.addView(sv);
		
	}
	
	/**
	 * Empties the list and shows the spinner. It needs onActivityCreated to have run first, since
	 * sv and loadingSpinner are null before then; the emptied ScrollView stays in its container
	 * until refreshVideos replaces it.
	 */
	public void blankVideos()
	{
		sv.removeAllViews();
		loadingSpinner.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Rebuilds the list for the current week and day, with no loaded check. It hides the spinner,
	 * replaces the ScrollView, and redoes the banner, rows, memory verse and completion check. It
	 * reads F260ReadingService.scriptures and references with no null guard, so the plan must be
	 * loaded before the call.
	 */
	@SuppressWarnings("deprecation")
	public void refreshVideos()
	{
		// INVISIBLE hides the spinner while keeping its place in mainLayout, where
		// onActivityCreated uses GONE.
		loadingSpinner.setVisibility(View.INVISIBLE);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Same dp-to-px conversion as onActivityCreated, redone on every rebuild.
		REL_SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int) (250 * dm.densityDpi
				/ 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * dm.densityDpi
				/ 160.0f + 0.5);	
		
		RelativeLayout scroll = (RelativeLayout) getActivity().findViewById(
				R.id.addToScrollActualVideo);
		// Removes the previous ScrollView, including one emptied by blankVideos, before the new
		// one is made.
		scroll.removeAllViews();
		
		sv = new ScrollView(
				getActivity());
		RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		sv.setLayoutParams(layParam);
		sv.setBackgroundColor(Color.TRANSPARENT);
		sv.setVerticalFadingEdgeEnabled(false);
		final LinearLayout scrollContent = new LinearLayout(
				getActivity());
		
		RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		scrollContent.setLayoutParams(contentParam);
		scrollContent.setBackgroundColor(Color.TRANSPARENT);
		scrollContent.setOrientation(LinearLayout.VERTICAL);
		
		// horizontal swipes that are not scrolls are reported to the activity
		scrollContent.setOnTouchListener(new View.OnTouchListener() {

			private int padding = 0;
			private int initialx = 0;
			private int currentx = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					padding = 0;
					scrolling = false;
					initialx = (int) event.getX();
					currentx = (int) event.getX();
					// Same signed offset as in the first build: dividing by the FILL_PARENT height
					// of -1 negates scrollY.
					oldScroll = sv.getScrollY()
							/ sv.getLayoutParams().height;
				}

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					currentx = (int) event.getX();
				}

				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					scrolling = true;
					initialx = 0;
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollPosition = sv.getScrollY()
							/ sv.getLayoutParams().height;
					if (scrolling) {
						Log.v("Scroll Check", "Was Scrolling");
					}
					float scroller = scrollPosition - oldScroll
							+ ((scrollPosition - oldScroll < 0) ? -1 * (2 * (scrollPosition - oldScroll))
									: 0);
					if (scroller > 20) {
						scrolling = true;
					}
					if (initialx == 0) {
						Log.v("Returned", "Falsed");
					}

					// Same rule as the first build: the horizontal distance from touch-down must
					// exceed REL_SWIPE_MIN_DISTANCE, and the gesture must not have been flagged as
					// a scroll.
					if (initialx - currentx > REL_SWIPE_MIN_DISTANCE
							&& !scrolling) {
						Intent intent = new Intent();
						intent.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(intent);

						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					} else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE
							&& !scrolling) {
						Log.v("Swiped Right", "Media Swiped Right");
						Intent intent = new Intent();
						intent.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(intent);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					}
					if (scrolling) {
						Log.v("Flipped Scrolling", "Flipped");
					}
					padding = 0;
					initialx = 0;
					currentx = 0;
				}

				// Consuming every event keeps the list container as the gesture's target after
				// touch-down.
				return true;
			}

		});

		sv.addView(scrollContent);
		
		Point size = new Point();
		WindowManager w = getActivity().getWindowManager();
		int measuredWidth = 0;
		int measuredHeight = 0;

		if (Build.VERSION.SDK_INT >= 13) {
			w.getDefaultDisplay().getSize(size);
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				measuredWidth = size.x;
				measuredHeight = size.y;
			} else {
				measuredWidth = size.y;
				measuredHeight = size.x;
			}
		} else {
			Display d = w.getDefaultDisplay();
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				measuredWidth = d.getWidth();
				measuredHeight = d.getHeight();
			} else {
				measuredWidth = d.getHeight();
				measuredHeight = d.getWidth();
			}
		}

		// Only the label text is updated here; the tablet colour is set only by onActivityCreated.
		try{
		TextView weekLabel = (TextView) getActivity().findViewById(R.id.weekLabel);
		weekLabel.setText("Week " + MainActivity.currentReadingWeek);
		TextView dayLabel = (TextView) getActivity().findViewById(R.id.dayLabel);
		dayLabel.setText(String.valueOf(MainActivity.currentReadingDay));
		}catch(Exception e){
			
		}

		// Banner visibility is not set here, so the banner shows in both orientations, at the
		// height derived from the portrait width above.
		ImageView todayLogo = new ImageView(
				getActivity());
		LinearLayout.LayoutParams todayLogoParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				(((measuredWidth * 450 / 1536) / 1) + 1));

		todayLogoParams.setMargins(-1, 0, -1, 0);
		todayLogo.setImageResource(R.drawable.reading_plan_banner);
		
		todayLogo.setScaleType(ImageView.ScaleType.FIT_XY);
		todayLogo.setAdjustViewBounds(true);
		todayLogo.setId(4000);
		todayLogo.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(
						Intent.ACTION_VIEW, Uri
								.parse("http://replicateministries.org/"));
				startActivity(intent);
				
			}
		});
		scrollContent.addView(todayLogo, todayLogoParams);


		float scale = getActivity().getResources()
				.getDisplayMetrics().density;
		sermonTag = 0;
			
		

		final TextView recentMessages = new TextView(
				getActivity().getBaseContext());
		RelativeLayout.LayoutParams recentMessagesParams;
		
		if (!MainActivity.isTablet) {
			recentMessagesParams = new RelativeLayout.LayoutParams(
				MainActivity.Measuredwidth - (int) (100 * scale),
				(int) (40 * scale));
		} else {
			recentMessagesParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					(int) (60 * scale));
		}
		recentMessages.setTextColor(Color.BLACK);

		if (!MainActivity.isTablet) {
			recentMessages.setTextSize(
					TypedValue.COMPLEX_UNIT_DIP, 13);
			recentMessages.setPadding((int) (25 * scale),
					(int) (20 * scale), (int) (10 * scale),
					0);
		} else {
			recentMessages.setTextSize(
					TypedValue.COMPLEX_UNIT_DIP, 25);
			recentMessages.setPadding((int) (25 * scale),
					(int) (20 * scale), (int) (10 * scale),
					0);
		}

		recentMessages.setSingleLine(true);
		recentMessages.setEllipsize(TruncateAt.END);
		recentMessages.setText("Reading for Day " + MainActivity.currentReadingDay  + " of Week " + MainActivity.currentReadingWeek);
		recentMessages.setTypeface(MainActivity.openSans);
		scrollContent.addView(recentMessages,
				recentMessagesParams);
		
		View border = new View(getActivity());
		LinearLayout.LayoutParams borderParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 1);
		border.setBackgroundColor(Color.LTGRAY);
		
		scrollContent.addView(border,
				borderParams);
		// Logs today's key next to the key being shown. When the two differ, remaining cannot
		// reach 0 in this build.
		Log.v("Details", "Here are the reading details: " + MainActivity.todayReadingString + " &&&& : " + MainActivity.currentReadingWeek + "-" + MainActivity.currentReadingDay);
		
		// scriptures must be non-null by this point; its size is both the loop bound and the
		// starting value of remaining.
		int remaining = F260ReadingService.scriptures.size();
		boolean shouldIncrementRemaining = false;
		if(MainActivity.todayReadingString.equals(MainActivity.currentReadingWeek + "-" + MainActivity.currentReadingDay))
		{
			shouldIncrementRemaining = true;
		}
		Log.v("Here", "Reference Count at Load is: " + F260ReadingService.references.size());
		for (int i = 0; i < F260ReadingService.scriptures.size(); i++) {

			RelativeLayout verseContent = new RelativeLayout(
					getActivity());
			if (!MainActivity.isTablet) {
				RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, (int) (40 * scale));
				verseContent.setLayoutParams(contentParams);
			} else {
				RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, (int) (60 * scale));
				verseContent.setLayoutParams(contentParams);
			}
			verseContent.setBackgroundColor(0xFFF3F3F3);
			verseContent.setTag(sermonTag);
			
			// readings already marked as read get a checkmark
			String todayReading = MainActivity.currentReadingWeek + "-" + MainActivity.currentReadingDay;
			// The key is rebuilt from the current week and day on each pass, so it holds the same
			// value as readingQuery does in onActivityCreated.
			if(MainActivity.readingPlanProgress.containsKey(todayReading) && MainActivity.readingPlanProgress.get(todayReading).contains(String.valueOf(i)))
			{
				if(shouldIncrementRemaining)
				{
					remaining--;
				}
				
				// Same checkmark size and margins as in the first build: 30dp on phones and 40dp
				// on tablets.
				ImageView checkmark = new ImageView(getActivity());
				checkmark.setId(400);
				RelativeLayout.LayoutParams checkmarkParams;
				if (!MainActivity.isTablet) {
					checkmarkParams = new RelativeLayout.LayoutParams(
							(int) (30 * scale), (int) (30 * scale));
					checkmarkParams.setMargins((int) (10 * scale),
							(int) (5 * scale), 0, (int) (5 * scale));
				} else {
					checkmarkParams = new RelativeLayout.LayoutParams(
							(int) (40 * scale), (int) (40 * scale));
					checkmarkParams.setMargins((int) (15 * scale),
							(int) (10 * scale), 0, (int) (10 * scale));
				}
				checkmark.setImageResource(R.drawable.checkmark);
				
				checkmark.setAdjustViewBounds(true);
				checkmark.setScaleType(ImageView.ScaleType.FIT_XY);
				verseContent.addView(checkmark, checkmarkParams);
			}

			
			final TextView verse = new TextView(
					getActivity().getBaseContext());

			verse.setId(400);
			verse.setTag(i);
			RelativeLayout.LayoutParams verseParam = null;

			if (!MainActivity.isTablet) {
				verseParam = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, (int) (40 * scale));
			} else {
				verseParam = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, (int) (60 * scale));

			}
			verse.setTextColor(Color.BLACK);
			if (!MainActivity.isTablet) {
				verse.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						16);
				verse.setPadding((int) (40 * scale), 0,
						(int) (10 * scale), 0);
			} else {
				verse.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						25);
				verse.setPadding((int) (60 * scale), 0,
						(int) (10 * scale), 0);
			}

			verse.setSingleLine(true);
			verse.setEllipsize(TruncateAt.END);
			verse.setText(F260ReadingService.references.get(i));
			verse.setTypeface(MainActivity.openSans);
			verse.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			verse.setBackgroundColor(Color.TRANSPARENT);
			verse.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					// The tag set just above gives the passage index, e.g. 2 for the third row.
					MainActivity.currentReadingInt = (Integer) v.getTag();
					MainActivity.memoryVerseChosen = false;
					
					Intent swipeIntent = new Intent();
					swipeIntent.setAction("CHOSE_SCRIPTURE");
					getActivity().sendBroadcast(swipeIntent);
					
					Log.v("Touched Cell", "Tag: " + (Integer) v.getTag());

				}

			});

			if (!MainActivity.isTablet) {

				verseParam.setMargins((int) (10 * scale),
						(int) (0 * scale), (int) (10 * scale),
						(int) (0 * scale));
			} else {
				verseParam.setMargins((int) (10 * scale),
						(int) (0 * scale), (int) (10 * scale),
						(int) (0 * scale));
			}

			verseContent.addView(verse, verseParam);

			// As in onActivityCreated, only the reading's own text opens it.
			verseContent.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{
				}
			});
			// Swipe detection for touches the row itself receives; it returns false so the row's
			// clickable handling still claims the gesture.
			verseContent.setOnTouchListener(new View.OnTouchListener() {

				private int padding = 0;
				private int initialx = 0;
				private int currentx = 0;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();
						oldScroll = sv.getScrollY()
								/ sv.getLayoutParams().height;
					}

					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						currentx = (int) event.getX();
					}

					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						scrolling = true;
						initialx = 0;
					}

					if (event.getAction() == MotionEvent.ACTION_UP) {
						scrollPosition = sv.getScrollY()
								/ sv.getLayoutParams().height;

						float scroller = scrollPosition - oldScroll
								+ ((scrollPosition - oldScroll < 0) ? -1 * (2 * (scrollPosition - oldScroll))
										: 0);
						if (scroller > 20) {
							scrolling = true;
						}
						
						if (initialx - currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent intent = new Intent();
							intent.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(intent);

							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						} else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent intent = new Intent();
							intent.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(intent);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						if (scrolling) {
						}
						padding = 0;
						initialx = 0;
						currentx = 0;
					}

					// Returning false lets the row's own onTouchEvent handle the event after this
					// listener.
					return false;
				}

			});
			scrollContent.addView(verseContent);
			
			View divider = new View(getActivity());
			LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 1);
			divider.setBackgroundColor(Color.LTGRAY);
			
			scrollContent.addView(divider,
					bParams);
			sermonTag++;
		}
		
		// memory verse for the week
		TextView memoryVerseLabel = new TextView(getActivity().getBaseContext());
		RelativeLayout.LayoutParams memoryVerseLabelParams;
		
		if (!MainActivity.isTablet) {
			memoryVerseLabelParams = new RelativeLayout.LayoutParams(
				MainActivity.Measuredwidth - (int) (100 * scale),
				(int) (40 * scale));
		} else {
			memoryVerseLabelParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					(int) (60 * scale));
		}
		memoryVerseLabel.setTextColor(Color.BLACK);

		if (!MainActivity.isTablet) {
			memoryVerseLabel.setTextSize(
					TypedValue.COMPLEX_UNIT_DIP, 13);
			memoryVerseLabel.setPadding((int) (25 * scale),
					(int) (20 * scale), (int) (10 * scale),
					0);
		} else {
			memoryVerseLabel.setTextSize(
					TypedValue.COMPLEX_UNIT_DIP, 25);
			memoryVerseLabel.setPadding((int) (25 * scale),
					(int) (20 * scale), (int) (10 * scale),
					0);
		}

		memoryVerseLabel.setSingleLine(true);
		memoryVerseLabel.setEllipsize(TruncateAt.END);
		// The heading uses the week on screen, which only changes when a completed plan's Close
		// resets it to 1.
		memoryVerseLabel.setText("Memory Verse for Week " + MainActivity.currentReadingWeek);
		memoryVerseLabel.setTypeface(MainActivity.openSans);
		scrollContent.addView(memoryVerseLabel,
				memoryVerseLabelParams);
		
		View memoryLabelBorder = new View(getActivity());
		LinearLayout.LayoutParams memoryLabelBorderParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 1);
		memoryLabelBorder.setBackgroundColor(Color.LTGRAY);
		
		scrollContent.addView(memoryLabelBorder,
				memoryLabelBorderParams);
		
		
		// Memory-verse row built like the passage rows, with no checkmark and no swipe listener.
		final RelativeLayout memoryVerseContent = new RelativeLayout(
				getActivity());
		if (!MainActivity.isTablet) {
			RelativeLayout.LayoutParams memVerseLayParam = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, (int) (40 * scale));
			memoryVerseContent.setLayoutParams(memVerseLayParam);
		} else {
			RelativeLayout.LayoutParams memVerseLayParam = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, (int) (60 * scale));
			memoryVerseContent.setLayoutParams(memVerseLayParam);
		}
		memoryVerseContent.setBackgroundColor(0xFFF3F3F3);


		final TextView memVerse = new TextView(
				getActivity().getBaseContext());

		memVerse.setId(400);
		RelativeLayout.LayoutParams memVerseParam = null;

		if (!MainActivity.isTablet) {
			memVerseParam = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, (int) (40 * scale));
		} else {
			memVerseParam = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, (int) (60 * scale));

		}
		memVerse.setTextColor(Color.BLACK);
		if (!MainActivity.isTablet) {
			memVerse.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					16);
			memVerse.setPadding((int) (40 * scale), 0,
					(int) (10 * scale), 0);
		} else {
			memVerse.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					25);
			memVerse.setPadding((int) (40 * scale), 0,
					(int) (10 * scale), 0);
		}

		memVerse.setSingleLine(true);
		memVerse.setEllipsize(TruncateAt.END);
		// Same week-to-index mapping as the first build: week 1 reads entry 0.
		memVerse.setText(MemoryVerseService.reference.get(MainActivity.currentReadingWeek - 1));
		memVerse.setTypeface(MainActivity.openSans);
		memVerse.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		memVerse.setBackgroundColor(Color.TRANSPARENT);
		
		//on tap of the memory verse, make the reading about the memory verse
		memVerse.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// As in the first build, only the memory-verse flag changes before the broadcast.
				MainActivity.memoryVerseChosen = true;
				
				Intent swipeIntent = new Intent();
				swipeIntent.setAction("CHOSE_SCRIPTURE");
				getActivity().sendBroadcast(swipeIntent);
				
				Log.v("Touched Cell", "Tag: " + (Integer) v.getTag());

			}

		});

		if (!MainActivity.isTablet) {

			memVerseParam.setMargins((int) (10 * scale),
					(int) (0 * scale), (int) (10 * scale),
					(int) (0 * scale));
		} else {
			memVerseParam.setMargins((int) (10 * scale),
					(int) (0 * scale), (int) (10 * scale),
					(int) (0 * scale));
		}

		memoryVerseContent.addView(memVerse, memVerseParam);
		
		scrollContent.addView(memoryVerseContent);
		
		View lBorder = new View(getActivity());
		LinearLayout.LayoutParams lBorderParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 1);
		lBorder.setBackgroundColor(Color.LTGRAY);
		
		scrollContent.addView(lBorder, lBorderParams);
		
		
		//now let's set up the reading today and let the user know that they have already read it
		completedPlan = false;
		
		// every reading of today is checked off: move on to the next day. As in onActivityCreated,
		// a day without passages has nothing to check off and does not move the plan.
		if(remaining == 0 && F260ReadingService.scriptures.size() > 0)
		{
			// Same roll-over as in the first build: day 5 wraps to day 1 of the next week, and
			// week 52 wraps to week 1 with the plan completed.
			int newDay = MainActivity.currentReadingDay;
			int newWeek = MainActivity.currentReadingWeek;
			
			newDay++;
			if(newDay > 5)
			{
				newDay = 1;
				newWeek++;
				if(newWeek > 52)
				{
					newWeek = 1;
					completedPlan = true;
					//reset the plan
					try{
						MainActivity.readingPlanProgress = new HashMap<>();
						String jsonText = new Gson().toJson(MainActivity.readingPlanProgress);
						SharedPreferences settings = getActivity().getSharedPreferences("painesvillePrefs", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("readingPlanProgress", jsonText);
						editor.commit();
					}catch(Exception fingerPointedOhWell){
					}
				}
			}
			
			// Advancing today's key stops a later rebuild of the same day from rolling the plan
			// over again.
			MainActivity.todayReadingString = newWeek + "-" + newDay;
			
			SharedPreferences settings = getActivity().getSharedPreferences("painesvillePrefs", 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("readingWeek", String.valueOf(newWeek));
			editor.putString("readingDay", String.valueOf(newDay));
			editor.putString("todayReadingString", MainActivity.todayReadingString);
			editor.commit();
			
			
			
			ContextThemeWrapper themedContext;
			if (Build.VERSION.SDK_INT >= 11) {
				themedContext = new ContextThemeWrapper(
						getActivity(),
						android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

			} else {
				themedContext = new ContextThemeWrapper(
						getActivity(),
						android.R.style.Theme_Light_NoTitleBar);
			}
			// The dialog is built from the themed context so it matches the light dialog style
			// chosen by API level.
			AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
			builder.setCancelable(true);
			
			String title = "You Have Completed Today's Reading";
			String message = "You can continue to the next reading now, or next time you open the app it will automatically take you to the next reading.";
			
			if(completedPlan)
			{
				title = "You Have Completed The F260 Reading Plan!";
				message = "Congratulations for completing the F260 Reading Plan! The plan will now reset so you can come back anytime and start again.";
			}
			
			builder.setTitle(title);
			builder.setMessage(message);
			
			builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			    	
			    	// completedPlan is read here at click time, so a rebuild that runs before
			    	// Close is pressed changes which branch is taken.
			    	if(completedPlan)
			    	{
			    		MainActivity.currentReadingDay = 1;
						MainActivity.currentReadingWeek = 1;
			    		Intent intent = new Intent();
						intent.setAction("LOAD_READING_PLAN");
						getActivity().sendBroadcast(intent);
			    	}
			    	
			        dialog.dismiss();
			    }
			});
			
			AlertDialog alert = builder.create();
			alert.show();
		}

		// Attaches the finished ScrollView to the emptied container.
		scroll.addView(sv);
	}
	
	
	/**
	 * For each entry in VimeoService.videoArray, sets the image view at the same position to the
	 * Bitmap stored under "bitmap". vimeoImageViews must be non-null and at least as long as
	 * videoArray, or get(i) throws.
	 */
	public void changeImages() {
		for (int i = 0; i < VimeoService.videoArray.size(); i++) {
			vimeoImageViews.get(i).setImageBitmap((Bitmap) VimeoService.videoArray.get(i).get("bitmap"));
		}
	}

	/**
	 * Required by AdapterView.OnItemClickListener; the method does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Required by View.OnTouchListener. Returning false consumes nothing and leaves every event to
	 * the view's own handling; the views built here use their own anonymous listeners instead.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
