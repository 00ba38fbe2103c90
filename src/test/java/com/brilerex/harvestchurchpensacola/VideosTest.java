/*
 * Robolectric tests for the videos tab, fed by an uploads feed of three entries and their
 * thumbnails, all served from a temporary folder by StubServer. Each test opens the tab (tap index
 * 5) either before or after VimeoService reports the feed. It then checks the row texts, and
 * checks that tapping the second row starts a chooser that wraps a view intent for that video's
 * watch URL. Setup clears the static gotAllVideoInfo flag so each test waits for its own load.
 */
package com.brilerex.harvestchurchpensacola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    /** Writes a small solid PNG at host/path in the folder. */
    static void putImage(File root, String hostAndPath, Color color) throws Exception {
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().setColor(color);
        image.getGraphics().fillRect(0, 0, 8, 6);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        File file = new File(root, hostAndPath);
        // Parent directories are made first because Files.write does not create them.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), png.toByteArray());
    }

    /**
     * Builds one entry in the gdata JSON shape, where each value sits under "$t". The id URL ends
     * in the video id, and the thumbnail URL points at m.youtube.com/thumbs/<id>.png, which setup
     * also writes.
     */
    private static String entry(String id, String title, String published) {
        return "{\"id\":{\"$t\":\"http://gdata.youtube.com/feeds/api/videos/" + id + "\"},"
                + "\"published\":{\"$t\":\"" + published + "\"},\"title\":{\"$t\":\"" + title + "\"},"
                + "\"content\":{\"$t\":\"\"},\"media$group\":{\"media$thumbnail\":[{\"url\":\"http://m.youtube.com/thumbs/" + id + ".png\"}]}}";
    }

    @Before
    public void serveThreeVideos() throws Exception {
        // The file name carries "?alt=json", so it is served only for a request with exactly that
        // query. The entries are dated Nov 01, 08 and 15 in feed order.
        StubServerTest.put(folder.getRoot(), "gdata.youtube.com/feeds/api/users/UCqBYQ9keQ2gtdxunvFWH1Bg/uploads?alt=json",
                "{\"feed\":{\"entry\":[" + entry("vidA", "Hope Rising", "2026-11-01T10:00:00.000Z") + ","
                        + entry("vidB", "Grace Abounds", "2026-11-08T10:00:00.000Z") + ","
                        + entry("vidC", "Faith Forward", "2026-11-15T10:00:00.000Z") + "]}}");
        for (String id : new String[] {"vidA", "vidB", "vidC"}) {
            putImage(folder.getRoot(), "m.youtube.com/thumbs/" + id + ".png", Color.RED);
        }
        // Started after the files are written, so the first request already finds them.
        server = StubServer.start(folder.getRoot());
        VimeoService.gotAllVideoInfo = false;
    }

    @After
    public void stopServer() {
        server.stop();
        Host.finish();
    }

    /**
     * Expects a title, then a date, for each entry in feed order; for example,
     * 2026-11-08T10:00:00.000Z must show as "Nov 08 2026". The row tagged 1 must open vidB, the
     * second entry.
     */
    private void checkRowsAndTapTheSecond(MainActivity activity) {
        View list = activity.findViewById(R.id.addToScrollActualVideo);
        List<String> texts = CalendarTest.texts(list);
        assertEquals("[Hope Rising, Nov 01 2026, Grace Abounds, Nov 08 2026, Faith Forward, Nov 15 2026]", texts.toString());
        list.findViewWithTag(1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://m.youtube.com/watch?v=vidB", view.getDataString());
    }

    @Test
    public void aTabOpenedBeforeTheFeedFillsWhenItArrives() {
        MainActivity activity = Host.start().get();
        AppWideTest.tap(activity, 5);
        Host.until(() -> VimeoService.gotAllVideoInfo);
        checkRowsAndTapTheSecond(activity);
    }

    @Test
    public void aTabOpenedAfterTheFeedShowsIt() {
        MainActivity activity = Host.start().get();
        Host.until(() -> VimeoService.gotAllVideoInfo);
        AppWideTest.tap(activity, 5);
        checkRowsAndTapTheSecond(activity);
        assertTrue(activity.findViewById(R.id.vimeoSpinner).getVisibility() != View.VISIBLE);
    }

    @Test
    public void refreshesLeaveOneListAndAnEmptyReloadShowsNoRows() throws Exception {
        ActivityController<MainActivity> controller = Host.start();
        MainActivity activity = controller.get();
        AppWideTest.tap(activity, 5);
        Host.until(() -> VimeoService.gotAllVideoInfo);
        // A repeated VIMEO_RETRIEVED broadcast must still leave the list with exactly one child.
        activity.sendBroadcast(new Intent("VIMEO_RETRIEVED"));
        Host.idle();
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.addToScrollActualVideo);
        assertEquals(1, list.getChildCount());
        checkRowsAndTapTheSecond(activity);

        // The feed now has no entries. Pausing, backdating lastUpdate by three hours (3*60*60*1000
        // = 10,800,000 ms) and resuming is the path expected to reload it.
        StubServerTest.put(folder.getRoot(), "gdata.youtube.com/feeds/api/users/UCqBYQ9keQ2gtdxunvFWH1Bg/uploads?alt=json", "{\"feed\":{\"entry\":[]}}");
        controller.pause();
        MainActivity.lastUpdate = System.currentTimeMillis() - 3 * 60 * 60 * 1000;
        controller.resume();
        Host.until(() -> VimeoService.gotAllVideoInfo);
        // The same list view must now show no row texts.
        assertEquals("[]", CalendarTest.texts(list).toString());
    }
}
