/*
 * Checks the calendar tab against event feeds written into a temporary folder and served by the
 * local server. showCalendar writes the feed, starts the server, clears the static loaded flag,
 * taps tab 0 and waits for that flag. Tests then read the list's text views in drawing order. One
 * feed holds a timed event with details, an all-day event without details, and a later timed
 * event. The other is empty. Both must end with the loading spinner hidden.
 */
package com.brilerex.harvestchurchpensacola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * The events path that showCalendar writes the feed under, given as host and path.
     */
    static final String EVENTS = "www.googleapis.com/calendar/v3/calendars/YOUR_CALENDAR_ID@group.calendar.google.com/events";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
        Host.finish();
    }

    /** Every TextView's text under the view, in order. */
    static List<String> texts(View view) {
        return Host.views(view).stream().filter(TextView.class::isInstance)
                .map(text -> ((TextView) text).getText().toString()).collect(Collectors.toList());
    }

    private View showCalendar(String feed) throws Exception {
        // The feed is written before the server starts, and the flag is cleared before the
        // activity starts, so the wait can only end on this run's load.
        StubServerTest.put(folder.getRoot(), EVENTS, feed);
        server = StubServer.start(folder.getRoot());
        CalendarService.gotCalendar = false;
        MainActivity activity = Host.start().get();
        activity.findViewById(R.id.tabBarLinearLayout).findViewWithTag(0).performClick();
        Host.until(() -> CalendarService.gotCalendar);
        return activity.findViewById(R.id.addToScrollActualCalendar);
    }

    @Test
    public void listsTheEventsInOrderWithTheirTimes() throws Exception {
        View list = showCalendar("{\"items\":["
                + "{\"summary\":\"Prayer night\",\"description\":\"Bring a friend\",\"start\":{\"dateTime\":\"2027-01-08T12:00:00+0000\"},\"end\":{\"dateTime\":\"2027-01-08T13:30:00+0000\"}},"
                + "{\"summary\":\"Church picnic\",\"start\":{\"date\":\"2027-01-10\"},\"end\":{\"date\":\"2027-01-11\"}},"
                + "{\"summary\":\"Youth night\",\"start\":{\"dateTime\":\"2027-01-13T12:30:00+0000\"},\"end\":{\"dateTime\":\"2027-01-13T14:00:00+0000\"}}]}");
        List<String> texts = texts(list);
        // Each event gives four texts in order: date, time, title and details. Three events make
        // 12, and the third's title sits at index 10.
        assertEquals(12, texts.size());
        assertEquals("Prayer night", texts.get(2));
        assertEquals("Bring a friend", texts.get(3));
        assertEquals("Jan\n10", texts.get(4));
        // The all-day event has a date but no time, and its row shows midnight on that day.
        assertEquals("Sun 12:00 AM", texts.get(5));
        assertEquals("Church picnic", texts.get(6));
        // An event with no description gets this fixed line in place of its details.
        assertEquals("There are no additional details for this event.", texts.get(7));
        assertEquals("Youth night", texts.get(10));
        assertEquals("Jan\n13", texts.get(8));
        assertTrue(texts.get(9).startsWith("Wed "));
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.loadingCalendarSpinner).getVisibility());
    }

    @Test
    public void anEmptyFeedEndsTheSpinnerWithNoRows() throws Exception {
        View list = showCalendar("{\"items\":[]}");
        // An empty items array draws no rows at all, yet the spinner must still be hidden.
        assertEquals(0, texts(list).size());
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.loadingCalendarSpinner).getVisibility());
    }
}
