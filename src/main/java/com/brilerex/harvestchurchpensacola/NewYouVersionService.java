/*
 * Fetches a public spreadsheet list feed in the background, pulls the notes-link text out of its
 * entry elements, and, when a usable link turns up, starts NewYouVersionScriptService before
 * stopping itself. State is shared through static fields: onStartCommand clears findingLink,
 * foundLink and newYouVersionLinkToUse, the worker thread fills the link while parsing, and
 * onPostExecute on the main thread sets the two flags and decides whether to start the next
 * service. Code reading these statics should wait for findingLink to turn false, since until then
 * the link may still be written from the worker thread.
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
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NewYouVersionService extends Service{

	/**
	 * True from onStartCommand until onPostExecute runs; read with foundLink to tell a search in
	 * progress from a finished one.
	 */
	public static boolean findingLink;
	/**
	 * Set true only when the finished search produced a link longer than five characters.
	 */
	public static boolean foundLink;
	public static Context context;
	
	public static List serviceTime;
	
	/**
	 * Holds the text of the last notes-link element read inside an entry; empty until the parse
	 * finds one.
	 */
	public static String newYouVersionLinkToUse = "";
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Reset on every start so a second start does not report the previous run's result.
		findingLink = true;
		foundLink = false;
		newYouVersionLinkToUse = "";
		Log.d("Starting Service", "Starting Notification Servie");
		// From API 11 plain execute runs tasks one after another on a single thread, so the
		// thread-pool executor lets this fetch run alongside other AsyncTasks.
		if (android.os.Build.VERSION.SDK_INT >= 11)
		{
			new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://spreadsheets.google.com/feeds/list/SPREADSHEET_ID/default/public/full");
		} else {
			new DoBackgroundTask().execute("https://spreadsheets.google.com/feeds/list/SPREADSHEET_ID/default/public/full");
		}
		// START_STICKY asks the system to restart the service if its process is killed;
		// onPostExecute stops it once the search ends.
		return START_STICKY;
		
	}
	
	
	int iterationCount = 0;
	
	//Background task used to find the YouVersion notes link
		private class DoBackgroundTask extends AsyncTask<String, Void, String>
		{
		@Override
		protected String doInBackground(String... params)
		{
		   serviceTime = new ArrayList();
		   
		   try
	       {
		   URL rssURL = new URL(params[0]);
	       XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	       factory.setNamespaceAware(false);
	       XmlPullParser xpp = factory.newPullParser();

	       try
	       {
	       HttpURLConnection conn = (HttpURLConnection) rssURL.openConnection();
	       // Five seconds each for connect and read, so an unreachable feed ends the task instead
	       // of leaving findingLink true for long.
	       conn.setConnectTimeout(5000);
	       conn.setReadTimeout(5000);
	       conn.setRequestMethod("GET");
	       conn.connect();
	       xpp.setInput(conn.getInputStream(), "UTF-8");
	       }
	       catch(IOException e)  //Catch response error on connection to the feed
	       {
	       Log.v("Failed", "Failed to get Podcast Feed");
	       // Returning early still runs onPostExecute; the link is still empty there, so it logs
	       // that none was found and stops the service.
	       return "nothing";
	       }
	        
	       // Tracks whether the parser is between an entry start and end tag, so notes-link
	       // elements outside any entry are skipped.
	       boolean insideItem = false;
	       
	      //Iterate through all events of the XML feed
	      int eventType = xpp.getEventType();

	       while (eventType != XmlPullParser.END_DOCUMENT)
	       {
	             if(eventType == XmlPullParser.START_TAG)
	             {	  
	                    Log.v("Pased while", "Start checkpoint");
	                    if (xpp.getName().equalsIgnoreCase("entry")) 
	                    {
	                       Log.v("Inside", "Inside Start Tag"); 
	                       insideItem = true;
	                    }
	                    else if(xpp.getName().equalsIgnoreCase("gsx:noteslink"))
	                    {
	                    	if(insideItem)
	                    	{
	                           // nextText leaves the parser on the element's end tag; each later
	                           // entry overwrites the value, so with three entries the third
	                           // entry's link is the one kept.
	                           newYouVersionLinkToUse = xpp.nextText();
	                    	}
	                       Log.v("Got Service Item", "Got Service Item");
	                    }
	             }
	             else if(eventType == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("entry")) 
	             {
	                    insideItem = false;
	                    iterationCount += 1;
	             }
	            xpp.next(); //Advance to the next event
	        eventType = xpp.getEventType();
	       }
	       
	       Log.v("Pased while", "Passed WHile loop for checkpoint");
	       } catch(MalformedURLException e)
	       {
	    	   Log.v("Failed because of malformed URL Exception:", "Malformed Exception: " + e.toString());
	    	   e.printStackTrace();
	       }
		   catch(XmlPullParserException e)
	       {
	    	   Log.v("Failed because of pull parser Exception:", "Pull Parser Exception: " + e.toString());
	    	   e.printStackTrace();
	       }
		   catch(IOException e)
	       {
	    	   Log.v("Failed because of IO Exception:", "IO Exception: " + e.toString());
	    	   e.printStackTrace();
	       }
		   
		    Log.v("RSS is here?", "Services: " + serviceTime.toString());
		     return serviceTime.toString();
		}
		 
		@Override
		protected void onPostExecute(String result) //After done looking for the link...
		{
			try{
				findingLink = false;
				
				// A link of five or fewer characters, including the empty string left by a failed
				// fetch, counts as not found.
				if(newYouVersionLinkToUse.length()>5)
				{
					Log.v("Found Link", "We found the YouVersion Link: " + newYouVersionLinkToUse);
					foundLink = true;
					// foundLink is set before the next service starts, so that service sees the
					// finished flags.
					startService(new Intent(getBaseContext(), NewYouVersionScriptService.class));
				} else
				{
					Log.v("No Link", "No YouVersion Link Found");
				}
				  }catch(Exception e)
			{
       	 	e.printStackTrace();
			}
			 
			// Runs whether or not a link was found, ending the service after one search.
			stopSelf();
			}
		}
	
	
	
	private InputStream OpenHttpConnection(String urlString) throws IOException 
    { 
    InputStream in = null; 
    int response = -1; 
    URL url = new URL(urlString); 
    URLConnection conn = url.openConnection(); 

    if (!(conn instanceof HttpURLConnection)) { 
    throw new IOException("Not an HTTP connection"); 
    } 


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
     * Returns the stream of any URL connection, or null when opening or reading fails, so callers
     * must check for null.
     */
    public InputStream getInputStream(URL url) {
        try {
            return url.openConnection().getInputStream();
        } catch (IOException e) {
            return null;
        }
    }
    
    
	@Override
	public IBinder onBind(Intent objIndent) {
		return null;
	}

}
