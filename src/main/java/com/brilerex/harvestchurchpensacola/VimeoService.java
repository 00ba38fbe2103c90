/*
 * Fetches a JSON video feed in the background and turns each entry into a map of date, title,
 * description, id, thumbnail URL and bitmap in the static videoArray, then announces progress
 * through broadcasts. onStartCommand clears the shared state and starts DoBackgroundTask, which
 * downloads the feed with readJSONFeed; its onPostExecute starts DoBackgroundParsing, which runs
 * parseJSONFeed. Parsing starts a DownloadImageTask for each entry and calls stopSelf. When
 * parsing returns, gotAllVideoInfo is set and "VIMEO_RETRIEVED" is sent, and each finished
 * thumbnail replaces the placeholder bitmap and sends "GOT_NEW_VIMEO_IMAGE". Results are held in
 * static fields, so they outlive the service instance.
 */
package com.brilerex.harvestchurchpensacola;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class VimeoService extends Service {
	//Get context
	public static Context context;

	//Varibles
	public static String stringToPass = "Pass this";
	/**
	 * Each map holds the String keys date, title, description, id and thumbnail, plus a Bitmap
	 * under bitmap; the list is written from the parsing task and the image tasks.
	 */
	public static List<HashMap<String, Object>> videoArray = new ArrayList<HashMap<String, Object>>();
	public static JSONArray jsonArray = null;

	/**
	 * Reset on every start and set again only in DoBackgroundParsing.onPostExecute, just before
	 * the "VIMEO_RETRIEVED" broadcast.
	 */
	public static boolean gotAllVideoInfo = false;
	
	/**
	 * Decoded on each start and put into every new entry, so entries have an image before their
	 * thumbnail download completes.
	 */
	Bitmap placeholder;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; results are reached through the static fields.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Clearing first keeps a repeated start from appending a second copy of the same feed
		// entries.
		videoArray.clear();
		stringToPass = "Pass this with started service";
		// This must be set before the background chain starts, because parseJSONFeed copies it
		// into each map.
		placeholder = BitmapFactory.decodeResource(this.getResources(), R.drawable.sermon_stand_alone);
		gotAllVideoInfo = false;
		//This is where we start up the service.
		//This pulls up new video items to be listed.
		new DoBackgroundTask().execute("https://gdata.youtube.com/feeds/api/users/UCqBYQ9keQ2gtdxunvFWH1Bg/uploads?alt=json");

		// START_STICKY lets the system recreate the service after it is killed, which runs this
		// method and the whole fetch again.
		return Service.START_STICKY;
	}
	public void onDestroy(){
		super.onDestroy();
		stringToPass = "Pass this with service ended";
	}

	//Read feed
	public String readJSONFeed(String URL) {
		// The body is joined without line breaks; a non-200 status or an exception yields the
		// empty string or a partial body, which then fails to parse and adds no entries.
		StringBuilder stringBuilder = new StringBuilder();
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(URL);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) {

				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				String line;
				while ((line = reader.readLine()) != null) {
					stringBuilder.append(line);
				}

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}
	//Parse the feed into videoArray, then stop the service
	public String parseJSONFeed(String JSONString){
		JSONObject jObject;
		try {
			jObject = new JSONObject(JSONString);
			// Any exception in an entry ends the loop, and the entries already added stay in the
			// list.
			for (int i = 0; i < jObject.getJSONObject("feed").getJSONArray("entry").length(); i++) {
				HashMap<String, Object> hm = new HashMap<String,Object>();
				//Get Date
				String dateString = jObject.getJSONObject("feed").getJSONArray("entry").getJSONObject(i).getJSONObject("published").get("$t").toString().replace("T", " ").replace(".000Z", "");
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				DateFormat outputFormatter = new SimpleDateFormat("MMM dd yyyy");
				// For example "2014-03-05T18:30:00.000Z" becomes "2014-03-05 18:30:00" after the
				// replacements, then "Mar 05 2014" here.
				String date = outputFormatter.format(dateFormat.parse(dateString)); // Parse the date string
				Log.v("Check Date","Date is: " + date);
				hm.put("date",date);
				//Get Title
				hm.put("title", jObject.getJSONObject("feed").getJSONArray("entry").getJSONObject(i).getJSONObject("title").get("$t").toString());
				//Get Description
				hm.put("description",jObject.getJSONObject("feed").getJSONArray("entry").getJSONObject(i).getJSONObject("content").get("$t").toString());
				//Get ID
				hm.put("id", jObject.getJSONObject("feed").getJSONArray("entry").getJSONObject(i).getJSONObject("id").get("$t").toString().replace("http://gdata.youtube.com/feeds/api/videos/", ""));
				//Add Thumbnail link
				hm.put("thumbnail", jObject.getJSONObject("feed").getJSONArray("entry").getJSONObject(i).getJSONObject("media$group").getJSONArray("media$thumbnail").getJSONObject(0).get("url").toString());
				//Placeholder image until the thumbnail is downloaded
				hm.put("bitmap", placeholder);
				//Handle Images
				new DownloadImageTask().execute(jObject.getJSONObject("feed").getJSONArray("entry").getJSONObject(i).getJSONObject("media$group").getJSONArray("media$thumbnail").getJSONObject(0).get("url").toString());

				// DownloadImage looks entries up by thumbnail URL in this list, so an entry gets
				// its bitmap only if it was added before that download finished.
				videoArray.add(hm);
			}
		} catch (Exception e) {
			// Even after a parse failure, stopSelf still runs and the completion broadcast is
			// still sent.
			e.printStackTrace();
		}

		//Kill service
		stopSelf();
		// The returned string is passed to DoBackgroundParsing.onPostExecute, which ignores it.
		return "unused string";
	}
	//-------Background Image Task-----------
	private class DownloadImageTask extends AsyncTask<String, Bitmap, String> {

		protected void onPostExecute(Object[] result) {
			//This doesn't get run because it doesn't have to be.
			//The data is already in the list.
		}

		@Override
		protected void onProgressUpdate(Bitmap... progress) {
			//This doesn't get run because it doesn't have to be.
			//No progress bar.
		}

		@Override
		protected String doInBackground(String... url) {
			// Each URL is downloaded in turn on this worker thread; parseJSONFeed passes one URL
			// per task.
			for (int i = 0; i < url.length; i++) {
				DownloadImage(url[i]);
			}
			return "";
		}       
	}
	/**
	 * Downloads and decodes one image, then stores it in every entry whose thumbnail equals url,
	 * so duplicate entries share one bitmap. After any failure, bitmap stays null and null
	 * replaces the placeholder. The broadcast is sent either way.
	 */
	private Object[] DownloadImage(String url)
	{
		Bitmap bitmap = null;
		try {
			HttpGet httpRequest = new HttpGet(url);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = (HttpResponse) httpclient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
			InputStream input = b_entity.getContent();
			bitmap = BitmapFactory.decodeStream(input);
			input.close();

		} catch (Exception ex) {
			//Error occurred
		}
		for (int i = 0; i < videoArray.size(); i++) {
			if (videoArray.get(i).get("thumbnail").equals(url)) {
				videoArray.get(i).put("bitmap", bitmap);
			}
		}

		//Publish the bitmap to be updated.
		try  {
			Intent intent = new Intent();
			intent.setAction("GOT_NEW_VIMEO_IMAGE"); 
			this.getBaseContext().sendBroadcast(intent);
		}
		catch(Exception e) {
			//Some sort of error has happened.
		}
		// doInBackground discards this array.
		return new Object[]{url, url};
	}
	//------End of Background Image Task--------

	private int DownloadFile(URL url)
	{
		return 100;
	}

	private class DoBackgroundTask extends AsyncTask<String, Void, String> {

		protected String doInBackground(String... urls) {
			String JSONREturn = readJSONFeed(urls[0]);
			return JSONREturn;
		}

		/**
		 * onPostExecute runs on the main thread, so parsing is handed to a second task to keep the
		 * main thread free.
		 */
		protected void onPostExecute(String result) {
			new DoBackgroundParsing().execute(result);
		}
	}
	//-- Current Async task doing my background work
	private class DoBackgroundParsing extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... jsonstring) {
			String JSONparse = parseJSONFeed(jsonstring[0]);
			return JSONparse;
		}
		protected void onPostExecute(String JSONreturn) {
			//Tell listeners the video list is ready
			try {
				// The flag is set before the broadcast, so receivers that check it see true.
				gotAllVideoInfo = true;
				Intent intent = new Intent();
				intent.setAction("VIMEO_RETRIEVED"); 
				getBaseContext().sendBroadcast(intent);
			}
			catch(Exception e) {
				//Some sort of error has happened.
			}
		}
	}
}
