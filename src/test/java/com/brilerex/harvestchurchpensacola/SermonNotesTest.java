/*
 * Robolectric tests for the live sermon notes screen, run end to end against a local stub server
 * that answers requests from files in a temporary folder. Setup writes a spreadsheet feed whose
 * noteslink entry points at the notes JSON path, resets the static sermon, notes and link state
 * that the app keeps between runs, and starts the server. Each test then writes its own notes JSON
 * and reaches the screen through openNotes. Afterwards the server is stopped and Host.finish is
 * called.
 */
package com.brilerex.harvestchurchpensacola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SermonNotesTest {

    /**
     * Request path, without scheme, that the stub server answers with the spreadsheet feed;
     * StubServerTest.put writes the same path under the temporary folder.
     */
    static final String SHEET = "spreadsheets.google.com/feeds/list/SPREADSHEET_ID/default/public/full";
    static final String PAGE = "www.church.example/notes/live.json";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    /**
     * The statics reset here survive from one test to the next in the same JVM; left alone, the
     * wait condition in openNotes could pass at once on an earlier test's sermon list or
     * found-link flag.
     */
    @Before
    public void serveTheNotesLink() throws Exception {
        StubServerTest.put(folder.getRoot(), SHEET, "<?xml version=\"1.0\"?><feed><entry>"
                + "<gsx:noteslink>http://" + PAGE + "</gsx:noteslink></entry></feed>");
        server = StubServer.start(folder.getRoot());
        SermonServiceViaScript.sermonArrayList = new java.util.ArrayList<Object[]>();
        SermonFragment.notesMap = new HashMap<String, String>();
        MainActivity.noSermonAvailable = false;
        NewYouVersionService.foundLink = false;
    }

    @After
    public void stopServer() {
        server.stop();
        Host.finish();
    }

    /**
     * Starts MainActivity and waits until the link lookup has finished and the sermon fetch has
     * ended, with either a non-empty sermon list or the no-sermon flag set. Only then does it tap
     * tab 9 and the "Live Sermon Notes" entry. It returns the controller so a test can pause and
     * stop this activity later.
     */
    private static ActivityController<MainActivity> openNotes() {
        ActivityController<MainActivity> controller = Host.start();
        MainActivity activity = controller.get();
        Host.until(() -> NewYouVersionService.foundLink && !SermonService.retrievingSermon
                && (MainActivity.noSermonAvailable || SermonServiceViaScript.sermonArrayList.size() > 0));
        AppWideTest.tap(activity, 9);
        ConnectMoreTest.tapText(activity.findViewById(R.id.addToScrollActualVideo), "Live Sermon Notes");
        Host.idle();
        return controller;
    }

    /**
     * Returns the first descendant whose tag equals the row index and that has a click listener; a
     * null tag never matches. The tag follows the row's position in the notes JSON: in the first
     * test the Romans verse is the third row, so tag 2, and in the tablet test it is the second
     * row, so tag 1.
     */
    private static View tappable(View view, int tag) {
        return Host.first(view, shown -> Integer.valueOf(tag).equals(shown.getTag()) && shown.hasOnClickListeners());
    }

    @Test
    public void showsTheLiveSermonAndKeepsNotesAndZoom() throws Exception {
        // Each JSON row holds four strings: a row type, a heading, a second field and body text.
        // For Bible rows the second field is the key the note is saved under, as the later
        // notesMap lookup of Romans+8:28+NIV shows.
        StubServerTest.put(folder.getRoot(), PAGE, "["
                + "[\"title\",\"Living Hope\",\"Pastor Sam | December 13, 2026\",\"\"],"
                + "[\"item bible\",\"John 3:16\",\"John+3:16+NIV\",\"For God so loved the world\"],"
                + "[\"item bible\",\"Romans 8:28\",\"Romans+8:28+NIV\",\"And we know that in all things God works\"],"
                + "[\"item notes\",\"Hope is an anchor\",\"Hope anchors the soul\",\"\"]]");
        ActivityController<MainActivity> controller = openNotes();
        MainActivity activity = controller.get();
        assertEquals(SermonNotesListFragment.class, AppWideTest.screen(activity));
        View rows = activity.findViewById(R.id.addToScrollActual);
        String shown = CalendarTest.texts(rows).toString();
        for (String text : new String[] {"Living Hope", "Pastor Sam | December 13, 2026", "For God so loved the world",
                "And we know that in all things God works", "Hope is an anchor", "Hope anchors the soul"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        // Tag 2 opens the note editor for the Romans row, so the text typed next must be stored
        // under that row's key.
        tappable(rows, 2).performClick();
        Host.idle();
        assertTrue(SermonFragment.takingNote);
        ((EditText) activity.findViewById(R.id.noteEditText)).setText("All things work together");
        activity.findViewById(R.id.saveEmail).performClick();
        Host.idle();
        assertEquals("All things work together", SermonFragment.notesMap.get("Romans+8:28+NIV"));

        // This zoom-in is checked after the restart: zoomLevel is forced to "0" there and must
        // read "1" again, so the value cannot simply be left over in the static field.
        activity.findViewById(R.id.zoomIn).performClick();
        Host.idle();
        activity.findViewById(R.id.emailButton).performClick();
        // Email must start an activity whose text carries the saved note under a PERSONAL NOTE
        // heading.
        Intent mail = ConnectMoreTest.started(activity);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("PERSONAL NOTE:\nAll things work together"));

        // The first save asks for external storage permission with request code 2. The test grants
        // the permission and delivers the result itself, and the app then shows a dialog titled
        // with the saved path.
        activity.findViewById(R.id.saveButton).performClick();
        Host.idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        Host.idle();
        String saved = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
        assertTrue(saved, saved.startsWith("Saved"));
        // Cutting the "Saved at: sdcard/Sermons/" prefix leaves the file name in the public
        // Sermons directory. Swapping that file for a directory of the same name makes the next
        // save expected to fail without showing a new dialog.
        File file = new File(Environment.getExternalStoragePublicDirectory("Sermons"), saved.substring("Saved at: sdcard/Sermons/".length()));
        assertTrue(file.delete() && file.mkdir());
        AlertDialog shownBefore = (AlertDialog) ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.saveButton).performClick();
        Host.idle();
        assertSame("a failed save shows no saved path", shownBefore, ShadowDialog.getLatestDialog());

        // Nothing is asserted about this broadcast, so the test only needs the open screen to
        // handle it without breaking the steps that follow.
        activity.sendBroadcast(new Intent("FAILED_TO_RETRIEVE_SERMON"));
        Host.idle();

        // Once the first activity is stopped and notesMap is cleared, the note shown after
        // reopening cannot come from the in-memory map.
        controller.pause().stop();
        SermonFragment.notesMap = new HashMap<String, String>();
        MainActivity.zoomLevel = "0";
        MainActivity restarted = openNotes().get();
        assertEquals("1", MainActivity.zoomLevel);
        tappable(restarted.findViewById(R.id.addToScrollActual), 2).performClick();
        Host.idle();
        assertEquals("All things work together", ((EditText) restarted.findViewById(R.id.noteEditText)).getText().toString());
    }

    @Test
    public void backOnTheNotesReturnsToMoreAndATabTappedAgainKeepsItsScreen() throws Exception {
        // A single title row is enough to reach the notes list.
        StubServerTest.put(folder.getRoot(), PAGE, "[[\"title\",\"Living Hope\",\"Pastor Sam\",\"\"]]");
        MainActivity activity = openNotes().get();
        assertEquals(SermonNotesListFragment.class, AppWideTest.screen(activity));
        // Back from the notes list must return to InfoFragment, the screen that tab 9 opened.
        activity.onBackPressed();
        Host.idle();
        assertEquals(InfoFragment.class, AppWideTest.screen(activity));
        // For each listed tab, a second tap must keep the same fragment instance in the container,
        // and its view must still be shown.
        for (int tab : new int[] {9, 0, 1, 2, 3, 4, 5, 6, 7}) {
            AppWideTest.tap(activity, tab);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.replaceThisSilly);
            AppWideTest.tap(activity, tab);
            assertSame(shown, activity.getSupportFragmentManager().findFragmentById(R.id.replaceThisSilly));
            assertTrue(shown.getClass().getSimpleName(), shown.getView().isShown());
        }
    }

    /**
     * The xlarge-land qualifier selects the tablet landscape layout, where saveEmail is gone and
     * saveEmail2 and cancelEmail2 are used instead.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void aTabletInLandscapeSavesAndClosesANoteWithTheButtonsBelowIt() throws Exception {
        StubServerTest.put(folder.getRoot(), PAGE, "[[\"title\",\"Living Hope\",\"Pastor Sam\",\"\"],"
                + "[\"item bible\",\"Romans 8:28\",\"Romans+8:28+NIV\",\"And we know that in all things God works\"]]");
        MainActivity activity = openNotes().get();
        assertEquals(View.GONE, activity.findViewById(R.id.saveEmail).getVisibility());
        View rows = activity.findViewById(R.id.addToScrollActual);
        tappable(rows, 1).performClick();
        Host.idle();
        ((EditText) activity.findViewById(R.id.noteEditText)).setText("Hope anchors");
        activity.findViewById(R.id.saveEmail2).performClick();
        // The note must already be in notesMap right after the click, before the looper is idled.
        assertEquals("Hope anchors", SermonFragment.notesMap.get("Romans+8:28+NIV"));
        // Runs the work that the save posted to the main looper before the row is tapped again.
        SocialTwitterTest.settle();
        tappable(rows, 1).performClick();
        Host.idle();
        assertTrue(SermonFragment.takingNote);
        // takingNote must be false once the delayed work after cancelEmail2 has run.
        activity.findViewById(R.id.cancelEmail2).performClick();
        SocialTwitterTest.settle();
        assertFalse(SermonFragment.takingNote);
    }

    @Test
    public void aPageWithNoSermonSaysSo() throws Exception {
        // An empty array means no sermon. openNotes then stops waiting on noSermonAvailable, and
        // the latest dialog must carry the no-sermon title.
        StubServerTest.put(folder.getRoot(), PAGE, "[]");
        openNotes();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("There are currently no Live sermons.", shadowOf(dialog).getTitle());
    }
}
