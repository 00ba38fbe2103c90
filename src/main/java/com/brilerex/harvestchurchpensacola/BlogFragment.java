/*
 * Builds and shows a scrolling list of blog entries from the static BlogService.titles and
 * BlogService.dates lists, entirely in code, inside the activity's addToScrollActualVideo
 * container, with a banner image at the top. onActivityCreated builds the list when titles already
 * exist, refreshVideos rebuilds it and replaces the old one, and blankVideos empties it and shows
 * the loading spinner. Tapping a cell stores its index in MainActivity.blogActiveIndex and
 * broadcasts SHOW_BLOG_DETAILS. A horizontal drag that is not part of a vertical scroll broadcasts
 * SWIPED_LEFT or SWIPED_RIGHT. The touch listeners share the static scrolling flag, the oldScroll
 * and scrollPosition fields and the sv reference, and onConfigurationChanged finds the banner and
 * first-cell shadow by their ids 4000 and 1501.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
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

/**
 * Touch handling for the list lives in anonymous listeners created during each build, not in this
 * class's own onTouch and onItemClick.
 */
public class BlogFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnTouchListener {
    public View.OnTouchListener gestureListener;
    /**
     * Static, so one flag is shared by every listener and every instance. Each ACTION_DOWN clears
     * it, and an ACTION_CANCEL or a large scroll change sets it, which blocks swipe broadcasts for
     * that gesture.
     */
    public static boolean scrolling;
    /**
     * scrollPosition is taken at ACTION_UP and oldScroll at ACTION_DOWN. Their absolute difference
     * decides whether the gesture counts as a scroll.
     */
    float scrollPosition = 0;
    float oldScroll = 0;

    /**
     * Replaced with a new ScrollView on every build. blankVideos and the touch listeners always
     * act on the most recent one.
     */
    ScrollView sv;
    /**
     * Counts up from 0 in step with the loop index, so each cell's tag equals its position in
     * BlogService.titles.
     */
    int sermonTag;

    /**
     * Swipe distances in pixels, derived from density-independent values at build time. Only
     * REL_SWIPE_MIN_DISTANCE is read by the swipe checks.
     */
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;

    Handler handler = new Handler();

    Button backToSermonsButton;

    /**
     * The inflated root returned to the framework. The list itself is added later to a container
     * that is looked up through the activity.
     */
    View view;
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        view = inflator.inflate(R.layout.vimeo_fragment, container, false);


        return view;
    }

    /**
     * Hides the banner and first-cell shadow in landscape and shows them in portrait, matching the
     * visibility they were given at build time. Each view is looked up by id across the whole
     * activity, and each lookup sits in its own try so that a missing view only logs and does not
     * stop the other update.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientations other than landscape and portrait fall through and leave both views
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try{
                // Id 1501 is set only on the shadow image inside the first cell, so this finds
                // that image once the list has been built.
                ImageView shadow = (ImageView)getActivity().findViewById(1501);
                shadow.setVisibility(View.GONE);
            } catch (Exception ex) {
                Log.v("Couldn't hide shadow", "No shadow hidden");
            }

            try{
                ImageView banner = (ImageView)getActivity().findViewById(4000);
                banner.setVisibility(View.GONE);
            } catch (Exception ex) {
                Log.v("Couldn't use banner", "No Banner");
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // If no list has been built yet, findViewById yields null, and the resulting exception
            // is caught and logged.
            try{
                ImageView shadow = (ImageView)getActivity().findViewById(1501);
                shadow.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                Log.v("Couldn't unhide shadow", "No shadow unhidden");
            }

            try{
                ImageView banner = (ImageView)getActivity().findViewById(4000);
                banner.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                Log.v("Couldn't use banner", "No Banner");
            }


        }



    }

    /**
     * Looked up again from the activity each time it is used, rather than kept from onCreateView.
     */
    ProgressBar loadingSpinner;
    /**
     * Builds the list only when BlogService.titles is non-empty at this point. Otherwise nothing
     * is built and the spinner is left as it is, and a later refreshVideos call does the build.
     * Any exception during the build is caught and discarded without logging.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        try {
            // An empty titles list skips the whole build.
            if(BlogService.titles.size() >0) {
                // Once data is present the spinner is made INVISIBLE rather than GONE, so it keeps
                // its space in the layout.
                loadingSpinner = (ProgressBar)getActivity().findViewById(R.id.vimeoSpinner);
                loadingSpinner.setVisibility(View.INVISIBLE);


                final DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Converts dp to pixels with rounding: dp * densityDpi / 160 + 0.5, truncated to
                // int. At densityDpi 320 this gives 120 * 2 + 0.5 = 240.5, which becomes 240 px.
                REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);
                REL_SWIPE_MAX_OFF_PATH = (int)(250 * metrics.densityDpi / 160.0f + 0.5);
                REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * metrics.densityDpi / 160.0f + 0.5);


                // This container receives the new ScrollView. Unlike refreshVideos, this path does
                // not clear the container first.
                RelativeLayout layout = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);

                //Create a new scrollview
                sv = new ScrollView(getActivity());
                RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                sv.setLayoutParams(scrollParams);
                // Color 0 is fully transparent, so the container's background shows through behind
                // the list.
                sv.setBackgroundColor(0);
                sv.setVerticalFadingEdgeEnabled(false);

                //Create a linearlayout to go inside the scrollview
                LinearLayout scrollLayout = new LinearLayout(getActivity());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                scrollLayout.setLayoutParams(layoutParams);
                scrollLayout.setBackgroundColor(0);
                scrollLayout.setOrientation(LinearLayout.VERTICAL);

                // Listener for touches that land on the list layout outside any cell, such as on
                // the banner. It returns true for every event, so it consumes all of them.
                scrollLayout.setOnTouchListener(new View.OnTouchListener() {
                    private int padding = 0;
                    private int initialx = 0;
                    private int currentx = 0;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // A new gesture starts: the shared scrolling flag is cleared and both the
                        // start and current x are set to the finger position.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            padding = 0;
                            scrolling = false;
                            initialx = (int)event.getX();
                            currentx = (int)event.getX();
                            // Records the scroll measure at finger-down so that ACTION_UP can tell
                            // whether the list moved during the gesture.
                            oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
                        }
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            currentx = (int)event.getX();
                        }
                        // ACTION_CANCEL reaches a child when a parent such as the ScrollView takes
                        // over the gesture. Marking it as scrolling prevents a swipe from being
                        // reported for it.
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            scrolling = true;
                            initialx = 0;
                        }
                        // The gesture ends here. The scroll change is measured first, and a change
                        // above 20 flags the gesture as a scroll before the horizontal distance is
                        // checked.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;

                            if (scrolling) {
                                Log.v("Scroll Check", "Was Scrolling");
                            }
                            float scrollDifference = scrollPosition - oldScroll;
                            if (scrollDifference < 0) {
                                scrollDifference = (scrollDifference * -1);
                            }

                            // Only the magnitude counts, because the sign was folded away just
                            // above.
                            if (scrollDifference > 20) {
                                scrolling = true;
                            }

                            if (initialx == 0) {
                                Log.v("Returned", "Falsed");
                            }

                            // Left swipe: the finger ended more than REL_SWIPE_MIN_DISTANCE to the
                            // left of where it started. At 160 dpi the minimum is 120 px, so going
                            // from x=400 down to x=250 is 150 > 120 and sends SWIPED_LEFT.
                            if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent intent = new Intent();

                                intent.setAction("SWIPED_LEFT");
                                (getActivity()).sendBroadcast(intent);

                                padding = 0;
                                initialx = 0;
                                currentx = 0;

                                return true;
                            } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Log.v("Swiped Right", "Media Swiped Right");

                                Intent intent = new Intent();

                                intent.setAction("SWIPED_RIGHT");
                                (getActivity()).sendBroadcast(intent);

                                padding = 0;
                                initialx = 0;
                                currentx = 0;

                                return true;
                            } else {
                                if (scrolling) {
                                    Log.v("Flipped Scrolling", "Flipped");
                                }
                            }
                            // Without a swipe, the per-gesture positions are reset so that the
                            // next gesture starts clean.
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                        }
                        // Returning true keeps this listener receiving the MOVE and UP events that
                        // follow a DOWN.
                        return true;
                    }
                    });

                // A ScrollView holds a single child, so every cell goes into scrollLayout rather
                // than into sv directly.
                sv.addView(scrollLayout);

                Display display = null;
                Point size = new Point();

                // size.x ends up as the portrait width, used to scale the banner
                WindowManager w = getActivity().getWindowManager();
                if (Build.VERSION.SDK_INT >= 13) {
                    w.getDefaultDisplay().getSize(size);
                    if (getActivity().getResources().getConfiguration().orientation!=Configuration.ORIENTATION_PORTRAIT) {
                        size.x = size.y;
                        size.y = size.x;
                    }
                } else {
                    display = w.getDefaultDisplay();
                    if (getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
                        size.x = display.getWidth();
                        size.y = display.getHeight();
                    } else {
                        // Before API 13 the display size is read directly. In landscape the
                        // display's height is the portrait width, so width and height are swapped
                        // into size.
                        size.x = display.getHeight();
                        size.y = display.getWidth();
                    }
                }

                // The banner height keeps a 93:320 ratio to size.x in integer arithmetic, plus one
                // pixel. With size.x = 720: 720 * 93 = 66960, 66960 / 320 = 209, and 209 + 1 = 210
                // px.
                LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size.x * 93 / 320 + 1);
                // Negative side margins let the banner extend one pixel past each side of the
                // list.
                logoParams.setMargins(-1, 0, -1, 0);

                ImageView logoImageView = new ImageView(getActivity());
                logoImageView.setImageResource(R.drawable.daily_banner_ipad);
                logoImageView.setAdjustViewBounds(true);
                // FIT_XY stretches the image to fill exactly the box computed above.
                logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // Starts hidden in landscape, the same rule that onConfigurationChanged applies
                // later.
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    logoImageView.setVisibility(View.VISIBLE);
                } else {
                    logoImageView.setVisibility(View.GONE);
                }

                // onConfigurationChanged finds the banner by this id. It must stay unique among
                // the activity's views for that lookup to find this image.
                logoImageView.setId(4000);



                //Add the logo to the top of the page

                scrollLayout.addView(logoImageView, logoParams);


                // Density factor used to turn dp sizes into pixels. For example, 80 dp at density
                // 2.0 becomes 160 px.
                float scale = getActivity().getResources().getDisplayMetrics().density;

                // Reset before the loop so that tags restart at 0 on every build.
                sermonTag = 0;

                //Do cell creation code each time the method runs
                for(int i=0; i < BlogService.titles.size(); i++) {
                    RelativeLayout cell = new RelativeLayout(getActivity());
                    // Row heights are 80 dp on phones and 120 dp on tablets.
                    if (!MainActivity.isTablet) {
                        cell.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * scale)));
                    } else {
                        cell.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (120 * scale)));
                    }

                    // The first row gets a different background and, further down, the top shadow
                    // image.
                    if (i == 0) {
                        cell.setBackgroundResource(R.drawable.podcast_cell_no_sides);
                    } else {
                        cell.setBackgroundResource(R.drawable.podcast_cell_fixed);
                    }

                    // The click listener reads this tag as the row's index into BlogService.
                    cell.setTag(sermonTag);

                    TextView title = new TextView(getActivity().getBaseContext());
                    // Every row's title gets id 400. RelativeLayout resolves rules only among a
                    // parent's own children, so each row's speaker line is placed below its own
                    // title.
                    title.setId(400);
                    RelativeLayout.LayoutParams titleRelativeParams;

                    if (!MainActivity.isTablet) {
                        titleRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * scale));
                    } else {
                        titleRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * scale));
                    }

                    title.setTextColor(0xFF000000);
                    if (!MainActivity.isTablet) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                    } else {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                        title.setPadding((int) (10 * scale), 0, (int) (10 * scale), 0);
                    }

                    title.setSingleLine(true);
                    // Long titles stay on one line and are cut off with an ellipsis at the end.
                    title.setEllipsize(TextUtils.TruncateAt.END);

                    Log.v("Setting Title", "Title is: " + BlogService.titles.get(i).toString());
                    title.setText(BlogService.titles.get(i).toString());
                    title.setTypeface(MainActivity.openSans);
                    title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                    if (!MainActivity.isTablet) {
                        titleRelativeParams.setMargins((int) (10 * scale), (int) (8 * scale), (int) (10 * scale), 0);
                    } else {
                        titleRelativeParams.setMargins((int) (10 * scale), (int) (8 * scale), (int) (10 * scale), 0);
                    }

                    titleRelativeParams.addRule(RelativeLayout.RIGHT_OF, 1400);

                    cell.addView(title, titleRelativeParams);

                    TextView speaker = new TextView(getActivity().getBaseContext());
                    RelativeLayout.LayoutParams speakerRelativeParams;

                    if (!MainActivity.isTablet) {
                        speakerRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * scale));
                    } else {
                        speakerRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * scale));
                    }

                    speaker.setTextColor(0xFF888888);
                    if (!MainActivity.isTablet) {
                        speaker.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    } else {
                        speaker.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                        speaker.setPadding((int) (10 * scale), 0, (int) (10 * scale), 0);
                    }

                    // BlogService.dates is read at the same index as titles, so it must have at
                    // least as many entries as titles.
                    speaker.setText(BlogService.dates.get(i).toString() + " | Sample Fellowship");
                    speaker.setTypeface(MainActivity.openSans);
                    speaker.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                    if (MainActivity.isTablet) {
                        // The negative top margin pulls the date line up into the lower part of
                        // the title's box. Both branches use the same values.
                        speakerRelativeParams.setMargins((int) (10 * scale), (int) (-15 * scale), 0, 0);
                    } else {
                        speakerRelativeParams.setMargins((int) (10 * scale), (int) (-15 * scale), 0, 0);
                    }

                    // Places the date line under this row's title, whose id was set to 400 above.
                    speakerRelativeParams.addRule(RelativeLayout.BELOW, 400);
                    speakerRelativeParams.addRule(RelativeLayout.RIGHT_OF, 1400);

                    cell.addView(speaker, speakerRelativeParams);



                    // Only the first row carries the shadow image, so id 1501 appears once per
                    // build.
                    if (i == 0) {
                        ImageView imageView = new ImageView(getActivity());
                        RelativeLayout.LayoutParams layoutParameter;
                        if (MainActivity.isTablet) {
                            layoutParameter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        } else {
                            layoutParameter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        // onConfigurationChanged finds this image by id 1501 to show or hide it on
                        // rotation.
                        imageView.setId(1501);

                        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }

                        imageView.setImageResource(R.drawable.clean_top_drop_shadow);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setAdjustViewBounds(true);
                        layoutParameter.setMargins(0, (int) (0 * scale), 0, 0);
                        cell.addView(imageView, layoutParameter);
                    }



                    // A tap stores the row's tag as the active index before broadcasting, so that
                    // the value is already set when SHOW_BLOG_DETAILS is delivered.
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag was stored as an Integer, so the cast unboxes it back to the
                            // row index.
                            MainActivity.blogActiveIndex = (int) view.getTag();

                            Intent intent = new Intent();

                            intent.setAction("SHOW_BLOG_DETAILS");
                            (getActivity()).sendBroadcast(intent);

                            Log.v("Touched Cell", "Tag: " + (int) view.getTag());
                        }

                    });

                    // Per-row swipe detection. It returns false unless a swipe is recognised, so
                    // ordinary taps still reach the click listener above. Returning true for a
                    // swipe consumes ACTION_UP, so the swipe does not also open the entry.
                    cell.setOnTouchListener(new View.OnTouchListener() {
                        private int padding = 0;
                        private int initialx = 0;
                        private int currentx = 0;

                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            // Starts a gesture exactly as the list-level listener does, sharing
                            // the static scrolling flag and the scroll fields with it.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                padding = 0;
                                scrolling = false;
                                initialx = (int)event.getX();
                                currentx = (int)event.getX();
                                oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
                            }
                            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                currentx = (int)event.getX();
                            }
                            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                scrolling = true;
                                initialx = 0;
                            }
                            // Same end-of-gesture test as the list listener: a scroll change above
                            // 20 marks the gesture as a scroll, and only non-scroll gestures can
                            // become swipes.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
                                float scrollDifference = scrollPosition - oldScroll;
                                if (scrollDifference < 0) {
                                    scrollDifference = (scrollDifference * -1);
                                }

                                if (scrollDifference > 20) {
                                    scrolling = true;
                                }

                                // With initialx at 300 and currentx at 150 at 160 dpi, 150 > 120,
                                // so this reports SWIPED_LEFT and suppresses the click.
                                if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                    Intent intent = new Intent();

                                    intent.setAction("SWIPED_LEFT");
                                    (getActivity()).sendBroadcast(intent);

                                    padding = 0;
                                    initialx = 0;
                                    currentx = 0;

                                    return true;
                                } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                    Intent intent = new Intent();

                                    intent.setAction("SWIPED_RIGHT");
                                    (getActivity()).sendBroadcast(intent);

                                    padding = 0;
                                    initialx = 0;
                                    currentx = 0;

                                    return true;
                                }
                                // A gesture that is neither a scroll nor a swipe falls through
                                // here and then returns false, letting the click fire.
                                padding = 0;
                                initialx = 0;
                                currentx = 0;
                            }
                            // False for DOWN and MOVE as well, so the row's normal touch handling,
                            // including press state and click detection, keeps running.
                            return false;
                        }
                        });


                        // Rows are stacked vertically under the banner in title order.
                        scrollLayout.addView(cell);



                    // Keeps the tag equal to i for the next row.
                    sermonTag++;
                }
                // Added without clearing the container first. refreshVideos removes the old views
                // before adding its own.
                layout.addView(sv);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Empties the list and shows the spinner. sv must already have been built by onActivityCreated
     * or refreshVideos, because it is used without a null check.
     */
    public void blankVideos() {
        // Removes the inner layout, and with it the banner and every row, from the current
        // ScrollView. The ScrollView itself stays in its container.
        sv.removeAllViews();

        // VISIBLE here is reversed by the next successful build, which sets the spinner INVISIBLE.
        loadingSpinner = (ProgressBar) getActivity().findViewById(R.id.vimeoSpinner);
        loadingSpinner.setVisibility(View.VISIBLE);



    }


    /**
     * Shows the spinner while BlogService has no titles. Otherwise it rebuilds the whole list the
     * same way onActivityCreated does, in a new ScrollView that replaces the container's content.
     */
    public void refreshVideos() {

        // With no titles, the spinner is shown and the existing views are left in place.
        if (BlogService.titles.size() < 1) {
            loadingSpinner = (ProgressBar) getActivity().findViewById(R.id.vimeoSpinner);
            loadingSpinner.setVisibility(View.VISIBLE);
        } else {
            loadingSpinner = (ProgressBar) getActivity().findViewById(R.id.vimeoSpinner);
            loadingSpinner.setVisibility(View.INVISIBLE);

            // Recomputed on each refresh, so a density change is picked up. The rounding matches
            // onActivityCreated: 250 dp at densityDpi 480 gives 250 * 3 + 0.5 = 750.5, which
            // becomes 750 px.
            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);
            REL_SWIPE_MAX_OFF_PATH = (int)(250 * metrics.densityDpi / 160.0f + 0.5);
            REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * metrics.densityDpi / 160.0f + 0.5);

            // Fetched again for each refresh. Its contents are cleared at the end, after the new
            // list has been built.
            RelativeLayout layout = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);

            //Create a new scrollview
            sv = new ScrollView(getActivity());
            RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sv.setLayoutParams(scrollParams);
            sv.setBackgroundColor(0);
            sv.setVerticalFadingEdgeEnabled(false);

            //Create a linearlayout to go inside the scrollview
            LinearLayout scrollLayout = new LinearLayout(getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            scrollLayout.setLayoutParams(layoutParams);
            scrollLayout.setBackgroundColor(0);
            scrollLayout.setOrientation(LinearLayout.VERTICAL);



            // Same list-level gesture handling as in onActivityCreated. It consumes every event
            // that lands outside a row and turns a non-scrolling horizontal drag past the minimum
            // distance into a swipe broadcast.
            scrollLayout.setOnTouchListener(new View.OnTouchListener() {
                private int padding = 0;
                private int initialx = 0;
                private int currentx = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // The static scrolling flag is cleared here. A gesture begun on a row clears
                    // it through that row's listener instead.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int)event.getX();
                    }
                    // The ScrollView taking over a vertical drag arrives here as a cancel, which
                    // rules out a swipe for this gesture.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;

                        if (scrolling) {
                            Log.v("Scroll Check", "Was Scrolling");
                        }
                        float scrollDifference = scrollPosition - oldScroll;
                        if (scrollDifference < 0) {
                            scrollDifference = (scrollDifference * -1);
                        }

                        if (scrollDifference > 20) {
                            scrolling = true;
                        }

                        if (initialx == 0) {
                            Log.v("Returned", "Falsed");
                        }

                        if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent intent = new Intent();

                            intent.setAction("SWIPED_LEFT");
                            (getActivity()).sendBroadcast(intent);

                            padding = 0;
                            initialx = 0;
                            currentx = 0;

                            return true;
                        } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Log.v("Swiped Right", "Media Swiped Right");

                            Intent intent = new Intent();

                            intent.setAction("SWIPED_RIGHT");
                            (getActivity()).sendBroadcast(intent);

                            padding = 0;
                            initialx = 0;
                            currentx = 0;

                            return true;
                        } else {
                            if (scrolling) {
                                Log.v("Flipped Scrolling", "Flipped");
                            }
                        }
                        padding = 0;
                        initialx = 0;
                        currentx = 0;
                    }
                    // Always true, so this layout keeps receiving the whole event stream of a
                    // gesture that starts on it.
                    return true;
                }
                });

            sv.addView(scrollLayout);

            Display display = null;
            Point size = new Point();

            // size.x ends up as the portrait width, used to scale the banner
            WindowManager w = getActivity().getWindowManager();
            // getSize needs API 13. Older devices use the width and height getters in the else
            // branch.
            if (Build.VERSION.SDK_INT >= 13) {
                w.getDefaultDisplay().getSize(size);
                if (getActivity().getResources().getConfiguration().orientation!=Configuration.ORIENTATION_PORTRAIT) {
                    size.x = size.y;
                    size.y = size.x;
                }
            } else {
                display = w.getDefaultDisplay();
                if (getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
                    size.x = display.getWidth();
                    size.y = display.getHeight();
                } else {
                    // In landscape the height is the portrait width, so the two values trade
                    // places.
                    size.x = display.getHeight();
                    size.y = display.getWidth();
                }
            }

            // Same banner sizing as the first build. For example, size.x = 1080 gives 1080 * 93 /
            // 320 = 313 (integer division), plus 1, for 314 px.
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size.x * 93 / 320 + 1);
            logoParams.setMargins(-1, 0, -1, 0);

            ImageView logoImageView = new ImageView(getActivity());
            logoImageView.setImageResource(R.drawable.daily_banner_ipad);
            logoImageView.setAdjustViewBounds(true);
            logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                logoImageView.setVisibility(View.VISIBLE);
            } else {
                logoImageView.setVisibility(View.GONE);
            }

            logoImageView.setId(4000);



            //Add the logo to the top of the page

            scrollLayout.addView(logoImageView, logoParams);

            float scale = getActivity().getResources().getDisplayMetrics().density;

            // Restarting at 0 keeps the new rows' tags aligned with BlogService indices even when
            // the list length has changed.
            sermonTag = 0;
            //Do cell creation code each time the method runs
            for(int i=0; i<BlogService.titles.size(); i++) {
                RelativeLayout cell = new RelativeLayout(getActivity());
                if (!MainActivity.isTablet) {
                    cell.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * scale)));
                } else {
                    cell.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (120 * scale)));
                }

                if (i == 0) {
                    cell.setBackgroundResource(R.drawable.podcast_cell_no_sides);
                } else {
                    cell.setBackgroundResource(R.drawable.podcast_cell_fixed);
                }

                // Read back by the click listener as MainActivity.blogActiveIndex.
                cell.setTag(sermonTag);

                TextView title = new TextView(getActivity().getBaseContext());
                title.setId(400);
                RelativeLayout.LayoutParams titleRelativeParams;

                if (!MainActivity.isTablet) {
                    titleRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * scale));
                } else {
                    titleRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * scale));
                }

                title.setTextColor(0xFF000000);
                if (!MainActivity.isTablet) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                } else {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                    title.setPadding((int) (10 * scale), 0, (int) (10 * scale), 0);
                }

                title.setSingleLine(true);
                title.setEllipsize(TextUtils.TruncateAt.END);

                Log.v("Setting Title", "Title is: " + BlogService.titles.get(i).toString());
                title.setText(BlogService.titles.get(i).toString());
                title.setTypeface(MainActivity.openSans);
                title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                if (!MainActivity.isTablet) {
                    titleRelativeParams.setMargins((int) (10 * scale), (int) (8 * scale), (int) (10 * scale), 0);
                } else {
                    titleRelativeParams.setMargins((int) (10 * scale), (int) (8 * scale), (int) (10 * scale), 0);
                }

                titleRelativeParams.addRule(RelativeLayout.RIGHT_OF, 1400);

                cell.addView(title, titleRelativeParams);

                TextView speaker = new TextView(getActivity().getBaseContext());
                RelativeLayout.LayoutParams speakerRelativeParams;

                if (!MainActivity.isTablet) {
                    speakerRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * scale));
                } else {
                    speakerRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * scale));
                }

                speaker.setTextColor(0xFF888888);
                if (!MainActivity.isTablet) {
                    speaker.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                } else {
                    speaker.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                    speaker.setPadding((int) (10 * scale), 0, (int) (10 * scale), 0);
                }

                // Requires dates.size() to be at least titles.size(), because the same index i
                // reads both lists.
                speaker.setText(BlogService.dates.get(i).toString() + " | Sample Fellowship");
                speaker.setTypeface(MainActivity.openSans);
                speaker.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                if (MainActivity.isTablet) {
                    speakerRelativeParams.setMargins((int) (10 * scale), (int) (-15 * scale), 0, 0);
                } else {
                    speakerRelativeParams.setMargins((int) (10 * scale), (int) (-15 * scale), 0, 0);
                }

                // Resolved within this row only, so the shared title id 400 does not clash between
                // rows.
                speakerRelativeParams.addRule(RelativeLayout.BELOW, 400);
                speakerRelativeParams.addRule(RelativeLayout.RIGHT_OF, 1400);

                cell.addView(speaker, speakerRelativeParams);


                // Shadow for the first row only, visible only in portrait so that it matches the
                // banner.
                if (i == 0) {
                    ImageView imageView = new ImageView(getActivity());
                    RelativeLayout.LayoutParams layoutParameter;
                    if (MainActivity.isTablet) {
                        layoutParameter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        layoutParameter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    imageView.setId(1501);

                    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }

                    imageView.setImageResource(R.drawable.clean_top_drop_shadow);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setAdjustViewBounds(true);
                    layoutParameter.setMargins(0, (int) (0 * scale), 0, 0);
                    cell.addView(imageView, layoutParameter);
                }

                // Stores the row index in the static MainActivity.blogActiveIndex and then
                // broadcasts SHOW_BLOG_DETAILS. This order makes the index available when the
                // broadcast is handled.
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The view passed in is the tapped row, so its tag is that row's index.
                        MainActivity.blogActiveIndex = (int) view.getTag();

                        Intent intent = new Intent();

                        intent.setAction("SHOW_BLOG_DETAILS");
                        (getActivity()).sendBroadcast(intent);

                        Log.v("Touched Cell", "Tag: " + (int) view.getTag());
                    }
                });

                // Returns true only for a recognised swipe, which keeps that ACTION_UP from also
                // triggering the row's click.
                cell.setOnTouchListener(new View.OnTouchListener() {
                    private int padding = 0;
                    private int initialx = 0;
                    private int currentx = 0;

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            padding = 0;
                            scrolling = false;
                            initialx = (int) event.getX();
                            currentx = (int) event.getX();
                            oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                        }
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            currentx = (int)event.getX();
                        }
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            scrolling = true;
                            initialx = 0;
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Compared with oldScroll from ACTION_DOWN. A change above 20 makes
                            // the gesture a scroll, and no swipe is sent.
                            scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                            float scrollDifference = scrollPosition - oldScroll;
                            if (scrollDifference < 0) {
                                scrollDifference = (scrollDifference * -1);
                            }

                            if (scrollDifference > 20) {
                                scrolling = true;
                            }

                            // The horizontal distance is checked only after the scroll check, so a
                            // diagonal drag that also scrolled the list sends nothing.
                            if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent intent = new Intent();

                                intent.setAction("SWIPED_LEFT");
                                (getActivity()).sendBroadcast(intent);

                                padding = 0;
                                initialx = 0;
                                currentx = 0;

                                return true;
                            } else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                                Intent intent = new Intent();

                                intent.setAction("SWIPED_RIGHT");
                                (getActivity()).sendBroadcast(intent);

                                padding = 0;
                                initialx = 0;
                                currentx = 0;

                                return true;
                            }
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
                        }
                        // Returning false leaves taps and press feedback to the row's default
                        // handling.
                        return false;
                    }
                    });


                scrollLayout.addView(cell);



                sermonTag++;
            }
            // Clearing the container first lets the new ScrollView replace the previous one.
            // Without it, each refresh would add another full list to the same RelativeLayout.
            layout.removeAllViews();
            layout.addView(sv);

        }
    }

    /**
     * Returns false, so wherever this fragment is registered as a touch listener the view's own
     * handling proceeds unchanged.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Has no body. Row taps are handled by the click listener attached to each row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
