/*
 * Serves one feed of four posts to the blog tab. The second post opens with an image and the third
 * ends with one. The test checks that the list keeps feed order with no repeated row, and that
 * opening the second post shows its text. It then checks that zoom enlarges that text, that share
 * sends the post's link, and that a fresh start restores the saved zoom level into the static.
 */
package com.brilerex.harvestchurchpensacola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.awt.Color;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BlogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    /**
     * The content is wrapped in CDATA, so its HTML tags reach the app as text and are not parsed
     * as feed elements.
     */
    private static String item(String title, String content, String link) {
        return "<item><title>" + title + "</title><link>" + link + "</link><dc:creator>Pastor Sam</dc:creator>"
                + "<pubDate>Mon, 07 Dec 2026 10:00:00 +0000</pubDate><description>short</description>"
                + "<content:encoded><![CDATA[" + content + "]]></content:encoded></item>";
    }

    @Before
    public void serveFourPosts() throws Exception {
        StubServerTest.put(folder.getRoot(), "www.church-blog.example/category/devotional/feed",
                "<?xml version=\"1.0\"?><rss><channel><title>Devotionals</title>"
                        + item("Walking in Light", "<p>First post.</p>", "http://www.church-blog.example/walking")
                        + item("Rest for the Weary", "<img src=\"http://www.church-blog.example/rest.png\" />Come to me, all who are weary.", "http://www.church-blog.example/rest")
                        + item("Ends With Its Picture", "<p>Picture below.</p><img src=\"http://www.church-blog.example/end.png\" />", "http://www.church-blog.example/end")
                        + item("Bread for Today", "<p>Fourth post.</p>", "http://www.church-blog.example/bread")
                        + "</channel></rss>");
        // Only the second post's image is served. The picture at the end of the third post gets no
        // response.
        VideosTest.putImage(folder.getRoot(), "www.church-blog.example/rest.png", Color.BLUE);
        server = StubServer.start(folder.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
        Host.finish();
    }

    @Test
    public void listsThePostsAndShowsZoomsAndSharesOne() {
        MainActivity activity = Host.start().get();
        AppWideTest.tap(activity, 7);
        Host.until(() -> CalendarTest.texts(activity.findViewById(R.id.addToScrollActualVideo)).contains("Bread for Today"));
        List<String> rows = CalendarTest.texts(activity.findViewById(R.id.addToScrollActualVideo));
        assertTrue(rows.toString(), rows.indexOf("Walking in Light") < rows.indexOf("Rest for the Weary"));
        // The last post appears exactly once, so a feed loaded once yields no duplicate rows.
        assertEquals(1, rows.stream().filter("Bread for Today"::equals).count());

        // Rows are tagged from 0, so tag 1 is the second post, the one whose content opens with an
        // image.
        activity.findViewById(R.id.addToScrollActualVideo).findViewWithTag(1).performClick();
        Host.until(() -> CalendarTest.texts(activity.findViewById(R.id.infoContainer)).contains("Come to me, all who are weary."));
        assertTrue(CalendarTest.texts(activity.findViewById(R.id.infoContainer)).contains("Rest for the Weary"));

        TextView text = textOf(activity.findViewById(R.id.infoContainer), "Come to me, all who are weary.");
        float before = text.getTextSize();
        // Zoom is pressed only after entry 1 of the image list holds a decoded Bitmap. The text
        // view found before is then compared with itself.
        Host.until(() -> BlogService.seriesImage.get(1) instanceof android.graphics.Bitmap);
        activity.findViewById(R.id.zoomIn).performClick();
        assertTrue(text.getTextSize() > before);

        activity.findViewById(R.id.shareButton).performClick();
        // Share goes through a chooser, and the intent it offers is carried in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.church-blog.example/rest"));

        MainActivity.zoomLevelBlog = "0";
        // Starting again must reload the level instead of keeping the "0" set just above.
        Host.start();
        assertEquals("1", MainActivity.zoomLevelBlog);
    }

    /**
     * Matches on the whole text, not a part, and returns the first match in drawing order, or null
     * when nothing matches.
     */
    static TextView textOf(View view, String text) {
        return (TextView) Host.first(view, shown -> shown instanceof TextView && ((TextView) shown).getText().toString().equals(text));
    }
}
