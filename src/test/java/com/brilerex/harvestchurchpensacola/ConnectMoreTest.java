/*
 * Tests the connect tab and the more tab through the activity and Robolectric's record of started
 * activities. One test saves the listening guide served by the local server and opens it with a
 * registered PDF viewer. It also checks that a failed download leaves the saved copy as it was.
 * Another fills in the connect card and reads the email body it sends. A third checks each
 * more-tab row and both answers of the giving dialog. The helpers find views by text or by
 * drawable and unwrap chooser intents.
 */
package com.brilerex.harvestchurchpensacola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
public class ConnectMoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void serveTheGuide() throws Exception {
        StubServerTest.put(folder.getRoot(), "www.riverside-fellowship.example/Websites/riverside/listening_guide.pdf", "%PDF-1.4 listening guide");
        server = StubServer.start(folder.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
        Host.finish();
    }

    /** Taps the nearest view at or above the one showing the text that answers a tap. */
    static void tapText(View root, String text) {
        // Climbs from the matching text view to the first ancestor with a click listener, because
        // rows often listen on a parent and not on the text itself.
        View view = BlogTest.textOf(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Host.idle();
    }

    static Intent started(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Some actions go through a chooser. The test wants the intent offered inside it, so it
        // unwraps EXTRA_INTENT and returns other intents unchanged.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void listeningGuideIsSavedAndOpenedWithAPdfViewer() throws Exception {
        Intent pdf = new Intent(Intent.ACTION_VIEW);
        pdf.setType("application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.example.pdf";
        viewer.activityInfo.name = "Viewer";
        MainActivity activity = Host.start().get();
        // A viewer for application/pdf is registered after start and before the tap. The intent to
        // open the guide then resolves to an activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pdf, viewer);
        AppWideTest.tap(activity, 4);
        // Tag 1000 is the listening guide row. Its download runs in the background, so the started
        // intent is awaited with peek, which leaves it queued for started().
        activity.findViewById(R.id.addToScrollActualVideo).findViewWithTag(1000).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Riverside_Fellowship/Listening_Guide.pdf");
        Host.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = started(activity);
        assertEquals("application/pdf", open.getType());
        assertEquals(saved.getPath(), open.getData().getPath());
        assertEquals("%PDF-1.4 listening guide", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // No file is served at this path. After the failed download, the earlier bytes must still
        // be on disk.
        PDFDownloader.DownloadFile("http://www.riverside-fellowship.example/missing.pdf", saved);
        assertEquals("%PDF-1.4 listening guide", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        activity.findViewById(R.id.addToScrollActualVideo).findViewWithTag(1002).performClick();
        assertEquals("http://www.riverside-fellowship.example/events", started(activity).getDataString());
    }

    private static String sendCard(MainActivity activity, String name) {
        activity.findViewById(R.id.addToScrollActualVideo).findViewWithTag(1001).performClick();
        Host.idle();
        assertEquals(ConnectCard.class, AppWideTest.screen(activity));
        View card = activity.findViewById(R.id.addToScrollActualVideo);
        // The three tags are the name, city and state fields, in that order, matched to the texts
        // below by index.
        int[] ids = {1900, 321, 322};
        String[] texts = {name, "Pensacola", "FL"};
        for (int i = 0; i < ids.length; i++) {
            EditText field = (EditText) card.findViewById(ids[i]);
            field.setText(texts[i]);
            // A back key before IME follows each entry, as when the keyboard is closed over that
            // field.
            field.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        EditText prayer = (EditText) card.findViewById(1908);
        // The prayer field gets focus before its text is set.
        prayer.requestFocus();
        prayer.setText("Pray for my family");
        tapText(card, "Married");
        tapText(card, "30 - 39");
        // The send control is an image view, found by the drawable it was made from because it has
        // no text to match.
        findImage(card, R.drawable.send_connect_email_button).performClick();
        return started(activity).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static View findImage(View view, int drawable) {
        // Image views with no drawable are skipped before the shadow is asked for its resource id.
        return Host.first(view, shown -> shown instanceof android.widget.ImageView && ((android.widget.ImageView) shown).getDrawable() != null
                && shadowOf(((android.widget.ImageView) shown).getDrawable()).getCreatedFromResId() == drawable);
    }

    @Test
    public void theConnectCardMailsEveryAnswer() {
        MainActivity activity = Host.start().get();
        AppWideTest.tap(activity, 4);
        String body = sendCard(activity, "Ruth Carter");
        assertTrue(body, body.contains("Name: Ruth Carter\n"));
        assertTrue(body, body.contains("Pensacola, FL"));
        assertTrue(body, body.contains("Marital Status: Married"));
        assertTrue(body, body.contains("My Age Group is: 30 - 39"));
        assertTrue(body, body.contains("prayer:\nPray for my family"));
        activity.onBackPressed();
        Host.idle();
        // Back from the card returns to the connect menu, so the card can be opened a second time.
        assertEquals(ConnectMain.class, AppWideTest.screen(activity));

        body = sendCard(activity, "");
        // With an empty name the line still appears, ending at once in a newline before the
        // birthday line.
        assertTrue(body, body.contains("Name: \nBirthday"));
    }

    @Test
    public void moreRowsAndGivingOpenWhatTheyName() {
        MainActivity activity = Host.start().get();
        // Tab 9 holds the more rows. Each tapText below is followed by started(), which takes the
        // intent just launched.
        AppWideTest.tap(activity, 9);
        View more = activity.findViewById(R.id.addToScrollActualVideo);
        tapText(more, "Connect");
        assertEquals("https://connect.church.example/groups/g-groups", started(activity).getDataString());
        tapText(more, "Prayers Or Questions");
        Intent mail = started(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        tapText(more, "Like Us On Facebook");
        assertEquals("https://www.facebook.com/examplecongregation", started(activity).getDataString());
        tapText(more, "Visit Our Website");
        assertEquals("http://www.church.example", started(activity).getDataString());
        tapText(more, "Get Directions");
        assertTrue(started(activity).getDataString().startsWith("http://maps.google.com"));

        // Tab 8 opens the giving dialog, not a screen. The negative button must launch nothing.
        AppWideTest.tap(activity, 8);
        AlertDialog giving = (AlertDialog) ShadowDialog.getLatestDialog();
        giving.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        AppWideTest.tap(activity, 8);
        giving = (AlertDialog) ShadowDialog.getLatestDialog();
        giving.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("https://giving.fellowship.example/giving", started(activity).getDataString());
    }
}
