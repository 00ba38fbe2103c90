/*
 * Robolectric tests for the social tab's page feed, its background and page-link buttons, the
 * switch to the login screens, and the photo grid, all run against a stub server that serves files
 * from a temporary folder. Setup writes a four-post feed, small solid-color images for post
 * pictures, and a list of 25 photos. It then starts the server and clears the cached feed so the
 * app fetches again. The rows and rowsAre helpers read the list's wrapped adapter, so tests can
 * wait until the rows reach an expected count and number of loaded pictures.
 */
package com.brilerex.harvestchurchpensacola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.Color;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SocialFacebookTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    /**
     * Builds one feed post as JSON. The picture URL ends in _s.png, but setup serves images only
     * at s320x320 paths ending in _n.png, so a row gets a loaded picture only if the app requests
     * that form.
     */
    private static String post(String from, String message, String picture) {
        return "{\"from\":{\"name\":\"" + from + "\"},\"message\":\"" + message + "\",\"created_time\":\"2026-01-05T10:00:00+0000\""
                + (picture == null ? "" : ",\"picture\":\"https://graph.facebook.com/pics/" + picture + "_s.png\"") + "}";
    }

    private void putFeed(String... posts) throws Exception {
        StubServerTest.put(folder.getRoot(), "graph.facebook.com/YOUR_PAGE_ID/feed", "{\"data\":[" + String.join(",", posts) + "]}");
    }

    @Before
    public void serveThePage() throws Exception {
        // There are four posts: one is from another author and one has no picture. The first test
        // expects three rows with two pictures, so the visitor's post is left out and the
        // pictureless post stays without one.
        putFeed(post("Example Community Church", "Welcome Sunday", "p1"),
                post("A Visitor", "Great service", "p9"),
                post("Example Community Church", "Youth night Friday", null),
                post("Example Community Church", "Bake sale", "p2"));
        for (String picture : new String[] {"p1", "p2", "p9"}) {
            VideosTest.putImage(folder.getRoot(), "graph.facebook.com/pics/s320x320/" + picture + "_n.png", Color.ORANGE);
        }
        StringBuilder photos = new StringBuilder();
        // The photo list names s720x720 sources, while images are served only at the s320x320 path
        // with the same index. The grid test waits for all 25 bitmaps.
        for (int i = 0; i < 25; i++) {
            photos.append(i == 0 ? "" : ",").append("{\"source\":\"https://graph.facebook.com/photos/s720x720/").append(i).append(".png\"}");
            VideosTest.putImage(folder.getRoot(), "graph.facebook.com/photos/s320x320/" + i + ".png", Color.CYAN);
        }
        StubServerTest.put(folder.getRoot(), "graph.facebook.com/FACEBOOK_PAGE_ID/photos", "{\"data\":[" + photos + "]}");
        server = StubServer.start(folder.getRoot());
        // Clearing the cached feed makes each test fetch the feed written above instead of reusing
        // one from an earlier test.
        FacebookService.jsonArrayFacebook = null;
    }

    @After
    public void stopServer() {
        server.stop();
        Host.finish();
    }

    /**
     * The ListView has header views, so its adapter is a HeaderViewListAdapter. This returns the
     * wrapped adapter whose items are FacebookDetails, or null before any adapter is set.
     */
    private static ListAdapter rows(MainActivity activity) {
        ListAdapter adapter = ((ListView) MainActivity.facebookFragment.getView().findViewById(android.R.id.list)).getAdapter();
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    /**
     * True only when the adapter exists, has exactly count rows, and exactly pictures of them hold
     * a bitmap 8 pixels wide. For example, the setup feed must give 3 rows with 2 pictures.
     */
    private static boolean rowsAre(MainActivity activity, int count, int pictures) {
        ListAdapter adapter = rows(activity);
        if (adapter == null || adapter.getCount() != count) {
            return false;
        }
        int withPicture = 0;
        for (int i = 0; i < count; i++) {
            Bitmap img = ((FacebookDetails) adapter.getItem(i)).img;
            // A null bitmap, or one of any other width, is not counted as a loaded picture.
            withPicture += img != null && img.getWidth() == 8 ? 1 : 0;
        }
        return withPicture == pictures;
    }

    @Test
    public void showsTheChurchsPostsWithPicturesOnlyWhereTheyHaveOneAndAPullOnTheTextReloadsThem() throws Exception {
        MainActivity activity = Host.start().get();
        AppWideTest.tap(activity, 1);
        Host.until(() -> rowsAre(activity, 3, 2));
        assertEquals("Welcome Sunday", ((FacebookDetails) rows(activity).getItem(0)).message);
        // The ISO created_time is shown in month/day/year form.
        assertEquals("01/05/2026", ((FacebookDetails) rows(activity).getItem(0)).date);

        // The new feed is only served on the next fetch; the rows stay as they were until the pull
        // gesture below.
        putFeed(post("Example Community Church", "Christmas Eve service at 6", null),
                post("Example Community Church", "Welcome Sunday", "p1"));
        ListView list = (ListView) MainActivity.facebookFragment.getView().findViewById(android.R.id.list);
        Host.idle();
        TextView youth = BlogTest.textOf(list, "Youth night Friday");
        View column = (View) youth.getParent();
        // For a row without a picture, the text column must be exactly as tall as the message plus
        // the date.
        assertEquals(youth.getHeight() + column.findViewById(R.id.date).getHeight(), column.getHeight());

        TextView welcome = BlogTest.textOf(list, "Welcome Sunday");
        int[] at = new int[2];
        int[] listAt = new int[2];
        welcome.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // Touch coordinates are relative to the list: the text's window position, minus the list's
        // position, plus half the text's size. This puts the drag start at the centre of the
        // "Welcome Sunday" text.
        float x = at[0] - listAt[0] + welcome.getWidth() / 2f;
        float y = at[1] - listAt[1] + welcome.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down, a move of 125 pixels at 150 ms, and up at 250 pixels after 300 ms form a downward
        // pull on the text. This must reload the new feed of two rows, one with a picture.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_MOVE, x, y + 125, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y + 250, 0));
        Host.until(() -> rowsAre(activity, 2, 1));
        assertEquals("Christmas Eve service at 6", ((FacebookDetails) rows(activity).getItem(0)).message);
    }

    @Test
    public void theBackgroundToggleIsKeptAndTheNameOpensThePage() {
        MainActivity activity = Host.start().get();
        AppWideTest.tap(activity, 1);
        // The test works from either starting state: after the toggle, the stored preference names
        // the new state, "dark" when the background was white before.
        boolean white = MainActivity.whiteBackground;
        activity.findViewById(R.id.backgroundColorButton).performClick();
        assertEquals(!white, MainActivity.whiteBackground);
        assertEquals(white ? "dark" : "white", activity.getSharedPreferences("painesvillePrefs", Context.MODE_PRIVATE).getString("background", ""));
        activity.findViewById(R.id.facebookName).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/pages/Example-Community-Church"));
    }

    @Test
    public void theFlipperAndTheLoginScreenSwitchSides() {
        MainActivity activity = Host.start().get();
        AppWideTest.tap(activity, 1);
        // The one-second idles let the tab's delayed work run before and after the flip.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.flippingImage).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(TwitterLoginFragment.class, AppWideTest.screen(activity));
        activity.findViewById(R.id.facebookButtonOnLogin).performClick();
        Host.idle();
        assertEquals(FacebookLoginFragment.class, AppWideTest.screen(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.twitterButtonOnLogin).getVisibility());
        AppWideTest.tap(activity, 0);
        // The static flag is set before logTest(null) so that the login screen then hides its
        // Twitter button, and it is set back to false afterwards.
        FacebookLoginFragment.hideTwitterButton = true;
        activity.logTest(null);
        Host.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.twitterButtonOnLogin).getVisibility());
        FacebookLoginFragment.hideTwitterButton = false;
    }

    @Test
    public void photosFillTheGridAndATapEnlargesOne() throws Exception {
        MainActivity activity = Host.start().get();
        AppWideTest.tap(activity, 6);
        // Waits for the 25 bitmaps in the static list, then idles so the grid adapter reflects
        // them.
        Host.until(() -> MainActivity.bitmapPhotoArray.size() == 25);
        Host.idle();
        GridView grid = (GridView) activity.findViewById(R.id.photoGrid);
        assertEquals(25, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        Host.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fadeInPhoto).getVisibility());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.bigPhoto)).getDrawable());

        Host.finish();
        // With an empty photo feed, PhotoService started again directly with start id 1 must leave
        // the grid's first cell showing the loading_polaroid drawable.
        StubServerTest.put(folder.getRoot(), "graph.facebook.com/FACEBOOK_PAGE_ID/photos", "{\"data\":[]}");
        Robolectric.buildService(PhotoService.class, new Intent()).create().startCommand(0, 1);
        Host.finish();
        android.widget.ImageView cell = (android.widget.ImageView) grid.getChildAt(0);
        assertEquals(R.drawable.loading_polaroid, shadowOf(cell.getDrawable()).getCreatedFromResId());
        AppWideTest.tap(activity, 7);
        // After tab 7, all ten tab buttons, tagged 0 to 9, must still be visible.
        for (int tab = 0; tab < 10; tab++) {
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tabBarLinearLayout).findViewWithTag(tab).getVisibility());
        }
    }
}
