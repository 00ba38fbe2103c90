/*
 * Runs one GET to a renewal-check URL in the background, keeps the first line of the reply, and on
 * the main thread compares it with a fixed value to decide whether to send the broadcast.
 */
package com.brilerex.harvestchurchpensacola;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * 
 * Asks the web server for the app's renewal status and broadcasts RENEWAL_FAILED
 * when the server answers with the failure value.
 *
 */
public class RenewCheckService extends Service{
	
	/**
	 * Keeps its last value when a request fails; the starting value never matches the failure
	 * value, so a first failed request sends no broadcast.
	 */
	String renewalString = "blank";
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{ 
		Log.v("Starting Renew Check", "Checking for renewal status");
		new DoBackgroundTask().execute("http://renewals.example/info/renew_check.php?renewal_key=com.brilerex.HarvestChurchPensacola");
		return START_STICKY;
		
	}
	
	
	@Override
	public IBinder onBind(Intent intent)
	{		
	    return null;
	}
	

	public class DoBackgroundTask extends AsyncTask<String, Void, String>
	{
	protected String doInBackground(String... arg0)
	{
		
		try
	      {	
			URL oracle = new URL(arg0[0]);
			   BufferedReader in = new BufferedReader(new InputStreamReader(oracle.openStream()));
			   
			   // Only the first line is read; an empty reply makes readLine return null and
			   // toString throw, which the catch absorbs.
			   renewalString = in.readLine().toString();
			   Log.v("Renew Check Result", "1: " + renewalString);
			   		   
			   Log.v("Renew Check Result", "2");
			   in.close();
	      } catch (Exception e)
	      {
    	   	e.printStackTrace();
	      }
	
		// The return value is unused; onPostExecute reads renewalString instead.
		return "Filler";
	}
		
	protected void onPostExecute(String result)
	{
		// Exact, case-sensitive comparison, so any surrounding whitespace in the reply prevents
		// the match.
		if(renewalString.equals("AlexMorgan082114"))
    	{
    		Intent intent = new Intent();
  			intent.setAction("RENEWAL_FAILED");
  			getBaseContext().sendBroadcast(intent);
    	}
	}
	}

}
