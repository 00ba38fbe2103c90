package com.brilerex.harvestchurchpensacola;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The README's start command: serves the folder given by -Dstub.folder (if any) through the
 * stand-in server, runs MainActivity under Robolectric with the services it starts, taps the tab
 * given by -Dtab (0-9) if any, and saves what the screen shows as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class StartRun {

    @Test
    public void start() throws Exception {
        // An empty stub.folder means no server is started, which is why stop is guarded below.
        String folder = System.getProperty("stub.folder", "");
        StubServer server = folder.isEmpty() ? null : StubServer.start(new File(folder));
        MainActivity activity = Host.start().get();
        settle();
        String tab = System.getProperty("tab", "");
        if (!tab.isEmpty()) {
            // Tab tags are Integers, so the property is parsed first. A value that is not a number
            // throws NumberFormatException.
            activity.findViewById(R.id.tabBarLinearLayout).findViewWithTag(Integer.valueOf(tab)).performClick();
            settle();
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Lets the services and their replies run for a few seconds. */
    private static void settle() {
        // The end time is on the wall clock, so this lasts about four real seconds however quickly
        // the services reply.
        long end = System.currentTimeMillis() + 4000;
        Host.until(() -> System.currentTimeMillis() > end);
    }
}
