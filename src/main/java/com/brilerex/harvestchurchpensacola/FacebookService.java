/*
 * Fetches a page feed from the Facebook Graph API on a background thread with HttpClient, passing
 * the accessToken field as the access_token parameter. The response's "data" array is stored in
 * the static jsonArrayFacebook. A "FACEBOOK_RETRIEVED" broadcast goes out only if that parse
 * succeeds, and the service then stops itself. stringToPassFacebook is rewritten at start and at
 * destroy, so other code can tell which lifecycle point was reached last.
 */
package com.brilerex.harvestchurchpensacola;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookService extends Service {
	
	/**
	 * Replaced only after a successful parse, so after a failed fetch it still holds the previous
	 * result, or null.
	 */
	public static JSONArray jsonArrayFacebook;
	public static Context contextFacebook;
	public static String stringToPassFacebook = "Pass this";
	String accessToken = "FAKE";
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	stringToPassFacebook = "Pass this with started service";
        new DoBackgroundTask()
				.execute("https://graph.facebook.com/YOUR_PAGE_ID/feed?access_token=" + accessToken);
        // 1 is the value of START_STICKY.
        return 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stringToPassFacebook = "Pass this with service ended";
    }
    
	/**
	 * Returns the body only for status 200, joining its lines without separators, which is
	 * harmless for JSON. Any other status, a protocol error or an IOException gives an empty
	 * string.
	 */
	public String readJSONFeed(String URL) {
		StringBuilder stringBuilder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(URL);
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						inputStream));
				String line;
				while ((line = reader.readLine()) != null) {
					stringBuilder.append(line);
				}
				reader.close();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}

	
	private class DoBackgroundTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... urls) {
			return readJSONFeed(urls[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
		    try {
		        //Do some work on the data retrieved
		    	jsonArrayFacebook = new JSONObject(result).getJSONArray("data");
		    	Intent intent = new Intent();
				intent.setAction("FACEBOOK_RETRIEVED");				
				getBaseContext().sendBroadcast(intent);
		    } catch (Exception e) { 
		        //In case of failure
		        e.printStackTrace();
		    }
		    
		    // Runs after both success and failure, so each start performs a single fetch.
		    FacebookService.this.stopSelf();
		}
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private int DownloadFile(URL urls) {
	    int count = 100;

	    return count;
	}
}
