/*
 * Robolectric tests for signing in to the Twitter timeline through an OAuth browser round trip,
 * run against a stub server that holds request-token and access-token replies and a three-tweet
 * home timeline. A sign-in starts from the social tab: the test flips to the login screen and
 * presses the login button. It then finishes the sign-in by launching a second MainActivity with
 * the callback URI, as a browser would. Setup clears the signed-in flag and the cached tweets.
 * settle, which the sermon notes test also uses, idles the main looper for one second.
 */
package com.brilerex.harvestchurchpensacola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SocialTwitterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    /**
     * Builds one timeline entry with its text, a created_at stamp and the author's name.
     */
    private static String tweet(String name, String text) {
        return "{\"text\":\"" + text + "\",\"created_at\":\"Mon Jan 05 10:00:00 +0000 2026\",\"user\":{\"name\":\"" + name + "\"}}";
    }

    @Before
    public void serveTwitter() throws Exception {
        StubServerTest.put(folder.getRoot(), "api.twitter.com/oauth/request_token",
                "oauth_token=reqtok&oauth_token_secret=reqsecret&oauth_callback_confirmed=true");
        StubServerTest.put(folder.getRoot(), "api.twitter.com/oauth/access_token",
                "oauth_token=usertok&oauth_token_secret=usersecret&screen_name=harvest");
        StubServerTest.put(folder.getRoot(), "api.twitter.com/1.1/statuses/home_timeline.json", "["
                + tweet("Harvest Church", "Sunday at 9 and 10:30") + ","
                + tweet("Pastor Sam", "Sermon notes at http://www.church.example/notes") + ","
                + tweet("Youth", "Coffee &amp; donuts Friday") + "]");
        server = StubServer.start(folder.getRoot());
        MainActivity.hasLoggedIntoTwitter = false;
        TwitterService.tweets = null;
    }

    @After
    public void stopServer() {
        server.stop();
        Host.finish();
    }

    /**
     * Returns null until the twitterList view exists, so waits can poll it before the login
     * completes.
     */
    private static ListAdapter timeline(MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.twitterList);
        return list == null ? null : list.getAdapter();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void signingInShowsTheTimelineAndIsKept() {
        MainActivity activity = Host.start().get();
        AppWideTest.tap(activity, 1);
        settle();
        activity.findViewById(R.id.flippingImage).performClick();
        settle();
        assertEquals(TwitterLoginFragment.class, AppWideTest.screen(activity));

        activity.findViewById(R.id.twitter_login_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingTwitterLoginSpinner).getVisibility());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The request-token step must open the authorize URL carrying reqtok, the token from the
        // served reply.
        Host.until(() -> app.peekNextStartedActivity() != null);
        assertEquals("https://api.twitter.com/oauth/authorize?oauth_token=reqtok", app.getNextStartedActivity().getDataString());

        // This callback brings the token and verifier that OAuth trades for the access token. The
        // served access reply supplies usertok and usersecret, and both must then be stored in the
        // painesvillePrefs preferences.
        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse("x-oauthflow://painesvilleCallback?oauth_token=reqtok&oauth_verifier=verified"));
        MainActivity signedIn = Robolectric.buildActivity(MainActivity.class, callback).setup().get();
        Host.until(() -> timeline(signedIn) != null && timeline(signedIn).getCount() == 3);
        assertEquals(SocialFragment.class, AppWideTest.screen(signedIn));
        String message = ((FacebookDetails) timeline(signedIn).getItem(1)).message;
        // Row messages are HTML, with the author in bold and URLs turned into links, while the
        // list shows the decoded text.
        assertTrue(message, message.contains("<b>Pastor Sam</b>") && message.contains("<a href=\"http://www.church.example/notes\">"));
        Host.idle();
        assertTrue(CalendarTest.texts(signedIn.findViewById(R.id.twitterList)).toString().contains("Coffee & donuts Friday"));
        assertEquals("usertok", signedIn.getSharedPreferences("painesvillePrefs", Context.MODE_PRIVATE).getString("user_key", ""));
        assertEquals("usersecret", signedIn.getSharedPreferences("painesvillePrefs", Context.MODE_PRIVATE).getString("user_secret", ""));

        // Only the in-memory flag and tweets are cleared and the stored keys stay, so a new
        // activity must reach the timeline from those keys without signing in again.
        MainActivity.hasLoggedIntoTwitter = false;
        TwitterService.tweets = null;
        MainActivity restarted = Host.start().get();
        AppWideTest.tap(restarted, 1);
        Host.until(() -> timeline(restarted) != null && timeline(restarted).getCount() == 3);
        assertEquals(SocialFragment.class, AppWideTest.screen(restarted));
    }

    @Test
    public void aSignInThatFailsGivesTheLoginBackAndKeepsNoKeys() throws Exception {
        // With both token files deleted, the server has no reply for either OAuth step.
        new File(folder.getRoot(), "api.twitter.com/oauth/request_token").delete();
        new File(folder.getRoot(), "api.twitter.com/oauth/access_token").delete();
        MainActivity activity = Host.start().get();
        AppWideTest.tap(activity, 1);
        settle();
        activity.findViewById(R.id.flippingImage).performClick();
        settle();
        activity.findViewById(R.id.twitter_login_button).performClick();
        // Once authentication stops, the spinner and its background must be hidden again so the
        // login button can be used.
        Host.until(() -> !MainActivity.authenticatingTwitter);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingTwitterLoginSpinner).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.twitterLoginProgressBackground).getVisibility());

        // Even a callback that arrives after the failure must not mark the user as signed in or
        // store a key.
        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse("x-oauthflow://painesvilleCallback?oauth_token=reqtok&oauth_verifier=verified"));
        MainActivity called = Robolectric.buildActivity(MainActivity.class, callback).setup().get();
        Host.finish();
        assertFalse(MainActivity.hasLoggedIntoTwitter);
        assertEquals("", called.getSharedPreferences("painesvillePrefs", Context.MODE_PRIVATE).getString("user_key", ""));
    }
}
