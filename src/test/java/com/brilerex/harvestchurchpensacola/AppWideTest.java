/*
 * Drives MainActivity end to end under Robolectric. The tests cover tab icons, swipe navigation
 * with wrap-around, the back-to-exit dialog, push messages turned into notifications, the
 * landscape splash, and restarting the feeds once connectivity returns. Each test starts the
 * activity through Host.start and calls Host.idle after each action before asserting. The helpers
 * find tabs by their integer tag inside tabBarLinearLayout and identify the current screen by the
 * fragment class in replaceThisSilly.
 */
package com.brilerex.harvestchurchpensacola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppWideTest {

    /**
     * Clicks the tab whose view tag equals the given index, then idles so the screen change
     * finishes before any assertion.
     */
    static void tap(MainActivity activity, int tab) {
        activity.findViewById(R.id.tabBarLinearLayout).findViewWithTag(tab).performClick();
        Host.idle();
    }

    static int icon(MainActivity activity, int tab) {
        ImageView view = (ImageView) activity.findViewById(R.id.tabBarLinearLayout).findViewWithTag(tab);
        // Robolectric's shadow records which resource a drawable was created from, which lets
        // icons be compared by resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Class<?> screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.replaceThisSilly).getClass();
    }

    /**
     * Sends a down and an up 100ms apart to the fragment container, both at y 100. Going from 300
     * to 50 is a right-to-left swipe.
     */
    static void swipe(MainActivity activity, float fromX, float toX) {
        View container = activity.findViewById(R.id.replaceThisSilly);
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
        Host.idle();
    }

    /**
     * Runs after every test, failed ones included, to call Host.finish.
     */
    @After
    public void finishBackgroundWork() {
        Host.finish();
    }

    @Test
    public void aTappedTabFillsOnlyItsOwnIcon() {
        MainActivity activity = Host.start().get();
        tap(activity, 7);
        // The selected tab shows its selected icon.
        assertEquals(R.drawable.android_blog_tab_selected, icon(activity, 7));
        tap(activity, 0);
        assertEquals(R.drawable.events_tab_fill, icon(activity, 0));
        // Selecting another tab returns tabs 7 and 6 to their plain icons.
        assertEquals(R.drawable.android_blog_tab, icon(activity, 7));
        assertEquals(R.drawable.android_photo_tab, icon(activity, 6));
        tap(activity, 4);
        // Tab 4's selected icon is the dark daily one, while its neighbour, tab 5, keeps its plain
        // video icon.
        assertEquals(R.drawable.android_daily_dark, icon(activity, 4));
        assertEquals(R.drawable.android_videos_1603, icon(activity, 5));
    }

    @Test
    public void swipesMoveToTheNeighbouringTabAndWrap() {
        MainActivity activity = Host.start().get();
        tap(activity, 0);
        // A right-to-left swipe on the first tab moves to tab 1, whose icon switches to its
        // selected gradient.
        swipe(activity, 300, 50);
        assertEquals(FacebookFragment.class, screen(activity));
        assertEquals(R.drawable.android_social_tab_selected_gradient, icon(activity, 1));
        tap(activity, 0);
        // A left-to-right swipe on tab 0 wraps round to InfoFragment.
        swipe(activity, 50, 300);
        assertEquals(InfoFragment.class, screen(activity));
        tap(activity, 5);
        // The broadcasts move the same way as swipes. One SWIPED_LEFT from tab 5 reaches
        // PhotoFragment, and two SWIPED_RIGHT from there reach ConnectMain.
        activity.sendBroadcast(new Intent("SWIPED_LEFT"));
        Host.idle();
        assertEquals(PhotoFragment.class, screen(activity));
        activity.sendBroadcast(new Intent("SWIPED_RIGHT"));
        activity.sendBroadcast(new Intent("SWIPED_RIGHT"));
        Host.idle();
        assertEquals(ConnectMain.class, screen(activity));
    }

    @Test
    public void backOnATopScreenAsksToExitAndExitFinishes() {
        MainActivity activity = Host.start().get();
        tap(activity, 0);
        // On a top-level screen, back opens a confirmation dialog; its positive button finishes
        // the activity.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPushMessageIsPostedAsANotification() {
        Host.start();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel has to exist once the activity starts, because the posted notification is
        // checked against its id.
        assertNotNull(manager.getNotificationChannel("my_notification_channel"));
        Map<String, String> data = new HashMap<String, String>();
        data.put("title", "Service moved");
        data.put("body", "Sunday's service starts at 11.");
        // Calls the handler directly with a data-only message. Its title and body keys must come
        // out as the notification's title and text.
        Robolectric.buildService(MainActivity.MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification, so the message is posted once.
        assertEquals(1, posted.size());
        assertEquals("my_notification_channel", posted.get(0).getChannelId());
        assertEquals("Service moved", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sunday's service starts at 11.", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void turningTheDeviceSwapsTheSplash() {
        ActivityController<MainActivity> controller = Host.start();
        // Adds the land qualifier and replays the configuration change, so the activity reloads
        // its splash as the landscape image.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        ImageView splash = (ImageView) controller.get().findViewById(R.id.defaultImage);
        assertEquals(R.drawable.android_splash_landscape, shadowOf(splash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reconnectingAfterAFailedLoadStartsTheFeedsAgain() {
        ActivityController<MainActivity> controller = Host.start();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Going offline, then pausing and resuming with lastUpdate moved back, brings the activity
        // back to stale data with no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controller.pause();
        // 3 * 60 * 60 * 1000 is 10,800,000 ms, three hours.
        MainActivity.lastUpdate = System.currentTimeMillis() - 3 * 60 * 60 * 1000;
        controller.resume();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Cleared so that only services started after the reconnect broadcast are counted.
        app.clearStartedServices();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Restoring the network and sending CONNECTIVITY_ACTION is expected to start the four feed
        // services checked below.
        controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        List<String> started = new ArrayList<String>();
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            // The short class name keeps the leading dot of a class in the app's own package, as
            // in ".PodcastService".
            started.add(intent.getComponent().getShortClassName());
        }
        assertTrue(started.toString(), started.contains(".PodcastService"));
        assertTrue(started.toString(), started.contains(".CalendarService"));
        assertTrue(started.toString(), started.contains(".MemoryVerseService"));
        assertTrue(started.toString(), started.contains(".NewYouVersionService"));
    }
}
