package com.brilerex.harvestchurchpensacola;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Plays the device for the tests: starts the app as a new process would (its package signed, its
 * storage mounted, its first-run state fresh), runs the services the app starts, and delivers
 * what they post back.
 */
class Host {

    /**
     * Gives the package one signature, so code reading the package's signatures finds one.
     */
    static ActivityController<MainActivity> start() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[] {new Signature("0102")};
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These statics survive between tests in one JVM. Clearing them gives each start the state
        // of a new process.
        MainActivity.notFirstRun = false;
        MainActivity.socialFragment = null;
        MainActivity.mediaFragment = null;
        MainActivity.sermonFragment = null;
        // setup() creates, starts and resumes the activity and makes it visible. idle() then runs
        // what that posted to the main thread.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** The view and every view under it, each before its children, in drawing order. */
    static List<View> views(View root) {
        List<View> views = new ArrayList<View>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Recursion goes as deep as the view tree.
                views.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    /** The first view under root that the test accepts, or null. */
    static View first(View root, Predicate<View> test) {
        return views(root).stream().filter(test).findFirst().orElse(null);
    }

    /**
     * Runs everything now due on the main looper; messages delayed to a later time stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs each service the app has asked to start since the last call, as the system would: a
     * service the manifest does not declare is not started.
     */
    static void runServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        // getNextStartedService removes each intent it returns, so no service runs twice across
        // calls.
        while ((intent = app.getNextStartedService()) != null) {
            // Mirrors the system: an intent that no declared service resolves is dropped.
            if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) == null) {
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                // Builds the service, creates it, and delivers one start with flags 0 and start id
                // 1 on this thread.
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the background tasks that the app started finish and deliver their results, so that none
     * runs into the next test.
     */
    static void finish() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        long end = System.currentTimeMillis() + 20000;
        // Requires three quiet polls in a row, about 60 ms apart. Each idle() can deliver a result
        // that starts another task, so one quiet poll is not enough.
        while (quiet < 3) {
            idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            // Fails the test if the pool has not gone quiet within 20 seconds.
            assertTrue("background work still running", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs services and the main looper until the condition holds; fails after 20 seconds. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Services run before each idle(), so a service started by work the last pass
            // delivered runs on this pass.
            runServices();
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
