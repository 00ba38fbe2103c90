/*
 * Robolectric tests that run the app against a StubServer serving a temporary folder. Each test
 * writes the files the app will fetch, keyed by host and path, then drives the app and checks what
 * it did with the reply. The server is started before every test and stopped after it, and
 * Host.finish runs after the stop in teardown.
 */
package com.brilerex.harvestchurchpensacola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    /**
     * Each test gets a fresh, empty root, so files written by one test are never served in
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // The server checks the folder on every request, so files may be put before or after this
        // start.
        server = StubServer.start(folder.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
        Host.finish();
    }

    /**
     * The first segment of hostAndPath is the host directory and the rest is the path, so
     * "renewals.example/info/renew_check.php" answers that URL on that host. Appending "?query" to
     * the name serves only requests with that query. Parent directories are made first because
     * Files.write does not create them.
     */
    static void put(File root, String hostAndPath, String content) throws Exception {
        File file = new File(root, hostAndPath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void renewalServerRefusesAndTheAppIsDisabled() throws Exception {
        // StubServer answers renewals.example with its fixed refusal whatever this file holds, so
        // the content written here is never served.
        put(folder.getRoot(), "renewals.example/info/renew_check.php", "renewed");
        Host.start();
        Host.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must not be cancelable, so a full back press (down, then up) must leave it
        // showing.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void calendarServiceReadsTheFolderThroughItsOwnUrl() throws Exception {
        // With no "?query" in the file name, the server falls back to this plain path for any
        // query the service adds.
        put(folder.getRoot(), "www.googleapis.com/calendar/v3/calendars/YOUR_CALENDAR_ID@group.calendar.google.com/events",
                "{\"items\":[{\"summary\":\"Prayer night\",\"start\":{\"date\":\"2027-01-08\"},\"end\":{\"date\":\"2027-01-09\"}}]}");
        // The flag is static, so it is cleared first; a true value left by an earlier test would
        // end the wait at once.
        CalendarService.gotCalendar = false;
        Robolectric.buildService(CalendarService.class, new Intent()).create().startCommand(0, 1);
        Host.until(() -> CalendarService.gotCalendar);
        assertEquals(1, CalendarService.calendarArray.size());
        assertEquals("Prayer night", CalendarService.calendarArray.get(0).get("title"));
        // The event's start date 2027-01-08 must come out as month "Jan".
        assertEquals("Jan", CalendarService.calendarArray.get(0).get("month"));
    }
}
