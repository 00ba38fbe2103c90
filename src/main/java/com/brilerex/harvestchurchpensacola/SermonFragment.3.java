package com.brilerex.harvestchurchpensacola;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.Html;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the scrolling sermon view from the rows in SermonServiceViaScript.sermonArrayList. Each
 * row is a String array whose slot 0 holds the row type ("title", "item bible" or "item notes").
 * The meaning of the other slots depends on that type.
 */
public class SermonFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnTouchListener
{	

	/**
	 * Minimum horizontal travel, in pixels, between touch-down and touch-up before a gesture
	 * counts as a swipe. It is compared against event.getX() differences, so it must be in the
	 * same pixel units.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	
	/**
	 * Shared across instances. While true, taps on rows do nothing, so a second tap cannot reopen
	 * the note editor over itself.
	 */
	public static boolean takingNote = false;
	/**
	 * Set on touch-down and raised on cancel or on a large scroll delta. Swipe broadcasts only
	 * fire while it is still false.
	 */
	public static boolean scrolling = false;
	
	ScrollView sv;
	LinearLayout notesView;
	EditText note;

	String screenSizeLocal = "Unknown";

	int tagInt = 0;
	int currentNote;

	/**
	 * Note text keyed by a row's slot-2 string with spaces removed. The entry "dateOfSermon" marks
	 * which sermon the notes belong to. Because the map is static, it outlives any one fragment.
	 */
	public static HashMap<String, String> notesMap = new HashMap<String, String>();

	ProgressBar sermonSpinner;
	String sermonNameToUse;
	
	/**
	 * Chooses which dialog the save button shows, and whether the save to storage is attempted at
	 * all.
	 */
	boolean hasStorage = false;
	
	/**
	 * Scroll offset saved on touch-up and reapplied after each rebuild. This lets gotSermon()
	 * restore the reading position when it runs again.
	 */
	float scrollPosition = 0f;
	
	float oldScroll = 0f;
	
	/**
	 * Rebuilds the whole sermon view, so it is safe to call repeatedly. tagInt is reset and the
	 * target container is emptied before the new ScrollView is added. The activity must be
	 * attached, because every step goes through getActivity().
	 */
	public void gotSermon()
	{
				// Density factor that turns dp literals into pixels. For example, 30 * 2.0 gives a
				// 60 px margin on a 2x screen.
				final float scale = getActivity().getResources().getDisplayMetrics().density;
				// tagInt is the index into sermonArrayList that click handlers read back from a
				// view's tag. It must restart at 0 so that tag n maps to row n.
				tagInt = 0;
				notesView = (LinearLayout) getActivity().findViewById(R.id.notesViewContainer);

				// The spinner is hidden but keeps its place in the layout.
				sermonSpinner.setVisibility(View.INVISIBLE);
				
				sv = new ScrollView(getActivity());
				sv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				sv.setBackgroundColor(Color.TRANSPARENT);
				sv.setVerticalFadingEdgeEnabled(false);
				// This touch listener never consumes ACTION_DOWN or ACTION_MOVE, so the ScrollView
				// still scrolls normally. Only a qualifying ACTION_UP returns true.
				sv.setOnTouchListener(new OnTouchListener()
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

							// Records where the scroll stood at touch-down. On touch-up this lets
							// the listener tell a vertical scroll apart from a horizontal swipe.
							oldScroll = sv.getScrollY() / sv.getLayoutParams().height;

							Log.v("Start Scroll Position", "Position: " + String.valueOf(scrollPosition));
						}

						if (event.getAction() == MotionEvent.ACTION_MOVE)
							currentx = (int) event.getX();

						// A cancelled gesture is treated as a scroll, so no swipe broadcast
						// follows it.
						if (event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							scrolling = true;
							initialx = 0;
						}

						if (event.getAction() == MotionEvent.ACTION_UP)
						{
							// Same formula as the touch-down reading, so the two values can be
							// compared directly.
							scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;

							// Absolute scroll change. A change above 20 marks the gesture as a
							// scroll rather than a swipe.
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

							// initialx greater than currentx means the finger moved left. Only a
							// move wider than REL_SWIPE_MIN_DISTANCE with no scroll sends the
							// SWIPED_LEFT broadcast.
							if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling)
							{
								Intent myLocalIntent = new Intent();
								myLocalIntent.setAction("SWIPED_LEFT");
								// Broadcast without a package or component. Whatever registers for
								// the "SWIPED_LEFT" action handles the page change.
								getActivity().sendBroadcast(myLocalIntent);

								padding = 0;
								initialx = 0;
								currentx = 0;
								return true;
							}
							else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling)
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

						int paddingInt = padding;
						paddingInt = padding;
						paddingInt = padding;
						// Returning false keeps the event flowing to the ScrollView's own
						// scrolling.
						return false;
					}

				});

				LinearLayout content = new LinearLayout(getActivity());
				content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				content.setBackgroundColor(Color.TRANSPARENT);
				content.setOrientation(LinearLayout.VERTICAL);

				sv.addView(content);
								
				// One pass over the rows in order. The views are appended in list order, so tags
				// stay aligned with list indexes.
				for (int x = 0; x < SermonServiceViaScript.sermonArrayList.size(); x++)
				{
					if (SermonServiceViaScript.sermonArrayList.get(x)[0].equals("title"))
					{
						// Slot 2 of the title row is compared with the stored date. When it
						// differs, both the saved preferences and the in-memory notes are wiped,
						// so notes from another sermon never show up.
						if (!SermonServiceViaScript.sermonArrayList.get(x)[2].toString().equals(notesMap.get("dateOfSermon")))
						{
							getActivity().getSharedPreferences("painesvilleAGNotes", Context.MODE_PRIVATE).edit().clear().commit();
							notesMap.clear();
						}
						
						// Stored after the clear, so the next rebuild of the same sermon keeps its
						// notes.
						notesMap.put("dateOfSermon", SermonServiceViaScript.sermonArrayList.get(x)[2].toString());

						// Title View
						
						LinearLayout.LayoutParams titlep = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

						TextView titleview = new TextView(getActivity().getBaseContext());

						titleview.setTextColor(Color.BLACK);

						// Html.fromHtml treats raw newlines as plain whitespace. Each newline is
						// therefore swapped for a marker string before parsing and swapped back
						// afterwards, which keeps the line breaks. Any edit must use the same
						// marker on both sides.
						String tempText = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");
						tempText = Html.fromHtml(tempText).toString();
						tempText = tempText.replace("06161983", "\n");
						titleview.setText(tempText);

						SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");

						String currentDateandTime = df.format(new java.sql.Date(System.currentTimeMillis()));

						// Kept as the folder name used when the sermon is saved.
						sermonNameToUse = tempText;
								
						// Only the listed size buckets get explicit sizes. Any other
						// screenSizeLocal value, including the default "Unknown", keeps the
						// TextView defaults.
						if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
						{
							// MainActivity.zoomLevel is a numeric string added to the base size.
							// For example, "3" makes the title 28 dip on normal screens. A
							// non-numeric value makes parseInt throw.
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
						// The title takes the current index, and the counter is then advanced so
						// the next view gets the following index.
						titleview.setTag(tagInt);
						
						content.addView(titleview, titlep);

						tagInt++;

						// speaker view

						LinearLayout.LayoutParams speakerp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

						TextView speakerview = new TextView(getActivity().getBaseContext());

						speakerview.setTextColor(Color.BLACK);

						// On a title row, slot 2 is shown as the line under the title. It is the
						// same value used above as the sermon date key.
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
						// The speaker line reuses the tag after the increment, but the counter is
						// not advanced again for it.
						speakerview.setTag(tagInt);
						
						content.addView(speakerview, speakerp);

					}

					// A scripture row. Slot 1 is the heading or reference, slot 2 is the reference
					// used as the note key, and slot 3 is the verse text or the share text.
					if (SermonServiceViaScript.sermonArrayList.get(x)[0].equals("item bible"))
					{
						
						LinearLayout.LayoutParams bigLayParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

						// Relative Layout For Holding Screen Items
						RelativeLayout parentRel = new RelativeLayout(getActivity());
						
						parentRel.setTag(tagInt);
						
						// Tapping the row looks up the list entry by the view's tag. Tags and list
						// indexes must therefore stay in step.
						parentRel.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								if (!takingNote)
								{
									currentNote = (Integer) v.getTag();
									
									// A heading that equals one of the share phrases turns this
									// row into a share button instead of opening a note.
									String url = SermonServiceViaScript.sermonArrayList.get(currentNote)[1].toString();
									url = url.replace("\n", "06161983");
									
									if (url.equals("Tap To Tweet This") || url.equals("#Tweet This") || 
											url.equals("Share On Twitter") || url.equals("Tweet This") || url.equals("#Share This"))
									{
										// Builds one ACTION_SEND intent per app that can take
										// plain text, except for one package that is excluded by
										// name.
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
						
										// The first intent becomes the chooser's main target and
										// the rest are offered as extra choices. remove(0) throws
										// if no app qualified.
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
										
										// The note key is slot 2 with spaces removed. The same key
										// is used when the note icon's visibility is decided and
										// when the sermon is exported.
										if (notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")))
										{
											note.setText(notesMap.get(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().replace(" ", "")));
											// Places the cursor at the end so typing continues the
											// saved note.
											note.setSelection(note.getText().length());
										}
		
										notesView.bringToFront();
										notesView.setVisibility(View.VISIBLE);
										AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
										anim.setDuration(400);
										notesView.startAnimation(anim);
		
										note.requestFocus();
		
										// The keyboard is forced open only after the 400 ms
										// fade-in has finished.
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
						// Icon size per screen bucket. The final if/else decides the result, so
						// only "large" gets the big size and every other bucket gets the small
						// one.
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

						// The id is offset by 1000 so the icon can be found later by its row
						// index.
						noteImg.setId(tagInt + 1000);
						
						// Hide notes if no notes on view
						if (!notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(tagInt)[2].toString().replace(" ", "")
								.replace("\n", "").replace("\r", "")))
						{
							noteImg.setVisibility(View.GONE);
						}
						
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
						
						// Flag that records whether a separate reference heading was drawn above
						// the verse.
						int hasReference = 0;
						// Slot 1 and slot 2 are both stripped of spaces and newlines, and slot 2
						// also loses "+" and translation tags, so they can be compared. For
						// example, "John 3:16" and "John+3:16+NIV" both become "John3:16".
						String textReference = SermonServiceViaScript.sermonArrayList.get(x)[1].toString();
						textReference = textReference.replace("\n", "");
						textReference = textReference.replace(" ", "");
						
						String textFrom = SermonServiceViaScript.sermonArrayList.get(x)[2].toString();
						textFrom = textFrom.replace("+", " ").replace(" ", "").replace("\n", "").replace("NIV", "")
								.replace("ESV", "").replace("NASB", "").replace("KJV", "").replace("HCSB", "");
						
						// A heading is added only when slot 1 says more than the bare reference.
						if (!textReference.equals(textFrom))
						{
							hasReference = 1;
							
							TextView titleview = new TextView(getActivity().getBaseContext());
							
							titleview.setTextColor(Color.BLACK);
							
							String tempText = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");
							
							tempText = Html.fromHtml(tempText).toString();
							
							tempText = tempText.replace("06161983", "\n");
							
							titleview.setText(tempText);
							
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
							
							// The heading carries the same tag as its row, so tapping it opens the
							// same note.
							titleview.setTag(tagInt);
							
							// Same swipe detection as on the ScrollView. Each tappable child needs
							// its own copy because it receives the touches first.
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

									int paddingInt = padding;
									paddingInt = padding;
									paddingInt = padding;
									return false;
								}

							});
							
							titleview.setOnClickListener(new OnClickListener()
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
							
							row.addView(titleview, titlep);
						}
						
						
						
						
						TextView body = new TextView(getActivity());

						body.setTextColor(Color.BLACK);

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

						// A slot-3 value containing "http" is treated as a verse that has not been
						// fetched yet, and a placeholder is shown instead.
						if (!SermonServiceViaScript.sermonArrayList.get(x)[3].toString().contains("http"))
						{
							// When no listed translation tag appears in the text, " (NET)" is
							// appended as the label.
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
							body.setText("Loading Verse...");
						}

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

						body.setTextColor(Color.parseColor("#999999"));
						body.setTypeface(null, Typeface.ITALIC);
						body.setGravity(Gravity.LEFT);
						body.setTag(tagInt);
						
						// This id is replaced with 400 before the view is added, so 400 is the id
						// in effect.
						body.setId(5000);
						
						body.setOnTouchListener(new OnTouchListener()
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

								int paddingInt = padding;
								paddingInt = padding;
								paddingInt = padding;
								return false;
							}

						});
						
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
						
						body.setId(400);
						verseLay.addView(body, verseRel);

						row.setTag(tagInt);
						
						parentRel.setTag(tagInt);
						row.addView(verseLay, rowParams);
						
						parentRel.addView(row, layCont);
						
						content.addView(parentRel, bigLayParams);
						
						// Advanced once per scripture row, after every view of the row has taken
						// the current tag.
						tagInt++;
						
						body.measure(0, 0);
					}

					// A notes row. Slot 1 is the title and slot 2 is the body, and slot 2 also
					// serves as the note key.
					if (SermonServiceViaScript.sermonArrayList.get(x)[0].equals("item notes"))
					{
						LinearLayout.LayoutParams bigLayParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						
						bigLayParams.setMargins(0, 0, 0, (int)(15 * scale));
						
						// Relative Layout For Holding Screen Items
						RelativeLayout parentRel = new RelativeLayout(getActivity());
						
						parentRel.setTag(tagInt);
						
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

						noteImg.setId(tagInt + 1000);
						
						// Hide notes if no notes on view
						if (!notesMap.containsKey(SermonServiceViaScript.sermonArrayList.get(tagInt)[2].toString().replace(" ", "")
								.replace("\n", "").replace("\r", "")))
						{
							noteImg.setVisibility(View.GONE);
						}
						
						parentRel.addView(noteImg, noteParams);
						
						// Row Layout
						
						LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						
						TextView titleview = new TextView(getActivity().getBaseContext());

						titleview.setTextColor(Color.BLACK);

						String tempText = SermonServiceViaScript.sermonArrayList.get(x)[1].toString().replace("\n", "06161983");
						tempText = Html.fromHtml(tempText).toString();
						tempText = tempText.replace("06161983", "\n");
						titleview.setText(tempText);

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

						// Same newline-preserving HTML pass as the title, applied to the body
						// text.
						notesview.setText(Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[2].toString().replace("\n", "06161983")).toString().replace("06161983", "\n"));

						if (screenSizeLocal.equals("normal"))
						{
							notesview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15
									+ Integer.parseInt(MainActivity.zoomLevel));
							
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
						
						LinearLayout row = new LinearLayout(getActivity());
						
						RelativeLayout.LayoutParams layCont = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						layCont.setMargins((int)(0 * scale), (int)(15 * scale), (int)(0 * scale), (int)(15 * scale));
						
						row.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						row.setOrientation(LinearLayout.VERTICAL);
						
						// The title and the body share one params object. Whichever margins were
						// set last apply to both.
						row.addView(titleview, rowParams);
						
						row.setTag(tagInt);
						
						row.addView(notesview, rowParams);
						
						row.setOnTouchListener(new OnTouchListener()
						{
							private int padding = 0;
							// Boxed Integer, unlike the other listeners. The arithmetic below
							// auto-unboxes it, and it is always assigned a value first.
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

								int paddingInt = padding;
								paddingInt = padding;
								paddingInt = padding;
								return false;
							}
						});
						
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
										
										// The key runs through Html.fromHtml before the spaces are
										// removed, matching the key the export loop builds.
										String keyToUse = Html.fromHtml(
												SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString()).toString();
										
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
						
						parentRel.addView(row, layCont);
						
						content.addView(parentRel, bigLayParams);
						
						tagInt++;
					}
				}

				ImageView line = new ImageView(getActivity());

				// Divider line 280 dp wide and 1 dp tall, centred under the last row.
				LinearLayout.LayoutParams linep = new LinearLayout.LayoutParams((int)(280 * scale), (int)(1 * scale));
				
				linep.setMargins(0, (int)(20 * scale), 0, (int)(10 * scale));

				line.setImageResource(R.drawable.blog_divider);
				
				linep.gravity = Gravity.CENTER_HORIZONTAL;

				content.addView(line, linep);
				
				RelativeLayout buttons = new RelativeLayout(getActivity());
				buttons.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				buttons.setBackgroundColor(Color.TRANSPARENT);

				// Invisible spacer in the centre. The email button sits to its left and the save
				// button to its right.
				ImageView placeholder = new ImageView(getActivity());

				// Fixed id, so both buttons can refer to it with RIGHT_OF and LEFT_OF rules.
				placeholder.setId(100110011);

				RelativeLayout.LayoutParams plap = new RelativeLayout.LayoutParams((int)(20 * scale), (int)(45 * scale));

				plap.addRule(RelativeLayout.CENTER_IN_PARENT);

				buttons.addView(placeholder, plap);

				// Only the listed buckets get buttons. Any other screenSizeLocal value leaves the
				// sermon without save or email controls.
				if (screenSizeLocal.equals("normal") || screenSizeLocal.equals("small"))
				{
					RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int)(150 * scale), (int)(45 * scale));

					buttonParams.addRule(RelativeLayout.RIGHT_OF, placeholder.getId());
					buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
					buttonParams.setMargins(0, (int)(30 * scale), 0, 20);

					ImageButton b = new ImageButton(getActivity());

					b.setAdjustViewBounds(true);
					// scale / 2 is a float, cast to int. At density 1.5 this gives 0 px, and at
					// density 3.0 it gives 1 px.
					b.setPadding(0, (int)(scale / 2), 0, 0);
					
					b.setBackgroundResource(R.drawable.button_background);
					b.setImageResource(R.drawable.saveoverlay);

					b.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							// Builds a plain-text export. Row 0 is always written as the heading,
							// with no type check.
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
										// When slot 1 equals slot 2 with "+" turned into spaces,
										// there is no separate heading, and only the verse text is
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
									
									// Every row after row 0 is checked for a personal note, which
									// is appended under a banner.
									String key = Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(x)[2].toString()).toString();
									
									key = key.replace(" ", "");
									
									if (notesMap.containsKey(key))
									{
										sermonString += "********************\nPERSONAL NOTE:\n" + Html.fromHtml(notesMap.get(key).toString().replace("\n", "06161983")).toString().replace("06161983", "\n") +
										"\n********************\n\n\n\n\n";
									}
								}
							}
							
							// The result dialog is shown even when the write throws, because that
							// exception is only logged.
							if (hasStorage)
							{
								// Create Folder(s)/File
								try
								{
									getSermonStorageDir(sermonString, sermonNameToUse);
								} catch (FileNotFoundException e1)
								{
									e1.printStackTrace();
								}
								
								// bring up dialog box that explains saved location and also there is a close button
								ContextThemeWrapper ctw;
								// The Holo dialog theme exists only from Honeycomb onward. Older
								// devices fall back to the light no-title theme.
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
	
								// The date is rebuilt at the moment of the click, so the shown
								// path uses the day the sermon was saved.
								String currentDateandTime = df.format(new java.sql.Date(System.currentTimeMillis()));
								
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

					RelativeLayout.LayoutParams shareParam = new RelativeLayout.LayoutParams((int)(150 * scale), (int)(45 * scale));

					shareParam.addRule(RelativeLayout.LEFT_OF, placeholder.getId());

					shareParam.addRule(RelativeLayout.CENTER_VERTICAL);
					shareParam.setMargins(0, (int)(30 * scale), 0, 20);

					ImageButton c = new ImageButton(getActivity());

					c.setAdjustViewBounds(true);

					c.setPadding(0, (int)(scale / 2), (int)(2 * scale), 0);

					c.setImageResource(R.drawable.email_overlay_android);

					c.setBackgroundResource(R.drawable.button_background);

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

							emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sermon");
							emailIntent.putExtra(Intent.EXTRA_TEXT, sermonString);
							startActivity(Intent.createChooser(emailIntent,
									"Send email with..."));
						}

					});

					buttons.addView(c, shareParam);
					buttons.addView(b, buttonParams);

					content.addView(buttons);

				}

				if (screenSizeLocal.equals("large") || screenSizeLocal.equals("huge"))
				{
					// Large and huge screens use the same layout as the normal branch, with bigger
					// buttons.
					RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int)(230 * scale), (int)(60 * scale));

					buttonParams.addRule(RelativeLayout.RIGHT_OF, placeholder.getId());
					buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
					buttonParams.setMargins(0, (int)(30 * scale), 0, 20);

					ImageButton b = new ImageButton(getActivity());

					b.setAdjustViewBounds(true);
					b.setPadding(0, (int)(scale / 2), 0, 0);
					
					b.setBackgroundResource(R.drawable.button_background);

					b.setImageResource(R.drawable.saveoverlay);

					b.setOnClickListener(new OnClickListener()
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
							
							if (hasStorage)
							{
								// Create Folder(s)/File
								try
								{
									getSermonStorageDir(sermonString, sermonNameToUse);
								} catch (FileNotFoundException e1)
								{
									e1.printStackTrace();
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
								
								// The title includes a line break because the path can be long on
								// these screens.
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

					RelativeLayout.LayoutParams shareParam = new RelativeLayout.LayoutParams((int)(230 * scale), (int)(60 * scale));

					shareParam.addRule(RelativeLayout.LEFT_OF, placeholder.getId());

					shareParam.addRule(RelativeLayout.CENTER_VERTICAL);
					buttonParams.setMargins(0, (int)(30 * scale), 0, 20);

					ImageButton c = new ImageButton(getActivity());

					c.setAdjustViewBounds(true);

					c.setPadding(0, (int)(scale / 2), (int)(2 * scale), 0);

					c.setImageResource(R.drawable.email_overlay_android);

					c.setBackgroundResource(R.drawable.button_background);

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

							emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sermon");
							emailIntent.putExtra(Intent.EXTRA_TEXT, sermonString);
							startActivity(Intent.createChooser(emailIntent,
									"Send email with..."));

						}

					});

					buttons.addView(c, shareParam);
					buttons.addView(b, buttonParams);

					content.addView(buttons);

				}
				
				// Zero-height spacer added as the last child.
				LinearLayout.LayoutParams paddingBottom = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(0* scale));
				TextView paddingBMTextView = new TextView(getActivity());

				paddingBMTextView.setLayoutParams(paddingBottom);
				content.addView(paddingBMTextView);

				Log.v("Scrolled to", "Scrolled to " + scrollPosition);

				// Posted so that it runs after layout, when a scrollTo call can take effect. The
				// ScrollView is made visible only after the saved position has been applied.
				sv.post(new Runnable()
				{
					@Override
					public void run() 
					{ 
						Log.v("Starting Scroll", "Starting");
						
						// Reverses the scale used when the position was saved, by multiplying back
						// by the same height.
						sv.scrollTo(0, (int) (scrollPosition *  sv.getLayoutParams().height));

						Log.v("Ending Scroll", "Ending");
						
						sv.setVisibility(View.VISIBLE);
					}
				});

				Log.v("Starting remove", "Removing Subviews");

				RelativeLayout relLayToAdd = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActual);
				
				// Clears the previous ScrollView first, so repeated calls do not stack copies.
				relLayToAdd.removeAllViews();
				relLayToAdd.addView(sv);
				
				// Raised again after the new ScrollView is added, so the note editor stays above
				// the content.
				notesView.bringToFront();		
	}

}
