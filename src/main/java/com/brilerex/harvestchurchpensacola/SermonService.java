package com.brilerex.harvestchurchpensacola;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import org.json.JSONArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Loads the live sermon from the notes page at NewYouVersionService.newYouVersionLinkToUse into
 * SermonServiceViaScript.sermonArrayList. The page is a JSON array with one array per row,
 * [kind, text, text, text], where kind is "title", "item bible" or "item notes"; an empty array
 * means there is no live sermon. retrievingSermon is true while the page loads.
 */
public class SermonService extends Service {

    /**
     * Static so other screens can see whether a load is under way.
     */
    public static boolean retrievingSermon = false;

    /** Sent once the rows are in. */
    String retrievedAction() {
        return "SERMON_RETRIEVED";
    }

    /** Sent when the page cannot be read. */
    String failedAction() {
        return "FAILED_TO_RETRIEVE_SERMON";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set before the task starts and cleared in onPostExecute, on success and failure alike.
        retrievingSermon = true;
        new AsyncTask<String, Void, ArrayList<Object[]>>() {
            @Override
            protected ArrayList<Object[]> doInBackground(String... link) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(link[0]).openConnection();
                    // Five seconds each to connect and to read; a timeout throws and ends in
                    // failedAction.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // The "\A" delimiter makes next() return the whole body. An empty body becomes
                    // "", which JSONArray rejects.
                    Scanner page = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                    JSONArray rows = new JSONArray(page.hasNext() ? page.next() : "");
                    ArrayList<Object[]> sermon = new ArrayList<Object[]>();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONArray row = rows.getJSONArray(i);
                        // optString gives "" for a missing position, so a shorter row still yields
                        // four entries.
                        sermon.add(new Object[] {row.optString(0), row.optString(1), row.optString(2), row.optString(3)});
                    }
                    return sermon;
                } catch (Exception e) {
                    // Any failure, including a row that is not an array, returns null and leads to
                    // failedAction.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<Object[]> sermon) {
                String action = failedAction();
                if (sermon != null) {
                    // An empty page keeps the earlier rows in sermonArrayList and only marks that
                    // no sermon is live.
                    MainActivity.noSermonAvailable = sermon.isEmpty();
                    if (!sermon.isEmpty()) {
                        SermonServiceViaScript.sermonArrayList = sermon;
                    }
                    // Three outcomes: failedAction, NO_SERMON_TO_RETRIEVED for an empty page, or
                    // retrievedAction when there are rows.
                    action = sermon.isEmpty() ? "NO_SERMON_TO_RETRIEVED" : retrievedAction();
                }
                retrievingSermon = false;
                sendBroadcast(new Intent(action));
                stopSelf();
            }
        }.execute(NewYouVersionService.newYouVersionLinkToUse);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
