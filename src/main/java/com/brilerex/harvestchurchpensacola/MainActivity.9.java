package com.brilerex.harvestchurchpensacola;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

public class MainActivity extends FragmentActivity {

    static FacebookFragment facebookFragment;
    static BlogFragment blogFragment;
    static BlogDetails blogDetailsFragment;
    static SermonFragment sermonFragment;
    public static SermonNotesListFragment sermonNotesListFragment;
    static MediaFragment mediaFragment;
    static F260ReadingDetails f260ReadingDetails;
    static PhotoFragment photoFragment;
    static ConnectMain connectMain;
    static ConnectCard connectCard;
    static MediaSermonsFragment mediaSermonsFragment;
    static MediaSermonDetails mediaSermonDetails;

    public static int blogActiveIndex;
    public static String chosenSermonAudio = "";
    public static String chosenSermonVideo = "";
    public static String chosenSermonTitle = "";
    public static boolean photosShowing=false,sermonShowing=false,sermonsInSeriesShowing=false,playingSermon=false;

    public static String twitterUserKey = "";
    public static String twitterUserSecret = "";

    public static boolean hasLoggedIntoTwitter = false;
    public static String CALLBACKURL = "x-oauthflow://painesvilleCallback";
    public static OAuthProvider httpOauthProvider = new DefaultOAuthProvider("https://api.twitter.com/oauth/request_token",
            "https://api.twitter.com/oauth/access_token",
            "https://api.twitter.com/oauth/authorize");
    public static CommonsHttpOAuthConsumer httpOauthConsumer = new CommonsHttpOAuthConsumer(MainActivity.twitterKey, MainActivity.twitterSecret);

    @Override
    public void onBackPressed() {
        if (sermonShowing && SermonFragment.takingNote) {
            sermonFragment.backIntercepted();
        }
        else if (sermonShowing && SermonNotesListFragment.takingNote) {
            Log.v("Intercepting Sermon LIST Back","INTERCEPTION!");
            sermonNotesListFragment.backIntercepted();
        } else {

            int fragmentsNil = 0;
            try{
                mediaSermonDetails.backIntercepted();
            }catch(Exception e){
                fragmentsNil++;
            }
            try{
                mediaSermonsFragment.backIntercepted();
            }catch(Exception e){
                fragmentsNil++;
            }
            try{
                connectCard.backPressedInConnect();
            }catch(Exception e){
                fragmentsNil++;
            }
            try{
                blogDetailsFragment.backIntercepted();
            }catch(Exception e){
                fragmentsNil++;
            }
            try{
                sermonFragment.backInterceptedWithoutNote();
            }catch(Exception e){
                fragmentsNil++;
            }
            try{
                sermonNotesListFragment.backInterceptedWithoutNote();
            }catch(Exception e){
                fragmentsNil++;
            }
            try{
                f260ReadingDetails.backIntercepted();
            }catch(Exception e){
                fragmentsNil++;
            }


            if(fragmentsNil>6){

                ContextThemeWrapper ctw;
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
                    ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                }else{
                    ctw = new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
                }
                AlertDialog.Builder b = new AlertDialog.Builder(ctw);
                b.setCancelable(true);
                b.setTitle("Exit this application?");
                b.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sermonShowing = false;
                        playingSermon = false;
                        ImageView im = (ImageView) findViewById(R.id.defaultImage);
                        im.setImageDrawable(null);
                        SharedPreferences.Editor ed = getBaseContext().getSharedPreferences("mosaicCincyNotes", Context.MODE_PRIVATE).edit();
                        for (String key : SermonFragment.notesMap.keySet()) {
                            ed.putString(key, SermonFragment.notesMap.get(key));
                        }
                        ed.commit();
                        finish();
                        dialog.dismiss();
                    }
                });
                b.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog ad = b.create();
                ad.show();
            }





        }
    }

    public void PassThisUp(View view) {

    }

    public void backToBlogListPressed(View vw) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
            ft.replace(R.id.replaceThisSilly, blogFragment);
            ft.commit();
            photosShowing = false;
            sermonShowing = false;
            infoShowing = false;
            socialShowing = false;
            sermonsInSeriesShowing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void backToSeriesPressed(View view) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
        ft.replace(R.id.replaceThisSilly, mediaFragment);
        ft.commit();
        photosShowing = false;
        sermonShowing = false;
        infoShowing = false;
        podcastsShowing = true;
        sermonsInSeriesShowing = false;
        playingSermon = false;
    }

    public void backToSermonsFragmentPressed(View view) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
        ft.replace(R.id.replaceThisSilly, mediaSermonsFragment);
        ft.commit();
        photosShowing = false;
        sermonShowing = false;
        infoShowing = false;
        podcastsShowing = true;
        sermonsInSeriesShowing = false;
        playingSermon = false;
    }

    public void fastForwardPressed(View view) {
    }

    public void rewindPressed(View view) {
    }

    public void sharePressed(View vl) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        String msg = "";
        if (chosenSermonVideo.equals("N/A")) {
            msg = "Here's a message I like from Sample Fellowship: " + chosenSermonAudio;
        } else {
            msg = "Here's a message I like from Sample Fellowship: " + chosenSermonVideo;
        }


        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Fellowship Sermon: " + chosenSermonTitle);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(sendIntent, "Share message with..."));
    }

    public void shareBlogPressed(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        String msg = "Here's a article I like from Sample Fellowship: " + BlogService.links.get(blogActiveIndex);


        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Fellowship Article: " + BlogService.titles.get(blogActiveIndex));
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(sendIntent, "Share article with..."));

    }

    public void backToConnectMainPressed(View view) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.show_twitter, R.anim.hide_facebook);
            ft.replace(R.id.replaceThisSilly, connectMain);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.v("Anything","Are we firing permissions?: Request Code: "+requestCode);
        switch (requestCode) {
            case 1: {
                return;
            }
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sermonNotesListFragment.gotNotesPermission();
                }
                return;
            }
            case 3: {
                return;
            }
        }
    }

    public static int getWidth(Context context){
        // Get the screen width
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = 0;
        if (android.os.Build.VERSION.SDK_INT > 11) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        }else{
            try {
                width = display.getWidth();  // Deprecated
            }catch(Exception e){
                width = 0;
                Log.v("Tried Deprecated Method","Couldn't Use");
            }
        }

        return width;

    }

    public static int getHeight(Context context){
        // Get the screen height
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int height = 0;
        if (android.os.Build.VERSION.SDK_INT > 11) {
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        }else{
            try {
                height = display.getHeight();  // Deprecated
            }catch(Exception e){
                height = 0;
                Log.v("Tried Deprecated Method","Couldn't Use");
            }
        }

        return height;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    boolean facebookShowing = false, socialShowing = false, podcastsShowing = false, infoShowing = false;

    private class DownloadPhotoTask extends
            AsyncTask<String, Bitmap, String> {

        protected String doInBackground(String... urls) {
            try{
            facebookAlbumImageCount = 0;
            for (int i = 0; i < urls.length; i++) {
                facebookAlbumImageCount++;
                DownloadPhoto(urls[i]);
            }
            }catch(Exception e){
                Log.v("Photo exception",e.toString());
                Object result[] = new Object[1];
                result[0] = "";
                return "";
            }
            return "";
        }

        protected void onProgressUpdate(Bitmap... event) {
        }

        protected void onPostExecute(Object result[]) {
            if (MainActivity.photosShowing) {
                photoFragment.refreshPhotos();
            }

        }
    }

    private class DownloadImageTask extends AsyncTask<String, Bitmap, String> {

        protected String doInBackground(String... urls) {

            facebookFeedImageCount = 0;
            for (int i = 0; i < urls.length; i++) {
                facebookFeedImageCount++;
                DownloadImage(urls[i]);
            }
            return "";
        }

        protected void onProgressUpdate(Bitmap... event) {
        }

        protected void onPostExecute(Object result[]) {
            if (facebookShowing && socialShowing) {
                facebookFragment.gotFacebookFeed();
            }

        }
    }

    public int facebookFeedImageCount = 0, facebookAlbumImageCount = 0;

    public static class MyFirebaseMessagingService extends FirebaseMessagingService {

        private static final String TAG = "FCM Service";

        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {
            Log.v("Do we go here","Do we ever fire notification");
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("my_notification_channel",
                        "My Notifications",
                        NotificationManager.IMPORTANCE_MAX);

                // Configure the notification channel.
                channel.setDescription("Channel description");

                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                channel.enableVibration(true);
                nm.createNotificationChannel(channel);
            }
             Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(getApplicationContext())
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(remoteMessage.getData().get("title"))
                            .setContentText(remoteMessage.getData().get("body"))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getData().get("body")))
                            ;




            int notificationId = 1;
            nm.notify(notificationId , notificationBuilder.build());


        }

        private int getNotificationIcon() {
            boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
            return useWhiteIcon ? R.drawable.icon_notifications : R.drawable.icon_notifications;
        }
    }

    private class TwitterLoginTask extends AsyncTask<View, String, String> {

        protected String doInBackground(View... views) {
            try {
                String authURL = httpOauthProvider.retrieveRequestToken(httpOauthConsumer,
                        CALLBACKURL);
                Intent request = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(authURL));
                request.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getBaseContext().startActivity(request);

            } catch (Exception e) {

            }
            return "Random String";
        }
    }

    private class TwitterCallbackTask extends AsyncTask<Uri, String, String> {

        protected String doInBackground(Uri... views) {
            String verifier = views[0].getQueryParameter("oauth_verifier");

            try {
                // this will populate token and token_secret in
                // consumer
                httpOauthProvider.retrieveAccessToken(httpOauthConsumer, verifier);

                String user_key = httpOauthConsumer
                        .getToken();
                String user_secret = httpOauthConsumer
                        .getTokenSecret();
                SharedPreferences.Editor ed = getBaseContext().getSharedPreferences("painesvillePrefs", Context.MODE_PRIVATE).edit();
                ed.putString("user_key", user_key);
                ed.putString("user_secret", user_secret);
                ed.commit();
                twitterUserKey = user_key;
                twitterUserSecret = user_secret;
                hasLoggedIntoTwitter = true;

                startService(new Intent(getBaseContext(), TwitterService.class));

            } catch (Exception e) {

                try {
                    // Fall back to reading the token and secret straight from the callback URI
                    String that = views[0].toString();
                    String[] strArrTwo = that.split("=");
                    String[] strArrThree = strArrTwo[1].split("&");
                    String user_key = strArrThree[0];
                    String user_secret = strArrTwo[2];
                    SharedPreferences.Editor ed = getBaseContext().getSharedPreferences("twitterPrefs", Context.MODE_PRIVATE).edit();
                    ed.putString("user_key", user_key);
                    ed.putString("user_secret", user_secret);
                    ed.commit();
                    twitterUserKey = user_key;
                    twitterUserSecret = user_secret;
                    hasLoggedIntoTwitter = true;
                    startService(new Intent(getBaseContext(), TwitterService.class));


                } catch (Exception e2) {

                }
            }
            return "Random String";
        }
    }
}
