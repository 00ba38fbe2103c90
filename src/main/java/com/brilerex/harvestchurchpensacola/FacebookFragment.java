/*
 * Shows the posts held in FacebookService.jsonArrayFacebook whose "from" name contains the church
 * name, and adds a page link, a light/dark background toggle and horizontal-swipe detection around
 * the list. onActivityCreated and gotFacebookFeed build the rows the same way, in two passes over
 * the array: first a time label for each post, then a FacebookDetails row with linked message HTML
 * and a cached, absent or placeholder image. gotFacebookFeed relies on the root view and spinner
 * fields that onCreateView and onActivityCreated set, so it must run after them. A pull-to-refresh
 * starts FacebookService and sets retrievingFeedFromPull, and the next gotFacebookFeed run clears
 * it and ends the refresh animation.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FacebookFragment extends ListFragment implements
		AdapterView.OnItemClickListener, OnScrollListener, OnTouchListener
{
	/**
	 * Root view from onCreateView. The toggle button's listener and gotFacebookFeed find the
	 * ListView through it rather than through the activity.
	 */
	View view;

	public FacebookFragment()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.facebook_fragment, container, false);
		return view;
	}

	/**
	 * Assigned in onActivityCreated. gotFacebookFeed hides both without a null check, so it
	 * depends on that method having run.
	 */
	ProgressBar	loadingSpinner;
	ImageView	loadingSpinnerBG;

	/**
	 * Android calls this only when the activity handles configuration changes itself. Landscape
	 * hides the top bar, name bar, shadow and colour button, and portrait shows them again. The
	 * views are looked up through the activity, so they must be in its current layout.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			ImageView topBar = (ImageView) getActivity().findViewById(
					R.id.facebookTopBar);
			topBar.setVisibility(View.GONE);
			RelativeLayout nameBar = (RelativeLayout) getActivity()
					.findViewById(R.id.facebookNameBar);
			ImageView shadow = (ImageView) getActivity().findViewById(
					R.id.facebookShadow);
			nameBar.setVisibility(View.GONE);
			shadow.setVisibility(View.GONE);
			ImageView backColor = (ImageView) getActivity().findViewById(
					R.id.backgroundColorButton);
			backColor.setVisibility(View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			ImageView topBar = (ImageView) getActivity().findViewById(
					R.id.facebookTopBar);
			topBar.setVisibility(View.VISIBLE);
			RelativeLayout nameBar = (RelativeLayout) getActivity()
					.findViewById(R.id.facebookNameBar);
			ImageView shadow = (ImageView) getActivity().findViewById(
					R.id.facebookShadow);
			nameBar.setVisibility(View.VISIBLE);
			shadow.setVisibility(View.VISIBLE);
			// Raises the shadow above its siblings in the same parent so it draws over the content
			// below the name bar.
			shadow.bringToFront();
			ImageView backColor = (ImageView) getActivity().findViewById(
					R.id.backgroundColorButton);
			backColor.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Applies the orientation chrome, wires the name link, colour toggle and pull-to-refresh, then
	 * builds the first set of rows from the feed array.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		if (getActivity() != null)
		{
			// Applies the same visibility rules as onConfigurationChanged at start-up, because
			// that callback fires only on a change. Any orientation other than portrait takes the
			// hidden branch.
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				ImageView topBar = (ImageView) getActivity().findViewById(
						R.id.facebookTopBar);
				topBar.setVisibility(View.VISIBLE);
				RelativeLayout nameBar = (RelativeLayout) getActivity()
						.findViewById(R.id.facebookNameBar);
				ImageView shadow = (ImageView) getActivity().findViewById(
						R.id.facebookShadow);
				nameBar.setVisibility(View.VISIBLE);
				shadow.setVisibility(View.VISIBLE);
				shadow.bringToFront();
				ImageView backColor = (ImageView) getActivity().findViewById(
						R.id.backgroundColorButton);
				backColor.setVisibility(View.VISIBLE);
			} else
			{
				ImageView topBar = (ImageView) getActivity().findViewById(
						R.id.facebookTopBar);
				topBar.setVisibility(View.GONE);
				RelativeLayout nameBar = (RelativeLayout) getActivity()
						.findViewById(R.id.facebookNameBar);
				ImageView shadow = (ImageView) getActivity().findViewById(
						R.id.facebookShadow);
				nameBar.setVisibility(View.GONE);
				shadow.setVisibility(View.GONE);
				ImageView backColor = (ImageView) getActivity().findViewById(
						R.id.backgroundColorButton);
				backColor.setVisibility(View.GONE);
			}
		}

		// Makes the layout's bitmap background tile instead of stretching.
		fixBackgroundRepeat((LinearLayout) getActivity().findViewById(
				R.id.tiledFacebookBackground));

		// Both counters must start at zero. postCount sizes the details array and postIndex indexes both
		// that array and the time-string list.
		postCount = 0;
		postIndex = 0;

		final TextView nameFacebook = (TextView) getActivity().findViewById(
				R.id.facebookName);
		nameFacebook.setText("Example Community Church");
		// Tapping the name opens the page URL with ACTION_VIEW in whatever app handles it.
		// startActivity on a fragment needs the fragment to be attached when the tap happens.
		nameFacebook.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/pages/Example-Community-Church/000000000000?fref=ts"));
				startActivity(intent);
			}
		});

		final ImageView flippingImage = (ImageView) getActivity()
				.findViewById(R.id.flippingImage);
		final ImageView flippingImage2 = (ImageView) getActivity()
				.findViewById(R.id.flippingImage2);

		final ImageView backgroundColorButton = (ImageView) getActivity()
				.findViewById(R.id.backgroundColorButton);
		// Flips MainActivity.whiteBackground, saves the new choice under the "background" key,
		// restyles the list, button and flipper images, then rebuilds the rows. The button's icon
		// always shows the colour it would switch to: white mode shows background_color_dark.
		backgroundColorButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ListView feedFacebook = (ListView) view
						.findViewById(android.R.id.list);

				ImageView flippingImage = (ImageView) getActivity()
						.findViewById(R.id.flippingImage);
				ImageView flippingImage2 = (ImageView) getActivity()
						.findViewById(R.id.flippingImage2);

				if (MainActivity.whiteBackground)
				{
					SharedPreferences prefs = getActivity()
							.getSharedPreferences("painesvillePrefs",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("background", "dark");
					// commit() writes the preference synchronously before the UI changes. apply()
					// would write it in the background.
					editor.commit();

					MainActivity.whiteBackground = false;
					// A transparent list lets the tiled fragment background show through.
					// fixBackgroundRepeat then makes the list's own bitmap background tile, if it
					// has one.
					feedFacebook.setBackgroundColor(Color.TRANSPARENT);
					fixBackgroundRepeat(feedFacebook);
					ImageView backgroundColorButton = (ImageView) getActivity()
							.findViewById(R.id.backgroundColorButton);
					backgroundColorButton
							.setImageResource(R.drawable.background_color_white);

					flippingImage2.setImageResource(R.drawable.twit_face_flipper);
					flippingImage
							.setImageResource(R.drawable.twit_face_flipper_flipped);

					 // Rebuilds the rows so the adapter can restyle them for the new mode.
					 gotFacebookFeed();
				} else
				{
					SharedPreferences prefs = getActivity()
							.getSharedPreferences("painesvillePrefs",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("background", "white");
					editor.commit();

					MainActivity.whiteBackground = true;
					feedFacebook.setBackgroundColor(Color.WHITE);
					ImageView backgroundColorButton = (ImageView) getActivity()
							.findViewById(R.id.backgroundColorButton);
					backgroundColorButton
							.setImageResource(R.drawable.background_color_dark);

					flippingImage2
							.setImageResource(R.drawable.twit_face_flipper_dark);
					flippingImage
							.setImageResource(R.drawable.twit_face_flipper_flipped_dark);

					 gotFacebookFeed();
				}
			}
		});

		ListView feedFacebook = (ListView) view
				.findViewById(android.R.id.list);
		
		// Sets up the starting look from the saved mode, with the same resources the toggle uses
		// for each mode.
		if (MainActivity.whiteBackground)
		{
			backgroundColorButton
					.setImageResource(R.drawable.background_color_dark);
			flippingImage2.setImageResource(R.drawable.twit_face_flipper_dark);
			flippingImage
					.setImageResource(R.drawable.twit_face_flipper_flipped_dark);
			feedFacebook.setBackgroundColor(Color.WHITE);
		} else
		{
			backgroundColorButton
					.setImageResource(R.drawable.background_color_white);
			feedFacebook.setBackgroundColor(Color.TRANSPARENT);
			fixBackgroundRepeat(feedFacebook);
			flippingImage2.setImageResource(R.drawable.twit_face_flipper);
			flippingImage
					.setImageResource(R.drawable.twit_face_flipper_flipped);
		}

		((PullToRefreshListView) getListView())
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
				{
					// Sets the flag before starting FacebookService so that the next
					// gotFacebookFeed run knows to call onRefreshComplete and stop the pull
					// animation.
					@Override
					public void onRefresh()
					{
						retrievingFeedFromPull = true;
						getActivity().startService(
								new Intent(getActivity().getBaseContext(),
										FacebookService.class));
					}
				});

		List<String> facebookTimeStringsList = new ArrayList<String>();
		try
		{
			// First pass: builds one time label per post whose "from" name contains the church
			// name. The second pass must use the same filter and order, because it reads these
			// labels by position with postIndex.
			for (int i = 0; i < FacebookService.jsonArrayFacebook.length(); i++)
			{

				// contains() is a case-sensitive substring test, so any sender name that includes
				// the church name also passes.
				if (FacebookService.jsonArrayFacebook.getJSONObject(i)
						.getJSONObject("from").getString("name")
						.contains("Example Community Church"))
				{
					postCount++;

					JSONObject facebookPointer = FacebookService.jsonArrayFacebook
							.getJSONObject(i);
                      
					// The 'Z' pattern letters parse an RFC 822 offset such as "+0000". Both
					// formatters use the default locale and time zone, so the displayed date is
					// local.
					SimpleDateFormat formatterOne = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:ssZZZZ");
					SimpleDateFormat formatterTwo = new SimpleDateFormat(
							"MM/dd/yyyy");

					Date currentDate = new Date();

					// Example: a difference of 7,200,000 ms falls into the hour branch as 7200000
					// / 3600000 = 2, giving "2 hr". Integer division rounds down, so 90 minutes
					// shows "1 hr". A timestamp in the future gives a negative difference and
					// shows "Now".
					long milisDifference = currentDate.getTime()
							- formatterOne.parse(
									facebookPointer.getString("created_time"))
									.getTime();

					// under an hour, under a day in hours, otherwise the date
					if (milisDifference < 3600000L)
					{
						facebookTimeStringsList.add("Now");
					} else if (milisDifference < 86400000L)
					{
						facebookTimeStringsList.add(milisDifference
								/ 3600000L + " hr");
					} else
					{
						// Parses created_time a second time and formats it as MM/dd/yyyy, the
						// post's date in the device's time zone.
						facebookTimeStringsList.add(formatterTwo
								.format(formatterOne.parse(facebookPointer
										.getString("created_time"))));
					}

				}
			}

		} catch (Exception E)
		{
			// If a date fails to parse, the loop stops there and the list holds fewer labels than
			// postCount. The later get(postIndex) then throws, and the outer catch ends the build for
			// the remaining rows.
			E.printStackTrace();

		}
          

		// If FacebookService.jsonArrayFacebook is still null, length() throws and the catch shows
		// the spinner. An empty array leaves both views as the layout set them.
		loadingSpinner = (ProgressBar) getActivity().findViewById(
				R.id.loadingFacebookSpinner);
		loadingSpinnerBG = (ImageView) getActivity().findViewById(
				R.id.facebookProgressBackground);

		try
		{
			if (FacebookService.jsonArrayFacebook.length() > 0)
			{
				loadingSpinner.setVisibility(View.INVISIBLE);
				loadingSpinnerBG.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e)
		{
			loadingSpinner.setVisibility(View.VISIBLE);
			loadingSpinnerBG.setVisibility(View.VISIBLE);
		}

           

		try
		{
			String facebookImageURL;
			// Declared outside the loop, so it can still hold the previous post's text. The rows
			// below pass "" whenever the message is null, so that old text never reaches a row.
			String message = "";

			// Sized by postCount, the number of matching posts from the first pass. Non-matching
			// posts leave no gap, because postIndex only advances on a match.
			FacebookDetails[] facebookDetail = new FacebookDetails[postCount];
			for (int i = 0; i < FacebookService.jsonArrayFacebook.length(); i++)
			{

				if (FacebookService.jsonArrayFacebook.getJSONObject(i)
						.getJSONObject("from").getString("name")
						.contains("Example Community Church"))
				{

					if (!FacebookService.jsonArrayFacebook.getJSONObject(i)
							.isNull("message"))
					{
						message = FacebookService.jsonArrayFacebook
								.getJSONObject(i).getString("message");

						// turn URLs, mentions and hashtags into links
						Pattern MY_PATTERN = Pattern
								.compile("([hH][tT][tT][pP][sS]?:\\/\\/[^ \\,\'\">\\]\\)]*[^\\. \\,\'\">\\]\\)])");
						Matcher m = MY_PATTERN.matcher(message);
						while (m.find())
						{
							message = message.replace(
									m.group(1),
									"<a href=\"" + m.group(1) + "\">"
											+ m.group(1) + "</a>");
						}

						// Turns each @name into a profile link. It runs on text that already holds
						// the URL anchors.
						MY_PATTERN = Pattern.compile("(@[a-zA-Z0-9_]+)");
						m = MY_PATTERN.matcher(message);
						while (m.find())
						{
							String newPattern = m.group(1).replace("@", "");
							message = message.replace(m.group(1),
									"<a href=\"http://twitter.com/"
											+ newPattern + "\">" + m.group(1)
											+ "</a>");
						}

						// Turns each #tag into a search link. In the URL the '#' is written as %23
						// so it is not read as a fragment.
						MY_PATTERN = Pattern.compile("(#[a-zA-Z0-9_]+)");
						m = MY_PATTERN.matcher(message);
						while (m.find())
						{
							String newPattern = m.group(1).replace("#", "");
							message = message
									.replace(
											m.group(1),
											"<a href=\"https://twitter.com/search?q=%23"
													+ newPattern
													+ "&src=hash\">"
													+ m.group(1) + "</a>");
						}

					}

					ImageView inImageView = new ImageView(getActivity()
							.getBaseContext());
					// Picks one of three image cases: storeBitmap means a cached bitmap matched,
					// oneTimeOnly alone means the post has no picture (null image), and neither
					// means a picture that is not cached yet (the loading drawable).
					boolean oneTimeOnly = false;
					boolean storeBitmap = false;
					int storedBitmap = 0;
                               
					if (!FacebookService.jsonArrayFacebook.getJSONObject(i)
							.isNull("picture"))
					{

						facebookImageURL = FacebookService.jsonArrayFacebook
								.getJSONObject(i).getString("picture");

						// On low-memory devices the picture URL stays as the feed gave it, so the
						// cache lookup below must use that same form.
						if (MainActivity.lowMemoryDevice)
						{

						} else
						{
							// point the URL at the larger 320x320 image
							facebookImageURL = facebookImageURL.replace("_s.",
									"_n.");

							String[] splitFacebookImageURL = facebookImageURL
									.split("/");
							for (int j = 0; j < splitFacebookImageURL.length; j++)
							{
								if (j == 0)
								{
									facebookImageURL = splitFacebookImageURL[0];
								} else
								{
									if (j != 3)
									{
										facebookImageURL += "/"
												+ splitFacebookImageURL[j];
									} else if (j == 3)
									{
										facebookImageURL += "/"
												+ splitFacebookImageURL[j]
												+ "/s320x320";
									}
								}

							}

						}

						// Each bitmapArray entry holds a key at [0] and a Bitmap at [1]. An entry
						// matches when its key's string contains the rewritten URL. The loop does
						// not stop at the first hit, so the last matching entry wins.
						for (int x = 0; x < MainActivity.bitmapArray.size(); x++)
						{
							if (String.valueOf(
									MainActivity.bitmapArray.get(x)[0])
									.contains(facebookImageURL))
							{
								inImageView
										.setImageBitmap((Bitmap) MainActivity.bitmapArray
												.get(x)[1]);
								storeBitmap = true;
								oneTimeOnly = true;
								storedBitmap = x;
							}
						}
					} else
					{
						oneTimeOnly = true;
					}
                            
					// Every branch writes facebookDetail[postIndex] and reads the time label at
					// the same index. A null message always becomes an empty string.
					if (storeBitmap == true)
					{
						if (FacebookService.jsonArrayFacebook.getJSONObject(i)
								.isNull("message"))
						{
							facebookDetail[postIndex] = new FacebookDetails(
									R.drawable.android_icon,
									"",
									facebookTimeStringsList.get(postIndex),
									(Bitmap) MainActivity.bitmapArray
											.get(storedBitmap)[1]);
						} else
						{
							facebookDetail[postIndex] = new FacebookDetails(
									R.drawable.android_icon,
									message,
									facebookTimeStringsList.get(postIndex),
									(Bitmap) MainActivity.bitmapArray
											.get(storedBitmap)[1]);
						}
					} else if (oneTimeOnly == true)
					{
						if (FacebookService.jsonArrayFacebook.getJSONObject(i)
								.isNull("message"))
						{
							facebookDetail[postIndex] = new FacebookDetails(
									R.drawable.android_icon,
									"",
									facebookTimeStringsList.get(postIndex), null);
						} else
						{
							facebookDetail[postIndex] = new FacebookDetails(
									R.drawable.android_icon,
									message,
									facebookTimeStringsList.get(postIndex), null);
						}
					} else
					{
						if (FacebookService.jsonArrayFacebook.getJSONObject(i)
								.isNull("message"))
						{
							facebookDetail[postIndex] = new FacebookDetails(
									R.drawable.android_icon,
									"",
									facebookTimeStringsList.get(postIndex),
									BitmapFactory.decodeResource(
											getResources(),
											R.drawable.loading));
						} else
						{
							facebookDetail[postIndex] = new FacebookDetails(
									R.drawable.android_icon,
									message,
									facebookTimeStringsList.get(postIndex),
									BitmapFactory.decodeResource(
											getResources(),
											R.drawable.loading));
						}
					}
                               
					// Advances only for matching posts, which keeps the array and the label list
					// packed in step.
					postIndex++;
				}

			}

			// Replaces any earlier adapter. gotFacebookFeed later reuses this instance through
			// reload().
			adapter = new FacebookArrayAdapter(getActivity(),
					R.layout.facebook_list_view, facebookDetail);

                   
			// Any scroll callback marks the list as scrolling. The touch listener reads that flag
			// to tell a vertical scroll from a horizontal swipe.
			feedFacebook.setOnScrollListener(new OnScrollListener()
			{

				@Override
				public void onScrollStateChanged(final AbsListView view,
						int scrollState)
				{
				}

				@Override
				public void onScroll(final AbsListView view,
						final int firstVisibleViewID, final int visibleItemCount,
						final int totalItemCount)
				{
					FacebookArrayAdapter.scrolling = true;

				}
			});

			// densityDpi / 160 turns density-independent units into pixels, and the + 0.5 rounds
			// them. At 240 dpi the minimum swipe is 120 * 240 / 160 = 180 px.
			DisplayMetrics dm = getResources().getDisplayMetrics();
			final float scale = dm.densityDpi;
			REL_SWIPE_MIN_DISTANCE = (int) (120.0f * scale / 160.0f + 0.5);
			REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * scale / 160.0f + 0.5);
			REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * scale / 160.0f + 0.5);

			// Records x on ACTION_DOWN and clears the scrolling flag, then tracks x on
			// ACTION_MOVE. On ACTION_UP, if no scroll happened during the gesture and x moved
			// farther than REL_SWIPE_MIN_DISTANCE, it broadcasts a swipe and consumes the event.
			// Example at a 180 px threshold: down at x=400 and up at x=150 gives 250 > 180, which
			// sends SWIPED_LEFT.
			gestureListener = new OnTouchListener()
			{
				private int	padding	= 0;
				private int	initialx;
				private int	currentx;

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						padding = 0;
						FacebookArrayAdapter.scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();

					}

					if (event.getAction() == MotionEvent.ACTION_MOVE)
					{
						currentx = (int) event.getX();
					}

					// A cancelled gesture counts as scrolling, so no swipe fires. Returning false
					// leaves the event to the list.
					if (event.getAction() == MotionEvent.ACTION_CANCEL)
					{
						FacebookArrayAdapter.scrolling = true;
						initialx = 0;
						return false;
					}

					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						if (initialx != 0)
						{
							if (FacebookArrayAdapter.scrolling == true)
							{
								
							}
						}

						// horizontal swipes are broadcast so the host can switch pages
						if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE
								&& FacebookArrayAdapter.scrolling == false)
						{
							Intent intent = new Intent();
							intent.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(intent);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						} else if ((initialx - currentx) < -REL_SWIPE_MIN_DISTANCE
								&& FacebookArrayAdapter.scrolling == false)
						{
							Intent intent = new Intent();
							intent.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(intent);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						} else
						{
							// After an up that was not a swipe the flag is cleared, so the next
							// gesture starts fresh.
							if (FacebookArrayAdapter.scrolling == true)
							{
								FacebookArrayAdapter.scrolling = false;
							}
						}
						padding = 0;
						initialx = 0;
						currentx = 0;
					}
					// Returning false for all non-swipe events lets the ListView keep its normal
					// scrolling and clicks.
					return false;
				}
			};

			feedFacebook.setOnTouchListener(gestureListener);

			// Older platform versions accept a footer only before setAdapter, so the footer is
			// added first.
			feedFacebook.addFooterView(getActivity().getLayoutInflater()
					.inflate(R.layout.blank_footer, null));

			feedFacebook.setAdapter(adapter);

			// The flag is set only when at least one row was built. With zero rows it stays false
			// even though a footer was added above. addedAdapter is not set here, so the first
			// gotFacebookFeed run calls setAdapter again.
			if (postIndex > 0)
			{
				addedFooter = true;
			}

		} catch (Exception E)
		{

			E.printStackTrace();
		}

	}

           

      

	/**
	 * Rebuilds the rows from the current FacebookService.jsonArrayFacebook using the same two
	 * passes and filter as onActivityCreated. It then reloads the existing adapter, or creates
	 * one, and re-applies the list's background, scroll and touch handling.
	 */
	public void gotFacebookFeed()
	{
		postCount = 0;
		postIndex = 0;

		// Hidden unconditionally, because this run is treated as the feed having arrived, even if
		// it is empty.
		loadingSpinner.setVisibility(View.INVISIBLE);
		loadingSpinnerBG.setVisibility(View.INVISIBLE);

     

		List<String> facebookTimeStringsList = new ArrayList<String>();
		String facebookImageURL;

		try
		{
			// Must keep the same filter and order as the second pass, since the labels are read
			// back by postIndex. A parse failure stops the loop, as in onActivityCreated.
			for (int i = 0; i < FacebookService.jsonArrayFacebook.length(); i++)
			{

				if (FacebookService.jsonArrayFacebook.getJSONObject(i)
						.getJSONObject("from").getString("name")
						.contains("Example Community Church"))
				{
					postCount++;

					JSONObject facebookPointer = FacebookService.jsonArrayFacebook
							.getJSONObject(i);
                      
					SimpleDateFormat formatterOne = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:ssZZZZ");
					SimpleDateFormat formatterTwo = new SimpleDateFormat(
							"MM/dd/yyyy");

					Date currentDate = new Date();

					long milisDifference = currentDate.getTime()
							- formatterOne.parse(
									facebookPointer.getString("created_time"))
									.getTime();

					if (milisDifference < 3600000L)
					{
						facebookTimeStringsList.add("Now");
					} else if (milisDifference < 86400000L)
					{
						facebookTimeStringsList.add(milisDifference
								/ 3600000L + " hr");
					} else
					{
						facebookTimeStringsList.add(formatterTwo
								.format(formatterOne.parse(facebookPointer
										.getString("created_time"))));
					}

				}
			}

		} catch (Exception E)
		{
			E.printStackTrace();

		}

		try
		{
			// Sized by this run's postCount, which was reset to zero at the top.
			FacebookDetails[] facebookDetail = new FacebookDetails[postCount];
			String message = "";

			for (int i = 0; i < FacebookService.jsonArrayFacebook.length(); i++)
			{
				if (FacebookService.jsonArrayFacebook.getJSONObject(i)
						.getJSONObject("from").getString("name")
						.contains("Example Community Church"))
				{

					if (!FacebookService.jsonArrayFacebook.getJSONObject(i)
							.isNull("message"))
					{
						message = FacebookService.jsonArrayFacebook
								.getJSONObject(i).getString("message");

						Pattern MY_PATTERN = Pattern
								.compile("([hH][tT][tT][pP][sS]?:\\/\\/[^ \\,\'\">\\]\\)]*[^\\. \\,\'\">\\]\\)])");
						Matcher m = MY_PATTERN.matcher(message);
						while (m.find())
						{
							message = message.replace(
									m.group(1),
									"<a href=\"" + m.group(1) + "\">"
											+ m.group(1) + "</a>");
						}

						MY_PATTERN = Pattern.compile("(@[a-zA-Z0-9_]+)");
						m = MY_PATTERN.matcher(message);
						while (m.find())
						{
							String newPattern = m.group(1).replace("@", "");
							message = message.replace(m.group(1),
									"<a href=\"http://twitter.com/"
											+ newPattern + "\">" + m.group(1)
											+ "</a>");
						}

						MY_PATTERN = Pattern.compile("(#[a-zA-Z0-9_]+)");
						m = MY_PATTERN.matcher(message);
						while (m.find())
						{
							String newPattern = m.group(1).replace("#", "");
							message = message
									.replace(
											m.group(1),
											"<a href=\"https://twitter.com/search?q=%23"
													+ newPattern
													+ "&src=hash\">"
													+ m.group(1) + "</a>");
						}

					}

					ImageView inImageView = new ImageView(getActivity()
							.getBaseContext());
					boolean oneTimeOnly = false;
					boolean storeBitmap = false;
					int storedBitmap = 0;

					if (!FacebookService.jsonArrayFacebook.getJSONObject(i)
							.isNull("picture"))
					{

						facebookImageURL = FacebookService.jsonArrayFacebook
								.getJSONObject(i).getString("picture");
						if (MainActivity.lowMemoryDevice)
						{

						} else
						{
							facebookImageURL = facebookImageURL.replace("_s.",
									"_n.");

							String[] splitFacebookImageURL = facebookImageURL
									.split("/");
							for (int j = 0; j < splitFacebookImageURL.length; j++)
							{
								if (j == 0)
								{
									facebookImageURL = splitFacebookImageURL[0];
								} else
								{
									if (j != 3)
									{
										facebookImageURL += "/"
												+ splitFacebookImageURL[j];
									} else if (j == 3)
									{
										facebookImageURL += "/"
												+ splitFacebookImageURL[j]
												+ "/s320x320";
									}
								}

							}

						}
						for (int x = 0; x < MainActivity.bitmapArray.size(); x++)
						{
							if (String.valueOf(
									MainActivity.bitmapArray.get(x)[0])
									.contains(facebookImageURL))
							{
								inImageView
										.setImageBitmap((Bitmap) MainActivity.bitmapArray
												.get(x)[1]);
								storeBitmap = true;
								oneTimeOnly = true;
								storedBitmap = x;
							}
						}
					} else
					{
						oneTimeOnly = true;
					}

					if (storeBitmap == true)
					{
						if (FacebookService.jsonArrayFacebook.getJSONObject(i)
								.isNull("message"))
						{
							facebookDetail[postIndex] = new FacebookDetails(
									R.drawable.android_icon,
									"",
									facebookTimeStringsList.get(postIndex),
									(Bitmap) MainActivity.bitmapArray
											.get(storedBitmap)[1]);
						} else
						{
							facebookDetail[postIndex] = new FacebookDetails(
									R.drawable.android_icon,
									message,
									facebookTimeStringsList.get(postIndex),
									(Bitmap) MainActivity.bitmapArray
											.get(storedBitmap)[1]);
						}
					} else if (oneTimeOnly == true)
					{
						if (FacebookService.jsonArrayFacebook.getJSONObject(i)
								.isNull("message"))
						{
							facebookDetail[postIndex] = new FacebookDetails(
									R.drawable.android_icon,
									"",
									facebookTimeStringsList.get(postIndex), null);
						} else
						{
							facebookDetail[postIndex] = new FacebookDetails(
									R.drawable.android_icon,
									message,
									facebookTimeStringsList.get(postIndex), null);
						}
					} else
					{
						if (FacebookService.jsonArrayFacebook.getJSONObject(i)
								.isNull("message"))
						{
							facebookDetail[postIndex] = new FacebookDetails(
									R.drawable.android_icon,
									"",
									facebookTimeStringsList.get(postIndex),
									BitmapFactory.decodeResource(
											getResources(),
											R.drawable.loading));
						} else
						{
							facebookDetail[postIndex] = new FacebookDetails(
									R.drawable.android_icon,
									message,
									facebookTimeStringsList.get(postIndex),
									BitmapFactory.decodeResource(
											getResources(),
											R.drawable.loading));
						}
					}

					postIndex++;

				}

			}

			// The adapter is still null only if onActivityCreated's build threw before assigning
			// it.
			if (adapter == null)
			{
				adapter = new FacebookArrayAdapter(getActivity(),
						R.layout.facebook_list_view, facebookDetail);
			} else
			{
				// reload swaps in the new rows, and notifyDataSetChanged makes the list ask for
				// its views again.
				adapter.reload(facebookDetail);
				adapter.notifyDataSetChanged();

			}

			ListView feedFacebook = (ListView) view
					.findViewById(android.R.id.list);

			// Makes the list's own bitmap background tile, if it has one.
			fixBackgroundRepeat(feedFacebook);

			feedFacebook.setOnScrollListener(new OnScrollListener()
			{

				@Override
				public void onScrollStateChanged(final AbsListView view,
						int scrollState)
				{
				}

				@Override
				public void onScroll(final AbsListView view,
						final int firstVisibleViewID, final int visibleItemCount,
						final int totalItemCount)
				{
					FacebookArrayAdapter.scrolling = true;

				}
			});

			// Re-applies the colour for the current mode, since the list's background may have
			// been changed since the first build.
			if (MainActivity.whiteBackground)
			{
				feedFacebook.setBackgroundColor(Color.WHITE);
			} else
			{
				feedFacebook.setBackgroundColor(Color.TRANSPARENT);
			}

			DisplayMetrics dm = getResources().getDisplayMetrics();
			final float scale = dm.densityDpi;
			REL_SWIPE_MIN_DISTANCE = (int) (120.0f * scale / 160.0f + 0.5);
			REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * scale / 160.0f + 0.5);
			REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * scale / 160.0f + 0.5);

			// Same swipe detection as the listener built in onActivityCreated. The new instance
			// replaces the old one and starts with fresh x values.
			gestureListener = new OnTouchListener()
			{
				private int	padding	= 0;
				private int	initialx;
				private int	currentx;

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						padding = 0;
						FacebookArrayAdapter.scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();

					}

					if (event.getAction() == MotionEvent.ACTION_MOVE)
					{
						currentx = (int) event.getX();
					}

					if (event.getAction() == MotionEvent.ACTION_CANCEL)
					{
						FacebookArrayAdapter.scrolling = true;
						initialx = 0;
						return false;
					}

					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						if (initialx != 0)
						{
							if (FacebookArrayAdapter.scrolling == true)
							{
								
							}
						}

						if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE
								&& FacebookArrayAdapter.scrolling == false)
						{
							Intent intent = new Intent();
							intent.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(intent);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						} else if ((initialx - currentx) < -REL_SWIPE_MIN_DISTANCE
								&& FacebookArrayAdapter.scrolling == false)
						{
							Intent intent = new Intent();
							intent.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(intent);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						} else
						{
							if (FacebookArrayAdapter.scrolling == true)
							{
								FacebookArrayAdapter.scrolling = false;
							}
						}
						padding = 0;
						initialx = 0;
						currentx = 0;
					}
					return false;
				}
			};

			feedFacebook.setOnTouchListener(gestureListener);

			// This is skipped when onActivityCreated or an earlier run already added a footer,
			// which avoids a second blank footer.
			if (addedFooter == false)
			{
				feedFacebook.addFooterView(getActivity().getLayoutInflater()
						.inflate(R.layout.blank_footer, null));
				addedFooter = true;
			}

			// Sets the adapter on the list only once, on the first run. Later runs rely on reload
			// and notifyDataSetChanged to update the same adapter.
			if (addedAdapter == false)
			{
				addedAdapter = true;

				feedFacebook.setAdapter(adapter);
			}

		} catch (Exception E)
		{

			E.printStackTrace();
		}

		// Ends the pull animation only for loads started by a pull. Clearing the flag stops later
		// loads from other sources from calling onRefreshComplete.
		if (retrievingFeedFromPull)
		{
			((PullToRefreshListView) getListView()).onRefreshComplete();
			retrievingFeedFromPull = false;
		}

	}

	/**
	 * Pixel thresholds recalculated from screen density on every build.
	 */
	int				REL_SWIPE_MIN_DISTANCE;
	int				REL_SWIPE_MAX_OFF_PATH;
	int				REL_SWIPE_THRESHOLD_VELOCITY;
	/**
	 * The touch listener currently set on the list. Each build replaces it.
	 */
	public OnTouchListener	gestureListener;

	/**
	 * Shared by both build methods. Each build resets these to zero before its first pass.
	 */
	int	postCount				= 0;
	int	postIndex				= 0;
	boolean	addedFooter			= false;
	boolean	retrievingFeedFromPull	= false;
	boolean	addedAdapter		= false;
	FacebookArrayAdapter adapter;

	/**
	 * Turns a BitmapDrawable background into a repeating tile on both axes. Null backgrounds and
	 * any other drawable type are left as they are. It is static, so it works on any view.
	 */
	public static void fixBackgroundRepeat(View view)
	{
		Drawable bg = view.getBackground();
		if (bg != null)
		{
			if (bg instanceof BitmapDrawable)
			{
				BitmapDrawable bmp = (BitmapDrawable) bg;
				bmp.mutate(); // make sure that we aren't sharing state anymore
				bmp.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
			}
		}
	}

	/**
	 * The fragment's own listener methods do nothing. List scrolling and touches are handled by
	 * the anonymous listeners set in the build methods.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{

	}

	/**
	 * Returns false, so a touch reaching this method is never consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}

}
