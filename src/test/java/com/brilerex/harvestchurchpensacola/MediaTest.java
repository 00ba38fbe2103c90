/*
 * Serves a sermon video feed in three pages, two series in the first, a second sermon of one
 * series in the next, then an empty page. Every thumbnail is served as a small image. The tests
 * read the media tab's series list and open one series' sermons page. They then drive the screens
 * opened by broadcast and their buttons. They also check that a failed first page adds no sermon
 * twice, and that the service countdown ticks once a second after a pause and resume.
 */
package com.brilerex.harvestchurchpensacola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.awt.Color;
import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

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
public class MediaTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    /**
     * Builds one video entry. Its tags field names the series, which is how the list groups the
     * sermons.
     */
    private static String video(String id, String title, String series, String date) {
        return "<video><id>" + id + "</id><title>" + title + "</title><description>About " + title + "</description>"
                + "<upload_date>" + date + "</upload_date><thumbnail_large>http://vimeo.com/art/" + id + ".png</thumbnail_large>"
                + "<tags>" + series + "</tags></video>";
    }

    @Before
    public void serveTwoSeries() throws Exception {
        String feed = "vimeo.com/api/v2/examplechurch/videos.xml";
        StubServerTest.put(folder.getRoot(), feed, "<?xml version=\"1.0\"?><videos>"
                + video("1001", "Hope Week One", "Hope Series", "2026-11-01 10:00:00")
                + video("1002", "Faith Week One", "Faith Series", "2026-11-08 10:00:00")
                + "</videos>");
        StubServerTest.put(folder.getRoot(), feed + "?page=2", "<?xml version=\"1.0\"?><videos>"
                + video("1003", "Faith Week Two", "Faith Series", "2026-11-15 10:00:00") + "</videos>");
        // The third page is served empty, so a request for it finds a feed with no videos.
        StubServerTest.put(folder.getRoot(), feed + "?page=3", "<?xml version=\"1.0\"?><videos></videos>");
        for (String id : new String[] {"1001", "1002", "1003"}) {
            VideosTest.putImage(folder.getRoot(), "vimeo.com/art/" + id + ".png", Color.GREEN);
        }
        server = StubServer.start(folder.getRoot());
        // The loaded flag is static and outlives an activity, so it is cleared before each test.
        PodcastService.gotAllSermonInfo = false;
    }

    @After
    public void stopServer() {
        server.stop();
        Host.finish();
    }

    static List<Button> buttons(View view) {
        return Host.views(view).stream().filter(Button.class::isInstance).map(Button.class::cast).collect(Collectors.toList());
    }

    @Test
    public void listsTheSeriesAndOpensASermonsPage() {
        MainActivity activity = Host.start().get();
        AppWideTest.tap(activity, 2);
        // Waits for the series row, for the second page's title to reach the service's list, and
        // for entry 1 of the series images to be a Bitmap 8 pixels wide.
        Host.until(() -> CalendarTest.texts(activity.findViewById(R.id.addToScrollActualMedia)).contains("Faith Series")
                && PodcastService.titles.contains("Faith Week Two")
                && VimeoSeriesService.seriesImageBitmaps.get(1) instanceof Bitmap
                && ((Bitmap) VimeoSeriesService.seriesImageBitmaps.get(1)).getWidth() == 8);
        View list = activity.findViewById(R.id.addToScrollActualMedia);
        List<String> texts = CalendarTest.texts(list);
        assertTrue(texts.toString(), texts.contains("Next Live Service:"));
        // Two sermons share one series, yet each series must show only once.
        assertEquals(1, texts.stream().filter("Hope Series"::equals).count());
        assertEquals(1, texts.stream().filter("Faith Series"::equals).count());

        ((View) BlogTest.textOf(list, "Faith Series").getParent()).performClick();
        Host.idle();
        assertEquals(MediaSermonsFragment.class, AppWideTest.screen(activity));
        List<String> sermons = CalendarTest.texts(activity.findViewById(R.id.addToScrollActualMediaSermons));
        assertTrue(sermons.toString(), sermons.contains("Faith Week One") && sermons.contains("Faith Week Two"));
        // The subtitle pairs the sermon's date, written as month, day and year, with the church
        // name.
        assertTrue(sermons.toString(), sermons.contains("Nov 15 2026 | Example Fellowship"));
        assertTrue(!sermons.contains("Hope Week One"));

        ((View) BlogTest.textOf(activity.findViewById(R.id.addToScrollActualMediaSermons), "Faith Week Two").getParent()).performClick();
        // Opening a sermon goes through a chooser, and its inner intent carries the video link
        // built from the sermon's id.
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://vimeo.com/1003", view.getDataString());

        activity.onBackPressed();
        Host.idle();
        assertEquals(MediaFragment.class, AppWideTest.screen(activity));
    }

    @Test
    public void broadcastScreensOpenAndTheirButtonsWork() {
        MainActivity activity = Host.start().get();
        activity.sendBroadcast(new Intent("WATCH_LIVE"));
        Host.idle();
        assertEquals(WatchLiveFragment.class, AppWideTest.screen(activity));

        // The details screen takes its sermon from these statics, which must be set before the
        // broadcast. The button checks below read the same values back.
        MainActivity.chosenSermonTitle = "Faith Week Two";
        MainActivity.chosenSermonSpeaker = "Pastor Sam";
        MainActivity.chosenSermonDate = "Nov 15 2026";
        MainActivity.chosenSermonAudio = "http://vimeo.com/audio/1003.mp3";
        MainActivity.chosenSermonVideo = "https://vimeo.com/1003";
        MainActivity.chosenSermonNotes = "http://www.church.example/notes/1003";
        activity.sendBroadcast(new Intent("SERMON_DETAILS"));
        Host.idle();
        assertEquals(MediaSermonDetails.class, AppWideTest.screen(activity));
        activity.sendBroadcast(new Intent("OPEN_LISTENING_GUIDE"));
        Host.idle();
        assertEquals(ListeningGuide.class, AppWideTest.screen(activity));
        activity.sendBroadcast(new Intent("CLOSE_LISTENING_GUIDE"));
        Host.idle();
        // Closing the guide returns to the sermon details, not to the media list.
        assertEquals(MediaSermonDetails.class, AppWideTest.screen(activity));
        List<String> texts = CalendarTest.texts(activity.findViewById(R.id.addToScrollActualMediaSermons));
        assertTrue(texts.toString(), texts.contains("Faith Week Two"));

        List<Button> buttons = buttons(activity.findViewById(R.id.addToScrollActualMediaSermons));
        // The three buttons are audio, video and notes, in drawing order. Audio and notes open
        // their link directly, while video goes through a chooser.
        buttons.get(0).performClick();
        assertEquals("http://vimeo.com/audio/1003.mp3", shadowOf(activity).getNextStartedActivity().getDataString());
        buttons.get(1).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://vimeo.com/1003", video.getDataString());
        buttons.get(2).performClick();
        assertEquals("http://www.church.example/notes/1003", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://vimeo.com/1003"));
    }

    @Test
    public void aFirstPageThatFailsListsNoSermonTwice() {
        // Removing the first page makes its request fail. The rest of the feed is still served.
        new File(folder.getRoot(), "vimeo.com/api/v2/examplechurch/videos.xml").delete();
        Host.start();
        Host.runServices();
        Host.finish();
        // The second-page title may appear once or not at all, but never twice.
        assertTrue(PodcastService.titles.toString(), Collections.frequency(PodcastService.titles, "Faith Week Two") <= 1);
    }

    @Test
    public void theCountdownTicksOnceASecondAfterAPauseAndResume() {
        ActivityController<MainActivity> controller = Host.start();
        AppWideTest.tap(controller.get(), 2);
        // Pausing and resuming must leave a single ticker running. Two would take two seconds off
        // in the one second below.
        controller.pause().resume();
        MediaFragment media = MainActivity.mediaFragment;
        int before = media.countdownMinutes * 60 + media.countdownSeconds;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Minutes and seconds are combined into seconds and compared modulo 3600. For example, 0
        // wraps to 3599, and 125 becomes 124.
        assertEquals((before + 3599) % 3600, media.countdownMinutes * 60 + media.countdownSeconds);
    }
}
