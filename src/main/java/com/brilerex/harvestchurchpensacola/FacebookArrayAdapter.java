/*
 * Adapts an array of FacebookDetails posts into list rows, filling each freshly inflated row with
 * the post's icon, HTML message, date and optional picture. Each getView call builds a touch
 * listener and attaches it to every child view of the row. That listener tracks horizontal finger
 * movement and broadcasts "SWIPED_LEFT" or "SWIPED_RIGHT" when a touch ends beyond a
 * density-scaled distance. The static scrolling flag is shared by every listener: a cancelled
 * touch sets it, which blocks swipe detection until a later touch ends without a swipe.
 */
package com.brilerex.harvestchurchpensacola;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class FacebookArrayAdapter extends ArrayAdapter<FacebookDetails> implements View.OnTouchListener, AdapterView.OnItemClickListener {

    
    Context context; 
    int layoutResourceId;    
    FacebookDetails data[] = null;
    /**
     * Set when a touch is cancelled, as when a parent such as the list takes over the gesture to
     * scroll; while true, a finished touch is not reported as a swipe.
     */
    public static boolean scrolling;
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
    
    public FacebookArrayAdapter(Context context, int layoutResourceId, FacebookDetails[] data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
    }

    public View.OnTouchListener gestureListener;
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	// Convert 
		final float scale = context.getResources().getDisplayMetrics().densityDpi;
	    // Converts dp to pixels using densityDpi / 160, rounding by adding 0.5 before truncating;
	    // at densityDpi 240 the minimum distance is 120 * 240 / 160 + 0.5 = 180.5, so 180 px.
	    REL_SWIPE_MIN_DISTANCE = (int)(120 * scale / 160 + 0.5); // dp 
	    REL_SWIPE_MAX_OFF_PATH = (int)(250 * scale / 160 + 0.5); // dp
	    REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * scale / 160 + 0.5); // dp 
	    
	    /*
	     * Gesture detection for the entire listview of facebook posts
	     */
	    gestureListener = new View.OnTouchListener() {
			private int padding = 0;
			private int initialx = 0;
			private int currentx = 0;
			    	    		
    		public boolean onTouch(View v, MotionEvent event) {
    			if (event.getAction() == MotionEvent.ACTION_DOWN){
    				padding = 0;
    				initialx = (int)(event.getX());
    				currentx = (int)(event.getX());
    			}
    			
    			if (event.getAction() == MotionEvent.ACTION_MOVE){
    				currentx = (int) (event.getX());
    			}
    			
    			//If a cancel touch event has occurred
    			if (event.getAction() == MotionEvent.ACTION_CANCEL){
    				//Mark as scrolling and reset the start position
    				scrolling = true;
    				initialx = 0;
    				return false;
    			}
    			
    			//If touch ends, its time to see if its a swipe or not
    			if (event.getAction() == MotionEvent.ACTION_UP){
    				int startx = initialx;
    				
    				// initialx minus currentx is positive when the finger moved left; for example
    				// 500 - 300 = 200 exceeds a 180 px minimum, so this gives SWIPED_LEFT, and
    				// returning true consumes the up event.
    				if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling){
    					Intent intent = new Intent();
    					intent.setAction("SWIPED_LEFT");				
    					context.sendBroadcast(intent);
    					padding = 0;
        				initialx = 0;
        				currentx = 0;
        				return true;
    				}
    				
    				else if ((initialx - currentx) < -REL_SWIPE_MIN_DISTANCE && !scrolling){
    					Intent intent = new Intent();
    					intent.setAction("SWIPED_RIGHT");				
    					context.sendBroadcast(intent);
        				padding = 0;
        				initialx = 0;
        				currentx = 0;
        				return true;
    				}
    				else 
    				{						
    					// Clearing the flag on a non-swipe touch end re-enables swipe detection
    					// for the next gesture.
    					if (scrolling)
    						scrolling = false;
    					
    					//If not a swipe, then we just update to default state
        				padding = 0;
        				initialx = 0;
        				currentx = 0;
    				}
    			}

				// Returning false leaves events for the views themselves, so links in the message
				// stay clickable.
				return false;
    		}
		};
	    
        final FacebookHolder holder;
        // The context must be an Activity for this cast; convertView is not reused, so every call
        // inflates a new row.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        View row = inflater.inflate(layoutResourceId, parent, false);
        
        holder = new FacebookHolder();
        holder.imgIcon = (ImageView)row.findViewById(R.id.symbol);
        holder.message = (TextView)row.findViewById(R.id.message);
        holder.date = (TextView)row.findViewById(R.id.date);
        holder.img = (ImageView)row.findViewById(R.id.picture);
        
        if (MainActivity.whiteBackground){
        	holder.message.setTextColor(Color.parseColor("#595959"));
        	holder.date.setTextColor(Color.parseColor("#787878"));
        	holder.imgIcon.setImageResource(R.drawable.android_icon);
        }
        
        holder.imgIcon.setOnTouchListener(gestureListener);
        holder.message.setOnTouchListener(gestureListener);
        holder.date.setOnTouchListener(gestureListener);
        holder.img.setOnTouchListener(gestureListener);

        row.setTag(holder);
        
        FacebookDetails post = data[position];
        holder.imgIcon.setImageResource(post.icon);
        // LinkMovementMethod makes the links produced by Html.fromHtml respond to taps.
        holder.message.setMovementMethod(LinkMovementMethod.getInstance());
        holder.message.setText(Html.fromHtml(post.message));
        holder.date.setText(post.date);
        holder.img.setImageBitmap(post.img);
        // A post without a bitmap hides the picture entirely, leaving no empty gap.
        holder.img.setVisibility(post.img == null ? View.GONE : View.VISIBLE);
        
        return row;
    }
    
    /** The rows are those of data, which reload replaces. */
    @Override
    public int getCount()
    {
        // Counts the current data array, which reload may have replaced.
        return data.length;
    }

    @Override
    public FacebookDetails getItem(int position)
    {
        return data[position];
    }

    /**
     * Swaps the backing array only; the caller must still call notifyDataSetChanged for the list
     * to redraw.
     */
    public void reload(FacebookDetails[] result)
    {
        data = result;
    }
    
    /**
     * Holds a row's child views; each row stores its holder as its tag.
     */
    static class FacebookHolder
    {
        ImageView imgIcon;
        TextView message;
        TextView date;
        ImageView img;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
