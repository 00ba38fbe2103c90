package com.brilerex.harvestchurchpensacola;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The Twitter side of the Social tab: one row per tweet of TwitterService.tweets, with the
 * author's name, the text with its links clickable, and the time, drawn like the Facebook posts.
 */
public class SocialFragment extends Fragment {

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.social_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null until the first successful load.
        if (TwitterService.tweets != null) {
            gotTwitterFeed();
        }
    }

    /** Draws the tweets; called when TWITTER_RETRIEVED arrives. */
    public void gotTwitterFeed() {
        FacebookDetails[] rows = new FacebookDetails[TwitterService.tweets.length()];
        // Locale.US so Twitter's English day and month names parse on a device in any language.
        SimpleDateFormat twitterTime = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        for (int i = 0; i < rows.length; i++) {
            JSONObject tweet = TwitterService.tweets.optJSONObject(i);
            // Each http or https link, up to the next whitespace, becomes an anchor so the row
            // shows it clickable.
            String text = tweet.optString("text").replaceAll("(https?://\\S+)", "<a href=\"$1\">$1</a>");
            String time;
            try {
                // Under an hour shows "Now", under a day the whole hours, else the date.
                Date posted = twitterTime.parse(tweet.optString("created_at"));
                long age = System.currentTimeMillis() - posted.getTime();
                // Integer division rounds down: an age of 5400000ms, an hour and a half, shows "1
                // hr". The date uses the device's default locale.
                time = age < 3600000L ? "Now" : age < 86400000L ? age / 3600000L + " hr" : new SimpleDateFormat("MM/dd/yyyy").format(posted);
            } catch (Exception e) {
                // A missing or unparsable created_at leaves the time blank.
                time = "";
            }
            // The name is HTML-encoded because the row text is drawn as HTML.
            String name = TextUtils.htmlEncode(tweet.optJSONObject("user") == null ? "" : tweet.optJSONObject("user").optString("name"));
            rows[i] = new FacebookDetails(R.drawable.android_icon, "<b>" + name + "</b><br>" + text, time, null);
        }
        view.findViewById(R.id.loadingTwitterSpinner).setVisibility(View.GONE);
        // The rows' colours follow the Facebook side's background choice, so the list does too.
        view.setBackgroundColor(MainActivity.whiteBackground ? Color.WHITE : Color.parseColor("#263238"));
        ((ListView) view.findViewById(R.id.twitterList)).setAdapter(new FacebookArrayAdapter(getActivity(), R.layout.facebook_list_view, rows));
    }
}
