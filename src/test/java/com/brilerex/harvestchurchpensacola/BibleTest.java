/*
 * Runs the daily reading plan against a local server that holds two days of week 1 and a one-entry
 * memory-verse sheet. setUp writes the responses, starts the server and resets the plan's static
 * state, so every test begins on day 1 of week 1 with nothing cached. The tests move through the
 * activity with Host, waiting for background loads with Host.until, and read screens through the
 * shared text helpers. They check finishing a day and its saved progress, stepping days and
 * jumping with Time Hop, passage zoom and paging, the memory verse, and the month chart with its
 * pinch zoom.
 */
package com.brilerex.harvestchurchpensacola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BibleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    /**
     * Builds a day's feed of two passages, each with verse 1 whose text is "Text of " plus its
     * reference, so a details screen can be matched to the passage that was tapped.
     */
    private static String day(String first, String second) {
        return "<?xml version=\"1.0\"?><Reading>"
                + "<Passage><Reference>" + first + "</Reference><BibleVerse><VerseNumber>1</VerseNumber>Text of " + first + "</BibleVerse></Passage>"
                + "<Passage><Reference>" + second + "</Reference><BibleVerse><VerseNumber>1</VerseNumber>Text of " + second + "</BibleVerse></Passage>"
                + "</Reading>";
    }

    @Before
    public void serveTwoDays() throws Exception {
        // Responses are filed by host, path and query, so day 1 and day 2 differ only by their day
        // parameter. Day 3 gets no file.
        StubServerTest.put(folder.getRoot(), "feeds.example/feeds/f260.xml?week=1&day=1", day("Genesis 1", "Genesis 2"));
        StubServerTest.put(folder.getRoot(), "feeds.example/feeds/f260.xml?week=1&day=2", day("Genesis 3", "Genesis 4"));
        StubServerTest.put(folder.getRoot(), "spreadsheets.google.com/feeds/list/YOUR_SPREADSHEET_KEY/default/public/full",
                "<?xml version=\"1.0\"?><feed><entry><gsx:week>1</gsx:week><gsx:reference>Psalm 119:105</gsx:reference>"
                        + "<gsx:passage>Your word is a lamp to my feet</gsx:passage></entry></feed>");
        server = StubServer.start(folder.getRoot());
        // These statics outlive one activity, so they are reset here, before Host.start reads
        // them.
        MainActivity.currentReadingWeek = 1;
        MainActivity.currentReadingDay = 1;
        F260ReadingService.references = null;
        F260ReadingService.scriptures = null;
        MainActivity.readingPlanProgress.clear();
    }

    @After
    public void stopServer() {
        server.stop();
        Host.finish();
    }

    /**
     * The plan list and the passage details both fill this same container, so this helper reads
     * whichever screen is showing.
     */
    private static List<String> reading(MainActivity activity) {
        return CalendarTest.texts(activity.findViewById(R.id.addToScrollActualVideo));
    }

    private static void waitForDay(MainActivity activity, String reference) {
        // Passages load in the background. Waiting for both the plan screen and the reference
        // stops a test from reading the list before the day arrives.
        Host.until(() -> AppWideTest.screen(activity) == F260ReadingFragment.class && reading(activity).contains(reference));
    }

    /**
     * Opens one passage, checks that the details screen shows its text, then goes back and lets
     * the main looper settle so the next tap finds the list again.
     */
    private static void read(MainActivity activity, String reference) {
        BlogTest.textOf(activity.findViewById(R.id.addToScrollActualVideo), reference).performClick();
        Host.idle();
        assertEquals(F260ReadingDetails.class, AppWideTest.screen(activity));
        assertTrue(CalendarTest.texts(activity.findViewById(R.id.addToScrollActualVideo)).toString().contains("Text of " + reference));
        activity.onBackPressed();
        Host.idle();
    }

    @Test
    public void readingTodaysPassagesMovesThePlanOn() {
        MainActivity activity = Host.start().get();
        // The memory-verse sheet holds exactly one entry, so a size of 1 means the sheet has
        // loaded before the plan tab opens.
        Host.until(() -> MemoryVerseService.reference != null && MemoryVerseService.reference.size() == 1);
        AppWideTest.tap(activity, 3);
        waitForDay(activity, "Genesis 2");
        List<String> rows = reading(activity);
        assertTrue(rows.toString(), rows.contains("Reading for Day 1 of Week 1") && rows.contains("Genesis 1"));
        read(activity, "Genesis 1");
        read(activity, "Genesis 2");
        // Reading the second, and last, passage of the day brings up the completion dialog.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You Have Completed Today's Reading", shadowOf(done).getTitle());
        assertEquals("1-2", MainActivity.todayReadingString);
        // The day kept in the preferences file moves from 1 to 2, so a restart would open on day
        // 2.
        assertEquals("2", activity.getSharedPreferences("painesvillePrefs", Context.MODE_PRIVATE).getString("readingDay", ""));
    }

    @Test
    public void daysCanBeSteppedAndHoppedTo() {
        MainActivity activity = Host.start().get();
        Host.until(() -> MemoryVerseService.reference != null && MemoryVerseService.reference.size() == 1);
        AppWideTest.tap(activity, 3);
        waitForDay(activity, "Genesis 2");
        // Taken before any stepping, so that it can be checked after moving to other days.
        String today = MainActivity.todayReadingString;
        BlogTest.textOf(activity.findViewById(R.id.replaceThisSilly), ">").performClick();
        waitForDay(activity, "Genesis 4");
        ((View) BlogTest.textOf(activity.findViewById(R.id.addToScrollActualVideo), "Genesis 4").getParent()).performClick();
        // Tapping a day-2 row starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        BlogTest.textOf(activity.findViewById(R.id.replaceThisSilly), ">").performClick();
        // No feed is served for day 3, so only its header row can be awaited.
        waitForDay(activity, "Reading for Day 3 of Week 1");
        // Stepping with the arrows leaves the stored string for today as it was.
        assertEquals(today, MainActivity.todayReadingString);
        BlogTest.textOf(activity.findViewById(R.id.replaceThisSilly), "<").performClick();
        waitForDay(activity, "Genesis 4");
        BlogTest.textOf(activity.findViewById(R.id.replaceThisSilly), "<").performClick();
        waitForDay(activity, "Genesis 2");

        BlogTest.textOf(activity.findViewById(R.id.replaceThisSilly), "Time Hop").performClick();
        Host.idle();
        assertEquals(TimeHopFragment.class, AppWideTest.screen(activity));
        ((Spinner) activity.findViewById(R.id.daySpinner)).setSelection(1);
        activity.findViewById(R.id.setButton).performClick();
        waitForDay(activity, "Genesis 4");
        assertEquals(2, MainActivity.currentReadingDay);
    }

    @Test
    public void aPassageZoomsAndStepsToTheNextAndTheMemoryVerseShows() {
        MainActivity activity = Host.start().get();
        Host.until(() -> MemoryVerseService.reference != null && MemoryVerseService.reference.size() == 1);
        AppWideTest.tap(activity, 3);
        waitForDay(activity, "Genesis 2");
        BlogTest.textOf(activity.findViewById(R.id.addToScrollActualVideo), "Genesis 1").performClick();
        Host.idle();
        // Read just before the tap, so the check below holds whatever level an earlier run left.
        // For example 3 becomes the saved string "4".
        int zoom = MainActivity.zoomLevelReading;
        activity.findViewById(R.id.zoomInReadingPlan).performClick();
        assertEquals(String.valueOf(zoom + 1), activity.getSharedPreferences("painesvillePrefs", Context.MODE_PRIVATE).getString("zoomLevelReading", ""));
        activity.findViewById(R.id.nextPassageReadingPlan).performClick();
        Host.idle();
        assertTrue(CalendarTest.texts(activity.findViewById(R.id.addToScrollActualVideo)).toString().contains("Text of Genesis 2"));
        assertEquals("Genesis 2", ((TextView) activity.findViewById(R.id.videosName)).getText().toString());
        // Genesis 2 is the last passage of the day, so "next" from it returns to the plan list
        // instead of opening another passage.
        activity.findViewById(R.id.nextPassageReadingPlan).performClick();
        Host.idle();
        assertEquals(F260ReadingFragment.class, AppWideTest.screen(activity));

        // The one sheet entry is for week 1, so its row appears under the list for that week.
        assertTrue(reading(activity).contains("Memory Verse for Week 1"));
        ConnectMoreTest.tapText(activity.findViewById(R.id.addToScrollActualVideo), "Psalm 119:105");
        assertEquals(F260ReadingDetails.class, AppWideTest.screen(activity));
        assertTrue(CalendarTest.texts(activity.findViewById(R.id.addToScrollActualVideo)).toString().contains("Your word is a lamp to my feet"));
    }

    @Test
    public void theMonthlyChartShowsAndZoomsOnAPinch() {
        MainActivity activity = Host.start().get();
        AppWideTest.tap(activity, 2);
        // The broadcast turns the media tab to the daily screen that holds the chart.
        activity.sendBroadcast(new Intent("SWIPED_LEFT"));
        Host.idle();
        assertEquals(DailyFragment.class, AppWideTest.screen(activity));
        TouchImageView chart = (TouchImageView) activity.findViewById(R.id.readingPlan);
        int[] months = {R.drawable.bible_jan, R.drawable.bible_feb, R.drawable.bible_mar, R.drawable.bible_apr, R.drawable.bible_may,
                R.drawable.bible_jun, R.drawable.bible_jul, R.drawable.bible_aug, R.drawable.bible_sept, R.drawable.bible_oct,
                R.drawable.bible_nov, R.drawable.bible_dec};
        // Calendar.MONTH counts from 0, so January picks bible_jan at index 0 and December picks
        // bible_dec at index 11.
        assertEquals(months[Calendar.getInstance().get(Calendar.MONTH)], shadowOf(chart.getDrawable()).getCreatedFromResId());

        float before = scaleOf(chart);
        long t = SystemClock.uptimeMillis();
        // The first finger goes down alone. The second joins 10 ms later as pointer index 1, which
        // is shifted into the action word.
        chart.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_DOWN, 1, 60, 260));
        chart.dispatchTouchEvent(pinch(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 60, 260));
        for (int step = 1; step <= 5; step++) {
            // Each move spreads both fingers by 10 px on both axes. After 5 moves they sit at
            // (10,10) and (310,310).
            chart.dispatchTouchEvent(pinch(t + 10 + step * 20, MotionEvent.ACTION_MOVE, 2, 60 - step * 10, 260 + step * 10));
        }
        chart.dispatchTouchEvent(pinch(t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 10, 310));
        chart.dispatchTouchEvent(pinch(t + 210, MotionEvent.ACTION_UP, 1, 10, 310));
        // The finger gap grows from 200 to 300 px on each axis, which is 1.5 times. The check only
        // asks for more than 1.2 times the scale from before.
        assertTrue(scaleOf(chart) + " after " + before, scaleOf(chart) > before * 1.2f);
    }

    private static float scaleOf(TouchImageView chart) {
        // Android keeps the 3 by 3 matrix as nine values. MSCALE_X is the horizontal scale, which
        // is enough for an even pinch.
        float[] values = new float[9];
        chart.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers on the diagonal, at (low, low) and (high, high). */
    private static MotionEvent pinch(long time, int action, int fingers, float low, float high) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? low : high;
            coords[i].y = i == 0 ? low : high;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Passing the finger count as the pointer count means only the first finger is sent for
        // DOWN and UP. Meta state, buttons, device, edges, source and flags are all 0, and both
        // precisions are 1.
        return MotionEvent.obtain(time, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
