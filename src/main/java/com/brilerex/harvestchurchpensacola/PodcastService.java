/*
 * Downloads a Vimeo video XML feed page by page, turns each video element into entries in parallel
 * static lists (titles, descriptions, links, dates, speaker, vimeoLink, bibleLink, series), and
 * builds a list of distinct series with one artwork row per series in
 * MainActivity.seriesBitmapArray. onStartCommand resets the counters and starts DoBackgroundTask
 * on page 1, which re-creates every shared list; its onPostExecute starts
 * DoBackgroundTaskAfterFirst on page 2, which appends to the same lists and starts page 3 once.
 * Each newly seen series starts a DownloadImageTask, and DownloadImage later swaps the placeholder
 * bitmap in that series row for the downloaded one. Page completions broadcast "RSS_RETRIEVED" and
 * image completions broadcast "GOT_NEW_RSS_IMAGE", so listeners read the static fields after each
 * broadcast. Retry counters are instance fields shared by all tasks of one service start.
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A started service: all work runs in AsyncTasks launched from onStartCommand, and results are
 * published only through static fields and broadcasts.
 */
public class PodcastService extends Service {
	
	/**
	 * Per-video lists, created fresh by the first-page task and appended to by later pages; at the
	 * end of each accepted video element one entry is added to each of titles, descriptions, links
	 * and dates.
	 */
	public static List titles;
	public static List links;
	public static List descriptions;
	public static List lengths;
	public static List dates;
	
	// Series List
	public static List series;
	public static List seriesImage;
	/**
	 * Distinct series names in the order they were first seen; used both for de-duplication and,
	 * through its size, as the stop condition checked against maxSeries.
	 */
	public static List listOfSeries = new ArrayList();
	
	// NEW SERMON TYPE TAGS
	public static List speaker;
	/**
	 * Gets a "none" entry for every accepted video and, in the first-page parser, an extra entry
	 * for each keyword token containing "vimeo.com".
	 */
	public static List vimeoLink;
	public static List bibleLink;
	
	/**
	 * Both formatters are re-created for every upload_date tag; df1 parses the feed's timestamp
	 * and df2 renders the display date.
	 */
	DateFormat df1;
	DateFormat df2;
	
	// Series Placeholder Picture
	public static Bitmap placeholder;
	
	/**
	 * Filled only by the first-page keyword branch with "Series" and "Link" for the first named
	 * new series, and by DownloadImage with "Picture Data" once the bitmap for that Link arrives;
	 * secondSeriesInfoToPass takes the next named series the same way.
	 */
	public static HashMap<String, Object> currentSeriesInfoToPass = new HashMap<String, Object>();
	public static HashMap<String, Object> secondSeriesInfoToPass = new HashMap<String, Object>();
	
	/**
	 * Incremented each time an image download is started for a new series row and decremented when
	 * DownloadImage finishes with a bitmap.
	 */
	int podcastPicCountdown = 0;
	
	/**
	 * The check uses >, so parsing stops at the start of the next video once 100 series are listed
	 * (100 > 99).
	 */
	int maxSeries = 99;
	
	// FLAG TO CHECK!
	public static boolean gotAllSermonInfo;
	
	String seriesNameHere = "Stand Alone Sermons";
	String seriesImageHere = "StandAlone.jpg";
	String sermonNotes = "N/A";
	String sermonVideo = "N/A";
	String sermonDescription = "N/A";

	// Local Strings Used
	String imageString = "";
	/**
	 * Scratch values for the video element being parsed: cleared when a video tag opens and read
	 * when it closes, so a tag missing from one video cannot carry over from the one before it.
	 */
	String seriesTitleString = "";
	String sermonDescriptionString = "";
	String sermonURLLink = "";
	String sermonTitleString = "";
	String sermonDateString = "";
	
	// CURRENT CONTEXT
	public static Context context;
	
	// Adding new "Stand Alone" Series to continue!
	boolean createdStandAlone = false;
	
	/**
	 * Counts failed feed connections across all pages together and is reset only in
	 * onStartCommand: failures 1 to 5 each start a retry (count < 6) and the 6th gives up, so one
	 * start makes at most 6 failed attempts in total.
	 */
	int feedRetrievalCount = 0;  // How many times we've TRIED to retrieve the feed
	/**
	 * Shared by every image download of one start: after each failure the counter is incremented
	 * and a retry is started only while it is below 20, so at most 19 image retries happen in
	 * total.
	 */
	int overallRetryCounter = 0;
	/**
	 * Stays 0 until the first later-page task finishes, which lets exactly one page-3 request be
	 * started.
	 */
	int vimeoIterations = 0;
	
	/**
	 * Resets the counters before any task reads them; the shared lists themselves are reset inside
	 * the first-page task, not here. On API 11 and above the task goes to THREAD_POOL_EXECUTOR so
	 * it runs in parallel with the image tasks instead of queuing behind them on the serial
	 * default executor. START_STICKY asks the system to recreate the service if it is killed.
	 */
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		
        Log.d("Starting Service", "Starting Podcast VIDEO Servie");
        
		overallRetryCounter = 0;
		feedRetrievalCount = 0;
		vimeoIterations = 0;
		
		// ACTUALLY START THREADING...
		if (Build.VERSION.SDK_INT >= 11) {
			new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://vimeo.com/api/v2/examplechurch/videos.xml");
		} else {
			new DoBackgroundTask().execute("http://vimeo.com/api/v2/examplechurch/videos.xml");
		}
		
        return START_STICKY;
	}
	
	/**
	 * Returning null means clients cannot bind; the service is only started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
		
	}
	
	/**
	 * Opens a GET connection that follows redirects and returns its stream only when the response
	 * is 200; any other status returns null, and any exception while connecting is logged and
	 * rethrown as an IOException.
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException
    {
        InputStream in = null;
        int response = -1;
                
        URL url = new URL(urlString); 
        URLConnection conn = url.openConnection();
                 
        // Rejects non-HTTP schemes before any connect is attempted.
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
	
	// Job of DoBackgroundTask is to pull in the first page of the video feed
	private class DoBackgroundTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			
			// New list objects are assigned rather than cleared, so a restart drops every result
			// of the previous run; later-page tasks append to these same objects.
			titles = new ArrayList();
			links = new ArrayList();
			descriptions = new ArrayList();
			lengths = new ArrayList();
			dates = new ArrayList();
			series = new ArrayList();
			seriesImage = new ArrayList();
			
			// NEW SERMON TYPE TAGS
			speaker = new ArrayList();
			vimeoLink = new ArrayList();
			bibleLink = new ArrayList();
			
			listOfSeries = new ArrayList();
			
			gotAllSermonInfo = false;

			// Here we're going to put in our placeholder pictures if anything
			// is needed before the Background Task can make it happen
	        placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.peoples_church_placeholder);
	        
	        currentSeriesInfoToPass.clear();
	        secondSeriesInfoToPass.clear();
	               
			// Clear Series Bitmap Array Completely
			MainActivity.seriesBitmapArray.clear();
			
			try {
				
				URL url = new URL(params[0]);
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				// With namespaces off, getName() returns a prefixed name such as "itunes:keywords"
				// unchanged, which is the exact string the keyword branch below compares against.
				factory.setNamespaceAware(false);
				XmlPullParser xpp = factory.newPullParser();
				
				try {
					    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					    // A 5-second connect and read timeout makes a stalled request throw an
					    // IOException and land in the retry branch; the read timeout also applies
					    // while the parser is pulling from the stream.
					    connection.setConnectTimeout(5000);
					    connection.setReadTimeout(5000);
					    connection.setRequestMethod("GET");
					    connection.connect();
	
					    // The parser reads straight from the network stream as UTF-8, so a read
					    // failure during parsing reaches the outer IOException catch, and whatever
					    // was added before it is kept.
					    xpp.setInput(connection.getInputStream(), "UTF-8");
				} catch (IOException e) {
					
				    Log.v("Failed", "Failed to get Podcast Feed");
				    
				    // Each retry uses a new task object because an AsyncTask instance can only be
				    // executed once.
				    feedRetrievalCount++;
				    
				    if (feedRetrievalCount < 6) {
					    
						if (Build.VERSION.SDK_INT >= 11) {
							new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://vimeo.com/api/v2/examplechurch/videos.xml");
						} else {
							new DoBackgroundTask().execute("http://vimeo.com/api/v2/examplechurch/videos.xml");
						}
						
				    } else {
				    	
						  Log.v("Failed Retrieval Altogether", "We timed out 5 times for feed retrieval and gave up!");
					
				    }
				    
				    // A failed attempt returns before failedToGetPodcasts is updated, and
				    // onPostExecute leaves the next page to the retry.
				    return "nothing";
				    
				}
				
				// Child tags such as title or description are recorded only between a video start
				// and end tag, so elements with the same names outside a video are ignored.
				boolean inVideo = false;
				
				int eventType = xpp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {          

					if (eventType == XmlPullParser.START_TAG) {
						
                        if (xpp.getName().equalsIgnoreCase("video")) {
                        	
                        	// Resetting ALL strings and flags for new VIDEO
                            seriesTitleString = "";
                            imageString = "";
                            sermonDescriptionString = "";
                            sermonURLLink = "";
                            sermonTitleString = "";
                            sermonDateString = "";
                            
                            // Stop once too many series have been collected
                            if (listOfSeries.size() > maxSeries) {
                            	// Returning "nothing" skips the failedToGetPodcasts update, and
                            	// onPostExecute then does not start page 2.
                            	return "nothing";
                            }
                            
                            inVideo = true;
                            
                        } else if (xpp.getName().equalsIgnoreCase("title")) {
                        	
                        	if (inVideo == true) {
                        		// nextText() reads the element text and leaves the parser on the
                        		// end tag, so the xpp.next() at the bottom of the loop moves past
                        		// the element.
                        		sermonTitleString = xpp.nextText(); 
                        	}
                        	
                        } else if (xpp.getName().equalsIgnoreCase("description")) {
                        	
                        	if (inVideo == true) {
                            	sermonDescriptionString = xpp.nextText();
                        	}
                        	
                        } else if (xpp.getName().equalsIgnoreCase("thumbnail_large")) {
                        	
                        	if (inVideo == true) {
	                            // The large thumbnail becomes the candidate series artwork and is
	                            // checked for length when the video closes.
	                            String filler = xpp.nextText();
	                            
	                            imageString = filler;
                        	}
                        	
                        }  else if (xpp.getName().equalsIgnoreCase("id")) {
                        	
                        	if (inVideo == true) {
                            	// Only the video id is stored as the link, not a full address.
                            	sermonURLLink = xpp.nextText();
                        	}
                        	
                        	
                        } else if (xpp.getName().equalsIgnoreCase("tags")) {
                        	
                        	if (inVideo == true) {
                        		
                        		// The whole tags text becomes the series name; for example "Faith
                        		// Series" is one series, and a comma-separated tag list would also
                        		// be kept as one name.
                        		seriesTitleString = xpp.nextText();
                        		
                        	}
                        	
                        } else if (xpp.getName().equalsIgnoreCase("itunes:keywords")) {
                        	
                        	if (inVideo == true) {
                        		
                        		// Keywords carry the series name, the series artwork and the Vimeo link
                        		String[] keywords = xpp.nextText().replace(" ", ",").split(",");
                        		boolean alreadyExists = false;
                        		String keywordImage = "none";
                        		String keywordSeries = "Stand Alone";
                        		int keywordCount = 0;
                        		
                        		for (int k = 0; k < keywords.length; k++) {
                        			
                        			if (!keywords[k].contains(".jpg") && !keywords[k].contains(".png")) {
                        				
                        				if (keywords[k].contains("vimeo.com")) {
                        					
                        					// This is appended in addition to the "none" that the
                        					// end of the video adds, so a keyword link gives
                        					// vimeoLink a second entry for that video.
                        					vimeoLink.add(keywords[k]);
                        					keywordCount++;
                        					
                        					if (alreadyExists == false && keywordCount == keywords.length) {
                        						
                        						Log.v("And we'll add new series", "Series: " + keywordSeries);
                        						listOfSeries.add(keywordSeries);
                        						// Row layout is {image string, bitmap, series name};
                        						// DownloadImage finds rows by index 0 and replaces
                        						// index 1.
                        						Object[] seriesBitmapArrayAll = new Object[] {keywordImage, placeholder, keywordSeries};
                        						MainActivity.seriesBitmapArray.add(seriesBitmapArrayAll);
                        						podcastPicCountdown++;
                        						
                        						// The first named new series fills the current map
                        						// and the next fills the second; a "Stand Alone"
                        						// series stores nothing, so the current slot stays
                        						// open for the next named series.
                        						if (currentSeriesInfoToPass.isEmpty()) {
                        							Log.v("Found Empty Current Series", "Current Series Is Empty!");
                        							if (!keywordSeries.equals("Stand Alone")) {
                        								try {
                        									currentSeriesInfoToPass.put("Series", keywordSeries);
                        									currentSeriesInfoToPass.put("Link", keywordImage);
                        								} catch (Exception e) {
                        									// Ignored
                        								}
                        							}
                        						} else if (secondSeriesInfoToPass.isEmpty()) {
                        							Log.v("Found Empty Second Series", "Current Series Is Empty!");
                        							if (!keywordSeries.equals("Stand Alone")) {
                        								try {
                        									secondSeriesInfoToPass.put("Series", keywordSeries);
                        									secondSeriesInfoToPass.put("Link", keywordImage);
                        								} catch (Exception e) {
                        									// Ignored
                        								}
                        							}
                        						}
                        						
                        						Log.v("DOES THIS", "DOES THIS FIRE??? 2");
                        						// The artwork download runs in parallel with
                        						// parsing, and its result reaches the row later
                        						// through DownloadImage.
                        						if (Build.VERSION.SDK_INT >= 11) {
                        							new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, keywordImage);
                        						} else {
                        							new DownloadImageTask().execute(keywordImage);
                        						}
                        					}
                        					
                        				} else if (keywords[k].length() > 2) {
                        					
                        					keywordCount++;
                        					// Underscores stand for spaces inside a single token,
                        					// since real spaces were already used as separators.
                        					keywordSeries = keywords[k].replace("_", " ");
                        					series.add(keywords[k].replace("_", " "));
                        					
                        					// Once a match is found alreadyExists stays true for
                        					// the remaining tokens of this keyword list, so no row
                        					// is added for it.
                        					for (int j = 0; j < listOfSeries.size(); j++) {
                        						if (listOfSeries.get(j).equals(keywords[k].replace("_", " "))) {
                        							alreadyExists = true;
                        						}
                        					}
                        					
                        					if (alreadyExists == false && keywordCount == keywords.length) {
                        						
                        						Log.v("And we'll add new series", "Series: " + keywordSeries);
                        						listOfSeries.add(keywordSeries);
                        						Object[] seriesBitmapArrayAll = new Object[] {keywordImage, placeholder, keywordSeries};
                        						MainActivity.seriesBitmapArray.add(seriesBitmapArrayAll);
                        						podcastPicCountdown++;
                        						
                        						if (currentSeriesInfoToPass.isEmpty()) {
                        							Log.v("Found Empty Current Series", "Current Series Is Empty!");
                        							if (!keywordSeries.equals("Stand Alone")) {
                        								try {
                        									currentSeriesInfoToPass.put("Series", keywordSeries);
                        									currentSeriesInfoToPass.put("Link", keywordImage);
                        								} catch (Exception e) {
                        									// Ignored
                        								}
                        							}
                        						} else if (secondSeriesInfoToPass.isEmpty()) {
                        							Log.v("Found Empty Second Series", "Current Series Is Empty!");
                        							if (!keywordSeries.equals("Stand Alone")) {
                        								try {
                        									secondSeriesInfoToPass.put("Series", keywordSeries);
                        									secondSeriesInfoToPass.put("Link", keywordImage);
                        								} catch (Exception e) {
                        									// Ignored
                        								}
                        							}
                        						}
                        						
                        						Log.v("DOES THIS", "DOES THIS FIRE??? 3");
                        						if (Build.VERSION.SDK_INT >= 11) {
                        							new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, keywordImage);
                        						} else {
                        							new DownloadImageTask().execute(keywordImage);
                        						}
                        					}
                        					
                        				} else {
                        					
                        					// Tokens of two characters or fewer, including empty
                        					// ones, only advance the count; if one is last, the
                        					// series name gathered so far is used.
                        					keywordCount++;
                        					
                        					// Only one "Stand Alone" series gets created
                        					if (keywordCount == keywords.length && !createdStandAlone) {
                        						createdStandAlone = true;
                        					} else if (keywordCount == keywords.length) {
                        						alreadyExists = true;
                        					}
                        					
                        					if (alreadyExists == false && keywordCount == keywords.length) {
                        						
                        						Log.v("And we'll add new series", "Series: " + keywordSeries);
                        						listOfSeries.add(keywordSeries);
                        						Object[] seriesBitmapArrayAll = new Object[] {keywordImage, placeholder, keywordSeries};
                        						MainActivity.seriesBitmapArray.add(seriesBitmapArrayAll);
                        						podcastPicCountdown++;
                        						
                        						if (currentSeriesInfoToPass.isEmpty()) {
                        							Log.v("Found Empty Current Series", "Current Series Is Empty!");
                        							if (!keywordSeries.equals("Stand Alone")) {
                        								try {
                        									currentSeriesInfoToPass.put("Series", keywordSeries);
                        									currentSeriesInfoToPass.put("Link", keywordImage);
                        								} catch (Exception e) {
                        									// Ignored
                        								}
                        							}
                        						} else if (secondSeriesInfoToPass.isEmpty()) {
                        							Log.v("Found Empty Second Series", "Current Series Is Empty!");
                        							if (!keywordSeries.equals("Stand Alone")) {
                        								try {
                        									secondSeriesInfoToPass.put("Series", keywordSeries);
                        									secondSeriesInfoToPass.put("Link", keywordImage);
                        								} catch (Exception e) {
                        									// Ignored
                        								}
                        							}
                        						}
                        						
                        						// Unlike the other branches, a "Stand Alone" row
                        						// added here starts no download and keeps the
                        						// placeholder bitmap.
                        						if (!keywordSeries.equals("Stand Alone")) {
                        							Log.v("DOES THIS", "DOES THIS FIRE??? 4");
                        							if (Build.VERSION.SDK_INT >= 11) {
                        								new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, keywordImage);
                        							} else {
                        								new DownloadImageTask().execute(keywordImage);
                        							}
                        						}
                        					}
                        				}
                        				
                        			} else {
                        				
                        				// Series artwork
                        				keywordImage = keywords[k];
                        				// Image tokens count like any other, so an image that is
                        				// the last token also triggers the add check.
                        				keywordCount++;
                        				
                        				if (alreadyExists == false && keywordCount == keywords.length) {
                        					
                        					listOfSeries.add(keywordSeries);
                        					Object[] seriesBitmapArrayAll = new Object[] {keywordImage, placeholder, keywordSeries};
                        					MainActivity.seriesBitmapArray.add(seriesBitmapArrayAll);
                        					podcastPicCountdown++;
                        					
                        					if (currentSeriesInfoToPass.isEmpty()) {
                        						Log.v("Found Empty Current Series", "Current Series Is Empty!");
                        						if (!keywordSeries.equals("Stand Alone")) {
                        							try {
                        								currentSeriesInfoToPass.put("Series", keywordSeries);
                        								currentSeriesInfoToPass.put("Link", keywordImage);
                        							} catch (Exception e) {
                        								// Ignored
                        							}
                        						}
                        					} else if (secondSeriesInfoToPass.isEmpty()) {
                        						Log.v("Found Empty Second Series", "Current Series Is Empty!");
                        						if (!keywordSeries.equals("Stand Alone")) {
                        							try {
                        								secondSeriesInfoToPass.put("Series", keywordSeries);
                        								secondSeriesInfoToPass.put("Link", keywordImage);
                        							} catch (Exception e) {
                        								// Ignored
                        							}
                        						}
                        					}
                        					
                        					Log.v("DOES THIS", "DOES THIS FIRE???");
                        					if (Build.VERSION.SDK_INT >= 11) {
                        						new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, keywordImage);
                        					} else {
                        						new DownloadImageTask().execute(keywordImage);
                        					}
                        				}
                        			}
                        		}
                        	}
                        	
                        } else if (xpp.getName().equalsIgnoreCase("upload_date")) {
                        	
                        	if (inVideo == true) {
                        		
		                        try {
		                        	df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		                        	df2 = new SimpleDateFormat("MMM dd yyyy");
		                        	
		                        	// For example, "2013-06-26 15:14:21" becomes "Jun 26 2013"
		                        	// (month abbreviation in the default locale); if parsing
		                        	// fails, sermonDateString stays empty and "none" is stored
		                        	// below.
		                        	sermonDateString = df2.format(df1.parse(xpp.nextText()));	
		                        	
		                        } catch (Exception e) {
									e.printStackTrace();
		                        }
		                        
                        	}
                        	
                        } 
					} else if(eventType == XmlPullParser.END_TAG) {
						
                        // The closing video tag is where the scratch values are committed to the
                        // shared lists and new series are detected.
                        if (xpp.getName().equalsIgnoreCase("video")) {
                        	
                        	String seriesFinalImage = "none";
                        	String seriesFinalTitle = "Stand Alone";
                        	
                        	// A thumbnail of 10 characters or fewer is treated as missing, and
                        	// "none" is used as the image.
                        	if (imageString.length() > 10) {
                        		seriesFinalImage = imageString;
                        	}
                        	
                        	if (seriesTitleString.length() > 0) {
                        		seriesFinalTitle = seriesTitleString;
                        	}
                        	
                        	// Only these three spellings are mapped to "Stand Alone"; a form such
                        	// as "UnCategorized" stays a series of its own.
                        	if (seriesFinalTitle.equals("Uncategorized") || seriesFinalTitle.equals("UNCATEGORIZED") || seriesFinalTitle.equals("uncategorized")) { 
                        		seriesFinalTitle = "Stand Alone";
                        	}
                        	
                        	// Compares the raw tags text, not the final title: a video whose tags
                        	// are exactly "1996" adds nothing to any list.
                        	if (!seriesTitleString.equals("1996")) {
                        		
	                        	// Empty values get fallbacks (" " for description and title, fixed
	                        	// strings for link and date) so each of these lists gains exactly
	                        	// one entry for the video.
	                        	if (sermonDescriptionString.length() > 0) {
	                        		descriptions.add(sermonDescriptionString);
	                        		
	                        	} else {
	                        		descriptions.add(" ");
	                        	}
	                        	
	                        	if (sermonTitleString.length() > 0) {
	                        		titles.add(sermonTitleString);
	                        		
	                        	} else {
	                        		titles.add(" ");
	                        	}
	                        	
	                        	
	                        	if (sermonURLLink.length() > 0) {
	                        		links.add(sermonURLLink);
	                        		
	                        	} else {
	                        		links.add("www.google.com");
	                        	}
	
	                        	if (sermonDateString.length() > 0) {
	                        		dates.add(sermonDateString);
	                        		
	                        	} else {
	                        		dates.add("none");
	                        	}
	                        	
	                        	
	                        	// OTHER VIDEO INFO TAGS ADDED HERE
	                    		speaker.add("Example Church");
	                    		// Fixed fill values keep these lists the same length as titles for
	                    		// entries added here.
	                    		vimeoLink.add("none");
	                            bibleLink.add("none");
	                    		
	                            // series records the final title for every accepted video, so it
	                            // can hold repeats, while listOfSeries holds each name once.
	                            series.add(seriesFinalTitle);
	                            
	                            // Boolean to check if new series is already listed!
	                			boolean alreadyExists = false;	            
	                			
	                			// Go through each series to see if it already exists
	                			for (int j = 0 ; j < listOfSeries.size(); j++) {
	                				
	                				// equals is case-sensitive, so "Hope" and "hope" count as two
	                				// series.
	                				if (listOfSeries.get(j).equals(seriesFinalTitle)) {
	                					
	                					alreadyExists = true;
	                					
	                				}
	                								
	                			}
	                			
	                			// A newly seen series gets a row with the placeholder and a
	                			// download of its image, even when the image is "none".
	                			if (alreadyExists == false) { // New Series!
	                				
	                				Log.v("And we'll add new series", "Series FROM HAPPY: " + seriesFinalTitle);
	                				
	                				listOfSeries.add(seriesFinalTitle);  // For adding series to list!
	                				
	                				// New Code Here for Series Artwork Strings!
	                				Object[] seriesBitmapArrayAll = new Object[] {seriesFinalImage, placeholder, seriesFinalTitle};
	                				MainActivity.seriesBitmapArray.add(seriesBitmapArrayAll);
	                				
	                				podcastPicCountdown++;
	                            	Log.v("DOES THIS", "DOES THIS FIRE??? 5 GOOD: " + MainActivity.seriesBitmapArray.size());
	                				if (Build.VERSION.SDK_INT >= 11) {
	                					new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, seriesFinalImage);
	                				} else {
	                					new DownloadImageTask().execute(seriesFinalImage);
	                				}
	                				
	                			}
                        	}
                            
                            // Cleared so tags between videos are ignored until the next video
                            // opens.
                            inVideo = false;
                            
                        }
					}
					eventType = xpp.next();
				}
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// titles is shared by all pages, so this flag reflects the total gathered so far, not
			// just this page.
			if (titles.size() < 1) {
				MainActivity.failedToGetPodcasts = true;
			} else {
				MainActivity.failedToGetPodcasts = false;
			}
			
			// The list's string form starts with "[", so it never equals "nothing"; any parse that
			// gets this far, even an empty one, lets onPostExecute start page 2.
			return titles.toString();
		    
		}
		
		/**
		 * Runs on the main thread after doInBackground; gotAllSermonInfo is set and the broadcast
		 * is sent even when the result is "nothing".
		 */
		@Override
		protected void onPostExecute(String result) {							

			try {

                // Pages are chained: page 1 starts page 2 here, and page 2 starts page 3 once,
                // through vimeoIterations. Each step broadcasts "RSS_RETRIEVED" so the UI can
                // refresh after every page. A failed first page leaves page 2 to its retry.
                if (!result.equals("nothing")) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        new DoBackgroundTaskAfterFirst().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://vimeo.com/api/v2/examplechurch/videos.xml?page=2");
                    } else {
                        new DoBackgroundTaskAfterFirst().execute("http://vimeo.com/api/v2/examplechurch/videos.xml?page=2");
                    }
                }

				gotAllSermonInfo = true;
				
				// Databases Retrieved and sent back to activity
            	Intent intent = new Intent();
        		intent.setAction("RSS_RETRIEVED");
        		// Sent without a target, so any receiver registered for this action is notified.
        		getBaseContext().sendBroadcast(intent);
        		
				Log.v("Series Count", "Series Count After Round 1: " + series.size());
				

			} catch(Exception e) {
				e.printStackTrace();
			}

			// Stops the service after this page; stopSelf does not cancel AsyncTasks already
			// running, including the next page's task started above.
			PodcastService.this.stopSelf();
			
		}
		
	}
	
	/**
	 * Runs DownloadImage off the main thread for each URL passed in; the progress and result hooks
	 * do nothing.
	 */
	private class DownloadImageTask extends AsyncTask<String, Bitmap, String>{

		@Override
		protected String doInBackground(String... s) {
			
			for (int i = 0; i < s.length; i++) {
				
				DownloadImage(s[i]);
				
			}
			
			return "";
			
		}
		
		protected void onProgressUpdate(Bitmap... progress) {

		}
		
		protected void onPostExecute(Object[] finished) {
		
		}

	}
	
	// Attempts to load in series artwork location from URL and into memory
	private Object[] DownloadImage(String URL){
		
		// Stays null if the download or decode fails; the toString() check below turns that null
		// into a retry.
		Bitmap bitmap = null;
				
        try {
            HttpGet httpRequest = null;
 
            httpRequest = new HttpGet(URL);
            
            Log.v("URL", "attemtping to download URL: " + URL);
             
            HttpParams httpParameters = new BasicHttpParams();

            // A 3-second connect timeout and a 5-second socket read timeout keep one stalled image
            // from holding a pool thread for long.
            int timeoutConnection = 3000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

            int timeoutSocket = 5000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            
            HttpResponse response = (HttpResponse) httpclient.execute(httpRequest);
 
            HttpEntity entity = response.getEntity();
            // Buffering reads the whole body into memory, giving decodeStream a complete,
            // repeatable stream.
            BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
            InputStream input = bufHttpEntity.getContent();
 
            // decodeStream returns null when the bytes are not a decodable image.
            bitmap = BitmapFactory.decodeStream(input);
 
            input.close();
            
        } catch(IOException e) { 
        	
			Log.d("NetworkingActivity", e.getLocalizedMessage() + " YIKES!!!! Going to try " + URL + " again!");
			
			// Uses the counter shared with every other image, so the retry limit covers all images
			// together.
			overallRetryCounter++;
			
			if (overallRetryCounter < 20) {
			
				if (Build.VERSION.SDK_INT >= 11) {
					new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);
				} else {
					new DownloadImageTask().execute(URL);
				}
			
			}
			
			// DownloadImageTask ignores this return value; the array is the same on every path.
			return new Object[] {URL, URL};
        	
        } catch (Exception e) {
        	Log.v("Other Exception type for photos", "Catch?");
        	// If we fail, that OK!
        }
        
        try {
        	
        	// bitmap.toString() throws a NullPointerException when decoding failed, which sends
        	// control to the retry branch below.
        	Log.v("Adding Bitmap", "Adding Bitmap of length: " + bitmap.toString().length() + " for URL: " + URL);
				
		} catch (Exception e) {
			Log.d("Bitmap Issue", e.getLocalizedMessage() + " YIKES!!!! Going to try " + URL + " again!");
			
			overallRetryCounter++;
			
			if (overallRetryCounter < 20) {
			
				if (Build.VERSION.SDK_INT >= 11) {
					new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);
				} else {
					new DownloadImageTask().execute(URL);
				}
			
			}
			
			return new Object[] {URL, URL};
		}
        
        
    	// Attaches the bitmap to a highlight map only when its stored Link equals this URL;
    	// URL.equals copes with a missing Link, which is null.
    	if (URL.equals(currentSeriesInfoToPass.get("Link"))) {
    		
    		currentSeriesInfoToPass.put("Picture Data", bitmap);
    		
    	}
    	
    	if (URL.equals(secondSeriesInfoToPass.get("Link"))) {
    		
    		secondSeriesInfoToPass.put("Picture Data", bitmap);
    		
    	}
        
    	Log.v("Adding Bitmap", "TRY Adding Bitmap of length (CHECK): " + MainActivity.seriesBitmapArray.size() + " for URL: " + URL);
        // Every row whose image string equals this URL gets the bitmap, so series that share
        // artwork are all updated by one download.
        for (int i = 0; i < MainActivity.seriesBitmapArray.size(); i++) {
        	
        	if (MainActivity.seriesBitmapArray.get(i)[0].equals(URL)) {
        		Log.v("Adding Bitmap", "Adding Bitmap of length (CHECK 2): " + bitmap.toString().length() + " for URL: " + URL);
				// A new array replaces the row, keeping the series name from index 2.
				Object[] BitmapArrayArt = new Object[] {URL, bitmap, MainActivity.seriesBitmapArray.get(i)[2]};  // Making sure we list correct series name as well.
				MainActivity.seriesBitmapArray.set(i, BitmapArrayArt);
        	}  	
        	
        }
        
    	Log.v("Got to end of retrieval", "For url: " + URL);
    	
    	// Balances the increment made when the download was started.
    	podcastPicCountdown--;
    	
    	gotAllSermonInfo = true;
    	
		
		// Databases Retrieved and sent back to activity
    	Intent intent = new Intent();
		// Sent once per finished image so listeners can refresh artwork as each one arrives.
		intent.setAction("GOT_NEW_RSS_IMAGE");
		getBaseContext().sendBroadcast(intent);
        
        return new Object[] {URL, URL};
        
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
     * Parses page 2 and later pages into the lists the first-page task created; unlike the first
     * page it resets nothing, has no itunes:keywords branch, and retries the same page URL.
     */
    private class DoBackgroundTaskAfterFirst extends AsyncTask<String, Void, String> {
        // Job of DoBackgroundTaskAfterFirst is to pull in the following pages of the video feed

        @Override
        protected String doInBackground(String... params) {

            try {

                URL url = new URL(params[0]);
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(false);
                XmlPullParser xpp = factory.newPullParser();

                try {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("GET");
                    connection.connect();

                    xpp.setInput(connection.getInputStream(), "UTF-8");
                } catch (IOException e) {

                    Log.v("Failed", "Failed to get Podcast Feed");

                    // Shares the failure counter with the first page, so failures on any page draw
                    // on the same limit of 6.
                    feedRetrievalCount++;

                    if (feedRetrievalCount < 6) {

                        if (Build.VERSION.SDK_INT >= 11) {
                            // A failed later page retries the same page, keeping what the earlier
                            // pages built.
                            new DoBackgroundTaskAfterFirst().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params[0]);
                        } else {
                            new DoBackgroundTaskAfterFirst().execute(params[0]);
                        }

                    } else {

                        Log.v("Failed Retrieval Altogether", "We timed out 5 times for feed retrieval and gave up!");

                    }

                    return "nothing";

                }

                boolean inVideo = false;

                int eventType = xpp.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {

                    if (eventType == XmlPullParser.START_TAG) {

                        if (xpp.getName().equalsIgnoreCase("video")) {

                            // Resetting ALL strings and flags for new VIDEO
                            seriesTitleString = "";
                            imageString = "";
                            sermonDescriptionString = "";
                            sermonURLLink = "";
                            sermonTitleString = "";
                            sermonDateString = "";

                            // Stop once too many series have been collected
                            if (listOfSeries.size() > maxSeries) {
                                // Returning "nothing" here does not stop onPostExecute from
                                // starting page 3 when vimeoIterations is still 0.
                                return "nothing";
                            }

                            inVideo = true;

                        } else if (xpp.getName().equalsIgnoreCase("title")) {

                            if (inVideo == true) {
                                sermonTitleString = xpp.nextText();
                            }

                        } else if (xpp.getName().equalsIgnoreCase("description")) {

                            if (inVideo == true) {
                                sermonDescriptionString = xpp.nextText();
                            }

                        } else if (xpp.getName().equalsIgnoreCase("thumbnail_large")) {

                            if (inVideo == true) {
                                String filler = xpp.nextText();

                                imageString = filler;
                            }

                        }  else if (xpp.getName().equalsIgnoreCase("id")) {

                            if (inVideo == true) {
                                sermonURLLink = xpp.nextText();
                            }


                        } else if (xpp.getName().equalsIgnoreCase("tags")) {

                            if (inVideo == true) {

                                seriesTitleString = xpp.nextText();

                            }

                        } else if (xpp.getName().equalsIgnoreCase("upload_date")) {

                            if (inVideo == true) {

                                try {
                                    // 2013-06-26 15:14:21, as on the first page
                                    df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    df2 = new SimpleDateFormat("MMM dd yyyy");

                                    sermonDateString = df2.format(df1.parse(xpp.nextText()));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    } else if(eventType == XmlPullParser.END_TAG) {

                        if (xpp.getName().equalsIgnoreCase("video")) {

                            String seriesFinalImage = "none";
                            String seriesFinalTitle = "Stand Alone";

                            if (imageString.length() > 10) {
                                seriesFinalImage = imageString;
                            }

                            if (seriesTitleString.length() > 0) {
                                seriesFinalTitle = seriesTitleString;
                            }

                            if (seriesFinalTitle.equals("Uncategorized") || seriesFinalTitle.equals("UNCATEGORIZED") || seriesFinalTitle.equals("uncategorized")) {
                                seriesFinalTitle = "Stand Alone";
                            }

                            if (!seriesTitleString.equals("1996")) {

                                if (sermonDescriptionString.length() > 0) {
                                    descriptions.add(sermonDescriptionString);

                                } else {
                                    descriptions.add(" ");
                                }

                                if (sermonTitleString.length() > 0) {
                                    titles.add(sermonTitleString);

                                } else {
                                    titles.add(" ");
                                }


                                if (sermonURLLink.length() > 0) {
                                    links.add(sermonURLLink);

                                } else {
                                    links.add("www.google.com");
                                }

                                if (sermonDateString.length() > 0) {
                                    dates.add(sermonDateString);

                                } else {
                                    dates.add("none");
                                }


                                // OTHER VIDEO INFO TAGS ADDED HERE
                                speaker.add("Example Church");
                                vimeoLink.add("none");
                                bibleLink.add("none");

                                series.add(seriesFinalTitle);

                                // Boolean to check if new series is already listed!
                                boolean alreadyExists = false;

                                // Go through each series to see if it already exists
                                for (int j = 0 ; j < listOfSeries.size(); j++) {

                                    if (listOfSeries.get(j).equals(seriesFinalTitle)) {

                                        alreadyExists = true;

                                    }

                                }

                                if (alreadyExists == false) { // New Series!

                                    Log.v("And we'll add new series", "Series FROM HAPPY 2: " + seriesFinalTitle);

                                    listOfSeries.add(seriesFinalTitle);  // For adding series to list!

                                    // New Code Here for Series Artwork Strings!
                                    Object[] seriesBitmapArrayAll = new Object[] {seriesFinalImage, placeholder, seriesFinalTitle};
                                    MainActivity.seriesBitmapArray.add(seriesBitmapArrayAll);

                                    podcastPicCountdown++;
                                    Log.v("DOES THIS", "DOES THIS FIRE??? 6 GOOD");
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, seriesFinalImage);
                                    } else {
                                        new DownloadImageTask().execute(seriesFinalImage);
                                    }

                                }
                            }

                            inVideo = false;

                        }
                    }
                    eventType = xpp.next();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Because titles holds every page's entries, a later page with no videos still leaves
            // this false if an earlier page had any.
            if (titles.size() < 1) {
                MainActivity.failedToGetPodcasts = true;
            } else {
                MainActivity.failedToGetPodcasts = false;
            }

            return titles.toString();

        }

        /**
         * Runs whatever the result was: if page 2 failed and a retry is pending, page 3 is still
         * started here, and when the retried page 2 finishes vimeoIterations is already 1, so
         * nothing more is requested. Page 3's own run sees 1 as well and ends the chain.
         */
        @Override
        protected void onPostExecute(String result) {

            try {

                // Fetch one more page after the second one
                if (vimeoIterations == 0) {

                    vimeoIterations++;

                    if (Build.VERSION.SDK_INT >= 11) {
                        new DoBackgroundTaskAfterFirst().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://vimeo.com/api/v2/examplechurch/videos.xml?page=3");
                    } else {
                        new DoBackgroundTaskAfterFirst().execute("http://vimeo.com/api/v2/examplechurch/videos.xml?page=3");
                    }

                }

                gotAllSermonInfo = true;

                // Databases Retrieved and sent back to activity
                Intent intent = new Intent();
                intent.setAction("RSS_RETRIEVED");
                // Broadcast after every later page, so listeners refresh once per page.
                getBaseContext().sendBroadcast(intent);

                Log.v("Series Count", "Series Count After Round 2: " + MainActivity.seriesBitmapArray.size());


            } catch(Exception e) {
                e.printStackTrace();
            }

            // Called at the end of every page; a page-3 task already started here keeps running.
            PodcastService.this.stopSelf();

        }

    }
    
}
