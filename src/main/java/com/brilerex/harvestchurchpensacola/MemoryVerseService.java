/*
 * Fetches an XML feed in the background and fills three static lists with each entry's week,
 * reference and passage text. Each start command launches a DoBackgroundTask that replaces the
 * lists, reads the feed with a pull parser and, when finished, stops the service from the UI
 * thread. The lists are public and static for other code to read, and they stay aligned by index
 * only when every entry carries all three fields.
 */
package com.brilerex.harvestchurchpensacola;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MemoryVerseService extends Service {
	DateFormat df1;
	DateFormat df2;
	
	String buildingWeek = "";
	String buildingPassage = "";
	String buildingReference = "";
	
    /**
     * Replaced with new empty lists at the start of each fetch, so anything reading them during a
     * fetch may see partial lists.
     */
    public static List<String> week;
    public static List<String> passage;
    public static List<String> reference;
    
    public static Context context;    
	
    private class DoBackgroundTask extends AsyncTask<String, Void, String> {

      // doInBackground includes the code to be run in the background thread
      @Override
      protected String doInBackground(String... params){    	  
        week = new ArrayList<String>();
        reference = new ArrayList<String>();
        passage = new ArrayList<String>();
    	    	  
    	 URL url;
    	 // Fields are collected only between an entry's start and end tags, so same-named elements
    	 // outside entries are ignored.
    	 boolean insideItem = false;
	     try {
	    	 url = new URL(params[0]);
		     XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		     factory.setNamespaceAware(false);
		     
		     XmlPullParser xpp = factory.newPullParser();
		     
			 InputStream stream = null;
			 try {
				 HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				 // Five-second limits on connecting and reading; a timeout raises IOException and
				 // ends the task with empty lists.
				 conn.setConnectTimeout(5000);
				 conn.setReadTimeout(5000);
				 conn.setRequestMethod("GET");
				 conn.connect();
				 stream = conn.getInputStream();
				 xpp.setInput(stream, "UTF-8");
			 } catch (IOException e) {
				Log.v("Failed", "Failed to get Podcast Feed");
				// The returned string goes to onPostExecute, which ignores it and stops the
				// service.
				return "nothing";
			 }
		     
		     int eventType = xpp.getEventType();
		     while (eventType != XmlPullParser.END_DOCUMENT) {
		        if (eventType == XmlPullParser.START_TAG) {
		            if (xpp.getName().equalsIgnoreCase("entry")) {
		            	insideItem = true;
		            } else if (xpp.getName().equalsIgnoreCase("gsx:week")){
		                if (insideItem) {
		                	// nextText returns the element's text and leaves the parser on that
		                	// element's end tag.
		                	week.add(xpp.nextText());
		                }
		            } else if (xpp.getName().equalsIgnoreCase("gsx:reference")){
		                if (insideItem) {
		                	reference.add(xpp.nextText());
		                }
		            } else if (xpp.getName().equalsIgnoreCase("gsx:passage")){
		                if (insideItem) {
		                	passage.add(xpp.nextText());
		                }
		            }
		        } else if(eventType == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("entry")){
		           	insideItem = false;
		        	// Counts completed entries; it is not reset between fetches.
		        	iterationCount++;
		        }
		        eventType = xpp.next(); //move to next element 
		     }
		     stream.close();
	     } catch (MalformedURLException e) {
			e.printStackTrace();
		 } catch (XmlPullParserException e) {
			e.printStackTrace();
		 } catch (IOException e) {
			e.printStackTrace();
		}
		// Also reached after the exceptions logged above, returning whatever was parsed before the
		// error.
		return week.toString();
      }

      // onPostExecute runs in the UI thread after doInBackground. The String
      // returned by doInBackground is the parameter for this method.
      @Override
      protected void onPostExecute(String result){   
    	  // Runs on the UI thread after the fetch, whether or not it succeeded.
    	  MemoryVerseService.this.stopSelf();
      }
    }
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("Starting Service","Starting Notification Servie");
        // From Honeycomb on, execute runs tasks one at a time, so the thread pool is named to let
        // this fetch run alongside other tasks.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.HONEYCOMB){
       	    new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://spreadsheets.google.com/feeds/list/YOUR_SPREADSHEET_KEY/default/public/full");
        } else {
        	new DoBackgroundTask().execute("https://spreadsheets.google.com/feeds/list/YOUR_SPREADSHEET_KEY/default/public/full");
        }
	    // START_STICKY asks the system to recreate the service if it is killed, without
	    // redelivering the intent.
	    return START_STICKY;
	  }
	
	int iterationCount = 0;
	
    //Network
    private InputStream OpenHttpConnection(String urlString) 
            throws IOException
    {
        // Opens a GET connection that follows redirects. It returns the body stream only for HTTP
        // 200 and null for other codes, and rethrows any connection error as IOException.
        InputStream in = null;
        int response = -1;

        URL url = new URL(urlString); 
        URLConnection conn = url.openConnection();

        if (!(conn instanceof HttpURLConnection))                     
            throw new IOException("Not an HTTP connection");

        try{
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setAllowUserInteraction(false);
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect(); 
            response = httpConn.getResponseCode();                 
            if (response == HttpURLConnection.HTTP_OK) {
                in = httpConn.getInputStream();                                 
            }                     
        }
        catch (Exception ex)
        {
        	Log.d("Networking", ex.getLocalizedMessage());
            throw new IOException("Error connection");
        }                 
        return in;     
    }

    /**
     * Returns null instead of throwing when the connection or its stream cannot be opened.
     */
    public InputStream getInputStream(URL url) {
        try {
            return url.openConnection().getInputStream(); 
        } catch (IOException e) {
            return null;
        }
    }

	/**
	 * Returning null means clients cannot bind; the service is driven only by start commands.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
