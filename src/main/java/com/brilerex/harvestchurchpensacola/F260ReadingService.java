/*
 * Fetches the reading feed XML for the week and day held in MainActivity, and parses it on a
 * background thread into two static lists: references, and the verse text collected between tags.
 * Once parsing ends, the AsyncTask's onPostExecute sends an "F260_RETRIEVED" broadcast so other
 * components can read those lists, then stops the service. The XML is read as a small state
 * machine: contentBool decides whether text events are appended to buildingVerseString, and each
 * BibleVerse end tag turns that string into one scripture entry. DownloadImage fetches one bitmap
 * from a map's "Link" entry and appends it, tagged with its index, to the static bitmaps list.
 */
package com.brilerex.harvestchurchpensacola;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class F260ReadingService extends Service {
	
	
	/**
	 * onPostExecute reads these at the same index i as scriptures, so the i-th Reference tag is
	 * expected to pair with the i-th BibleVerse block.
	 */
	public static List<String> references;
	public static List scriptures;
	public static Context context;
	public static ArrayList<HashMap<String, Object>> bitmaps = new ArrayList<HashMap<String, Object>>();
	/**
	 * Collects the verse numbers and verse text of the current BibleVerse block, joined by single
	 * spaces; it is cleared at each BibleVerse end tag.
	 */
	public String buildingVerseString = "";
	int iterationCount = 0;
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	Log.d("Starting Service", "Starting F260 Servie HERERERE");
    	// From API 11, plain execute runs tasks one at a time on a shared serial executor, so the
    	// thread pool executor lets this fetch run alongside other tasks; older releases only have
    	// execute.
    	if (Build.VERSION.SDK_INT >= 11){
    		new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://feeds.example/feeds/f260.xml" + "?week=" + MainActivity.currentReadingWeek + "&day=" + MainActivity.currentReadingDay);
    	}
    	else{
    		new DoBackgroundTask().execute("https://feeds.example/feeds/f260.xml" + "?week=" + MainActivity.currentReadingWeek + "&day=" + MainActivity.currentReadingDay);
    	}
        // 1 is the value of START_STICKY, so the system may restart the service after killing it.
        return 1;
    }
	
	private class DoBackgroundTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... urls) {
			// New lists on every run, so readers only ever see the latest fetch, and they are
			// never null once a run has started.
			references = new ArrayList();
			scriptures = new ArrayList();
			

			URL feedUrl = null;
			boolean contentBool = false;
			
			try
			{
				feedUrl = new URL(urls[0]); //URL
				
				//Setup xml parser file
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(false);
				XmlPullParser xpp = factory.newPullParser(); 
					
				//Start XML Parsing Process
				try {
				    // Connect and read each time out after 5 seconds; an IOException here returns
				    // "nothing" with both lists empty, and onPostExecute still broadcasts.
				    HttpURLConnection urlConnection = (HttpURLConnection) feedUrl.openConnection();
	                urlConnection.setConnectTimeout(5000);
	                urlConnection.setReadTimeout(5000);
	                urlConnection.setRequestMethod("GET");
	                urlConnection.connect();
				    xpp.setInput(urlConnection.getInputStream(), "UTF-8");  
				}
				  catch (IOException e) {
					Log.v("Failed", "Failed to get Podcast Feed");
					{
						return "nothing";
					}
					}
				
			    int eventType = xpp.getEventType(); //Event type for XMl parsing
			    while (eventType != XmlPullParser.END_DOCUMENT)  //While end of document
			    {
			    	if (eventType == XmlPullParser.START_TAG)
	            	{
	            		Log.v("Pased while","Start checkpoint");
	            		if (xpp.getName().equalsIgnoreCase("Reference")) 
	        			{
	        				// nextText returns the element's text and leaves the parser on its end
	        				// tag, so the loop's next() moves past the whole element.
	        				references.add(xpp.nextText());
	        				contentBool = false;
	        			}
	        			
	            		else if (xpp.getName().equalsIgnoreCase("VerseNumber")) 
	        			{
		        			 // Example: VerseNumber "1" sets the buffer to "1", the text "In the
		        			 // beginning" then makes it "1 In the beginning", and VerseNumber "2"
		        			 // makes it "1 In the beginning 2".
		        			 if (buildingVerseString.length() == 0){
		        				 buildingVerseString = xpp.nextText().trim();
		        			 }
		        			 else{
		        				 buildingVerseString += " " + xpp.nextText().trim();
		        			 }
		        			 // Turns on capture so that the text events after the number are
		        			 // appended to the verse.
		        			 contentBool = true;
	        			}	           			
			    		
	            		else if (xpp.getName().equalsIgnoreCase("Verse")) 
	        			{
	            			// At a Verse start tag, capture of text events stops until the next
	            			// VerseNumber turns it back on.
	            			Log.v("Checking", "Verse Gives: " + xpp.getText());
	        				contentBool = false;
	        			} 
	            	}
			    	
			    	if (eventType == XmlPullParser.TEXT)
	            	{
	            		// Whitespace-only text (indentation between tags) is skipped, so it adds
	            		// no extra spaces.
	            		if (contentBool && xpp.getText().trim().length() > 0 ){
	            			buildingVerseString += " " + xpp.getText().trim();
	            			Log.v("Checking", "Verse NEW Content: " + xpp.getText().trim());
	            		}
	            	}
			    	
			    	if (eventType == XmlPullParser.END_TAG){
			    		Log.v("Stuff", "What are we ending: " + xpp.getName() + " &&& check out content: "+xpp.getText());
			    		if (xpp.getName().equalsIgnoreCase("VerseNumber")){Log.v("Stuff", "What are we ending"); contentBool = true;}
			    		// Each BibleVerse end tag closes one scripture entry; the buffer is
			    		// cleared so the next block starts empty.
			    		if (xpp.getName().equalsIgnoreCase("BibleVerse")){
			    			scriptures.add(buildingVerseString);
			    			buildingVerseString = "";
			    		}
			    		    			
			    		// Counts every end tag seen; it is an instance field and is not reset
			    		// between runs.
			    		iterationCount++;
			    	}
			      eventType = xpp.next(); //Move onto next run
			    }
			    Log.v("Pased while","Passed WHile loop for checkpoint");
			}
			catch (MalformedURLException e) {
				Log.v("Failed because of malformed URL Exception:", "Malformed Exception: " + e.toString());
				e.printStackTrace();
			}
			catch (XmlPullParserException e) {
				Log.v("Failed because of pull parser Exception:", "Pull Parser Exception: " + e.toString());
				e.printStackTrace();
			}
			catch (IOException e) {
				Log.v("Failed because of IO Exception:", "IO Exception: " + e.toString());
				e.printStackTrace();
			}
			
			
			
			// The references list in string form; onPostExecute reads the static lists, not this
			// value.
			return references.toString();
		}
		
		@Override
		protected void onPostExecute(String result) {
			try{
				Intent intent = new Intent();
				// The broadcast goes out whether or not parsing succeeded, so receivers must cope
				// with empty lists.
				intent.setAction("F260_RETRIEVED");				
				getBaseContext().sendBroadcast(intent);
				for (int i = 0; i < scriptures.size();i++){
					Log.v("Inside", "Verse finished with Reference: " + references.get(i) + " &&& " + scriptures.get(i));
				}
			}catch(Exception e){ e.printStackTrace(); }
			// Stops the service after each fetch, so every onStartCommand runs a single fetch.
			F260ReadingService.this.stopSelf();
		}
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Returns the response stream only for HTTP 200 and null for any other status; a non-HTTP URL,
	 * or any failure while connecting, surfaces as an IOException.
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException
    {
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
	 * Takes the URL from the map's "Link" entry, leaving it empty if that is missing or not a
	 * String. It buffers the whole response and decodes it to a bitmap, then on success appends
	 * {"image", "index"} to the static bitmaps list, copying "index" from the map's "Index" key.
	 * Network and decode failures are swallowed, and the returned array holds the URL in both
	 * slots.
	 */
	private Object[] DownloadImage(HashMap<String, Object> url) {
		String URL = "";
		try{
			URL = (String)url.get("Link");
		}
		catch(Exception e){
			
		}
	    Bitmap bitmap = null;
	    try {
	    	 HttpGet request = new HttpGet(URL);
	         HttpClient client = new DefaultHttpClient();
	         HttpResponse response = client.execute(request);
	         HttpEntity fullResponseIfPossible = response.getEntity();
	         // Reads the entire body into memory before decoding it.
	         BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(fullResponseIfPossible);

	         InputStream in = bufferedEntity.getContent();
	         bitmap = BitmapFactory.decodeStream(in);
	         in.close();
	    				
	    } catch (IOException e1) {}
	    catch (Exception e1){ Log.v("Other Exception type for photos", "Catch?"); }
	    
	    Log.v("Got to end of retrieval", "For url: " + URL);
	    if (bitmap != null){
	    Log.d("Good Bitmap In Array?", "YES");
    	Log.v("Adding Small Group Bitmap", "Adding Small Group Bitmap for Index: " + url.get("Index"));
    	HashMap<String, Object> imageEOD = new HashMap<String, Object>();
    	imageEOD.put("image", bitmap);
    	imageEOD.put("index", url.get("Index"));
    	F260ReadingService.bitmaps.add(imageEOD);
    	Log.v("Image", "Got Image for Index" + url.get("index"));
		    }
	    
	    Object[] returnObject = new Object[2];
	    returnObject[0] = URL;
	    returnObject[1] = URL;
		return returnObject;
	}
	
	/**
	 * Returns null instead of throwing when the connection or stream cannot be opened.
	 */
	public InputStream getInputStream(URL url) {
	    try {
	        return url.openConnection().getInputStream();
	    } catch (IOException e) {
	        return null;
	    }
	}
	
	/**
	 * Downloads each map passed to execute in turn on one background thread; each result goes to
	 * the static bitmaps list, not to the task's return value.
	 */
	private class DownloadImageTask extends AsyncTask<HashMap<String, Object>, Bitmap, String> {
		
		@Override
		protected String doInBackground(HashMap<String, Object> ...urls) {
			for (int i = 0; i < urls.length;i++){
				DownloadImage(urls[i]);
			}
			return "";
		}
		
		@Override
		protected void onProgressUpdate(Bitmap... progress) {}
		
		protected void onPostExecute(Object result[]) {}
	}
}
