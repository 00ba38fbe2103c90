/*
 * Downloads an RSS feed on a background task and fills public static lists with one entry per feed
 * item, which other classes read. A pull parser walks the XML, and text inside each item goes to
 * the matching list by tag name. At each item's end tag, every list that is shorter than titles
 * gets one default entry, which keeps the lists aligned by item index. Image URLs found in
 * content:encoded start separate download tasks, and each finished download swaps its URL in
 * seriesImage for the Bitmap and broadcasts. When parsing ends, a broadcast goes out and the
 * service stops itself.
 */
package com.brilerex.harvestchurchpensacola;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class BlogService extends Service {

	/**
	 * Reset to "Blank" at the start of each item.
	 */
	public static String imageLocation = "Blank";

	/**
	 * Parallel lists: each parse run replaces them with new lists, and entry i of each belongs to
	 * the same item once that item's end tag is handled. series, vimeoLink and bibleLink only ever
	 * receive the "N/A" padding here.
	 */
	public static List titles, links, descriptions, lengths, dates, series,
			speaker, vimeoLink, bibleLink,listOfSeries;
	public static boolean gotAllSermonInfo;
	// holds image urls until each download replaces its entry with the bitmap
	public static List seriesImage;
	/**
	 * Decoded from a bundled drawable at the start of each parse run.
	 */
	public static Bitmap placeholder;
	/**
	 * Goes up by one for each image download started and down by one for each download finished,
	 * whether or not it succeeded, so it counts downloads still running.
	 */
	int podcastPicCountdown = 0;
	/**
	 * Parsing stops early, returning "nothing", once listOfSeries holds more than this many
	 * entries.
	 */
	int maxSeries = 99;

	/**
	 * Both are rebuilt for every pubDate: df1 parses the feed's date and df2 formats it for
	 * display.
	 */
	DateFormat df1;
	DateFormat df2;
	
	
	/**
	 * Takes the feed URL as params[0], rebuilds every shared list, then parses until the end of
	 * the document or an I/O or XML error.
	 */
	private class DoBackgroundTask extends AsyncTask<String, Void, String> {


		@Override
		protected String doInBackground(String... params) {
			String result=null;
			titles = new ArrayList();
			links = new ArrayList();
			descriptions = new ArrayList();
			lengths = new ArrayList();
			dates = new ArrayList();
			series = new ArrayList();
			seriesImage = new ArrayList();
			speaker = new ArrayList();
			vimeoLink = new ArrayList();
			bibleLink = new ArrayList();
			listOfSeries = new ArrayList();
			placeholder = BitmapFactory.decodeResource(getResources(),
					R.drawable.sermon_stand_alone);
			gotAllSermonInfo = false;
			URL url;
			try {
				url = new URL(params[0]);
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				factory.setNamespaceAware(false);
				XmlPullParser xpp = factory.newPullParser();
				// Reads the stream as UTF-8 with namespaces off, so prefixed tags such as
				// "dc:creator" arrive under their full names.
				xpp.setInput(url.openConnection().getInputStream(), "UTF-8");
				boolean insideItem = false;

				int eventType = xpp.getEventType();
				Log.v("Start Podcast Service", "Podcast Service Checing XML");
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {

						// An item start tag begins a new record. Tags outside an item, such as the
						// channel's own title, are ignored because insideItem stays false.
						if (xpp.getName().equalsIgnoreCase("item")) {
							if(listOfSeries.size()>maxSeries){
								return "nothing";
							}
							imageLocation = "Blank";
							insideItem = true;
						} else if (xpp.getName().equalsIgnoreCase("title")) {
							if (insideItem){
								// nextText moves the parser to the title's end tag, so the next
								// call to next() continues after it.
								String item = xpp.nextText();
								titles.add(item);
							}
						} else if (xpp.getName().equalsIgnoreCase(
								"description")) {
							if (insideItem) {
								String temp = xpp.nextText();
								// Stored as a Spanned with the HTML markup turned into styled
								// text, not as a plain String.
								Spanned stripped = Html.fromHtml(temp);
								
								Log.v("Description Short String", "Short Description is: "+stripped);
								descriptions.add(stripped);
							}
						} else if (xpp.getName().equalsIgnoreCase(
								"content:encoded")) {
							if (insideItem) {
								String temp = xpp.nextText();
								if(temp.contains("img src=")){
									Log.v("Have Blog Image","Have Blog Image");
									// The first double-quoted value in the content is taken as the
									// image URL: '<img src="a.jpg">' splits into '<img src=',
									// 'a.jpg' and '>'.
									String[] temparray = temp.split("\"");
									seriesImage.add(temparray[1]);
									podcastPicCountdown++;
									// From API 11, the thread-pool executor lets several image
									// downloads run at once instead of one after another.
									if (Build.VERSION.SDK_INT >= 11) {
										new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
												temparray[1]);
						
									} else {
										new DownloadImageTask().execute(temparray[1]);
									}
								}
								// Drops everything up to the first image tag. With text like
								// 'a<img src="x">Hello' the text after the image's '>' is kept, and
								// an image with no text after it leaves the text empty.
								String[] shortenedbecauseImage = temp.split("img src");
								String shortened4real;
								if(shortenedbecauseImage.length>1){
									String stripped = Html.fromHtml(shortenedbecauseImage[1]).toString();
									String[] afterImage = stripped.split(">");
									shortened4real = afterImage.length > 1 ? afterImage[1] : "";
								}else{
									shortened4real = Html.fromHtml(temp).toString();
								}

								// Holds the plain-text body, or "" when nothing follows the image.
								lengths.add(shortened4real);
							}
						} else if (xpp.getName().equalsIgnoreCase(
								"dc:creator")) {
							if (insideItem){
								speaker.add(xpp.nextText());
							}
						} else if (xpp.getName().equalsIgnoreCase(
								"pubDate")) {
							if (insideItem) {
								try{
									df1 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ZZZZ");
									df2 = new SimpleDateFormat("MMM dd yyyy");
									// The date pattern matches values like "Tue, 05 Mar ...
									// 19:00:00 +0000", and the output keeps only month, day and
									// year. If parsing fails, nothing is added here and the
									// end-tag padding supplies "N/A".
									dates.add(df2.format(df1.parse(xpp.nextText())));
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						} else if (xpp.getName()
								.equalsIgnoreCase("link")) {
							if (insideItem) {
								String link = xpp.nextText();
								links.add(link);
							}

						} 
					} else if (eventType == XmlPullParser.END_TAG
							&& xpp.getName().equalsIgnoreCase("item")) {
						
						// Each check adds at most one entry, so a field missing from this item
						// gets a default and the next item's entries land at the next index.
						if(descriptions.size()<titles.size()){
							descriptions.add("N/A");
						}
						if(lengths.size()<titles.size()){
							lengths.add("No Description...");
						}
						if(dates.size()<titles.size()){
							dates.add("N/A");
						}
						if(links.size()<titles.size()){
							// An item without a link gets a fixed fallback URL.
							links.add("http://www.google.com");
						}
						if(series.size()<titles.size()){
							series.add("N/A");
						}
						if(speaker.size()<titles.size()){
							speaker.add("N/A");
						}
						if(vimeoLink.size()<titles.size()){
							vimeoLink.add("N/A");
						}
						if(bibleLink.size()<titles.size()){
							bibleLink.add("N/A");
						}
						if(seriesImage.size()<titles.size()){
							seriesImage.add("N/A");
						}
						
						
						Log.v("Got Blog Item", "Blog Item Details: Title: "+titles.get(titles.size()-1) +" &&& Speaker: "+speaker.get(speaker.size()-1)+" &&& Description: "+lengths.get(lengths.size()-1));
						insideItem = false;
					}

					// next() skips text, so only start and end tags reach the checks above.
					eventType = xpp.next(); // move to next element
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// The returned string is not used by onPostExecute.
			result = titles.toString();
			return result;
		}

		@Override
		protected void onPostExecute(String output) {
			
			try{

				Log.v("Should Update", "Should update Blog");
				Intent broadcastIntent = new Intent();
				// Receivers of VIMEO_RETRIEVED read the static lists filled above.
				broadcastIntent.setAction("VIMEO_RETRIEVED");
				getBaseContext().sendBroadcast(broadcastIntent);
				
			}catch(Exception e){
				e.printStackTrace();
			}
			// Runs after parsing ends. Image downloads already started go on in their own tasks
			// and send their own broadcasts.
			BlogService.this.stopSelf();
		}// end on post execute
	}
	
	/**
	 * Downloads each URL it is given, in order, through DownloadImage.
	 */
	private class DownloadImageTask extends AsyncTask<String, Bitmap, String> {

		protected String doInBackground(String... urls) {
			for (int x = 0; x < urls.length; x++) {
				Log.v("Trying to download","Image: "+urls[x]);
				DownloadImage(urls[x]);
			}
			return "";
		}

		protected void onProgressUpdate(Bitmap... progress) {
		}

		protected void onPostExecute(Object[] result) {

		
		}
	}
	
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	/**
	 * Fetches url with DefaultHttpClient, buffers the whole response body and decodes it to a
	 * Bitmap. On any failure, bitmapWillReturn stays null. Every seriesImage entry equal to url is
	 * then replaced, so a URL used by two items fills both. The pending count is lowered, and a
	 * broadcast is sent for each image, not only after the last one. The returned array holds url
	 * twice.
	 */
	private Object[] DownloadImage(String url) {
		Bitmap bitmapWillReturn;
		bitmapWillReturn = null;
		try {
			HttpGet httpRequest = null;
			httpRequest = new HttpGet(url);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
			InputStream input = b_entity.getContent();
			bitmapWillReturn = BitmapFactory.decodeStream(input);
			input.close();

		} catch (IOException e1) {
			Log.d("NetworkingActivity", e1.getLocalizedMessage());
		} catch (Exception ex) {
			Log.v("Other Exception type for photos", "Catch?");
		}
		
		
	
		
		// Entries already replaced by a Bitmap never equal the url string, so only still-pending
		// slots match.
		for(int x=0;x<seriesImage.size();x++){
			if(url.equals(seriesImage.get(x))){
				seriesImage.set(x, bitmapWillReturn);
				Log.v("Got Blog Image", "Got Blog Image For Index: "+x);
			}
		}

	
		Log.v("Got to end of retrieval", "For url: "+url);
		
		if(bitmapWillReturn!=null){
			Log.d("Good Bitmap In Array?", "YES");
		}
		podcastPicCountdown--;
		
		
		
		
		// Sent once per download, success or failure, so receivers may refresh several times.
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("GOT_ALL_BLOG_IMAGES");
		getBaseContext().sendBroadcast(broadcastIntent);
		

		Object[] returner = new Object[2];
		returner[0] = url;
		returner[1] = url;
		return returner;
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
	 * Each start runs a fresh parse that replaces all shared lists. START_STICKY asks the system
	 * to restart the service if it is killed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("Start Blog Service", "Blog Service Starting");
		if (Build.VERSION.SDK_INT >= 11) {
			new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"http://www.church-blog.example/category/devotional/feed");
		} else {
			new DoBackgroundTask().execute("http://www.church-blog.example/category/devotional/feed");
		}
		return Service.START_STICKY;
	}

	/**
	 * Returns the body stream only for HTTP 200, and null for any other status. Throws IOException
	 * for a non-HTTP URL or any failure while connecting.
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException {
		InputStream in = null;
		int response = -1;

		URL url = new URL(urlString);
		URLConnection conn = url.openConnection();

		if (!(conn instanceof HttpURLConnection)) {
			throw new IOException("Not an HTTP connection");
		}
		try {
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			response = httpConn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			}
		} catch (Exception ex) {
			Log.d("Networking", ex.getLocalizedMessage());
			throw new IOException("Error connection");
		}
		return in;
	}

}
