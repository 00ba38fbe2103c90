/*
 * Fetches up to 25 upcoming events from the Google Calendar API v3, starting at the current time,
 * and turns them into display-ready string maps in the static calendarArray. onStartCommand clears
 * the list, resets gotCalendar and starts a download task. That task hands the raw JSON to a
 * second task, which parses it, sets gotCalendar and broadcasts CALENDAR_RETRIEVED. The service
 * stops itself as soon as the parse task is launched, and parsing finishes afterward.
 */
package com.brilerex.harvestchurchpensacola;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarService extends Service {

	
	public static JSONArray jsonArrayCalendar;
	/**
	 * Each map has month, day, DayOfWeek, Time, start, end, endForCal, title, details and
	 * location. It also has "event email" and "event url" when the details contain them.
	 */
	public static List<HashMap<String, String>> calendarArray = new ArrayList<HashMap<String, String>>();
	public static boolean gotCalendar;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		gotCalendar = false;
		Log.v("Start Calendar Service", "Starting Calnedar");
		// Cleared before each fetch, because parseJSONFeed only appends.
		calendarArray.clear();
		final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZZZ");
		String currentDateTimeString = isoFormat.format(new Date());
		// The pattern gives a time part such as "12:30:00-0500", and swapping the space for "T"
		// produces the timeMin form the API query uses.
		currentDateTimeString = currentDateTimeString.replace(" ", "T");
		String calendarString = "https://www.googleapis.com/calendar/v3/calendars/YOUR_CALENDAR_ID@group.calendar.google.com/events?key=YOUR_API_KEY&timeMin="+currentDateTimeString+"&sortOrder=ascending&orderBy=starttime&singleEvents=true&maxResults=25";
		Log.v("Calendar", "Calendar string is: "+calendarString);
		if (Build.VERSION.SDK_INT >= 11) {
			new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					calendarString);
		} else {

			new DoBackgroundTask()
					.execute(calendarString);

		}

		return Service.START_STICKY;
	}

	private class DoBackgroundTask extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {

			return readJSONFeed(urls[0]);

		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// Parsing runs on another background task because onPostExecute runs on the main
				// thread.
				if (Build.VERSION.SDK_INT >= 11) {
					new DoBackgroundParsing().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, result);
				} else {
					new DoBackgroundParsing().execute(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Called right after the parse task is queued, so the service is stopping while
			// parsing is still running.
			CalendarService.this.stopSelf();

		}// end on post execute
	}// end do background task

	private class DoBackgroundParsing extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {

			return parseJSONFeed(urls[0]);

		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Set to true even when parsing failed, because parseJSONFeed catches its own
				// exceptions and the list then holds whatever was added.
				gotCalendar = true;
				Log.v("Finished Calendar", "Finished Calendar");
				Intent broadcastIntent = new Intent();
				broadcastIntent.setAction("CALENDAR_RETRIEVED");
				getBaseContext().sendBroadcast(broadcastIntent);
			} catch (Exception e) {

			}

		}// end on post execute
	}// end do background parsing

	/**
	 * Returns the response body with its lines joined without separators, or an empty string for a
	 * non-200 status or an I/O error. In that case the JSONObject constructor later throws, and no
	 * events are added.
	 */
	public String readJSONFeed(String URL) {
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
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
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

	public String parseJSONFeed(String JSONFeed) {

		
		try {
			
			JSONObject obj = new JSONObject(JSONFeed);
			// One map per entry in "items". Any exception ends the whole loop, and maps already
			// added stay in the list.
			for (int x = 0; x < obj.getJSONArray("items").length(); x++) {
				HashMap<String, String> lilArray = new HashMap<String, String>();
				String startWithoutSplit = "";
				// A start object containing "dateTime" is a timed event, and one without it is
				// all-day with only "date".
				if(!obj.getJSONArray("items").getJSONObject(x).getJSONObject("start").toString().contains("dateTime")){
					startWithoutSplit = obj.getJSONArray("items").getJSONObject(x).getJSONObject("start").get("date").toString();
				}else{
					startWithoutSplit = obj.getJSONArray("items").getJSONObject(x).getJSONObject("start").get("dateTime").toString();
				}
				
				String tempString = "";
				
				if(obj.getJSONArray("items").getJSONObject(x).getJSONObject("start").toString().contains("dateTime")){
				
					// Turning "T" into a space makes the value fit isoFormat's "yyyy-MM-dd
					// HH:mm:ss" layout.
					tempString = startWithoutSplit.split("/")[0];
					tempString = tempString.replace("T", " ");
					final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZZZ");
					// The "-"-separated pattern splits into four parts: month abbreviation,
					// unpadded day, weekday abbreviation and a time like "7:00 PM".
					String firstPart = new SimpleDateFormat("MMM-d-EEE-h:mm a").format(isoFormat.parse(tempString));
					String[] arrayOfAlex = firstPart.split("-");
					lilArray.put("month", arrayOfAlex[0]);
					lilArray.put("day", arrayOfAlex[1]);
					lilArray.put("DayOfWeek", arrayOfAlex[2]);
					lilArray.put("Time", arrayOfAlex[3]);
					final SimpleDateFormat newFormat = new SimpleDateFormat("EEE, MMM dd, yyyy HH:mm");
					String finalStart = newFormat.format(isoFormat.parse(obj.getJSONArray("items").getJSONObject(x).getJSONObject("start").get("dateTime").toString().replace("T", " ")));
					lilArray.put("start", finalStart);
					tempString = obj.getJSONArray("items").getJSONObject(x).getJSONObject("end").get("dateTime").toString().split("/")[0];
					tempString = tempString.replace("T", " ");
					// "end" holds only the time of day, while endForCal below keeps the full
					// weekday, date and time.
					tempString = new SimpleDateFormat("h:mm a").format(isoFormat.parse(tempString));
					
				
					lilArray.put("end", tempString);
					String endForCal = obj.getJSONArray("items").getJSONObject(x).getJSONObject("end").get("dateTime").toString().replace("T", " ");
					tempString = newFormat.format(isoFormat.parse(endForCal));
					lilArray.put("endForCal", tempString);
				}else{
					// all-day event: only a date is given
					tempString = startWithoutSplit;
					// Parsing a bare date gives midnight, so Time and end both come out as "12:00
					// AM", and endForCal is that same time string.
					final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd");
					String firstPart = new SimpleDateFormat("MMM-d-EEE-h:mm a").format(isoFormat.parse(tempString));
					String[] arrayOfAlex = firstPart.split("-");
					lilArray.put("month", arrayOfAlex[0]);
					lilArray.put("day", arrayOfAlex[1]);
					lilArray.put("DayOfWeek", arrayOfAlex[2]);
					lilArray.put("Time", arrayOfAlex[3]);
					final SimpleDateFormat newFormat = new SimpleDateFormat("EEE, MMM dd, yyyy");
					String finalStart = newFormat.format(isoFormat.parse(obj.getJSONArray("items").getJSONObject(x).getJSONObject("start").get("date").toString().replace("T", " ")));
					lilArray.put("start", finalStart);
		
				
					tempString = obj.getJSONArray("items").getJSONObject(x).getJSONObject("end").get("date").toString();
					tempString = new SimpleDateFormat("h:mm a").format(isoFormat.parse(tempString));
					
				
					lilArray.put("end", tempString);
					String endForCal = tempString;
					lilArray.put("endForCal", endForCal);
				}
				
				// Events without a summary are shown as "Untitled Event".
				String titleString = "Untitled Event";
				
				if(obj.getJSONArray("items").getJSONObject(x).has("summary")){
					titleString = obj.getJSONArray("items").getJSONObject(x).get("summary").toString();
				}
				lilArray.put("title",titleString);
				

				String details = "";
				
				if(obj.getJSONArray("items").getJSONObject(x).has("description")){
					details = obj.getJSONArray("items").getJSONObject(x).get("description").toString();
				}
				try{
					if(details.length()<1 || details == null){
						details = "There are no additional details for this event.";
					}
				}catch(Exception e){
					details = "There are no additional details for this event.";
				}
				
				// Matches e-mail addresses in the raw details. Each match overwrites the last one,
				// so the last address found is the one kept.
				Pattern WEB_URL = Pattern
						.compile("([A-Za-z0-9_\\-\\.\\+])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]+)");

			

				Matcher matcher = WEB_URL.matcher(details);
				while (matcher.find()) {
					String urlStr = matcher.group(0); // whole e-mail address
					Log.v("Got Event URL", "Got Event Email: " + urlStr);
					lilArray.put("event email", urlStr);
				}
				
				 WEB_URL = Pattern.compile(
	                        "(?i)\\b((?:[a-z][\\w-]+:(?:/{1,3}|[a-z0-9%])|www\\d{0,3}[.]|[a-z0-9.\\-]+[.][a-z]{2,4}/)(?:[^\\s()<>]+|\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\))+(?:\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\)|[^\\s`!()\\[\\]{};:'\".,<>?\u00c7\u00c8\u00d2\u00d3\u00d4\u00d5]))");

			 matcher = WEB_URL.matcher(details);
				while (matcher.find()) {
					String urlStr = matcher.group(1); // get whole url
					Log.v("Got Event URL", "Got Event URL: " + urlStr);
					if(urlStr.contains("http://")||urlStr.contains("https://")){
					lilArray.put("event url", urlStr);
					}
				}

				// The raw details are then replaced by their HTML-stripped text. API 24 and up use
				// the two-argument fromHtml with legacy mode, and older versions use the
				// one-argument form.
				lilArray.put("details", details);
				if (Build.VERSION.SDK_INT >= 24) {
					lilArray.put("details", Html.fromHtml(details,Html.FROM_HTML_MODE_LEGACY).toString());
				} else {
					lilArray.put("details", Html.fromHtml(details).toString());
				}

				// Location is always "N/A", whatever the event holds.
				lilArray.put("location", "N/A");
				calendarArray.add(lilArray);
			}
			
		} catch (Exception e) {
			Log.v("Hit an exception","Calendar Exception");
		}

		
		// The return value is not used by the calling task.
		return "unused string";
	}

}
