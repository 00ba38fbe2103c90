/*
 * Fetches a Facebook page's photo list from the Graph API on a background thread, rewrites each
 * photo's source URL to the 320x320 size, stores them in the static links list and announces
 * completion with a PHOTO_RETRIEVED broadcast before stopping itself. Receivers read links and
 * jsonArrayFacebook directly; the broadcast is sent even when the fetch or parse fails, in which
 * case links may be empty or partly filled.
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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoService extends Service{
	
	String accessToken = "FAKE";
	
	public static Context context;
	
	/**
	 * Replaced with a new empty list at each fetch on the worker thread, then filled on the main
	 * thread in onPostExecute.
	 */
	public static List links;
	
	public static JSONArray jsonArrayFacebook;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		String facebookFeedURL = "https://graph.facebook.com/FACEBOOK_PAGE_ID/photos?access_token=" + accessToken;
		// Plain execute, so on API 11 and above this waits behind any other AsyncTask on the
		// default serial executor.
		new DoBackgroundTask().execute(facebookFeedURL);
        return START_STICKY;
	}

	/**
    *
    * @param URL URL of page to retrieve
    * This function returns the json in string format
    *
    */
   public String readJSONFeed(String URL)
   {
       // Returns the body only for status 200; any other status or a network error yields an empty
       // string. Lines are joined without separators, which JSON tolerates.
       StringBuilder stringBuilder = new StringBuilder();
       HttpClient httpClient = new DefaultHttpClient();
       HttpGet httpGet = new HttpGet(URL);
       try
       {
           HttpResponse response = httpClient.execute(httpGet);
           StatusLine statusLine = response.getStatusLine();
           int statusCode = statusLine.getStatusCode();
           if (statusCode == 200)
           {
               HttpEntity entity = response.getEntity();
               InputStream inputStream = entity.getContent();
               BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
               String line;
               while ((line = reader.readLine()) != null)
               {
                   stringBuilder.append(line);
               }
               reader.close();
           }
       } catch (ClientProtocolException e)
       {
           e.printStackTrace();
       }
       catch (IOException e)
       {
           e.printStackTrace();
       }
      return stringBuilder.toString();
   }
	
	@Override
	public IBinder onBind(Intent intent)
	{
	    return null;
	}

	private class DoBackgroundTask extends AsyncTask<String, Void, String>
	{
	protected String doInBackground(String... urls)
	{
		links = new ArrayList();
		return readJSONFeed(urls[0]);
	}
	protected void onPostExecute(String resultJSONFeed) 
	{
		try{
			// An empty body from readJSONFeed makes this constructor throw; the catch absorbs it
			// and links stays empty.
			jsonArrayFacebook = (new JSONObject(resultJSONFeed)).getJSONArray("data");
		
		for(int xx = 0; xx < jsonArrayFacebook.length(); xx++)
		{
			// Each of the four size tokens is rewritten to s320x320, e.g. a path segment s720x720
			// becomes s320x320; URLs with none of them are kept unchanged.
			String link = jsonArrayFacebook.getJSONObject(xx).get("source").toString().replace("s2048x2048", "s320x320").replace("s720x720", "s320x320").replace("s600x600", "s320x320").replace("s480x480", "s320x320");
			links.add(link);
        }
		
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		
		Intent i = new Intent();
		i.setAction("PHOTO_RETRIEVED");
		// Sent after the loop whether or not parsing succeeded.
		getBaseContext().sendBroadcast(i);
			
		stopSelf();
}
	}

}
