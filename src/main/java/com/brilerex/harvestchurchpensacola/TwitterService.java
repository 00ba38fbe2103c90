/*
 * Fetches the home timeline on a background thread with an OAuth-signed GET. Back on the main
 * thread, it parses the body into the static tweets array and broadcasts that it has arrived. The
 * four keys are read from MainActivity statics, so they must be set before the service starts. A
 * failure or a non-200 reply yields an empty string, which does not parse as a JSON array. In that
 * case tweets keeps its earlier value and nothing is broadcast, and the service stops itself
 * either way.
 */
package com.brilerex.harvestchurchpensacola;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

/**
 * Reads the signed-in user's Twitter timeline, signing the request with the app's consumer and
 * the user's stored token, keeps the tweets for SocialFragment and sends TWITTER_RETRIEVED.
 */
public class TwitterService extends Service {

    /**
     * Null until the first successful load; SocialFragment checks for null before drawing.
     */
    public static JSONArray tweets;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new DoBackgroundTask().execute("https://api.twitter.com/1.1/statuses/home_timeline.json");
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class DoBackgroundTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            try {
                CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(MainActivity.twitterKey, MainActivity.twitterSecret);
                // The signature combines the app's consumer pair with the user's token pair.
                consumer.setTokenWithSecret(MainActivity.twitterUserKey, MainActivity.twitterUserSecret);
                HttpGet request = new HttpGet(urls[0]);
                // Signs after the URL is set and before execute, because the signature covers the
                // request as it will be sent.
                consumer.sign(request);
                HttpResponse response = new DefaultHttpClient().execute(request);
                return response.getStatusLine().getStatusCode() == 200 ? EntityUtils.toString(response.getEntity()) : "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                tweets = new JSONArray(result);
                sendBroadcast(new Intent("TWITTER_RETRIEVED"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stops after each fetch, successful or not, so the service does not stay running.
            stopSelf();
        }
    }
}
