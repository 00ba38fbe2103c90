/*
 * Listens for touches on a view and turns a long enough horizontal drag into a broadcast sent
 * through the hosting activity. A press stores its start point, and the release compares its end
 * point against that start. A drag to the left sends the action "SWIPED_LEFT" and a drag to the
 * right sends "SWIPED_RIGHT", for any receiver registered for those actions.
 */
package com.brilerex.harvestchurchpensacola;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ActivitySwipeDetector implements View.OnTouchListener {
	
    /**
     * Used only to send the broadcasts, so it must be non-null by the time a swipe ends.
     */
    private Activity activity;
    static final String logTag = "ActivitySwipeDetector";
    /**
     * The down point is written on ACTION_DOWN and read on the following ACTION_UP; each new press
     * overwrites it.
     */
    private float downX, downY, upX, upY;
    /**
     * Travel must strictly exceed this many pixels, in the view's own coordinates as given by
     * MotionEvent.getX.
     */
    static final int MIN_DISTANCE = 100;
    
    public ActivitySwipeDetector(Activity activity){
        this.activity = activity;
    }
    
    public void onRightToLeftSwipe(){
    	// The broadcast carries only its action string and no extras.
    	Intent intent = new Intent();
		intent.setAction("SWIPED_LEFT");
		activity.sendBroadcast(intent);
    }

    public void onLeftToRightSwipe(){
    	Intent intent = new Intent();
		intent.setAction("SWIPED_RIGHT");
		activity.sendBroadcast(intent);
    }

    public void onTopToBottomSwipe(){
        Log.i(logTag, "onTopToBottomSwipe!");
    }

    public void onBottomToTopSwipe(){
    }

    /**
     * Returning true for ACTION_DOWN is what makes the view deliver the later events of the
     * gesture, including ACTION_UP, to this listener; other actions such as ACTION_MOVE fall
     * through to false.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN: {
       	 downX = event.getX();
            downY = event.getY();
            return true;
        }
        case MotionEvent.ACTION_UP: {
            upX = event.getX();
            upY = event.getY();

            // A positive value means the finger moved left. For example, down at 300 and up at 150
            // gives 150, which is over 100, so the left-swipe broadcast is sent; up at 350 gives
            // -50, which is too short, so the event is not consumed.
            float deltaX = downX - upX;
            float deltaY = downY - upY;

            // swipe horizontal?
            if(Math.abs(deltaX) > MIN_DISTANCE){
                // left or right
                if(deltaX < 0) { this.onLeftToRightSwipe(); return true; }
                if(deltaX > 0) { this.onRightToLeftSwipe(); return true; }
            }
            else {
                Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
                return false; // We don't consume the event
            }

            // swipe vertical?
            if(Math.abs(deltaY) > MIN_DISTANCE){
                // top or down
                if(deltaY < 0) { this.onTopToBottomSwipe(); return true; }
                if(deltaY > 0) { this.onBottomToTopSwipe(); return true; }
            }
            else {
                Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
                return false; // We don't consume the event
            }

            return true;
        }
        }
        return false;
    }

}
