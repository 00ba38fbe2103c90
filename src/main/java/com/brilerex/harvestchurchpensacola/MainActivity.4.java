package com.brilerex.harvestchurchpensacola;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.List;

/**
 * Hosts the tab content in the single container R.id.replaceThisSilly and swaps fragments there in
 * response to local broadcasts; the static flags record which screen is showing so other classes
 * can read it.
 */
public class MainActivity extends FragmentActivity {
	
	Variables variables = new Variables();
    ImageView imageToFlip;
    ImageView imageToFlip2;
	Animation moveFlipperDown;
	boolean flippingSocial = false;
	public static boolean photosShowing = false;
	public static boolean sermonShowing = false;
	boolean facebookShowing = false;
	boolean socialShowing = false;
	boolean podcastsShowing = false;
	boolean infoShowing = false;
	public String currentTab;
	public static boolean sermonsInSeriesShowing =false;
	public static boolean playingSermon =false;
	/**
	 * Each array is indexed by tab tag. Only elements 1, 2 and 3 are read in this class.
	 */
	public static List<Integer []> tagContents;
	
	//Fragments
	static Context twitterArrayContext;
	static BlogFragment blogFragment;
	static MediaFragment mediaFragment;
	static MediaSermonsFragment mediaSermonsFragment;
	static F260ReadingFragment f260ReadingFragment;
	static SocialFragment socialFragment;
	static InfoFragment infoFragment;
	static CalendarFragment calendarFragment;
	static WatchLiveFragment watchLiveFragment;
	static VimeoFragment vimeoFragment;
	static MediaSermonDetails mediaSermonDetails;
	static ListeningGuide listeningGuide;
	public static SermonNotesListFragment sermonNotesListFragment;
	public static boolean useWebsite;
	
	public static boolean noSermonAvailable = false;
	private BroadcastReceiver intentReceiverNoSermon = new BroadcastReceiver() {
		@Override
        public void onReceive(Context context, Intent intent) {
			// Cleared before any checks so that the notes receiver stops treating a sermon as
			// still being fetched, even when nothing else in this handler runs.
			SermonService.retrievingSermon = false;
			
			// While a social flip animation runs, the broadcast is dropped entirely. The retrieval
			// flag above is still cleared first, so a later notes request is not blocked by it.
			if(!flippingSocial){
				// Only the sermon screen reacts. On any other tab, the lack of a live sermon is
				// noted without a dialog or a tab change.
				if(sermonShowing){
					currentTab = "Info";
					ContextThemeWrapper ctw;
					if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar ); // or custom style
					} else {
						ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Light_NoTitleBar );
					}

					AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
					alert.setCancelable(true);
					
					alert.setTitle("There are currently no Live sermons.");
					alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.create().show();

					// This is checked again because the dialog above is shown regardless. The
					// screen switch still happens only when no flip animation is running.
					if(!flippingSocial){
						variables.loggingIntoFacebook = false;
						ImageView defaultImage = (ImageView)findViewById(R.id.defaultImage);
						defaultImage.setImageDrawable(null);
						defaultImage.setVisibility(ImageView.GONE);
						currentTab = "Info";
						LinearLayout linearLayout = (LinearLayout)findViewById(R.id.tabBarLinearLayout);
						ImageView temp;
						// Every tab image is reset. The entry whose second element is 6 gets the
						// image at index 3 and all others get index 2, so each entry must hold at
						// least four ints and each index must match a view tagged with the same
						// Integer in the tab bar, or findViewWithTag returns null.
						for(int i = 0;i<tagContents.size();i++){
							temp = (ImageView)linearLayout.findViewWithTag(i);
							if(tagContents.get(i)[1]==6){
								temp.setImageResource(tagContents.get(i)[3]);
							}
							else{
								temp.setImageResource(tagContents.get(i)[2]);
							}
						}
						
						// The Info fragment is committed before the flags change, so the flags
						// describe the screen that was just requested.
						FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		 		 		ft.setCustomAnimations(R.anim.show_twitter,R.anim.hide_facebook);
		 		 		ft.replace(R.id.replaceThisSilly, infoFragment);
		 		 		ft.commit();
		 		 		photosShowing = false;
		 		 		sermonShowing = false;
		 		 		infoShowing = true;
		 		 		podcastsShowing = false;
		 		 		sermonsInSeriesShowing = false;
		 		 		playingSermon =false;
								if(socialShowing){
									socialShowing = false;
									if(!facebookShowing){
										// Two 400 ms delays in a row: the first lets the fragment
										// transaction start before the flipper slides down, the
										// second waits for that slide before the image is hidden.
										// The total is 800 ms before flippingSocial clears.
										imageToFlip2.postDelayed(new Runnable() {
										    @Override  
										    public void run() {
										    	findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
										    	imageToFlip2.postDelayed(new Runnable() {
												    @Override  
												    public void run() {
												    	// flippingSocial is cleared only here, after the
												    	// flipper is hidden, so the receivers that check it
												    	// ignore tab changes until the full 800 ms sequence
												    	// has run.
												    	flippingSocial = false;
												    	imageToFlip2.setVisibility(View.GONE);
												    }
												}, 400L);
										    }
										}, 400L);
								    	
							    	}
									else{
										facebookShowing = false;
										imageToFlip.postDelayed(new Runnable() {
										    @Override  
										    public void run() {
										    	findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
										    	imageToFlip.postDelayed(new Runnable() {
												    @Override  
												    public void run() {
												    	flippingSocial = false;
												    	imageToFlip.setVisibility(View.GONE);
												    }
												}, 400L);
										    }
										}, 400L);
									}
								}
					}
				}
			}
		
		}
	};
	
	 private BroadcastReceiver intentReceiver = new BroadcastReceiver() {
	         @Override
	         public void onReceive(Context context, Intent intent) {
	        	 twitterArrayContext = context;
	        	 // The Twitter feed is pushed only when the social tab is open on its Twitter
	        	 // side. The receiving context is kept in a static field for later use by the
	        	 // feed.
	        	 if(!facebookShowing && socialShowing){
	        		 socialFragment.gotTwitterFeed();
	        	 }
	         }
	 };
	 

	 private BroadcastReceiver intentReceiverVimeo = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
        	 // Any failure, including a null or detached fragment when that view was never opened,
        	 // is logged and ignored, so the broadcast has no effect.
        	 try{
        		 blogFragment.refreshVideos();
        	 }
        	 catch(Exception e){
        		 Log.v("Vimeo View Closed", "Not opened to won't refresh");
        	 }
        	
         }
 };
 
 
 
 private BroadcastReceiver intentReceiverF260Retrieved = new BroadcastReceiver() {
  @Override
  public void onReceive(Context context, Intent intent) {
 	 // As with the video refresh, a fragment that has not been opened makes this a logged no-op.
 	 try{
 		 f260ReadingFragment.refreshVideos();
 	 }
 	 catch(Exception e){
 		 Log.v("Vimeo View Closed", "Not opened to won't refresh");
 	 }
 	
  }
};

 
 private BroadcastReceiver intentReceiverRSS = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 
    	 // Failures are printed and swallowed, so a refresh broadcast sent before the media tab
    	 // exists does nothing.
    	 try {
			mediaFragment.refreshPlayer();
		} catch (Exception e) {
			e.printStackTrace();
		}
     }
 };
 private BroadcastReceiver intentReceiverRSSImage = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 
    	 try {
    		 Log.v("Should change image", "Image Fail NOT");
			mediaFragment.changeImages();
		}  catch (Exception e) {
			 Log.v("Failed with image", "Image Fail");
			e.printStackTrace();
		}
     }
 };
 private BroadcastReceiver intentReceiverVimeoImage = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
 
 
    	 try {
			vimeoFragment.changeImages();
		} catch (Exception e) {
			e.printStackTrace();
		}
     }	
 };
 
 /**
  * Each navigation receiver replaces the shared container and resets the showing flags. Flags left
  * untouched here keep their previous values.
  */
 private BroadcastReceiver intentReceiverSermonSeriesChosen = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try {
             FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
             ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		       // mediaSermonsFragment must already be created. A null fragment makes replace
		       // throw, and the catch below leaves the current screen in place.
		       ft.replace(R.id.replaceThisSilly, mediaSermonsFragment);
		          ft.commit();
		          photosShowing = false;
		          sermonShowing = false;
		          infoShowing = false;
		          socialShowing = false;
		          sermonsInSeriesShowing = true;
		}  catch (Exception e) {
			e.printStackTrace();
		}
     }
 };
 
 //start services
 private BroadcastReceiver intentReceiverStartServices = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 // A failure to start services is only logged. Nothing retries it automatically.
    	 try{
        	 startServices();
         }
         catch (Exception e){
        	 Log.v("Failed", "Failed to starting Services");
         }
     }
 };
 
 private BroadcastReceiver intentReceiverSermonDetails = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try {
             FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
             ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		       ft.replace(R.id.replaceThisSilly, mediaSermonDetails);
		          ft.commit();
		          photosShowing = false;
		          sermonShowing = false;
		          infoShowing = false;
		          socialShowing = false;
		}  catch (Exception e) {
			e.printStackTrace();
		}
     }
 };
 /**
  * The showing flags are left unchanged here, so they still describe the sermon details screen
  * while the guide is open.
  */
 private BroadcastReceiver intentReceiverListeningGuideOpen = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try {
             FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
             ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		       ft.replace(R.id.replaceThisSilly, listeningGuide);
		          ft.commit();
		}  catch (Exception e) {
			e.printStackTrace();
		}
     }
 };
 /**
  * Closing the guide returns to the same mediaSermonDetails instance rather than a new one.
  */
 private BroadcastReceiver intentReceiverListeningGuideClose = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try {
             FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
             ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		       ft.replace(R.id.replaceThisSilly, mediaSermonDetails);
		          ft.commit();
		          photosShowing = false;
		          sermonShowing = false;
		          infoShowing = false;
		          socialShowing = false;
		}  catch (Exception e) {
			e.printStackTrace();
		}
     }
 };
 
 
 /**
  * The showing flags are not reset here, so they keep whatever tab was active before the live
  * screen opened.
  */
 private BroadcastReceiver intentReceiverWatchLive = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try {
             FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
             ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		       ft.replace(R.id.replaceThisSilly, watchLiveFragment);
		          ft.commit();
		}  catch (Exception e) {
			e.printStackTrace();
		}
     }
 };
 
 
 private BroadcastReceiver intentReceiverCalendar = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try {
    		 Log.v("Fired Refesh", "Fired Refresh Calendar IN Main");
			calendarFragment.refreshCalendar();
		} catch (Exception e) {
			e.printStackTrace();
		}
  
     }	
 	
 };
 
 
 /**
  * This uses the same show and hide animations as the switch to the Info tab, unlike the slide
  * animations used for the detail screens.
  */
 private BroadcastReceiver intentReceiverBackToBlogList = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try{
             FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
             ft.setCustomAnimations(R.anim.show_twitter,R.anim.hide_facebook);
		     ft.replace(R.id.replaceThisSilly, blogFragment);
		     ft.commit();
		     photosShowing = false;
		     sermonShowing = false;
		     infoShowing = false;
		     socialShowing = false;
		     sermonsInSeriesShowing = false;
    	 }catch(Exception e){
    		 e.printStackTrace();
    	 }
     }
 };
 
 private BroadcastReceiver intentReceiverShowSermonNotes = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
    	 try{
    		 
    		 // The outcome depends on three service flags. When a link is found and useWebsite is
    		 // false, the in-app notes list opens. If the link is still being found, a retry
    		 // message is shown. Otherwise, the user is told that no notes are available.
    		 if(NewYouVersionService.foundLink){
	    		 if(!useWebsite){
	    			 // The "no live sermons" dialog appears only once retrieval has finished.
	    			 // While SermonService is still fetching, the code falls through to opening
	    			 // the notes list.
	    			 if(noSermonAvailable && !SermonService.retrievingSermon){
		    			 ContextThemeWrapper ctw;
		    				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    					ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar ); // or custom style
		    				} else {
		    					ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Light_NoTitleBar );
		    				}

		    				AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
		    				alert.setCancelable(true);
		    				
		    				alert.setTitle("There are currently no Live sermons.");
		    				alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
		    					public void onClick(DialogInterface dialog, int which) {
		    						dialog.dismiss();
		    					}
		    				});
		    				alert.create().show();
	    			 }
		    		 else if(!flippingSocial){
		    			 variables.loggingIntoFacebook = false;
		    			 Log.v("Size", String.valueOf(tagContents.size()));
		    			 // This reads the first entry, so tagContents must be non-empty here. An
		    			 // empty list throws, and the outer catch then only prints the stack
		    			 // trace, so no screen change happens.
		    			 Log.v("Int", String.valueOf(tagContents.get(0)[2]));
		    			 FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		    			 ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		    			 ft.replace(R.id.replaceThisSilly, sermonNotesListFragment);
		    			 ft.commit();
		    			 // Any note in progress is reset so the notes list opens in its list
		    			 // state.
		    			 SermonFragment.takingNote = false;
		    			 photosShowing = false;
		    			 infoShowing = false;
		    			 podcastsShowing = false;
		    			 sermonShowing = true;
		    			 if(socialShowing){
		    				socialShowing = false;
		    				if(!facebookShowing){
		    					imageToFlip2.postDelayed(new Runnable() {
		    						@Override  
		    						public void run() {
		    							findViewById(R.id.flippingImage2).startAnimation(moveFlipperDown);
		    							imageToFlip2.postDelayed(new Runnable() {
		    								@Override  
		    								public void run() {
		    									flippingSocial = false;
		    									imageToFlip2.setVisibility(View.GONE);
		    								}
		    							}, 400L);
		    						}
		    					}, 400L);
		    				}
		    				else{
		    					facebookShowing = false;
		    					imageToFlip.postDelayed(new Runnable() {
		    						@Override  
		    						public void run() {
		    							findViewById(R.id.flippingImage).startAnimation(moveFlipperDown);
		    							imageToFlip.postDelayed(new Runnable() {
		    								@Override  
		    								public void run() {
		    									flippingSocial = false;
		    									imageToFlip.setVisibility(View.GONE);
		    								}
		    							}, 400L);
		    						}
		    					}, 400L);
		    				}
		    			 }
		    		 }	    		 
	    		 
	    	 }
	    	 else if(NewYouVersionService.foundLink){
	    			// The link is opened in whatever app handles ACTION_VIEW for that URI. If no
	    			// activity can handle it, the exception is caught below.
	    			Intent browseOpen = new Intent(Intent.ACTION_VIEW, Uri.parse(NewYouVersionService.newYouVersionLinkToUse)); 
	    			startActivity(browseOpen);
				}
	    	 else if(NewYouVersionService.findingLink){
				 ContextThemeWrapper ctw;
						if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar ); // or custom style
						} else {
							ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Light_NoTitleBar );
						}

						AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
						alert.setCancelable(true);
						
						alert.setTitle("Retrieving Notes");
						alert.setMessage("Notes are being retrieved. Please try again in a few seconds.");
						alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						alert.create().show();
	    	 }
			else{
				 ContextThemeWrapper ctw;
					if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar ); // or custom style
					} else {
						ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Light_NoTitleBar );
					}

					AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
					alert.setCancelable(true);
					
					alert.setTitle("No Notes Available");
					alert.setMessage("There are currently no live sermon notes available.");
					alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.create().show();
			}
    		 }
    		 else if(NewYouVersionService.findingLink){
				 ContextThemeWrapper ctw;
						if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar ); // or custom style
						} else {
							ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Light_NoTitleBar );
						}

						AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
						alert.setCancelable(true);
						
						alert.setTitle("Retrieving Notes");
						alert.setMessage("Notes are being retrieved. Please try again in a few seconds.");
						alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						alert.create().show();
    		 }
    		 else{
				 ContextThemeWrapper ctw;
					if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar ); // or custom style
					} else {
						ctw = new ContextThemeWrapper( MainActivity.this, android.R.style.Theme_Light_NoTitleBar );
					}

					AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
					alert.setCancelable(true);
					
					alert.setTitle("No Notes Available");
					alert.setMessage("There are currently no live sermon notes available.");
					alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.create().show();
    		 }
    		 
    	 }
    	 catch(Exception e)
    	 {
    		 e.printStackTrace();
    	 }
     }
 
	
 };
 
}
